/*
 * Runs after the collapse animation queued by removeMeetingCards. It clears the animating flag,
 * hides and empties the card stack, resets the manager's status for the meeting, then switches to
 * that meeting again, which builds a fresh CardLoader and posts a status refresh.
 */
package com.fendavia.meetin.recommend;

import android.view.View;

import app.util2.Logger;
import com.fendavia.meetin.db.generated.Meeting;

class CollapseCardsRunnable implements Runnable {

    final RecommendFragment fragment;
    final Meeting meetingToRemove;

    CollapseCardsRunnable(RecommendFragment fragment, Meeting meetingToRemove) {
        this.fragment = fragment;
        this.meetingToRemove = meetingToRemove;
    }

    @Override
    public void run() {
        Logger.info("收起卡片动画结束");
        if (fragment.isVisible()) {
            fragment.initView();
        }

        fragment.animating = false;
        fragment.cardStackView.setVisibility(View.INVISIBLE);
        fragment.cardStackView.clearAll();

        RecommendManager.getInstance().resetStatus(meetingToRemove.getId());

        fragment.switchMeeting(meetingToRemove);
    }

}
