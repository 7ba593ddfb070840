/*
 * Exercises PermissionHelper's one-at-a-time queue and PermissionManager's rationale check against
 * the activity's shadow, using the last recorded system request as evidence of what was asked.
 * Codes move through the queue only as answerPermissionRequest delivers answers.
 */
package cn.velretix.guandan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import app.bridge.PermissionManager;
import app.bridge.PermissionHelper;

public class PermissionRulesTest extends AppTestBase {

    @Test
    public void queueAsksTheSystemForOneCodeAtATime() {
        PermissionHelper queue = PermissionHelper.getInstance();
        // CAMERA starts ungranted, so the result is false and code 1 becomes the open request.
        assertFalse(queue.checkAndRequestPermissions(activity, 1, new String[]{Manifest.permission.CAMERA}));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        // a second code waits while the first is open
        assertFalse(queue.checkAndRequestPermissions(activity, 2, new String[]{Manifest.permission.RECORD_AUDIO}));
        // The same request object shows that no new system request was made.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // the first answer brings up the next code
        answerPermissionRequest(true);
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        // granted permissions are not queued
        assertTrue(queue.checkAndRequestPermissions(activity, 3, new String[]{Manifest.permission.CAMERA}));
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // once answered, code 2 has left the queue: a new code is asked at once
        answerPermissionRequest(false);
        queue.checkAndRequestPermissions(activity, 4, new String[]{Manifest.permission.RECORD_AUDIO});
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void rationaleIsAssumedOnTheFirstCallThenAskedPerPermission() {
        PermissionManager manager = PermissionManager.getInstance();
        String[] both = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
        assertTrue(manager.shouldShowRequestPermissionRationale(both, activity));
        // No rationale flag is set in the package manager, so calls after the first return false.
        assertFalse(manager.shouldShowRequestPermissionRationale(both, activity));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        assertTrue(manager.shouldShowRequestPermissionRationale(new String[]{Manifest.permission.READ_PHONE_STATE}, activity));
        // every permission must offer one
        assertFalse(manager.shouldShowRequestPermissionRationale(both, activity));
        // An empty array returns true, since no permission fails the check.
        assertTrue(manager.shouldShowRequestPermissionRationale(new String[0], activity));
    }
}
