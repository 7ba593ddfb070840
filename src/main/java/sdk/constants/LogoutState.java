/*
 * Logout outcomes with codes 2, 3 and 99. Only the code has a getter, so the name and message
 * strings are stored but never read.
 */
package sdk.constants;

public enum LogoutState {
    SUCESS(2, "Success", "登出成功"),
    FAILED(3, "Fail", "登出失败"),
    EXCEPTION(99, "Exception", "登出异常");

    private final int code;
    private final String name;
    private final String message;

    LogoutState(final int code, final String name, final String msg) {
        this.code = code;
        this.name = name;
        this.message = msg;
    }

    public int getCode() {
        return this.code;
    }

}
