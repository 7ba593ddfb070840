/*
 * Sends NativeBridge events through the bridge and checks both the effect on the device shadows
 * and the reply sent back to the script. answer requires exactly one reply per event and strips
 * the event name from it, so each assertion compares only the returned value. The tests cover
 * device facts, the stored unique id, a lookup in the media store's downloads, clipboard,
 * vibration, toasts, other apps, ending and restarting the game, and stored preferences.
 */
package cn.velretix.guandan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.Vibrator;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import app.bridge.FileStorage;
import app.bridge.PrefsManager;
import app.bridge.StorageUtils;

/**
 * The device jobs as the script calls them through NativeBridge.
 */
public class DeviceJobsTest extends AppTestBase {

    /**
     * Clearing first means replies from earlier calls in the same test cannot satisfy the size
     * check.
     */
    private String answer(String eventName, String arg) {
        replies.clear();
        call(eventName, arg);
        assertEquals(1, replies.size());
        String reply = replies.get(0);
        assertTrue(reply.startsWith(eventName + " "));
        // For example, the reply "getModel X 1" to event getModel gives "X 1".
        return reply.substring(eventName.length() + 1);
    }

    @Test
    public void deviceFactsAnswerTheScript() throws Exception {
        // The spaces in both values let the getTerminalInfo check show that they are removed: "Ab
        // Cd" and "X 1" become "AbCd X1".
        ShadowBuild.setBrand("Ab Cd");
        ShadowBuild.setModel("X 1");
        assertEquals("X 1", answer("getModel", ""));
        assertEquals("Ab Cd", answer("getBrand", ""));
        assertEquals(Build.VERSION.RELEASE, answer("getOSVersion", ""));
        assertEquals("AbCd X1", answer("getTerminalInfo", ""));
        assertEquals("unsupported", answer("getIDFA", ""));
        assertEquals("", answer("getIMEI", ""));
        // an address of one of this machine's own interfaces
        assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(answer("getIPAddress", ""))));

        // Robolectric's default active network is a connected mobile one, which gives MOBILE
        // before it is cleared.
        assertEquals("MOBILE", answer("getNetWorkType", ""));
        // A null active network exercises the first NONE case of getNetWorkType.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("NONE", answer("getNetWorkType", ""));
    }

    @Test
    public void uniqueIdIsStoredAndKept() throws Exception {
        String id = answer("getUniqueID", "");
        assertTrue(id.matches("[0-9a-f]{32}"));
        File stored = new File(StorageUtils.getExternalFiles(), "System/uniqueid.txt");
        assertEquals(id, new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
        // getUUID returns the same stored id as getUniqueID.
        assertEquals(id, answer("getUUID", ""));

        // Overwriting the file shows that a stored id is read back rather than made anew.
        Files.write(stored.toPath(), "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        assertEquals("0123456789abcdef0123456789abcdef", answer("getUniqueID", ""));
    }

    @Test
    public void downloadsFileIsFoundPastTheFirstRow() {
        // The wanted file is in the second row, so a match on the first row alone cannot pass.
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Downloads._ID, MediaStore.Downloads.DATA,
                MediaStore.Downloads.TITLE, MediaStore.Downloads.MIME_TYPE, MediaStore.Downloads.DISPLAY_NAME});
        rows.addRow(new Object[]{1, "", "photo", "image/png", "photo.png"});
        rows.addRow(new Object[]{2, "", "uniqueid1_ts", "text/plain", "uniqueid1_ts.txt"});
        // the media store, as the device holds it
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // The stream is registered under the downloads Uri with id 2 appended, so the matched
        // row's _ID decides which content is read.
        shadowOf(activity.getContentResolver()).registerInputStream(ContentUris.withAppendedId(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI, 2), new ByteArrayInputStream("0123".getBytes()));
        assertEquals("0123", FileStorage.readFileFromDownloads(activity, "uniqueid1_ts.txt"));
    }

    @Test
    public void clipboardVibrationAndToast() {
        // Each of these three calls replies with an empty JSON object, checked together at the
        // end.
        call("copyToClipboard", "hello");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        call("phoneVibrate", "300");
        // The argument is read as milliseconds: "300" vibrates for 300.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        call("showToast", "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("copyToClipboard {}", "phoneVibrate {}", "showToast {}"), replies);
    }

    @Test
    public void otherAppsAreCheckedStartedAndInstalled() {
        // The app's own package stands in as one that is installed.
        assertEquals("true", answer("checkApkInstalled", "cn.velretix.guandan"));
        assertEquals("false", answer("checkApkInstalled", "com.example.absent"));

        call("startUpApk", "com.example.other,com.example.other.Main");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.other", started.getComponent().getPackageName());
        assertEquals("com.example.other.Main", started.getComponent().getClassName());
        // Without a comma there is no activity name, and no activity is started.
        call("startUpApk", "com.example.other");
        assertNull(shadowOf(activity).getNextStartedActivity());

        call("installApk", "/sdcard/update.apk");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The Uri path is the absolute file path placed after the package's fileprovider
        // authority.
        assertEquals("content://cn.velretix.guandan.fileprovider/sdcard/update.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void exitAppEndsTheGame() {
        call("exitApp", "");
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void restartAppStartsTheGameInANewTaskAndEnds() {
        call("restartApp", "");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        // The mask keeps only the two flags under test, so other flags on the intent cannot fail
        // the check.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, started.getFlags() & flags);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void splashSdkTypeIsStoredOnlyForNumbers() {
        PrefsManager prefs = PrefsManager.getInstance();
        // defaults of keys never written
        assertEquals(0, prefs.getInt("SplashSdkType"));
        assertEquals("", prefs.getString("UserToken"));
        assertTrue(prefs.isFirstBoot());
        prefs.saveFirstBoot();
        assertTrue(!prefs.isFirstBoot());

        // The "x" call comes second and must leave the earlier 3 in place, which shows a
        // non-number is skipped rather than stored.
        call("saveSplashSdkType", "3");
        call("saveSplashSdkType", "x");
        assertEquals(3, prefs.getInt("SplashSdkType"));
    }
}
