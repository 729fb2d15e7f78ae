package app.base;

/**
 * A module that LifeCycleManager shuts down when the app logs out or exits.
 */
public interface UserChangeListener {

    void shutdown();
}
