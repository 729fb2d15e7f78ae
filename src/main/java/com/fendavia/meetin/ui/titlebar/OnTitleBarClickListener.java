/*
 * Receives title bar clicks, with one method for each region: the left buttons, the centre view
 * and the right buttons.
 */
package com.fendavia.meetin.ui.titlebar;

public interface OnTitleBarClickListener {
	public boolean onContactClick(TitleBarButton button);

	public boolean onWindowHidden(TitleBarButton button);

	public boolean onCenterButtonClick(TitleBarButton button);
}
