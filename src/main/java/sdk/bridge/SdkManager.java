/*
 * Acts as a singleton hub between the game and a set of pluggable native SDK adapters. init reads
 * a comma-separated list of adapter keys from a string resource, keeps the matching AdAdapter
 * entries in sdkMap and lets each plugin initialise against the application; it also registers the
 * script events. Later calls for login, logout, payment, ads, exit and every activity lifecycle
 * callback look plugins up through createSdkPlugin, which resolves the adapter's class by
 * reflection on each call. Login, logout, charge and ad requests run on the UI thread of the
 * engine's current activity, and game and user details are written into the shared SdkInfo that
 * GameInfoHolder provides.
 */
package sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cocos.lib.GlobalObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.bridge.GameInfoHolder;
import app.bridge.ImagePicker;
import app.bridge.Logger;
import app.bridge.PrefsManager;
import app.bridge.StorageUtils;
import app.resources.AppResourceIds;
import app.sdk.callback.AdHandler;
import app.sdk.callback.ChargeHandler;
import app.sdk.callback.LoginHandler;
import app.sdk.callback.SdkPlugin;

import sdk.constants.AdEventType;
import sdk.constants.AdSdkType;
import sdk.constants.LogoutState;
import sdk.constants.PayChannel;
import sdk.constants.SdkConstants.AdAdapter;

