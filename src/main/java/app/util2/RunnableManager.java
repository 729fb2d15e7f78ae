/*
 * Singleton background queue: the first getInstance starts a thread named RunnableManager that
 * runs the instance. post wraps each Runnable as a task and enqueues it.
 */
package app.util2;

public class RunnableManager extends TaskQueue {
    private static RunnableManager instance = null;

    private RunnableManager() {
    }

    public static RunnableManager getInstance() {
        if (instance == null) {
            instance = new RunnableManager();

            Thread thread = new Thread(instance, "RunnableManager");
            thread.start();
        }
        return instance;
    }

    public Object post(Runnable r) {
        RunnableTask task = new RunnableTask(this, r);
        enqueue(task);
        return task;
    }

}
