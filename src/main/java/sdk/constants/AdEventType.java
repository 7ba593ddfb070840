/*
 * Enumerates the ad events that can be recorded, each carrying a fixed integer code from 0 to 8
 * that getCode returns.
 */
package sdk.constants;

public enum AdEventType {
    UNKNOWN(0x0),
    SUCCESS(0x1),
    FAIL(0x2),
    CLICKED(0x3),
    CLOSED(0x4),
    VIDEO_START(0x5),
    VIDEO_CALCEL(0x6),
    VIDEO_SUCCESS(0x7),
    VIDEO_FAIL(0x8);
    private final int code;

    AdEventType(final int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
