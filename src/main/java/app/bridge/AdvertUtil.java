/*
 * Turns an ad event record into a small JSON payload and sends it to the script side through the
 * ScriptBridge singleton, under the event name carried by the record's request.
 */
package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.bridge.ScriptBridge;
import sdk.model.AdEventRecord;
import sdk.model.AdRequest;

public class AdvertUtil {
    public static final String TAG = "AdvertUtil...";
    /**
     * The payload holds three codes: ret from the event, and showType and sdkType from the
     * request. On a JSONException the trace is printed and no event is sent.
     */
    public static void showNativeAdCallback(AdEventRecord eventRecord) {
        AdRequest advertRequest = eventRecord.getRequest();
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("ret",eventRecord.getEvent().getCode());
            jo.put("showType", advertRequest.getShowType().getCode());
            jo.put("sdkType",advertRequest.getSdkType().getCode());
            String param = jo.toString();
            Logger.i(TAG+"showNativeAdCallback param=" + param);
            ScriptBridge.getInstance().sendEventToScript(advertRequest.getEventName(),param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
