/*
 * Besides forwarded Android callbacks, plugins expose accessors that the helper classes in this
 * package call back into, so an implementation must return usable values from them.
 */
package app.sdk.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import sdk.constants.SdkConstants;
import sdk.model.ExitEvent;
import sdk.model.ExitRequest;
import sdk.model.SdkInfo;

/**
 * defines lifecycle and other callbacks of android.
 */
public interface SdkPlugin {
    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);

    void onLowMemory();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onStart();

    void onSaveInstanceState(Bundle outState);

    void onStop();

    void onBackPressed();


    boolean initAppActivity(Activity activity, Bundle bundle);

    boolean initAppliaction(Application application);

    void onPause();

    /** Perform any final cleanup before an activity is destroyed. */
    void onDestroy();

    /**
     * The lifecycle, login and charge defaults log through this method.
     */
    void logI(String msg);

    /**
     * Prefixed to every message by the SdkLifecycleDefaults log helpers.
     */
    String TAG();

    /**
     * LoginHelper.getLoginType reads the login platform from this value.
     */
    SdkConstants.AdAdapter getSDKEnum();

    void setSDKEnum(SdkConstants.AdAdapter sdkEnum);

    /**
     * Used as the context for toasts and the exit dialog in SdkLifecycleDefaults.
     */
    Activity getActivity();

    boolean exit(ExitRequest exitRequest, ExitEvent exitEvent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyDown(int keyCode, KeyEvent event);

    int getRequestCode();

    public void loginGameSuccess(SdkInfo sdk);
}
