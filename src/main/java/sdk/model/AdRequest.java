/*
 * Parses an ad request JSON string into typed fields. It first fills every field with a default,
 * so a failed or partial parse still leaves an object whose getters return non-null values. Codes
 * are turned into enums through fromCode, so unknown numbers become UNKNOWN.
 */
package sdk.model;

import org.json.JSONObject;

import sdk.constants.AdSdkType;
import sdk.constants.AdShowType;

public class AdRequest {
    private AdSdkType sdkType;
    private AdShowType showType;
    private int topType;
    private int sceneId;
    private boolean nativeAd;
    private boolean fullVideoAd;
    private String posId;
    private String adCodeId;
    private String eventName;

    public AdRequest(final String requestJson) {
        this.sdkType = AdSdkType.UNKNOWN;
        this.showType = AdShowType.UNKNOWN;
        this.topType = 0;
        this.sceneId = 0;
        this.nativeAd = false;
        this.fullVideoAd = false;
        this.posId = "";
        this.adCodeId = "";
        this.eventName = "";
        // Any parse error, such as malformed JSON or a missing required key, is printed and
        // swallowed. Fields assigned before the failing step keep their parsed values, and the
        // rest keep their defaults.
        try {
            final JSONObject json = new JSONObject(requestJson);
            // sdkType and showType are read without has checks, so they are required. A missing
            // sdkType aborts the parse before showType or any optional key is read.
            this.sdkType = AdSdkType.fromCode(json.getInt("sdkType"));
            this.showType = AdShowType.fromCode(json.getInt("showType"));
            if (json.has("topType")) {
                this.topType = json.getInt("topType");
            }
            if (json.has("sceneId")) {
                this.sceneId = json.getInt("sceneId");
            }
            // nativeType sets at most one flag: 2 sets nativeAd and 3 sets fullVideoAd. Any other
            // value, including an absent key read as 0, leaves both false.
            final int nativeType = json.has("nativeType") ? json.getInt("nativeType") : 0;
            this.nativeAd = (nativeType == 2);
            this.fullVideoAd = (nativeType == 3);
            if (json.has("posId")) {
                this.posId = json.getString("posId");
            }
            if (json.has("adCodeId")) {
                this.adCodeId = json.getString("adCodeId");
            }
            if (json.has("eventName")) {
                this.eventName = json.getString("eventName");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getPosId() {
        return this.posId;
    }

    public AdSdkType getSdkType() {
        return this.sdkType;
    }

    public AdShowType getShowType() {
        return this.showType;
    }

    @Override
    public String toString() {
        return "AdvertRequest{" +
                "sdkType=" + this.sdkType +
                ", showType=" + this.showType +
                ", topType=" + this.topType +
                ", sceneId=" + this.sceneId +
                ", nativeAd=" + this.nativeAd +
                ", fullVideoAd=" + this.fullVideoAd +
                ", posId='" + this.posId + '\'' +
                ", adCodeId='" + this.adCodeId + '\'' +
                ", eventName='" + this.eventName + '\'' +
                '}';
    }
}
