package com.synono.sdk.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;

import com.synono.sdk.openapi.base.open.bean.ADSize;
import com.synono.sdk.openapi.base.open.bean.DeviceInfo;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.bean.PayOrderData;
import com.synono.sdk.openapi.base.open.bean.UpgradeInfo;
import com.synono.sdk.openapi.base.open.listener.ABTestListener;
import com.synono.sdk.openapi.base.open.listener.AppSplashListener;
import com.synono.sdk.openapi.base.open.listener.BannerListener;
import com.synono.sdk.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.openapi.base.open.listener.FuncStatusListener;
import com.synono.sdk.openapi.base.open.listener.GameNoticeListener;
import com.synono.sdk.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.openapi.base.open.listener.OnlineConfigListener;
import com.synono.sdk.openapi.base.open.listener.OpenMiniProgramListener;
import com.synono.sdk.openapi.base.open.listener.PermissionListener;
import com.synono.sdk.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.openapi.base.open.listener.SDKGlobalListener;
import com.synono.sdk.openapi.base.open.listener.ShareListener;
import com.synono.sdk.openapi.base.open.listener.SplashListener;
import com.synono.sdk.openapi.base.open.utils.LogUtils;
import com.synono.sdk.openapi.base.open.utils.PermissionUtils;
import com.synono.sdk.openapi.union.SdkCoreManager;
import com.synono.sdk.openapi.union.SdkDebugConfig;

import java.util.Map;

/**
 * Public facade of the SDK; almost every method forwards to SdkCoreManager or SdkDebugConfig, and
 * several log their arguments first.
 */
public class JYSDK {

    public static volatile JYSDK instance;

    public static JYSDK getInstance() {
        // Double-checked locking on a volatile field, so only one instance is ever created across
        // threads.
        if (instance == null) {
            synchronized (JYSDK.class) {
                if (instance == null) {
                    instance = new JYSDK();
                }
            }
        }
        return instance;
    }

    /**
     * A/B测试接口
     *
     * @param planeId 实验id
     * @param interf  A/B测试回调接口
     */
    public void abTest(String planeId, ABTestListener interf) {
        LogUtils.d("A/B测试：plane_id：" + planeId);
        SdkDebugConfig.abTest(planeId, interf);
    }

    /**
     * 应用升级接口
     *
     * @param activity    调用对象
     * @param upgradeInfo 升级所需信息
     */
    public void appUpgrade(Activity activity, UpgradeInfo upgradeInfo) {
        SdkCoreManager.getInstance().appUpgrade(activity, upgradeInfo);
    }

