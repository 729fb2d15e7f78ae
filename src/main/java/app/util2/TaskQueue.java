package app.util2;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Body of a worker thread: run() executes the enqueued tasks one at a time, in order, and waits
 * for more when the queue is empty.
 */
public abstract class TaskQueue implements Runnable {
    private final LinkedBlockingQueue<Task> tasks = new LinkedBlockingQueue<Task>();

    protected void enqueue(Task task) {
        tasks.add(task);
    }

    @Override
    public void run() {
        try {
            while (true) {
                tasks.take().execute();
            }
        } catch (InterruptedException e) {
            Logger.log(e);
        }
    }
}
