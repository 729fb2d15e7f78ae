/*
 * Click listener set by SpeakerDetailStuffItem.bindStuff; it forwards a tap with its RealStuff to
 * the row's current clickListener and does nothing while that is null.
 */
package com.fendavia.meetin.speaker;

import android.view.View;

import com.fendavia.meetin.db.generated.RealStuff;

class StuffItemClickHandler implements View.OnClickListener {

	final SpeakerDetailStuffItem item;
	final RealStuff stuff;
	
	StuffItemClickHandler(SpeakerDetailStuffItem view, RealStuff stuff) {
		this.item = view;
		this.stuff = stuff;
	}
	@Override
	public void onClick(View v) {
		if (item.clickListener != null) {
			item.clickListener.onStuffClick(stuff);
		}
	}

}
