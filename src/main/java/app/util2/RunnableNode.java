/*
 * Node of the doubly linked list that WeakHandler uses to keep posted runnables strongly reachable
 * while the message queue holds only their weak wrappers. The head is a node with a null runnable,
 * and new nodes go right after it. A node is unlinked when its wrapper runs or when findTask
 * matches it.
 */
package app.util2;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

class RunnableNode {
    RunnableNode next;
    RunnableNode prev;
    final Runnable runnable;
    Lock lock;
    final WeakRunnable task;

    public RunnableNode(Lock lock , Runnable r) {
        this.runnable = r;
        this.lock = lock;
        this.task = new WeakRunnable(new WeakReference<Runnable>(r), new WeakReference<RunnableNode>(this));
    }

    public WeakRunnable remove() {
        this.lock.lock();

        try {
            if (this.prev != null) {
                this.prev.next = this.next;
            }

            if (this.next != null) {
                this.next.prev = this.prev;
            }

            this.next = null;
            this.prev = null;
        } finally {
            this.lock.unlock();
        }

        return this.task;
    }

    public void insertAfter(RunnableNode node) {
        this.lock.lock();

        try {
            if (this.next != null) {
                this.next.prev = node;
            }

            node.next = this.next;
            this.next = node;
            node.prev = this;
        } finally {
            this.lock.unlock();
        }

    }

    /**
     * Matches by identity from the newest node on and unlinks only the first match. remove locks
     * again while this lock is held, so the lock must be reentrant.
     */
    public WeakRunnable findTask(Runnable r) {
        this.lock.lock();

        try {
            for (RunnableNode task = this.next; task != null; task = task.next) {
                if (task.runnable == r) {
                    return task.remove();
                }
            }

            return null;
        } finally {
            this.lock.unlock();
        }
    }

}
