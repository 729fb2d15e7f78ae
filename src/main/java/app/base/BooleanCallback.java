/*
 * Callback that takes a single success flag.
 */
package app.base;

public interface BooleanCallback {

	void onResult(boolean bSuccess);
}
