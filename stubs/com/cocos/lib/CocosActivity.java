/*
 * Stand-in for the Cocos engine's activity (the engine and its game view are not rebuilt here):
 * it only makes itself the activity that GlobalObject hands out.
 */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalObject.setActivity(this);
    }
}
