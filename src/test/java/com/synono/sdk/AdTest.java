/*
 * Drives each ad kind through the public JYSDK calls and checks the listener events, view tags and
 * plugin model state that result. Ads are found and tapped by view tag, either in the activity's
 * content view or in the newest dialog's window. A shared recorder turns every callback into a
 * string, so each expected order can be compared as one list. Plugin models are reached through
 * the core manager's ad proxy, either to destroy an ad or to read its preload flag.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synono.sdk.core.ad.model.ADRewardVideoModel;
import com.synono.sdk.core.proxy.plugin.base.ADProxyBasePlugin;
import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.bean.ADSize;
import com.synono.sdk.openapi.base.open.listener.BannerListener;
import com.synono.sdk.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.openapi.base.open.listener.SplashListener;
import com.synono.sdk.openapi.union.SdkConfigProvider;
import com.synono.sdk.openapi.union.SdkCoreManager;

import org.cocos2dx.javascript.JYSDKProxy;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Each ad kind through JYSDK, ADPlugin's Xiaomi models and the ad stand-in. */
public class AdTest extends SdkTest {

    /** Records what one public ad listener hears. */
    static class Events extends ArrayList<String> implements SplashListener, BannerListener, FullScreenVideoListener,
            InteractionExpressListener, NativeExpressListener, RewardVideoListener, PreLoadADListener {

        /**
         * Shared by whichever implemented listeners declare onError(int, String); the recorded
         * text keeps both the code and the message.
         */
        public void onError(int code, String message) {
            add("error " + code + " " + message);
        }

        public void onShow() {
            add("show");
        }

        public void onClick() {
            add("click");
        }

        public void onClose() {
            add("close");
        }

        public void onComplete() {
            add("complete");
        }

        public void onRewardVerify() {
            add("reward");
        }

        /**
         * Preload success gets its own word, so preloads and shows can be told apart in one list.
         */
        public void onSuccess() {
            add("preloaded");
        }

        /**
         * Only the code is kept, so preload failures compare equal whatever their message.
         */
        public void onFailure(int code, String message) {
            add("preload error " + code);
        }
    }

