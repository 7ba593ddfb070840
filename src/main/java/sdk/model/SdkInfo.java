package sdk.model;

/**
 * Mutable holder of app and session metadata filled in through setters; nothing is validated, so
 * values are stored as given.
 */
public class SdkInfo {
    private long sessionId;
    private String appName;
    private String appId;
    private int versionCode;
    private String version;
    private boolean debuggable;
    private boolean enabled;
    private String channel;
    private int targetSdk;
    private int minSdk;
    private int screenOrientation;

    /**
     * Only channel and version get defaults; appName and appId stay null and the numeric fields
     * zero until they are set.
     */
    public SdkInfo() {
        this.channel = "";
        this.version = "1.0.0.0";
    }

    public String getAppName() {
        return this.appName;
    }

    public long getSessionId() {
        return this.sessionId;
    }

    public boolean isDebuggable() {
        return this.debuggable;
    }

    public void setMinSdk(final int minSdk) {
        this.minSdk = minSdk;
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setTargetSdk(final int targetSdk) {
        this.targetSdk = targetSdk;
    }

    public void setDebuggable(final boolean debuggable) {
        this.debuggable = debuggable;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setScreenOrientation(final int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setVersionCode(final int versionCode) {
        this.versionCode = versionCode;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setSessionId(final long sessionId) {
        this.sessionId = sessionId;
    }
}
