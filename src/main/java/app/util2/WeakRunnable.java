/*
 * Posted to the message queue in place of the real Runnable; running it unlinks its node, then
 * runs the Runnable if it still exists.
 */
package app.util2;

import java.lang.ref.WeakReference;

class WeakRunnable implements Runnable {
    private final WeakReference<Runnable> runnableRef;
    private final WeakReference<RunnableNode> nodeRef;

    WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
        this.runnableRef = runnableRef;
        this.nodeRef = nodeRef;
    }

    @Override
    public void run() {
        Runnable runnable = runnableRef.get();
        RunnableNode node = nodeRef.get();
        // Unlinking before the run means a removeCallbacks during the run no longer finds this
        // node.
        if (node != null) {
            node.remove();
        }
        if (runnable != null) { //Runnable hasn't garbage collected.
            runnable.run();
        }
    }
}
