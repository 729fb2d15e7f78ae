package app.util2;

/**
 * Outcome of an action: onCancel on success, onConfirm on failure; isEnabled() true means the
 * receiver is gone (cancelled, page closed), and then neither is called.
 */
public interface ActionCallback {
    boolean isEnabled();

    void onCancel();

    void onConfirm();
}
