/*
 * A process-wide singleton over one private SharedPreferences file, keyed by the PrefKey enum.
 * init(context) must run before any read or write, because every access goes through the stored
 * context. Getters fall back to false, 0 or an empty string when a key is absent, except where a
 * default is passed. Every get and set logs the key and value. Writes use apply(), so new values
 * are visible to reads at once while the disk write happens later.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    /**
     * Null until init is called. Any get or set before then throws a NullPointerException.
     */
    private Context context;

    /**
     * The preferences file is looked up by name on each call, and each setter opens its own
     * editor.
     */
    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("GuandanPrefsFile", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    /**
     * The instance is created when PrefsManagerHolder is first loaded, which the JVM does once and
     * thread-safely on the first getInstance call.
     */
    public static PrefsManager getInstance() {
        return PrefsManagerHolder.getInstance();
    }

    public void agreePrivacyPolicy() {
        setBoolean(PrefKey.AgreePrivacyPolicy.getKey(), true);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean value = getPrefs().getBoolean(key, defaultValue);
        Logger.i("SharedPreferencesManagergetBoolean key=" + key + ",value=" + value);
        return value;
    }

    public int getInt(String key) {
        int value = getPrefs().getInt(key, 0);
        Logger.i("SharedPreferencesManagergetInt key=" + key + ",value=[" + value + "]");
        return value;
    }

    public String getString(String key) {
        String value = getPrefs().getString(key, "");
        Logger.i("SharedPreferencesManagergetString key=" + key + ",value=[" + value + "]");
        return value;
    }

    public void init(Context context) {
        this.context = context;
    }

    public boolean isAgreePrivacyPolicy() {
        return getBoolean(PrefKey.AgreePrivacyPolicy.getKey());
    }

    /**
     * Defaults to true when the key is absent, so it stays true until saveFirstBoot writes false.
     */
    public boolean isFirstBoot() {
        return getBoolean(PrefKey.FirstBoot.getKey(), true);
    }

    public void saveFirstBoot() {
        setBoolean(PrefKey.FirstBoot.getKey(), false);
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor sharedPreferences = getEditor();
        sharedPreferences.putBoolean(key, value);
        // apply() does not report a failed disk write, so callers cannot tell whether the value
        // was persisted.
        sharedPreferences.apply();
        Logger.i("SharedPreferencesManagersetBoolean key=" + key + ",value=" + value);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor sharedPreferences = getEditor();
        sharedPreferences.putInt(key, value);
        sharedPreferences.apply();
        Logger.i("SharedPreferencesManagersetInt key=" + key + ",value=[" + value + "]");
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor sharedPreferences = getEditor();
        sharedPreferences.putString(key, value);
        sharedPreferences.apply();
        Logger.i("SharedPreferencesManagersetString key=" + key + ",value=" + value);
    }

    /**
     * Each constant's key string equals its name. Changing a key string leaves values saved under
     * the old string unreachable.
     */
    enum PrefKey {
        AgreePrivacyPolicy("AgreePrivacyPolicy"),
        FirstBoot("FirstBoot"),
        SplashSdkType("SplashSdkType"),
        UserId("UserId"),
        UserToken("UserToken"),
        UserAvatar("UserAvatar");

        private final String key;

        private PrefKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return this.key;
        }
    }

    private abstract static class PrefsManagerHolder {
        private static final PrefsManager instance = new PrefsManager();

        static PrefsManager getInstance() {
            return instance;
        }
    }
}
