/*
 * Abstract adapter that covers both login and payment. Login, logout, the logout and exit
 * callbacks, the login type and every login result report are passed to static LoginHelper
 * methods. Charge calls go to ChargeHelper, and lifecycle, splash, logging, toast, exit and
 * login-success hooks go to SdkLifecycleDefaults, each with this adapter as the first argument.
 * Its only state is an AntiAddictAuthInfo. antiAddictAuthState writes it when GameInfoHolder
 * reports a logged-in game, and popRealNameAuthDialog and getAntiAddictAuthInfo read it.
 * antiAddictAuthState must therefore run after login for popRealNameAuthDialog to ever return
 * true.
 */
package cn.velretix.sdk.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import sdk.constants.LoginPlatform;

import sdk.model.AntiAddictAuthInfo;
import sdk.model.ChargeRequest;
import sdk.model.ExitEvent;
import sdk.model.ExitRequest;
import sdk.model.ExitResult;
import sdk.model.ExitSession;
import sdk.model.LoginRequest;
import sdk.model.LoginResponse;
import sdk.model.PayResultHolder;
import sdk.model.SdkInfo;

import app.bridge.GameInfoHolder;

import app.sdk.callback.ChargeHandler;
import app.sdk.callback.ChargeHelper;
import app.sdk.callback.LoginHandler;
import app.sdk.callback.LoginHelper;
import app.sdk.callback.SdkLifecycleDefaults;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The charge methods here map onto ChargeHelper just as ChargeSDKAdapter's do, but they are
 * separate code: a change to one class's mapping is not picked up by the other.
 */
public abstract class LoginAndPaySDKAdapter extends BaseSDKAdapter implements LoginHandler, ChargeHandler {

    /**
     * Null until antiAddictAuthState runs once the game has logged in. Only after that do
     * submitGameBeginEvent, submitGameEndEvent and popRealNameAuthDialog see a value.
     */
    private AntiAddictAuthInfo antiAddictAuthInfo;

