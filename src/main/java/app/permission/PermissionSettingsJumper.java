/*
 * Starts settings screens with startActivityForResult using one stored request code, so the
 * caller's onActivityResult gets that code whether the details page or the fallback opened; the
 * runtime subclass name feeds both the log tag and toString.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.bridge.Logger;

/**
 * opens the application details settings page, falling back to the system settings page.
 */
public abstract class PermissionSettingsJumper {

    /**
     * Uses the runtime subclass name, so a log line from openAppDetailsSettings reads
     * "GenericSettingsJumper...goIntentSetting".
     */
    final String logTag = this.getClass().getSimpleName() + "...";
    final Activity activity;
    final int requestCode;
    final String packageName;

    public PermissionSettingsJumper(int requestCode, Activity activity) {
        this.activity = activity;
        this.requestCode = requestCode;
        // The package name is read once here, so activity must be non-null at construction.
        this.packageName = activity.getPackageName();
    }

    public final void openAppDetailsSettings() {
        Logger.i(logTag + "goIntentSetting");
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when starting the details page throws, for example when no activity handles
            // that intent.
            openGeneralSettings();
        }
    }

    /** default settings, system settings page. */
    public final void openGeneralSettings() {
        Logger.i(logTag + "goDefaultSetting");
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
