package app.util2;

public abstract class CancelableBase implements ActionCallback {

    private boolean cancelled = false;

    /**
     * One-way: once set, the flag stays true, and isCancelled returns it.
     */
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

}
