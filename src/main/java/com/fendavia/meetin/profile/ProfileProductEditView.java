/*
 * Edits a cooperation entry as a name and a URL in two text fields, each watched by its own
 * ProductEditTextWatcher. setData records the starting values so isModified can compare the
 * trimmed current text against them, and setUrlWarning switches the URL field between its initial
 * colour and the warning colour.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.FormatUtils;

import app.base.ResourceHelper;
import app.util2.ViewUtils;

public class ProfileProductEditView extends LinearLayout {

    ProductEditListener listener = null;
    private EditText nameEdit;
    private EditText urlEdit;
    private String originalName = null;
    private String originalUrl = null;
    private int normalTextColor;
    private int warningTextColor;

    public ProfileProductEditView(Context context) {
        // Delegates with null attributes, so initViews runs once on either path.
        this(context, null);
    }

    public ProfileProductEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

        // Captured after initViews from the URL field's initial colour, so setUrlWarning(false)
        // restores exactly that colour.
        normalTextColor = urlEdit.getCurrentTextColor();
        warningTextColor = ResourceHelper.getColor(R.color.text_warning_color);
    }

    protected void initViews() {
        inflate(getContext(), R.layout.profile_edit_product_layout, this);
        setOrientation(VERTICAL);
        setBackgroundColor(ResourceHelper.getColor(R.color.window_background));

        nameEdit = (EditText) findViewById(R.id.profile_edit_product_name_edit);
        nameEdit.addTextChangedListener(new ProductEditTextWatcher(this));
        urlEdit = (EditText) findViewById(R.id.profile_edit_product_url_edit);
        urlEdit.addTextChangedListener(new ProductEditTextWatcher(this));
        // Android's standard length filters cap the name at 40 characters and the URL at 100, and
        // they also apply to text set through setData.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        urlEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
    }

    public void setData(String cooperationName, String cooperationUrl) {
        originalName = cooperationName;
        originalUrl = cooperationUrl;

        nameEdit.setText(cooperationName);
        urlEdit.setText(cooperationUrl);

        // The cursor is moved to the end of each field so typing continues after the existing
        // text.
        nameEdit.setSelection(nameEdit.getText().length());
        urlEdit.setSelection(urlEdit.getText().length());
    }

    public void setProductEditViewListener(ProductEditListener listener) {
        this.listener = listener;
    }

    public void showKeyboard() {
        ViewUtils.showKeyboard(nameEdit);
    }

    public String getName() {
        return nameEdit.getText().toString().trim();
    }

    public String getUrl() {
        return urlEdit.getText().toString().trim();
    }

    public boolean isModified() {
        // The current values are trimmed while the originals from setData are compared as given; a
        // difference in either field counts as modified.
        return !FormatUtils.isSameText(originalName, getName()) ||
                !FormatUtils.isSameText(originalUrl, getUrl());
    }

    public void setUrlWarning(boolean isWarning) {
        urlEdit.setTextColor(isWarning ? warningTextColor : normalTextColor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down outside both fields hides the keyboard and clears whichever child
        // holds focus; the event always continues to super.
        if (ViewUtils.isActionDownOutside(ev, nameEdit)
                && ViewUtils.isActionDownOutside(ev, urlEdit)) {
            ViewUtils.hideKeyboard(this);

            View focusView = findFocus();
            if (focusView != null)
                focusView.clearFocus();
        }

        return super.dispatchTouchEvent(ev);
    }
}
