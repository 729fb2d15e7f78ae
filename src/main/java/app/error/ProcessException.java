package app.error;

/**
 * A queued item that could not be dispatched (SyncQueue.flushPending logs it and goes on).
 */
public class ProcessException extends Exception {
}
