package app.util2;

import app.event.Consumer;
import rx.Subscriber;
import rx.exceptions.OnErrorNotImplementedException;

/**
 * onCompleted() does nothing, onError rethrows wrapped in OnErrorNotImplementedException, and onNext passes the value to consumer.
 */
class CallbackSubscriber<T> extends Subscriber<T> {
    final Consumer<T> consumer;
    final RxBus bus;

    CallbackSubscriber(RxBus bus, Consumer<T> consumer) {
        this.bus = bus;
        this.consumer = consumer;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        throw new OnErrorNotImplementedException(throwable);
    }

    @Override
    public final void onNext(T t) {
        this.consumer.onEvent(t);
    }
}
