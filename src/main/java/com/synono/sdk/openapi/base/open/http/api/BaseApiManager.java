/*
 * Sends form-encoded POST requests and turns the JSON reply into callbacks.
 * createHttpPostObservable runs post on the io scheduler, then reads the reply's code on the main
 * scheduler. A code of 0 passes the data object, flattened to strings by toMap, to onSuccess, and
 * any other code or any thrown error goes to onFailure. onFinish follows in both paths. When
 * api_host is configured, post swaps the scheme and host of the URL for it before sending.
 */
package com.synono.sdk.openapi.base.open.http.api;

import com.synono.sdk.openapi.base.open.helper.SDKConfigHelper;
import com.synono.sdk.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.openapi.union.Constants;
import com.synono.sdk.openapi.union.TaskSchedulers;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;

/**
 * Description : 网络请求基础类，表单 POST，回复为 {"code":0,"msg":"","data":{...}}
 */
public class BaseApiManager {

    public BaseApiManager() {
    }

    /**
     * 发起 POST 请求：在 io 线程请求，在主线程回调
     *
     * @param url      请求地址（配置了 api_host 时替换其协议与主机）
     * @param params   表单参数
     * @param headers  请求头，可为 null
     * @param observer 请求回调
     */
    public void createHttpPostObservable(String url, Map<String, String> params, Map<String, String> headers,
                                         HttpResultObserver<Map<String, String>> observer) {
        Single.fromCallable(() -> post(url, params, headers))
                .subscribeOn(TaskSchedulers.io())
                .observeOn(TaskSchedulers.main())
                .subscribe(reply -> {
                    // A missing code counts as -1 and is therefore treated as a failure.
                    int code = reply.optInt(Constants.CODE, -1);
                    if (code == 0) {
                        // A reply without a data object gives an empty map, not null.
                        observer.onSuccess(toMap(reply.optJSONObject(Constants.DATA)));
                    } else {
                        // A missing msg gives an exception with an empty message.
                        observer.onFailure(code, new Exception(reply.optString(Constants.MSG)));
                    }
                    observer.onFinish();
                }, e -> {
                    // Network errors, error statuses without a body and unparsable replies arrive
                    // here with code -1, the same code a reply without a code gets.
                    observer.onFailure(-1, e);
                    observer.onFinish();
                });
    }

    private JSONObject post(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        // Example: an api_host ending in "/" loses that slash, then getFile() appends the path and
        // query of url, such as "/api/v1/log", so no double slash appears.
        String apiHost = SDKConfigHelper.getInstance().getSDKConfigValue("api_host");
        if (apiHost != null && !apiHost.isEmpty()) {
            // 保留原地址的路径与参数
            if (apiHost.endsWith("/")) {
                apiHost = apiHost.substring(0, apiHost.length() - 1);
            }
            // getFile keeps the path and query but drops any fragment, and the scheme and host of
            // url are discarded.
            url = apiHost + new URL(url).getFile();
        }

        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value is sent as "key=". Keys and values are URL-encoded, with spaces as
                // +, in the map's iteration order.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", "UTF-8"));
            }
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Allows 15 seconds each for connecting and for reading.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // The body is written and the stream closed before the status is read, which is when
            // the request completes.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // A status of 400 or above reads the error stream, so an error body carrying its own
            // code and msg is still parsed; when there is no body, the request fails as "HTTP
            // <status>".
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream input = in) {
                byte[] bytes = new byte[4096];
                int n;
                while ((n = input.read(bytes)) != -1) {
                    buffer.write(bytes, 0, n);
                }
            }
            // A body that is not a JSON object throws JSONException, which reaches onFailure with
            // -1.
            return new JSONObject(buffer.toString("UTF-8"));
        } finally {
            // disconnect runs in finally, after both success and failure.
            conn.disconnect();
        }
    }

    /**
     * data 转为 Map，嵌套的对象与数组取其 JSON 文本
     */
    private static Map<String, String> toMap(JSONObject data) {
        // Example: {"a":1,"b":null,"c":{"d":2}} gives a="1", b=null and c="{\"d\":2}".
        Map<String, String> map = new HashMap<>();
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, data.isNull(key) ? null : String.valueOf(data.opt(key)));
            }
        }
        return map;
    }
}
