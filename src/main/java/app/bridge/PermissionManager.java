/*
 * Runs the startup permission flow. It finds missing permissions, shows an explanation dialog the
 * user cannot dismiss, and then either requests the permissions again or opens the app settings
 * page. Its result handlers consume only the request codes this class uses and return true when
 * they do. Success is reported by calling the activity's own onRequestPermissionsResult with
 * BOOT_PERMISSION_OK. State lives in one singleton: permissionDialogOpen marks the first dialog as
 * showing, goSetting records a return from settings, and firstRequest lets the first rationale
 * check pass.
 */
package app.bridge;

import static sdk.constants.SdkConstants.PermissionRequestCode.BOOT_GO_SETTING;
import static sdk.constants.SdkConstants.PermissionRequestCode.BOOT_PERMISSION_OK;
import static sdk.constants.SdkConstants.PermissionRequestCode.BOOT_PERMISSION_REQ;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.permission.PermissionSettingsFactory;
import app.resources.ThemeResourceIds;
import sdk.bridge.SdkManager;
import sdk.constants.SdkConstants;

import java.util.Arrays;
import java.util.Set;

public class PermissionManager {
    private final static String logTag = PermissionManager.class.getSimpleName() + "...";

    /**
     * Set by init just before the first dialog appears, and cleared when its button is pressed.
     */
    private boolean permissionDialogOpen = false;
    /**
     * Set when a BOOT_GO_SETTING result arrives, and cleared again by onDeniedPermissionResult.
     */
    private boolean goSetting = false;
    /**
     * Lets the first rationale check return true without asking the system, so the first attempt
     * always goes straight to a system request.
     */
    private boolean firstRequest = true;

    private final PermissionHelper permissionHelper = PermissionHelper.getInstance();

    /**
     * Read once, when the singleton is built, and never refreshed.
     */
    private final Activity activity = SdkManager.getInstance().getActivity();

    /**
     * Passes BOOT_GO_SETTING, the same code onActivityResult checks for, to the settings page
     * factory.
     */
    private void jumpPermissionPage(Activity act) {
        Logger.i(logTag + "jumpPermissionPage");
        PermissionSettingsFactory.createForManufacturer(BOOT_GO_SETTING.getCode(), act).openAppDetailsSettings();
    }

    private PermissionManager() {
    }

    /**
     * The nested holder is initialised on the first getInstance call. That creates the single
     * instance lazily through JVM class initialisation.
     */
    private static abstract class PermissionManagerHolder {
        private final static PermissionManager instance = new PermissionManager();

        static PermissionManager get() {
            return PermissionManagerHolder.instance;
        }

    }

    public static PermissionManager getInstance() {
        return PermissionManagerHolder.get();
    }


    /**
     * If no required permission is missing, success is reported straight to the activity, but only
     * when greaterThanM holds. Otherwise the missing optional permissions are added, so one dialog
     * and one request cover both kinds.
     */
    public void init() {
        //首次检查权限
        Set<String> ungranted = permissionHelper.getNeedUnGrantedPermissions(activity);
        if (ungranted.isEmpty()) {
            if (permissionHelper.greaterThanM()) {
                activity.onRequestPermissionsResult(BOOT_PERMISSION_OK.getCode(), new String[0], new int[0]);
            }
            return;
        }
        permissionDialogOpen = true;
        ungranted.addAll(PermissionHelper.getInstance().getOptionalUnGrantedPermissions(activity));
        showFirstPermissionDialog(ungranted.toArray(new String[ungranted.size()]), activity);
    }


    public boolean isGoSetting() {
        return goSetting;
    }

    public boolean isOpenPermissionDialog() {
        return permissionDialogOpen;
    }

    /**
     * Only BOOT_GO_SETTING is consumed: it sets goSetting and returns true. Any other code returns
     * false so the caller can handle it elsewhere.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BOOT_GO_SETTING.getCode()) {
            goSetting = true;
            return true;
        }
        return false;
    }


    /**
     * Only runs when greaterThanM holds. It clears goSetting and rechecks only PHONE_PERMISSIONS,
     * leaving out the optional ones. If none are missing, it reports BOOT_PERMISSION_OK to the
     * activity; otherwise it shows the dialog that also offers leaving the game.
     */
    public void onDeniedPermissionResult() {
        if (PermissionHelper.getInstance().greaterThanM()) {
            goSetting = false;
            //再次检查权限
            Set<String> deniedPermissions = PermissionHelper.getInstance().getUnGrantedPermissions(activity, SdkConstants.PHONE_PERMISSIONS);
            if (deniedPermissions.isEmpty()) {
                activity.onRequestPermissionsResult(SdkConstants.PermissionRequestCode.BOOT_PERMISSION_OK.getCode(), new String[0], new int[0]);
                return;
            }
            showReqPermissionDialog(deniedPermissions.toArray(new String[0]), activity);
        }
    }


