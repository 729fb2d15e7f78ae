package app.util2;

public abstract class CancelableBase implements ActionCallback {

    private boolean cancelled = false;

    /**
     * One-way: once set, the flag stays true, and isEnabled returns it.
     */
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public boolean isEnabled() {
        return this.cancelled;
    }

}
