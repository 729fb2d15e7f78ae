/*
 * Text entry with a remaining-characters tip and a suggestion list below it. init inflates the
 * layout and gives the edit field an InputTextWatcher, a MaxLengthFilter and an
 * EditorActionHandler, each built with this view. The listener set on this view is also handed to
 * the list view. getInputString is the value the other parts read: the phone number when phone
 * formatting is on, otherwise the trimmed text.
 */
package com.fendavia.meetin.register;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.base.ResourceHelper;
import app.util2.ViewUtils;

import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.widget.PhoneNumberEditText;
import com.fendavia.meetin.ui.widget.WarningTextView;
import com.fendavia.meetin.utils.FormatUtils;

import java.util.List;

public class RegisterAutoInputView extends LinearLayout {
    
    /**
     * Set by applyMode; it blocks only the key-event submit path in EditorActionHandler.
     */
    boolean submitDisabled;
    /**
     * Package-visible so MaxLengthFilter can update it.
     */
    WarningTextView      restTipsView;
    private PhoneNumberEditText editView;
    private RegisterListView    listView;
    /**
     * Default limit applied in init; setEditTextMaxLength replaces it.
     */
    private int    maxLength      = 20;
    /**
     * Text last given to setText; isChanged compares the current input with it.
     */
    private String originalText   = null;
    /**
     * Package-visible so EditorActionHandler can deliver editor actions to it.
     */
    RegisterInputListener listener = null;
    private int normalTextColor;
    private int warningTextColor;

    public RegisterAutoInputView(Context context) {
        this(context, null);
    }
    
    public RegisterAutoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();

        // Read after init so the edit field exists; setWarning switches between these two colors.
        normalTextColor = editView.getCurrentTextColor();
        warningTextColor = ResourceHelper.getColor(R.color.text_warning_color);
    }
    
    
    protected void init() {
        inflate(getContext(), R.layout.register_auto_input_list_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        
        setBackgroundColor(ResourceHelper.getColor(R.color.window_background));
        
        restTipsView = (WarningTextView) findViewById(R.id.register_auto_input_rest_tips);
        
        editView = (PhoneNumberEditText) findViewById(R.id.register_auto_input_edit_view);
        editView.setEnableFormatPhoneNumber(false);
        editView.addTextChangedListener(new InputTextWatcher(this));
        // Installs the filter and sets the tip to the limit minus the current input length, so an
        // empty field shows 20.
        setEditTextMaxLength(maxLength);
        editView.setOnEditorActionListener(new EditorActionHandler(this));
        
        listView = (RegisterListView) findViewById(R.id.register_auto_input_list_view);
        
    }
    
    public void setEnableFormatPhoneNumber(boolean cfb) {
        editView.setEnableFormatPhoneNumber(cfb);
    }
    
    public void setText(String text) {
        originalText = text;
        editView.setText(text);
        // The cursor moves to the end, so typing continues after the default text.
        editView.setSelection(editView.getText().length());
        updateRestTips();
    }
    
    public void setDatas(List<RegisterListItem> items) {
        listView.setDatas(items);
    }
    
    public void setShowRestTips(boolean visible) {
        // INVISIBLE rather than GONE, so the tip keeps its space in the layout.
        restTipsView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
    
    public void setShowListView(boolean visible) {
        listView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
    
    final boolean isRestTipsVisible() {
        return restTipsView.getVisibility() == VISIBLE;
    }
    
    /**
     * Multi-line mode uses the taller edit height, left gravity and vertical padding; single-line
     * mode uses the item height, vertical centering and no vertical padding.
     */
    public void applyMode(boolean multipleLine, boolean submitDisabled) {
        editView.setSingleLine(!multipleLine);

        if (editView.getLayoutParams() instanceof MarginLayoutParams) {
            int height = multipleLine
                    ? ResourceHelper.getDimensionPixelSize(R.dimen.introduce_dlg_edit_height)
                    : ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_item_height);
            ((MarginLayoutParams) editView.getLayoutParams()).height = height;
        }
        
        editView.setGravity(multipleLine ? Gravity.LEFT : Gravity.CENTER_VERTICAL);

        int paddingTop = multipleLine ? 
                ResourceHelper.getDimensionPixelSize(R.dimen.introduce_dlg_edit_padding_top) : 0;
        int paddingBottom = multipleLine
                ? ResourceHelper.getDimensionPixelSize(R.dimen.introduce_dlg_rest_tips_padding_bottom) : 0;
        int paddingHorizontal = ResourceHelper.getDimensionPixelSize(R.dimen.introduce_dlg_title_padding_x);
        editView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);

        this.submitDisabled = submitDisabled;
    }
    
    public void setRegisterAutoInputViewListener(RegisterInputListener listener) {
        this.listener = listener;
        listView.setRegisterEditListener(this.listener);
    }

    public void setEditTextMaxLength(int len) {
        maxLength = len;
        // Replaces any earlier filters with this single MaxLengthFilter.
        editView.setFilters(new InputFilter[] { new MaxLengthFilter(this, len) });
        updateRestTips();
    }
    
    public void setInputType(int type) {
        editView.setInputType(type);
    }
    
    protected void updateRestTips() {
        // Characters left: a limit of 20 with hello typed shows 15; with formatting off the count
        // uses the trimmed text.
        int length = maxLength - getInputString().length();
        restTipsView.setText(String.valueOf(length));
    }
    
    /**
     * Strips every newline and, if any were removed, moves the cursor back by that count: ab, two
     * newlines, cd with the cursor at 6 becomes abcd with the cursor at 4, and never below 0.
     */
    void removeNewlines(String text) {
        String newText = text.replaceAll("\n", "");
        
        if (newText.length() != text.length()) {
            // restore cursor to where it should be
            int selectionStart = editView.getSelectionStart();
            editView.setText(newText);
            editView.setSelection(Math.max(0, selectionStart - (text.length() - newText.length())));
        }
    }
    
    public void hideKeyboard() {
        ViewUtils.hideKeyboard(editView);
    }

    public String getInputString() {
        // In phone-format mode the value comes from getPhoneNumber instead of the raw text.
        if (editView.isEnableFormatPhoneNumber()) {
            return editView.getPhoneNumber();
        } else {
            return editView.getText().toString().trim();
        }
    }
    
    public void setHint(String hint) {
        editView.setHint(hint);
    }
    
    public boolean isChanged() {
        // Compared with FormatUtils.isSameText; before any setText call, originalText is null.
        return !FormatUtils.isSameText(originalText, getInputString());
    }

    public void setWarning(boolean warning) {
        editView.setTextColor(warning ? warningTextColor : normalTextColor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside the edit field clears its focus and hides the keyboard, and the event is
        // still dispatched normally afterwards.
        if (ViewUtils.isActionDownOutside(ev, editView)) {
            editView.clearFocus();
            ViewUtils.hideKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    
}
