package com.fendavia.meetin.login;

/**
 * 校验验证码的监听器。
 */
public interface VerifyListener {
	/**
	 * 验证码请求的回调。
	 */
	void onVerifyResult2(int status, String areaCode, String phone);
	
	/**
	 * 验证状态改变
	 */
	void onVerifyStateChanged();
}
