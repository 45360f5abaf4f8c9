package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game-centre SDK's pay callback; not the real SDK.
 */
public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
