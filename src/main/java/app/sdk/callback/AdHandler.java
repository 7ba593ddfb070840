/*
 * Ad operations a plugin implements; each show, close or click call takes the request plus an
 * event record and returns a boolean, while onShowNativeAdResponse receives records that
 * NativeAdHelper has tagged with an event type.
 */
package app.sdk.callback;

import sdk.model.AdEventRecord;
import sdk.model.AdRequest;

public interface AdHandler extends SdkPlugin {

    boolean showInterAd(AdRequest adRequest, AdEventRecord adEventRecord);

    boolean showBannerAd(AdRequest adRequest, AdEventRecord adEventRecord);

    boolean closeBannerAd(AdRequest adRequest, AdEventRecord adEventRecord);

    boolean showSplashAd(AdRequest adRequest, AdEventRecord adEventRecord);

    boolean showVideoAd(AdRequest adRequest, AdEventRecord adEventRecord);

    boolean doClickAction(AdRequest adRequest, AdEventRecord adEventRecord);

    void onShowNativeAdResponse(AdEventRecord adEventRecord);

}
