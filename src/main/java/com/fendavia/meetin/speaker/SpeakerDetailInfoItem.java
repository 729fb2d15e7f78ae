/*
 * Shows a speaker's avatar, name, company with position, and an optional introduction, inflated
 * from speaker_detail_introduction into this layout. bindProfile fills the views from a Profile,
 * and SpeakerDetailView calls it once per loadSpeaker.
 */
package com.fendavia.meetin.speaker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.imageview.RoundCornerImageView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.utils.FormatUtils;
import com.fendavia.meetin.utils.ImageLoader;

import app.base.ResourceHelper;
import app.util2.Logger;

/**
 * 嘉宾详情Info
 *
 */
public class SpeakerDetailInfoItem extends RelativeLayout {

	private SpaTextView nameView = null;
	private SpaTextView positionView = null;
	private SpaTextView introView = null;
	private RoundCornerImageView avatarView = null;
	public SpeakerDetailInfoItem(Context context) {
		super(context);
		initViews();
	}

	public SpeakerDetailInfoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Inflating with this view as the root attaches the layout's children directly, so the
		// findViewById calls below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.speaker_detail_introduction, SpeakerDetailInfoItem.this);
		nameView = (SpaTextView) findViewById(R.id.speaker_detail_name);
		positionView = (SpaTextView)findViewById(R.id.speaker_detail_position);
		introView = (SpaTextView)findViewById(R.id.speaker_detail_brief_introduction);
		// Stays hidden until bindProfile gets a non-empty introduction.
		introView.setVisibility(View.GONE);
		avatarView = (RoundCornerImageView)findViewById(R.id.speaker_detail_avatar);
		// These LinearLayout params are replaced when SpeakerDetailView adds this item with its
		// own params.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		setBackgroundColor(ResourceHelper.getColor(R.color.speaker_detail_introduction_backgroud));
		setLayoutParams(params);	
	}
	
	public void bindProfile(Profile profile) {
		// A null profile is logged and leaves every view as it was.
		if (profile == null) {
			Logger.d("嘉宾信息为空！");
			return;
		}
		
		// Border and radius settings apply only when there is an avatar to load; otherwise the
		// avatar view is left untouched.
		if (profile.avatarUrl != null) { 
			avatarView.resetRoundRadius();
			avatarView.setBorderColor(ResourceHelper.getColor(R.color.white));
			avatarView.setBorderWidth(ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_item_speaker_avatar_border_size));
			ImageLoader.loadImage(profile.avatarUrl, avatarView, null);
		}
		nameView.setText(profile.name);
		// Joins company and position with a single space as separator, company first.
		positionView.setText(FormatUtils.joinNonEmpty(" ", new String[]{profile.company, profile.position}));
		// A null or empty introduction keeps the view hidden, as set in initViews.
		if ((profile.introduce != null) && (!TextUtils.isEmpty(profile.introduce))) {
			introView.setVisibility(View.VISIBLE);
			introView.setText(profile.introduce);
		}
	}

}
