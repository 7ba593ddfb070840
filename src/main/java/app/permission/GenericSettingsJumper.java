/*
 * Supplies the default settings jumper; the private constructor means instances come only from
 * create, which returns the base type.
 */
package app.permission;

import android.app.Activity;

public class GenericSettingsJumper extends PermissionSettingsJumper {

    private GenericSettingsJumper(int requestCode, Activity activity) {
        super(requestCode, activity);
    }

    public static PermissionSettingsJumper create(int requestCode, Activity activity) {
        return new GenericSettingsJumper(requestCode, activity);
    }
}
