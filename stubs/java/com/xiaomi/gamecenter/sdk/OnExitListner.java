package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Xiaomi game-centre SDK's exit callback; not the real SDK.
 */
public interface OnExitListner {

    void onExit(int code);
}
