/*
 * Shows a full-screen, non-cancellable dialog that hosts a bridge web view, loads a payment page,
 * and answers that page's JavaScript calls. Callers get the shared dialog from getInstance and set
 * the order and listener before show, because the page later pulls the order fields through
 * getOrderInfo. Links using the two payment app schemes are passed to an external activity, and a
 * tip dialog follows. Page alerts, load errors, closeWindow and the back key all go through
 * ConfirmDialog or PayTipDialog. Their buttons can end by dismissing this dialog, which tells the
 * listener and clears the shared instance.
 */
package com.synono.sdk.openapi.union;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.bean.JYGameInfo;
import com.synono.sdk.openapi.base.open.bean.PayInfo;
import com.synono.sdk.openapi.base.open.bean.PayOrderData;
import com.synono.sdk.openapi.base.open.handler.Run;
import com.synono.sdk.openapi.base.open.helper.AppInfoHelper;
import com.synono.sdk.openapi.base.open.helper.BISysHelper;
import com.synono.sdk.openapi.base.open.helper.GameInfoHelper;
import com.synono.sdk.openapi.base.open.helper.SDKConfigHelper;
import com.synono.sdk.openapi.base.open.helper.UserHelper;
import com.synono.sdk.openapi.base.open.jsbridge.BridgeHandler;
import com.synono.sdk.openapi.base.open.jsbridge.BridgeWebView;
import com.synono.sdk.openapi.base.open.jsbridge.BridgeWebViewClient;
import com.synono.sdk.openapi.base.open.jsbridge.CallBackFunction;
import com.synono.sdk.openapi.base.open.jsbridge.DefaultHandler;
import com.synono.sdk.openapi.base.open.listener.PayListener;
import com.synono.sdk.openapi.base.open.model.AppInfo;
import com.synono.sdk.openapi.base.open.model.UserInfo;
import com.synono.sdk.openapi.base.open.utils.AppUtils;
import com.synono.sdk.openapi.base.open.utils.DeviceInfoUtils;
import com.synono.sdk.openapi.base.open.utils.LogUtils;
import com.synono.sdk.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.openapi.base.open.utils.SPUtils;
import com.synono.sdk.openapi.base.open.utils.TimeUtils;
import com.synono.sdk.openapi.base.open.utils.Utils;
import com.synono.sdk.openapi.base.open.view.dialog.ConfirmDialog;
import com.synono.sdk.openapi.base.open.view.dialog.PayTipDialog;
import com.synono.sdk.openapi.base.open.view.dialog.XBaseDialog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext, mActivity and the progress dialog helpers are not declared here, so they are inherited
 * from XBaseDialog.
 */
public class WebPayDialog extends XBaseDialog {

    /**
     * Assigned in initView during onCreate, so it is null until the first show; that is why the
     * methods that use it check for null first.
     */
    public BridgeWebView webView;
    /**
     * Read by the getOrderInfo handler; while it is null, the order keys are left out of the JSON
     * sent to the page.
     */
    public PayOrderData payOrderData;
    /**
     * Optional; it gets onPayCancel and onPayViewDismiss, and each call is guarded against null.
     */
    public PayListener payListener;
    /**
     * The alert currently on screen; while it is non-null, closeWindow requests from the page are
     * ignored.
     */
    public ConfirmDialog confirmDialog;

    /**
     * Volatile for the double-checked creation in getInstance, and reset to null by dismiss so the
     * next getInstance builds a fresh dialog.
     */
    public static volatile WebPayDialog instance;
    public boolean closed = false;
    /**
     * Derived from the order in setPayOrderData and passed to every listener callback; it stays
     * null if no order was ever set.
     */
    public PayInfo payInfo;

    public WebPayDialog(Context context) {
        super(context);
    }

    /**
     * The context only matters for the call that creates the dialog; until dismiss clears the
     * instance, later calls return the same dialog whatever activity they pass.
     */
    public static WebPayDialog getInstance(Activity context) {
        if (instance == null) {
            synchronized (WebPayDialog.class) {
                if (instance == null) {
                    instance = new WebPayDialog(context);
                }
            }
        }
        return instance;
    }

