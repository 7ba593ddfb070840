/*
 * Payment channels keyed by integer code. fromCode turns the chargeType number from charge JSON
 * into a constant.
 */
package sdk.constants;

/**
 * 支付渠道
 */
public enum PayChannel {
    UNKNOWN(0x0, "未知支付"),
    SBORAN(0x5, "三湘游戏支付"),
    YSDK(0x7, "应用宝支付");
    private final int code;
    private final String label;

    PayChannel(final int code, final String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Linear scan with a fallback: fromCode(7) returns YSDK, while fromCode(1) matches nothing and
     * returns UNKNOWN rather than null.
     */
    public static PayChannel fromCode(final int code) {
        for (final PayChannel pay : PayChannel.values()) {
            if (pay.getCode() == code) {
                return pay;
            }
        }
        return PayChannel.UNKNOWN;
    }

    /**
     * 获取支付渠道的编码
     */
    public int getCode() {
        return this.code;
    }

}
