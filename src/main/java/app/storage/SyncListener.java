package app.storage;

/**
 * Told each time SyncQueue flushes its pending items, before they are sent.
 */
interface SyncListener {
	void onFlush();
}
