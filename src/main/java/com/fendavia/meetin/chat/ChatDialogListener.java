/*
 * Reacts to actions taken in the chat group window's profile dialog. Each callback clears the
 * window's dialog reference, and unmatch or block also reload the window's groups with true.
 */
package com.fendavia.meetin.chat;

import com.fendavia.meetin.ui.dialog.ProfileActionListener;

class ChatDialogListener implements ProfileActionListener {


	final ChatGroupWindow outer;

	ChatDialogListener(ChatGroupWindow chatGroupWindow) {
		outer = chatGroupWindow;
	}


	@Override
	public void onReport(String uin) {
		outer.dialog = null;
	}

	@Override
	public void onUnmatch(String uin) {
		outer.dialog = null;
		outer.adapter.reloadGroups(true);
	}

	@Override
	public void onBlock(String uin) {
		outer.dialog = null;
		outer.adapter.reloadGroups(true);
	}
}
