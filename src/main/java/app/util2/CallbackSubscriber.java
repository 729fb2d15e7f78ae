package app.util2;

import ca.g_2;
import cb.j_2;
import cc.b_2;

/**
 * a() does nothing, a(Throwable) rethrows wrapped in j_2, and a(T) passes the value to consumer.
 */
class CallbackSubscriber<T> extends g_2<T> {
    final b_2<T> consumer;
    final RxBus bus;

    CallbackSubscriber(RxBus bus, b_2<T> consumer) {
        this.bus = bus;
        this.consumer = consumer;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Throwable throwable) {
        throw new j_2(throwable);
    }

    @Override
    public final void a(T t) {
        this.consumer.a(t);
    }
}