    public WebPayDialog setPayOrderData(PayOrderData payOrderData) {
        this.payOrderData = payOrderData;

        // Passing null clears payOrderData but keeps any earlier payInfo, so listener callbacks
        // would still report the previous order.
        if (payOrderData != null) {
            // Copies the order fields into a PayInfo with the pay type fixed at 3, leaving
            // productId out of nothing: every listed field is copied as is.
            payInfo = PayInfo.Builder.create()
                    .setPayType(3)
                    .setOrderId(payOrderData.getOrderId())
                    .setPrice(payOrderData.getPrice())
                    .setProductId(payOrderData.getProductId())
                    .setProductName(payOrderData.getProductName())
                    .setExtra(payOrderData.getExtra())
                    .setNotify_url(payOrderData.getNotify_url())
                    .build();
        }
        return this;
    }

    public WebPayDialog setPayListener(PayListener payListener) {
        this.payListener = payListener;
        return this;
    }

    /**
     * Back never closes the dialog directly; it opens the pay tip with no JS callback, so only the
     * listener and dismiss react to the user's choice.
     */
    @Override
    public void onBackPressed() {
        postPayTipDialog(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With touch-outside and cancel disabled, the dialog closes only through the dismiss calls
        // below; back still reaches the onBackPressed override.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView must run first because initWebViewConfig configures the web view that initView
        // looks up.
        initView(mContext);
        initWebViewConfig();
    }

    private void initView(Context context) {
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and the web view id are resolved by name at runtime through ResourcesUtils
        // rather than through generated R constants.
        setContentView(ResourcesUtils.getLayoutId(context, "jy_sdk_web_pay_layout"));
        webView = findViewById(ResourcesUtils.getViewID(context, "jy_sdk_webpay_webView"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        // The first super.show() triggers onCreate, so webView is already assigned when the URL is
        // loaded below.
        super.show();

        // pay_platform 支付平台
        AppInfo appInfo = AppInfoHelper.getInstance().getAppInfo();
        // Stays empty when no AppInfo is available, so the query then carries pay_platform with no
        // value.
        String pay_platform = "";
        if (appInfo != null) {
            pay_platform = appInfo.getPayPlatform();
        }

        if (webView != null) {
            // t is TimeUtils.getTimeStamp() divided by 1000, so each load asks for a different
            // URL; for example, a stamp of 123456789 gives t=123456.
            webView.loadUrl(String.format("%s?pay_platform=%s&t=%s", "https://payweb.paysdk.example/wx/h5/pay.html", pay_platform, TimeUtils.getTimeStamp() / 1000));
        }
    }

    @Override
    public void dismiss() {
        // The listener hears onPayViewDismiss after the window is gone, and every path that closes
        // this dialog passes through here.
        super.dismiss();
        if (payListener != null) {
            payListener.onPayViewDismiss(payInfo);
        }
        // Clearing the shared instance means a new dialog, with new handlers, is built on the next
        // getInstance.
        instance = null;
    }

    /**
     * Enables JavaScript, fixes zoom and scrollbars, installs the navigation client, and registers
     * the five bridge handlers the page calls by name.
     */
    private void initWebViewConfig() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebChromeClient(new WebChromeClient());

            webView.setDefaultHandler(new DefaultHandler());
            webView.setWebViewClient(new BridgeWebViewClient(webView) {

                // The Referer header from the most recent intercepted request, or null; navigation
                // reuses it when it reloads http and https links.
                private String referer;

                @Override
                public void onPageFinished(WebView webView, String url) {
                    // Pairs with onPageStarted, which shows the loading progress dialog that this
                    // removes.
                    super.onPageFinished(webView, url);
                    LogUtils.d("加载完成:" + url);
                    removeProgressDialog();
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                    LogUtils.d("开始加载:" + url);
                    // Every page start, including redirects handled by loadUrl below, shows the
                    // loading tip again.
                    String loading_tip = ResourcesUtils.getStringFromResources(mContext, "jy_sdk_loading_tip");
                    showProgressDialog(loading_tip);
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    // Both load errors and SSL errors go to the same posted error dialog, whose
                    // only button dismisses the whole pay dialog.
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    LogUtils.e("onReceivedError:" + errorCode + " ｜ 错误描述：" + description);
                    postLoadErrorDialog();
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
                    // After the superclass handling, the error is logged and the user is offered
                    // only the back-to-game alert.
                    super.onReceivedSslError(webView, sslErrorHandler, error);
                    LogUtils.e("onReceivedSslError：" + error.toString());
                    postLoadErrorDialog();
                }

                // Every URL is handled here and true is always returned. App scheme links open an
                // external activity. http and https links are reloaded with the saved Referer when
                // there is one. Anything else, or any link whose handling throws, is loaded
                // directly. For example, a scheme link with no app to open it throws in
                // startActivity, the exception is caught, and the same URL is then passed to
                // view.loadUrl.
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    LogUtils.d("加载中：" + url);
                    try {
                        if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mActivity.startActivity(intent);
                            // Posts postTipDialog through Run.onUiSync with 2000 and false. That
                            // dialog has two buttons, built from the pay_cancel and pay_success
                            // strings, and either one dismisses this dialog.
                            Run.onUiSync(() -> postTipDialog(), 2000, false);
                            return true;
                        } else if (url.startsWith("http:") || url.startsWith("https:")) {
                            HashMap<String, String> map = new HashMap<>();
                            // A null or empty referer falls through to the plain loadUrl after the
                            // try block.
                            boolean needAddReferer = (!TextUtils.isEmpty(referer));

                            if (needAddReferer) {
                                map.put("referer", referer);
                                view.loadUrl(url, map);
                                return true;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    view.loadUrl(url);
                    return true;
                }

                // Same rules as the String overload, which the platform calls on older devices;
                // here the URL comes from the request.
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    LogUtils.d("加载中：" + url);
                    try {
                        if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mActivity.startActivity(intent);
                            Run.onUiSync(() -> postTipDialog(), 2000, false);
                            return true;
                        } else if (url.startsWith("http:") || url.startsWith("https:")) {
                            HashMap<String, String> map = new HashMap<>();
                            boolean needAddReferer = (!TextUtils.isEmpty(referer));

                            if (needAddReferer) {
                                map.put("referer", referer);
                                view.loadUrl(url, map);
                                return true;
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    view.loadUrl(url);
                    return true;
                }

                // Records the Referer of each intercepted request and clears it when the header is
                // absent. For example, a request carrying Referer r makes the next http navigation
                // reload with the header referer=r. Returning the superclass result means this
                // method never replaces a response itself.
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    Map<String, String> requestHeaders = request.getRequestHeaders();
                    if (requestHeaders != null &&
                            requestHeaders.containsKey("Referer")) {
                        referer = requestHeaders.get("Referer");
                    } else {
                        referer = null;
                    }
                    return super.shouldInterceptRequest(view, request);
                }
            });

            // Builds the player and order JSON the page asks for. Game and user fields default to
            // empty strings or 0 when the helpers return nothing. With org.json, putting a null
            // value removes the key, so a null getter leaves that field out. For example, with no
            // game info, a user aged 18 and no order, the reply holds empty ids and names, zero
            // levels and times, and user_age 18. The callback is always invoked, even after a
            // JSONException, carrying whatever fields were put before it.
            webView.registerHandler("getOrderInfo", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    LogUtils.d("接收到JS请求：获取订单信息");
                    String user_id = "";
                    String user_name = "";
                    int user_level = 0;
                    long user_create_time = 0L;

                    String server_id = "";
                    String server_name = "";
                    String role_id = "";
                    String role_name = "";
                    int role_level = 0;
                    long role_create_time = 0L;
                    int vip_level = 0;

                    JYGameInfo gameInfo = GameInfoHelper.getInstance().getGameInfo();
                    int age = 0;

                    if (gameInfo != null) {
                        user_id = gameInfo.getUser_id();
                        user_name = gameInfo.getUser_name();
                        user_level = gameInfo.getUser_level();
                        user_create_time = gameInfo.getUser_create_time();

                        server_id = gameInfo.getServer_id();
                        server_name = gameInfo.getServer_name();
                        role_id = gameInfo.getRole_id();
                        role_name = gameInfo.getRole_name();
                        role_level = gameInfo.getRole_level();
                        role_create_time = gameInfo.getRole_create_time();
                        vip_level = gameInfo.getVip_level();
                    }

                    UserInfo userInfo = UserHelper.getInstance().getCurrentUserInfo();
                    if (userInfo != null) {
                        age = userInfo.getAge();
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id", user_id);
                        jsonObject.put("user_name", user_name);
                        jsonObject.put("user_level", user_level);
                        jsonObject.put("user_create_time", user_create_time);

                        jsonObject.put("server_id", server_id);
                        jsonObject.put("server_name", server_name);
                        jsonObject.put("role_id", role_id);
                        jsonObject.put("role_name", role_name);
                        jsonObject.put("role_level", role_level);
                        jsonObject.put("role_create_time", role_create_time);
                        jsonObject.put("vip_level", vip_level);

                        jsonObject.put("user_age", age);

                        // The order keys and package_name are sent only when an order was set
                        // through setPayOrderData.
                        if (payOrderData != null) {
                            jsonObject.put("orderId", payOrderData.getOrderId());
                            jsonObject.put("price", payOrderData.getPrice());
                            jsonObject.put("productName", payOrderData.getProductName());
                            jsonObject.put("extra", payOrderData.getExtra());
                            jsonObject.put("notify_url", payOrderData.getNotify_url());
                            jsonObject.put("package_name", mContext.getPackageName());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    function.onCallBack(jsonObject.toString());
                }
            });
            // Replies with device, network, app, SDK and BI fields. The callback is always
            // invoked, and after a JSONException the partial object is sent.
            webView.registerHandler("getBaseInfo", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    LogUtils.d("接收到JS请求：获取基本信息");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("system", "android");
                        jsonObject.put("system_version", Build.VERSION.RELEASE);

                        jsonObject.put("brand", Build.BRAND);
                        jsonObject.put("model", Build.MODEL);
                        jsonObject.put("screen", DeviceInfoUtils.getDisplayResolution(mContext));

                        // device info
                        jsonObject.put("net_carrier", DeviceInfoUtils.getNetworkOperatorName(mContext));
                        // Only the first element of the access-mode array is sent, and it is empty
                        // when the helper returns null.
                        String[] netAccessMode = DeviceInfoUtils.getNetworkAccessMode(mContext);
                        String netAccess = "";
                        if (netAccessMode != null) netAccess = netAccessMode[0];
                        jsonObject.put("net_access", netAccess);
                        String macAddress = DeviceInfoUtils.getMacAddress();
                        jsonObject.put("mac", macAddress);

                        // app info
                        jsonObject.put("package_name", mContext.getPackageName());
                        jsonObject.put("version_code", AppUtils.getVersionCode(mContext));
                        jsonObject.put("version_name", AppUtils.getVersionName(mContext));
                        jsonObject.put("ver", "1.3.0");

                        // sdk info
                        jsonObject.put("uuid", JYSDK.getInstance().getUUID(mContext));
                        jsonObject.put("channel", JYSDK.getInstance().getChannel(mContext));
                        jsonObject.put("track_id", BISysHelper.getInstance().getTraceId());
                        jsonObject.put("pid", SDKConfigHelper.getInstance().getSDKConfigValue("pid"));

                        // bi info
                        jsonObject.put("activate_times", SPUtils.getInstance(mContext).getInt("jy_sdk_bi_active_num", 0));
                        jsonObject.put("create_time", SPUtils.getInstance(mContext).getLong("jy_sdk_bi_active_create_time", 0L));
                        jsonObject.put("login_times", SPUtils.getInstance(mContext).getInt("jy_sdk_bi_active_num", 0));
                        jsonObject.put("reg_time", SPUtils.getInstance(mContext).getLong("jy_sdk_bi_active_create_time", 0L));
                        // utag is the string "0" when there is no BI app info map.
                        jsonObject.put("utag", (BISysHelper.getInstance().getBIAppInfo() != null ? BISysHelper.getInstance().getBIAppInfo().get("utag") : "0"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    function.onCallBack(jsonObject.toString());
                }
            });

            // Takes the link to open from data. Empty data is ignored, and this handler never
            // calls the JS callback in any case, so the page gets no reply. When the Utils check
            // on mActivity returns true, data is URL-encoded into a query parameter of the fixed
            // scheme link; for example, "a b" is appended as "a+b". Otherwise, data itself is
            // parsed as the URI.
            webView.registerHandler("start_web_purchase", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    LogUtils.d("接收到JS请求：开始购买");
                    if (!TextUtils.isEmpty(data)) {
                        Uri uri;
                        // 这是要打开的 url
                        if (Utils.isAlipayClientAvilible(mActivity)) {
                            // 支付宝二维码跳转
                            String uri_data = "alipayqr://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(data);
                            uri = Uri.parse(uri_data);
                        } else {
                            uri = Uri.parse(data);
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The link comes from the page, so only apps that open browsable links may take it.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        try {
                            // A missing target app is only logged, so the page is left as it was.
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.e("无法打开支付链接：" + uri);
                        }
                    }
                }
            });

            // Turns a JSON request from the page into an alert. Missing keys become empty strings
            // or 0 through the opt getters, and empty button texts hide those buttons. The reply
            // "1" means the alert was posted to the UI thread, not that it was already shown. The
            // reply "0" means data was empty or was not valid JSON.
            webView.registerHandler("showAlertDialog", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    LogUtils.d("接收到JS请求：弹出提示窗");
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String alertFlag = jsonObject.optString("alertFlag");
                            int alertType = jsonObject.optInt("alertType");

                            String title = jsonObject.optString("title");
                            String content = jsonObject.optString("content");
                            String cancel_btn_content = jsonObject.optString("button_cancel_content");
                            String confirm_btn_content = jsonObject.optString("button_confirm_content");
                            postAlertDialog(title, content, cancel_btn_content, confirm_btn_content, alertType, alertFlag);

                            function.onCallBack("1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            function.onCallBack("0");
                        }
                    } else {
                        function.onCallBack("0");
                    }
                }
            });