    /**
     * Ignores grantResults and asks the system again which phone permissions are missing. While a
     * rationale may still be shown it requests them again, otherwise it opens settings. When none
     * are missing, the array is empty, the rationale check returns true, and
     * checkAndRequestPermissions receives an empty array.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == BOOT_PERMISSION_REQ.getCode()) {
            Set<String> deniedSet = PermissionHelper.getInstance().getUnGrantedPermissions(activity, SdkConstants.PHONE_PERMISSIONS);
            String[] deniedPermissions = deniedSet.toArray(new String[deniedSet.size()]);
            if (shouldShowRequestPermissionRationale(deniedPermissions, activity)) {
                permissionHelper.checkAndRequestPermissions(activity, BOOT_PERMISSION_REQ.getCode(), deniedPermissions);
            } else {
                jumpPermissionPage(activity);
            }
            return true;
        }
        return false;
    }

    /**
     * The first call returns true and clears firstRequest. After that, the result is true only
     * when every permission may show a rationale, and the loop stops at the first that may not.
     * When greaterThanM is false, each permission counts as false. An empty array gives true.
     * Example: [A, B] with A true and B false gives false.
     */
    public boolean shouldShowRequestPermissionRationale(String[] permissions, Activity activity) {
        Logger.i(logTag + "shouldShowRequestPermissionRationale this.isFirst=" + this.firstRequest);

        if (firstRequest) {
            firstRequest = false;
            return true;
        }

        boolean ret = true;
        for (String permission : permissions) {
            ret = false;
            if (permissionHelper.greaterThanM()) {
                ret = activity.shouldShowRequestPermissionRationale(permission);
            }
            Logger.i(logTag + "shouldShowRequestPermissionRationale s=" + permission + ",ret=" + ret);
            if (!ret) {
                break;
            }
        }

        return ret;


    }


    public void showFirstPermissionDialog(final String[] deniedPermissions, final Activity activity) {
        Logger.i(logTag + "showOpenPermissionDialog deniedPermissions=" + Arrays.toString(deniedPermissions));
        // Uses the theme from ThemeResourceIds. Back and outside touches cannot close the dialog,
        // so its one button is the only way forward.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,ThemeResourceIds.resIdTheme);
        builder.setCancelable(false);
        builder.setTitle("权限请求");
        builder.setMessage("为保证正常体验，您需授权“读取通话状态和移动网络信息”（授权后才能登录）");
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.i(logTag + "FirstDialog onClick OPEN!");
                // Cleared before deciding, so isOpenPermissionDialog already reads false while the
                // request or settings page is open.
                permissionDialogOpen = false;
                if (shouldShowRequestPermissionRationale(deniedPermissions, activity)) {
                    permissionHelper.checkAndRequestPermissions(activity, SdkConstants.PermissionRequestCode.BOOT_PERMISSION_REQ.getCode(), deniedPermissions);
                } else {
                    jumpPermissionPage(activity);
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Unlike the first dialog, this one uses the default theme, leaves permissionDialogOpen
     * unchanged and adds a neutral button. That button ends the process through
     * NativeUtils.killProcess.
     */
    public void showReqPermissionDialog(final String[] deniedPermissions, final Activity act) {
        Logger.i(logTag + "showLastDialog deniedPermissions=" + Arrays.toString(deniedPermissions));


        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setCancelable(false);
        builder.setTitle("权限请求");

        builder.setMessage("为保证正常体验，需要授权“读取通话状态和移动网络信息”（授权后才能登录）");

        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.i(logTag + "LastDialog onClick OPEN!");
                if (shouldShowRequestPermissionRationale(deniedPermissions, act)) {
                    permissionHelper.checkAndRequestPermissions(act, SdkConstants.PermissionRequestCode.BOOT_PERMISSION_REQ.getCode(), deniedPermissions);
                } else {
                    jumpPermissionPage(act);
                }
            }
        });


        builder.setNeutralButton("离开游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.i(logTag + "onClick LeaveGame!");
                NativeUtils.killProcess(act);
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
