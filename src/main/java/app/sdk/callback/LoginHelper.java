/*
 * Default login behavior for handlers, taking the handler as first argument. Every outcome method,
 * fixed or WithMessage, ends in finishLogin, which writes the state and message onto the shared
 * LoginResponse and passes it to LoginCallbacks; logout and exit results go to LoginCallbacks
 * directly. Only the cancel, failed and success WithMessage variants log the message first.
 */
package app.sdk.callback;

import app.bridge.LoginCallbacks;
import sdk.constants.LoginPlatform;
import sdk.constants.LoginState;
import sdk.model.ExitEvent;
import sdk.model.ExitResult;
import sdk.model.ExitSession;
import sdk.model.LoginRequest;
import sdk.model.LoginResponse;

public abstract class LoginHelper {

    public static boolean login(LoginHandler loginHandler, LoginRequest loginRequest, LoginResponse loginResponse) {
        loginHandler.logI("login：request=" + loginRequest);
        // Starts no login; the result is always false after logging the request.
        return false;
    }

    public static boolean logoutRequest(LoginHandler loginHandler, ExitSession exitSession, ExitResult exitResult) {
        loginHandler.logI("logout：request=" + exitSession);
        // Like login: logs the session and returns false.
        return false;
    }

    public static LoginPlatform getLoginType(LoginHandler loginHandler) {
        // Reads the platform from the plugin's adapter enum; if getSDKEnum returns null this
        // throws a NullPointerException.
        return loginHandler.getSDKEnum().getLoginPlatform();
    }

    public static void onExit(LoginHandler loginHandler, ExitEvent exitEvent) {
        LoginCallbacks.exitCallback(exitEvent);
    }

    public static void authorizeCancelWithReason(LoginHandler loginHandler, LoginResponse loginResponse, String msg) {
        finishLogin(loginHandler, loginResponse, LoginState.AUTHORIZE_CANCEL, msg);
    }

    public static void authorizeCancel(LoginHandler loginHandler, LoginResponse loginResponse) {
        // Goes through authorizeCancelWithReason with the state's default message, so both entry
        // points share one path.
        authorizeCancelWithReason(loginHandler, loginResponse, LoginState.AUTHORIZE_CANCEL.getMessage());
    }

    public static void cancelWithMessage(LoginHandler loginHandler, LoginResponse loginResponse, String msg) {
        loginHandler.logI("loginCancel msg=" + msg);
        finishLogin(loginHandler, loginResponse, LoginState.CANCEL, msg);
    }

    public static void cancel(LoginHandler loginHandler, LoginResponse loginResponse) {
        // Example: cancel sets state CANCEL, stores CANCEL's own message as the custom message,
        // logs "onLoginResponse" plus the response, and hands it to LoginCallbacks.loginCallback.
        finishLogin(loginHandler, loginResponse, LoginState.CANCEL, LoginState.CANCEL.getMessage());
    }

    public static void exception(LoginHandler loginHandler, LoginResponse loginResponse) {
        exceptionWithMessage(loginHandler, loginResponse, LoginState.EXCEPTION.getMessage());
    }

    public static void exceptionWithMessage(LoginHandler loginHandler, LoginResponse loginResponse, String msg) {
        finishLogin(loginHandler, loginResponse, LoginState.EXCEPTION, msg);
    }

    public static void failed(LoginHandler loginHandler, LoginResponse loginResponse) {
        finishLogin(loginHandler, loginResponse, LoginState.FAILED, LoginState.FAILED.getMessage());
    }

    public static void failedWithMessage(LoginHandler loginHandler, LoginResponse loginResponse, String msg) {
        loginHandler.logI("loginFail msg=" + msg);
        finishLogin(loginHandler, loginResponse, LoginState.FAILED, msg);
    }

    public static void loginLocalAccount(LoginHandler loginHandler, LoginResponse loginResponse) {
        loginLocalAccountWithMessage(loginHandler, loginResponse, LoginState.LOGIN_LOCAL_ACCOUNT.getMessage());
    }

    public static void loginLocalAccountWithMessage(LoginHandler loginHandler, LoginResponse loginResponse, String msg) {
        finishLogin(loginHandler, loginResponse, LoginState.LOGIN_LOCAL_ACCOUNT, msg);
    }

    public static void loginSuccess(LoginHandler loginHandler, LoginResponse loginResponse) {
        finishLogin(loginHandler, loginResponse, LoginState.SUCESS, LoginState.SUCESS.getMessage());
    }

    public static void loginSuccessWithMessage(LoginHandler loginHandler, LoginResponse loginResponse, String msg) {
        loginHandler.logI("loginSuccess msg=" + msg);
        finishLogin(loginHandler, loginResponse, LoginState.SUCESS, msg);
    }

    public static void notInstalled(LoginHandler loginHandler, LoginResponse loginResponse) {
        finishLogin(loginHandler, loginResponse, LoginState.NOT_INSTALLED, LoginState.NOT_INSTALLED.getMessage());
    }

    public static void notInstalledWithMessage(LoginHandler loginHandler, LoginResponse loginResponse, String msg) {
        finishLogin(loginHandler, loginResponse, LoginState.NOT_INSTALLED, msg);
    }

    public static void onLoginResponse(LoginHandler loginHandler, LoginResponse result) {
        loginHandler.logI("onLoginResponse" + result);
        // This is the single exit to LoginCallbacks for login results; the handler is used here
        // only for the log line.
        LoginCallbacks.loginCallback(result);
    }

    public static void onLogoutCallback(LoginHandler loginHandler, ExitResult exitResponse) {
        // Logout results skip finishLogin and its log line, going straight to LoginCallbacks.
        LoginCallbacks.logoutCallback(exitResponse);
    }

    public static void finishLogin(LoginHandler loginHandler, LoginResponse loginResponse, LoginState loginState,
            String msg) {
        // State is written before the callback fires so the receiver sees the new state.
        loginResponse.setLoginState(loginState);
        // A null message keeps whatever custom message the response already carried, so
        // finishLogin(h, r, FAILED, null) reports FAILED with the earlier text.
        if (msg != null) {
            loginResponse.setCustomMessage(msg);
        }
        onLoginResponse(loginHandler, loginResponse);
    }

}
