/*
 * Callback fired when the user dismisses the group list guide item.
 */
package com.fendavia.meetin.chat;

public interface ChatGuideCloseListener {

    void onGuideClose();

}
