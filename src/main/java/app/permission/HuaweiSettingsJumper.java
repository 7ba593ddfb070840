/*
 * Jumper the factory picks for its first manufacturer match; it adds no behavior of its own and is
 * built only through create.
 */
package app.permission;

import android.app.Activity;

public class HuaweiSettingsJumper extends PermissionSettingsJumper {

    private HuaweiSettingsJumper(int requestCode, Activity activity) {
        super(requestCode, activity);
    }

    public static PermissionSettingsJumper create(int requestCode, Activity activity) {
        return new HuaweiSettingsJumper(requestCode, activity);
    }

}
