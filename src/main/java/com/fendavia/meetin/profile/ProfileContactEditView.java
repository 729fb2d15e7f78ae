/*
 * Shows the profile's phone, email, WeChat, QQ and office address as five clickable rows inflated
 * from a layout. The phone number is reformatted for display, and the other values are shown as
 * given. Each tap is passed with this view to an optional ProfileContactEditListener, so editing
 * happens outside this view.
 */
package com.fendavia.meetin.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import app.base.ResourceHelper;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.item.RightLabelSubPageInfoItem;
import com.fendavia.meetin.utils.FormatUtils;

public class ProfileContactEditView extends ScrollView implements View.OnClickListener {
	
	private RightLabelSubPageInfoItem phoneItem;
	private RightLabelSubPageInfoItem emailItem;
	private RightLabelSubPageInfoItem wechatItem;
	private RightLabelSubPageInfoItem qqItem;
	private RightLabelSubPageInfoItem officeAddressItem;

	public ProfileContactEditView(Context context) {
		super(context);
		initViews();
	}
	
	public ProfileContactEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Each lookup below must find a RightLabelSubPageInfoItem with that id in the layout.
		// Otherwise construction fails on the cast or on setOnClickListener.
		LayoutInflater.from(getContext()).inflate(R.layout.profile_edit_contact_layout, this);
		setBackgroundColor(ResourceHelper.getColor(R.color.window_background));
		phoneItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_contact_phone);
		phoneItem.setOnClickListener(this);
		emailItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_contact_email);
		emailItem.setOnClickListener(this);
		wechatItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_contact_wechat);
		wechatItem.setOnClickListener(this);
		qqItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_contact_qq);
		qqItem.setOnClickListener(this);
		officeAddressItem = (RightLabelSubPageInfoItem) findViewById(R.id.profile_edit_contact_office_address);
		officeAddressItem.setOnClickListener(this);
	}
	
	/**
	 * Routes the phone through setContactPhone so that setValues and later updates format it the same
	 * way.
	 */
	public void setValues(String phone, String email, String wechat, String qq, String officeAddress) {
		setContactPhone(phone);
		emailItem.setRightText(email);
		wechatItem.setRightText(wechat);
		qqItem.setRightText(qq);
		officeAddressItem.setRightText(officeAddress);
	}
	
	/**
	 * A null listener makes row taps do nothing.
	 */
	private ProfileContactEditListener listener = null;
	public void setOnProfileContactEditViewListener(ProfileContactEditListener target) {
		listener = target;
	}
	
	public void setContactPhone(String cellphone) {
		// Uses "-" as the separator with the false option of FormatUtils.formatPhoneNumber. This
		// is the only row whose text is changed before it is shown.
		phoneItem.setRightText(FormatUtils.formatPhoneNumber(cellphone, "-", false));
	}
	
	public void setEmail(String email) {
		// email, wechat, qq and office address are displayed without any formatting.
		emailItem.setRightText(email);
	}
	
	public void setWechat(String wechat) {
		wechatItem.setRightText(wechat);
	}
	
	public void setQQ(String qq) {
		qqItem.setRightText(qq);
	}
	
	public void setOfficeAddress(String officeAddress) {
		officeAddressItem.setRightText(officeAddress);
	}

	@Override
	public void onClick(View v) {
		// Maps each row id to its own listener callback. Other ids fall through to the default and
		// are ignored.
		switch (v.getId()) {
		case R.id.profile_edit_contact_phone:
			if (listener != null) {
				listener.onPhoneClick(this);
			}
			break;
		case R.id.profile_edit_contact_email:
			if (listener != null) {
				listener.onEmailClick(this);
			}
			break;
		case R.id.profile_edit_contact_wechat:
			if (listener != null) {
				listener.onWechatClick(this);
			}
			break;
		case R.id.profile_edit_contact_qq:
			if (listener != null) {
				listener.onQqClick(this);
			}
			break;
		case R.id.profile_edit_contact_office_address:
			if (listener != null) {
				listener.onOfficeAddressClick(this);
			}
			break;
		default:
			break;
		}
	}

}
