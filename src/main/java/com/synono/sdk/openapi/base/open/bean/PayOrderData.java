/*
 * Order data the game supplies when it places an order. It is a plain bean whose public fields
 * each have a getter and setter, and toString prints all six fields. Nothing is validated, so an
 * unset orderId stays null and an unset price stays 0.0.
 */
package com.synono.sdk.openapi.base.open.bean;

/**
 * 游戏下单信息
 */
public class PayOrderData {

    public String orderId;

    /**
     * Stored as a double, so toString prints a whole price of 6 as 6.0.
     */
    public double price;

    public String productId;

    public String productName;

    public String extra;

    public String notify_url;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    @Override
    public String toString() {
        return "PayOrderData{orderId='" + orderId + "', price=" + price + ", productId='" + productId
                + "', productName='" + productName + "', extra='" + extra + "', notify_url='" + notify_url + "'}";
    }
}
