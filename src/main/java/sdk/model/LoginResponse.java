/*
 * Result of a login attempt, tied to the request that started it. It starts as FAILED with empty
 * account, password and mid, so a response that is never updated reports failure.
 */
package sdk.model;

import sdk.constants.LoginState;

public class LoginResponse {

    private LoginState loginState;
    private String account;
    private String password;
    private String mid;
    private final LoginRequest request;
    private String customMessage;

    public LoginResponse(final LoginRequest request) {
        this.loginState = LoginState.FAILED;
        this.account = "";
        this.password = "";
        this.mid = "";
        this.customMessage = "";
        this.request = request;
    }

    public String getAccount() {
        return this.account;
    }

    /**
     * customMessage starts empty rather than null, so the state's message is used only after
     * setCustomMessage(null). By default this returns an empty string, even for a FAILED state.
     */
    public String getMessage() {
        return (this.customMessage != null) ? this.customMessage : this.loginState.getMessage();
    }

    public String getMid() {
        return this.mid;
    }

    public String getPassword() {
        return this.password;
    }

    public LoginRequest getRequest() {
        return this.request;
    }

    public LoginState getLoginState() {
        return this.loginState;
    }

    public void setCustomMessage(final String customMessage) {
        this.customMessage = customMessage;
    }

    public void setLoginState(final LoginState loginState) {
        this.loginState = loginState;
    }

    @Override
    public String toString() {
        // customMessage is not included in this string.
        return "LoginResponse{" +
                "request=" + this.request +
                ", loginState=" + this.loginState +
                ", account='" + this.account + '\'' +
                ", password='" + this.password + '\'' +
                ", mid='" + this.mid + '\'' +
                '}';
    }
}
