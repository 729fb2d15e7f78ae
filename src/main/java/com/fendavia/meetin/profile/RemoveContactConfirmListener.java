/*
 * Click handler for the blocked dialog in ProfilePresenter. Like the unmatched one, it ignores the
 * button index and deletes the conversation with the presenter's uin.
 */
package com.fendavia.meetin.profile;

import android.content.DialogInterface;

import com.fendavia.meetin.chat.ChatManager;

class RemoveContactConfirmListener implements DialogInterface.OnClickListener {
    final ProfilePresenter owner;

    RemoveContactConfirmListener(ProfilePresenter profilePresenter) {
        this.owner = profilePresenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ChatManager.getInstance().deleteConversation(this.owner.uin);
    }
}
