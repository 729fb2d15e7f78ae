/*
 * Callbacks for a click on a group row and on that row's avatar.
 */
package com.fendavia.meetin.chat;

import com.fendavia.meetin.db.generated.Group;

public interface ChatGroupItemListener {
	void onGroupItemClick(Group paramGroup);

	void onGroupItemAvatarClick(Group paramGroup);
}
