/*
 * Actions the work edit page offers to its view through view.initialize: pickers for years,
 * company, industry and position, product editing, and delete confirmation.
 */
package com.fendavia.meetin.profile;

public interface ProfileWorkEditCallbacks {
	/** 显示年份选择器 */
	void showProgress(int start, int end);
	/** 选择公司 */
	void chooseCompany(final String workname);
	/** 选择产业、职业 */
	void chooseIndustry(String indus, String vocation);
	/** 选择职位 */
	void choosePosition(final String workPosition);
	/** 编辑产品 */
	void openProductEdit(String title, String link);
	/** 删除确认 */
	void confirmDelete();
}
