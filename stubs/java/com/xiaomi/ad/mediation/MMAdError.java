package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi ad mediation SDK; not the real SDK.
 * 广告错误：错误码与错误信息。
 */
public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
