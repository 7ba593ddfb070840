/*
 * Drives chooseImageFromPhone from the script side and checks its paths. Action 1 opens the
 * document picker. Action 2 opens the camera once the camera permission is granted. Any other
 * action is refused. Each successful path hands back a PNG of known size as the activity result
 * and lets the main looper run. It then decodes the file whose path arrives under the event name
 * and checks its size. The tests use call, replies, activity and answerPermissionRequest from
 * AppTestBase. They clear replies before any step whose answers they count.
 */
package cn.velretix.guandan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import app.bridge.ImagePicker;
import sdk.constants.SdkConstants.PermissionRequestCode;

public class PictureJobsTest extends AppTestBase {

    /**
     * The helper closes the stream it is given, so the file or provider Uri is fully written
     * before the result is delivered. A new ARGB_8888 bitmap has no drawn content and PNG ignores
     * the quality value, so only the width and height matter to the tests.
     */
    private static void writePng(OutputStream out, int width, int height) throws Exception {
        try (OutputStream stream = out) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /**
     * Advances the paused main looper's clock by 1.6 s and runs every task due by then. Callbacks
     * the picker posts to the main thread, with delays up to that, have then reached replies
     * before the asserts read it.
     */
    private void waitForCallback() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /**
     * decodeFile gives null for a missing or unreadable file, so a bad path fails here with a
     * NullPointerException rather than a size mismatch.
     */
    private static String size(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /**
     * One full album round. Two replies are expected: first the call's own answer
     * "chooseImageFromPhone true", then "onPic <path>". Stripping the six characters of "onPic "
     * leaves the path.
     */
    private String pick(int width, int height) throws Exception {
        replies.clear();
        call("chooseImageFromPhone", "{\"action\":1,\"eventName\":\"onPic\"}");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals(PermissionRequestCode.REQUEST_ALBUM.getCode(), picker.requestCode);
        File picked = new File(activity.getCacheDir(), "picked.png");
        writePng(new FileOutputStream(picked), width, height);
        // Delivers the picked file under the same intent the picker was started with, so
        // onActivityResult sees the REQUEST_ALBUM code and a file Uri as its data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForCallback();
        assertEquals("chooseImageFromPhone true", replies.get(0));
        assertEquals(2, replies.size());
        return replies.get(1).substring("onPic ".length());
    }

    @Test
    public void albumPickIsScaledAndItsPathSent() throws Exception {
        String path = pick(3000, 2000);
        assertTrue(path.endsWith("/files/ww_uploadhead.png"));
        // The longer side, 3000, is over 1024, and both sides come out exactly halved: 3000x2000
        // becomes 1500x1000, keeping the 3:2 ratio.
        assertEquals("1500x1000", size(path));
        // under 1024 px on the longer side the size is kept
        assertEquals("800x600", size(pick(800, 600)));

        // a late result, once the path was sent, sends nothing more
        replies.clear();
        // Reuses the picked.png left by the 800x600 round.
        Intent late = new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "picked.png")));
        // The request code is still claimed, with true, although the path for this event was
        // already sent and nothing more goes out.
        assertTrue(ImagePicker.onActivityResult(activity, PermissionRequestCode.REQUEST_ALBUM.getCode(), Activity.RESULT_OK, late));
        waitForCallback();
        assertTrue(replies.isEmpty());
    }

    @Test
    public void cameraAsksForPermissionThenSendsTheCompressedPhoto() throws Exception {
        // Declares that the device has a camera before the camera action is asked for.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        call("chooseImageFromPhone", "{\"action\":2,\"eventName\":\"onCam\"}");
        // Without the permission, the first call only requests it under the CAMERA code and does
        // not open the camera.
        assertEquals(PermissionRequestCode.CAMERA.getCode(), shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric records a permission request as a started activity with this action. Taking
        // it off the queue here means the next getNextStartedActivityForResult returns the camera
        // intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        answerPermissionRequest(true);

        // The same call again, now with the permission granted, opens the camera.
        call("chooseImageFromPhone", "{\"action\":2,\"eventName\":\"onCam\"}");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(PermissionRequestCode.REQUEST_CAMERA.getCode(), camera.requestCode);
        // The camera is told to write into a content Uri from the app's FileProvider, not a file
        // path.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.velretix.guandan.fileprovider", output.getAuthority());
        assertTrue(output.getPath().endsWith("/original_cameral.png"));

        // the camera app writes its photo through the provider's Uri
        writePng(activity.getContentResolver().openOutputStream(output), 3000, 2000);
        replies.clear();
        // A camera result carries no data intent, so the app must read the photo from the output
        // Uri it passed in.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitForCallback();
        // Replies were cleared after the call's own answer, so the photo's path is the only reply.
        assertEquals(1, replies.size());
        String path = replies.get(0).substring("onCam ".length());
        assertTrue(path.endsWith("/files/ww_uploadhead.png"));
        assertEquals("1500x1000", size(path));
    }

    @Test
    public void otherActionsAndCancelledResultsSendNothing() {
        // An unknown action is answered false and starts nothing.
        call("chooseImageFromPhone", "{\"action\":3,\"eventName\":\"onX\"}");
        assertEquals(List.of("chooseImageFromPhone false"), replies);

        call("chooseImageFromPhone", "{\"action\":1,\"eventName\":\"onPic\"}");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        waitForCallback();
        // The earlier "false" and this call's own answer. The cancelled result adds no event.
        assertEquals(2, replies.size());

        // the picker's own codes are taken even when cancelled; others pass on to the plugins
        for (PermissionRequestCode code : new PermissionRequestCode[]{PermissionRequestCode.REQUEST_ALBUM,
                PermissionRequestCode.REQUEST_CAMERA, PermissionRequestCode.REQUEST_CROP}) {
            // Each of the picker's three request codes is consumed, with true, even for a
            // cancelled result with no data.
            assertTrue(ImagePicker.onActivityResult(activity, code.getCode(), Activity.RESULT_CANCELED, null));
        }
        // CAMERA is a permission request code, not one of the picker's result codes, so false
        // passes the result on.
        assertFalse(ImagePicker.onActivityResult(activity, PermissionRequestCode.CAMERA.getCode(), Activity.RESULT_OK, null));
        // An unknown code maps to DEFAULT rather than null or an exception.
        assertEquals(PermissionRequestCode.DEFAULT, PermissionRequestCode.fromCode(4242));
    }
}
