/*
 * Posts a DataRefreshRunnable to the stack view when the adapter reports a change, so refresh runs
 * later on the UI thread.
 */
package com.fendavia.meetin.ui.card;

import android.database.DataSetObserver;

class CardDataObserver extends DataSetObserver {
    final CardStackView view;

    CardDataObserver(CardStackView cardStackView) {
        this.view = cardStackView;
    }

    @Override
    public void onChanged() {
        this.view.post(new DataRefreshRunnable(this));
    }
}
