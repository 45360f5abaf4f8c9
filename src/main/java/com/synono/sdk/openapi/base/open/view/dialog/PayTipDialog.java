/*
 * A pay-retention prompt kept as one lazily created shared instance on the SDK's current Activity.
 * getInstance builds it on first use, and addPayTipSelectListener attaches the single choice
 * listener. dismiss clears the shared instance, so the next getInstance creates a fresh dialog on
 * whichever Activity is current at that time.
 */
package com.synono.sdk.openapi.base.open.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.utils.ResourcesUtils;

/**
 * 支付挽留弹窗：取消支付或继续支付，点击按钮通知监听后关闭
 */
public class PayTipDialog extends XBaseDialog {

    /**
     * Marked volatile so the double-checked creation in getInstance publishes a fully built dialog
     * to other threads.
     */
    public static volatile PayTipDialog instance;

    /**
     * Holds one listener at a time, so a later addPayTipSelectListener replaces the earlier one.
     */
    public PayTipSelectListener payTipSelectListener;

    public PayTipDialog(Context context) {
        super(context);
    }

    /**
     * @return 当前 Activity 上的弹窗，关闭后下次重新创建
     */
    public static PayTipDialog getInstance() {
        if (instance == null) {
            synchronized (PayTipDialog.class) {
                if (instance == null) {
                    instance = new PayTipDialog(JYSDK.getInstance().getContextActivity());
                }
            }
        }
        return instance;
    }

    public PayTipDialog addPayTipSelectListener(PayTipSelectListener payTipSelectListener) {
        this.payTipSelectListener = payTipSelectListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because window features must be requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourcesUtils.getLayoutId(mContext, "jy_sdk_pay_tip_dialog_layout"));
        findViewById(ResourcesUtils.getViewID(mContext, "jy_sdk_pay_tip_cancelBtn")).setOnClickListener(view -> onCancelPay());
        findViewById(ResourcesUtils.getViewID(mContext, "jy_sdk_pay_tip_continueBtn")).setOnClickListener(view -> onContinuePay());
    }

    private void onCancelPay() {
        if (payTipSelectListener != null) {
            payTipSelectListener.onCancelPay();
        }
        dismiss();
    }

    private void onContinuePay() {
        if (payTipSelectListener != null) {
            payTipSelectListener.onContinuePay();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Clearing the instance after super.dismiss means any dismissal through this method, by a
        // button or otherwise, drops the cached dialog.
        super.dismiss();
        instance = null;
    }

    /**
     * 支付挽留选择回调
     */
    public interface PayTipSelectListener {

        void onCancelPay();

        void onContinuePay();
    }
}
