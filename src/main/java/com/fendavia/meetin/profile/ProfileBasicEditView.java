/*
 * Shows the profile's name, gender, birthday and hometown as four clickable rows inflated from a
 * layout. The setters only push display text into the rows. Clicks are forwarded with this view to
 * an optional ProfileBasicEditListener, which does the actual editing.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import app.base.ResourceHelper;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.item.RightLabelSubPageInfoItem;
import com.fendavia.meetin.utils.FormatUtils;

import java.util.Calendar;

public class ProfileBasicEditView extends ScrollView implements
		View.OnClickListener {
	
	private RightLabelSubPageInfoItem nameItem;
	private RightLabelSubPageInfoItem genderItem;
	private RightLabelSubPageInfoItem birthdayItem;
	private RightLabelSubPageInfoItem hometownItem;
	
	public ProfileBasicEditView(Context context) {
		super(context);
		initViews();
	}
	
	public ProfileBasicEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// The casts below require the layout to hold RightLabelSubPageInfoItem views with these
		// ids. Otherwise the cast or the listener call fails during construction.
		LayoutInflater.from(getContext()).inflate(R.layout.profile_edit_basic_layout, this);
		setBackgroundColor(ResourceHelper.getColor(R.color.window_background));
		nameItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_basic_name);
		nameItem.setOnClickListener(this);
		genderItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_basic_gender);
		genderItem.setOnClickListener(this);
		birthdayItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_basic_birthday);
		birthdayItem.setOnClickListener(this);
		hometownItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_basic_hometown);
		hometownItem.setOnClickListener(this);
	}
	
	/**
	 * Gender and birthday go through their setters so they show a label and formatted text, while
	 * name and hometown are shown as given.
	 */
	public void setValues(String name, String gender, Calendar birthday, String hometown) {
		nameItem.setRightText(name);
		setGender(gender);
		setBirthday(birthday);
		hometownItem.setRightText(hometown);
	}
	
	/**
	 * While this is null, taps on the rows do nothing.
	 */
	private ProfileBasicEditListener listener = null;
	public void setOnProfileBasicEditViewListener(ProfileBasicEditListener target) {
		listener = target;
	}
	
	public void setName(String text) {
		nameItem.setRightText(text);
	}
	
	public void setGender(String code) {
		// Displays the translated label from genderLabel, not the stored code.
		genderItem.setRightText(genderLabel(code));
	}
	
	public void setBirthday(Calendar calendar) {
		// The row shows FormatUtils.formatAge output, not the raw date.
		birthdayItem.setRightText(FormatUtils.formatAge(calendar));
	}
	
	public void setHometown(String hometown) {
		hometownItem.setRightText(hometown);
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by view id, and any id not listed here is ignored.
		switch (v.getId()) {
		case R.id.profile_edit_basic_name:
			if (listener != null) {
				listener.onNameClick(this);
			}
			break;
		case R.id.profile_edit_basic_gender:
			if (listener != null) {
				listener.onGenderClick(this);
			}
			break;
		case R.id.profile_edit_basic_birthday:
			if (listener != null) {
				listener.onBirthdayClick(this);
			}
			break;
		case R.id.profile_edit_basic_hometown:
			if (listener != null) {
				listener.onHometownClick(this);
			}
			break;
		default:
			break;
		}
	}
	
	public static String genderLabel(final String gender) {
		// The match is case-sensitive: "M" gives the male string, "F" the female string, and any
		// other non-empty code such as "m" the other string. An empty or null code gives null.
		return TextUtils.isEmpty(gender)
				? null
				: gender.equals("M")
						? ResourceHelper.getString(R.string.profile_edit_basic_gender_male)
						: gender.equals("F")
								? ResourceHelper.getString(R.string.profile_edit_basic_gender_famale)
								: ResourceHelper.getString(R.string.profile_edit_basic_gender_other);
	}

}
