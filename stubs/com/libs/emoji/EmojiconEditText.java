// Stands in for the Emojicon library's EmojiconEditText (renamed com.libs.emoji; not served): a plain
// EditText that keeps its text; emoji are Unicode characters.
package com.libs.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
