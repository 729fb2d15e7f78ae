package com.fendavia.meetin.profile;

/**
 * Implemented by ProfileEditPresenter. Each callback receives the view that will show the updated
 * value.
 */
public interface ProfileBasicEditListener {
	
	/**
	 * 处理名称动作
	 * @param view ProfileBasicEditView
	 */
	void onNameClick(ProfileBasicEditView view);
	
	/**
	 * 处理性别动作
	 * @param view ProfileBasicEditView
	 */
	void onGenderClick(ProfileBasicEditView view);
	
	/**
	 * 处理出生日期动作
	 * @param view ProfileBasicEditView
	 */
	void onBirthdayClick(ProfileBasicEditView view);
	
	/**
	 * 处理设置地址动作
	 * @param view ProfileBasicEditView
	 */
	void onHometownClick(ProfileBasicEditView view);
	
}
