/*
 * Default bodies for SdkPlugin methods, each static and taking the plugin as first argument so an
 * implementing class can delegate to it. Most lifecycle defaults only log through the plugin's
 * logI; the init and exit defaults also return false. The log helpers prefix the plugin's TAG(),
 * the toast helpers use its getActivity() as context, and onKeyDown shows an exit confirmation on
 * the back key.
 */
package app.sdk.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.Arrays;

import app.bridge.Logger;
import sdk.bridge.SdkManager;
import sdk.model.ExitEvent;
import sdk.model.ExitRequest;
import sdk.model.SdkInfo;

/** default methods for {@link SdkPlugin}. */
public abstract class SdkLifecycleDefaults {

    /**
     * Does nothing; a plugin that needs the base context must supply its own body.
     */
    public static void onAttachBaseContext(SdkPlugin adapter, Context base) {
    }
    

    public static boolean initApplication(SdkPlugin adapter, Application app) {
        adapter.logI("initAppliaction");
        // Like the other init defaults, this logs and returns false without touching its argument.
        return false;
    }

    public static boolean initAppActivity(SdkPlugin adapter, Activity activity, Bundle savedInstanceState) {
        adapter.logI("initAppActivity");
        return false;
    }

    public static boolean initSplashActivity(SdkPlugin adapter, Activity activity, Bundle savedInstanceState) {
        adapter.logI("initSplashActivity");
        return false;
    }

    /** lifecycle. */
    public static void onPause(SdkPlugin adapter) {
        adapter.logI("onPause");
    }

    /** lifecycle. */
    public static void onResume(SdkPlugin adapter) {
        adapter.logI("onResume");
    }

    /** lifecycle. */
    public static void onStart(SdkPlugin adapter) {
        adapter.logI("onStart");
    }

    /** lifecycle. */
    public static void onSplashDestroy(SdkPlugin adapter) {
        adapter.logI("onSplashDestroy");
    }

    /** lifecycle. */
    public static void onDestroy(SdkPlugin adapter) {
        adapter.logI("onDestroy");
    }

    /** lifecycle. */
    public static void onSplashConfigurationChanged(SdkPlugin adapter, Configuration newConfig) {
        adapter.logI("onSplashConfigurationChanged newConfig=" + newConfig);
    }

    /** lifecycle. */
    public static void onActivityResult(SdkPlugin adapter, int requestCode, int resultCode, Intent data) {
        // The Intent is concatenated through its toString, and a null Intent prints as "null"
        // rather than throwing.
        adapter.logI("onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);

    }

    /** lifecycle. */
    public static void onNewIntent(SdkPlugin adapter, Intent intent) {
        adapter.logI("onNewIntent");
    }

    /** lifecycle. */
    public static void onSplashNewIntent(SdkPlugin adapter, Intent intent) {
        adapter.logI("onSplashNewIntent");
    }

    /** 内存不足. */
    public static void onLowMemory(SdkPlugin adapter) {
    }

    /** lifecycle. */
    public static void onRequestPermissionsResult(SdkPlugin adapter, int requestCode, String[] permissions,
            int[] grantResults) {
        // Arrays.toString prints element contents, for example [android.permission.CAMERA] and
        // [0], and prints "null" for a null array.
        adapter.logI("onRequestPermissionsResult requestCode=" + requestCode + ",permissions=" + Arrays.toString(permissions) + ",grantResults="
                + Arrays.toString(grantResults));
    }

    /** lifecycle. */
    public static void onRestart(SdkPlugin adapter) {
        adapter.logI("onRestart");
    }

    /** lifecycle. */
    public static void onSplashRestart(SdkPlugin adapter) {
        adapter.logI("onSplashRestart");
    }

    /** lifecycle. */
    public static void onSplashResume(SdkPlugin adapter) {
        adapter.logI("onSplashResume");
    }

    /** lifecycle. */
    public static void onSplashPause(SdkPlugin adapter) {
        adapter.logI("onSplashPause");
    }

    /** lifecycle. */
    public static void onSplashStop(SdkPlugin adapter) {
        adapter.logI("onSplashStop");
    }

    public static String getTag(SdkPlugin adapter) {
        // Builds the same kind of tag as the settings jumpers: runtime simple name plus "...", for
        // example "MyPlugin...".
        return adapter.getClass().getSimpleName() + "...";
    }

    public static void logDebug(SdkPlugin adapter, String msg) {
        // Each log helper prepends TAG(), so logDebug(p, "x") with a TAG of "MyPlugin..." logs
        // "MyPlugin...x".
        Logger.d(adapter.TAG() + msg);
    }

    public static void logError(SdkPlugin adapter, String msg) {
        Logger.e(adapter.TAG() + msg);
    }

    public static void logInfo(SdkPlugin adapter, String msg) {
        Logger.i(adapter.TAG() + msg);
    }

    public static void logWarning(SdkPlugin adapter, String msg) {
        Logger.w(adapter.TAG() + msg);
    }

    public static void showShortToast(SdkPlugin adapter, String msg) {
        // The toast uses the plugin's activity as context, so getActivity() must return a non-null
        // context.
        Toast.makeText(adapter.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(SdkPlugin adapter, String msg) {
        Toast.makeText(adapter.getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public static boolean onKeyDown(SdkPlugin adapter, int keyCode, KeyEvent event) {
        adapter.logI("onKeyDown keyCode=" + keyCode);
        // The activity is read into a final local so the anonymous click listener below can finish
        // it.
        final Activity activity = adapter.getActivity();
        // Only a back-key press-down is handled; the up event and every other key return false,
        // leaving the event unconsumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            new AlertDialog.Builder(activity).setMessage("是否退出游戏？").setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming finishes the activity and then kills the app's own process by
                    // pid; the negative button only dismisses the dialog.
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }).create().show();
            // Returning true marks the back press as consumed even before the user picks a button.
            return true;
        }
        return false;
    }

    public static boolean exit(SdkPlugin adapter, ExitRequest exitRequest, ExitEvent exitEvent) {
        adapter.logI("exit");
        // Returns false without acting on the request or event.
        return false;
    }

    public static Activity getCurrentActivity(SdkPlugin adapter) {
        // Prefers the activity held by SdkManager and falls back to its current activity only when
        // that is null; if both are null the result is null.
        Activity activity = SdkManager.getInstance().getActivity();
        if (activity == null) {
            activity = SdkManager.getInstance().getCurrentActivity();
        }
        return activity;
    }

    public static void onLoginSuccess(SdkPlugin adapter, SdkInfo sdk) {
        adapter.logI("onLoginSuccess " + sdk);
    }

    /** lifecycle. */
    public static void onStop(SdkPlugin adapter) {
        adapter.logI("onStop");
    }

}
