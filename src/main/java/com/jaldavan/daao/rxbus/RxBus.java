package com.jaldavan.daao.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's one event bus: events posted reach the observers subscribed at that moment (no
 * replay); toObservable gives only the events of one class.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so posts from several threads at once reach observers one at a time. A bare
     * PublishSubject must not be fed concurrently.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        // Observers run on the posting thread. With no subscriber, the event is dropped.
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType filters with instanceof, so subclasses of eventType arrive too.
        return bus.ofType(eventType);
    }
}
