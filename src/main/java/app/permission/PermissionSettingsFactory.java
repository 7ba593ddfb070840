/*
 * Picks a settings jumper from the device's reported manufacturer name, logs the choice and
 * returns it; callers then use the base-class methods to open a settings page.
 */
package app.permission;

import android.app.Activity;
import android.os.Build;

import app.bridge.Logger;

public abstract class PermissionSettingsFactory {

    /** by manufacture. */
    public static PermissionSettingsJumper createForManufacturer(int requestCode, Activity activity) {
        // Each comparison ignores case; only the first branch yields a different class, while
        // every other listed name and the final else build the generic jumper, so an unrecognized
        // manufacturer still gets a usable jumper.
        String name = Build.MANUFACTURER;
        PermissionSettingsJumper jumper = null;
        if (name.equalsIgnoreCase("HUAWEI")) {// 华为
            jumper = HuaweiSettingsJumper.create(requestCode, activity);
        } else if (name.equalsIgnoreCase("vivo")) { // VIVO
            jumper = GenericSettingsJumper.create(requestCode, activity);
        } else if (name.equalsIgnoreCase("OPPO")) {// OPPO
            jumper = GenericSettingsJumper.create(requestCode, activity);
        } else if (name.equalsIgnoreCase("Coolpad")) {// 酷派
            jumper = GenericSettingsJumper.create(requestCode, activity);
        } else if (name.equalsIgnoreCase("Meizu")) {// 魅族
            jumper = GenericSettingsJumper.create(requestCode, activity);
        } else if (name.equalsIgnoreCase("Xiaomi")) {// 小米
            jumper = GenericSettingsJumper.create(requestCode, activity);
        } else if (name.equalsIgnoreCase("samsung")) {// 三星
            jumper = GenericSettingsJumper.create(requestCode, activity);
        } else if (name.equalsIgnoreCase("Sony")) {// 索尼
            jumper = GenericSettingsJumper.create(requestCode, activity);
        } else if (name.equalsIgnoreCase("LG")) {// LG
            jumper = GenericSettingsJumper.create(requestCode, activity);
        } else {
            jumper = GenericSettingsJumper.create(requestCode, activity);
        }
        // The jumper is concatenated through its toString, so the log shows the class simple name
        // and a hex hash, for example "GenericSettingsJumper@1b2c3d".
        Logger.e("createManufacturer" + "  name=" + name + " " + jumper);
        return jumper;
    }
}
