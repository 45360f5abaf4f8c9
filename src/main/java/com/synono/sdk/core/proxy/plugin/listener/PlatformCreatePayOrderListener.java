package com.synono.sdk.core.proxy.plugin.listener;

/**
 * @Description: 向平台SDK获取订单号接口
 */
public interface PlatformCreatePayOrderListener {

    /**
     * 获取订单号成功
     *
     * @param payOrderId 创建给渠道的订单号
     */
    void onCreatePayOrderSuccess(String payOrderId);

    /**
     * 获取订单号失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误描述
     */
    void onCreatePayOrderFailure(int errorCode, String errorMsg);

}
