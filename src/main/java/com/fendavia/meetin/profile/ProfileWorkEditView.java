/*
 * Presents one work entry as tap-to-choose rows plus a description field with a length filter.
 * initialize must run once before any other method: it copies the input by serializing and parsing
 * it, stamps a kind from the current time in seconds when it is zero, fills the two vocation
 * fields from the user's profile when both are empty, snapshots the result, then inflates and
 * binds the layout. Row taps pass the current values to ProfileWorkEditCallbacks, whose choices
 * come back through the set methods. validateInput marks missing required rows, getSubmitData
 * folds in the trimmed description, and hasChanges compares the entry with the snapshot.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import proto.ByteString;
import app.base.ResourceHelper;
import app.model.Record2;
import app.resources.ErrorReporter;
import com.lorlerex.ui.YearRangePicker;
import com.fendavia.meetin.R;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.ui.item.RightLabelSubPageInfoItem;
import com.fendavia.meetin.ui.widget.WarningTextView;
import com.fendavia.meetin.utils.FormatUtils;
import app.util2.Logger;
import app.util2.ViewUtils;

/**
 * Edits one Record2 entry on a copy of the input. originalData is a snapshot taken after defaults
 * are filled, so hasChanges ignores those defaults.
 */
public class ProfileWorkEditView extends ScrollView implements View.OnClickListener {

	
	private RightLabelSubPageInfoItem companyItem;
	private RightLabelSubPageInfoItem positionItem;
	private RightLabelSubPageInfoItem vocationItem;
	private RightLabelSubPageInfoItem durationItem;
	private RightLabelSubPageInfoItem productItem;

	private View descriptionWrapper;
	private EditText descriptionEdit;
	WarningTextView restCountView;

	private View bottomPlaceholder;

	/**
	 * When false, the bottom bar is hidden and no layout listener is added, so confirmDelete can
	 * never be triggered.
	 */
	private boolean editable = false;

	private Record2 originalData = null;
	/**
	 * Null until initialize; every method after it reads and writes this copy, never the caller's
	 * Record2.
	 */
	private Record2 workData = null;

	private ProfileWorkEditCallbacks listener = null;

	public ProfileWorkEditView(Context context) {
		super(context);
	}

	public ProfileWorkEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A second call is reported and ignored, detected by workData already being non-null.
	 */
	public void initialize(Record2 work, boolean editable1, 
			ProfileWorkEditCallbacks l) {
		if (workData != null) {
			ErrorReporter.getInstance().report("Can't init twice!");
			return;
		}

		editable = editable1;
		listener = l;

		if (work != null) {
			workData = copyWorkData(work);
		} else {
			workData = new Record2();
		}
		// Guards against copyWorkData returning null after a failed parse.
		if (workData != null) {
			if (workData.getKind() == 0) {
				// Kind 0 gets the current time in seconds, for example 1700000000123 ms becomes
				// 1700000000.
				workData.setKind((int) (System.currentTimeMillis() / 1000));
			}

			// Defaults apply only when both vocation fields are empty; if either one is set, both
			// are kept as they are.
			if (FormatUtils.isEmptyText(workData.getSecondaryColor()) &&
					FormatUtils.isEmptyText(workData.getHoverColor()))
			{
				workData = fillUserDefaults(workData);
			}
		}
		// Taken after the kind stamp too, so a freshly stamped kind does not count as a change.
		originalData = copyWorkData(workData);
		
		inflateViews();

		bindWorkData();
	}

