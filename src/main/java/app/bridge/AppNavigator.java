/*
 * Starts the launcher activity from a given activity, taking its class from
 * NativeUtils.getAppActivityClass, which returns AppActivity.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

public final class AppNavigator {

    /**
     * Starts the launcher activity from the given one.
     */
    public static void toAppActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NativeUtils.getAppActivityClass()));
    }

    private AppNavigator() {
    }
}
