/*
 * Holds the logged-in user's data in public fields with getters. The nested Builder fills one
 * UserInfo, and getBuilder copies all fields of an existing instance into a new builder so that a
 * changed copy can be made.
 */
package com.synono.sdk.openapi.base.open.model;

/**
 * 登录用户信息；id 为本地数据库中的行号
 */
public class UserInfo {

    public long id;

    public String userId;

    public String nickname;

    public int realNameAuthStatus;

    public int isUnderAge;

    public int age;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public int getIsUnderAge() {
        return isUnderAge;
    }

    public int getAge() {
        return age;
    }

    /**
     * Returns a fresh builder preloaded with all six fields, so setters on it change the new copy
     * and leave this instance untouched.
     */
    public Builder getBuilder() {
        return Builder.create().setId(id).setUserId(userId).setNickname(nickname)
                .setRealNameAuthStatus(realNameAuthStatus).setIsUnderAge(isUnderAge).setAge(age);
    }

    public static class Builder {

        /**
         * Each builder owns exactly one UserInfo, and build returns it without copying, so setters
         * called after build still change the returned object.
         */
        public final UserInfo userInfo = new UserInfo();

        public static Builder create() {
            return new Builder();
        }

        public Builder setId(long id) {
            userInfo.id = id;
            return this;
        }

        public Builder setUserId(String userId) {
            userInfo.userId = userId;
            return this;
        }

        public Builder setNickname(String nickname) {
            userInfo.nickname = nickname;
            return this;
        }

        public Builder setRealNameAuthStatus(int realNameAuthStatus) {
            userInfo.realNameAuthStatus = realNameAuthStatus;
            return this;
        }

        public Builder setIsUnderAge(int isUnderAge) {
            userInfo.isUnderAge = isUnderAge;
            return this;
        }

        public Builder setAge(int age) {
            userInfo.age = age;
            return this;
        }

        public UserInfo build() {
            return userInfo;
        }
    }
}
