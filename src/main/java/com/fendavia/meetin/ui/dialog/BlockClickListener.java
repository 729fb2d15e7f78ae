/*
 * Handles the confirm click of the block prompt. It clears the contact's chat data, sends a block
 * request through the contact package's ContactManager, sets the stored contact status to 20 and
 * then notifies the owner's listener.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.DialogInterface;

import app.dao.ContactManager;
import com.fendavia.meetin.db.generated.CachedItem;

class BlockClickListener implements DialogInterface.OnClickListener {
    final ProfileActionDialog owner;

    BlockClickListener(ProfileActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContactManager.getInstance().clearChatData(this.owner.uin);
        // Two ContactManager classes are in use here: the imported one is app.dao's, and this
        // fully qualified one is a separate class.
        com.fendavia.meetin.contact.ContactManager.getInstance().sendBlockRequest(this.owner.uin, (CachedItem) null);
        ContactManager.getInstance().updateContactStatus(this.owner.uin,
                20);
        if (this.owner.listener != null)
            this.owner.listener.onBlock(this.owner.uin);
    }
}
