package com.beltetec.hddm.comic.mvp.download;

import com.beltetec.event.Event;
import com.beltetec.event.EventListener;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Flowable source fed by download manager event listeners; subclasses register
 * their listeners and push values into the stored emitter.
 */
public abstract class ListenerObservable<T> implements FlowableOnSubscribe<T> {
    /**
     * Set when the Flowable is subscribed; listeners check for null because events can arrive
     * before that.
     */
    protected FlowableEmitter<T> emitter;
    /**
     * Keyed by event name; the same map instance is passed to both addListener and removeListener.
     */
    protected Map<String, EventListener<Event>> listeners = new HashMap<>();

    @Override
    public void subscribe(@NonNull FlowableEmitter<T> e) throws Exception {
        this.emitter = e;
    }

    public abstract void register();

    public abstract void unregister();
}
