/*
 * Reports whether a bootUiMode or bootPushMode request succeeded.
 */
package app.base;

public interface BootCallback {
	/**
	 * 启动完成回调
	 */
	void onBootFinished(boolean success);
}
