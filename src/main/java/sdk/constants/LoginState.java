/*
 * Login outcomes, each with a code, an English name and a Chinese message. getMessage supplies the
 * text that LoginResponse.getMessage can fall back to.
 */
package sdk.constants;

public enum LoginState {
    SUCESS(1, "Success", "登录成功"),
    FAILED(2, "Fail", "登录失败"),
    CANCEL(3, "Cancel", "取消登录"),
    NOT_INSTALLED(4, "NotInstalled", "没有安装app"),
    AUTHORIZE_CANCEL(5, "AuthorizeCancel", "用户拒绝授权"),
    LOGIN_LOCAL_ACCOUNT(6, "LoginWithLocalAccount", "本地登录"),
    EXCEPTION(99, "Exception", "登录异常");

    private final int code;
    /**
     * This field has no getter. Calling name() on a constant returns the enum identifier such as
     * SUCESS from Enum, not this value such as Success.
     */
    private final String name;
    private final String message;

    LoginState(final int code, final String name, final String msg) {
        this.code = code;
        this.name = name;
        this.message = msg;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return message;
    }

}
