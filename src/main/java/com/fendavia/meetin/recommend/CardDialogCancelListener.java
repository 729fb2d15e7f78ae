/*
 * Dialog button handler that abandons the current drag on the card view, so the card is returned
 * instead of swiped.
 */
package com.fendavia.meetin.recommend;

import android.content.DialogInterface;

class CardDialogCancelListener implements DialogInterface.OnClickListener {

    final RecommendCardView cardView;

    CardDialogCancelListener(RecommendCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        cardView.cancelDrag();

    }

}
