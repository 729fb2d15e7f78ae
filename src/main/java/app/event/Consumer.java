package app.event;

/**
 * Receives the values posted to an RxBus event.
 */
public interface Consumer<T> {
    void onEvent(T value);
}
