/*
 * Process-wide event bus built on RxJava subjects. newEvent hands out handles numbered in creation
 * order. registerSubscriber creates one PublishSubject per event index on first use and records
 * one subscription per plugin and event. post pushes a value into that subject, and unregister
 * unsubscribes and drops subjects left without observers. Values posted while nobody is registered
 * for an event are dropped, since there is no subject to take them.
 */
package app.util2;

import android.util.SparseArray;

import app.event.Consumer;
import rx.Subscriber;
import rx.Subscription;
import rx.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RxBus {
    private static volatile RxBus instance = null;
    /**
     * An event's index equals its position here; events are never removed, so indexes stay unique.
     */
    private final List<BusEvent<?>> events = new ArrayList<>();
    private final SparseArray<PublishSubject> subjects = new SparseArray<>();
    /**
     * Maps each registering object to its subscriptions, keyed by event index.
     */
    private final HashMap<Object, SparseArray<Subscription>> registrations = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * Example: the first new tag gets index 0 and the next gets index 1; asking again for an
     * existing tag returns null and adds nothing.
     */
    public <T> BusEvent<T> newEvent(String tag) {
        synchronized (this.events) {
            for (BusEvent e : this.events) {
                if (e.tag.equals(tag)) {
                    return null;//tag重复
                }
            }
            BusEvent event = new BusEvent(this, this.events.size(), tag);
            this.events.add(event);
            return event;
        }
    }

    public <T> void register(Object plugin, BusEvent<T> event, Consumer<T> onNext) {
        // Errors reaching this wrapper are rethrown inside OnErrorNotImplementedException rather
        // than handled.
        registerSubscriber(plugin, event, new CallbackSubscriber(this, onNext));
    }

    public <T> void registerSubscriber(Object plugin, BusEvent<T> event, Subscriber<T> subscriber) {
        PublishSubject subject;
        SparseArray<Subscription> subscriptions;

        // Creating the subject and recording the registration share one lock, so two threads
        // cannot create two subjects for one index. subject.subscribe runs after the lock is released.
        synchronized (RxBus.class) {
            subject = this.subjects.get(event.index);
            if (subject == null) {
                subject = PublishSubject.create();
                this.subjects.put(event.index, subject);
            }

            subscriptions = this.registrations.get(plugin);
            if (subscriptions == null) {
                subscriptions = new SparseArray<>();
                this.registrations.put(plugin, subscriptions);
            }

            // A second registration of the same plugin and event logs a warning and is dropped;
            // the first subscriber stays.
            if (subscriptions.get(event.index) != null) {
                Logger.w("RxBus", (event + "already register on " + plugin.toString()));
                return;
            }
            subscriptions.put(event.index, subscriber);
        }

        subject.subscribe(subscriber);
    }

    public void unregister(Object plugin, BusEvent<?>... events) {
        SparseArray<Subscription> subscriptions;
        synchronized (RxBus.class) {
            subscriptions = this.registrations.get(plugin);
        }
        if (subscriptions == null) {
            Logger.w("RxBus", "There's no event registered on " + plugin.toString());
            return;
        }

        // Each event is handled under its own hold of the lock; events the plugin never registered
        // are logged and skipped.
        for (BusEvent event : events) {
            synchronized (RxBus.class) {
                Subscription subscription = subscriptions.get(event.index);
                if (subscription == null) {
                    Logger.w("RxBus", "Hasn't registered " + event + " on " + plugin.toString());
                    continue;
                }

                subscriptions.remove(event.index);
                subscription.unsubscribe();

                PublishSubject subject = this.subjects.get(event.index);
                // The entry is dropped when subject.hasObservers() is false, so the next registration for
                // this index creates a new subject.
                if (subject != null && !subject.hasObservers()) {
                    this.subjects.remove(event.index);
                }
            }
        }
    }

    public <T> void post(BusEvent<T> event, T value) {
        PublishSubject subject;
        synchronized (RxBus.class) {
            subject = this.subjects.get(event.index);
        }
        if (subject != null) {
            // onNext is called outside the lock, on the posting thread.
            subject.onNext(value);
        }
    }

}
