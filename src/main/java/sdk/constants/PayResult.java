package sdk.constants;

import app.bridge.ChargeUtil;

/**
 * Codes start at 1, so a zero code matches no result. The report code goes to the script with
 * each charge result.
 */
public enum PayResult {
    SUCCESS(1, ChargeUtil.CHARGE_REPORT_SUCCESS, "SUCCESS", "支付成功"),
    FAILED(2, ChargeUtil.CHARGE_REPORT_FAILED, "FAILED", "支付失败"),
    CANCEL(3, ChargeUtil.CHARGE_REPORT_FAILED, "CANCEL", "支付取消");
    private final int code;
    private final int reportCode;
    private final String name;
    private final String message;

    PayResult(final int code, final int reportCode, final String name, final String msg) {
        this.code = code;
        this.reportCode = reportCode;
        this.name = name;
        this.message = msg;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return message;
    }

    public int getReportCode() {
        return reportCode;
    }
}
