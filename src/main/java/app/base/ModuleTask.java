/*
 * A step run by SequenceLoader, which only moves on when the callback passed to execute is called.
 */
package app.base;

public interface ModuleTask {

    public void execute(LoadCallback callback);
}
