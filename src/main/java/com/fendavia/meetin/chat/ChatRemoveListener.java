/*
 * Callback to remove the current conversation; ChatWindow deletes it and closes the page.
 */
package com.fendavia.meetin.chat;

public interface ChatRemoveListener {

    void onRemove();


}
