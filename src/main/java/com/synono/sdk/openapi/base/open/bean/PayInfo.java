/*
 * Carries the order details handed back with a payment result, and is built through the nested
 * Builder. create() starts an empty PayInfo, each setter writes one field and returns the same
 * Builder so calls can be chained, and build() hands back that instance.
 */
package com.synono.sdk.openapi.base.open.bean;

/**
 * 支付结果中回传的订单信息
 */
public class PayInfo {

    public int payType;

    public String orderId;

    public double price;

    public String productId;

    public String productName;

    public String extra;

    /**
     * Reachable only through the public field, because no getter is given for productId, extra or
     * notify_url.
     */
    public String notify_url;

    public int getPayType() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public static class Builder {

        /**
         * The single object that every setter writes into; build() returns it without copying, so
         * a setter called after build() still changes the returned PayInfo.
         */
        public final PayInfo payInfo = new PayInfo();

        public static Builder create() {
            return new Builder();
        }

        public Builder setPayType(int payType) {
            payInfo.payType = payType;
            return this;
        }

        public Builder setOrderId(String orderId) {
            payInfo.orderId = orderId;
            return this;
        }

        public Builder setPrice(double price) {
            payInfo.price = price;
            return this;
        }

        public Builder setProductId(String productId) {
            payInfo.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            payInfo.productName = productName;
            return this;
        }

        public Builder setExtra(String extra) {
            payInfo.extra = extra;
            return this;
        }

        public Builder setNotify_url(String notify_url) {
            payInfo.notify_url = notify_url;
            return this;
        }

        public PayInfo build() {
            return payInfo;
        }
    }
}