    /**
     * Booleans are written as 1 or 0. A JSONException is printed and the partly filled object is
     * still returned. The argument must not be null.
     */
    private JSONObject newAuthInfoJsonObject(AntiAddictAuthInfo antiAddictAuthInfo) {
        JSONObject authInfo = new JSONObject();
        try {
            // authState and age are stored as plain ints under their own names.
            authInfo.put("authState", antiAddictAuthInfo.getAuthState());
            authInfo.put("age", antiAddictAuthInfo.getAge());
            // The key is written exactly as "useSdkAnit"; anything reading this JSON must use that
            // spelling.
            authInfo.put("useSdkAnit", antiAddictAuthInfo.isUseSdkAnti() ? 1 : 0);
            authInfo.put("canPopupAuth", antiAddictAuthInfo.isCanPopupAuth() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return authInfo;
    }

    /**
     * Called only from antiAddictAuthState, right after a new state is stored, and builds the auth
     * JSON from that state.
     */
    private void submitGameBeginEvent() {
        // Nothing is built unless a state is held and it does not use the SDK's anti-addiction.
        if (antiAddictAuthInfo == null || antiAddictAuthInfo.isUseSdkAnti()) {
            return;
        }
        newAuthInfoJsonObject(antiAddictAuthInfo);
    }

    /**
     * Builds the same JSON as the begin event from whatever state is held when it runs.
     */
    private void submitGameEndEvent() {
        // Same guard as the begin event.
        if (antiAddictAuthInfo == null || antiAddictAuthInfo.isUseSdkAnti()) {
            return;
        }
        newAuthInfoJsonObject(antiAddictAuthInfo);
    }

    @Override
    public String TAG() {
        return SdkLifecycleDefaults.getTag(this);
    }

    /**
     * 上报实名认证状态 上报用户防沉迷信息
     */
    public void antiAddictAuthState(int authState, int age, boolean useSdkAnit, boolean canPopupAuth) {
        // The values are always logged. They are stored and passed on only once the game has
        // logged in. getBaseGameInfo() must be non-null here, unlike in getUserId, where null is
        // handled.
        String msg = "antiAddictAuthState authState=" + authState + ",age=" + age
                + ",useSdkAnit=" + useSdkAnit
                + ",canPopupAuth=" + canPopupAuth;
        logI(msg);
        if (GameInfoHolder.getInstance().getBaseGameInfo().isLoggedIn()) {
            // Each call replaces the stored state outright; earlier values are not merged.
            antiAddictAuthInfo = new AntiAddictAuthInfo(authState, age, useSdkAnit, canPopupAuth);
            // Must follow the assignment, since it reads the field just set. With useSdkAnit true
            // it returns without building anything.
            submitGameBeginEvent();
        }

    }

    /**
     * 防沉迷弹框信息
     */
    public void antiAddictPopDialog(int dialogType, int isForce, int authResult, String title, String content) {
        // Puts the five dialog values into a JSONObject, under keys that match the parameter
        // names. A null title or content is left out, because put with a null value removes the
        // key. Unlike antiAddictAuthState, this method does not log, does not check login and does
        // not touch antiAddictAuthInfo.
        JSONObject authInfo = new JSONObject();
        try {
            authInfo.put("dialogType", dialogType);
            authInfo.put("isForce", isForce);
            authInfo.put("authResult", authResult);
            authInfo.put("title", title);
            authInfo.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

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
     * The form without a message goes to chargeCancelDefault; the one with a message above goes to
     * chargeCancelWithMessage.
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
        // The form without a message goes to chargeFailDefault, the message form to
        // chargeFailWithMessage.
        ChargeHelper.chargeFailDefault(this, payResultHolder);
    }

    @Override
    public void chargeSuccess(PayResultHolder payResultHolder, String message) {
        ChargeHelper.chargeSuccessWithMessage(this, payResultHolder, message);
    }

    public void chargeSuccess(PayResultHolder payResultHolder) {
        // The form without a message goes to chargeSuccessDefault, the message form to
        // chargeSuccessWithMessage.
        ChargeHelper.chargeSuccessDefault(this, payResultHolder);
    }

    @Override
    public boolean exit(ExitRequest exitRequest, ExitEvent exitEvent) {
        // exit goes to SdkLifecycleDefaults, while exitCallback below goes to LoginHelper.onExit.
        return SdkLifecycleDefaults.exit(this, exitRequest, exitEvent);
    }

    public void exitCallback(ExitEvent exitEvent) {
        // Passes the exit event to LoginHelper.onExit with this adapter.
        LoginHelper.onExit(this, exitEvent);
    }

    @Override
    public Activity getActivity() {
        return SdkLifecycleDefaults.getCurrentActivity(this);
    }

    /**
     * Returns the held state itself, or null before antiAddictAuthState has stored one.
     */
    public AntiAddictAuthInfo getAntiAddictAuthInfo() {
        return antiAddictAuthInfo;
    }

    @Override
    public LoginPlatform getLoginType() {
        // The login type is taken from LoginHelper for this adapter, not stored here.
        return LoginHelper.getLoginType(this);
    }

    @Override
    public void init(Context context) {
        SdkLifecycleDefaults.onAttachBaseContext(this, context);
    }

    @Override
    public boolean initAppActivity(final Activity activity, Bundle savedInstanceState) {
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
    public boolean login(LoginRequest loginRequest, LoginResponse loginResponse) {
        // Returns whatever LoginHelper.login reports for this request and response.
        return LoginHelper.login(this, loginRequest, loginResponse);
    }

    /**
     * Each login outcome has a form with a message and one without: authorize-cancel, cancel,
     * exception, fail, local account, not installed and success. Authorize-cancel maps to
     * LoginHelper's WithReason method, the others to their WithMessage methods, and each form
     * without a message maps to the plain method.
     */
    public void loginAuthorizeCancel(LoginResponse loginResponse, String message) {
        LoginHelper.authorizeCancelWithReason(this, loginResponse, message);
    }

    public void loginAuthorizeCancel(LoginResponse loginResponse) {
        LoginHelper.authorizeCancel(this, loginResponse);
    }

    public void loginCancel(LoginResponse loginResponse, String message) {
        LoginHelper.cancelWithMessage(this, loginResponse, message);
    }

    public void loginCancel(LoginResponse loginResponse) {
        LoginHelper.cancel(this, loginResponse);
    }

    @Override
    public void loginException(LoginResponse loginResponse, String message) {
        // The message form of an exception report goes to exceptionWithMessage.
        LoginHelper.exceptionWithMessage(this, loginResponse, message);
    }

    public void loginException(LoginResponse loginResponse) {
        LoginHelper.exception(this, loginResponse);
    }

    public void loginFail(LoginResponse loginResponse, String message) {
        LoginHelper.failedWithMessage(this, loginResponse, message);
    }

    public void loginFail(LoginResponse loginResponse) {
        LoginHelper.failed(this, loginResponse);
    }

    @Override
    public void loginGameSuccess(SdkInfo sdkInfo) {
        // Passes the game info to SdkLifecycleDefaults.onLoginSuccess; antiAddictAuthInfo is not
        // changed here.
        SdkLifecycleDefaults.onLoginSuccess(this, sdkInfo);
    }

    public void loginLocalAccount(LoginResponse loginResponse, String message) {
        LoginHelper.loginLocalAccountWithMessage(this, loginResponse, message);
    }

    public void loginLocalAccount(LoginResponse loginResponse) {
        LoginHelper.loginLocalAccount(this, loginResponse);
    }

    public void loginNotInstalled(LoginResponse loginResponse, String message) {
        LoginHelper.notInstalledWithMessage(this, loginResponse, message);
    }

    public void loginNotInstalled(LoginResponse loginResponse) {
        LoginHelper.notInstalled(this, loginResponse);
    }

    public void loginSuccess(LoginResponse loginResponse, String message) {
        LoginHelper.loginSuccessWithMessage(this, loginResponse, message);
    }

    public void loginSuccess(LoginResponse loginResponse) {
        LoginHelper.loginSuccess(this, loginResponse);
    }

    @Override
    public boolean logout(ExitSession exitSession, ExitResult exitResult) {
        // Returns LoginHelper.logoutRequest's result. logoutCallback takes the same ExitResult
        // type and goes to LoginHelper.onLogoutCallback.
        return LoginHelper.logoutRequest(this, exitSession, exitResult);
    }

    @Override
    public void logoutCallback(ExitResult exitResult) {
        LoginHelper.onLogoutCallback(this, exitResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkLifecycleDefaults.onActivityResult(this, requestCode, resultCode, data);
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

    // 是否需要弹出实名认证弹窗
    public boolean popRealNameAuthDialog() {
        // Returns true only once the game has logged in, a state is held, canPopupAuth is true
        // and authState equals -1. Otherwise the defaults false and 9 make it return false. For
        // example, a held state with authState 0 gives false even when canPopupAuth is true.
        boolean canPopupAuth = false;
        int authState = 9;

        // As in antiAddictAuthState, getBaseGameInfo() is used without a null check, so the holder
        // must hold info here too.
        if (GameInfoHolder.getInstance().getBaseGameInfo().isLoggedIn()) {
            // If the game is logged in but no state has been stored yet, the defaults are kept.
            if (antiAddictAuthInfo != null) {
                canPopupAuth = antiAddictAuthInfo.isCanPopupAuth();
                authState = antiAddictAuthInfo.getAuthState();
            }

        }
        // Logs the two values the decision uses, whether they are the defaults or the held ones.
        logI("popRealNameAuthDialog canPopupAuth=" + canPopupAuth + ",authState=" + authState);
        return canPopupAuth && authState == -1;
    }

    @Override
    public void showToast(String message) {
        // Short toast through showShortToast; showToastLong below uses showLongToast.
        SdkLifecycleDefaults.showShortToast(this, message);
    }

    @Override
    public void showToastLong(String message) {
        SdkLifecycleDefaults.showLongToast(this, message);
    }

    public boolean supportRealNameAuth() {
        // Always false here, whatever state is held and whatever popRealNameAuthDialog returns.
        return false;
    }

}
