package sdk.constants;

/**
 * Codes start at 1, so a zero code matches no result; getLimit returns the second constructor
 * argument, e.g. 29 for SUCCESS.
 */
public enum PayResult {
    SUCCESS(1, 29, "SUCCESS", "支付成功"),
    FAILED(2, 24, "FAILED", "支付失败"),
    CANCEL(3, 24, "CANCEL", "支付取消");
    private final int code;
    private final int limit;
    private final String name;
    private final String message;

    PayResult(final int code, final int limit, final String name, final String msg) {
        this.code = code;
        this.limit = limit;
        this.name = name;
        this.message = msg;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return message;
    }

    public int getLimit() {
        return limit;
    }
}
