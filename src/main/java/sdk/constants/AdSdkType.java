/*
 * Maps integer codes to ad SDK types. fromCode does a linear scan of values() and falls back to
 * UNKNOWN for any code that no constant carries.
 */
package sdk.constants;

public enum AdSdkType {
    UNKNOWN(0x0),
    SKY_ZM(0x131),
    LXGGX(0x132),
    BAIDU(0x133),
    LX(0x134),
    UC(0x135),
    XIAOWO(0x136),
    BD(0x137),
    SHENQI(0x139),
    GDTUNION(0x13a),
    UNIPLAYSDK(0x13b),
    HEMEDIA(0x13c),
    VIVO(0x13d),
    YIXIN(0x13e),
    OPPO(0x140),
    YOMOB(0x143),
    TOUTIAO(0x144),
    MIMO(0x145),
    MOB(0x146),
    MEIZU(0x147),
    QH360(0x148),
    MOBGI(0x14c),
    TUIA(0x14d),
    HUAWEI_PPS(0x150),
    MIGUYUN(0x155),
    AD233(0x156),
    WOSTORE(0x163);
    private final int code;

    AdSdkType(final int code) {
        this.code = code;
    }

    /**
     * Every code is distinct, so the first match is the only one. For example, fromCode(0x144)
     * returns TOUTIAO, while 0x138, which no constant uses, returns UNKNOWN.
     */
    public static AdSdkType fromCode(final int code) {
        for (final AdSdkType type : AdSdkType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return AdSdkType.UNKNOWN;
    }

    public int getCode() {
        return this.code;
    }
}