	//加载Xml 文件。
	private void inflateViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.profile_edit_work_layout, this);
		setBackgroundColor(ResourceHelper.getColor(R.color.window_background));

		//添加监听器。
		companyItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_work_company);
		companyItem.setOnClickListener(this);
		positionItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_work_position);
		positionItem.setOnClickListener(this);
		vocationItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_work_vocation);
		vocationItem.setOnClickListener(this);
		durationItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_work_duration);
		durationItem.setOnClickListener(this);
		productItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_work_product);
		productItem.setOnClickListener(this);

		bottomPlaceholder = findViewById(R.id.profile_edit_work_bottom_placeholder);
		//描述剩余的数量
		restCountView = (WarningTextView) findViewById(R.id.profile_edit_work_description_rest_count);
		descriptionWrapper = findViewById(R.id.profile_edit_work_description_wrapper);
		descriptionEdit = (EditText) findViewById(R.id.profile_edit_work_description_edit);

		// The description is capped at 50 by LengthLimitFilter, and DescriptionTextWatcher follows
		// each edit.
		descriptionEdit.setFilters(new InputFilter[]{
				new LengthLimitFilter(this, 50),
		});
		descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));


		if (!editable) {
			findViewById(R.id.profile_edit_work_bottom_bar).setVisibility(View.GONE);
		} else {
			findViewById(R.id.profile_edit_work_bottom_bar).setOnClickListener(this);

			ViewUtils.addLayoutListener(this, new ViewLayoutListener(this));
		}
	}

	/*
	 * 计算底部要展示多少。
	 */
	final void adjustBottomPlaceholder() {
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			ViewGroup.LayoutParams params = bottomPlaceholder.getLayoutParams();
			// The placeholder height is the status height minus the title bar height minus the
			// content height, for example 600 - 48 - 400 = 152; requestLayout on the child then
			// applies it.
			params.height = PageParam.DEFAULT_STATUS_HEIGHT - PageParam.TITLEBAR_HEIGHT -
					child.getHeight();

			child.requestLayout();
		}
	}

	/**
	 * The vocation text shows only when both parts are set, and the duration only when either year
	 * is non-zero; otherwise those rows keep their layout text.
	 */
	private void bindWorkData() {
		companyItem.setRightText(FormatUtils.textOf(workData.getPrimaryColor()));
		positionItem.setRightText(FormatUtils.textOf(workData.getAccentColor()));

		boolean hasVocation = !FormatUtils.isEmptyText(workData.getSecondaryColor())
				&& !FormatUtils.isEmptyText(workData.getHoverColor());
		vocationItem.setRightText(hasVocation ? FormatUtils.joinNonEmptyTexts(" ", new ByteString[]{workData.getSecondaryColor(), workData.getHoverColor()}) : null);

		if (workData.getWidth() != 0 || workData.getDepth() != 0) {
			durationItem.setRightText(YearRangePicker.formatYearRange(workData.getWidth(), workData.getDepth()));
		}

		descriptionEdit.setText(FormatUtils.textOf(workData.getBorderColor()));
		productItem.setRightText(FormatUtils.textOf( workData.getShadowColor()));
	}

	/*
	 * handle click events
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.profile_edit_work_company:
			if (listener != null) {
				listener.chooseCompany(FormatUtils.textOf(workData.getPrimaryColor()));
			}
			break;
		case R.id.profile_edit_work_position:
			if (listener != null) {
				listener.choosePosition(FormatUtils.textOf(workData.getAccentColor()));
			}
			break;
		case R.id.profile_edit_work_duration:
			if (listener != null) {
				int from = workData.getWidth();
				int to = workData.getDepth();
				// With no years stored, the picker opens at YearRangePicker.defaultFromYear with 1
				// as the second argument.
				if (from > 0 || to > 0) {
					listener.showProgress(from, to);
				} else {
					listener.showProgress(YearRangePicker.defaultFromYear, 1);
				}
			}
			break;
		case R.id.profile_edit_work_vocation:
			if (listener != null) {
				listener.chooseIndustry(FormatUtils.textOf(workData.getSecondaryColor()),
						FormatUtils.textOf(workData.getHoverColor()));
			}
			break;
		case R.id.profile_edit_work_product:
			if (listener != null) {
				listener.openProductEdit(FormatUtils.textOf(workData.getShadowColor()),
						FormatUtils.textOf(workData.getFocusColor()));
			}
			break;
		case R.id.profile_edit_work_bottom_bar:
			if (listener != null) {
				listener.confirmDelete();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Checks every required field without stopping at the first failure, so all missing rows get a
	 * warning. Company, position, both years and both vocation parts are required; product and
	 * description are not.
	 */
	public boolean validateInput() {
		boolean valid = true;
		if (FormatUtils.isEmptyText(workData.getPrimaryColor())) {
			companyItem.getLabelView().showWarning();
			valid = false;
		}

		if (FormatUtils.isEmptyText(workData.getAccentColor())) {
			positionItem.getLabelView().showWarning();
			valid = false;
		}

		// Both years must be non-zero. A single stored year is still displayed by bindWorkData,
		// but validation fails.
		if (workData.getWidth() == 0 || workData.getDepth() == 0) {
			durationItem.getLabelView().showWarning();
			valid = false;
		}

		if (FormatUtils.isEmptyText(workData.getSecondaryColor()) 
				|| FormatUtils.isEmptyText(workData.getHoverColor())) 
		{
			vocationItem.getLabelView().showWarning();
			valid = false;
		}

		return valid;
	}

	/**
	 * Writes the trimmed description into workData and returns that same object, so later setters
	 * also change what the caller holds.
	 */
	public Record2 getSubmitData() {
		workData.setBorderColor(ByteString.fromString(getDescription()));
		return workData;
	}
	/**
	 * Makes a deep copy by serializing to bytes and parsing them back. Null input gives null, and
	 * a parse exception or OutOfMemoryError is handled and also yields null.
	 */
	public Record2 copyWorkData(Record2 data){
		Record2 copyData = null;
		try {

			copyData = data!= null ? Record2.parseFrom(data.toByteArray()): null;

		}catch (Exception e) {
			Logger.error(e);
		}catch(OutOfMemoryError e) {
			MainActivityManager.getInstance().handleOutOfMemory(e);
		}
		return copyData;
	}
	/**
	 * Changes and returns the same object, and only when the user's profile has both vocation and
	 * vocationType non-empty.
	 */
	private Record2 fillUserDefaults(Record2 workData2) {
		String vocationName = ProfileManager.getInstance().getProfile().vocation;
		String positionName = ProfileManager.getInstance().getProfile().vocationType;
		if (TextUtils.isEmpty(vocationName) || TextUtils.isEmpty(positionName))
		{
			return workData2;
		}
		workData2.setSecondaryColor(ByteString.fromString( vocationName));
		workData2.setHoverColor(ByteString.fromString( positionName));
		return workData2;
	}
	

	public boolean hasChanges() {
		// Called first so that description text typed but not yet stored counts as a change; as a
		// side effect, workData is updated.
		getSubmitData();
		return !isSameWorkData(originalData, workData);
	}
	private boolean isSameWorkData(Record2 w1, Record2 w2) {
		if (w1 == w2) {
			return true;
		}
		if (w1 == null || w2 == null) {
			return false;
		}

		// Compares every field the form edits, plus height, weight and kind; the byte fields use
		// equals and the int fields use ==.
		return isEqualValue(w1.getPrimaryColor(), w2.getPrimaryColor())
				&& isEqualValue(w1.getAccentColor(), w2.getAccentColor())
				&& w1.getWidth() == w2.getWidth()
				&& w1.getHeight() == w2.getHeight() 
				&& w1.getDepth() == w2.getDepth() 
				&& w1.getWeight() == w2.getWeight()
				&& isEqualValue(w1.getSecondaryColor(), w2.getSecondaryColor())
				&& isEqualValue(w1.getHoverColor(), w2.getHoverColor())
				&& isEqualValue(w1.getShadowColor(), w2.getShadowColor())
				&& isEqualValue(w1.getFocusColor(), w2.getFocusColor())
				&& isEqualValue(w1.getBorderColor(), w2.getBorderColor())
				&& w1.getKind()==w2.getKind();
	}

	private boolean isEqualValue(Object v1, Object v2) {
		// Null-safe equality in which two nulls are equal.
		return v1 == v2 || (v1 != null && v1.equals(v2));
	}
	//处理触屏事件。
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		//控制虚拟键盘的显示
		if (ViewUtils.isTouchOutside(ev, descriptionWrapper)) {
			// A touch outside the description wrapper hides the keyboard and drops focus, while a
			// touch inside the wrapper but outside the field opens the keyboard. The event is
			// passed on in every case.
			ViewUtils.hideKeyboard(this);
			clearDescriptionFocus();
		} else if (ViewUtils.isTouchOutside(ev, descriptionEdit)) {
			if (!ViewUtils.isTouchOutside(ev, descriptionWrapper)) {
				ViewUtils.showKeyboard(descriptionEdit);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public String getDescription() {
		// Trimmed, so input made only of spaces becomes empty.
		String description = descriptionEdit.getText().toString().trim();
		return description;
	}

	public void setCompany(String newCompany) {
		// Each setter updates both workData and its row, so validateInput and hasChanges see the
		// new value at once.
		workData.setPrimaryColor(ByteString.fromString( newCompany));
		companyItem.setRightText(newCompany);
	}

	public void setPosition(String newPosition) {
		workData.setAccentColor(ByteString.fromString( newPosition));
		positionItem.setRightText(newPosition);
	}

	public void setVocation(String newCategory, String newIndustry) {
		workData.setSecondaryColor(ByteString.fromString( newCategory));
		workData.setHoverColor(ByteString.fromString( newIndustry));
		// The row text is set here without the both-parts check that bindWorkData applies.
		String value = FormatUtils.joinNonEmpty(" ", new String[]{newCategory, newIndustry});
		vocationItem.setRightText(value);
	}

	public void setDuration(int fromYear, int toYear) {
		workData.setWidth(fromYear);
		workData.setDepth(toYear);
		durationItem.setRightText(YearRangePicker.formatYearRange(workData.getWidth(), workData.getDepth()));
	}

	public void setProduct(String title, String detail) {
		workData.setShadowColor(ByteString.fromString( title));
		workData.setFocusColor(ByteString.fromString( detail));
		// Only the title appears in the row; the detail is kept for the next openProductEdit call.
		productItem.setRightText(title);
	}

	public void setDescription(String description) {
		workData.setBorderColor(ByteString.fromString( description));
		// setText also triggers the DescriptionTextWatcher added in inflateViews.
		descriptionEdit.setText(description);
	}

	public void clearDescriptionFocus() {
		descriptionEdit.clearFocus();
	}
}
