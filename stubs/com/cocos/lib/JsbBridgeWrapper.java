/*
 * Stand-in for the Cocos engine's script bridge (the script engine is not rebuilt here). Native
 * code registers listeners and dispatches events to the script as in the engine; the script's
 * side is played by dispatchEventToNative and a ScriptSide that receives what native sends.
 */
package com.cocos.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsbBridgeWrapper {

    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    /** The script's end of the bridge. */
    public interface ScriptSide {
        void onNativeEvent(String eventName, String arg);
    }

    private static final JsbBridgeWrapper instance = new JsbBridgeWrapper();

    private final Map<String, List<OnScriptEventListener>> listeners = new HashMap<>();
    private ScriptSide scriptSide;

    public static JsbBridgeWrapper getInstance() {
        return instance;
    }

    public void addScriptEventListener(String eventName, OnScriptEventListener listener) {
        listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(listener);
    }

    /**
     * An event sent while no ScriptSide is set is silently dropped in this stub, whereas the Cocos
     * engine passes it through its JsbBridge to the script engine.
     */
    public void dispatchEventToScript(String eventName, String arg) {
        if (scriptSide != null) {
            scriptSide.onNativeEvent(eventName, arg);
        }
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public void setScriptSide(ScriptSide side) {
        scriptSide = side;
    }

    /** A call from the script: every listener registered under the name receives the argument. */
    public void dispatchEventToNative(String eventName, String arg) {
        List<OnScriptEventListener> registered = listeners.get(eventName);
        if (registered == null) {
            return;
        }
        for (OnScriptEventListener listener : new ArrayList<>(registered)) {
            listener.onScriptEvent(arg);
        }
    }
}
