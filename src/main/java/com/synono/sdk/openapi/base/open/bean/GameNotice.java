/*
 * Holds one game notice in public fields, and toString prints id, name, content and extra_info,
 * showing an unset text field as null.
 */
package com.synono.sdk.openapi.base.open.bean;

/**
 * 游戏公告
 */
public class GameNotice {

    public int id;

    public String name;

    public String content;

    public String extra_info;

    @Override
    public String toString() {
        return "GameNotice{id=" + id + ", name='" + name + "', content='" + content + "', extra_info='" + extra_info + "'}";
    }
}
