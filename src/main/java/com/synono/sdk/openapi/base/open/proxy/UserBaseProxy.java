/*
 * Channel user contract: initialize with the Application, then log in and out with result
 * listeners. It also reports game progress, either with game info or with stage numbers: login
 * finished, loading, role creation, entering the game, role level, stages and switching. The
 * remaining calls share to WeChat or QQ and open a WeChat mini program.
 */
package com.synono.sdk.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.listener.LoginListener;
import com.synono.sdk.openapi.base.open.listener.LogoutListener;
import com.synono.sdk.openapi.base.open.listener.OpenMiniProgramListener;
import com.synono.sdk.openapi.base.open.listener.ShareListener;

/**
 * 渠道用户接口：登录、注销、角色上报、分享与小程序
 */
public interface UserBaseProxy {

    void initUser(Application application);

    void login(Activity activity, LoginListener loginListener);

    void logout(Activity activity, LogoutListener logoutListener);

    void loginFinish(JYGameInfo gameInfo);

    void loadingStart();

    void loadingEnd();

    void createRole(JYGameInfo gameInfo);

    void enterGame(JYGameInfo gameInfo);

    void roleLevel(JYGameInfo gameInfo);

    void stageStart(int stage);

    /**
     * Pairs with stageStart for the same stage number, and result carries that stage's outcome.
     */
    void stageEnd(int stage, boolean result);

    void switching();

    /**
     * The WeChat shares take a Bitmap thumbnail, while the QQ variants below take an image URL and
     * an app name instead.
     */
    void shareWX(Activity activity, String title, Bitmap thumbImg, String filePath, String fileUrl, ShareListener shareListener);

    void shareWXTimeLine(Activity activity, String title, Bitmap thumbImg, String filePath, String fileUrl, ShareListener shareListener);

    void shareQQ(Activity activity, String title, String filePath, String fileUrl, String imgUrl, String appName, ShareListener shareListener);

    void shareQQZone(Activity activity, String title, String filePath, String fileUrl, String imgUrl, String appName, ShareListener shareListener);

    /**
     * appId and url pick the mini program, and the listener reports whether it opened.
     */
    void openWXMiniProgram(Activity activity, String appId, String url, OpenMiniProgramListener openMiniProgramListener);
}
