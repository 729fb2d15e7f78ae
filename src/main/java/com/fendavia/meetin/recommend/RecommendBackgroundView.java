/*
 * Panel that shows a meeting topic in a title bar, plus either a status line or an error block
 * chosen by a one-byte status, and passes taps to a RecommendBackgroundViewListener. initViews
 * binds the child views and must run before setStat, showMeetingName or any click. setStat stores
 * the status and posts a BackgroundStatusUpdater, which draws it later. Clicks are filtered by the
 * current status, so the same button calls different listener methods.
 */
package com.fendavia.meetin.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;

import app.stats.StatsReporter;
import app.util2.BitmapUtils;
import app.util2.Logger;

public class RecommendBackgroundView extends FrameLayout implements View.OnClickListener {

    private SpaTextView titleText;
    SpaTextView loadStatusView = null;
    View errorContentWrapper = null;
    ImageView errorImage = null;
    SpaTextView errorTipsAboveButton = null;
    View errorButtonWrapper = null;
    SpaTextView errorButton = null;
    SpaTextView errorTipsBelowButton = null;

    public RecommendBackgroundView(Context context) {
        super(context);
    }

    public RecommendBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every findViewById result is cast and used without a null check, so the inflated layout must
     * contain each of these ids.
     */
    protected void initViews(){
        BitmapUtils.setBackground(this, R.drawable.recommend_card_background);
        titleText = (SpaTextView)findViewById(R.id.recommend_titlebar_meeting_name);
        findViewById(R.id.recommend_titlebar_right_btn).setOnClickListener(this);

        errorContentWrapper = findViewById(R.id.recommend_background_error_content_wrapper);
        errorImage = (ImageView)findViewById(R.id.recommend_background_error_content_image);
        errorTipsAboveButton = (SpaTextView)findViewById(R.id.recommend_background_error_content_btn_above_tips);
        errorButtonWrapper = findViewById(R.id.recommend_background_error_content_btn_wrapper);
        errorButton = (SpaTextView)findViewById(R.id.recommend_background_error_content_btn);
        errorButton .setOnClickListener(this);
        errorTipsBelowButton = (SpaTextView)findViewById(R.id.recommend_background_error_content_btn_top_below_tips);

        loadStatusView = (SpaTextView)findViewById(R.id.recommend_background_load_status);
        loadStatusView.setOnClickListener(this);
    }

    /**
     * Only clears the card background that initViews set; the visibility of the children is
     * untouched.
     */
    public void hideLoading() {
        BitmapUtils.clearBackground(this);
    }

    public void showMeetingName(Meeting meeting){
        titleText.setText(meeting.getTopic());
    }

    /**
     * Null until set; each onClick branch checks it and does nothing without one.
     */
    private RecommendBackgroundViewListener listener = null;
    public void setRecommendBackgroundViewListener(RecommendBackgroundViewListener pListener){
        listener = pListener;
    }

    /**
     * Package-visible so BackgroundStatusUpdater can read it. It starts as STAT_NONE, which hides
     * both the status line and the error block.
     */
    byte status = STAT_NONE;

    public void setStat(byte pStat){
        status = pStat;
        Logger.log("backgroundViewStat: " + statusToString(status));
        // Drawing is queued with post rather than done here, so the screen trails the field until
        // the runnable runs, while isStatus and onClick see the new value at once.
        post(new BackgroundStatusUpdater(this));
    }

    public boolean isStatus(byte target) {
        return this.status == target;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.recommend_titlebar_right_btn:
            if (null != listener) {
                StatsReporter.reportClick(20012);
                listener.onTitleBarRightClick();
            }
            break;
        case R.id.recommend_background_load_status:
            if (null != listener) {
                // The status line asks for more only while it shows the no-one-new message; a tap
                // during searching does nothing.
                if (this.status == STAT_NO_MORE) {
                    StatsReporter.reportClick(20014);
                    listener.onLoadMore();
                }
            }
            break;
        case R.id.recommend_background_error_content_btn:
            // One button serves three error layouts; the current status picks the callback, and in
            // any other status the tap is ignored.
            if (null != listener) {
                if (this.status == STAT_ERROR) {
                    listener.onRetrySearch();
                } else if (this.status == STAT_NEW_USER) {
                    listener.onNewUserClick();
                } else if (this.status == STAT_LBS_ERROR) {
                    listener.onLbsErrorClick();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Codes shared with BackgroundStatusUpdater and statusToString. A new code needs a case in
     * both, or it draws as STAT_NONE and logs as unknowStatus.
     */
    static final byte STAT_NONE = 0x00;
    static final byte STAT_SEARCHING = 0x01;
    static final byte STAT_NO_MORE = 0x02;
    static final byte STAT_ERROR = 0x03;
    static final byte STAT_NEW_USER = 0x04;
    static final byte STAT_LBS_ERROR = 0x05;

    /**
     * Used for the setStat log line; any byte outside 0x00 to 0x05, for example 0x06, yields
     * "unknowStatus".
     */
    public static String statusToString(byte status) {
        String ret = "unknowStatus";
        switch (status) {
        case STAT_NONE:
            ret = "STAT_NONE";
            break;
        case STAT_SEARCHING:
            ret = "STAT_SEARCHING";
            break;
        case STAT_NO_MORE:
            ret = "STAT_NO_MORE";
            break;
        case STAT_ERROR:
            ret = "STAT_ERROR";
            break;
        case STAT_NEW_USER:
            ret = "STAT_NEW_USER";
            break;
        case STAT_LBS_ERROR:
            ret = "STAT_LBS_ERROR";
            break;
        default:
            break;
        }
        return ret;
    }

}