import sdk.model.AdEventRecord;
import sdk.model.AdRequest;
import sdk.model.ChargeRequest;
import sdk.model.ExitEvent;
import sdk.model.ExitRequest;
import sdk.model.ExitResult;
import sdk.model.ExitSession;
import sdk.model.LoginRequest;
import sdk.model.LoginResponse;
import sdk.model.PayResultHolder;
import sdk.model.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkManager {
    private static final String TAG = SdkManager.class.getSimpleName()+"...";
    // PRIVATE: Fields
    private WeakReference<Activity> currentActivityRef = null;

    /**
     * Weak reference, so the long-lived singleton does not keep the activity alive; only whether
     * it is null is tested in this class.
     */
    private WeakReference<Activity> activityRef = null;
    private WeakReference<Application> applicationRef = null;
    private Bundle savedBundle = null;

    private boolean debug = false;
    /**
     * Adapter entries keyed by AdAdapter.getKey, filled only by initAllSdks, so everything else
     * finds no plugins until init has run. As a HashMap it is visited in no fixed order, so where
     * a loop stops at the first match, the winner is not set by the order in the resource list.
     */
    private final Map<String, AdAdapter> sdkMap = new HashMap<>();

    // PUBLIC: Accessibles
    public static SdkManager getInstance() {
        return SdkManager.InstanceHolder.get();
    }

    private SdkManager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the one
     * instance lazily and only once.
     */
    private static abstract class InstanceHolder {
        private static final SdkManager instance = new SdkManager();

        static SdkManager get() {
            return instance;
        }
    }

    public void initBaseGameInfo(String gameInfo){
        // Malformed JSON is dropped without a trace and leaves the shared info untouched, since
        // the JSONObject constructor throws before any setter runs.
        try {
            SdkInfo sdkInfo = parseGameInfo(gameInfo);
            Logger.i(TAG+" initBaseGameInfo:gameInfo="+sdkInfo);
        } catch (JSONException e) {
        }
    }

    /**
     * Writes into the shared object from GameInfoHolder and returns that object. The opt getters
     * supply defaults for missing keys, so every field is overwritten even when its key is absent.
     */
    private static SdkInfo parseGameInfo(String gameInfo) throws JSONException {
        // Example: {"gameId":12,"testMode":true} sets gameId to 12 and testMode to true, and
        // resets sp, op and hallId to 0 and gameVersion and gameName to the empty string.
        JSONObject jsonObject = new JSONObject(gameInfo);
        int sp = jsonObject.optInt("sp");
        int op = jsonObject.optInt("op");
        int hallId = jsonObject.optInt("hallId");
        int gameId = jsonObject.optInt("gameId");//游戏编号
        String gameVersion = jsonObject.optString("gameVersion");//游戏版本
        String gameName = jsonObject.optString("gameName");//游戏名称
        boolean testMode = jsonObject.optBoolean("testMode");//测试模式
        SdkInfo baseGameInfo = GameInfoHolder.getInstance().getBaseGameInfo();
        baseGameInfo.setSp(sp);
        baseGameInfo.setOp(op);
        baseGameInfo.setHallId(hallId);
        baseGameInfo.setGameId(gameId);
        baseGameInfo.setGameVersion(gameVersion);
        baseGameInfo.setGameName(gameName);
        baseGameInfo.setTestMode(testMode);
        return baseGameInfo;
    }


    /**
     * 反射调用SDK
     *
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws java.lang.reflect.InvocationTargetException
     */
    private Object createSdkInstance(String className)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {
        // A name without a dot is taken as a simple class name inside a fixed package, and a
        // dotted name is used as is. A public static getInstance() is preferred and its result
        // returned; otherwise the no-argument constructor builds a new object. A class that cannot
        // be found gives null rather than an exception.
        if (className == null) {
            return null;
        }
        try {
            String name = className.contains(".") ? className : "cn.velretix.sdk.third." + className;
            Class sdkClass = Class.forName(name);

            Method getInstanceMethod = null;
            try {
                getInstanceMethod = sdkClass.getMethod("getInstance");
            } catch (NoSuchMethodException e) {
            }
            ///查getInstance
            Object sdk = null;
            if (getInstanceMethod != null) {
                sdk = getInstanceMethod.invoke(null);
            } else {
                ///查构造方法
                try {
                    // getDeclaredConstructor also finds a non-public constructor, but without
                    // setAccessible a private one makes newInstance throw IllegalAccessException,
                    // which goes up to the caller.
                    Constructor constructor = sdkClass.getDeclaredConstructor();
                    sdk = constructor.newInstance();
                } catch (NoSuchMethodException e) {
                    throw new InstantiationException("No no-argument constructor available for " + name);
                }
            }

            Logger.i(TAG + "End getSdkClass sdk=" + sdk);
            return sdk;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns with no callback when the default SDK is absent or not a LoginHandler. The login
     * type is stamped on the request before the response wraps it, and any Throwable from the
     * handler on the UI thread is passed to loginException with its message.
     */
    public void login(LoginRequest request) {
        final LoginHandler loginSdk = getLoginSdk();
        if (loginSdk == null) {
            return;
        }
        request.setLoginType(loginSdk.getLoginType().getCode());
        final LoginResponse response = new LoginResponse(request);
        Activity activity = getActivity();
        Logger.i(TAG + " login:request=" + request);
        activity.runOnUiThread(() -> {
            try {
                loginSdk.login(request, response);
            } catch (Throwable th) {
                String msg = "exception:" + th.getMessage();
                loginSdk.loginException(response, msg);
            }
        });
    }

    public void logout(ExitSession logoutRequest) {
        final LoginHandler loginSdk = getLoginSdk();
        if (loginSdk == null) {
            return;
        }
        // When the handler's logout throws, the same response object is marked FAILED and sent
        // through logoutCallback, so the caller still gets one answer.
        final ExitResult response = new ExitResult(logoutRequest);
        Activity activity = getActivity();
        Logger.i(TAG + " logout:request=" + logoutRequest);
        activity.runOnUiThread(() -> {
            try {
                loginSdk.logout(logoutRequest, response);
            } catch (Throwable th) {
                response.setExitState(LogoutState.FAILED);
                loginSdk.logoutCallback(response);
            }
        });
    }

    public void onLoginGameSuccess(String userInfo){
        SdkInfo baseGameInfo = GameInfoHolder.getInstance().getBaseGameInfo();
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            // Unlike parseGameInfo, only keys that are present get written, so absent fields keep
            // their earlier values. A value of the wrong type throws, which stops the remaining
            // keys and also skips setLoggedIn.
            if(jsonObject.has("userId")){
                baseGameInfo.setUserId(jsonObject.getLong("userId"));
            }
            if(jsonObject.has("nickname")){
                baseGameInfo.setNickName(jsonObject.getString("nickname"));
            }
            if(jsonObject.has("op")){
                baseGameInfo.setOp(jsonObject.getInt("op"));
            }
            if(jsonObject.has("sp")){
                baseGameInfo.setSp(jsonObject.getInt("sp"));
            }
            if(jsonObject.has("gameId")){
                baseGameInfo.setGameId(jsonObject.getInt("gameId"));
            }
            if(jsonObject.has("gameHallId")){
                baseGameInfo.setHallId(jsonObject.getInt("gameHallId"));
            }
            if(jsonObject.has("gameLanguage")){
                baseGameInfo.setGameVersion(jsonObject.getString("gameLanguage"));
            }
            baseGameInfo.setLoggedIn(true);
        } catch (JSONException e) {

        }

        // Runs whether or not parsing succeeded, so on bad JSON every plugin still receives the
        // info as it stood before, with the logged-in flag unchanged.
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin != null) {
                plugin.loginGameSuccess(baseGameInfo);
            }
        }
    }

    public void charge(final ChargeRequest chargeRequest) {
        // The first adapter that supports the request's channel and builds a ChargeHandler is
        // used; with no match the request is dropped and no callback fires. A throw from charge on
        // the UI thread is turned into chargeFail.
        final ChargeHandler paySdk = findPaySdk(chargeRequest.getChargeType());
        if (paySdk == null) {
            return;
        }
        final PayResultHolder payResult = new PayResultHolder(chargeRequest);
        Activity activity = getActivity();
        Logger.i(TAG + " charge:request=" + chargeRequest);
        activity.runOnUiThread(() -> {
            try {
                paySdk.charge(chargeRequest, payResult);
            } catch (Throwable th) {
                paySdk.chargeFail(payResult);
            }
        });
    }

    public void showAd(AdRequest request) {
        final AdHandler sdk = findAdSdk(request.getSdkType());
        if (sdk == null) {
            return;
        }
        Activity activity = getActivity();
        final AdEventRecord record = new AdEventRecord(request);
        // The show type picks which handler method runs; any type not listed gets a FAIL event
        // delivered through onShowNativeAdResponse.
        activity.runOnUiThread(() -> {
            switch (request.getShowType()) {
                case SPLASH:
                    sdk.showSplashAd(request, record);
                    break;
                case INTER:
                    sdk.showInterAd(request, record);
                    break;
                case VIDEO:
                    sdk.showVideoAd(request, record);
                    break;
                case BANNER:
                    sdk.showBannerAd(request, record);
                    break;
                case CLOSE_BANNER:
                    sdk.closeBannerAd(request, record);
                    break;
                case CLICKACTION:
                    sdk.doClickAction(request, record);
                    break;
                default:
                    record.setEvent(AdEventType.FAIL);
                    sdk.onShowNativeAdResponse(record);
                    break;
            }
        });
    }

    public void exit(ExitRequest request) {
        // Each plugin gets a fresh ExitEvent, and the loop stops at the first plugin that returns
        // true; the outcome is only logged.
        boolean handled = false;
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            ExitEvent event = new ExitEvent(request);
            handled = plugin.exit(request, event);
            if (handled) {
                break;
            }
        }
        Logger.i(TAG + "exit ret=" + handled);
    }

    /**
     * Comes from the engine's global object, not from activityRef, so login, charge and ad calls
     * work off whatever activity the engine holds.
     */
    public Activity getActivity() {
        return GlobalObject.getActivity();
    }

    public SdkPlugin getSdkByName(String sdkName) {
        if (TextUtils.isEmpty(sdkName)) {
            return null;
        }
        // A name not in the map yields null here, which createSdkPlugin turns into a null plugin.
        AdAdapter sdkEnum = sdkMap.get(sdkName);
        return createSdkPlugin(sdkEnum);
    }

    public void onStart() {
        if (activityRef == null) {
            return;
        }
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onStart();
        }
    }

    public void onRestart() {
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onRestart();
        }
    }

    public void initAppActivity(Activity activity, Bundle savedInstanceState) {
        // onStart and onResume check this reference before forwarding.
        activityRef = new WeakReference<>(activity);
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin != null) {
                plugin.initAppActivity(activity, savedInstanceState);
            }
        }
    }

    public void onResume() {
        if (activityRef == null) {
            return;
        }
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onResume();
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults){
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            // Only a plugin whose getRequestCode equals the incoming code receives the result, so
            // several plugins can share the callback without seeing each other's results.
            if(plugin != null && plugin.getRequestCode() == requestCode) {
                plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onPause() {
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onPause();
        }
    }

    public void onConfigurationChanged(Configuration config) {
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onConfigurationChanged(config);
        }
    }

    /**
     * 系统被杀死后恢复调用
     *
     * @param savedInstanceState 之前那次onSaveInstanceState函数中往bundle存的数据，通过该值将数据恢复初始化
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * 在系统回收资源之前的回调
     *
     * @param outState 用于保存数据到bundle
     */
    public void onSaveInstanceState(Bundle outState) {
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onSaveInstanceState(outState);
        }
    }

    public void onStop() {
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onStop();
        }
    }

    public void onLowMemory() {
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onLowMemory();
        }
    }

    public void onDestroy() {
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onNewIntent(intent);
        }
    }

    /**
     * @param requestCode 请求码，区分哪一个请求返回的结果。即startActivityForResult(intent,requestCode)的requestCode
     * @param resultCode  结果码
     * @param data        返回的Intent结果，通过data.getExtras()获取Bundle数据 ,再通过Bundle.getInt(key)获取对应的值
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // ImagePicker gets the first chance; when it reports the result as its own, no plugin sees
        // it.
        if(ImagePicker.onActivityResult(activity,requestCode,resultCode,data))
            return;

        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin != null) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            plugin.onBackPressed();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true as soon as one plugin consumes the key, so plugins later in map order are
        // not asked.
        boolean handled = false;
        for (AdAdapter sdkEnum : sdkMap.values()) {
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin == null) {
                continue;
            }
            handled = plugin.onKeyDown(keyCode, event);
            if (handled) {
                break;
            }
        }
        return handled;
    }

    public AdHandler findAdSdk(final AdSdkType sdkType) {
        AdHandler result = null;
        for (AdAdapter sdkEnum : sdkMap.values()) {
            // Adapters are filtered by supportsSdkType before any plugin is built, so non-matching
            // classes are never loaded; null comes back when nothing matches or the match is not
            // an AdHandler.
            if (!sdkEnum.supportsSdkType(sdkType)) {
                continue;
            }
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin instanceof AdHandler) {
                result = (AdHandler) plugin;
                break;
            }
        }
        return result;
    }

    public LoginHandler getLoginSdk() {
        // The default name is a string resource read through the engine's current activity, so
        // this lookup needs that activity to exist.
        String sdkName = getDefaultSdkName();
        LoginHandler result = null;
        SdkPlugin plugin = getSdkByName(sdkName);
        if (plugin instanceof LoginHandler) {
            result = (LoginHandler) plugin;
        }
        return result;
    }

    public ChargeHandler findPaySdk(PayChannel payChannel) {
        ChargeHandler result = null;
        for (AdAdapter sdkEnum : sdkMap.values()) {
            if (!sdkEnum.supportsPayChannel(payChannel)) {
                continue;
            }
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            if (plugin instanceof ChargeHandler) {
                result = (ChargeHandler) plugin;
                break;
            }
        }
        return result;
    }

    private void initAllSdks(final Application application) {
        // Example: a resource "a,b" where only "a" is known to findByKey stores "a" and
        // initialises it, and "b" is skipped. split keeps spaces, so "a, b" looks up " b". A
        // repeated key overwrites the same map entry, yet initAppliaction runs once per
        // occurrence.
        String sdk = application.getString(AppResourceIds.resIdSdkAll);
        Logger.i(TAG + "Start initAllSdk:sdk_all=" + sdk);
        String[] sdks = sdk.split(",");
        for (String name : sdks) {
            AdAdapter sdkEnum = AdAdapter.findByKey(name);
            if (sdkEnum == null) {
                continue;
            }
            sdkMap.put(sdkEnum.getKey(), sdkEnum);
            SdkPlugin plugin = createSdkPlugin(sdkEnum);
            // The adapter stays in the map even when its plugin cannot be built, so every later
            // loop skips it the same way.
            if (plugin == null) {
                continue;
            }
            plugin.initAppliaction(application);
        }
        Logger.i(TAG + "End initAllSdk:sdkMap=" + sdkMap);
    }

    public SdkPlugin createSdkPlugin(AdAdapter sdkEnum) {
        // Each call goes through reflection again and tags the result with its adapter through
        // setSDKEnum. Any Throwable, including a missing class or constructor, or an object that
        // is not an SdkPlugin, gives null, and callers treat null as not available.
        if (sdkEnum == null) {
            return null;
        }
        SdkPlugin result = null;
        try {
            // "getInstance"
            Object sdk = createSdkInstance(sdkEnum.getClassName());
            if (sdk instanceof SdkPlugin) {
                result = (SdkPlugin) sdk;
                result.setSDKEnum(sdkEnum);
            }
        } catch (Throwable th) {
        }
        return result;
    }

    public String getDefaultSdkName() {
        return getActivity().getString(AppResourceIds.resIdDefaultSdk);
    }

    /**
     * 初始化参数
     */
    public void init(final Application application) {
        // Order matters: logging mode is set first so later steps log under it, preferences and
        // storage are set up before initAllSdks hands the application to plugins, and the script
        // events are registered before the map is filled. Debug mode is on only when the resource
        // is exactly "true".
        applicationRef = new WeakReference<>(application);
        debug = "true".equals(application.getString(AppResourceIds.resIdDebug));
        Logger.setDebug(debug);
        PrefsManager.getInstance().init(application);
        ScriptBridge.getInstance().registerEvents();
        StorageUtils.init(application);
        initAllSdks(application);
    }

    public Bundle getSavedBundle() {
        return savedBundle;
    }

    public Activity getCurrentActivity() {
        return currentActivityRef == null ? null : currentActivityRef.get();
    }

}
