package com.fendavia.meetin.ui.page;

/**
 * 进度监听器
 */
public interface ProgressListener {

	/**
	 * 取值范围：0~1，0代表最初状态，1代表结束状态
	 * 
	 * @param progress
	 */
	void onProgress(float progress);
}
