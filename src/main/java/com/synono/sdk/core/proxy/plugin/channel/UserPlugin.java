/*
 * Connects game login and role reporting to the Xiaomi SDK. login hops to the UI thread and opens
 * miLogin. On success, the Xiaomi uid, session id and nickname go to the inherited loginVerify
 * together with the LoginListener, while cancel and failure codes go straight to the listener.
 * enterGame and roleLevel both send the current role through the inherited uploadRoleData, using
 * the activity held by JYSDK rather than one passed in.
 */
package com.synono.sdk.core.proxy.plugin.channel;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.synono.sdk.core.proxy.plugin.base.UserBasePlugin;
import com.synono.sdk.core.proxy.plugin.helper.PlatformLogHelper;
import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.listener.LoginListener;
import com.synono.sdk.openapi.base.open.listener.OpenMiniProgramListener;
import com.synono.sdk.openapi.base.open.listener.ShareListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class UserPlugin extends UserBasePlugin {

    @Override
    public void initUser(Application application) {

    }

    @Override
    public void login(Activity activity, LoginListener loginListener) {
        // With a null activity login never starts, and the LoginListener gets no callback.
        if (activity != null) {
            activity.runOnUiThread(() -> {
                startLogin(activity, loginListener);
            });
        }
    }

    @Override
    public void loginFinish(JYGameInfo gameInfo) {
    }

    @Override
    public void loadingStart() {
    }

    @Override
    public void loadingEnd() {
    }

    @Override
    public void createRole(JYGameInfo gameInfo) {
    }

    @Override
    public void enterGame(JYGameInfo gameInfo) {
        PlatformLogHelper.d("进入游戏上报");

        // The activity comes from JYSDK because this callback receives only game info.
        Activity activity = JYSDK.getInstance().getContextActivity();
        uploadRoleData(activity, gameInfo);
    }

    @Override
    public void roleLevel(JYGameInfo gameInfo) {
        PlatformLogHelper.d("等级升级上报");

        // Level-ups go through the same uploadRoleData call as entering the game, so both send the
        // role's current data.
        Activity activity = JYSDK.getInstance().getContextActivity();
        uploadRoleData(activity, gameInfo);
    }

    @Override
    public void stageStart(int stage) {
    }

    @Override
    public void stageEnd(int stage, boolean result) {
    }

    @Override
    public void switching() {
    }

    @Override
    public void shareWX(Activity activity, String title, Bitmap thumbImg, String filePath, String fileUrl, ShareListener shareListener) {
    }

    @Override
    public void shareWXTimeLine(Activity activity, String title, Bitmap thumbImg, String filePath, String fileUrl, ShareListener shareListener) {
    }

    @Override
    public void shareQQ(Activity activity, String title, String filePath, String fileUrl, String imgUrl, String appName, ShareListener shareListener) {
    }

    @Override
    public void shareQQZone(Activity activity, String title, String filePath, String fileUrl, String imgUrl, String appName, ShareListener shareListener) {
    }

    @Override
    public void openWXMiniProgram(Activity activity, String appId, String url, OpenMiniProgramListener openMiniProgramListener) {
    }


    /**
     * 开启登录流程
     * @param activity 当前上下文
     * @param loginListener 登录结果回调
     */
    private void startLogin(Activity activity, LoginListener loginListener) {
        // Xiaomi runs its own login UI and reports back through finishLoginProcess.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                PlatformLogHelper.d("登录回调：" + "code：" + code);
                switch (code) {
                    // On code 0 the listener is not called here. It is handed to loginVerify
                    // together with the Xiaomi uid, session id and nickname, in that argument
                    // order.
                    case 0:
                        PlatformLogHelper.d("登录成功");
                        String uid = info.getUid();
                        String nikename = info.getNikename();
                        String sessionId = info.getSessionId();
                        loginVerify(uid, sessionId, nikename, loginListener);
                        break;
                    // -12 is reported as a cancel, and any other code not listed is passed to
                    // onLoginFailure as the error code.
                    case -12:
                        PlatformLogHelper.i("登录取消");
                        if (loginListener != null) {
                            loginListener.onLoginCancel();
                        }
                        break;
                    case -18006:
                        // No callback for this code, so a caller waiting on the login result hears
                        // nothing.
                        break;
                    default:
                        PlatformLogHelper.e("登录失败");
                        if (loginListener != null) {
                            loginListener.onLoginFailure(code, "登录失败");
                        }
                        break;
                }
            }
        });
    }
}
