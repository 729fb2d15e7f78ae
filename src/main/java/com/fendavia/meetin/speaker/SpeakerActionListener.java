/*
 * Callbacks for row, speaker, refresh and load-more actions from the speaker list.
 */
package com.fendavia.meetin.speaker;

import com.fendavia.meetin.db.generated.RealStuff;

public interface SpeakerActionListener {
	void onStuffClicked(RealStuff stuff);
	void onProfileClicked(RealStuff stuff);
	void onRefresh();
	void onLoadMore();
}
