/*
 * Checks runtime permissions and asks the system for the missing ones, keeping one pending entry
 * per request code. A request opens a system dialog only when the queue was empty. Each answer
 * comes back through onRequestPermissionsResult, which drops that code, passes the result to
 * SdkManager and asks for the next queued code through goNextRequest. All of this state lives in
 * one shared instance's map, which has no locking.
 */
package app.bridge;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import sdk.bridge.SdkManager;
import sdk.constants.SdkConstants;

/**
 * Singleton that queues permission requests by request code, so only one system request is shown
 * at a time.
 */
public class PermissionHelper {

    private static final String TAG = PermissionHelper.class.getSimpleName() + "...";

    /**
     * Maps each request code to the permissions still to ask for. It is a HashMap, so the next
     * code taken has no fixed order.
     */
    private final Map<Integer, String[]> pendingRequests = new HashMap<>();

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return PermissionHelperHolder.getInstance();
    }

    public void checkAndRequestAllNeedPermissions(Activity activity, int requestCode) {
        // The boolean result is dropped, so the caller learns the outcome only from the later
        // permission callback.
        this.checkAndRequestPermissions(activity, requestCode, SdkConstants.PHONE_PERMISSIONS);
    }

    public boolean checkAndRequestPermissions(Activity activity, int requestCode, String[] permission) {
        // An empty optional list leaves both the result and the request to the given permissions
        // alone.
        return this.checkAndRequestPermissions(activity, requestCode, permission, new String[0]);
    }

    public Set<String> getNeedUnGrantedPermissions(Activity activity) {
        return this.getUnGrantedPermissions(activity, SdkConstants.PHONE_PERMISSIONS);
    }

    public Set<String> getOptionalUnGrantedPermissions(Activity activity) {
        // None of these methods requests NETWORK_PERMISSIONS on its own; this only reports which
        // of them are missing.
        return this.getUnGrantedPermissions(activity, SdkConstants.NETWORK_PERMISSIONS);
    }

    public Set<String> getUnGrantedPermissions(Activity activity, String... permissions) {
        Set<String> unGrantedList = new HashSet<>();
        // Returns an empty set below API 23, and for a null activity or null permissions.
        if (greaterThanM() && activity != null && permissions != null) {
            for (String permission : permissions) {
                // Any result other than PERMISSION_GRANTED counts as not granted.
                if (greaterThanM() && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    unGrantedList.add(permission);
                }
            }
        }

        return unGrantedList;
    }

    public void goNextRequest(Activity activity) {
        if (!this.pendingRequests.isEmpty()) {
            // Takes whichever key the HashMap yields first and replays the missing set stored for
            // it. Because that code is still queued, checkAndRequestPermissions takes its
            // already-queued branch: it asks again, or removes the code and recurses here once
            // everything is granted.
            Iterator<Integer> iterator = this.pendingRequests.keySet().iterator();
            if (iterator.hasNext()) {
                Integer requestCode = iterator.next();
                this.checkAndRequestPermissions(activity, requestCode, this.pendingRequests.get(requestCode), new String[0]);
            }
        }

    }

    /**
     * API 23 is where runtime permission checks begin.
     */
    public boolean greaterThanM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            // An empty array counts as all granted.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Logger.i("PermissionUtil onRequestPermissionsResult requestCode=" + requestCode + ",permissions=" + Arrays.toString(permissions) + ",grantResults=" + Arrays.toString(grantResults));
        // Removed before moving on, so goNextRequest does not ask for this code again.
        this.pendingRequests.remove(requestCode);
        // The plugins hear every answer routed here, granted or denied, before the next request
        // opens.
        SdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The next request starts only after this answer, which keeps a single system dialog open
        // at a time.
        this.goNextRequest(activity);
    }

    /**
     * Returns false only for a null activity or a denied permission. Null or empty input, or API
     * below 23, gives true.
     */
    public boolean verifyPermissions(Activity activity, String... permissions) {
        if (activity == null) {
            return false;
        } else if (permissions != null && permissions.length != 0) {
            if (this.greaterThanM()) {
                for (String permission : permissions) {
                    // Only PERMISSION_DENIED fails, the same test hasAllPermissionsGranted
                    // applies.
                    if (this.greaterThanM() && PackageManager.PERMISSION_DENIED == activity.checkSelfPermission(permission)) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * The result covers only the required permissions. Optional ones are requested with them but
     * never change it, and it is always true below API 23.
     */
    public boolean checkAndRequestPermissions(Activity activity, int requestCode, String[] permission, String[] optionalPermission) {
        if (!this.greaterThanM()) {
            return true;
        } else {
            // Copied because the optional permissions are added next. Example: required {CAMERA}
            // granted and optional {RECORD_AUDIO} missing gives isGranted true and an
            // unGrantedList of {RECORD_AUDIO}.
            Set<String> unGrantedList = new HashSet<>(this.getUnGrantedPermissions(activity, permission));
            boolean isGranted = unGrantedList.isEmpty();
            unGrantedList.addAll(this.getUnGrantedPermissions(activity, optionalPermission));
            Logger.i("checkAndRequestPermissions haveGranted=" + isGranted + ",requestCode=" + requestCode + ",unGrantedList=" + unGrantedList.toString() + ",containsKey=" + this.pendingRequests.containsKey(requestCode));
            // The code is already queued. If its permissions are now granted, it is dropped and
            // the queue advances; otherwise the current missing set is asked for again.
            if (this.pendingRequests.containsKey(requestCode)) {
                // When isGranted is true, no branch asks for missing optional permissions; they
                // are requested only alongside a missing required one.
                if (isGranted) {
                    this.pendingRequests.remove(requestCode);
                    this.goNextRequest(activity);
                } else {
                    ActivityCompat.requestPermissions(activity, unGrantedList.toArray(new String[0]), requestCode);
                }
            } else if (!isGranted) {
                String[] permissions = unGrantedList.toArray(new String[0]);
                // This array is what goNextRequest replays later, and the current grants are
                // checked again at that point.
                this.pendingRequests.put(requestCode, permissions);
                // The dialog opens only when this is the sole queued entry. Otherwise it waits for
                // goNextRequest.
                if (this.pendingRequests.size() == 1) {
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }
            }

            return isGranted;
        }
    }

    /**
     * The JVM creates the instance when the holder class first loads, lazily and thread-safely.
     */
    private abstract static class PermissionHelperHolder {
        private static final PermissionHelper instance = new PermissionHelper();

        static PermissionHelper getInstance() {
            return instance;
        }
    }
}
