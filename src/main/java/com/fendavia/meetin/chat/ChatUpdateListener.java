/*
 * Receives refresh when ChatUpdateNotifier runs over ChatManager's listeners.
 */
package com.fendavia.meetin.chat;

public interface ChatUpdateListener {

    void refresh();

}
