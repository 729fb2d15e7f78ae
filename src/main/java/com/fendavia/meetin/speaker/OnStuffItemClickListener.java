/*
 * Callback for a tap on one RealStuff row, implemented by SpeakerDetailWindow.
 */
package com.fendavia.meetin.speaker;

import com.fendavia.meetin.db.generated.RealStuff;

public interface OnStuffItemClickListener {
	public void onStuffClick(RealStuff stuff);
}
