/*
 * Login platforms, each with an integer code and a label. Only the code has a getter, and Invalid
 * is what AdAdapter.getLoginPlatform returns when an adapter registers none.
 */
package sdk.constants;

/**
 * 登录平台
 */
public enum LoginPlatform {
    Invalid(0, "未知"),
    WECHAT(1, "微信登录"),
    DOUYIN(2, "抖音登录"),
    SBORAN(3, "弎湘游戏"),
    YSDK(4, "应用宝");

    private final int code;
    private final String label;

    LoginPlatform(final int code, final String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return this.code;
    }

}
