/*
 * Stand-in for the outside ad network SDK behind the "toutiaoad" key (the service is not rebuilt
 * here): inter, banner and splash ads report shown, video ads report watched.
 */
package cn.velretix.sdk.third;

import sdk.model.AdEventRecord;
import sdk.model.AdRequest;

public class TouTiaoAdAdapter extends AdvertSDKAdapter {

    public static TouTiaoAdAdapter getInstance() {
        return TouTiaoInstanceHolder.instance;
    }

    private TouTiaoAdAdapter() {
    }

    private static abstract class TouTiaoInstanceHolder {
        private final static TouTiaoAdAdapter instance = new TouTiaoAdAdapter();
    }

    @Override
    public boolean showInterAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        showAdSuccess(adEventRecord);
        return true;
    }

    @Override
    public boolean showBannerAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        showAdSuccess(adEventRecord);
        return true;
    }

    @Override
    public boolean showSplashAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        showAdSuccess(adEventRecord);
        return true;
    }

    @Override
    public boolean showVideoAd(AdRequest adRequest, AdEventRecord adEventRecord) {
        showVideoAdSuccess(adEventRecord);
        return true;
    }
}
