/*
 * Unit of work run through execute, used by RunnableManager's queue.
 */
package app.util2;

public interface Task {
    void execute();
}
