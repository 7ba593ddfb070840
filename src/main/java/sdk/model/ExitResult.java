/*
 * Links an exit session to its logout outcome. exitState is null until setExitState is called, and
 * the session is fixed at construction.
 */
package sdk.model;

import sdk.constants.LogoutState;

public class ExitResult {
    private final ExitSession session;
    private LogoutState exitState;

    public ExitResult(final ExitSession session) {
        this.session = session;
    }

    public ExitSession getSession() {
        return this.session;
    }

    public LogoutState getExitState() {
        return this.exitState;
    }

    public void setExitState(final LogoutState exitState) {
        this.exitState = exitState;
    }
}
