/*
 * Grid adapter for a meeting's speakers. While the expanded flag is still true and there are more
 * than four speakers, it shows the first three plus a fourth cell with the hidden count. Tapping
 * that cell calls expandAll, which clears the flag so every speaker shows. Speaker cells reuse an
 * inflated layout and send taps to onSpeakerClick, which subclasses override.
 */
package com.fendavia.meetin.meeting;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.utils.FormatUtils;
import app.base.ResourceHelper;
import app.model.Envelope;
import proto.ByteString;

import java.util.ArrayList;
import java.util.List;

class SpeakerAdapter extends BaseAdapter {
    /**
     * View type ids; getCount also adds them as 0 or 1 extra cells, and moreType marks the count
     * cell.
     */
    private final int dataType = 0;
    /**
     * True allows collapsing; expandAll sets it false to list everyone.
     */
    private boolean expanded = true;
    /**
     * Number of speakers left out of visibleItems; it is above 0 only while collapsed.
     */
    private int hiddenCount = 0;
    private Context context;
    private List<Envelope> items;
    private final int moreType = 1;
    private List<Envelope> visibleItems;

    public SpeakerAdapter(Context context, List<Envelope> speakers) {
        this.context = context;
        this.items = new ArrayList<Envelope>(speakers); // a copy: the meeting refills its own list while the grid shows this one
        updateVisibleItems();
    }

    private void updateVisibleItems() {
        // Four or fewer speakers are shown in full, since a count cell would only take the fourth
        // slot.
        if (!this.expanded || this.items.size() <= 4) {
            this.hiddenCount = 0;
            this.visibleItems = this.items;
            return;
        }
        // E.g. 7 speakers show the first 3, and the count cell reads 4.
        this.hiddenCount = this.items.size() - 3;
        this.visibleItems = this.items.subList(0, 3);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 3 can be the count cell, and only while some speakers are hidden.
        return (this.hiddenCount <= 0 || position != 3) ? dataType : moreType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        int i = dataType;
        if (this.hiddenCount > 0) {
            i = moreType;
        }
        // E.g. 7 speakers collapsed give 3 + 1 = 4 cells; after expandAll, 7 + 0.
        return this.visibleItems.size() + i;
    }

    @Override
    public Object getItem(int position) {
        // The count cell has no speaker behind it, so it maps to null.
        return (this.hiddenCount <= 0 || position != 3) ? (Envelope) this.visibleItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public int getPageCount() {
        int dataCount = getCount();
        // Rows of two cells, rounded up: 4 cells give 2 rows, 5 give 3.
        return (dataCount / 2) + (dataCount % 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (getItemViewType(position) == moreType) {
            // The count cell is rebuilt on every call; only speaker cells reuse convertView.
            view = createMoreView();
            view.setOnClickListener(new MoreSpeakersClickListener(this));
        } else {
            if (view == null) {
                view = View.inflate(this.context, R.layout.meeting_detail_speaker_item, null);
            }
            bindSpeaker(view, (Envelope) getItem(position));
        }
        return view;
    }

    private View createMoreView() {
        ViewGroup layout = new FrameLayout(this.context);
        SpaTextView number = new SpaTextView(this.context);
        number.setText(String.valueOf(this.hiddenCount));
        number.setTextColor(ResourceHelper.getColor(R.color.white));
        // 17 is Gravity.CENTER, which centers the count in its oval.
        number.setGravity(17);
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(ResourceHelper.getColor(R.color.meeting_detail_speaker_list_more_item_circlr_color));
        number.setBackgroundDrawable(drawable);
        FrameLayout.LayoutParams numberLayoutParams = new FrameLayout.LayoutParams(
                ResourceHelper.getDimensionPixelSize(R.dimen.meeting_detail_avatar_size), 
                ResourceHelper.getDimensionPixelSize(R.dimen.meeting_detail_avatar_size));
        layout.addView(number, numberLayoutParams);
        SpaTextView text = new SpaTextView(this.context);
        text.setText(R.string.meeting_detail_speaker_list_more_item_text);
        text.setTextColor(ResourceHelper.getColor(R.color.white));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel size read from resources.
        text.setTextSize(0, (float) ResourceHelper.getDimensionPixelSize(R.dimen.meeting_detail_speaker_name_text_size));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.meeting_detail_speaker_name_margin_left);
        layoutParams.gravity = 16;
        layout.addView(text, layoutParams);
        return layout;
    }

    private void bindSpeaker(View convertView, Envelope speaker) {
        AvatarView avatar = (AvatarView) convertView.findViewById(R.id.meeting_detail_speaker_avatar);
        avatar.resetImageSize();
        avatar.getImageView().setRoundRadius(Integer.MAX_VALUE);
        // meta gives the avatar image and payload gives the name; owner and extra, joined with no
        // separator, form the info line.
        avatar.loadImageSized(FormatUtils.textOf(speaker.getMeta()), null);
        ((SpaTextView) convertView.findViewById(R.id.meeting_detail_speaker_name)).setText(FormatUtils.textOf(speaker.getPayload()));
        ((SpaTextView) convertView.findViewById(R.id.meeting_detail_speaker_info)).setText(FormatUtils.joinNonEmptyTexts("", new ByteString[]{speaker.getOwner(), speaker.getExtra()}));
        // A fresh listener on each bind, so a recycled view reports the speaker it now shows.
        convertView.setOnClickListener(new SpeakerClickListener(this, speaker));
    }

    public void expandAll() {
        this.expanded = false;
        updateVisibleItems();
        notifyDataSetChanged();
    }

    /**
     * Empty hook; MeetingDetailSpeakerAdapter overrides it.
     */
    public void onSpeakerClick(Envelope speaker) {
    }
}
