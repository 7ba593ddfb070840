/*
 * Holds four values fixed at construction: an auth state code, an age, and two switches read back
 * through is-getters. The class has no setters and does not check its inputs.
 */
package sdk.model;

/**
 * Immutable anti-addiction state, as the game reports it.
 */
public class AntiAddictAuthInfo {
    private final int authState;
    private final int age;
    private final boolean useSdkAnti;
    private final boolean canPopupAuth;

    public AntiAddictAuthInfo(final int authState, final int age, boolean useSdkAnti, final boolean canPopupAuth) {
        this.authState = authState;
        this.age = age;
        this.useSdkAnti = useSdkAnti;
        this.canPopupAuth = canPopupAuth;
    }

    public int getAge() {
        return this.age;
    }

    public int getAuthState() {
        return this.authState;
    }

    public boolean isCanPopupAuth() {
        return this.canPopupAuth;
    }

    public boolean isUseSdkAnti() {
        return this.useSdkAnti;
    }
}
