package app.resources;

/**
 * theme related resource ids.
 */
public abstract class ThemeResourceIds {
    /**
     * Style resource id; non-final, so it may be replaced at runtime.
     */
    public static int resIdTheme = R.style.AlertActivityAnim;
}
