/*
 * Connects the engine's activity to SdkManager and the permission classes. Each lifecycle callback
 * runs the engine's handling through super first, then forwards the same arguments to SdkManager.
 * Activity results go to PermissionManager first and reach SdkManager only when PermissionManager
 * declines them. Permission answers are split by request code the same way, with PermissionHelper
 * as the last stop.
 */
package cn.velretix.guandan;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cocos.lib.CocosActivity;

import app.bridge.PermissionHelper;
import app.bridge.PermissionManager;
import sdk.bridge.SdkManager;
import sdk.constants.SdkConstants;

/**
 * The launcher activity. The game view is the engine's; this class hands the activity's
 * lifecycle, results and keys to SdkManager and the permission flow.
 */
public class AppActivity extends CocosActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so SdkManager receives the activity only once the engine's
        // own onCreate has finished.
        SdkManager.getInstance().initAppActivity(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.getInstance().onResume();
        // Back from the app's settings page: check the startup permissions again.
        if (PermissionManager.getInstance().isGoSetting()) {
            PermissionManager.getInstance().onDeniedPermissionResult();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkManager.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SdkManager.getInstance().onLowMemory();
    }

    @Override
    public void onBackPressed() {
        // SdkManager cannot stop the press, because its result is not checked and super always
        // runs afterwards.
        SdkManager.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true return consumes the key, so neither the engine nor the default handling sees it.
        if (SdkManager.getInstance().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A true return means PermissionManager took the result; only results it declines reach
        // SdkManager.
        if (!PermissionManager.getInstance().onActivityResult(requestCode, resultCode, data)) {
            SdkManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * The privacy agreement starts the startup permission flow; the flow's own request code goes
     * to PermissionManager, every other code to PermissionHelper's queue and the plugins.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This code's answer never reaches PermissionHelper, and init runs whether the user
        // granted or denied.
        if (requestCode == SdkConstants.PermissionRequestCode.SAVE_PRIVACY_POLICY.getCode()) {
            PermissionManager.getInstance().init();
        } else if (!PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
