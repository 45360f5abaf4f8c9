package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Cocos engine's Java-to-script bridge; not the real engine. There is no script
 * engine: each script is logged and kept in {@link #evaluated}.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static List<String> evaluated = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns nothing here, unlike the engine's native evalString, which returns an int.
     */
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
        evaluated.add(script);
    }
}
