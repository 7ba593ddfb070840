/*
 * Parses a login request JSON string, reading loginType and eventName only when present. Otherwise
 * loginType stays 0 and eventName stays null. Parse errors are printed and swallowed, and keys
 * read before the failure keep their values.
 */
package sdk.model;

import org.json.JSONObject;

public class LoginRequest {
    private int loginType;
    private String eventName;

    public LoginRequest(final String loginRequestJson) {
        try {
            final JSONObject json = new JSONObject(loginRequestJson);
            if (json.has("loginType")) {
                this.loginType = json.getInt("loginType");
            }
            if (json.has("eventName")) {
                this.eventName = json.getString("eventName");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public String getEventName() {
        return this.eventName;
    }

    public int getLoginType() {
        return this.loginType;
    }

    /**
     * loginType is the only field with a setter, so a caller can override the parsed login type
     * after construction.
     */
    public void setLoginType(final int loginType) {
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        return "LoginRequest{" +
                "loginType=" + this.loginType +
                ", eventName=" + this.eventName + '\'' +
                '}';
    }
}
