/*
 * Wraps a ChargeMenu and forwards its chargeType and eventName. It adds no state of its own.
 */
package sdk.model;

import sdk.constants.PayChannel;

public class ChargeRequest {
    private final ChargeMenu menu;

    public ChargeRequest(final ChargeMenu menu) {
        this.menu = menu;
    }

    public ChargeMenu getMenu() {
        return this.menu;
    }

    /**
     * Throws NullPointerException if the request was built with a null menu. Returns null when the
     * menu JSON had no chargeType key.
     */
    public PayChannel getChargeType() {
        return menu.getChargeType();
    }

    public String getEventName() {
        return this.menu.getEventName();
    }

    @Override
    public String toString() {
        return "ChargeRequest{" +
                "chargeType=" + this.getChargeType() +
                ", menu=" + this.menu +
                '}';
    }
}
