/*
 * Extends the collect-list callbacks with the outcome of subscribing to or unsubscribing from a
 * topic, passing on the message returned by the request.
 */
package com.beltetec.presenter;

public interface CollectSubscriptionView extends CollectDataView {

    void addSubOk(String msg);
    void removeSubOk(String msg);

    void addSubError(Throwable ex);
    void removeSubError(Throwable ex);

}
