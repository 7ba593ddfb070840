/*
 * Immutable holder for the session id of an exit flow.
 */
package sdk.model;

public class ExitSession {
    private final String sessionId;

    public ExitSession(final String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }
}
