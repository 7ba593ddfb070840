/*
 * Native ad helpers: the two success methods stamp an event type on the record and hand it back to
 * the handler's onShowNativeAdResponse, while dispatchShowNativeAd sends a record on to
 * AdvertUtil.
 */
package app.sdk.callback;

import app.bridge.AdvertUtil;
import sdk.constants.AdEventType;
import sdk.model.AdEventRecord;

public abstract class NativeAdHelper {
    public static void dispatchShowNativeAd(AdHandler adHandler, AdEventRecord adEventRecord) {
        AdvertUtil.showNativeAdCallback(adEventRecord);
    }

    public static void handleNativeAdSuccess(AdHandler adHandler, AdEventRecord adEventRecord) {
        adEventRecord.setEvent(AdEventType.SUCCESS);
        adHandler.onShowNativeAdResponse(adEventRecord);
    }

    public static void handleNativeVideoAdSuccess(AdHandler adHandler, AdEventRecord adEventRecord) {
        adEventRecord.setEvent(AdEventType.VIDEO_SUCCESS);
        adHandler.onShowNativeAdResponse(adEventRecord);
    }
}
