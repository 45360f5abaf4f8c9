/*
 * Mutable record of the player's account, server and role that the game fills in before logs are
 * reported. Every field is public and also has a getter and setter, and both paths read and write
 * the same value. No field is checked or defaulted: an unset string stays null and an unset number
 * stays 0.
 */
package com.synono.sdk.openapi.base.open.bean;

/**
 * 游戏角色信息，由游戏在日志上报时填写
 */
public class JYGameInfo {

    /**
     * Account id as text; null until the game sets it.
     */
    public String user_id;

    public String user_name;

    public int user_level;

    /**
     * Account creation time as a long; no unit is checked here, and 0 means it was never set.
     */
    public long user_create_time;

    public String server_id;

    public String server_name;

    public String role_id;

    public String role_name;

    public int role_level;

    /**
     * Role creation time as a long; 0 means it was never set.
     */
    public long role_create_time;

    /**
     * VIP level; 0 both when unset and when the game reports level zero, so the two cases cannot
     * be told apart.
     */
    public int vip_level;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public long getUser_create_time() {
        return user_create_time;
    }

    public void setUser_create_time(long user_create_time) {
        this.user_create_time = user_create_time;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public long getRole_create_time() {
        return role_create_time;
    }

    public void setRole_create_time(long role_create_time) {
        this.role_create_time = role_create_time;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

}
