package com.fendavia.meetin.chat;

import android.view.animation.Animation;

/**
 * Listener of the delete animation of a chat message: once the row has collapsed, the message at
 * position is deleted through onMessageContext.
 */
class InputBarTouchListener implements Animation.AnimationListener {

    final ChatConversationView view;
    final int position;

    InputBarTouchListener(ChatConversationView chatConversationView, int position) {
        view = chatConversationView;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.onMessageContext(position);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
