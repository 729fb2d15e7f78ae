/*
 * Adapts a Runnable to the Task interface for RunnableManager's queue; execute just runs it.
 */
package app.util2;

class RunnableTask implements Task {

    final RunnableManager manager;
    final Runnable runnable;

    RunnableTask(RunnableManager manager, Runnable runnable) {
        this.manager = manager;
        this.runnable = runnable;
    }

    @Override
    public void execute() {
        this.runnable.run();
    }
}