            // While an alert is open, the request is dropped without any callback. Otherwise the
            // pay tip answers "1" if the user cancels and "0" if they continue.
            webView.registerHandler("closeWindow", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    LogUtils.d("接收到JS请求：关闭页面");
                    if (confirmDialog != null) {
                        return;
                    }
                    showPayTip(function);
                }
            });
        }
    }

    /**
     * WebViewClient error callbacks are moved onto the UI thread through Run.onUiAsync before any
     * dialog is built.
     */
    private void postLoadErrorDialog() {
        Run.onUiAsync(this::showLoadErrorDialog);
    }

    private void showLoadErrorDialog() {
        // Removing the progress dialog first keeps the loading tip from staying behind the error
        // alert.
        this.removeProgressDialog();

        String tipStr = ResourcesUtils.getStringFromResources(mContext, "jy_sdk_webpay_tip");
        String contentStr = ResourcesUtils.getStringFromResources(mContext, "jy_sdk_webpay_load_error_tip");
        String confirmBtnStr = ResourcesUtils.getStringFromResources(mContext, "jy_sdk_webpay_back_game");
        // Type 0 with no flag gives a non-floating alert with only a confirm button and no JS
        // callbacks; pressing it dismisses the whole pay dialog.
        postAlertDialog(tipStr, contentStr, null, confirmBtnStr, 0, null);
    }

    private void postAlertDialog(String title, String content, String cancelBtnStr, String confirmBtnStr, int alertType, String alertFlag) {
        // Does nothing when there is no activity, so the alert is silently skipped.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> showConfirmDialog(alertType, title, content, cancelBtnStr, confirmBtnStr, alertFlag));
        }
    }

    private void showConfirmDialog(int alertType, String title, String content, String cancelBtnStr, String confirmBtnStr, String alertFlag) {
        // Only one alert is kept: the previous one is dismissed before the new one replaces it in
        // confirmDialog.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }

        // alertType 2 shows a floating dialog that may be cancelled
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mActivity, (alertType == 2 ? ResourcesUtils.getStyleId(mActivity, "jy_sdk_isfloating_dialog") : 0))
                .setTitle(title)
                .setMsg(content)
                .setCancelText(cancelBtnStr)
                .setConfirmText(confirmBtnStr)
                .setCancelButtonVisible(TextUtils.isEmpty(cancelBtnStr) ?
                        View.GONE : View.VISIBLE)
                .setConfirmButtonVisible(TextUtils.isEmpty(confirmBtnStr) ?
                        View.GONE : View.VISIBLE)
                .setCancelCilck(view -> onCancelClick(alertFlag, view))
                .setConfirmClick(view -> onConfirmClick(alertFlag, view));
        // Both buttons are wired to this dialog's click handlers, which notify the page when a
        // flag is set and then close the whole pay dialog.
        confirmDialog = builder.build();
        confirmDialog.setOnDismissListener(dialog -> onDismissAlert(alertFlag, dialog));
        confirmDialog.show();

        // Only type 2 uses the floating style and allows back and outside-touch cancelling; any
        // other type gets style 0 and the builder's defaults.
        if (alertType == 2) {
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
    }

    private void onDismissAlert(String alertFlag, DialogInterface dialog) {
        LogUtils.d("提示窗消失");
        // Dialog dismiss listeners run later through a message, so by then a newer alert may
        // already be stored; the identity check keeps that newer one from being cleared.
        if (confirmDialog == dialog) {
            confirmDialog = null;
        }
        // With an empty flag the page is not told, so alerts raised natively, such as load errors
        // and tips, stay silent toward JavaScript.
        if (!TextUtils.isEmpty(alertFlag)) {
            webView.callHandler("dismissAlertDialogCallback", alertFlag, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    /**
     * After telling the page, this dismisses the whole pay dialog, not only the alert, so the
     * listener receives onPayViewDismiss.
     */
    private void onCancelClick(String alertFlag, View view) {
        LogUtils.d("提示窗：点击取消按钮");
        if (!TextUtils.isEmpty(alertFlag)) {
            webView.callHandler("clickAlertCancelButtonCallback", alertFlag, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
        dismiss();
    }

    /**
     * Like cancel, confirm tells the page when a flag is set and then closes the pay dialog.
     */
    private void onConfirmClick(String alertFlag, View view) {
        LogUtils.d("提示窗：点击确定按钮");
        if (!TextUtils.isEmpty(alertFlag)) {
            webView.callHandler("clickAlertConfirmButtonCallback", alertFlag, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
        dismiss();
    }

    private void postPayTipDialog(CallBackFunction function) {
        // Run.onUiAsync builds the pay tip on the UI thread, because back presses and bridge calls
        // both lead here.
        Run.onUiAsync(() -> showPayTipDialog(function));
    }

    private void showPayTipDialog(CallBackFunction function) {
        // Registers a listener on the shared PayTipDialog every time. Cancel replies "1", reports
        // onPayCancel, then dismisses, so the listener sees onPayCancel before onPayViewDismiss.
        // Continue replies "0" and leaves the pay dialog open. With a null function, only the
        // listener and dismiss react.
        PayTipDialog.getInstance().addPayTipSelectListener(new PayTipDialog.PayTipSelectListener() {
            @Override
            public void onCancelPay() {
                if (function != null) {
                    function.onCallBack("1");
                }

                if (payListener != null) {
                    payListener.onPayCancel(payInfo);
                }
                dismiss();
            }

            @Override
            public void onContinuePay() {
                if (function != null) {
                    function.onCallBack("0");
                }
            }
        }).show();
    }

    private void showPayTip(CallBackFunction function) {
        // Exists so that closeWindow reaches the same posted pay tip path as the back key, but
        // with the page's callback.
        postPayTipDialog(function);
    }

    private void postTipDialog() {
        String tipStr = ResourcesUtils.getStringFromResources(mContext, "jy_sdk_webpay_tip");
        String contentStr = ResourcesUtils.getStringFromResources(mContext, "jy_sdk_webpay_content_tip");
        String cancelBtnStr = ResourcesUtils.getStringFromResources(mContext, "jy_sdk_webpay_pay_cancel");
        String confirmBtnStr = ResourcesUtils.getStringFromResources(mContext, "jy_sdk_webpay_pay_success");
        // Uses type 0 with no flag, so both buttons only dismiss the pay dialog, and the page is
        // not told which one was chosen.
        postAlertDialog(tipStr, contentStr, cancelBtnStr, confirmBtnStr, 0, null);
    }
}
