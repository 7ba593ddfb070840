/*
 * Connects a login-and-payment channel by extending LoginAndPaySDKAdapter, with one lazily built
 * instance reached through getInstance. Lifecycle, splash, application, exit, toast, logging and
 * activity calls go to SdkLifecycleDefaults, login and logout results go to LoginHelper, and
 * charge results go to ChargeHelper. Each of these calls passes this instance. login and charge
 * return early on a non-null request: login returns true with no further call, while charge first
 * reports through chargeCallback. Only a null request reaches the superclass. logout and
 * supportRealNameAuth always defer to the superclass.
 */
package cn.velretix.sdk.third.template;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.velretix.sdk.third.LoginAndPaySDKAdapter;

import app.sdk.callback.ChargeHelper;
import app.sdk.callback.LoginHelper;
import app.sdk.callback.SdkLifecycleDefaults;

import sdk.constants.LoginPlatform;

import sdk.model.ChargeRequest;
import sdk.model.ExitEvent;
import sdk.model.ExitRequest;
import sdk.model.ExitResult;
import sdk.model.ExitSession;
import sdk.model.LoginRequest;
import sdk.model.LoginResponse;
import sdk.model.PayResultHolder;
import sdk.model.SdkInfo;

public class LoginAndPayTemplate extends LoginAndPaySDKAdapter {

    /**
     * Abstract and never instantiated. The static field is initialized on the first call to get,
     * so one instance is created lazily and thread-safely by the JVM.
     */
    private static abstract class LoginAndPayInstanceHolder {
        private final static LoginAndPayTemplate instance = new LoginAndPayTemplate();

        static LoginAndPayTemplate get() {
            return instance;
        }
    }

    /**
     * Every caller receives the same instance, built the first time this runs.
     */
    public static LoginAndPayTemplate getInstance() {
        return LoginAndPayInstanceHolder.get();
    }

    /**
     * Private so that getInstance is the only source of instances. Construction does no work.
     */
    private LoginAndPayTemplate() {

    }

    @Override
    public String TAG() {
        return SdkLifecycleDefaults.getTag(this);
    }

    @Override
    public boolean initAppliaction(Application application) {
        // Application setup returns the helper's boolean rather than a fixed value.
        return SdkLifecycleDefaults.initApplication(this, application);
    }

    @Override
    public boolean initSplashActivity(final Activity activity, Bundle savedInstance) {
        return SdkLifecycleDefaults.initSplashActivity(this, activity, savedInstance);
    }

    @Override
    public void onSplashResume() {
        SdkLifecycleDefaults.onSplashResume(this);
    }

    @Override
    public void onSplashPause() {
        SdkLifecycleDefaults.onSplashPause(this);
    }

    @Override
    public void onSplashStop() {
        SdkLifecycleDefaults.onSplashStop(this);
    }

    @Override
    public void onSplashDestroy() {
        SdkLifecycleDefaults.onSplashDestroy(this);
    }

    @Override
    public void onSplashRestart() {
        SdkLifecycleDefaults.onSplashRestart(this);
    }

    @Override
    public void onSplashNewIntent(Intent intent) {
        SdkLifecycleDefaults.onSplashNewIntent(this, intent);
    }

    @Override
    public boolean initAppActivity(Activity activity, Bundle savedInstance) {
        // App-activity setup also returns the helper's result, so a false is passed back to the
        // caller.
        return SdkLifecycleDefaults.initAppActivity(this, activity, savedInstance);
    }

    @Override
    public void onSplashConfigurationChanged(Configuration newConfig) {
        SdkLifecycleDefaults.onSplashConfigurationChanged(this, newConfig);
    }

    @Override
    public void init(Context context) {
        // init maps to the helper's onAttachBaseContext hook.
        SdkLifecycleDefaults.onAttachBaseContext(this, context);
    }

    @Override
    public boolean login(LoginRequest loginRequest, LoginResponse loginResponse) {
        // A non-null request returns true at once. loginResponse is left untouched and no login
        // callback is invoked from this method on that path.
        if (loginRequest != null) {
            return true;
        }
        // Reached only when loginRequest is null, and then super.login decides the result.
        return super.login(loginRequest, loginResponse);
    }

    @Override
    public boolean exit(ExitRequest exitRequest, ExitEvent exitEvent) {
        // Exit goes to SdkLifecycleDefaults.exit instead of the superclass, and its boolean is
        // returned unchanged.
        return SdkLifecycleDefaults.exit(this, exitRequest, exitEvent);
    }

    @Override
    public boolean logout(ExitSession exitSession, ExitResult exitResult) {
        // Logout keeps the superclass behaviour, while logoutCallback below reports results
        // through LoginHelper.
        return super.logout(exitSession, exitResult);
    }

    @Override
    public boolean charge(ChargeRequest chargeRequest, PayResultHolder payResultHolder) {
        // Example: charge(req, holder) with a non-null req calls chargeCallback(holder), which
        // passes holder to ChargeHelper.chargeCallback, and then returns true. This method does
        // not modify holder, and super.charge is skipped.
        if (chargeRequest != null) {
            chargeCallback(payResultHolder);
            return true;
        }
        // Reached only when chargeRequest is null.
        return super.charge(chargeRequest, payResultHolder);
    }

