/*
 * Connects a login-and-payment channel to the app by extending LoginAndPaySDKAdapter, with one
 * process-wide instance reached through getInstance. Lifecycle, splash-screen, toast, logging and
 * current-activity calls go to SdkLifecycleDefaults, login and logout results go to LoginHelper,
 * and charge results go to ChargeHelper. Every one of these calls passes this adapter as its first
 * argument. The application, app-activity, login, exit and charge entry points run the superclass
 * method first and then return true, whatever the superclass returned. The class declares no
 * fields of its own.
 */
package cn.velretix.sdk.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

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

public class UselessSDKAdapter extends LoginAndPaySDKAdapter {

    /**
     * Reads the instance held by UselessInstanceHolder. The JVM initializes that holder only on
     * this first access, so the adapter is built lazily and exactly once, and class initialization
     * makes this thread-safe without explicit locking.
     */
    public static UselessSDKAdapter getInstance() {
        return UselessInstanceHolder.instance;
    }

    /**
     * Private so that getInstance stays the only way to get an adapter. Construction does no work.
     */
    private UselessSDKAdapter() {

    }

    /**
     * Marked abstract only so that it can never be instantiated. It exists to hold the static
     * field whose initializer creates the singleton.
     */
    private static abstract class UselessInstanceHolder {
        private final static UselessSDKAdapter instance = new UselessSDKAdapter();
    }


    @Override
    public String TAG() {
        // The tag is computed by SdkLifecycleDefaults from this instance rather than kept as a
        // constant.
        return SdkLifecycleDefaults.getTag(this);
    }

    @Override
    public boolean initAppliaction(Application application) {
        // The superclass result is not checked, so callers always see true from application setup.
        super.initAppliaction(application);
        return true;
    }

    @Override
    public boolean initSplashActivity(final Activity activity, Bundle savedInstance) {
        // Unlike initAppActivity, the splash path returns the helper's own boolean, so a false
        // from SdkLifecycleDefaults reaches the caller.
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
        // Returns true after the superclass setup, even if the superclass returned false.
        super.initAppActivity(activity, savedInstance);
        return true;
    }

    @Override
    public void onSplashConfigurationChanged(Configuration newConfig) {
        SdkLifecycleDefaults.onSplashConfigurationChanged(this, newConfig);
    }

    @Override
    public void init(Context context) {
        // init is routed to the helper's onAttachBaseContext hook, the same routing both template
        // classes use.
        SdkLifecycleDefaults.onAttachBaseContext(this, context);
    }

    @Override
    public boolean login(LoginRequest loginRequest, LoginResponse loginResponse) {
        // The true returned here carries no information from super.login. It only shows that the
        // request was handed to the superclass.
        super.login(loginRequest, loginResponse);
        return true;
    }

    @Override
    public boolean exit(ExitRequest exitRequest, ExitEvent exitEvent) {
        // Exit follows the same pattern: the superclass runs first and its result is replaced by
        // true.
        super.exit(exitRequest, exitEvent);
        return true;
    }

    @Override
    public boolean logout(ExitSession exitSession, ExitResult exitResult) {
        // Logout is the only account entry point sent straight to LoginHelper instead of the
        // superclass, and that helper's boolean is returned unchanged.
        return LoginHelper.logoutRequest(this, exitSession, exitResult);
    }

    @Override
    public boolean charge(ChargeRequest chargeRequest, PayResultHolder payResultHolder) {
        // As with login, true is returned after super.charge, whatever that call reports.
        super.charge(chargeRequest, payResultHolder);
        return true;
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
        // Each charge result has two overloads. The one-argument form calls the helper's Default
        // variant, and the form with a message calls the WithMessage variant. Fail and cancel
        // below follow the same split.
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
        // chargeCallback has a single form and maps to ChargeHelper.chargeCallback with the holder
        // as received.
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
        // Login callbacks come in pairs. The overloads that take msg call the helper's WithMessage
        // or WithReason variant, and the one-argument overloads further down call the plain
        // variant of the same outcome.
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
        // response to LoginHelper.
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
        // Goes to SdkLifecycleDefaults rather than LoginHelper, so it is separate from the login
        // result callbacks above.
        SdkLifecycleDefaults.onLoginSuccess(this, sdkInfo);
    }

    @Override
    public void logoutCallback(ExitResult logoutResult) {
        // Logout and exit notifications both go to LoginHelper, which keeps them beside the other
        // account callbacks.
        LoginHelper.onLogoutCallback(this, logoutResult);
    }

    @Override
    public void exitCallback(ExitEvent exitEvent) {
        LoginHelper.onExit(this, exitEvent);
    }

    @Override
    public LoginPlatform getLoginType() {
        // The platform is resolved by LoginHelper for this adapter instead of being fixed in this
        // class.
        return LoginHelper.getLoginType(this);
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
        // passed through unaltered.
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
        // Looked up through SdkLifecycleDefaults on every call. This class caches no activity.
        return SdkLifecycleDefaults.getCurrentActivity(this);
    }

}
