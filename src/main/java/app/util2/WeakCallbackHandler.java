/*
 * Handler that forwards each message to a Handler.Callback it holds only weakly, so it does not
 * keep the callback alive.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakCallbackHandler extends Handler {

    private final WeakReference<Callback> callbackRef;

    /**
     * Constructors without a Looper bind to the calling thread's Looper.
     */
    WeakCallbackHandler() {
        this.callbackRef = null;
    }

    WeakCallbackHandler(WeakReference<Callback> callbackRef) {
        this.callbackRef = callbackRef;
    }

    WeakCallbackHandler(Looper looper) {
        super(looper);
        this.callbackRef = null;
    }

    WeakCallbackHandler(Looper looper, WeakReference<Callback> callbackRef) {
        super(looper);
        this.callbackRef = callbackRef;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped when no callback was given or it has been garbage collected.
        if (this.callbackRef != null) {
            Callback callback = this.callbackRef.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }

    }

}
