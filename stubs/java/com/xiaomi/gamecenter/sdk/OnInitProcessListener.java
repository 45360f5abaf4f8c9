package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * Stand-in for the Xiaomi game-centre SDK's init callback; not the real SDK.
 */
public interface OnInitProcessListener {

    void finishInitProcess(List<String> rst, int code);

    void onMiSplashEnd();
}
