package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the Xiaomi game-centre SDK's login callback; not the real SDK.
 */
public interface OnLoginProcessListener {

    void finishLoginProcess(int code, MiAccountInfo info);
}
