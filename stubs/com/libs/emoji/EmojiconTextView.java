// Stands in for the Emojicon library's EmojiconTextView (renamed com.libs.emoji; not served): a plain
// text view that keeps its text; emoji are Unicode characters drawn by the system font. It is the app's
// SpaTextView, as the app passes it where a SpaTextView is wanted (ViewUtils.highlightText).
package com.libs.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lorlerex.ui.SpaTextView;

public class EmojiconTextView extends SpaTextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The emoji are text here, so their size is the text size (in pixels). */
    public void setEmojiconSize(int pixels) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
    }
}
