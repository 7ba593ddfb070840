/*
 * Static entry points that hand raw string payloads to the SdkManager singleton. Login, logout,
 * exit, charge and ad requests are wrapped in the SDK's request model objects. Base info and
 * login-success data pass through as plain strings.
 */
package app.bridge;

import sdk.bridge.SdkManager;
import sdk.model.AdRequest;
import sdk.model.ChargeMenu;
import sdk.model.ChargeRequest;
import sdk.model.ExitRequest;
import sdk.model.ExitSession;
import sdk.model.LoginRequest;

public final class SdkFacade {

    private static final String TAG = SdkFacade.class.getSimpleName() + "...";

    /**
     * Captured once when SdkFacade is initialized, and shared by every method.
     */
    private static final SdkManager sdk = SdkManager.getInstance();

    public static void initBaseInfo(String json) {
        // 初始化参数
        Logger.i(TAG + "  initBaseInfo data=" + json);
        sdk.initBaseGameInfo(json);
    }

    public static void login(String json) {
        // 登录
        Logger.i("  login data=" + json);
        sdk.login(new LoginRequest(json));
    }

    public static void loginGameSuccess(String json) {
        // 登录游戏成功
        Logger.i("  loginGameSuccess data=" + json);
        sdk.onLoginGameSuccess(json);
    }

    public static void logout(String json) {
        // 退出登录
        sdk.logout(new ExitSession(json));
    }

    public static void exit(String eventName) {
        // 退出游戏
        sdk.exit(new ExitRequest(eventName));
    }

    public static void charge(String data) {
        // 充值
        Logger.i("  charge data=" + data);
        // The payload first becomes a ChargeMenu, which is then wrapped in a ChargeRequest.
        sdk.charge(new ChargeRequest(new ChargeMenu(data)));
    }

    public static void shareForMiniGame(String data) {
    }

    public static void showNativeAd(String json) {
        Logger.i("  showNativeAd json=" + json);
        sdk.showAd(new AdRequest(json));
    }
}
