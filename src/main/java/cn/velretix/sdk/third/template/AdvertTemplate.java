/*
 * Connects an advertising channel by extending AdvertSDKAdapter, with one lazily built instance
 * reached through getInstance. Lifecycle, splash, application, exit, toast, logging and activity
 * calls go to SdkLifecycleDefaults with this instance, and ad result callbacks go to
 * NativeAdHelper. Of the ad requests, only showSplashAd adds behaviour of its own: a non-null
 * request is answered at once by dispatching a native-ad response. Interstitial, banner, video,
 * banner-close and click requests fall through to the superclass unchanged.
 */
package cn.velretix.sdk.third.template;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.velretix.sdk.third.AdvertSDKAdapter;

import app.sdk.callback.NativeAdHelper;
import app.sdk.callback.SdkLifecycleDefaults;

import sdk.model.AdEventRecord;
import sdk.model.AdRequest;
import sdk.model.ExitEvent;
import sdk.model.ExitRequest;
import sdk.model.SdkInfo;

public class AdvertTemplate extends AdvertSDKAdapter {

    /**
     * Abstract and never instantiated. Its static initializer runs on the first call to get, so
     * the single instance is created lazily under the JVM's class-initialization lock.
     */
    private static abstract class AdvertInstanceHolder {
        private final static AdvertTemplate instance = new AdvertTemplate();

        static AdvertTemplate get() {
            return instance;
        }
    }


    /**
     * Private so that the holder remains the only creator. Construction does no work.
     */
    private AdvertTemplate() {

    }

    /**
     * Reaches the field through the holder's get method instead of reading it directly, and the
     * result is the same single instance.
     */
    public static AdvertTemplate getInstance() {
        return AdvertInstanceHolder.get();
    }

    @Override
    public String TAG() {
        return SdkLifecycleDefaults.getTag(this);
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
        // Unlike UselessSDKAdapter, app-activity setup returns the helper's result instead of a
        // fixed true.
        return SdkLifecycleDefaults.initAppActivity(this, activity, savedInstance);
    }

    @Override
    public void onSplashConfigurationChanged(Configuration newConfig) {
        SdkLifecycleDefaults.onSplashConfigurationChanged(this, newConfig);
    }

    @Override
    public void init(Context context) {
        SdkLifecycleDefaults.onAttachBaseContext(this, context);
    }

    @Override
    public boolean exit(ExitRequest exitRequest, ExitEvent exitEvent) {
        // Exit goes to SdkLifecycleDefaults.exit rather than the superclass, and that helper's
        // boolean is returned as is.
        return SdkLifecycleDefaults.exit(this, exitRequest, exitEvent);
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
    public void showToast(String msg) {
        SdkLifecycleDefaults.showShortToast(this, msg);
    }

    @Override
    public void showToastLong(String msg) {
        SdkLifecycleDefaults.showLongToast(this, msg);
    }

    @Override
    public void logD(String msg) {
        SdkLifecycleDefaults.logDebug(this, msg);
    }

    @Override
    public void logI(String msg) {
        SdkLifecycleDefaults.logInfo(this,msg);
    }

    @Override
    public void logW(String msg) {
        SdkLifecycleDefaults.logWarning(this,msg);
    }

    @Override
    public void logE(String msg) {
        SdkLifecycleDefaults.logError(this,msg);
    }

    @Override
    public Activity getActivity() {
        return SdkLifecycleDefaults.getCurrentActivity(this);
    }

    @Override
    public boolean initAppliaction(Application application) {
        // Application setup also returns the helper's boolean, so a false from
        // SdkLifecycleDefaults reaches the caller.
        return SdkLifecycleDefaults.initApplication(this, application);
    }

    @Override
    public void loginGameSuccess(SdkInfo sdkInfo) {
        SdkLifecycleDefaults.onLoginSuccess(this,sdkInfo);
    }

    @Override
    public boolean showSplashAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        // Any non-null request counts as served, and the superclass never runs. For example,
        // showSplashAd(req, rec) calls onShowNativeAdResponse(rec), which ends in
        // NativeAdHelper.dispatchShowNativeAd(this, rec), and then returns true. Only a null
        // request reaches super.showSplashAd.
        if (adRequest != null) {
            onShowNativeAdResponse(adEventRecord);
            return true;
        }

        return super.showSplashAd(adRequest, adEventRecord);
    }

    @Override
    public boolean showInterAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        // Interstitial, banner, video, close and click requests keep the superclass behaviour and
        // its return value.
        return super.showInterAd(adRequest, adEventRecord);
    }

    @Override
    public boolean showBannerAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        return super.showBannerAd(adRequest, adEventRecord);
    }

    @Override
    public boolean showVideoAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        return super.showVideoAd(adRequest, adEventRecord);
    }

    @Override
    public void showVideoAdSuccess(AdEventRecord adEventRecord) {
        // A video success has its own NativeAdHelper entry, separate from the general
        // showAdSuccess below.
        NativeAdHelper.handleNativeVideoAdSuccess(this, adEventRecord);
    }

    @Override
    public boolean closeBannerAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        return super.closeBannerAd(adRequest, adEventRecord);
    }

    @Override
    public boolean doClickAction(AdRequest adRequest, AdEventRecord adEventRecord) {
        return super.doClickAction(adRequest, adEventRecord);
    }

    @Override
    public void onShowNativeAdResponse(AdEventRecord adEventRecord) {
        // showSplashAd also reaches this method, so its splash path and any outside caller share
        // the same dispatch.
        NativeAdHelper.dispatchShowNativeAd(this, adEventRecord);
    }

    @Override
    public void showAdSuccess(AdEventRecord adEventRecord) {
        // General ad success goes to NativeAdHelper with this instance and the record unchanged.
        NativeAdHelper.handleNativeAdSuccess(this, adEventRecord);
    }

}
