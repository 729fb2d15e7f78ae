/*
 * Binds one recommended meeting to a list row. The row height depends on whether the meeting has
 * attendees. The speaker block is shown or hidden, with up to three overlapping avatars and the
 * first attendee's name and details. The title is set, with a trailing label and icon for ended
 * meetings, and the bottom info line is filled. bind reads the inherited meeting field after
 * calling super.bind.
 */
package com.fendavia.meetin.meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.base.ResourceHelper;
import app.model.Envelope;
import app.util2.ViewUtils;

import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.imageview.RoundCornerImageView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.utils.FormatUtils;
import com.fendavia.meetin.utils.ImageLoader;

import java.util.List;

class RecommendMeetingViewHolder extends MeetingBaseViewHolder {
    /**
     * These lookups run as field initializers, which Java executes after the super constructor has
     * received the inflated view, so itemView is already set.
     */
    private final LinearLayout speakerList =
            (LinearLayout) itemView.findViewById(R.id.recommend_meeting_item_speaker_list);
    private final SpaTextView speakerIcon =
            (SpaTextView) itemView.findViewById(R.id.recommend_meeting_item_speaker_icon);
    private final SpaTextView speakerName =
            (SpaTextView) itemView.findViewById(R.id.recommend_meeting_item_speaker_name);
    private final SpaTextView speakerInfo =
            (SpaTextView) itemView.findViewById(R.id.recommend_meeting_item_speaker_info);
    private final SpaTextView title =
            (SpaTextView) itemView.findViewById(R.id.recommend_meeting_item_title);
    private final SpaTextView bottomInfo =
            (SpaTextView) itemView.findViewById(R.id.recommend_meeting_item_bottom_info);
    /**
     * Pixel sizes are read once per holder: the overlap between neighbouring avatars, the avatar
     * edge length, and the white border width.
     */
    private final int speakerAvatarOffset =
            ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_item_speaker_avatar_offset);
    private final int speakerAvatarSize =
            ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_header_item_nearby_list_avatar_size);
    private final int speakerAvatarBorderSize =
            ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_item_speaker_avatar_border_size);

    public RecommendMeetingViewHolder(Context context) {
        super(View.inflate(context, R.layout.recommend_meeting_item, null));
    }

    @Override
    public void unbind() {
    }

    @Override
    public void bind(int position, Meeting item) {
        super.bind(position, item);

        int itemHeightResId;
        // Rows with at least one attendee use the taller height, and rows without attendees or
        // without a meeting use the shorter one.
        if (meeting != null && !meeting.getAttendees().isEmpty()) {
            itemHeightResId = R.dimen.meeting_list_item_height;
        } else {
            itemHeightResId = R.dimen.meeting_list_item_no_speaker_height;
        }
        // New layout params are built on every bind because recycled rows can switch between the
        // two heights.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                ResourceHelper.getDimensionPixelSize(itemHeightResId));
        params.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_item_margin_top);
        itemView.setLayoutParams(params);

        // With no meeting, the texts and avatars are cleared, but view visibility stays as the
        // previous binding left it.
        if (meeting == null) {
            speakerList.removeAllViews();
            speakerName.setText(null);
            speakerInfo.setText(null);
            title.setText(null);
            bottomInfo.setText(null);
        } else {
            List<Envelope> attendees = item.getAttendees();
            if (attendees.isEmpty()) {
                // All four speaker views are hidden together, which leaves only the title and
                // bottom info in the shorter row.
                speakerList.setVisibility(View.GONE);
                speakerIcon.setVisibility(View.GONE);
                speakerName.setVisibility(View.GONE);
                speakerInfo.setVisibility(View.GONE);
            } else {
                speakerList.setVisibility(View.VISIBLE);
                speakerIcon.setVisibility(View.VISIBLE);
                speakerName.setVisibility(View.VISIBLE);
                speakerInfo.setVisibility(View.VISIBLE);
                showSpeakers(attendees);
            }

            String topic = meeting.getTopic();
            // Ended meetings show the topic, a space and the ended label, passed together with the
            // end icon. For example, topic "Demo" and label "Ended" give "Demo Ended", with
            // "Ended" as the marked part.
            if (meeting.isEnded()) {
                String info = ResourceHelper.getString(R.string.recommend_meeting_item_info_ended);
                String input = topic + " " + info;
                ViewUtils.setClickableTextWithIcon(
                        title, input, info,
                        ResourceHelper.getDrawable(R.drawable.meeting_list_item_end_icon),
                        null);
            } else {
                title.setText(topic);
            }
            // The bottom line comes from FormatUtils for the whole meeting.
            bottomInfo.setText(FormatUtils.meetingItemInfo(meeting));
        }
    }

    private void showSpeakers(List<Envelope> speakers) {
        // Avatars from a previous binding of this recycled row are removed first, so they are not
        // added twice.
        speakerList.removeAllViews();

        // At most three avatars are shown, for example 3 of 5 attendees or both of 2.
        int showSpeakerCount = Math.min(3, speakers.size());
        if (showSpeakerCount > 0) {
            for (int i = 0; i < showSpeakerCount; i++) {
                // Speakers are added in reverse. With three shown, i = 0, 1, 2 takes indexes 2, 1,
                // 0, so the first attendee is added last and sits at the right end. Because
                // LinearLayout draws later children over earlier ones, it is drawn on top of the
                // overlap.
                Envelope speaker = speakers.get(showSpeakerCount - 1 - i);
                RoundCornerImageView avatar = new RoundCornerImageView(speakerList.getContext());
                avatar.resetRoundRadius();
                avatar.setBorderColor(ResourceHelper.getColor(R.color.white));
                avatar.setBorderWidth(speakerAvatarBorderSize);
                ImageLoader.loadImage(speaker.getMeta().getUrl(), avatar, null);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(speakerAvatarSize, speakerAvatarSize);
                if (i > 0) {
                    // Every avatar after the first shifts left by the offset, so it overlaps its
                    // left neighbour; the first keeps no margin.
                    params.setMargins(-speakerAvatarOffset, 0, 0, 0);
                }
                speakerList.addView(avatar, params);
            }

            // The name and info always describe the first attendee, whichever avatars are shown.
            Envelope speaker = speakers.get(0);
            speakerName.setText(speaker.getPayload().getName());
            // Owner and extra are joined with a space by FormatUtils, which skips empty values.
            speakerInfo.setText(FormatUtils.joinNonEmptyTexts(" ",
                    speaker.getOwner(), speaker.getExtra()));
        } else {
            speakerName.setText(null);
            speakerInfo.setText(null);
        }
    }
}
