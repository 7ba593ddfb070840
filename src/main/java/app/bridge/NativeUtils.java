/*
 * Answers device questions for the engine: package name, ids, IP address, network type and whether
 * a package is installed. It also starts other apps, the APK installer and toasts, and can end the
 * process. Every method reaches the activity through getActivity and calls methods on it, so each
 * needs GlobalObject.getActivity to return a non-null activity.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.cocos.lib.GlobalObject;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import cn.velretix.guandan.AppActivity;

/**
 * Device helpers behind NativeBridge, all working on the engine's current activity.
 */
public final class NativeUtils {
    private static final String TAG = "NativeUtils...";

    public static Activity getActivity() {
        return GlobalObject.getActivity();
    }

    public static Class<? extends Activity> getAppActivityClass() {
        // The one place the launcher class is named; AppNavigator starts it through this.
        return AppActivity.class;
    }

    public static String getPackageName() {
        return getActivity().getPackageName();
    }

    public static String getUniqueID() {
        return UuidUtils.getUUID();
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback; "" when there is none.
     */
    public static String getIpAddress() throws Exception {
        // Interfaces are checked in the order NetworkInterface returns them, so when several are
        // up, the first match wins.
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    /**
     * The active network's type: "WIFI", "MOBILE", another type's name, or "NONE" when nothing is
     * connected.
     */
    public static String getNetWorkType() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which the next check maps to NONE along with a network
        // that exists but is not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                return info.getTypeName();
        }
    }

    public static void installApk(String path) {
        Activity activity = getActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer receives the APK as a FileUriProvider content Uri, and the read grant on
        // this intent lets it open that Uri although the provider is not exported.
        intent.setDataAndType(FileUriProvider.getUriForFile(activity, new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Logger.i(TAG + "installApk path=" + path);
        activity.startActivity(intent);
    }

    public static boolean checkApkInstalled(String packageName) {
        try {
            // Flag 0 asks for no extra package details; all that matters is whether the lookup
            // throws.
            getActivity().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startUpApk(String packageName, String activityName) {
        Intent intent = new Intent();
        // The target needs both package and full class name; one the system cannot resolve makes
        // startActivity throw ActivityNotFoundException.
        intent.setClassName(packageName, activityName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger.i(TAG + "startUpApk " + packageName + "/" + activityName);
        getActivity().startActivity(intent);
    }

    public static void showToast(final String text) {
        final Activity activity = getActivity();
        // A toast must be made on a thread with a Looper, so the work is posted to the UI thread
        // and the method can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Finishes the activity and ends the process.
     */
    public static void killProcess(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        // The process ends right after finish is requested, so the activity's later lifecycle
        // callbacks may not run; a null activity still ends the process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private NativeUtils() {
    }
}
