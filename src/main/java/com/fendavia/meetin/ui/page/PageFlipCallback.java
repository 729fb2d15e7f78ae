package com.fendavia.meetin.ui.page;

/**
 * 页面切换状态及进度的回调接口
 * 
 */
public interface PageFlipCallback {

	/**
	 * 
	 * @param event
	 *            :当前状态标示
	 * @param duration
	 *            ：根据当前状态对应动画的持续时间（毫秒），也就是整个动画持续时长
	 */
	void onStateChangeDelayed(byte event, boolean finishNext, long duration);
	
	/**
	 * 
	 * @param event
	 *            ：当前状态标示
	 */
	void onStateChange(byte event, boolean finishNext);
	
	/**
	 * 
	 * @param offset
	 *            ：0代表手势未开始，1代表手势完成
	 */
	void onProgress(float offset);

    /**
     * left is true when a released drag snaps back to the current page; duration is the snap time
     * scaled to a full-width move.
     */
    void onTransition(boolean left, float progress, long duration);
}