    @Override
    public void onStart() {
        SdkLifecycleDefaults.onStart(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkLifecycleDefaults.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onLowMemory() {
        SdkLifecycleDefaults.onLowMemory(this);
    }

    @Override
    public void onPause() {
        SdkLifecycleDefaults.onPause(this);
    }

    @Override
    public void onDestroy() {
        SdkLifecycleDefaults.onDestroy(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        SdkLifecycleDefaults.onActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SdkLifecycleDefaults.onNewIntent(this, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return SdkLifecycleDefaults.onKeyDown(this, keyCode, event);
    }

    @Override
    public void onResume() {
        SdkLifecycleDefaults.onResume(this);
    }

    @Override
    public void onRestart() {
        SdkLifecycleDefaults.onRestart(this);
    }

    @Override
    public void onStop() {
        SdkLifecycleDefaults.onStop(this);
    }

    @Override
    public void chargeSuccess(PayResultHolder successHolder) {
        // Each charge outcome has two overloads. Without a message it maps to the helper's Default
        // variant, and with a message it maps to the WithMessage variant.
        ChargeHelper.chargeSuccessDefault(this, successHolder);
    }

    @Override
    public void chargeSuccess(PayResultHolder successHolder, String msg) {
        ChargeHelper.chargeSuccessWithMessage(this, successHolder, msg);
    }

    @Override
    public void chargeFail(PayResultHolder failHolder) {
        ChargeHelper.chargeFailDefault(this, failHolder);
    }

    @Override
    public void chargeFail(PayResultHolder failHolder, String msg) {
        ChargeHelper.chargeFailWithMessage(this, failHolder, msg);
    }

    @Override
    public void chargeCallback(PayResultHolder payResultHolder) {
        // charge uses this same entry point on its non-null path, so editing this method also
        // changes what a caller of charge sees.
        ChargeHelper.chargeCallback(this, payResultHolder);
    }

    @Override
    public void chargeCancel(PayResultHolder cancelHolder, String msg) {
        ChargeHelper.chargeCancelWithMessage(this, cancelHolder, msg);
    }

    @Override
    public void chargeCancel(PayResultHolder cancelHolder) {
        ChargeHelper.chargeCancelDefault(this, cancelHolder);
    }

    @Override
    public void loginSuccess(LoginResponse response, String msg) {
        // The overloads that take msg call LoginHelper's WithMessage variant, or WithReason for
        // authorize-cancel. The one-argument overloads further down call the plain variant.
        LoginHelper.loginSuccessWithMessage(this, response, msg);
    }

    @Override
    public void loginLocalAccount(LoginResponse response, String msg) {
        LoginHelper.loginLocalAccountWithMessage(this, response, msg);
    }

    @Override
    public void loginAuthorizeCancel(LoginResponse response, String msg) {
        LoginHelper.authorizeCancelWithReason(this, response, msg);
    }

    @Override
    public void loginFail(LoginResponse failResponse, String msg) {
        LoginHelper.failedWithMessage(this, failResponse, msg);
    }

    @Override
    public void loginNotInstalled(LoginResponse failResponse, String msg) {
        LoginHelper.notInstalledWithMessage(this, failResponse, msg);
    }

    @Override
    public void loginCancel(LoginResponse cancelResponse, String msg) {
        LoginHelper.cancelWithMessage(this, cancelResponse, msg);
    }

    @Override
    public void loginException(LoginResponse excetionResponse, String msg) {
        LoginHelper.exceptionWithMessage(this, excetionResponse, msg);
    }

    @Override
    public void loginSuccess(LoginResponse successResponse) {
        // One-argument login callbacks start here. Each one passes only this instance and the
        // response.
        LoginHelper.loginSuccess(this, successResponse);
    }

    @Override
    public void loginLocalAccount(LoginResponse response) {
        LoginHelper.loginLocalAccount(this, response);
    }

    @Override
    public void loginAuthorizeCancel(LoginResponse authCancelResponse) {
        LoginHelper.authorizeCancel(this, authCancelResponse);
    }

    @Override
    public void loginFail(LoginResponse failResponse) {
        LoginHelper.failed(this, failResponse);
    }

    @Override
    public void loginNotInstalled(LoginResponse failReponse) {
        LoginHelper.notInstalled(this, failReponse);
    }

    @Override
    public void loginCancel(LoginResponse cancelResponse) {
        LoginHelper.cancel(this, cancelResponse);
    }

    @Override
    public void loginException(LoginResponse exceptionResponse) {
        LoginHelper.exception(this, exceptionResponse);
    }

    @Override
    public void loginGameSuccess(SdkInfo sdkInfo) {
        // Goes to SdkLifecycleDefaults, not LoginHelper, so it is separate from the login result
        // callbacks.
        SdkLifecycleDefaults.onLoginSuccess(this, sdkInfo);
    }

    @Override
    public void logoutCallback(ExitResult logoutResult) {
        // Logout and exit notifications both go to LoginHelper with this instance.
        LoginHelper.onLogoutCallback(this, logoutResult);
    }

    @Override
    public void exitCallback(ExitEvent exitEvent) {
        LoginHelper.onExit(this, exitEvent);
    }


    @Override
    public LoginPlatform getLoginType() {
        // The platform is resolved by LoginHelper for this adapter instead of being fixed here.
        return LoginHelper.getLoginType(this);
    }

    @Override
    public boolean supportRealNameAuth() {
        // Returns the superclass answer unchanged.
        return super.supportRealNameAuth();
    }


    @Override
    public void showToast(String msg) {
        // Short and long toasts differ only in which helper method is chosen.
        SdkLifecycleDefaults.showShortToast(this, msg);
    }

    @Override
    public void showToastLong(String msg) {
        SdkLifecycleDefaults.showLongToast(this, msg);
    }

    @Override
    public void logD(String msg) {
        // The four log levels each map to one SdkLifecycleDefaults method, and the message is
        // passed through as given.
        SdkLifecycleDefaults.logDebug(this, msg);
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
    public void logE(String msg) {
        SdkLifecycleDefaults.logError(this, msg);
    }

    @Override
    public Activity getActivity() {
        // Looked up through SdkLifecycleDefaults on every call. This class keeps no activity
        // reference.
        return SdkLifecycleDefaults.getCurrentActivity(this);
    }

}
