/*
 * Holds an exit request's event name, which only toString exposes because there is no getter.
 */
package sdk.model;

public class ExitRequest {

    private final String eventName;

    public ExitRequest(final String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return "ExitRequest{" +
                "eventName=" + this.eventName +
                '}';
    }
}
