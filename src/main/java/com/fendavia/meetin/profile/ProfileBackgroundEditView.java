/*
 * A scroll view for editing one work or education background entry. A caller calls setWorkItem or
 * setEduItem once. That call builds a working copy plus an untouched snapshot, inflates the layout
 * and fills the rows. Tapping a row passes that field's current value to the listener. The caller
 * then pushes the chosen value back through a setter such as setCompanyOrSchool or setDuration.
 * Each of those setters re-runs updateValidity, which tells the listener only when validity flips.
 * The description lives in the EditText and is copied into the working item only when a submit
 * getter or isModified runs.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import app.resources.ErrorReporter;
import app.util2.ViewUtils;
import com.lorlerex.network.protocol.EduItem;
import com.lorlerex.network.protocol.WorkItem;
import app.base.ResourceHelper;
import com.lorlerex.ui.DurationFormatter;
import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.window.WindowMetrics;
import com.fendavia.meetin.ui.item.RightLabelSubPageInfoItem;
import com.fendavia.meetin.ui.widget.WarningTextView;

public class ProfileBackgroundEditView extends ScrollView implements View.OnClickListener {
  private RightLabelSubPageInfoItem schoolItem;
  private RightLabelSubPageInfoItem majorItem;
  private RightLabelSubPageInfoItem degreeItem;
  private RightLabelSubPageInfoItem durationItem;
  private View descriptionWrapper;
  private EditText descriptionEdit;
  WarningTextView restCountView;
  private View bottomPlaceholder;

  private boolean isWorkMode = false;
  private boolean showBottomBar = false;
  /**
   * Cached so that onValidityChanged fires only on a change. It starts false, so an item that is
   * already complete fires onValidityChanged(true) during the first refreshItemViews.
   */
  private boolean isValid = false;

  /**
   * Snapshot taken right after editItem is built, before any edits. isModified compares the two.
   */
  private ProfileBackgroundItem originalItem = null;
  private ProfileBackgroundItem editItem = null;
  private ProfileBackgroundListener listener = null;

  public ProfileBackgroundEditView(Context context) {
    super(context);
  }

  public ProfileBackgroundEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setWorkItem(WorkItem item, boolean showBottom, ProfileBackgroundListener listener) {
    // A non-null editItem means the view is already set up. A second call only reports an error
    // and changes nothing, so the layout is never inflated twice.
    if (editItem != null) {
      ErrorReporter.getInstance().report("Can't set item mode twice!");
    } else {
      this.isWorkMode = true;
      this.showBottomBar = showBottom;
      this.listener = listener;
      // A null item starts the form from an empty WorkItem.
      editItem = new ProfileBackgroundItem(item != null ? ProfileBackgroundItem.copyWorkItem(item) : new WorkItem());
      originalItem = editItem.copy();
      // initViews must run before refreshItemViews, because refreshItemViews writes into the row
      // views that initViews looks up.
      initViews();
      refreshItemViews();
    }
  }

  public void setEduItem(EduItem item, boolean showBottom, ProfileBackgroundListener listener) {
    if (editItem != null) {
      ErrorReporter.getInstance().report("Can't set item mode twice!");
    } else {
      this.isWorkMode = false;
      this.showBottomBar = showBottom;
      this.listener = listener;
      editItem = new ProfileBackgroundItem(item != null ? ProfileBackgroundItem.copyEduItem(item) : new EduItem());
      originalItem = editItem.copy();
      initViews();
      refreshItemViews();
    }
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.profile_edit_background_layout, this);
    this.setBackgroundColor(ResourceHelper.getColor(R.color.window_background));

    this.schoolItem = (RightLabelSubPageInfoItem)this.findViewById(R.id.profile_edit_background_school);
    this.schoolItem.setOnClickListener(this);
    this.majorItem = (RightLabelSubPageInfoItem)this.findViewById(R.id.profile_edit_background_major);
    this.majorItem.setOnClickListener(this);
    this.degreeItem = (RightLabelSubPageInfoItem)this.findViewById(R.id.profile_edit_background_degree);
    this.degreeItem.setOnClickListener(this);
    this.durationItem = (RightLabelSubPageInfoItem)this.findViewById(R.id.profile_edit_background_duration);
    this.durationItem.setOnClickListener(this);
    this.bottomPlaceholder = findViewById(R.id.profile_edit_background_bottom_placeholder);

    this.restCountView = (WarningTextView)findViewById(R.id.profile_edit_background_description_rest_count);
    this.descriptionWrapper = findViewById(R.id.profile_edit_background_description_wrapper);
    this.descriptionEdit = (EditText)findViewById(R.id.profile_edit_background_description_edit);
    // The filter receives this view and the limit 50, and the watcher also receives this view, so
    // both can reach back into it.
    this.descriptionEdit.setFilters(new InputFilter[]{ new DescriptionLengthFilter(this, 50) });
    this.descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));

    // Education labels come from the layout as they are. Work mode relabels the rows and hides the
    // degree row, since work entries have no degree.
    if (isWorkMode) {
      bindWorkLabels();
    }

    if (!showBottomBar) {
      findViewById(R.id.profile_edit_background_bottom_bar).setVisibility(View.GONE);
    } else {
      findViewById(R.id.profile_edit_background_bottom_bar).setOnClickListener(this);
      // The placeholder height depends on the measured content height, so it is set from a layout
      // listener rather than here.
      ViewUtils.addLayoutListener(this, new PlaceholderLayoutListener(this));
    }
  }

  private void bindWorkLabels() {
    ((SpaTextView)findViewById(R.id.profile_edit_background_info_title)).setText(R.string.profile_edit_background_item_work_title);
    schoolItem.setLeftText(ResourceHelper.getString(R.string.profile_edit_background_item_company));
    majorItem.setLeftText(ResourceHelper.getString(R.string.profile_edit_background_item_position));
    degreeItem.setVisibility(View.GONE);
    durationItem.setLeftText(ResourceHelper.getString(R.string.profile_edit_background_item_work_duration));
    ((SpaTextView)findViewById(R.id.profile_edit_background_description_title)).setText(R.string.profile_edit_background_work_description_title);
    descriptionEdit.setHint(ResourceHelper.getString(R.string.profile_edit_background_work_description_hint));
  }

  // Stretches the bottom placeholder so the content fills the visible window area.
  final void adjustBottomPlaceholder() {
    if (getChildCount() > 0) {
      View contentView = getChildAt(0);
      // Placeholder height is the window height minus the title bar and the content. For example,
      // 1920 - 150 - 1500 gives 270 pixels.
      bottomPlaceholder.getLayoutParams().height = WindowMetrics.screenHeight - WindowMetrics.titleBarHeight - contentView.getHeight();
      contentView.requestLayout();
    }
  }

  private void refreshItemViews() {
    this.schoolItem.setRightText(editItem.getCompanyOrSchool());
    this.majorItem.setRightText(editItem.getPositionOrMajor());
    if (!isWorkMode) {
      this.degreeItem.setRightText(editItem.getDegree());
    }
    // Both times zero means no duration has been chosen, so the row keeps its text from the
    // layout.
    if (editItem.getStartTime() != 0 || editItem.getEndTime() != 0) {
      this.durationItem.setRightText(DurationFormatter.format(editItem.getStartTime(), editItem.getEndTime()));
    }
    this.descriptionEdit.setText(editItem.getDescription());
    this.updateValidity();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.profile_edit_background_school:
        if (this.listener != null) {
          if (isWorkMode) {
            this.listener.onCompanyClick(editItem.getCompanyOrSchool());
          } else {
            this.listener.onSchoolClick(editItem.getCompanyOrSchool());
          }
        }
        break;
      case R.id.profile_edit_background_major:
        if (this.listener != null) {
          if (isWorkMode) {
            this.listener.onPositionClick(editItem.getPositionOrMajor());
          } else {
            this.listener.onMajorClick(editItem.getPositionOrMajor());
          }
        }
        break;
      case R.id.profile_edit_background_degree:
        if (this.listener != null) {
          this.listener.onDegreeClick(editItem.getDegree());
        }
        break;
      case R.id.profile_edit_background_duration:
        if (this.listener != null) {
          int startTime = editItem.getStartTime();
          int endTime = editItem.getEndTime();
          // If either time is set, the picker opens on the stored values.
          if (startTime > 0 || endTime > 0) {
            this.listener.onDurationClick(startTime, endTime);
          } else {
            // No duration set yet: offer a default range for the picker
            if (editItem.getWorkItem() != null) {
              this.listener.onDurationClick(DurationFormatter.defaultWorkStart, 1);
            } else {
              this.listener.onDurationClick(DurationFormatter.defaultEduStart, DurationFormatter.defaultEduStart + 4);
            }
          }
        }
        break;
      case R.id.profile_edit_background_bottom_bar:
        if (this.listener != null) {
          this.listener.onBottomBarClick();
        }
        break;
    }
  }

  public void updateValidity() {
    boolean tempValid = isValid;
    // Valid requires a non-empty company or school, a non-empty position or major, a degree only
    // in education mode, and both times non-zero. For example, a work item with a company and a
    // position but start time 0 is invalid.
    isValid = !TextUtils.isEmpty(editItem.getCompanyOrSchool()) &&
        !TextUtils.isEmpty(editItem.getPositionOrMajor()) &&
        (isWorkMode || !TextUtils.isEmpty(editItem.getDegree())) &&
        editItem.getStartTime() != 0 && editItem.getEndTime() != 0;
    // The listener hears only transitions, so calling this repeatedly with no change produces no
    // callbacks.
    if (isValid != tempValid && listener != null) {
      listener.onValidityChanged(isValid);
    }
  }

  public boolean isValid() {
    return isValid;
  }

  public WorkItem getSubmitWorkItem() {
    // Copies the trimmed text field into editItem first, so the returned item includes what is
    // currently typed.
    editItem.setDescription(getDescription());
    return editItem.getWorkItem();
  }

  public EduItem getSubmitEduItem() {
    editItem.setDescription(getDescription());
    return editItem.getEduItem();
  }

  public boolean isModified() {
    if (isWorkMode) {
      // Called only to sync the description into editItem; the returned item is ignored.
      getSubmitWorkItem();
    } else {
      getSubmitEduItem();
    }
    // Depends on ProfileBackgroundItem.equals to compare every field, including the description
    // synced just above.
    return !originalItem.equals(editItem);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // A touch outside the whole description area hides the keyboard and drops focus. A touch
    // inside the area but outside the EditText, such as on the remaining-count text, only hides
    // the keyboard. The event is passed on in every case, so row taps still work.
    if (ViewUtils.isTouchOutside(ev, descriptionWrapper)) {
      ViewUtils.hideKeyboard(this);
      clearDescriptionFocus();
    } else if (ViewUtils.isTouchOutside(ev, descriptionEdit)) {
      hideKeyboard();
    }
    return super.dispatchTouchEvent(ev);
  }

  public String getDescription() {
    // Trimmed, so "  hi " is read as "hi", and a field holding only spaces reads as empty.
    return descriptionEdit.getText().toString().trim();
  }

  public void setCompanyOrSchool(String s) {
    this.editItem.setCompanyOrSchool(s);
    this.schoolItem.setRightText(s);
    this.updateValidity();
  }

  public void setPositionOrMajor(String s) {
    this.editItem.setPositionOrMajor(s);
    this.majorItem.setRightText(s);
    this.updateValidity();
  }

  public void setEduItemDegree(String s) {
    this.editItem.setDegree(s);
    this.degreeItem.setRightText(s);
    this.updateValidity();
  }

  public void setDuration(int startTime, int endTime) {
    this.editItem.setStartTime(startTime);
    this.editItem.setEndTime(endTime);
    // The row is formatted from the values just stored, so what it shows always matches editItem.
    this.durationItem.setRightText(DurationFormatter.format(this.editItem.getStartTime(), this.editItem.getEndTime()));
    this.updateValidity();
  }

  /**
   * No updateValidity here, because the description is not part of validity.
   */
  public void setDescription(String s) {
    this.editItem.setDescription(s);
    this.descriptionEdit.setText(s);
  }

  public void hideKeyboard() {
    ViewUtils.hideKeyboard(descriptionEdit);
  }

  public void clearDescriptionFocus() {
    descriptionEdit.clearFocus();
  }
}
