/*
 * Grants READ_PHONE_STATE before anything runs, so the check answers true, agreeing shows no
 * dialog, and BOOT_PERMISSION_OK is logged at once. The permission is then revoked and the denial
 * handler called directly. Its repeat dialog's neutral button finishes the activity and kills the
 * process.
 */
package cn.velretix.guandan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import app.bridge.PermissionManager;
import sdk.constants.SdkConstants.PermissionRequestCode;

/**
 * The startup permission flow with READ_PHONE_STATE already granted, and the way out of the
 * repeat dialog once it is taken away. One test: the flow's singletons live as long as the process.
 */
public class StartupPermissionGrantedTest extends AppTestBase {

    @Test
    public void grantedReportsOkAtOnceAndLeavingTheRepeatDialogEndsTheGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        call("checkBootPermission", "");
        call("agreePrivacyPolicy", "");
        assertEquals(List.of("checkBootPermission true", "agreePrivacyPolicy {}"), replies);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Guandan").stream().anyMatch(item ->
                item.msg.contains("onRequestPermissionsResult requestCode=" + PermissionRequestCode.BOOT_PERMISSION_OK.getCode())));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Called directly in place of a system denial, to open the repeat dialog.
        PermissionManager.getInstance().onDeniedPermissionResult();
        AlertDialog repeat = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button is the leave-game choice. Its label is checked before it is clicked.
        assertEquals("离开游戏", repeat.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        repeat.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