    /**
     * JUnit builds a new test object for each test method, so this list starts empty in every
     * test.
     */
    private final Events events = new Events();

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    private View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Falls back to the content view while no dialog has been shown.
        return dialog != null ? dialog.getWindow().getDecorView() : content();
    }

    /** Waits for the ad view under root, taps it, then taps its close control. */
    private void clickThenClose(Supplier<View> root) {
        waitFor(() -> root.get().findViewWithTag("mm_ad_view") != null);
        // root is asked again for each lookup because the window in front may have changed during
        // the wait.
        root.get().findViewWithTag("mm_ad_view").performClick();
        root.get().findViewWithTag("mm_ad_close").performClick();
    }

    private ADSize size() {
        return new ADSize(activity, 0, 100, 600, 90);
    }

    @Test
    public void splashInBothForms() {
        JYSDK.getInstance().showSplash(activity, "splash", events);
        clickThenClose(this::content);
        assertEquals(List.of("show", "click", "close"), events);

        FrameLayout pUI = new FrameLayout(activity);
        Events own = new Events();
        // The second form places the ad inside pUI, which is never attached to the window here.
        JYSDK.getInstance().showSplash(activity, pUI, "splash", own);
        waitFor(() -> pUI.findViewWithTag("mm_ad_skip") != null);
        // Skipping closes the ad without a click, so no "click" event is recorded; the ad view is
        // then removed from pUI.
        pUI.findViewWithTag("mm_ad_skip").performClick();
        assertEquals(List.of("show", "close"), own);
        assertEquals(0, pUI.getChildCount());
    }

    @Test
    public void bannerShowHideShow() {
        JYSDK.getInstance().showBanner(activity, size(), "banner", events);
        clickThenClose(this::content);
        assertEquals(List.of("show", "click", "close"), events);

        events.clear();
        JYSDK.getInstance().showBanner(activity, size(), "banner", events);
        waitFor(() -> events.contains("show"));
        // The container holding the ad view is kept so the test can check that later shows reuse
        // it.
        ViewGroup container = (ViewGroup) content().findViewWithTag("mm_ad_view").getParent();
        JYSDK.getInstance().hideBanner("banner");
        // hideBanner hides the container rather than removing it.
        assertEquals(View.GONE, container.getVisibility());
        JYSDK.getInstance().showBanner(activity, size(), "banner", events);
        waitFor(() -> container.getVisibility() == View.VISIBLE);
        // Showing after a hide makes the same container visible again with a single child, not a
        // second ad view.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void destroyedBannerIsLoadedAgain() {
        JYSDK.getInstance().showBanner(activity, size(), "banner", events);
        waitFor(() -> events.contains("show"));
        ((ADProxyBasePlugin) SdkCoreManager.getInstance().adProxy).mModels.get("banner_banner").destroy("banner");
        // After the model's ad is destroyed directly above, bypassing JYSDK, the next show must
        // load a new ad and report exactly one show and no error.
        events.clear();
        JYSDK.getInstance().showBanner(activity, size(), "banner", events);
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("show"), events);
    }

    @Test
    public void bannerPreloadInBothForms() {
        // The first preload takes a size and the second a container; note the scene comes before
        // the size here, the reverse of showBanner, and each preload must report its own
        // "preloaded".
        JYSDK.getInstance().preLoadBanner(activity, "banner", size(), events);
        waitFor(() -> events.contains("preloaded"));
        FrameLayout pUI = new FrameLayout(activity);
        ((ViewGroup) content()).addView(pUI);
        // pUI was added to the content view just above, so the ad shown into it is attached to the
        // window.
        JYSDK.getInstance().preLoadBanner(activity, "banner", pUI, events);
        // Waits for the second callback, because both preloads add the same "preloaded" string.
        waitFor(() -> events.size() == 2);
        JYSDK.getInstance().showBanner(activity, pUI, "banner", events);
        waitFor(() -> events.contains("show"));
        assertEquals(List.of("preloaded", "preloaded", "show"), events);
        assertEquals(1, pUI.getChildCount());
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() {
        JYSDK.getInstance().showRewardVideo(activity, "reward_video", events);
        clickThenClose(this::dialogView);
        // No "show" is expected for reward videos, and the reward arrives after complete but
        // before close.
        assertEquals(List.of("click", "complete", "reward", "close"), events);
        // closing preloads the next ad, logged as a successful preload
        assertEquals("2", record("ad").get("status"));
    }

    @Test
    public void preloadedRewardVideoIsTheOneShown() {
        JYSDK.getInstance().preLoadRewardVideo(activity, "reward_video", events);
        waitFor(() -> events.contains("preloaded"));
        // The model stored under "reward_video_reward_video" carries the preload flag that is
        // checked before and after showing.
        ADRewardVideoModel model = (ADRewardVideoModel) ((ADProxyBasePlugin) SdkCoreManager.getInstance().adProxy)
                .mModels.get("reward_video_reward_video");
        assertTrue(model.hasPreLoadVideoAD);
        JYSDK.getInstance().showRewardVideo(activity, "reward_video", events);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Showing consumes the preloaded ad, which clears the flag once the dialog is up.
        assertFalse(model.hasPreLoadVideoAD);
    }

    @Test
    public void fullScreenVideo() {
        JYSDK.getInstance().showFullScreenVideo(activity, "full_screen_video", events);
        clickThenClose(this::dialogView);
        assertEquals(List.of("show", "click", "close"), events);
        events.clear();
        // Preloading the same scene after a full show must still succeed.
        JYSDK.getInstance().preLoadFullScreenVideo(activity, "full_screen_video", events);
        waitFor(() -> events.contains("preloaded"));
    }

    @Test
    public void interactionExpress() {
        JYSDK.getInstance().showInteractionExpress(activity, "interaction_express", events);
        clickThenClose(this::dialogView);
        assertEquals(List.of("show", "click", "close"), events);
        events.clear();
        JYSDK.getInstance().preLoadInteractionExpress(activity, "interaction_express", events);
        waitFor(() -> events.contains("preloaded"));
    }

    @Test
    public void nativeExpressShowAndPreload() {
        JYSDK.getInstance().showNativeExpress(activity, size(), "native_express", events);
        clickThenClose(this::content);
        assertEquals(List.of("show", "click", "close"), events);
        events.clear();
        // Native express preloads take the scene before the size, the reverse of
        // showNativeExpress.
        JYSDK.getInstance().preLoadNativeExpress(activity, "native_express", size(), events);
        waitFor(() -> events.contains("preloaded"));
    }

    @Test
    public void unknownSceneOrEmptyAdIdIsAnError() throws Exception {
        // All three calls fail before returning, because the list is checked without waiting.
        JYSDK.getInstance().showBanner(activity, size(), "no_such_scene", events);
        JYSDK.getInstance().preLoadRewardVideo(activity, "no_such_scene", events);
        // Adds a scene whose ad_id is empty, so the third failure comes from the id check rather
        // than from a missing scene.
        SdkConfigProvider.getInstance().adConfig.put("no_ad_id",
                new JSONObject().put("platform", "xiaomi").put("app_id", "2882303761500000001").put("ad_id", ""));
        JYSDK.getInstance().showInteractionExpress(activity, "no_ad_id", events);
        assertEquals(List.of("error -1 广告场景未配置：no_such_scene", "preload error -1",
                "error -1 小米横屏广告APP_ID/广告位ID配置错误"), events);
    }

    @Test
    public void scriptBridgeShowVideoAnswersTheScript() {
        // Static entry point with no listener from this test; its results go to the script bridge,
        // not to events.
        JYSDKProxy.showVideo("reward_video");
        clickThenClose(this::dialogView);
        // evaluated is a static list on the bridge class, so the wait counts the script strings
        // recorded there.
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluated.size() == 2);
        assertEquals(List.of("window.AndroidPlatformHelp.androidVideoBack(\"1\")",
                "window.AndroidPlatformHelp.androidVideoBack(\"3\")"), Cocos2dxJavascriptJavaBridge.evaluated);
    }
}
