/*
 * Pairs the upgrade notice text with its download address; the constructor sets both public
 * fields.
 */
package com.synono.sdk.openapi.base.open.bean;

/**
 * 应用升级信息
 */
public class UpgradeInfo {

    public String content;

    public String downloadUrl;

    public UpgradeInfo(String content, String downloadUrl) {
        this.content = content;
        this.downloadUrl = downloadUrl;
    }
}
