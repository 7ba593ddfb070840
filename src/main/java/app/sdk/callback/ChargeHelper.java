/*
 * Default charge behavior that handlers can delegate to, taking the handler as first argument. The
 * WithMessage methods set the outcome on the holder and route it back through the handler's own
 * chargeCallback; the Default methods instead call the handler's two-argument outcome method with
 * the result's standard message.
 */
package app.sdk.callback;

import app.bridge.ChargeUtil;
import sdk.constants.PayResult;
import sdk.model.ChargeRequest;
import sdk.model.PayResultHolder;

public abstract class ChargeHelper {

    public static boolean charge(ChargeHandler chargeHandler, ChargeRequest chargeRequest, PayResultHolder payResult) {
        chargeHandler.logI("charge menuInfo=" + chargeRequest.getMenu());
        // Does no payment; the false result is fixed regardless of input.
        return false;
    }

    public static void chargeCancelWithMessage(ChargeHandler chargeHandler, PayResultHolder payResult,
            String expMessage) {
        chargeHandler.logI("chargeCancel msg=" + expMessage);
        payResult.setPayResult(PayResult.CANCEL);
        // The message is stored in the holder's transaction id field, so a caller reading the id
        // after a cancel gets this text.
        payResult.setTransactionId(expMessage);
        chargeHandler.chargeCallback(payResult);
    }

    public static void chargeFailWithMessage(ChargeHandler chargeHandler, PayResultHolder payResult, String expMessage) {
        chargeHandler.logI("chargeFail msg=" + expMessage);
        payResult.setPayResult(PayResult.FAILED);
        payResult.setTransactionId(expMessage);
        chargeHandler.chargeCallback(payResult);
    }

    public static void chargeSuccessWithMessage(ChargeHandler chargeHandler, PayResultHolder payResult,
            String expMessage) {
        chargeHandler.logI("chargeSuccess msg=" + expMessage);
        payResult.setPayResult(PayResult.SUCCESS);
        payResult.setTransactionId(expMessage);
        chargeHandler.chargeCallback(payResult);
    }

    public static void chargeCallback(ChargeHandler chargeHandler, PayResultHolder payResultHolder) {
        // Forwards the holder unchanged to ChargeUtil.
        ChargeUtil.chargeCallback(payResultHolder);
    }

    public static void chargeSuccessDefault(ChargeHandler chargeHandler, PayResultHolder payResult) {
        // For example, a handler whose chargeSuccess delegates to chargeSuccessWithMessage ends
        // with result SUCCESS, SUCCESS's own message as transaction id, and its chargeCallback
        // invoked.
        chargeHandler.chargeSuccess(payResult, PayResult.SUCCESS.getMessage());
    }

    public static void chargeFailDefault(ChargeHandler chargeHandler, PayResultHolder payResult) {
        chargeHandler.chargeFail(payResult, PayResult.FAILED.getMessage());
    }

    public static void chargeCancelDefault(ChargeHandler chargeHandler, PayResultHolder payResult) {
        chargeHandler.chargeCancel(payResult, PayResult.CANCEL.getMessage());
    }
}
