/*
 * Channel payment contract: initialize with the Application, then start a payment for an order on
 * an Activity and report the outcome to a PayListener.
 */
package com.synono.sdk.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;

import com.synono.sdk.openapi.base.open.bean.PayOrderData;
import com.synono.sdk.openapi.base.open.listener.PayListener;

/**
 * 渠道支付接口
 */
public interface PayBaseProxy {

    void initPay(Application application);

    void pay(Activity activity, PayOrderData payOrderData, PayListener payListener);
}
