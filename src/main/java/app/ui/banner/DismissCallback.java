/*
 * Action run when a banner gets a tap rather than a swipe.
 */
package app.ui.banner;

public interface DismissCallback {
	void onAction();
}