    /**
     * Application 配置变化处理
     *
     * @param newConfig 环境参数
     */
    public void applicationOnConfigurationChanged(Configuration newConfig) {
        LogUtils.d("application onConfigurationChanged");
        SdkCoreManager.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    /**
     * Application onCreate 处理
     *
     * @param application 应用实例
     */
    public void applicationOnCreate(Application application) {
        LogUtils.d("application onCreate");
        SdkCoreManager.getInstance().applicationOnCreate(application);
    }

    /**
     * Application 低内存处理
     */
    public void applicationOnLowMemory() {
        LogUtils.d("application onLowMemory");
        SdkCoreManager.getInstance().applicationOnLowMemory();
    }

    /**
     * Application 终止操作处理
     */
    public void applicationOnTerminate() {
        LogUtils.d("application onTerminate");
        SdkCoreManager.getInstance().applicationOnTerminate();
    }

    /**
     * Application 内存资源操作处理
     *
     * @param level 内存等级
     */
    public void applicationOnTrimMemory(int level) {
        LogUtils.d("application onTrimMemory");
        SdkCoreManager.getInstance().applicationOnTrimMemory(level);
    }

    /**
     * Application attachBaseContext 处理
     *
     * @param base Application基本环境变量及配置
     */
    public void attachBaseContext(Context base) {
        LogUtils.d("application attachBaseContext");
        SdkCoreManager.getInstance().attachBaseContext(base);
    }

    /**
     * 获取应用信息
     *
     * @return 应用信息字符串
     */
    public String getAppInfo() {
        // Throws if SdkDebugConfig.appInfo is still null when this is called.
        return SdkDebugConfig.appInfo.toString();
    }

    /**
     * 获取应用实例
     *
     * @return 应用实例
     */
    public Application getApplication() {
        return SdkCoreManager.getInstance().getApplication();
    }

    /**
     * 获取根上下文
     *
     * @return 根上下文
     */
    public Context getApplicationBaseContext() {
        return SdkCoreManager.getInstance().getApplicationBaseContext();
    }

    /**
     * 获取渠道号
     *
     * @param context 上下文
     * @return 渠道号
     */
    public String getChannel(Context context) {
        return SdkCoreManager.getInstance().getChannel(context);
    }

    /**
     * 获取上下文活动
     *
     * @return 上下文活动
     */
    public Activity getContextActivity() {
        return SdkCoreManager.getInstance().getContextActivity();
    }

    /**
     * 获取设备属性信息
     *
     * @return 设备属性信息
     */
    public DeviceInfo getDeviceInfo() {
        return SdkCoreManager.getInstance().getDeviceInfo();
    }

    /**
     * 获取功能开关
     *
     * @param funcKey 配置key
     * @param inter   功能开关回调接口
     */
    public void getFuncStatus(String funcKey, FuncStatusListener inter) {
        LogUtils.d("获取功能开关：key：" + funcKey);
        SdkDebugConfig.getFuncStatus(funcKey, inter);
    }

    /**
     * 获取在线参数配置
     *
     * @param interf 参数配置回调接口
     */
    public void getOnlineConfig(OnlineConfigListener interf) {
        LogUtils.d("获取在线参数配置");
        SdkDebugConfig.getOnlineConfig(interf);
    }

    /**
     * 获取设备ID
     *
     * @param context 上下文
     * @return 设备ID
     */
    public String getUUID(Context context) {
        return SdkCoreManager.getInstance().getUUID(context);
    }

    /**
     * 隐藏广告
     *
     * @param adSceneId 广告场景id
     */
    public void hideBanner(String adSceneId) {
        SdkCoreManager.getInstance().hideBanner(adSceneId);
    }

    /**
     * SDK初始化
     *
     * @param activity 上下文
     */
    public void init(final Activity activity) {
        LogUtils.d("JYSDK 初始化");
        SdkCoreManager.getInstance().init(activity);
    }

    /**
     * 初始化SDK全局监听
     *
     * @param globalListener SDK全局监听
     */
    public void initSDKGlobalListener(SDKGlobalListener globalListener) {
        LogUtils.d("初始化SDK全局监听");
        SdkCoreManager.getInstance().initSDKGlobalListener(globalListener);
    }

    /**
     * 获取登录状态
     *
     * @return 已登录 true，否则 false
     */
    public boolean isLogined() {
        return SdkCoreManager.getInstance().isLogined();
    }

    /**
     * 获取SDK初始化状态
     *
     * @return 初始化完成 true，未完成 false
     */
    public boolean isSDKInited() {
        return SdkCoreManager.getInstance().isSDKInited();
    }

    /**
     * 登录接口
     *
     * @param activity 上下文
     */
    public void login(final Activity activity) {
        SdkCoreManager.getInstance().login(activity);
    }

    /**
     * 注销账号
     *
     * @param activity 上下文
     */
    public void logout(final Activity activity) {
        SdkCoreManager.getInstance().logout(activity);
    }

    /**
     * 封装 onActivityResult 方法
     *
     * @param activity     活动页
     * @param requestCode  请求码
     * @param resultCode   结果码
     * @param resultIntent 回调数据
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent resultIntent) {
        LogUtils.d("onActivityResult");
        SdkCoreManager.getInstance().onActivityResult(activity, requestCode, resultCode, resultIntent);
    }

    /**
     * 闪屏监听
     *
     * @param appSplashListener 闪屏监听
     */
    public void onAppSplashListener(AppSplashListener appSplashListener) {
        LogUtils.d("闪屏监听");
        SdkCoreManager.getInstance().onAppSplashListener(appSplashListener);
    }

    /**
     * 封装 Activity 的 onBackPressed 方法
     *
     * @param activity 活动页
     */
    public void onBackPressed(Activity activity) {
        LogUtils.d("onBackPressed");
        SdkCoreManager.getInstance().onBackPressed(activity);
    }

    /**
     * 封装 Activity 的 onConfigurationChanged 方法
     *
     * @param activity  活动页
     * @param newConfig 新配置
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        LogUtils.d("onConfigurationChanged");
        SdkCoreManager.getInstance().onConfigurationChanged(activity, newConfig);
    }

    /**
     * 封装 Activity 的 onCreate 方法
     *
     * @param activity 活动页
     * @param savedInstanceState 存储环境
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtils.d("onCreate");
        SdkCoreManager.getInstance().onCreate(activity, savedInstanceState);
    }

    /**
     * 封装 Activity 的 onDestroy 方法
     *
     * @param activity 活动页
     */
    public void onDestroy(Activity activity) {
        LogUtils.d("onDestroy");
        SdkCoreManager.getInstance().onDestroy(activity);
    }

    /**
     * 封装 Activity 的 onNewIntent 方法
     *
     * @param activity 活动页
     * @param intent   intent
     */
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtils.d("onNewIntent");
        SdkCoreManager.getInstance().onNewIntent(activity, intent);
    }

