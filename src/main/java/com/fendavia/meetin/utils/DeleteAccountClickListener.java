/*
 * Sends the delete-account packet when clicked and records it in DialogHelper, so a second delete
 * dialog is refused while it is pending.
 */
package com.fendavia.meetin.utils;

import android.content.DialogInterface;

import app.packet.PacketBuilder;
import app.util2.ActionCallback;
import com.lorlerex.network.NetworkManager;

final class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    final ActionCallback callback;

    DeleteAccountClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.deleteAccountRequest =
                PacketBuilder.buildDeleteAccountPacket(new DeleteAccountCallback(this));
        // If the builder returns null, nothing is sent and the field stays null, so the dialog can
        // be opened again.
        if (DialogHelper.deleteAccountRequest != null) {
            NetworkManager.getInstance().sendPacket(DialogHelper.deleteAccountRequest);
        }
    }
}
