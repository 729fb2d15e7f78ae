/*
 * Callback run when a settings row that has a listener is clicked.
 */
package com.fendavia.meetin.setting;

public interface OnSettingItemClickListener {

	public void onItemClick(SettingItemView view);
}
