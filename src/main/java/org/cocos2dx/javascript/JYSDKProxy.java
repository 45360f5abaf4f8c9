/*
 * Bridges the game's JavaScript layer and the JYSDK library through static methods that script
 * calls by name: they forward analytics logs, ad requests, online config, notices and sharing to
 * JYSDK, and listener callbacks report back by evaluating JavaScript on the Cocos GL thread. The
 * constructor must run first, because it stores the activity and handler that every static method
 * shares; methods that use mActivity would see null before that. Numeric values arrive from script
 * as strings and are parsed with Integer.parseInt, so empty or non-numeric text throws
 * NumberFormatException. JSON payloads go back through runJsOnGLThread and stringToJson, while ad
 * and share callbacks send fixed status codes directly.
 */
package org.cocos2dx.javascript;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.hckjpvz.jyapp.R;
import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.bean.ADSize;
import com.synono.sdk.openapi.base.open.bean.GameNotice;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.listener.GameNoticeListener;
import com.synono.sdk.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.openapi.base.open.listener.OnlineConfigListener;
import com.synono.sdk.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.openapi.base.open.listener.ShareListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JYSDKProxy {

    private static String TAG = "JYSDKProxy";
    /**
     * Static and shared by all methods; each constructor call replaces it, so the most recently
     * constructed proxy's activity is the one used.
     */
    private static AppActivity mActivity;

    /**
     * Bound to the looper of whichever thread runs the constructor, through Looper.myLooper().
     */
    private static Handler mainHandle;

    /**
     * Starts empty and is replaced by the "share_Url" entry when getOnlineConfig succeeds; it
     * becomes null if that entry is absent, because Map.get returns null for a missing key.
     */
    private static String shareUrl = "";

    public JYSDKProxy(AppActivity act) {
        mActivity = act;
        mainHandle = new Handler(Looper.myLooper());
    }

    public static void showBanner(String adCode) {
    }

    public static void hideBanner(String adCode) {
    }


    public static String getUUID() {
        // The identifier comes straight from JYSDK for the stored activity and is logged before
        // being returned to script.
        String uuid = JYSDK.getInstance().getUUID(mActivity);
        Log.d(TAG, "JYSDKProxy========login UUID:" + uuid);
        return uuid;
    }

    public static int getStatusBarHeight() {
        Resources resources = mActivity.getResources();
        // getIdentifier returns 0 when the system has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        // The pixel size is halved with integer division, so 75 px gives 37.
        int height = resources.getDimensionPixelSize(resourceId) / 2;
        Log.d(TAG, "JYSDKProxy========getStatusBarHeight:" + height);
        return height;
    }

    //sdk上传埋点日志接口
    //登录日志
    public static void sendGameLoginLog(String user_id, String user_level, String user_create_time) {
        Log.d(TAG, "JYSDKProxy========sendGameLoginLog:" + user_id + "level:" + user_level + "time:" + user_create_time);
        // Only the user id, level and creation time come from the caller; every server and role
        // field is empty text or zero. Both numeric strings go through parseInt, which throws for
        // empty text or a value past int range, such as a 13-digit number.
        JYGameInfo info = new JYGameInfo();
        info.setUser_id(user_id);
        info.setUser_name("");
        info.setUser_level(Integer.parseInt(user_level));
        info.setUser_create_time(Integer.parseInt(user_create_time));
        info.setServer_id("");
        info.setServer_name("");
        info.setRole_id("");
        info.setRole_name("");
        info.setRole_level(0);
        info.setRole_create_time(0);
        info.setVip_level(0);
        JYSDK.getInstance().sendGameLoginLog(info);
    }

    //玩家角色等级日志
    public static void sendLevelLog(String user_id, String user_level, String user_create_time) {
        Log.d(TAG, "JYSDKProxy========sendLevelLog:" + user_id + "level:" + user_level + "time:" + user_create_time);
        // Builds the same record as sendGameLoginLog, field for field, but hands it to JYSDK's
        // level log.
        JYGameInfo info = new JYGameInfo();
        info.setUser_id(user_id);
        info.setUser_name("");
        info.setUser_level(Integer.parseInt(user_level));
        info.setUser_create_time(Integer.parseInt(user_create_time));
        info.setServer_id("");
        info.setServer_name("");
        info.setRole_id("");
        info.setRole_name("");
        info.setRole_level(0);
        info.setRole_create_time(0);
        info.setVip_level(0);
        JYSDK.getInstance().sendLevelLog(info);
    }

    //日志进入游戏
    public static void sendEnterGameLog(String user_id, String user_level, String user_create_time) {
        Log.d(TAG, "JYSDKProxy========sendEnterGameLog:" + user_id + "level:" + user_level + "time:" + user_create_time);
        // Same record as the login log, sent to the enter-game log instead.
        JYGameInfo info = new JYGameInfo();
        info.setUser_id(user_id);
        info.setUser_name("");
        info.setUser_level(Integer.parseInt(user_level));
        info.setUser_create_time(Integer.parseInt(user_create_time));
        info.setServer_id("");
        info.setServer_name("");
        info.setRole_id("");
        info.setRole_name("");
        info.setRole_level(0);
        info.setRole_create_time(0);
        info.setVip_level(0);
        JYSDK.getInstance().sendEnterGameLog(info);
    }

    //获取在线参数配置
    public static void getOnlineConfig() {
        Log.d(TAG, "JYSDKProxy========getOnlineConfig:");
        JYSDK.getInstance().getOnlineConfig(new OnlineConfigListener() {
            @Override
            public void onSuccess(Map<String, String> map) {
                // Stored before forwarding, so a later shareWX call uses the latest configured
                // URL.
                shareUrl = map.get("share_Url");
                // Copies every config entry into a JSON object, which runJsOnGLThread escapes and
                // passes as one string argument to getOnlineConfigBack.
                JSONObject jsonObject = new JSONObject(map);
                Log.d(TAG, "JYSDKProxy========getOnlineConfig:" + jsonObject);
                runJsOnGLThread("AndroidPlatformHelp", "getOnlineConfigBack", jsonObject);
            }

            // Failure only returns; script receives no callback, and shareUrl keeps its previous
            // value.
            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }
        });
    }

    //弹出激励视频
    public static void showVideo(String adCode) {
        Log.d(TAG, "JYSDKProxy========showVideo:" + adCode);
        // Script learns the outcome through androidVideoBack codes: "1" when the reward is
        // verified, "2" on error and "3" on close. Complete and click only log, so one rewarded
        // view normally yields "1" and later "3".
        JYSDK.getInstance().showRewardVideo(mActivity, adCode, new RewardVideoListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "JYSDKProxy========showVideo onError:code：" + code + "msg:" + msg);
                // The callback is queued onto the Cocos GL thread so the script is evaluated there
                // rather than on the thread that delivered the listener call.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String arg = "window.AndroidPlatformHelp.androidVideoBack(\"2\")";
                        Cocos2dxJavascriptJavaBridge.evalString(arg);
                    }
                });
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "JYSDKProxy========showVideo:onComplete");
            }

            @Override
            public void onClick() {
                Log.d(TAG, "JYSDKProxy========showVideo:onClick");
            }

            @Override
            public void onClose() {
                Log.d(TAG, "JYSDKProxy========showVideo:onClose");
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String arg = "window.AndroidPlatformHelp.androidVideoBack(\"3\")";
                        Cocos2dxJavascriptJavaBridge.evalString(arg);
                    }
                });
            }

            @Override
            public void onRewardVerify() {
                Log.d(TAG, "JYSDKProxy========showVideo onRewardVerify");
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String arg = "window.AndroidPlatformHelp.androidVideoBack(\"1\")";
                        Cocos2dxJavascriptJavaBridge.evalString(arg);
                    }
                });
            }
        });
    }

    //显示插屏
    public static void showInteractionExpress(String scendId) {
        Log.d(TAG, "JYSDKProxy========showInteractionExpress scendId:" + scendId);
        // Only the close event reaches script, carrying back the scene id so script can tell which
        // interstitial ended; error, show and click only log.
        JYSDK.getInstance().showInteractionExpress(mActivity, scendId, new InteractionExpressListener() {
            @Override
            public void onError(int code, String error) {
                Log.d(TAG, "JYSDKProxy========showInteractionExpress:插屏广告出错");
            }

            @Override
            public void onShow() {
                Log.d(TAG, "JYSDKProxy========showInteractionExpress:插屏广告显示");
            }

            @Override
            public void onClick() {
                Log.d(TAG, "JYSDKProxy========showInteractionExpress:插屏广告被点击");
            }

            @Override
            public void onClose() {
                Log.d(TAG, "JYSDKProxy========showInteractionExpress:插屏广告被关闭");
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The id is placed unescaped between double quotes, so it is expected to
                        // hold no quote or backslash characters.
                        String arg = "window.AndroidPlatformHelp.closeInteractionExpressBack(\""+scendId+"\")";
                        Cocos2dxJavascriptJavaBridge.evalString(arg);
                    }
                });
            }

        });
    }

    //显示原生模板广告
    public static void showNativeExpress(String scendId) {
        Log.d(TAG, "JYSDKProxy========showNativeExpress scendId:" + scendId);
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        // Width and height come from ScreenUtils and are used as pixel sizes.
        int width = ScreenUtils.getHasVirtualWidth(mActivity);
        int height = ScreenUtils.getHasVirtualHight(mActivity);
        int adHight = 150;
        adHight = dip2px(adHight, metrics.density);
        // The ad spans the full width at 150 dp tall, and height / 2 - adHight / 2 is the offset
        // that centres it vertically. With density 3.0, adHight is 450 px, and on a 2400 px screen
        // the offset is 1200 - 225 = 975.
        ADSize size = new ADSize(mActivity, 0, height / 2 - adHight / 2, width, adHight);

        // None of these callbacks notify script; they only log.
        JYSDK.getInstance().showNativeExpress(mActivity, size, scendId, new NativeExpressListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "JYSDKProxy========showNativeExpress:原生模版广告出错：" + msg);
            }

            @Override
            public void onShow() {
                Log.d(TAG, "JYSDKProxy========showNativeExpress:原生模版广告显示：");
            }

            @Override
            public void onClick() {
                Log.d(TAG, "JYSDKProxy========showNativeExpress:原生模版广告被点击：");
            }

            @Override
            public void onClose() {
                Log.d(TAG, "JYSDKProxy========showNativeExpress:原生模版广告被关闭：");
            }
        });
    }

    /*
     * 游戏自定义打点接口
     * */
    public static void sendEvent(String eventId, String value, String value2) {
        Log.d(TAG, "JYSDKProxy========sendEvent[" + eventId + "] value1:" + value + "value2:" + value2);
        HashMap<String, String> data = new HashMap<>();
        // Keys follow the map's current size: the first non-empty value is stored as "value" (size
        // 0 adds no suffix) and the second as "value1". If only value2 is non-empty, it is stored
        // as "value".
        if (!TextUtils.isEmpty(value)) {
            data.put("value" + (data.size() > 0 ? data.size() : ""), value);
        }
        if (!TextUtils.isEmpty(value2)) {
            data.put("value" + (data.size() > 0 ? data.size() : ""), value2);
        }
        // When both values are empty, the overload without a map is used instead of sending an
        // empty map.
        if (data.size() > 0) {
            JYSDK.getInstance().sendEvent(eventId, data);
        } else {
            JYSDK.getInstance().sendEvent(eventId);
        }
    }

    /*
     * 上传加载事件
     * */
    public static void sendLoadingLog(String log) {
        Log.d(TAG, "JYSDKProxy========sendLoadingLog[" + log + "]");
        JYSDK.getInstance().sendLoadingLog(log);
    }

    /*
     * 上传完成自定义等级事件
     * */
    public static void sendStageLog(String stage_type, String stage_id, String log) {
        Log.d(TAG, "JYSDKProxy========sendStageLog[" + stage_type + "]" + stage_id + log);
        // stage_id must parse as an int; the stage type and log text pass through unchanged.
        JYSDK.getInstance().sendStageLog(stage_type, Integer.parseInt(stage_id), log);
    }

    /*
     * 上传自定义错误事件
     * */
    public static void sentry(String msg, String value) {
        Log.d(TAG, "JYSDKProxy========sentry[" + msg + "]");
        HashMap<String, String> data = new HashMap<>();
        if (!TextUtils.isEmpty(value)) {
            // The map is empty here, so a non-empty value is always stored under "value".
            data.put("value" + (data.size() > 0 ? data.size() : ""), value);
        }
        // The category argument is always "Error"; the map stays empty when value is empty.
        JYSDK.getInstance().sentry("Error", msg, data);
    }

    /*
     * 游戏获取公告接口。
     * */
    public static void pullNotice(String notice_tag, String extra_info) {
        // notice_tag must be numeric text for parseInt.
        JYSDK.getInstance().pullNotice(Integer.parseInt(notice_tag), extra_info, new GameNoticeListener() {
            @Override
            public void onSuccess(List<GameNotice> noticeList) {
                // Only the first notice is used; an empty list gives a null notice.
                GameNotice notice = noticeList.isEmpty() ? null : noticeList.get(0);
                Log.d(TAG, "JYSDKProxy========pullNotice:" + notice);
                JSONObject jsonObject = new JSONObject();

                // With no notice, the object stays empty and script still receives "{}".
                if (notice != null) {
                    // Each field has its own try so a failure on one key does not keep the
                    // remaining fields out of the object.
                    try {
                        jsonObject.put("id", notice.id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.put("name", notice.name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.put("content", notice.content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.put("extra_info", notice.extra_info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, "JYSDKProxy========pullNotice:" + jsonObject);
                // Reaches script as a single escaped JSON string argument to pullNoticeBack.
                runJsOnGLThread("AndroidPlatformHelp", "pullNoticeBack", jsonObject);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failure only logs; script gets no callback.
                Log.d(TAG, "获取公告失败: +" + errCode + errMsg);
            }

        });
    }

    /*
     * 记录玩家与通知的行为
     * */
    public static void sendNoticeAction(String id, String notice, String extra_info) {
        Log.d(TAG, "JYSDKProxy========sendNoticeAction:" + id);
        // The id must be numeric text; the notice and extra info pass through as strings.
        JYSDK.getInstance().sendNoticeAction(Integer.parseInt(id), notice, extra_info);
    }

    public static void exitGame() {
        // Ends the process at once with status 1, without going through the activity lifecycle.
        System.exit(1);
    }

    /*
     * 上传广告转化日志
     * */
    public static void sendADTrackLog(String jsonStr) {
        Log.d(TAG, "JYSDKProxy========sendADTrackLog:" + jsonStr);
        JYSDK.getInstance().sendADTrackLog(jsonStr);
    }

    //分享微信
    public static void shareWX(String title, String desc, String imgName) {
        Log.d(TAG, "JYSDKProxy========shareWX" + shareUrl);
        // shareBack("1") is queued before the share even starts, so script always receives "1"
        // first, and later another "1" on success or "2" on failure or cancel.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String arg = "window.AndroidPlatformHelp.shareBack(\"1\")";
                Cocos2dxJavascriptJavaBridge.evalString(arg);
            }
        });

        // Decoded on the calling thread before the share call; the result may be null and is
        // passed on as it is.
        Bitmap bitmap = getBitmap(imgName);

        JYSDK.getInstance().shareWX(mActivity, title, bitmap, desc, shareUrl, new ShareListener() {
            @Override
            public void onShareSuccess() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String arg = "window.AndroidPlatformHelp.shareBack(\"1\")";
                        Cocos2dxJavascriptJavaBridge.evalString(arg);
                    }
                });
            }

            @Override
            public void onShareFailure(int errorCode, String errorMsg) {
                Log.d(TAG, "JYSDKProxy========shareWX微信分享失败");
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String arg = "window.AndroidPlatformHelp.shareBack(\"2\")";
                        Cocos2dxJavascriptJavaBridge.evalString(arg);
                    }
                });
            }

            @Override
            public void onShareCancel() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String arg = "window.AndroidPlatformHelp.shareBack(\"2\")";
                        Cocos2dxJavascriptJavaBridge.evalString(arg);
                    }
                });
            }
        });
    }

    private static Bitmap getBitmap(String imgName) {
        // Always opens the bundled R.drawable.share resource. An IOException, which can come from
        // closing the stream, returns null, and decodeStream itself returns null when the bytes
        // cannot be decoded.
        try (InputStream stream = mActivity.getResources().openRawResource(R.drawable.share)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Escapes text so it can sit inside a JavaScript string literal. isSingle picks the quote
     * style: when true, double quotes stay and single quotes are escaped; when false, the reverse.
     * Control characters other than \b, \f, \n, \r and \t are copied as they are.
     */
    public static String stringToJson(String str, boolean isSingle) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\"':
                    // Because JSONObject.toString already writes a quote in a value as \", that
                    // backslash becomes \\ and the quote becomes \". For example, a"b becomes
                    // \"a\\\"b\", which the script engine reads back as "a\"b", the original JSON.
                    sb.append(isSingle ? "\"" : "\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '/':
                    sb.append("\\/");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\'':
                    sb.append(isSingle ? "\\'" : "'");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void runJsOnGLThread(final String object, final String function, JSONObject jsonObject) {
        // With object AndroidPlatformHelp and function pullNoticeBack, the prefix is
        // window.AndroidPlatformHelp.pullNoticeBack(".
        String eventArgs = String.format("window.%s.%s(\"", object, function);
        // A null object is sent as "{}", so the script function always receives a string it can
        // parse.
        if (null == jsonObject) {
            jsonObject = new JSONObject();
        }
        eventArgs += stringToJson(jsonObject.toString(), false);
        // The closing quote, parenthesis and semicolon finish the call. The string is final so the
        // Runnable can capture it for evaluation on the GL thread.
        final String arg = eventArgs + "\");";
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(arg);
            }
        });
    }

    public static int dip2px(float dpValue, float scale) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; 150 dp at
        // scale 2.75 is 412.5, plus 0.5 gives 413.
        return (int) (dpValue * scale + 0.5f);
    }
}
