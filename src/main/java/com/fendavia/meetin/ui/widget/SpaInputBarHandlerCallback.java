/*
 * Handler callback for SpaInputBar's UI handler that maps message codes to actions. Code 1 hides
 * the panels, 2 shows the emoji panel, 3 deletes backward, and 4 calls the show-input-method
 * callback. Other codes are ignored.
 */
package com.fendavia.meetin.ui.widget;

import android.os.Handler;
import android.os.Message;

import com.libs.emoji.EmojiEditUtils;

class SpaInputBarHandlerCallback implements Handler.Callback {
    final SpaInputBar bar;

    SpaInputBarHandlerCallback(SpaInputBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                bar.hidePanels();
                break;
            case 2:
                bar.showEmojiPanel();
                break;
            case 3:
                // delete one character and repeat while the backspace key is held
                EmojiEditUtils.deleteBackward(bar.inputEditText);
                // Reposting itself every 80 ms keeps the deletion going until message 3 is
                // removed, which SpaEmojiconTextView does on release.
                bar.uiHandler.sendEmptyMessageDelayed(3, 80L);
                break;
            case 4:
                if (bar.showInputMethodCallback != null) {
                    bar.showInputMethodCallback.onShowInputMethod();
                }
                break;
            default:
                break;
        }
        // Every message is reported as handled, including unknown codes.
        return true;
    }

}
