/*
 * Base for the SDK adapters, implementing SdkPlugin. It keeps two permission sets and a request
 * code fixed per instance. It reads the user id and nick name from the GameInfoHolder singleton.
 * Most lifecycle, splash, logging, toast, exit and login-success hooks are passed to static
 * SdkLifecycleDefaults methods with this adapter as the first argument. Permissions must be added
 * with addNeedPermission or addChoosePermission before checkAndRequestPermissions or
 * checkPermissions run, since both return true at once while the sets are empty. Several hooks,
 * such as onBackPressed, onSaveInstanceState and setGLSurfaceView, have empty bodies here.
 */
package cn.velretix.sdk.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

import sdk.constants.SdkConstants;

import sdk.model.ExitEvent;
import sdk.model.ExitRequest;
import sdk.model.SdkInfo;

import app.bridge.AppNavigator;
import app.bridge.GameInfoHolder;
import app.bridge.Logger;
import app.bridge.PermissionHelper;

import app.sdk.callback.SdkLifecycleDefaults;
import app.sdk.callback.SdkPlugin;

/**
 * 你可以继承BaseSDKAdapter
 */

public abstract class BaseSDKAdapter implements SdkPlugin {

    /**
     * Set only through setSDKEnum, so getSDKEnum returns null until that has been called.
     */
    private SdkConstants.AdAdapter sdkEnum;

    /**
     * addChoosePermission skips anything already in this set. addNeedPermission, however, never
     * removes from choosePermissions, so a permission added as optional first and as required
     * later ends up in both sets.
     */
    private final Set<String> needPermissions = new HashSet<>();
    private final Set<String> choosePermissions = new HashSet<>();
    /**
     * Fixed at construction from hashCode(), and sent with every PermissionHelper request from
     * this instance. If a subclass overrides hashCode, that override runs before the subclass
     * constructor body has set its own fields.
     */
    private final int requestCode;

    public BaseSDKAdapter() {
        this.requestCode = hashCode();
    }

    /**
     * Builds a new array on every call and never returns null: an empty set gives a length-0
     * array. HashSet order is unspecified, so the array order may differ from the order in which
     * permissions were added.
     */
    private String[] getPermissions(Set<String> permissions) {
        if (permissions.isEmpty()) {
            return new String[0];
        }
        return permissions.toArray(new String[permissions.size()]);
    }

  @Override
    public String TAG() {
        return SdkLifecycleDefaults.getTag(this);
    }

    /**
     * 保存可选的动态权限，在checkAndRequestPermissions时一并申请
     */
    public final void addChoosePermission(String permission) {
        // TAG() is joined to the text with no separator, and the line is logged even when the
        // permission is then ignored as a duplicate.
        Logger.i(TAG() + "addChoosePermission permission=" + permission);
        // A permission that is already required, or already optional, is not added again.
        if (!needPermissions.contains(permission) && !choosePermissions.contains(permission)) {
            choosePermissions.add(permission);
        }
    }

    /**
     * 保存必需的动态权限，在checkAndRequestPermissions时申请
     */
    public final void addNeedPermission(String permission) {
        Logger.i(TAG() + "addNeedPermission permission=" + permission);
        // Duplicates are ignored; the permission is not taken out of choosePermissions if it is
        // already there.
        if (!needPermissions.contains(permission)) {
            needPermissions.add(permission);
        }
    }

    /**
     * Only logs; the application argument is not used.
     */
    public void attachBaseContext(Application application) {
        Logger.i(TAG() + "attachBaseContext");
    }

    /**
     * With nothing registered, returns true without logging or calling PermissionHelper.
     */
    public boolean checkAndRequestPermissions(Activity activity) {
        // Both sets are checked, so a single optional permission is enough to reach
        // PermissionHelper.
        if (needPermissions.isEmpty() && choosePermissions.isEmpty()) {
            return true;
        }
        Logger.i(TAG() + "checkAndRequestPermissions");
        // Returns PermissionHelper's result as is. The required and optional arrays are passed
        // separately, along with this instance's request code.
        return PermissionHelper.getInstance().checkAndRequestPermissions(activity,
                getRequestCode(),
                getNeedPermissions(),
                getChoosePermissions());
    }

    /**
     * Only verifies, never requests, and only the required set is verified. If just optional
     * permissions are registered, an empty array is what gets verified.
     */
    public boolean checkPermissions(Activity activity) {
        if (needPermissions.isEmpty() && choosePermissions.isEmpty()) {
            return true;
        }
        return PermissionHelper.getInstance().verifyPermissions(activity, getNeedPermissions());
    }

    /**
     * Empty hook: touch events are ignored at this level.
     */
    public void dispatchTouchEvent(MotionEvent ev) {

    }

    @Override
    public boolean exit(ExitRequest exitRequest, ExitEvent exitEvent) {
        return SdkLifecycleDefaults.exit(this, exitRequest, exitEvent);
    }

    @Override
    public Activity getActivity() {
        return SdkLifecycleDefaults.getCurrentActivity(this);
    }

