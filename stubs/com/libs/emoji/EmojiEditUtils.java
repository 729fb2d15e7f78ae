// Stands in for the Emojicon library's input helpers (renamed com.libs.emoji; not served): insert an
// emoji at the cursor, delete the character before it.
package com.libs.emoji;

import android.text.Editable;
import android.widget.EditText;

import emoji.EmojiItem;

public class EmojiEditUtils {
    /** Replaces the selection (or inserts at the cursor) with the emoji's text. */
    public static void insertEmoji(EditText editText, EmojiItem emoji) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji.getText());
    }

    /** Deletes the selection, or the one code point (a whole emoji) before the cursor. */
    public static void deleteBackward(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            text.delete(start - Character.charCount(Character.codePointBefore(text, start)), start);
        }
    }
}
