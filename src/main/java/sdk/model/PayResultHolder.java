/*
 * Holds the outcome of one charge request. The request is fixed at construction, while payResult
 * and transactionId stay null until set; transactionId has a setter but no getter.
 */
package sdk.model;

import sdk.constants.PayResult;

public class PayResultHolder {
    private final ChargeRequest request;
    private String transactionId;
    private PayResult payResult;

    public PayResultHolder(final ChargeRequest request) {
        this.request = request;
    }

    public ChargeRequest getRequest() {
        return this.request;
    }

    public PayResult getPayResult() {
        return this.payResult;
    }

    public void setTransactionId(final String transactionId) {
        this.transactionId = transactionId;
    }

    public void setPayResult(final PayResult payResult) {
        this.payResult = payResult;
    }
}
