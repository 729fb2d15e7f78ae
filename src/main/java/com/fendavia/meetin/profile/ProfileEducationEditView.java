/*
 * Edits one education entry held in a SettingsRecord. init copies the caller's record, builds the
 * views and fills the rows from it, and each setter then writes one field into that copy and its
 * row. Row taps do not edit anything in place: onClick reports the current value to
 * EducationEditActions, and new values arrive through setSchool, setMajor, setDegree or
 * setDuration. The description lives in the EditText and reaches the record only through
 * getSubmitData, which isModified also calls. init must run before any other method, since the
 * views and data are created there; a second call is reported and ignored.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.lorlerex.ui.YearRangePicker;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.item.RightLabelSubPageInfoItem;
import com.fendavia.meetin.ui.widget.WarningTextView;
import com.fendavia.meetin.utils.FormatUtils;

import app.base.ResourceHelper;
import proto.ByteString;
import app.model.SettingsRecord;
import app.resources.ErrorReporter;
import app.util2.Logger;
import app.util2.ViewUtils;

public class ProfileEducationEditView extends ScrollView implements View.OnClickListener {

    WarningTextView restCountView;
    private RightLabelSubPageInfoItem schoolItem;
    private RightLabelSubPageInfoItem majorItem;
    private RightLabelSubPageInfoItem degreeItem;
    private RightLabelSubPageInfoItem durationItem;
    private View bottomPlaceholder;
    private View descriptionWrapper;
    private EditText descriptionEdit;
    /**
     * Read by initViews, so init assigns it before inflating.
     */
    private boolean bottomBarEnabled = false;
    /**
     * originalData is the baseline for isModified, and data is the working copy changed by every
     * setter and by getSubmitData; both stay null until init.
     */
    private SettingsRecord originalData = null;
    private SettingsRecord data = null;
    private EducationEditActions listener = null;

    /**
     * Neither constructor inflates anything; the layout is built in init.
     */
    public ProfileEducationEditView(Context context) {
        super(context);
    }

    public ProfileEducationEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * init edit view with default data
     *
     * @param data            SettingsRecord PB save educations
     * @param bottomBarEnable is enable bottom delete bar
     * @param listener        listener of all view event
     */
    public void init(SettingsRecord data, boolean bottomBarEnable, EducationEditActions listener) {
        // A non-null data marks a finished init, so a repeat call only reports and keeps the first
        // state.
        if (this.data != null) {
            ErrorReporter.getInstance().report("Can't init twice!");
            return;
        }

        bottomBarEnabled = bottomBarEnable;
        this.listener = listener;
        // The caller's record is copied through a serialise-and-parse round trip, so edits here do
        // not touch it; a null argument starts from an empty record.
        this.data = data != null ? cloneData(data) : new SettingsRecord();

        // default the code to the current time in seconds
        if (this.data != null && this.data.getCode() == 0) {
            // For example 123456789 ms becomes code 123456.
            this.data.setCode((int) (System.currentTimeMillis() / 1000));
        }

        // The baseline is cloned after the code is defaulted, so the generated code alone never
        // makes isModified report a change.
        originalData = cloneData(this.data);

        // initViews must come before fillViews, because fillViews writes into the rows that
        // initViews looks up.
        initViews();
        fillViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).
                inflate(R.layout.profile_edit_education_layout, this);
        setBackgroundColor(ResourceHelper.getColor(R.color.window_background));

        schoolItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_education_school);
        schoolItem.setOnClickListener(this);
        majorItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_education_major);
        majorItem.setOnClickListener(this);
        degreeItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_education_degree);
        degreeItem.setOnClickListener(this);
        durationItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_education_duration);
        durationItem.setOnClickListener(this);
        bottomPlaceholder = findViewById(R.id.profile_edit_education_bottom_placeholder);
        restCountView = (WarningTextView) findViewById(R.id.profile_edit_education_description_rest_count);

        descriptionWrapper = findViewById(R.id.profile_edit_education_description_wrapper);
        descriptionEdit = (EditText) findViewById(R.id.profile_edit_education_description_edit);
        descriptionEdit.setFilters(new InputFilter[]{new ProfileEducationLengthFilter(this, 50)});
        descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));

        // The delete bar gets a click handler and a layout listener only when enabled; otherwise
        // it is hidden.
        if (!bottomBarEnabled) {
            findViewById(R.id.profile_edit_education_bottom_bar).setVisibility(View.GONE);
        } else {
            findViewById(R.id.profile_edit_education_bottom_bar).setOnClickListener(this);
            ViewUtils.addLayoutListener(this, new LayoutChangeListener(this));
        }
    }

    /**
     * refresh layout, make bottom bar always pin-down
     */
    final void adjustLayoutHeight() {
        // The placeholder height is the status-height constant minus the title-bar height minus
        // the current content height, e.g. 1000 - 100 - 600 gives 300; the content is then asked
        // to lay out again. With no child yet nothing changes.
        if (getChildCount() > 0) {
            View childView = getChildAt(0);

            bottomPlaceholder.getLayoutParams().height
                    = PageParam.DEFAULT_STATUS_HEIGHT - PageParam.TITLEBAR_HEIGHT - childView.getHeight();
            childView.requestLayout();
        }
    }

    /**
     * fill views by local data
     */
    private void fillViews() {
        // FormatUtils.textOf turns each stored field into display text. The duration row is left
        // as laid out when both years are 0, and one non-zero year is enough to format a range.
        schoolItem.setRightText(FormatUtils.textOf(data.getName()));
        majorItem.setRightText(FormatUtils.textOf(data.getLabel()));
        degreeItem.setRightText(FormatUtils.textOf(data.getDescription()));
        if (data.getPriority() != 0 || data.getLimit() != 0)
            durationItem.setRightText(YearRangePicker.formatYearRange(data.getPriority(), data.getLimit()));
        descriptionEdit.setText(FormatUtils.textOf(data.getToken()));
    }

    /**
     * click listener
     *
     * @param v which view been clicked
     */
    @Override
    public void onClick(View v) {
        // Rows never change data here; they only report the value currently stored.
        switch (v.getId()) {
            case R.id.profile_edit_education_school:
                if (listener != null) {
                    listener.onSchoolClick(FormatUtils.textOf(data.getName()));
                }
                break;

            case R.id.profile_edit_education_major:
                if (listener != null) {
                    listener.onMajorClick(FormatUtils.textOf(data.getLabel()));
                }
                break;

            case R.id.profile_edit_education_degree:
                if (listener != null) {
                    listener.onDegreeClick(FormatUtils.textOf(data.getDescription()));
                }
                break;

            case R.id.profile_edit_education_duration:
                if (listener != null) {
                    int fromYear = data.getPriority();
                    int toYear = data.getLimit();

                    // A stored range is passed on when either year is positive; otherwise the
                    // picker is seeded with defaultToYear and the year four later, e.g. Y to Y+4.
                    if (fromYear > 0 || toYear > 0) {
                        listener.onDateSelected(fromYear, toYear);
                    } else {
                        int currentYear = YearRangePicker.defaultToYear;
                        listener.onDateSelected(currentYear, currentYear + 4);
                    }
                }
                break;

            case R.id.profile_edit_education_bottom_bar:
                if (listener != null) {
                    listener.onDeleteClick();
                }
                break;
        }
    }

    /**
     * valid user inputs
     *
     * @return true or false, or highlight warning view
     */
    public boolean validate() {
        // Every check runs even after a failure, so all missing rows get their warning at once.
        // Duration needs both years non-zero, stricter than fillViews, which shows a range when
        // only one is set. The description is not checked.
        boolean result = true;

        if (FormatUtils.isEmptyText(data.getName())) {
            schoolItem.getLabelView().showWarning();
            result = false;
        }

        if (FormatUtils.isEmptyText(data.getLabel())) {
            majorItem.getLabelView().showWarning();
            result = false;
        }

        if (FormatUtils.isEmptyText(data.getDescription())) {
            degreeItem.getLabelView().showWarning();
            result = false;
        }

        if (data.getPriority() == 0 || data.getLimit() == 0) {
            durationItem.getLabelView().showWarning();
            result = false;
        }

        return result;
    }

    /**
     * @return safe edu data
     */
    public SettingsRecord getSubmitData() {
        // The trimmed description is written into the working record on each call and that same
        // object, not a copy, is returned, so later setter calls also change what the caller
        // holds.
        data.setToken(ByteString.fromString(getDescription()));
        return data;
    }

    /**
     * @param origin original edu data
     * @return cloned object
     */
    public SettingsRecord cloneData(SettingsRecord origin) {
        // Returns null when origin is null or parsing fails: an exception is only logged and an
        // OutOfMemoryError is passed to MainActivityManager, so callers get null rather than a
        // throw.
        SettingsRecord clonedData = null;

        try {
            if (origin != null)
                clonedData = SettingsRecord.parseFrom(origin.toByteArray());
        } catch (Exception e) {
            Logger.logError(e);
        } catch (OutOfMemoryError e) {
            MainActivityManager.getInstance().handleOutOfMemory(e);
        }

        return clonedData;
    }

    /**
     * @return is user data in edit view is modify
     */
    public boolean isModified() {
        // Called for its side effect of copying the current description into data, so text edits
        // count. Because of the trim, spaces added around the text alone do not count as a change.
        getSubmitData();
        return !isSameData(originalData, data);
    }

    private boolean isSameData(SettingsRecord data1, SettingsRecord data2) {
        // Since && binds tighter than ||, this is true for the same reference, or for two non-null
        // records whose name, label, description, both years, count, offset, code and token all
        // match; a null against a non-null record is never equal.
        return data1 == data2 ||
                (data1 != null && data2 != null) &&
                        isEqualObject(data1.getName(), data2.getName()) &&
                        isEqualObject(data1.getLabel(), data2.getLabel()) &&
                        isEqualObject(data1.getDescription(), data2.getDescription()) &&
                        data1.getPriority() == data2.getPriority() &&
                        data1.getCount() == data2.getCount() &&
                        data1.getLimit() == data2.getLimit() &&
                        data1.getOffset() == data2.getOffset() &&
                        data1.getCode() == data2.getCode() &&
                        isEqualObject(data1.getToken(), data2.getToken());
    }

    private boolean isEqualObject(Object data1, Object data2) {
        // Null-tolerant equality: two nulls match, and a null never equals a non-null.
        return data1 == data2 || (data1 != null && data1.equals(data2));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the description wrapper hides the keyboard and drops focus; one
        // inside the wrapper but outside the EditText opens the keyboard for it. The event always
        // continues to super, so the rows still receive their clicks.
        if (ViewUtils.isActionDownOutside(ev, descriptionWrapper)) {
            ViewUtils.hideKeyboard(this);
            hideKeyboard();
        } else if (ViewUtils.isActionDownOutside(ev, descriptionEdit)) {
            showKeyboard();
        }

        return super.dispatchTouchEvent(ev);
    }

    public String getDescription() {
        // Trimmed, so text made only of whitespace reads as an empty description.
        return descriptionEdit.getText().toString().trim();
    }

    public void setSchool(String school) {
        // Each setter needs init to have run, since data is null before it, and writes the record
        // field and its row together so the two stay in step.
        data.setName(ByteString.fromString(school));
        schoolItem.setRightText(school);
    }

    public void setMajor(String major) {
        data.setLabel(ByteString.fromString(major));
        majorItem.setRightText(major);
    }

    public void setDegree(String degree) {
        data.setDescription(ByteString.fromString(degree));
        degreeItem.setRightText(degree);
    }

    public void setDuration(int fromYear, int toYear) {
        data.setPriority(fromYear);
        data.setLimit(toYear);
        durationItem.setRightText(YearRangePicker.formatYearRange(
                data.getPriority(), data.getLimit()));
    }

    public void setDescription(String desc) {
        // A null description clears the token field rather than storing empty bytes; setText then
        // also fires the watcher added in initViews.
        if (desc == null) {
            data.clearToken();
        } else {
            data.setToken(ByteString.fromString(desc));
        }

        descriptionEdit.setText(desc);
    }

    public void showKeyboard() {
        ViewUtils.showKeyboard(descriptionEdit);
    }

    public void hideKeyboard() {
        // This only drops focus; the keyboard itself is closed by ViewUtils.hideKeyboard, which
        // dispatchTouchEvent calls just before this.
        descriptionEdit.clearFocus();
    }

}
