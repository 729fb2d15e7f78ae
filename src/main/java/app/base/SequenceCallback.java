/*
 * Receives whether every task in a SequenceLoader run reported success.
 */
package app.base;

public interface SequenceCallback {
	void onSequenceFinished(boolean bSuccess);
}
