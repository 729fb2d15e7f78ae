package app.util2;

/**
 * Outcome of an action: onSuccess or onFailure. isCancelled() true means the receiver is gone
 * (cancelled, page closed), and then neither is called.
 */
public interface ActionCallback {
    boolean isCancelled();

    void onSuccess();

    void onFailure();
}
