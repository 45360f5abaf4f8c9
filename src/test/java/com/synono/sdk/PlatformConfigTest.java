/*
 * Checks four JYSDK platform queries (online config, A/B test, function switch and notices)
 * against PlatformServer's data. One Answers class implements all four listener types and appends
 * each result to a shared list in call order. The test can then wait on the list's size and
 * compare everything at once.
 */
package com.synono.sdk;

import static org.junit.Assert.assertEquals;

import com.synono.sdk.openapi.JYSDK;
import com.synono.sdk.openapi.base.open.bean.GameNotice;
import com.synono.sdk.openapi.base.open.listener.ABTestListener;
import com.synono.sdk.openapi.base.open.listener.FuncStatusListener;
import com.synono.sdk.openapi.base.open.listener.GameNoticeListener;
import com.synono.sdk.openapi.base.open.listener.OnlineConfigListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Online config, A/B test, function switch and notices from the platform stand-in's data. */
public class PlatformConfigTest extends SdkTest {

    /**
     * Shared by every Answers instance; each callback adds one entry.
     */
    private final List<Object> answers = new ArrayList<>();

    private class Answers implements OnlineConfigListener, ABTestListener, FuncStatusListener, GameNoticeListener {

        public void onSuccess(Map<String, String> map) {
            // Only share_Url is kept from the config map.
            answers.add(map.get("share_Url"));
        }

        public void onSuccess(String value) {
            answers.add(value);
        }

        public void onSuccess(boolean isOpen) {
            answers.add(isOpen);
        }

        public void onSuccess(List<GameNotice> noticeList) {
            // Notices are reduced to the count plus the first notice's id and name, so an empty
            // list would throw here.
            answers.add(noticeList.size() + " " + noticeList.get(0).id + " " + noticeList.get(0).name);
        }

        public void onFailure(int errorCode, String errorMessage) {
            // Failures are kept as the code and the message joined by a space.
            answers.add(errorCode + " " + errorMessage);
        }
    }

    private void await(int count) {
        waitFor(() -> answers.size() == count);
    }

    @Test
    public void eachCallGetsTheServersData() {
        JYSDK.getInstance().getOnlineConfig(new Answers());
        // Each call waits for its answer before the next call starts, so the list's order matches
        // the calls.
        await(1);
        JYSDK.getInstance().abTest("plan_1002", new Answers());
        await(2);
        JYSDK.getInstance().getFuncStatus("share", new Answers());
        await(3);
        JYSDK.getInstance().pullNotice(2, "zh", new Answers());
        await(4);
        assertEquals(List.of("https://share.platform.example/game/hckjpvz", "B", true, "2 1 开服公告"), answers);
    }

    @Test
    public void serverFailureCodeReachesOnFailure() {
        JYSDK.getInstance().abTest("no_such_plan", new Answers());
        await(1);
        // An unknown plan comes back through onFailure with the server's code 404 and its message.
        assertEquals(List.of("404 plan not found"), answers);
    }
}
