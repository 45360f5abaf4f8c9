/*
 * Singleton that holds the role info the game reported most recently. setGameInfo replaces the
 * whole object, and getGameInfo returns that same object rather than a copy, so a change made to
 * it is seen by every reader.
 */
package com.synono.sdk.openapi.base.open.helper;

import com.synono.sdk.openapi.base.open.bean.JYGameInfo;

/**
 * 游戏角色信息帮助类，保存游戏最近一次上报的角色信息
 */
public class GameInfoHelper {

    public volatile static GameInfoHelper instance;

    public volatile JYGameInfo gameInfo;

    public static GameInfoHelper getInstance() {
        if (instance == null) {
            synchronized (GameInfoHelper.class) {
                if (instance == null) {
                    instance = new GameInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @return 游戏角色信息，尚未上报时为 null
     */
    public JYGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(JYGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
