/*
 * Ad display kinds keyed by integer code. fromCode scans values() and returns UNKNOWN for codes no
 * constant holds, such as 7 or 8.
 */
package sdk.constants;

public enum AdShowType {
    UNKNOWN(0),
    INTER(1),
    BANNER(2),
    VIDEO(3),
    NOSHOW(4),
    CLOSE_BANNER(5),
    SPLASH(6),
    CLICKACTION(9);

    private final int code;

    AdShowType(final int code) {
        this.code = code;
    }

    public static AdShowType fromCode(final int code) {
        for (final AdShowType r : AdShowType.values()) {
            if (r.getCode() == code) {
                return r;
            }
        }
        return UNKNOWN;
    }

    public int getCode() {
        return this.code;
    }
}
