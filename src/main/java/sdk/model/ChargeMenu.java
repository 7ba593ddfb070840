/*
 * Parses a charge menu JSON string into order fields, reading each key only when it is present.
 * Numeric fields start at fixed defaults. chargeType and every string field stay null unless their
 * key appears, so getChargeType and getEventName can return null and callers must allow for it.
 */
package sdk.model;

import org.json.JSONObject;

import sdk.constants.PayChannel;

public class ChargeMenu {
    private PayChannel chargeType;
    private long userId;
    private int moneyFen;
    private int cash;
    private int discount;
    private String orderId;
    private String orderData;
    private String name;
    private String goodsName;
    private String description;
    private String menuData;
    private String chargeCmd;
    private int itemId;
    private String eventName;

    public ChargeMenu(final String chargeMenuJson) {
        this.userId = 0L;
        this.moneyFen = 0;
        this.cash = 0;
        // discount defaults to 100 when its key is missing, while moneyFen, cash and userId start
        // at zero.
        this.discount = 100;
        // Errors are printed and swallowed, and keys are read in the order below. For example, a
        // non-numeric cash value aborts the parse, keeping moneyFen and discount but leaving
        // chargeType, orderId and every later field unset.
        try {
            final JSONObject json = new JSONObject(chargeMenuJson);
            if (json.has("moneyFen")) {
                this.moneyFen = json.getInt("moneyFen");
            }
            if (json.has("discount")) {
                this.discount = json.getInt("discount");
            }
            if (json.has("cash")) {
                this.cash = json.getInt("cash");
            }
            if (json.has("chargeType")) {
                // An unrecognised code becomes PayChannel.UNKNOWN, whereas an absent key leaves
                // chargeType null.
                this.chargeType = PayChannel.fromCode(json.getInt("chargeType"));
            }
            if (json.has("orderId")) {
                this.orderId = json.getString("orderId");
            }
            // The JSON key is orderParam, but the value is stored in orderData.
            if (json.has("orderParam")) {
                this.orderData = json.getString("orderParam");
            }
            if (json.has("name")) {
                this.name = json.getString("name");
            }
            if (json.has("goodsName")) {
                this.goodsName = json.getString("goodsName");
            }
            if (json.has("description")) {
                this.description = json.getString("description");
            }
            if (json.has("menuData")) {
                this.menuData = json.getString("menuData");
            }
            if (json.has("chargeCmd")) {
                this.chargeCmd = json.getString("chargeCmd");
            }
            // The key must be spelled itemID, with a capital ID.
            if (json.has("itemID")) {
                this.itemId = json.getInt("itemID");
            }
            if (json.has("eventName")) {
                this.eventName = json.getString("eventName");
            }
            if (json.has("userId")) {
                // Read with getLong, so user ids outside the int range are kept.
                this.userId = json.getLong("userId");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public PayChannel getChargeType() {
        return this.chargeType;
    }

    public String getEventName() {
        return this.eventName;
    }

    @Override
    public String toString() {
        return "ChargeMenu{" +
                "eventName='" + this.eventName + '\'' +
                ", chargeType=" + this.chargeType +
                ", userId=" + this.userId +
                ", moneyFen=" + this.moneyFen +
                ", cash=" + this.cash +
                ", discount=" + this.discount +
                ", orderId='" + this.orderId + '\'' +
                ", orderData='" + this.orderData + '\'' +
                ", name='" + this.name + '\'' +
                ", goodsName='" + this.goodsName + '\'' +
                ", description='" + this.description + '\'' +
                ", menuData='" + this.menuData + '\'' +
                ", chargeCmd='" + this.chargeCmd + '\'' +
                ", itemID=" + this.itemId +
                '}';
    }
}
