package cn.velretix.guandan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.JsbBridgeWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its manifest as AppStart does, and plays the script's side of the bridge:
 * every event native sends is kept as "eventName argument".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final List<String> replies = new ArrayList<>();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        JsbBridgeWrapper.getInstance().setScriptSide((eventName, arg) -> replies.add(eventName + " " + arg));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** The engine's listeners live as long as the process; each test starts the app anew. */
    @After
    public void clearBridge() {
        JsbBridgeWrapper.getInstance().removeAllListeners();
    }

    protected void call(String eventName, String arg) {
        JsbBridgeWrapper.getInstance().dispatchEventToNative(eventName, arg);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
