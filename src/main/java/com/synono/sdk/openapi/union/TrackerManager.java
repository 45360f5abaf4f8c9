/*
 * Lazily creates one shared tracker and passes each event name to the BI helper as a log.
 */
package com.synono.sdk.openapi.union;

import com.synono.sdk.openapi.base.open.helper.BISysHelper;

import java.util.HashMap;

/**
 * 事件追踪：每个事件上报一条 BI 日志
 */
public class TrackerManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object.
     */
    public static volatile TrackerManager manager;

    public static TrackerManager getInstance() {
        if (manager == null) {
            synchronized (TrackerManager.class) {
                if (manager == null) {
                    manager = new TrackerManager();
                }
            }
        }
        return manager;
    }

    public void trackEvent(String event) {
        BISysHelper.getInstance().sendLog(event, new HashMap<>());
    }
}
