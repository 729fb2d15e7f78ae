/*
 * Runnable that passes the picked item to the dialog's listener when run, and does nothing if no
 * listener is set.
 */
package com.fendavia.meetin.register;

class DeliverSuggestion implements Runnable {
    final AutoInputDialog owner;
    final RegisterListItem item;

    DeliverSuggestion(AutoInputDialog owner, RegisterListItem item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onPicked(item);
        }
    }
}
