/*
 * Result callback for SpaInputBar that switches to the photo panel on results 0 or 1. It
 * initializes the panel, clears the BasePage flag, and then either animates the switch or swaps
 * visibility at once. It then shows the input method, posts message 2 after 70 ms and marks the
 * photo icon as pressed. Any other result does nothing.
 */
package com.fendavia.meetin.ui.widget;

import android.view.View;

import com.fendavia.meetin.main.window.BasePage;

import app.util2.ResultCallback;

class SpaInputBarKeyboardListener implements ResultCallback {
    final SpaInputBar bar;

    SpaInputBarKeyboardListener(SpaInputBar bar) {
        this.bar = bar;
    }

    @Override
    public void onResult(int result) {
        switch (result) {
            case 0:
            case 1:
                bar.initPhotoPanel();
                BasePage.setFlag(false);
                // The animation runs only when the emoji panel and the pager frame are both
                // visible. Otherwise the photo panel is raised at once and the emoji panel is
                // hidden.
                if (bar.emojiPanel != null && bar.emojiPanel.getVisibility() == View.VISIBLE
                        && bar.viewPagerFrame.getVisibility() == View.VISIBLE) {
                    bar.animatePhotoPanelOut();
                } else {
                    if (bar.photoPanel != null) {
                        bar.photoPanel.bringToFront();
                        bar.photoPanel.setVisibility(View.VISIBLE);
                        if (bar.emojiPanel != null) {
                            bar.emojiPanel.setVisibility(View.GONE);
                        }
                    }
                }
                bar.showInputMethod();
                // Message 2 reaches showEmojiPanel through the handler callback 70 ms later.
                bar.uiHandler.sendEmptyMessageDelayed(2, 70L);
                bar.setPhotoIconPressed(true);
                break;
            default:
                break;
        }
    }

}
