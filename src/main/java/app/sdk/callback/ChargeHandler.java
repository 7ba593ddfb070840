/*
 * Payment operations a plugin implements: charge starts a payment, and the outcome methods plus
 * chargeCallback report the result through a shared PayResultHolder.
 */
package app.sdk.callback;

import sdk.model.ChargeRequest;
import sdk.model.PayResultHolder;

public interface ChargeHandler extends SdkPlugin {
    boolean charge(ChargeRequest chargeRequest, PayResultHolder payResult);

    void chargeSuccess(PayResultHolder payResult, String msg);

    void chargeFail(PayResultHolder payResult);

    void chargeFail(PayResultHolder payResult, String msg);

    void chargeCancel(PayResultHolder payResult, String msg);

    void chargeCallback(PayResultHolder payResult);
}
