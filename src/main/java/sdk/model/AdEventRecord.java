/*
 * Pairs an ad request with the event it produced. The request is fixed at construction, while the
 * event stays null until setEvent is called.
 */
package sdk.model;

import sdk.constants.AdEventType;

public class AdEventRecord {

    private final AdRequest request;

    private AdEventType event;

    public AdEventRecord(final AdRequest request) {
        this.request = request;
    }

    public AdRequest getRequest() {
        return this.request;
    }

    public AdEventType getEvent() {
        return this.event;
    }

    public void setEvent(final AdEventType event) {
        this.event = event;
    }
}
