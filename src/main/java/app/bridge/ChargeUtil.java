/*
 * Static helpers with no state. One reports a payment result to the script side as JSON. The other
 * maps a cash type number to a money type number.
 */
package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.bridge.ScriptBridge;
import sdk.model.ChargeRequest;
import sdk.model.PayResultHolder;

public class ChargeUtil {
    public final static int CHARGE_REPORT_SUCCESS           = 29;
    public final static int CHARGE_REPORT_FAILED            = 24;
    public final static int PARSE_SUCCESS = 0;
    public final static int PARSE_FAILED = 1;

    public final static String TAG = ChargeUtil.class.getSimpleName() + "...";

    /**
     * Sends ret and reportCode from the pay result, chargeType from the request and a msg that is
     * always empty, under the request's event name. A JSONException only prints and skips the
     * send.
     */
    public static void chargeCallback(PayResultHolder holder) {
        ChargeRequest request = holder.getRequest();

        JSONObject jo = null;
        try {
            jo = new JSONObject();
            jo.put("ret",holder.getPayResult().getCode());
            jo.put("chargeType",request.getChargeType());
            jo.put("msg", "");
            jo.put("reportCode",holder.getPayResult().getReportCode());
            String param = jo.toString();
            Logger.i(TAG+"chargeCallback param=" + param);
            ScriptBridge.getInstance().sendEventToScript(request.getEventName(),param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Four codes are remapped: 16 gives 2, 13 gives 1 and 12 gives 0, while 4 stays 4. Any other
     * value is returned unchanged, so 7 gives 7.
     */
    public static int getMoneyTypeByCashType(int cashType) {
        Logger.i("getMoneyTypeByCashType:cashType =" + cashType);
        switch (cashType) {
            case 16:
                return 2;
            case 13:
                return 1;
            case 12:
                return 0;
            case 4:
                return 4;
            default:
                return cashType;
        }
    }
}
