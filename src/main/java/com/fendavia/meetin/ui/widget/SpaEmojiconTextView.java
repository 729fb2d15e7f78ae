/*
 * Emoji text view inside SpaInputBar that dims to half opacity while touched and goes back to full
 * opacity on release or cancel.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.view.MotionEvent;

import com.libs.emoji.EmojiconTextView;

class SpaEmojiconTextView extends EmojiconTextView {
    final SpaInputBar bar;

    SpaEmojiconTextView(SpaInputBar bar, Context context) {
        super(context);
        this.bar = bar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setAlpha(1f);
                // Message 3 is the repeating delete posted on long click. Removing it stops the
                // deletion when the finger lifts.
                bar.uiHandler.removeMessages(3);
                break;
        }
        // Every event still reaches the parent class, so normal click and long-click handling
        // runs.
        return super.onTouchEvent(event);
    }
}
