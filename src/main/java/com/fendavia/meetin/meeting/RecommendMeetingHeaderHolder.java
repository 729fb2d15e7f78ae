/*
 * Header row of the recommended-meeting list, built from three section containers: a meeting
 * title, a notice count, and a nearby-people count with a row of avatars. bind shows the meeting's
 * topic and subscribes a MeetingHeaderEventHandler to MeetingLoader.headerChangedEvent on RxBus;
 * unbind removes that subscription. showSection hides the current section and shows another, and
 * onMoreClick reports a click statistic chosen by the current section.
 */
package com.fendavia.meetin.meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.imageview.RoundCornerImageView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.utils.ImageLoader;
import app.base.ResourceHelper;
import imageconfig.ImageLoadEngine;
import app.model.Envelope;
import app.stats.StatsReporter;
import app.util2.Logger;
import app.util2.RxBus;
import app.util2.ViewUtils;
import app.event.Consumer;

import java.util.List;

class RecommendMeetingHeaderHolder extends MeetingBaseViewHolder {

    private final SpaTextView normalTitle;
    private final SpaTextView noticeTitle;
    private final SpaTextView nearbyTitle;
    /**
     * Color and pixel size applied to the number inside the notice and nearby titles.
     */
    private final int highlightColor;
    private final int highlightTextSize;
    /**
     * Created once in the constructor and handed to RxBus on every bind.
     */
    private final Consumer<AudienceStats> listener;
    /**
     * One slot per child of the nearby list layout; its length caps how many avatars show.
     */
    private RoundCornerImageView[] nearbyAvatars = null;
    /**
     * Index into sections of the section that showSection last made visible; starts at 0.
     */
    private int currentSection;
    private ViewGroup[] sections = new ViewGroup[3];

    @Override
    public void unbind() {
        RxBus.getInstance().unregister(this, MeetingLoader.headerChangedEvent);
    }

    public RecommendMeetingHeaderHolder(Context context) {
        // Inflated with no parent, so the holder sets its own layout params at the end of the
        // constructor.
        super(View.inflate(context, R.layout.recommend_meeting_header_item, null));

        currentSection = 0;
        sections[0] = (ViewGroup) itemView.findViewById(R.id.recommend_meeting_header_item_normal);
        sections[1] = (ViewGroup) itemView.findViewById(R.id.recommend_meeting_header_item_notice);
        sections[2] = (ViewGroup) itemView.findViewById(R.id.recommend_meeting_header_item_nearby);
        normalTitle = (SpaTextView) itemView.findViewById(R.id.recommend_meeting_header_item_normal_title);
        noticeTitle = (SpaTextView) itemView.findViewById(R.id.recommend_meeting_header_item_notice_title);
        nearbyTitle = (SpaTextView) itemView.findViewById(R.id.recommend_meeting_header_item_nearby_title);
        ViewGroup root = (ViewGroup) itemView.findViewById(R.id.recommend_meeting_header_item_nearby_list);
        int size1 = root.getChildCount();
        nearbyAvatars = new RoundCornerImageView[size1];
        // The cast needs every child of the nearby list to be a RoundCornerImageView.
        for (int i = 0; i < nearbyAvatars.length; i++) {
            RoundCornerImageView view = (RoundCornerImageView) root.getChildAt(i);
            view.resetRoundRadius();
            nearbyAvatars[i] = view;
        }

        highlightColor = ResourceHelper.getColor(R.color.meeting_list_header_item_highlight_text_color);
        highlightTextSize = ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_header_item_highlight_text_size);

        listener = new MeetingHeaderEventHandler(this);
        int height = ResourceHelper.getDimensionPixelSize(R.dimen.meeting_list_header_item_height);
        // A fixed height from resources replaces the wrap-content height set by the base
        // constructor.
        RecyclerView.LayoutParams itemViewlayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        this.itemView.setLayoutParams(itemViewlayoutParams);
    }

    @Override
    public void bind(int position, Meeting meetingPlace) {
        super.bind(position, meetingPlace);
        if (this.meeting == null) {
            this.normalTitle.setText(null);
        } else {
            this.normalTitle.setText(this.meeting.getTopic());
        }

        // Each bind subscribes; unbind is the matching call that removes the subscription.
        RxBus.getInstance().register(this, MeetingLoader.headerChangedEvent, listener);
    }

    /**
     * 第0个是有meeting的标题　　第１个是通知　第２个是附近站友的
     */
    public void showSection(int index) {
        // Valid indexes are 0 to 2, one per entry in sections; asking for the current section
        // changes nothing.
        if (this.currentSection != index) {
            Logger.log("status " + this.currentSection + " -> " + index);
            this.sections[this.currentSection].setVisibility(View.GONE);
            this.currentSection = index;
            this.sections[this.currentSection].setVisibility(View.VISIBLE);
        }
    }

    public void setNoticeCount(int count) {
        // E.g. count 3 fills the format string with 3, then the text "3" within it gets the
        // highlight color and size.
        String formatter = ResourceHelper.getFormattedString(R.string.recommend_meeting_header_item_notice_title_text, new Object[]{Integer.valueOf(count)});
        ViewUtils.highlightTextWithSize(noticeTitle, formatter, String.valueOf(count), this.highlightColor, this.highlightTextSize);
    }

    public void bindNearby(int count, List<Envelope> payloads) {
        String formatter  = ResourceHelper.getFormattedString(R.string.recommend_meeting_header_item_nearby_title_text, new Object[]{Integer.valueOf(count)});
        ViewUtils.highlightTextWithSize(nearbyTitle, formatter, String.valueOf(count), this.highlightColor, this.highlightTextSize);

        // E.g. 7 payloads with 5 slots show the first 5; 2 payloads show 2 and hide the other 3.
        int listsize = Math.min(payloads.size(), nearbyAvatars.length);
        for (int i = 0; i < listsize; i++) {
            Envelope payload = payloads.get(i);
            String imageUrl = payload.getMeta().toUtf8String();
            nearbyAvatars[i].setVisibility(View.VISIBLE);
            ImageLoader.loadImage(imageUrl, nearbyAvatars[i], null);
        }

        for (int i = listsize; i < nearbyAvatars.length; i++) {
            nearbyAvatars[i].setVisibility(View.GONE);
            // Hidden slots also cancel their pending image display, so an earlier request is
            // dropped for a view that is no longer shown.
            ImageLoadEngine.getInstance().cancelDisplay(nearbyAvatars[i]);
        }

    }

    public void onMoreClick() {
        // The statistic id follows the visible section; any other value reports nothing.
        switch (this.currentSection) {
            case 0:
                StatsReporter.reportClick(20024);
                break;
            case 1:
                StatsReporter.reportClick(20025);
                break;
            case 2:
                StatsReporter.reportClick(20026);
                break;
        }
    }
}
