/*
 * Abstract payment adapter built on BaseSDKAdapter and ChargeHandler. charge and the callback,
 * cancel, fail and success reports are each passed to a static ChargeHelper method, with this
 * adapter as the first argument. Each lifecycle, splash, logging, toast, exit and login-success
 * hook it overrides is passed to SdkLifecycleDefaults in the same way. Cancel, fail and success
 * each come in two forms, with and without a message, which map to ChargeHelper's WithMessage and
 * Default methods. The class keeps no state of its own.
 */
package cn.velretix.sdk.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import sdk.model.ChargeRequest;
import sdk.model.ExitEvent;
import sdk.model.ExitRequest;
import sdk.model.PayResultHolder;
import sdk.model.SdkInfo;

import app.sdk.callback.ChargeHandler;
import app.sdk.callback.ChargeHelper;
import app.sdk.callback.SdkLifecycleDefaults;

/**
 * Subclasses inherit the permission sets and request code from BaseSDKAdapter; nothing here adds
 * fields.
 */
public abstract class ChargeSDKAdapter extends BaseSDKAdapter implements ChargeHandler {

    @Override
    public String TAG() {
        // Gives the prefix used in BaseSDKAdapter's log lines for charge adapters.
        return SdkLifecycleDefaults.getTag(this);
    }

    @Override
    public boolean charge(ChargeRequest chargeRequest, PayResultHolder payResultHolder) {
        return ChargeHelper.charge(this, chargeRequest, payResultHolder);
    }

    @Override
    public void chargeCallback(PayResultHolder payResultHolder) {
        ChargeHelper.chargeCallback(this, payResultHolder);
    }

    @Override
    public void chargeCancel(PayResultHolder payResultHolder, String message) {
        ChargeHelper.chargeCancelWithMessage(this, payResultHolder, message);
    }

    /**
     * The form without a message goes to chargeCancelDefault instead.
     */
    public void chargeCancel(PayResultHolder payResultHolder) {
        ChargeHelper.chargeCancelDefault(this, payResultHolder);
    }

    @Override
    public void chargeFail(PayResultHolder payResultHolder, String message) {
        ChargeHelper.chargeFailWithMessage(this, payResultHolder, message);
    }

    @Override
    public void chargeFail(PayResultHolder payResultHolder) {
        ChargeHelper.chargeFailDefault(this, payResultHolder);
    }

    @Override
    public void chargeSuccess(PayResultHolder payResultHolder, String message) {
        ChargeHelper.chargeSuccessWithMessage(this, payResultHolder, message);
    }

    /**
     * The form without a message goes to chargeSuccessDefault.
     */
    public void chargeSuccess(PayResultHolder payResultHolder) {
        ChargeHelper.chargeSuccessDefault(this, payResultHolder);
    }

    @Override
    public boolean exit(ExitRequest exitRequest, ExitEvent exitEvent) {
        return SdkLifecycleDefaults.exit(this, exitRequest, exitEvent);
    }

    @Override
    public Activity getActivity() {
        return SdkLifecycleDefaults.getCurrentActivity(this);
    }

    @Override
    public void init(Context context) {
        SdkLifecycleDefaults.onAttachBaseContext(this, context);
    }

    @Override
    public boolean initAppActivity(final Activity activity, Bundle savedInstanceState) {
        // Returns the result of SdkLifecycleDefaults.initAppActivity for this activity and saved
        // state.
        return SdkLifecycleDefaults.initAppActivity(this, activity, savedInstanceState);
    }

    @Override
    public boolean initAppliaction(final Application application) {
        return SdkLifecycleDefaults.initApplication(this, application);
    }

    @Override
    public boolean initSplashActivity(Activity activity, Bundle savedInstanceState) {
        return SdkLifecycleDefaults.initSplashActivity(this, activity, savedInstanceState);
    }

    @Override
    public void logD(String msg) {
        SdkLifecycleDefaults.logDebug(this, msg);
    }

    @Override
    public void logE(String msg) {
        SdkLifecycleDefaults.logError(this, msg);
    }

    @Override
    public void logI(String msg) {
        SdkLifecycleDefaults.logInfo(this, msg);
    }

    @Override
    public void logW(String msg) {
        SdkLifecycleDefaults.logWarning(this, msg);
    }

    @Override
    public void loginGameSuccess(SdkInfo sdkInfo) {
        SdkLifecycleDefaults.onLoginSuccess(this, sdkInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are passed on unchanged.
        SdkLifecycleDefaults.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        SdkLifecycleDefaults.onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns SdkLifecycleDefaults.onKeyDown's answer for this key and event.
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
        // The request code, permissions and grant results are passed on unchanged.
        SdkLifecycleDefaults.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        SdkLifecycleDefaults.onRestart(this);
    }

    @Override
    public void onResume() {
        SdkLifecycleDefaults.onResume(this);
    }

    @Override
    public void onSplashConfigurationChanged(Configuration newConfig) {
        // The splash hooks from here to onSplashStop each call the matching onSplash method of
        // SdkLifecycleDefaults.
        SdkLifecycleDefaults.onSplashConfigurationChanged(this, newConfig);
    }

    @Override
    public void onSplashDestroy() {
        SdkLifecycleDefaults.onSplashDestroy(this);
    }

    @Override
    public void onSplashNewIntent(Intent intent) {
        SdkLifecycleDefaults.onSplashNewIntent(this, intent);
    }

    @Override
    public void onSplashPause() {
        SdkLifecycleDefaults.onSplashPause(this);
    }

    @Override
    public void onSplashRestart() {
        SdkLifecycleDefaults.onSplashRestart(this);
    }

    @Override
    public void onSplashResume() {
        SdkLifecycleDefaults.onSplashResume(this);
    }

    @Override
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

    @Override
    public void showToast(String message) {
        // Short toast through SdkLifecycleDefaults.showShortToast; showToastLong below uses
        // showLongToast.
        SdkLifecycleDefaults.showShortToast(this, message);
    }

    @Override
    public void showToastLong(String message) {
        SdkLifecycleDefaults.showLongToast(this, message);
    }

}
