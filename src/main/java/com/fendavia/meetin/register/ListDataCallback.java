/*
 * Callback that receives a finished list of register list items.
 */
package com.fendavia.meetin.register;

import java.util.List;

public interface ListDataCallback {
	public void onListReady(List<RegisterListItem> items);
}
