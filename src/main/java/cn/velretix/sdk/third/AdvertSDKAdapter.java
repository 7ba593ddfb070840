/*
 * Abstract ad adapter built on BaseSDKAdapter and the AdHandler interface. Each lifecycle, splash,
 * logging, toast, exit and login-success hook it overrides is passed to a static
 * SdkLifecycleDefaults method, with this adapter as the first argument. Native-ad results go to
 * NativeAdHelper in the same way. The banner, interstitial, splash and video show calls,
 * closeBannerAd and doClickAction only return false until a subclass overrides them. getPosId is
 * the one method with its own logic: it takes the ad position id from the request or falls back to
 * a string resource.
 */
package cn.velretix.sdk.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import sdk.model.AdEventRecord;
import sdk.model.AdRequest;
import sdk.model.ExitEvent;
import sdk.model.ExitRequest;
import sdk.model.SdkInfo;

import app.sdk.callback.AdHandler;
import app.sdk.callback.NativeAdHelper;
import app.sdk.callback.SdkLifecycleDefaults;

/**
 * The class holds no fields; permissions, request code and SDK tag all come from BaseSDKAdapter.
 */
public abstract class AdvertSDKAdapter extends BaseSDKAdapter implements AdHandler {

    @Override
    public String TAG() {
        // Log lines written by BaseSDKAdapter call TAG(), so this value prefixes them for ad
        // adapters too.
        return SdkLifecycleDefaults.getTag(this);
    }

    @Override
    public boolean closeBannerAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        // Default for adapters without banners: nothing is closed and the record is not touched.
        return false;
    }

    @Override
    public boolean doClickAction(AdRequest adRequest, AdEventRecord adEventRecord) {
        // Click handling is off by default; returns false without using either argument.
        return false;
    }

    @Override
    public boolean exit(ExitRequest exitRequest, ExitEvent exitEvent) {
        return SdkLifecycleDefaults.exit(this, exitRequest, exitEvent);
    }

    @Override
    public Activity getActivity() {
        return SdkLifecycleDefaults.getCurrentActivity(this);
    }

    /**
     * Final, so every ad subclass resolves ids the same way. The request's own id wins when it is
     * non-empty. Otherwise the string resource posIdId is read through getActivity(), which must
     * then return a non-null Activity. Example: a request id of "" with posIdId 0 skips both
     * resource branches and returns "".
     */
    public final String getPosId(AdRequest adRequest, int posIdId) {
        Context context = getActivity();
        // On this branch posIdId must be a valid string resource id, because unlike the next
        // branch it is not checked for being positive.
        if (adRequest == null) {
            return context.getString(posIdId);
        } else if (TextUtils.isEmpty(adRequest.getPosId()) && posIdId > 0) {
            return context.getString(posIdId);
        }
        return adRequest.getPosId();
    }

    @Override
    public void init(Context context) {
        // Passes the context on to SdkLifecycleDefaults.onAttachBaseContext with this adapter.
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
    public void loginGameSuccess(SdkInfo sdkInfo) {
        SdkLifecycleDefaults.onLoginSuccess(this, sdkInfo);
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
    public void onShowNativeAdResponse(AdEventRecord adEventRecord) {
        // A native ad response is handed to NativeAdHelper.dispatchShowNativeAd together with this
        // adapter.
        NativeAdHelper.dispatchShowNativeAd(this, adEventRecord);
    }

    @Override
    public void onSplashConfigurationChanged(Configuration newConfig) {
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

    /**
     * Reports a shown ad by passing the record to NativeAdHelper.handleNativeAdSuccess with this
     * adapter.
     */
    public void showAdSuccess(AdEventRecord adEventRecord) {
        NativeAdHelper.handleNativeAdSuccess(this, adEventRecord);
    }

    @Override
    public boolean showBannerAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        // Returns false by default: this class shows no banner.
        return false;
    }

    @Override
    public boolean showInterAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        // Returns false by default: this class shows no interstitial.
        return false;
    }

    @Override
    public boolean showSplashAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        // Returns false by default: this class shows no splash ad.
        return false;
    }

    @Override
    public void showToast(String message) {
        SdkLifecycleDefaults.showShortToast(this, message);
    }

    @Override
    public void showToastLong(String message) {
        SdkLifecycleDefaults.showLongToast(this, message);
    }

    @Override
    public boolean showVideoAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        // Returns false by default: this class shows no video ad.
        return false;
    }

    public void showVideoAdSuccess(AdEventRecord adEventRecord) {
        // Video counterpart of showAdSuccess; the record goes to handleNativeVideoAdSuccess
        // instead.
        NativeAdHelper.handleNativeVideoAdSuccess(this, adEventRecord);
    }
}
