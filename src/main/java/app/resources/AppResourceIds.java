/*
 * Exposes three generated resource ids as mutable static int fields.
 */
package app.resources;

/** application ids of resources. */
public abstract class AppResourceIds {
    public static int resIdDebug = R.id.unionParams;
    public static int resIdSdkAll = R.id.ivColor;
    public static int resIdDefaultSdk = R.id.tv_code;
}
