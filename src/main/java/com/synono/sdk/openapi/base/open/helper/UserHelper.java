/*
 * Singleton front for user data. The current user comes straight from SdkCoreManager. The saved
 * user list comes from AppInitManager.queryUsers, which runs on the io scheduler and is delivered
 * on the main scheduler to a GetUserInfoListListener.
 */
package com.synono.sdk.openapi.base.open.helper;

import com.synono.sdk.openapi.base.open.model.UserInfo;
import com.synono.sdk.openapi.union.AppInitManager;
import com.synono.sdk.openapi.union.SdkCoreManager;
import com.synono.sdk.openapi.union.TaskSchedulers;

import java.util.List;

/**
 * 用户信息帮助类
 */
public class UserHelper {

    public volatile static UserHelper instance;

    public static UserHelper getInstance() {
        if (instance == null) {
            synchronized (UserHelper.class) {
                if (instance == null) {
                    instance = new UserHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @return 当前登录的用户，未登录时为 null
     */
    public UserInfo getCurrentUserInfo() {
        return SdkCoreManager.getInstance().userInfo;
    }

    /**
     * 读取本地数据库中保存的用户，在主线程回调
     */
    public void getUserInfoList(GetUserInfoListListener listener) {
        // Because an error consumer is passed, a query error goes to onFailure instead of the
        // global RxJava error handler.
        AppInitManager.getInstance().queryUsers()
                .subscribeOn(TaskSchedulers.io())
                .observeOn(TaskSchedulers.main())
                .subscribe(listener::onSuccess, listener::onFailure);
    }

    /**
     * 本地用户列表回调
     */
    public interface GetUserInfoListListener {

        /**
         * Receives the loaded users on the main thread.
         */
        void onSuccess(List<UserInfo> list);

        void onFailure(Throwable ex);
    }
}
