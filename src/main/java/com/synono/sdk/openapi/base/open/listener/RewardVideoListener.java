/*
 * Callback for reward video events, with a separate event for when the reward is verified.
 */
package com.synono.sdk.openapi.base.open.listener;

/**
 * 激励视频状态监听
 */
public interface RewardVideoListener {

    void onError(int code, String message);

    void onComplete();

    void onClick();

    void onClose();

    void onRewardVerify();
}
