package com.fendavia.meetin.profile;

/**
 * Implemented by ProfileEditPresenter. Each callback receives the edit view so the chosen value
 * can be written back to it.
 */
public interface ProfileContactEditListener {

	/**
	 * 处理电话动作
	 * @param view ProfileContactEditView
	 */
	void onPhoneClick(ProfileContactEditView view);

	/**
	 * 处理邮箱动作
	 * @param view ProfileContactEditView
	 */
	void onEmailClick(ProfileContactEditView view);

	/**
	 * 处理微信动作
	 * @param view ProfileContactEditView
	 */
	void onWechatClick(ProfileContactEditView view);

	/**
	 * 处理QQ动作
	 * @param view ProfileContactEditView
	 */
	void onQqClick(ProfileContactEditView view);

	/**
	 * 处理公司地址动作
	 * @param view ProfileContactEditView
	 */
	void onOfficeAddressClick(ProfileContactEditView view);

}
