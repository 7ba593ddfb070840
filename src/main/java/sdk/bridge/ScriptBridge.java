/*
 * Routes named events from the game script layer to static native methods and sends replies back.
 * registerEvents attaches one listener per enum constant, and each listener hands the event name
 * and its string argument to invokeNativeMethod. That method finds a public static one-String
 * method of the same name on NativeBridge for device events or SdkFacade for game events, and
 * calls it by reflection. Only device events get the returned string sent back to the script under
 * the same event name.
 */
package sdk.bridge;

import app.bridge.Logger;
import app.bridge.NativeBridge;
import app.bridge.SdkFacade;

import com.cocos.lib.JsbBridgeWrapper;

import java.lang.reflect.Method;

public class ScriptBridge {

    /**
     * Script event names for device-level calls; each must match a public static method on
     * NativeBridge with a single String parameter, or the call fails inside invokeNativeMethod.
     */
    public enum DeviceMethod{
        PHONE_VIBRATE("phoneVibrate"),
        GET_UNIQUE_ID("getUniqueID"),
        GET_MODEL("getModel"),
        GET_BRAND("getBrand"),
        GET_UUID("getUUID"),
        GET_IMEI("getIMEI"),
        GET_IDFA("getIDFA"),
        GET_IP_ADDRESS("getIPAddress"),
        GET_NETWORK_TYPE("getNetWorkType"),
        GET_OS_VERSION("getOSVersion"),
        GET_TERMINAL_INFO("getTerminalInfo"),
        CHOOSE_IMAGE_FROM_PHONE("chooseImageFromPhone"),
        UPLOAD_FILE("uploadFile"),
        COPY_TO_CLIPBOARD("copyToClipboard"),
        CAPTURE_SCREEN("captureScreen"),
        CAPTURE_SCREEN_TO_PHOTOS_ALBUM("captureScreenToPhotosAlbum"),
        INSTALL_APK("installApk"),
        EXIT_APP("exitApp"),
        RESTART_APP("restartApp"),
        CHECK_APK_INSTALLED("checkApkInstalled"),
        START_UP_APK("startUpApk"),
        SHOW_TOAST("showToast"),
        SAVE_SPLASH_SDK_TYPE("saveSplashSdkType"),
        CHECK_BOOT_PERMISSION("checkBootPermission"),
        SAVE_AGREE_PRIVACY_POLICY("agreePrivacyPolicy"),
        ;

        private final String methodName;
        DeviceMethod(String methodName){
            this.methodName = methodName;
        }

        public String getMethodName(){
            return methodName;
        }

        /**
         * Returning the wire name lets a constant be concatenated straight into event names and
         * log text.
         */
        @Override
        public String toString() {
            return methodName;
        }
    }

    /**
     * Script event names served by SdkFacade; these get no automatic reply, so a result reaches
     * the script only if the target method sends it itself.
     */
    public enum GameMethod{
        INIT_BASE_INFO("initBaseInfo"),
        LOGIN("login"),
        LOGOUT("logout"),
        LOGIN_GAME_SUCCESS("loginGameSuccess"),
        GET_USER_INFO("getUserInfo"),
        CHARGE("charge"),
        EXIT("exit"),
        GET_SDK_TYPE("getSdkType"),
        GET_SDK_VERSION("getSdkVersion"),
        SHOW_NATIVE_AD("showNativeAd"),
        HIDE_NATIVE_AD("hideNativeAd"),
        SHARE_FOR_MINI_GAME("shareForMiniGame"),
        ;

        private final String methodName;
        GameMethod(String methodName){
            this.methodName = methodName;
        }

        public String getMethodName(){
            return methodName;
        }

        @Override
        public String toString() {
            return methodName;
        }
    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily, and
     * JVM class initialisation makes that happen once even across threads.
     */
    public static ScriptBridge getInstance() {
        return ScriptBridge.InstanceHolder.get();
    }

    ////脚本发起接口
    public void addEventListener(String eventName, JsbBridgeWrapper.OnScriptEventListener listener){
        JsbBridgeWrapper.getInstance().addScriptEventListener(eventName,listener);
    }

    public void registerEvents(){
        // Each anonymous listener captures its own final loop constant, so the method name it
        // forwards is fixed when it is registered.
        for(final DeviceMethod method : DeviceMethod.values()){
            addEventListener(method.getMethodName(), new JsbBridgeWrapper.OnScriptEventListener() {
                @Override
                public void onScriptEvent(String arg) {
                    Logger.i("onScriptEvent methodName: "+method.getMethodName()+" arg: "+arg);
                    invokeNativeMethod(method.getMethodName(),arg, NativeBridge.class,true);
                }
            });
        }

        for(final GameMethod gameMethod:GameMethod.values()){
            addEventListener(gameMethod.getMethodName(), new JsbBridgeWrapper.OnScriptEventListener() {
                @Override
                public void onScriptEvent(String arg) {
                    Logger.i("onScriptEvent methodName: "+gameMethod.getMethodName()+" arg: "+arg);
                    invokeNativeMethod(gameMethod.getMethodName(),arg, SdkFacade.class,false);
                }
            });
        }

    }

    /**
     * The receiver passed to invoke is null, so the target must be static; a missing or non-static
     * method, a thrown exception or a non-String result all land in the catch and leave ret null,
     * as does a void method. Example: event getModel with argument "x" calls
     * NativeBridge.getModel("x"), and its string goes back to the script as event getModel, or
     * "{}" if it returned nothing.
     */
    public void invokeNativeMethod(String methodName,String parameters,Class clazz,boolean isDivice){
        String ret = null;
        Logger.i("clazz: "+clazz+" methodName: "+methodName+" parameters: "+parameters);
        try {
            Method method = clazz.getMethod(methodName, String.class);
            ret = (String) method.invoke(null,parameters);
            Logger.i("invokeStaticMethod ret: "+ret);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // device methods always answer the script, with "{}" when nothing was returned
            if(isDivice) {
                if (ret == null) {
                    ret = "{}";
                }
                sendEventToScript(methodName, ret);

            }
        }
    }

    //主动调用脚本接口
    public void sendEventToScript(String eventName, String arg) {
        Logger.i("sendEventToScript eventName: "+eventName+" arg: "+arg);
        JsbBridgeWrapper.getInstance().dispatchEventToScript(eventName, arg);
    }

    private ScriptBridge() {
    }

    private static abstract class InstanceHolder {
        private static final ScriptBridge instance = new ScriptBridge();

        static ScriptBridge get() {
            return instance;
        }
    }
}
