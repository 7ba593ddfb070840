/*
 * Carries an exit request. onExit ends the process of the current activity through NativeUtils.
 */
package sdk.model;

import app.bridge.NativeUtils;

public class ExitEvent {
    private final ExitRequest request;

    public ExitEvent(final ExitRequest request) {
        this.request = request;
    }

    public ExitRequest getRequest() {
        return this.request;
    }

    /**
     * Ends the game, as NativeBridge.exitApp does.
     */
    public void onExit() {
        NativeUtils.killProcess(NativeUtils.getActivity());
    }
}
