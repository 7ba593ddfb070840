/*
 * Mutable snapshot of session and game details: user id, nickname, login flag, test mode, channel
 * and game identifiers. Only nickName, userId and loggedIn have getters; the other fields are set
 * here but never read within the class.
 */
package sdk.model;

public class SdkInfo {
    private long userId;
    private String nickName;
    private String gameName;
    private int sp;
    private String gameVersion;
    private boolean loggedIn;
    private boolean testMode;
    private String channel;
    private int hallId;
    private int gameId;
    private int op;

    /**
     * Only channel and gameVersion get defaults; nickName and gameName stay null and the numeric
     * fields zero until they are set.
     */
    public SdkInfo() {
        this.channel = "";
        this.gameVersion = "1.0.0.0";
    }

    public String getNickName() {
        return this.nickName;
    }

    public long getUserId() {
        return this.userId;
    }

    /**
     * Stays false until setLoggedIn(true) is called; nothing in this class changes it on its own.
     */
    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public void setGameId(final int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(final String gameName) {
        this.gameName = gameName;
    }

    public void setGameVersion(final String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setHallId(final int hallId) {
        this.hallId = hallId;
    }

    public void setLoggedIn(final boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setNickName(final String nickName) {
        this.nickName = nickName;
    }

    public void setOp(final int op) {
        this.op = op;
    }

    public void setSp(final int sp) {
        this.sp = sp;
    }

    public void setTestMode(final boolean testMode) {
        this.testMode = testMode;
    }

    public void setUserId(final long userId) {
        this.userId = userId;
    }
}
