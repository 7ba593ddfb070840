/*
 * Static methods that script code calls with one string argument, getting back either nothing or a
 * string. Booleans come back as the text "true" or "false". Most methods delegate to NativeUtils,
 * PrefsManager, PermissionHelper, ImagePicker, CocosHelper or Build, and many catch any exception,
 * print it and return an empty string instead. The activity and context are fetched from the
 * engine's GlobalObject on every call. Privacy consent is stored in PrefsManager before the
 * activity is told about it on the UI thread.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.GlobalObject;

import java.util.Set;

import sdk.bridge.SdkManager;
import sdk.constants.SdkConstants;

public final class NativeBridge {
    /**
     * Log prefix made from the class's simple name plus "...", prepended to the privacy-consent
     * log line.
     */
    private static final String TAG = NativeBridge.class.getSimpleName() + "...";

    /**
     * Looked up fresh on each call rather than cached, so it follows whatever activity the engine
     * currently reports.
     */
    private static Activity currentActivity() {
        return GlobalObject.getActivity();
    }

    private static Context getContext() {
        return GlobalObject.getContext();
    }

    /*********************************** ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 自定义接口 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ ***********************************/
    public static void agreePrivacyPolicy(String ignored) {
        Logger.i(NativeBridge.TAG + " agreePrivacyPolicy");
        Activity activity = currentActivity();
        // Only the first consent does anything; later calls find the stored flag true and return.
        // The flag is written before the runnable is posted, and apply() updates memory at once,
        // so a second call arriving before the runnable runs also sees true and posts nothing.
        if (!PrefsManager.getInstance().isAgreePrivacyPolicy()) {
            PrefsManager.getInstance().agreePrivacyPolicy();
            // Posted to the UI thread so the activity's permission callback runs there. It is
            // invoked directly with the privacy-save request code and empty arrays, so the
            // activity can tell this signal apart from a real permission result.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(SdkManager.getInstance().getDefaultSdkName())) { //没有默认SDK的情况下
                        activity.onRequestPermissionsResult(SdkConstants.PermissionRequestCode.SAVE_PRIVACY_POLICY.getCode(), new String[0], new int[0]);
                    } else { //已选择默认SDK的情况
                        activity.onRequestPermissionsResult(SdkConstants.PermissionRequestCode.SAVE_PRIVACY_POLICY.getCode(), new String[0], new int[0]);
                    }
                }
            });
        }
    }

    /**
     * Same result as getUniqueID: the id from NativeUtils.getUniqueID, or an empty string if that
     * throws.
     */
    public static String getUUID(String value) {
        try {
            return NativeUtils.getUniqueID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The type must be a decimal integer string. For example, "2" stores 2 under the SplashSdkType
     * key. A non-numeric or null value throws inside the try, so nothing is written and any
     * earlier stored value stays.
     */
    public static void saveSplashSdkType(String type) {
        int splashSdkType;
        try {
            splashSdkType = Integer.parseInt(type);
            PrefsManager.getInstance().setInt(PrefsManager.PrefKey.SplashSdkType.getKey(), splashSdkType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startUpApk(String packageAndActivity) {
        try {
            // Expects "package,activity". Fields after the second are ignored, and fewer than two
            // fields does nothing. Null input throws and the exception is swallowed.
            String[] array = packageAndActivity.split(",");
            // For example, "com.a,com.a.Main" starts package "com.a" with activity "com.a.Main".
            if ((array.length >= 2)) {
                NativeUtils.startUpApk(array[0], array[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void captureScreen(String value) {

    }

    public static void captureScreenToPhotosAlbum(String value) {

    }
    /*********************************** ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑ 自定义接口 ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑ ***********************************/


    /*********************************** ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ JSB 协议接口参考 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ ***********************************/
    public static String checkBootPermission(String value) {
        // Returns "true" only when the helper reports an empty set of permissions still needing a
        // grant. Any outstanding permission gives "false".
        Set<String> unGranteds = PermissionHelper.getInstance().getNeedUnGrantedPermissions(currentActivity());
        if (unGranteds.isEmpty()) {
            return "true";
        } else {
            return "false";
        }
    }

    public static void phoneVibrate(String value) {
        try {
            //毫秒转换为秒
            float duration = (Long.parseLong(value) / 1000.0f);
            // For example, "500" becomes 0.5 seconds. Text that is not a whole number throws
            // before this call, so no vibration happens.
            CocosHelper.vibrate(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyToClipboard(String value) {
        try {
            CocosHelper.copyTextToClipboard(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever NativeUtils reports, or an empty string if that lookup throws.
     */
    public static String getIPAddress(String value) {
        try {
            return NativeUtils.getIpAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Brand, model and OS release come straight from Build constants. The empty-string fallback
     * keeps the same shape as the other getters.
     */
    public static String getBrand(String value) {
        try {
            return Build.BRAND;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getModel(String value) {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOSVersion(String value) {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getNetWorkType(String value) {
        try {
            return NativeUtils.getNetWorkType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Removes every whitespace character inside brand and model separately, then joins them with
     * one space. For example, brand "Foo Bar" and model "X 10" give "FooBar X10".
     */
    public static String getTerminalInfo(String value) {
        return Build.BRAND.replaceAll("\\s", "") + " " +
                Build.MODEL.replaceAll("\\s", "");
    }

    public static String getUniqueID(String ignored) {
        try {
            return NativeUtils.getUniqueID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Always returns the fixed text "unsupported".
     */
    public static String getIDFA(String value) {
        return "unsupported";
    }

    public static String getIMEI(String value) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String chooseImage(String json) {
        // 选择图片
        Logger.i("  chooseImage json=" + json);
        // The returned text only reports the boolean from ImagePicker.chooseImage for the raw
        // JSON. It carries no image data.
        final boolean isSuccess = ImagePicker.chooseImage(json);
        return Boolean.toString(isSuccess);
    }

    /**
     * Same as chooseImage but without the log line.
     */
    public static String chooseImageFromPhone(String json) {
        final boolean isSuccess = ImagePicker.chooseImage(json);
        return Boolean.toString(isSuccess);
    }

    public static void installApk(String path) {
        // 安装Apk
        try {
            NativeUtils.installApk(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String checkApkInstalled(String packageName) {
        // 检查Apk是否已安装
        try {
            // Gives "true" or "false" from NativeUtils, and "false" as well when the check throws.
            return Boolean.toString(NativeUtils.checkApkInstalled(packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.toString(false);
    }

    public static void restartApp(String ignored) {
        Context context = GlobalObject.getActivity();
        Intent intent = new Intent(context, NativeUtils.getAppActivityClass());
        // NEW_TASK together with CLEAR_TASK starts the main activity in a fresh task and clears
        // the existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Must come after startActivity: once the process is killed, nothing in it runs, so the
        // launch has to be handed off first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void showToast(String text) {
        try {
            NativeUtils.showToast(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadFile(String filePath) {
    }

    public static void exitApp(String ignored) {
        // Uses the activity held by NativeUtils, not the one from GlobalObject.
        NativeUtils.killProcess(NativeUtils.getActivity());
    }
    /*********************************** ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑ JSB 协议接口参考 ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑ ***********************************/
}
