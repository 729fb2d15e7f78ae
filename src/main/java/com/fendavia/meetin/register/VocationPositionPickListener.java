/*
 * Second step of the vocation chain: the picked title opens page 29 as both hint and auto-complete
 * value, and a PositionPickListener holding this chain and the title receives that dialog's pick.
 */
package com.fendavia.meetin.register;

import com.fendavia.meetin.main.window.NotificationNavigator;

class VocationPositionPickListener implements ItemPickListener {
	
	final VocationPickListener vocationListener;
	final String vocationName;
	
	VocationPositionPickListener(VocationPickListener l, String vn) {
		super();
		this.vocationListener = l;
		this.vocationName = vn;
	}

	@Override
	public void onPicked(RegisterListItem item) {
		final String position = item.getTitle().toString();
		AutoInputDialog dialog = (AutoInputDialog) NotificationNavigator.createPage(
				29, 
				"BUNDLE_KEY_HINT", position, 
				"BUNDLE_KEY_AUTO_COMPLETE_ON_OPEN", position
				);
		dialog.setListener(new PositionPickListener(this, position));
	}
}