    /**
     * 封装 Activity 的 onPause 方法
     *
     * @param activity 活动页
     */
    public void onPause(Activity activity) {
        LogUtils.d("onPause");
        SdkCoreManager.getInstance().onPause(activity);
    }

    /**
     * 封装 onRequestPermissionsResult 方法
     *
     * @param activity     活动页
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 返回结果
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d("onRequestPermissionsResult");
        SdkCoreManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 封装 Activity 的 onRestart 方法
     *
     * @param activity 活动页
     */
    public void onRestart(Activity activity) {
        LogUtils.d("onRestart");
        SdkCoreManager.getInstance().onRestart(activity);
    }

    /**
     * 封装 Activity 的 onRestoreInstanceState 方法
     *
     * @param activity 活动页
     * @param savedInstanceState 存储环境
     */
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        LogUtils.d("onRestoreInstanceState");
        SdkCoreManager.getInstance().onRestoreInstanceState(activity, savedInstanceState);
    }

    /**
     * 封装 Activity 的 onResume 方法
     *
     * @param activity 活动页
     */
    public void onResume(Activity activity) {
        LogUtils.d("onResume");
        SdkCoreManager.getInstance().onResume(activity);
    }

    /**
     * 封装 Activity 的 onSaveInstanceState 方法
     *
     * @param activity 活动页
     * @param outState 存储环境
     */
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.d("onSaveInstanceState");
        SdkCoreManager.getInstance().onSaveInstanceState(activity, outState);
    }

    /**
     * 封装 Activity 的 onStart 方法
     *
     * @param activity 活动页
     */
    public void onStart(Activity activity) {
        LogUtils.d("onStart");
        SdkCoreManager.getInstance().onStart(activity);
    }

    /**
     * 封装 Activity 的 onStop 方法
     *
     * @param activity 活动页
     */
    public void onStop(Activity activity) {
        LogUtils.d("onStop");
        SdkCoreManager.getInstance().onStop(activity);
    }

    /**
     * 封装 Activity 的 onWindowFocusChanged 方法
     *
     * @param activity 活动页
     * @param hasFocus 聚焦布尔值
     */
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LogUtils.d("onWindowFocusChanged");
        SdkCoreManager.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    /**
     * 开启接口监控
     *
     * @param activity 活动页
     */
    public void openApiCheck(Activity activity) {
        SdkCoreManager.getInstance().openApiCheck(activity);
    }

    /**
     * BI 开发模式开关
     *
     * @param isOpen 是否开启
     */
    public void openBIDev(boolean isOpen) {
        SdkCoreManager.getInstance().openBIDev(isOpen);
    }

    /**
     * 打开微信小程序
     *
     * @param activity         调用的活动页面
     * @param miniAppId        第三方小程序appId
     * @param extendInfo       跳转第三方小程序参数
     * @param inter            打开第三方小程序状态监听
     */
    public void openWXMiniProgram(Activity activity, String miniAppId, String extendInfo,
                                  OpenMiniProgramListener inter) {
        SdkCoreManager.getInstance().openWXMiniProgram(activity, miniAppId, extendInfo, inter);
    }

    /**
     * 支付接口
     *
     * @param activity  支付的活动页面
     * @param orderInfo 订单信息
     */
    public void pay(Activity activity, PayOrderData orderInfo) {
        SdkCoreManager.getInstance().pay(activity, orderInfo);
    }

    /**
     * 预加载BANNER广告
     *
     * @param activity  上下文
     * @param adSceneId 广告场景id
     * @param adSize    广告尺寸
     * @param listener  广告预加载状态监听
     */
    public void preLoadBanner(Activity activity, String adSceneId, ADSize adSize,
                              PreLoadADListener listener) {
        SdkCoreManager.getInstance().preLoadBanner(activity, adSceneId, adSize,
                listener);
    }

    /**
     * 预加载全屏视频广告
     *
     * @param activity  调用对象
     * @param adSceneId 广告场景id
     * @param inter     广告预加载状态监听
     */
    public void preLoadFullScreenVideo(Activity activity, String adSceneId, PreLoadADListener inter) {
        SdkCoreManager.getInstance().preLoadFullScreenVideo(activity, adSceneId, inter);
    }

    /**
     * 预加载插屏广告
     *
     * @param activity  调用对象
     * @param adSceneId 广告场景id
     * @param inter     广告预加载状态监听
     */
    public void preLoadInteractionExpress(Activity activity, String adSceneId, PreLoadADListener inter) {
        SdkCoreManager.getInstance().preLoadInteractionExpress(activity, adSceneId, inter);
    }

    /**
     * 预加载Native广告
     *
     * @param activity  调用对象
     * @param adSceneId 广告场景id
     * @param adSize    广告尺寸
     * @param inter     广告预加载状态监听
     */
    public void preLoadNativeExpress(Activity activity, String adSceneId, ADSize adSize, PreLoadADListener inter) {
        SdkCoreManager.getInstance().preLoadNativeExpress(activity, adSceneId, adSize, inter);
    }

    /**
     * 预加载激励视频
     *
     * @param activity  调用对象
     * @param adSceneId 广告场景id
     * @param inter     广告预加载状态监听
     */
    public void preLoadRewardVideo(Activity activity, String adSceneId, PreLoadADListener inter) {
        SdkCoreManager.getInstance().preLoadRewardVideo(activity, adSceneId, inter);
    }

    /**
     * 拉取游戏公告接口
     *
     * @param paragraphNum 需要获取的数量
     * @param lang         排序方式
     * @param inter        游戏公告回调
     */
    public void pullNotice(int paragraphNum, String lang, GameNoticeListener inter) {
        LogUtils.d("获取游戏公告：num：" + paragraphNum + " | sort：" + lang);
        SdkDebugConfig.pullNotice(paragraphNum, lang, inter);
    }

    /**
     * 请求权限方法
     *
     * @param activity 活动页
     * @param interf   权限回调接口
     */
    public void requestPermission(final Activity activity, final PermissionListener interf) {
        LogUtils.d("开启权限申请");
        PermissionUtils.requestPermission(activity, interf);
    }

    /**
     * 重启App
     *
     * @param context 上下文
     */
    public void restartApp(Context context) {
        // The launch intent can be null when the package has no launcher activity, and then the
        // next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed to start from a non-activity context; CLEAR_TASK drops the old task
        // so the app restarts from its launcher screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The current process is killed right after the launch request, so nothing after this call
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 广告日志上报
     *
     * @param adSceneId 广告场景id
     * @param adStyle   广告类型
     * @param adAction  广告日志类型
     */
    public void sendAdLog(String adSceneId, int adStyle, int adAction) {
        LogUtils.d("广告日志上报：adSceneId：" + adSceneId + " | adStyle：" + adStyle + " | adAction：" + adAction);
        // The extra fields of the underlying report are sent as empty strings; only scene, style
        // and action come from the caller.
        SdkDebugConfig.sendAdLog(adSceneId, "", "", adStyle, "", adAction);
    }

    /**
     * 广告转化日志上报
     *
     * @param jsonStr 广告转化数据
     */
    public void sendADTrackLog(String jsonStr) {
        LogUtils.d("广告转化日志上报：" + jsonStr);
        SdkDebugConfig.sendADTrackLog(jsonStr);
    }

    /**
     * 创建角色日志上报
     *
     * @param gameInfo 创建角色日志所需参数
     */
    public void sendCreateRoleLog(JYGameInfo gameInfo) {
        LogUtils.d("创建角色上报");
        SdkDebugConfig.sendCreateRoleLog(gameInfo);
    }

    /**
     * 进入游戏日志上报
     *
     * @param gameInfo 进入游戏日志所需参数
     */
    public void sendEnterGameLog(JYGameInfo gameInfo) {
        LogUtils.d("进入游戏上报");
        SdkDebugConfig.sendEnterGameLog(gameInfo);
    }

    /**
     * 错误日志上报
     *
     * @param event       监控事件
     * @param level       监控事件等级
     * @param filePath    问题文件
     * @param errorLine   问题行数
     * @param errorMsg    错误信息
     */
    public void sendErrorLog(String event, String level, String filePath,
                             int errorLine, String errorMsg) {
        LogUtils.d("错误日志上报：event：" + event + " | level：" + level + " | filePath：" + filePath + " | errorLine：" + errorLine + " | errorMsg：" + errorMsg);
        SdkDebugConfig.sendErrorLog(event, level, filePath, errorLine, errorMsg);
    }

    /**
     * 自定义事件日志上报
     *
     * @param event 事件
     */
    public void sendEvent(String event) {
        LogUtils.d("自定义事件上报：" + event);
        SdkDebugConfig.sendEvent(event);
    }

    /**
     * 游戏登录完成日志上报
     *
     * @param gameInfo 游戏登录完成日志所需参数
     */
    public void sendGameLoginLog(JYGameInfo gameInfo) {
        LogUtils.d("游戏登录完成上报");
        SdkDebugConfig.sendGameLoginLog(gameInfo);
    }

    /**
     * 等级日志上报
     *
     * @param gameInfo 等级日志所需参数
     */
    public void sendLevelLog(JYGameInfo gameInfo) {
        LogUtils.d("等级上报");
        SdkDebugConfig.sendLevelLog(gameInfo);
    }

    /**
     * 性能分析日志上报
     *
     * @param logkey 日志Key
     */
    public void sendLoadingLog(String logkey) {
        LogUtils.d("性能分析：" + logkey);
        SdkDebugConfig.sendLoadingLog(logkey);
    }

    /**
     * 游戏公告动作日志上报
     *
     * @param id    公告id
     * @param type  动作
     * @param event 事件
     */
    public void sendNoticeAction(int id, String type, String event) {
        LogUtils.d("游戏公告动作行为上报：noticeId：" + id + " | action：" + type + " | event：" + event);
        SdkDebugConfig.sendNoticeAction(id, type, event);
    }

    /**
     * 关卡日志上报
     *
     * @param action  类型
     * @param stageId 关卡id
     * @param event   事件
     */
    public void sendStageLog(String action, int stageId, String event) {
        LogUtils.d("关卡上报：type：" + action + " | stageId：" + stageId + " | event：" + event);
        SdkDebugConfig.sendStageLog(action, stageId, event);
    }

    /**
     * 监控报警日志上报
     *
     * @param eventId 监控事件
     * @param message 监控事件等级
     * @param extra   扩展信息
     */
    public void sentry(String eventId, String message, Map<String, String> extra) {
        // A null extra map is logged as an empty string and still passed through.
        LogUtils.d("监控报警：event：" + eventId + " | level：" + message + " | extra：" + ((extra != null) ? extra.toString() : ""));
        SdkDebugConfig.sentry(eventId, message, extra);
    }

    /**
     * 设置SDK调试状态
     *
     * @param debug 是否调试
     */
    public void setDebug(boolean debug) {
        SdkCoreManager.getInstance().setDebug(debug);
    }

    /**
     * QQ分享
     *
     * @param shareUrl   URL信息
     * @param shareTitle 分享标题
     * @param summary    分享摘要
     * @param coverUrl   封面
     * @param jumpMiniId 附加参数
     * @param inter      QQ分享回调接口
     */
    public void shareQQ(Activity activity, String shareUrl, String shareTitle, String summary, String coverUrl, String jumpMiniId, ShareListener inter) {
        SdkCoreManager.getInstance().shareQQ(activity, shareUrl, shareTitle, summary, coverUrl, jumpMiniId, inter);
    }

    /**
     * QQ空间分享
     *
     * @param shareUrl   URL信息
     * @param shareTitle 分享标题
     * @param summary    分享摘要
     * @param coverUrl   封面
     * @param jumpMiniId 附加参数
     * @param inter      QQ空间分享回调接口
     */
    public void shareQQZone(Activity activity, String shareUrl, String shareTitle, String summary, String coverUrl, String jumpMiniId, ShareListener inter) {
        SdkCoreManager.getInstance().shareQQZone(activity, shareUrl, shareTitle, summary, coverUrl, jumpMiniId, inter);
    }

    /**
     * 微信分享
     *
     * @param shareUrl      URL信息
     * @param shareBmp      分享图片
     * @param jumpMiniId    附加参数
     * @param miniProPageId 附加参数
     * @param inter         微信分享回调接口
     */
    public void shareWX(Activity activity, String shareUrl, Bitmap shareBmp, String jumpMiniId, String miniProPageId, ShareListener inter) {
        SdkCoreManager.getInstance().shareWX(activity, shareUrl, shareBmp, jumpMiniId, miniProPageId, inter);
    }

    /**
     * 微信朋友圈分享
     *
     * @param shareUrl      URL信息
     * @param shareBmp      分享图片
     * @param jumpMiniId    附加参数
     * @param miniProPageId 附加参数
     * @param inter         微信朋友圈分享回调接口
     */
    public void shareWXTimeLine(Activity activity, String shareUrl, Bitmap shareBmp, String jumpMiniId, String miniProPageId, ShareListener inter) {
        SdkCoreManager.getInstance().shareWXTimeLine(activity, shareUrl, shareBmp, jumpMiniId, miniProPageId, inter);
    }

    /**
     * BANNER广告
     *
     * @param activity  上下文
     * @param adSize    广告尺寸
     * @param adSceneId 广告场景id
     * @param listener  广告状态监听
     */
    public void showBanner(Activity activity, ADSize adSize, String adSceneId,
                           BannerListener listener) {
        SdkCoreManager.getInstance().showBanner(activity, adSize, adSceneId, listener);
    }

    /**
     * 全屏视频
     *
     * @param activity  调用对象
     * @param adSceneId 广告场景id
     * @param listener  广告状态监听
     */
    public void showFullScreenVideo(Activity activity, String adSceneId, FullScreenVideoListener listener) {
        SdkCoreManager.getInstance().showFullScreenVideo(activity, adSceneId, listener);
    }

    /**
     * 插屏广告
     *
     * @param activity  调用对象
     * @param adSceneId 广告场景id
     * @param listener  广告状态监听
     */
    public void showInteractionExpress(Activity activity, String adSceneId, InteractionExpressListener listener) {
        SdkCoreManager.getInstance().showInteractionExpress(activity, adSceneId, listener);
    }

    /**
     * Native广告
     *
     * @param activity  上下文
     * @param adSize    广告尺寸
     * @param adSceneId 广告场景id
     * @param listener  广告状态监听
     */
    public void showNativeExpress(Activity activity, ADSize adSize, String adSceneId,
                                  NativeExpressListener listener) {
        SdkCoreManager.getInstance().showNativeExpress(activity, adSize, adSceneId, listener);
    }

    /**
     * 激励视频
     *
     * @param activity  上下文
     * @param adSceneId 广告场景id
     * @param listener  广告状态监听
     */
    public void showRewardVideo(Activity activity, String adSceneId, RewardVideoListener listener) {
        SdkCoreManager.getInstance().showRewardVideo(activity, adSceneId, listener);
    }

    /**
     * 开屏广告
     *
     * @param activity  上下文
     * @param adSceneId 广告场景id
     * @param listener  广告状态监听
     */
    public void showSplash(Activity activity, String adSceneId,
                           SplashListener listener) {
        SdkCoreManager.getInstance().showSplash(activity, adSceneId, listener);
    }

    /**
     * 预加载banner广告
     *
     * @param activity  上下文
     * @param adSceneId 广告场景id
     * @param pUI       预加载父容器
     * @param listener  广告预加载状态监听
     */
    public void preLoadBanner(Activity activity, String adSceneId, ViewGroup pUI, PreLoadADListener listener) {
        // Overload that takes a parent container instead of an ad size; the caller's choice picks
        // which core call runs.
        SdkCoreManager.getInstance().preLoadBanner(activity, adSceneId, pUI, listener);
    }


    /**
     * BANNER广告，指定父容器
     *
     * @param activity  上下文
     * @param pUI       广告UI父容器
     * @param adSceneId 广告场景id
     * @param listener  广告状态监听
     */
    public void showBanner(Activity activity, ViewGroup pUI, String adSceneId, BannerListener listener) {
        SdkCoreManager.getInstance().showBanner(activity, pUI, adSceneId, listener);
    }

    /**
     * 开屏广告，指定父容器
     *
     * @param activity  上下文
     * @param pUI       广告UI父容器
     * @param adSceneId 广告场景id
     * @param listener  广告状态监听
     */
    public void showSplash(Activity activity, ViewGroup pUI, String adSceneId, SplashListener listener) {
        SdkCoreManager.getInstance().showSplash(activity, pUI, adSceneId, listener);
    }

    /**
     * 请求指定权限
     *
     * @param activity     活动页
     * @param permissionAr 权限名称数组
     * @param interf       权限回调接口
     */
    public void requestPermission(final Activity activity, final String[] permissionAr, final PermissionListener interf) {
        LogUtils.d("开启权限申请");
        // Same as the single-argument form, but asks only for the given permission names.
        PermissionUtils.requestPermission(activity, permissionAr, interf);
    }

    /**
     * 自定义事件日志上报
     *
     * @param event      事件
     * @param jsonParams 事件参数
     */
    public void sendEvent(String event, Map<String, String> jsonParams) {
        // Unlike sentry, this throws when jsonParams is null, because toString is called on it for
        // the log.
        LogUtils.d("自定义事件上报：" + event + " | " + jsonParams.toString());
        SdkDebugConfig.sendEvent(event, jsonParams);
    }

}
