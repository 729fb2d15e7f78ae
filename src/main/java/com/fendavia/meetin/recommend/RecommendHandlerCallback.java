/*
 * Runs the fragment's three handler messages: the deferred first meeting check, a status refresh
 * and a card animation request.
 */
package com.fendavia.meetin.recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util2.Logger;

class RecommendHandlerCallback implements Handler.Callback {

    final RecommendFragment fragment;

    RecommendHandlerCallback(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case RecommendFragment.MSG_CHECK_CARD:
                fragment.checkCardOnInit();
                return true;
            case RecommendFragment.MSG_REFRESH_STATE:
                // Drops any refreshes queued behind this one, because the status read below
                // already covers them.
                fragment.handler.removeMessages(RecommendFragment.MSG_REFRESH_STATE);
                fragment.applyStatus(fragment.cardLoader.getStatusAfterRefresh(true));
                return true;
            case RecommendFragment.MSG_CARD_ANIMATION:
                if (fragment.animating) {
                    Logger.info("正在做卡片动画，无法做新的" + (msg.arg1 == 1 ? "弹" : "掉") + "卡片动画 ");
                    // While another animation runs, the same request is re-posted every 100 ms
                    // until an end runnable clears the animating flag.
                    fragment.handler.sendMessageDelayed(fragment.handler.obtainMessageWithArgsAndObject(RecommendFragment.MSG_CARD_ANIMATION, msg.arg1, msg.arg2, msg.obj), 100l);
                } else {
                    // animating is set only when animateCards reports that it started, so a
                    // refused request leaves no flag waiting for an end runnable.
                    if (fragment.cardStackView.animateCards(msg.arg1 == 1, (Runnable) msg.obj)) {
                        fragment.animating = true;
                        fragment.cardStackView.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            default:
                break;
        }
        return false;
    }

}
