/*
 * Each test gets a new AppActivity, taken through setup to the resumed state, with the script side
 * of JsbBridgeWrapper replaced by a recorder. call plays a script event and
 * answerPermissionRequest plays the user's answer. Both drain the main looper afterwards, so
 * posted work such as toasts and the next permission dialog has run before the test asserts.
 */
package cn.velretix.guandan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cocos.lib.JsbBridgeWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app from its manifest as AppStart does, and plays the script's side of the bridge:
 * every event native sends is kept as "eventName argument".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Filled in order of arrival; tests clear it when they want only the replies to one call.
     */
    protected final List<String> replies = new ArrayList<>();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        // Installed before the activity is built, so replies sent during startup are recorded too.
        JsbBridgeWrapper.getInstance().setScriptSide((eventName, arg) -> replies.add(eventName + " " + arg));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** The engine's listeners live as long as the process; each test starts the app anew. */
    @After
    public void clearBridge() {
        JsbBridgeWrapper.getInstance().removeAllListeners();
    }

    /**
     * The user answers the system's last permission request; the answer comes back to the
     * activity the way the system delivers it.
     */
    protected void answerPermissionRequest(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all equal, since the user is modeled as granting or
        // denying the whole request at once.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting in the shadow application as well makes later checkSelfPermission calls
            // agree with the answer; a denial leaves earlier grants untouched.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The answer goes through the result dispatch Activity uses for permission requests, so
        // onRequestPermissionsResult runs with the request's own code.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void call(String eventName, String arg) {
        JsbBridgeWrapper.getInstance().dispatchEventToNative(eventName, arg);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
