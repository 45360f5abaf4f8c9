/*
 * Callback that delivers a list of game notices on success, or an error code and message on
 * failure.
 */
package com.synono.sdk.openapi.base.open.listener;

import com.synono.sdk.openapi.base.open.bean.GameNotice;

import java.util.List;

/**
 * 游戏公告回调
 */
public interface GameNoticeListener {

    void onSuccess(List<GameNotice> noticeList);

    void onFailure(int errorCode, String errorMessage);
}
