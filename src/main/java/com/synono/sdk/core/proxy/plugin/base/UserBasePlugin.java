/*
 * Base for user plugins. loginVerify sends the channel uid and session, together with the
 * configured platform type, to the platform server and turns the answer into a UserInfo for the
 * LoginListener. logout reports success at once without any request. uploadRoleData copies game
 * role data into a RoleData and submits it through MiCommplatform. No login state is kept here,
 * and the built UserInfo is only handed to the listener.
 */
package com.synono.sdk.core.proxy.plugin.base;

import android.app.Activity;
import android.text.TextUtils;

import com.synono.sdk.core.proxy.plugin.api.PlatformApiManager;
import com.synono.sdk.core.proxy.plugin.helper.PlatformLogHelper;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.openapi.base.open.listener.LoginListener;
import com.synono.sdk.openapi.base.open.listener.LogoutListener;
import com.synono.sdk.openapi.base.open.model.UserInfo;
import com.synono.sdk.openapi.base.open.proxy.UserBaseProxy;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.RoleData;

import java.util.HashMap;
import java.util.Map;

public abstract class UserBasePlugin implements UserBaseProxy {

    /**
     * Used both as the channel config key and as the request parameter name, so the value is sent
     * under the same name it is stored with.
     */
    public final String PLATFORM_TYPE = "platform_type";  //平台类型的渠道配置键

    /**
     * Asynchronous: the listener, which may be null, is called from the observer once the server
     * answers.
     */
    public void loginVerify(String uid, String session, String nickname, LoginListener loginListener) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);  //用户 id
        params.put("session", session);  //校验登录
        params.put(PLATFORM_TYPE, SDKChannelConfigHelper.getInstance().getSDKChannelConfigValue(PLATFORM_TYPE));  //平台对应的标识
        PlatformLogHelper.d(String.format("登录校验数据：uid：%s | platform_type：%s", uid, params.get(PLATFORM_TYPE)));

        PlatformApiManager.getInstance().loginVerify(PlatformApiManager.assignLoginVerifyBaseParams(params), new HttpResultObserver<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> result) {
                PlatformLogHelper.d(String.format("登录校验成功：%s", result));

                String idCardAuthStatus = result.get("adult");  //身份认证状态
                int isUnderAge = 0;  //是否未成年
                int realNameAuthStatus = 0;  //实名认证状态

                int age = 0;
                // Trace: adult "407" gives isUnderAge 2 and status 3, "408" gives 1 and 3, and any
                // other number resets the status to 0. A missing or non-numeric adult throws
                // before anything changes, leaving both at 0. A bad age throws after the switch,
                // so the status is kept and age stays 0.
                try {
                    int adult = Integer.parseInt(idCardAuthStatus);
                    realNameAuthStatus = 3;
                    //仅 407、408 视为未成年，其余视为未实名
                    switch (adult) {
                        case 407:
                            isUnderAge = 2;
                            break;
                        case 408:
                            isUnderAge = 1;
                            break;
                        default:
                            realNameAuthStatus = 0;
                            break;
                    }
                    age = Integer.parseInt(result.get("age"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (loginListener != null) {
                    // The uid and nickname come from the caller's arguments, not from the server
                    // result.
                    UserInfo userInfo = UserInfo.Builder.create().setUserId(uid).setNickname(nickname).setRealNameAuthStatus(realNameAuthStatus)
                            .setIsUnderAge(isUnderAge).setAge(age).build();
                    loginListener.onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                PlatformLogHelper.e(String.format("登录校验失败：code：%s | error：%s", code, e.getMessage()));
                if (loginListener != null) {
                    loginListener.onLoginFailure(code, e.getMessage());
                }
            }

            @Override
            public void onFinish() {

            }

        });
    }

    @Override
    public void logout(Activity activity, LogoutListener logoutListener) {
        PlatformLogHelper.d("注销账号");
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    public void uploadRoleData(Activity activity, JYGameInfo gameInfo) {
        // Null input returns silently without submitting anything.
        if (activity == null || gameInfo == null) {
            return;
        }

        String roleId = "";
        String roleName = "";
        int roleLevel = 0;
        // Role fields are preferred, and without a role id the user fields stand in. With neither
        // id, the role id and name stay empty and the level is sent as "0".
        if (!TextUtils.isEmpty(gameInfo.getRole_id())) {  //基于游戏角色的数据
            roleId = gameInfo.getRole_id();
            roleName = gameInfo.getRole_name();
            roleLevel = gameInfo.getRole_level();
        } else if (!TextUtils.isEmpty(gameInfo.getUser_id())) {  //基于用户的数据
            roleId = gameInfo.getUser_id();
            roleName = gameInfo.getUser_name();
            roleLevel = gameInfo.getUser_level();
        }

        RoleData roleData = new RoleData();
        roleData.setLevel(String.valueOf(roleLevel));  //游戏角色等级
        roleData.setRoleId(roleId);  //游戏角色id
        roleData.setRoleName(roleName);  //游戏角色名字
        roleData.setServerId(gameInfo.getServer_id());  //游戏服务器id
        roleData.setServerName(gameInfo.getServer_name());  //游戏服务器名字
        // The zone is always sent empty.
        roleData.setZoneId("");  //游戏区域id
        roleData.setZoneName("");  //游戏区域名字
        MiCommplatform.getInstance().submitRoleData(activity, roleData);
    }

}
