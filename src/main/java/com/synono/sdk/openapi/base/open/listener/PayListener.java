/*
 * Callback for a payment, where every outcome (success, cancel, failure and the pay view closing)
 * carries the PayInfo of the order.
 */
package com.synono.sdk.openapi.base.open.listener;

import com.synono.sdk.openapi.base.open.bean.PayInfo;

/**
 * 支付回调
 */
public interface PayListener {

    void onPaySuccess(PayInfo payInfo);

    void onPayCancel(PayInfo payInfo);

    void onPayFailure(PayInfo payInfo, int errorCode, String errorMessage);

    void onPayViewDismiss(PayInfo payInfo);
}
