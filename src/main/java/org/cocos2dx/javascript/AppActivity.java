/*
 * Sets up the SDK when the activity is created: it forwards onCreate, registers the global
 * listener, then calls init, and a success callback starts login. Each forwarded callback lets the
 * framework method run first and then hands the SDK the same arguments. Back presses are the
 * exception: they skip the framework and go only to the SDK.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.synono.sdk.openapi.JYSDK;

/**
 * 游戏主活动：引擎视图不在此工程中，内容为一个空的 FrameLayout；每个生命周期回调都交给 JYSDK
 */
public class AppActivity extends Activity {

    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        // Built before any JYSDK call and never stored, so anything it sets up must happen in its
        // constructor.
        new JYSDKProxy(this);
        JYSDK.getInstance().onCreate(this, savedInstanceState);
        // Set before init() so that any result init reports, even synchronously, has a receiver.
        JYSDK.getInstance().initSDKGlobalListener((code, obj, error) -> {
            Log.d(TAG, "SDK回调：code：" + code + " | obj：" + obj + " | error：" + error);
            // 初始化成功后登录
            if (code == 1000) {
                // Login gets this activity; callbacks with any other code are only logged.
                JYSDK.getInstance().login(this);
            }
        });
        JYSDK.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JYSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JYSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JYSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JYSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JYSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JYSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JYSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded, including ones the SDK did not start, so any filtering
        // is up to the SDK.
        JYSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is how the SDK learns the outcome of permission requests made for this
        // activity.
        JYSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JYSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JYSDK.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        JYSDK.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        JYSDK.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    /**
     * super.onBackPressed() is never called, so the activity does not finish by itself; closing is
     * left to the SDK's flow.
     */
    @Override
    public void onBackPressed() {
        // 返回键交给 SDK 的退出流程
        JYSDK.getInstance().onBackPressed(this);
    }
}