    public final String[] getChoosePermissions() {
        return getPermissions(choosePermissions);
    }

    public final String[] getNeedPermissions() {
        return getPermissions(needPermissions);
    }

    /**
     * Returns the nick name from the held game info. When there is no info or the nick name is
     * empty, it returns the user id as text. For example, it gives "0" when no game info is held
     * at all.
     */
    public final String getNickName() {
        SdkInfo baseGameInfo = GameInfoHolder.getInstance().getBaseGameInfo();
        if (baseGameInfo == null || TextUtils.isEmpty(baseGameInfo.getNickName())) {
            // "" + long turns the id into decimal text, for example 12345 into "12345"; getUserId
            // reads the holder a second time.
            return "" + getUserId();
        }
        return baseGameInfo.getNickName();
    }

    @Override
    public final int getRequestCode() {
        return requestCode;
    }

    @Override
    public SdkConstants.AdAdapter getSDKEnum() {
        return sdkEnum;
    }

    /**
     * Returns 0 when no game info is held; otherwise returns the held info's user id.
     */
    public final long getUserId() {
        SdkInfo baseGameInfo = GameInfoHolder.getInstance().getBaseGameInfo();
        if (baseGameInfo == null) {
            return 0;
        }
        return baseGameInfo.getUserId();
    }

    /**
     * Passes the activity on to AppNavigator.toAppActivity.
     */
    public final void goToMain(Activity activity) {
        AppNavigator.toAppActivity(activity);
    }

    public void init(Context context) {
        // This is separate from attachBaseContext(Application), which only logs.
        SdkLifecycleDefaults.onAttachBaseContext(this, context);
    }

    @Override
    public boolean initAppActivity(Activity activity, Bundle savedInstanceState) {
        return SdkLifecycleDefaults.initAppActivity(this, activity, savedInstanceState);
    }

    @Override
    public boolean initAppliaction(final Application application) {
        return SdkLifecycleDefaults.initApplication(this, application);
    }

    public boolean initSplashActivity(Activity activity, Bundle savedInstanceState) {
        return SdkLifecycleDefaults.initSplashActivity(this, activity, savedInstanceState);
    }

    public void logD(String msg) {
        SdkLifecycleDefaults.logDebug(this, msg);
    }

    public void logE(String msg) {
        SdkLifecycleDefaults.logError(this, msg);
    }

    @Override
    public void logI(String msg) {
        SdkLifecycleDefaults.logInfo(this, msg);
    }

    public void logW(String msg) {
        SdkLifecycleDefaults.logWarning(this, msg);
    }

    @Override
    public void loginGameSuccess(SdkInfo sdkInfo) {
        SdkLifecycleDefaults.onLoginSuccess(this, sdkInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkLifecycleDefaults.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Empty by default, like onConfigurationChanged, onRestoreInstanceState and
     * onSaveInstanceState below.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onDestroy() {
        SdkLifecycleDefaults.onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return SdkLifecycleDefaults.onKeyDown(this, keyCode, event);
    }

    @Override
    public void onLowMemory() {
        SdkLifecycleDefaults.onLowMemory(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SdkLifecycleDefaults.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        SdkLifecycleDefaults.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkLifecycleDefaults.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        SdkLifecycleDefaults.onRestart(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        SdkLifecycleDefaults.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Only logs; no state is cleared.
     */
    public void onShutdown() {
        Logger.i(TAG() + "onShutdown");
    }

    public void onSplashConfigurationChanged(Configuration newConfig) {
        SdkLifecycleDefaults.onSplashConfigurationChanged(this, newConfig);
    }

    public void onSplashDestroy() {
        SdkLifecycleDefaults.onSplashDestroy(this);
    }

    public void onSplashNewIntent(Intent intent) {
        SdkLifecycleDefaults.onSplashNewIntent(this, intent);
    }

    public void onSplashPause() {
        SdkLifecycleDefaults.onSplashPause(this);
    }

    public void onSplashRestart() {
        SdkLifecycleDefaults.onSplashRestart(this);
    }

    public void onSplashResume() {
        SdkLifecycleDefaults.onSplashResume(this);
    }

    public void onSplashStop() {
        SdkLifecycleDefaults.onSplashStop(this);
    }

    @Override
    public void onStart() {
        SdkLifecycleDefaults.onStart(this);
    }

    @Override
    public void onStop() {
        SdkLifecycleDefaults.onStop(this);
    }

    /**
     * The view is ignored at this level.
     */
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {

    }

    @Override
    public void setSDKEnum(SdkConstants.AdAdapter sdkEnum) {
        // Overwrites any earlier value; null is stored as given.
        this.sdkEnum = sdkEnum;
    }

    /**
     * Does nothing with the share parameters at this level.
     */
    public void shareForMiniGame(String shareParams) {

    }

    public void showToast(String message) {
        SdkLifecycleDefaults.showShortToast(this, message);
    }

    public void showToastLong(String message) {
        SdkLifecycleDefaults.showLongToast(this, message);
    }



}
