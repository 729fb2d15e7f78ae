/*
 * Callbacks an edit page raises for save, cancel, adding or removing an item, reset and tab
 * selection.
 */
package com.fendavia.meetin.profile;

/**
 * 编辑页面的回调
 */
public interface ProfileEditCallback {
	void onSave();

	void onCancel();

	void onAddItem();

	void onRemoveItem();

	void onReset();

	void onTabSelected(int tab);

	void onTabReselected(int tab);
}
