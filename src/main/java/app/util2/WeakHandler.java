/*
 * Handler wrapper whose message queue never strongly holds posted runnables. Each post wraps the
 * Runnable in a WeakRunnable and links a RunnableNode holding the real Runnable into a list owned
 * by this object. The Runnable therefore stays alive as long as the WeakHandler does. Messages go
 * to an inner handler that holds the callback weakly, while this object keeps the strong
 * reference.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 没有内存泄露隐患的Handler
 */
public class WeakHandler {

    /**
     * Shared instance on the main looper, used by postToMain and postToMainDelayed.
     */
    private static final WeakHandler mainInstance = new WeakHandler(Looper.getMainLooper());

    private final WeakCallbackHandler handler;
    /**
     * Strong reference that keeps the callback alive for this object's lifetime; the inner handler
     * holds only a weak one.
     */
    private final Handler.Callback callback;
    private Lock lock = new ReentrantLock();
    /**
     * List head with no runnable; every node shares its lock, so list changes are serialized.
     */
    final RunnableNode queue = new RunnableNode(lock, null);

    public WeakHandler() {
        this.callback = null;
        this.handler = new WeakCallbackHandler();
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    public WeakHandler(Looper looper) {
        this.callback = null;
        this.handler = new WeakCallbackHandler(looper);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        this.callback = callback;
        this.handler = new WeakCallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    public final boolean post(Runnable r) {
        return this.handler.post(this.wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return this.handler.postDelayed(this.wrap(r), delayMillis);
    }

    /**
     * The message queue holds only wrappers, so the wrapper is found through the list and removed.
     * If r was posted twice, one call removes only the latest post.
     */
    public final void removeCallbacks(Runnable r) {
        WeakRunnable task = queue.findTask(r);
        if (task != null) {
            this.handler.removeCallbacks(task);
        }
    }

    public final boolean sendEmptyMessage(int what) {
        return this.handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return this.handler.sendMessageDelayed(msg, delayMillis);
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public Message obtainMessage(int what) {
        return this.handler.obtainMessage(what);
    }

    public Message obtainMessageWithObject(int what, Object obj) {
        return this.handler.obtainMessage(what, obj);
    }

    public Message obtainMessageWithArgs(int what, int arg1, int arg2) {
        return this.handler.obtainMessage(what, arg1, arg2);
    }

    public Message obtainMessageWithArgsAndObject(int what, int arg1, int arg2, Object obj) {
        return this.handler.obtainMessage(what, arg1, arg2, obj);
    }

    private WeakRunnable wrap(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        } else {
            RunnableNode node = new RunnableNode(lock, r);
            queue.insertAfter(node);
            return node.task;
        }
    }

    public static boolean postToMain(Runnable r) {
        return mainInstance.post(r);
    }

    public static boolean postToMainDelayed(Runnable r, long delayMillis) {
        return mainInstance.postDelayed(r, delayMillis);
    }

}
