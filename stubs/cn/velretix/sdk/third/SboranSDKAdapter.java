/*
 * Stand-in for the outside sign-in and billing SDK behind the "sboran" key (the service is not
 * rebuilt here): login succeeds, logout succeeds, every charge answers unpaid, and exit hands
 * straight to exitCallback with no dialog of its own.
 */
package cn.velretix.sdk.third;

import sdk.constants.LogoutState;
import sdk.model.ChargeRequest;
import sdk.model.ExitEvent;
import sdk.model.ExitRequest;
import sdk.model.ExitResult;
import sdk.model.ExitSession;
import sdk.model.LoginRequest;
import sdk.model.LoginResponse;
import sdk.model.PayResultHolder;

public class SboranSDKAdapter extends LoginAndPaySDKAdapter {

    public static SboranSDKAdapter getInstance() {
        return SboranInstanceHolder.instance;
    }

    private SboranSDKAdapter() {
    }

    private static abstract class SboranInstanceHolder {
        private final static SboranSDKAdapter instance = new SboranSDKAdapter();
    }

    @Override
    public boolean login(LoginRequest loginRequest, LoginResponse loginResponse) {
        loginSuccess(loginResponse);
        return true;
    }

    @Override
    public boolean logout(ExitSession exitSession, ExitResult exitResult) {
        exitResult.setExitState(LogoutState.SUCESS);
        logoutCallback(exitResult);
        return true;
    }

    @Override
    public boolean charge(ChargeRequest chargeRequest, PayResultHolder payResultHolder) {
        chargeFail(payResultHolder);
        return true;
    }

    @Override
    public boolean exit(ExitRequest exitRequest, ExitEvent exitEvent) {
        exitCallback(exitEvent);
        return true;
    }
}
