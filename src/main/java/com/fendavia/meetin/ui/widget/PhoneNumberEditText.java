/*
 * Phone-number input that uses FormatUtils to insert '-' separators as the user types, and reports
 * the number without them. init registers a PhoneNumberTextWatcher on this view. formatPhoneNumber
 * rewrites the text and moves the cursor past inserted separators. It raises settingText around
 * its own setText so code reading the flag can tell that change from user input.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fendavia.meetin.utils.FormatUtils;

public class PhoneNumberEditText extends EditText
{
    private final String separator = "-";

    OnNumberChangedListener changeListener = null;

    boolean textChanging = false;

    boolean settingText = false;

    boolean formatEnabled = true;

    public PhoneNumberEditText(Context context)
    {
        super(context);
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public void init()
    {
        // Applying the default of true here makes the input type and single-line mode match the
        // flag from construction.
        setEnableFormatPhoneNumber(formatEnabled);
        addTextChangedListener(new PhoneNumberTextWatcher(this));
    }

    public void setEnableFormatPhoneNumber(boolean enable)
    {
        formatEnabled = enable;

        if (formatEnabled)
        {
            setInputType(InputType.TYPE_CLASS_PHONE);
        }
        else
        {
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
        
        // Single-line mode is set only when enabling; turning formatting off does not switch it
        // back.
        if (formatEnabled)
            setSingleLine();
    }

    public boolean isEnableFormatPhoneNumber()
    {
        return formatEnabled;
    }

    public String getPhoneNumber()
    {
        // Strips every separator; for example, '123-4567-8901' becomes '12345678901'.
        return getText().toString().replace(separator, "");
    }

    public void setPhoneNumberChangedListener(OnNumberChangedListener listener)
    {
        changeListener = listener;
    }

    protected boolean formatPhoneNumber(String s, boolean isTextDeleted)
    {
        boolean reset = false;
        String string = s;
        String formatText = string;
        // The cursor is read before setText, because replacing the text moves the selection.
        int curPos = PhoneNumberEditText.this.getSelectionStart();

        formatText = FormatUtils.formatPhoneNumber(string, separator, !isTextDeleted);

        // Returns false without touching the text when formatting changes nothing, and true after
        // a rewrite.
        if (formatText.equals(string)) // no changes
            return false;

        reset = true;

        settingText = true;
        setText(formatText);
        settingText = false;

        // With a one-character separator, a deletion that leaves the cursor at 4 or 9 steps it
        // back one, and an insertion at 3, 4, 8 or 9 steps it forward one, so the cursor moves
        // past the separator; the result is then capped at the new text length.
        if (isTextDeleted
                && (curPos == 3 + separator.length() || curPos == 7
                        + separator.length() * 2))
        {
            curPos--; // skip deleting separator
        }
        else if (!isTextDeleted
                && (curPos == 3 || curPos == 3 + separator.length()
                        || curPos == 7 + separator.length() || curPos == 7 + separator.length() * 2))
        {
            curPos++;
        }
        curPos = Math.min(curPos, formatText.length());

        setSelection(curPos);

        return reset;
    }
}
