/*
 * Dialog button handler that confirms a swipe: it stores false as the never-slide setting for the
 * chosen side, then swipes the card with the two saved arguments.
 */
package com.fendavia.meetin.recommend;

import android.content.DialogInterface;

import app.storage.UserSettings;

class CardDialogConfirmListener implements DialogInterface.OnClickListener {

    final RecommendCardView cardView;
    final boolean isLeft;
    final int arg1;
    final int arg2;

    CardDialogConfirmListener(RecommendCardView cardView, boolean isLeft, int arg1, int arg2) {
        this.cardView = cardView;
        this.isLeft = isLeft;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSettings.getInstance().setNeverSlideCard(isLeft, false);
        cardView.swipeCard(arg1, arg2);
    }

}
