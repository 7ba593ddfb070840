/*
 * Login and logout operations a plugin implements; LoginHelper supplies default bodies, including
 * a login type read from the plugin's adapter enum.
 */
package app.sdk.callback;

import sdk.constants.LoginPlatform;
import sdk.model.ExitResult;
import sdk.model.ExitSession;
import sdk.model.LoginRequest;
import sdk.model.LoginResponse;

public interface LoginHandler extends SdkPlugin {
    boolean login(LoginRequest loginRequest, LoginResponse loginResponse);

    boolean logout(ExitSession exitSession, ExitResult exitResult);

    void logoutCallback(ExitResult exitResponse);

    void loginException(LoginResponse loginResponse, String msg);

    LoginPlatform getLoginType();
}
