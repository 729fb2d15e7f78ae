/*
 * Forwards a long press on the image to the item's listener with its current state, and returns
 * true so the press counts as handled.
 */
package com.fendavia.meetin.chat;

import android.view.View;

class ChatImageLongClickListener implements View.OnLongClickListener {
	final ChatImageItemView outer;

	ChatImageLongClickListener(ChatImageItemView chatImageItemView) {
		outer = chatImageItemView;
	}

	@Override
	public boolean onLongClick(View view) {

		if(outer.listener != null){
			outer.listener.onImageLongClick(outer,outer.currentState);
		}
		return true;
	}
}
