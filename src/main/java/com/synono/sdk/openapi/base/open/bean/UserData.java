/*
 * The user fields handed to the game, copied out of the UserInfo model by createUserData; toString
 * prints all five.
 */
package com.synono.sdk.openapi.base.open.bean;

import com.synono.sdk.openapi.base.open.model.UserInfo;

/**
 * 交给游戏的用户数据
 */
public class UserData {

    public String userId;

    public String nickname;

    public int realNameAuthStatus;

    public int isUnderAge;

    public int age;

    /**
     * Copies the five values at call time, so later changes to the UserInfo are not seen here; a
     * null input gives null rather than an empty object.
     */
    public static UserData createUserData(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        UserData userData = new UserData();
        userData.userId = userInfo.getUserId();
        userData.nickname = userInfo.getNickname();
        userData.realNameAuthStatus = userInfo.getRealNameAuthStatus();
        userData.isUnderAge = userInfo.getIsUnderAge();
        userData.age = userInfo.getAge();
        return userData;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "UserData{userId='" + userId + "', nickname='" + nickname + "', realNameAuthStatus=" + realNameAuthStatus
                + ", isUnderAge=" + isUnderAge + ", age=" + age + "}";
    }
}
