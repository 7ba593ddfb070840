/*
 * Keeps a device id persistent across installs by storing it in a text file on external storage.
 * getUUID asks for storage permissions, tries to read the file, and if it gets nothing, generates
 * a random id and writes it back. The permission result is only logged and never stops the read or
 * write. File errors are caught, so the id returned may not have been saved. setUUID writes a
 * given id to the same file and to a second file in Downloads. getAndroID reads a system setting
 * separately from this flow.
 */
package app.bridge;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import sdk.bridge.SdkManager;
import sdk.constants.SdkConstants;

public class UuidUtils {
    /**
     * Checks the permission and requests it with the DEFAULT request code. A false result is only
     * logged, and the caller goes on regardless.
     */
    private static void requestReadStorage(Activity activity) {
        PermissionHelper manager = PermissionHelper.getInstance();
        String[] permission = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        boolean check = manager.checkAndRequestPermissions(activity, SdkConstants.PermissionRequestCode.DEFAULT.getCode(), permission);
        if (!check) {
            Logger.i("checkAndRequestPermissions = false, UUID需要请求WRITE_EXTERNAL_STORAGE权限");
        }
    }

    private static void requestWriteStorage(Activity activity) {
        PermissionHelper manager = PermissionHelper.getInstance();
        String[] permission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        boolean check = manager.checkAndRequestPermissions(activity, SdkConstants.PermissionRequestCode.DEFAULT.getCode(), permission);
        if (!check) {
            Logger.i("checkAndRequestPermissions = false, UUID需要请求WRITE_EXTERNAL_STORAGE权限");
        }
    }

    public static String getAndroID() {
        String androID = null;
        // The setting is read only on API level 29 or higher. Below that the result is an empty
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            androID = Settings.System.getString(SdkManager.getInstance().getActivity().getContentResolver(), Settings.System.ANDROID_ID);
            Logger.i("androID=" + androID);
        }
        // Turns a missing value into an empty string, so callers never get null.
        if (androID == null) {
            androID = "";
        }
        return androID;
    }

    public static String getUUID() {
        String uuid = null;
        Activity activity = SdkManager.getInstance().getActivity();
        requestReadStorage(activity);
        // read it from storage
        if (TextUtils.isEmpty(uuid)) {
            try {
                // On any read error the id stays empty and a new one is generated below.
                uuid = FileStorage.readFileFromExternal("System/uniqueid.txt");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            requestWriteStorage(activity);
        }
        if (TextUtils.isEmpty(uuid)) {
            // A newly generated id is returned even if the write below fails. In that case a later
            // call finds no file and returns a different id.
            uuid = randomUUID();
            try {
                FileStorage.writeFileToExternal("System/uniqueid.txt", uuid);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return uuid;
    }

    public static String randomUUID() {
        // Removes the four hyphens from the standard 36-character form, leaving 32 hex characters.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        return uuid;
    }

    public static void setUUID(String uuid) {
        Activity activity = SdkManager.getInstance().getActivity();
        requestReadStorage(activity);
        // For a null or empty id only the read permission is requested and nothing is written.
        if (!TextUtils.isEmpty(uuid)) {
            requestWriteStorage(activity);
            try {
                FileStorage.writeFileToExternal("System/uniqueid.txt", uuid);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Each write has its own try, so a failure writing to external storage does not stop
            // the copy in Downloads.
            try {
                FileStorage.writeFileToDownloads(activity, "uniqueid1_ts.txt", uuid);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
