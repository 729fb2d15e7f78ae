/*
 * Interface for callbacks about a Recommend item added or removed at an index.
 */
package com.fendavia.meetin.contact;

import com.fendavia.meetin.db.generated.Recommend;

public interface ContactChangeListener {

	void onItemAdded(Recommend item, int index);
	
	void onItemRemoved(Recommend item, int index);
}
