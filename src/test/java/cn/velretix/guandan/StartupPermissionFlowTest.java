/*
 * Walks one user through the flow while READ_PHONE_STATE is missing. The path: one dialog, a
 * system request under BOOT_PERMISSION_REQ, a second request while a rationale is offered, then
 * the details settings page under BOOT_GO_SETTING. After that come a repeat dialog on return and,
 * finally, a grant made in settings. Robolectric state set by the helpers decides each branch:
 * setRationale for the rationale, grantPermissions for the grant. backFromSettings replays the
 * return from settings.
 */
package cn.velretix.guandan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import sdk.constants.SdkConstants.PermissionRequestCode;

/**
 * The startup permission flow that the privacy agreement starts, with READ_PHONE_STATE missing,
 * as the user goes through it. The flow's singletons live as long as the process, so the whole
 * path is one test.
 */
public class StartupPermissionFlowTest extends AppTestBase {

    /**
     * Drains the queue of started-for-result entries and returns the first with the code. This
     * skips the REQUEST_PERMISSIONS entries Robolectric records for each permission request.
     * Skipped entries are consumed, so a later call sees only later starts.
     */
    private ShadowActivity.IntentForResult startedFor(int requestCode) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (started.requestCode == requestCode) {
                return started;
            }
        }
        throw new AssertionError("nothing started for " + requestCode);
    }

    private void setRationale(boolean show) {
        // The value shouldShowRequestPermissionRationale returns decides whether a denial asks
        // again or goes to settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, show);
    }

    /** The user comes back from the settings page to the game. */
    private void backFromSettings(ShadowActivity.IntentForResult settings) {
        // Same order as on a device: the game is paused while settings is in front, receives the
        // result, then resumes. Settings returns no result, hence RESULT_CANCELED with no data.
        controller.pause();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
    }

    /**
     * Searches only the positive and neutral buttons of the latest dialog, by label. After the
     * click, idling runs the work the click posted.
     */
    private void click(String button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL}) {
            if (dialog.getButton(which).getText().toString().equals(button)) {
                dialog.getButton(which).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    @Test
    public void deniedGoesOnToSettingsAndGrantedReportsOk() {
        call("checkBootPermission", "");
        call("agreePrivacyPolicy", "");
        call("agreePrivacyPolicy", "");
        // The check answers false while the permission is missing. Agreeing twice gives two
        // answers but still one dialog.
        assertEquals(List.of("checkBootPermission false", "agreePrivacyPolicy {}", "agreePrivacyPolicy {}"), replies);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // the first dialog's button asks the system
        click("知道了");
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionRequestCode.BOOT_PERMISSION_REQ.getCode(), first.requestCode);

        // denied while the system still offers a rationale: asked again
        setRationale(true);
        answerPermissionRequest(false);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object shows the denial asked the system again, not merely left the old
        // one.
        assertNotSame(first, again);
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), List.of(again.requestedPermissions));

        // denied for good: the app's details settings page
        setRationale(false);
        answerPermissionRequest(false);
        // Skips the permission-request entries still queued and finds the settings start.
        ShadowActivity.IntentForResult settings = startedFor(PermissionRequestCode.BOOT_GO_SETTING.getCode());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The page for this app's own package.
        assertEquals("package:cn.velretix.guandan", settings.intent.getData().toString());
        // in the game's own task, so its result comes back when the user returns
        assertEquals(0, settings.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // back still without it: the repeat dialog, whose "去开启" opens settings again
        backFromSettings(settings);
        // The first dialog plus the repeat dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        click("去开启");
        settings = startedFor(PermissionRequestCode.BOOT_GO_SETTING.getCode());

        // granted in settings: the activity hears BOOT_PERMISSION_OK
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        backFromSettings(settings);
        // Still two: a grant made in settings opens no further dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowLog.getLogsForTag("Guandan").stream().anyMatch(item ->
                item.msg.contains("onRequestPermissionsResult requestCode=" + PermissionRequestCode.BOOT_PERMISSION_OK.getCode())));
        replies.clear();
        call("checkBootPermission", "");
        assertEquals(List.of("checkBootPermission true"), replies);
        assertFalse(activity.isFinishing());
    }
}
