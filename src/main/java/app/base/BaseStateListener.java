/*
 * Receives each new state synchronously from BaseStatusHelper.setState, on the thread that called
 * it.
 */
package app.base;

public interface BaseStateListener {
	public void onStateChanged(BaseState state);
}
