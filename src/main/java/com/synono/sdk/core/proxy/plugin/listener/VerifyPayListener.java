package com.synono.sdk.core.proxy.plugin.listener;

import java.util.Map;

/**
 * @Description: 校验付费结果
 */
public interface VerifyPayListener {

    /**
     * 支付校验成功
     *
     * @param payParamsMap 支付成功时所需参数
     */
    void onVerifyPaySuccess(Map<String, String> payParamsMap);

    /**
     * 支付校验失败
     *
     * @param errorCode 支付校验失败时错误码
     * @param errorMsg  支付校验失败时错误信息
     */
    void onVerifyPayFailure(int errorCode, String errorMsg);

    /**
     * 支付校验结束
     */
    void onVerifyPayFinish();
}
