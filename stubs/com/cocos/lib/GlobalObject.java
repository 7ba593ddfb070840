/*
 * Stand-in for the Cocos engine's GlobalObject (the engine is not rebuilt here): it holds the
 * engine's current activity, which CocosActivity sets when it is created.
 */
package com.cocos.lib;

import android.app.Activity;
import android.content.Context;

public class GlobalObject {
    private static Activity activity;

    static void setActivity(Activity current) {
        activity = current;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity;
    }
}
