/*
 * Sends the logout packet when clicked, storing it in DialogHelper.logoutRequest first so
 * showLogoutDialog returns null until LogoutCallback clears it.
 */
package com.fendavia.meetin.utils;

import android.content.DialogInterface;

import com.lorlerex.network.NetworkManager;

import app.packet.PacketBuilder;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.logoutRequest = PacketBuilder.dispatchPending(new LogoutCallback(this));
        // A null packet sends nothing and leaves the logout dialog available.
        if (DialogHelper.logoutRequest != null) {
            NetworkManager.getInstance().sendPacket(DialogHelper.logoutRequest);
        }
    }
}
