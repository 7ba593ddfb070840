package sdk.model;

/**
 * Immutable size and orientation. isPortrait is just the negation of landscape, so a square size
 * still counts as portrait when landscape is false.
 */
public class AntiAddictAuthInfo {
    private final int width;
    private final int height;
    private final boolean landscape;
    private final boolean fullScreen;

    public AntiAddictAuthInfo(final int width, final int height, boolean landscape, final boolean fullScreen) {
        this.width = width;
        this.height = height;
        this.landscape = landscape;
        this.fullScreen = fullScreen;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

    public boolean isLandscape() {
        return this.landscape;
    }

    public boolean isPortrait() {
        return !this.landscape;
    }
}
