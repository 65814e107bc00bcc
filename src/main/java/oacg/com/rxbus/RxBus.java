/*
 * Event bus over one serialized PublishSubject. send wraps a code and an optional object in an
 * Event and pushes it only to those subscribed at that moment, with no replay. register scans the
 * subscriber's class and its superclasses for BusSubscribe methods and gives each its own filtered
 * subscription, all kept in one CompositeDisposable per subscriber. unregister disposes that set.
 * register and unregister are synchronized over the map, while send is not, and relies on the
 * serialized subject instead.
 */
package oacg.com.rxbus;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on RxJava: {@link #send} puts an event (a code, maybe with an object) on the bus;
 * every registered object's {@link BusSubscribe} methods for that code receive it on the thread
 * their annotation names.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets several threads call send at once without breaking the subject's
     * one-at-a-time delivery.
     */
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscribers = new HashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public void send(int code) {
        bus.onNext(new Event(code, null));
    }

    public void send(int code, Object object) {
        bus.onNext(new Event(code, object));
    }

    public synchronized void register(final Object subscriber) {
        // Registering an object the map already holds (by equals) does nothing, so its methods are
        // never subscribed twice.
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                final BusSubscribe subscribe = method.getAnnotation(BusSubscribe.class);
                // Methods with two or more parameters are skipped silently.
                if (subscribe == null || method.getParameterTypes().length > 1) {
                    continue;
                }
                // Lets private receiver methods be invoked.
                method.setAccessible(true);
                final Class<?>[] params = method.getParameterTypes();
                Observable<Event> events = bus.filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) {
                        // Matches on the code and, for a one-parameter method, also on the
                        // object's type. An int parameter accepts an Integer object, for example,
                        // and a null object never matches a parameter, since isInstance(null) is
                        // false.
                        return event.code == subscribe.code()
                                && (params.length == 0 || boxed(params[0]).isInstance(event.object));
                    }
                });
                // CURRENT_THREAD adds no observeOn, so the method runs on the thread that called
                // send.
                if (subscribe.threadMode() == ThreadMode.MAIN) {
                    events = events.observeOn(AndroidSchedulers.mainThread());
                } else if (subscribe.threadMode() == ThreadMode.NEW_THREAD) {
                    events = events.observeOn(Schedulers.newThread());
                }
                disposables.add(events.subscribe(new Consumer<Event>() {
                    @Override
                    public void accept(Event event) {
                        try {
                            if (params.length == 0) {
                                method.invoke(subscriber);
                            } else {
                                method.invoke(subscriber, event.object);
                            }
                        } catch (Exception e) {
                            // one failing receiver keeps its subscription
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
            }
        }
        subscribers.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        CompositeDisposable disposables = subscribers.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * For example, int gives an int[1] whose element reads back as the Integer 0, so
     * boxed(int.class) returns Integer.class.
     */
    private static Class<?> boxed(Class<?> type) {
        // a primitive type's default value, read through an array, comes back boxed
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
    }

    private static class Event {
        final int code;
        final Object object;

        Event(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}
