/*
 * Draws the status byte of a RecommendBackgroundView onto its child views. The view posts one
 * instance per setStat call, so run executes later on the view's thread. Each case chooses between
 * the single status text line and the error block with its image, tips and button.
 */
package com.fendavia.meetin.recommend;

import android.view.View;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;
import app.util2.ViewUtils;

class BackgroundStatusUpdater implements Runnable {
    /**
     * Used only to read status and the child views; initViews must have filled those fields before
     * any instance runs.
     */
    final RecommendBackgroundView view;

    BackgroundStatusUpdater(RecommendBackgroundView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Status is read when the runnable executes, not when it was created, so two setStat calls
        // before it runs both draw the second value.
        switch (view.status) {
        case RecommendBackgroundView.STAT_SEARCHING:
            view.errorContentWrapper.setVisibility(View.GONE);
            view.loadStatusView.setText(R.string.recommend_background_tips_searching);
            view.loadStatusView.setVisibility(View.VISIBLE);
            break;
        case RecommendBackgroundView.STAT_NO_MORE:
            view.errorContentWrapper.setVisibility(View.GONE);
            // The no-one-new message is drawn with its highlight part in the theme colour, unlike
            // the plain resource text of the searching case.
            ViewUtils.highlightText(view.loadStatusView,
                    ResourceHelper.getString(R.string.recommend_background_tips_no_one_new),
                    ResourceHelper.getString(R.string.recommend_background_tips_no_one_new_highlight),
                    ResourceHelper.getColor(R.color.theme_color));
            view.loadStatusView.setVisibility(View.VISIBLE);
            break;
        case RecommendBackgroundView.STAT_ERROR:
            view.errorContentWrapper.setVisibility(View.VISIBLE);
            view.loadStatusView.setVisibility(View.GONE);

            // Plain errors show no image but do show the tip above the button. The button reads
            // retry, and RecommendBackgroundView.onClick sends it to onRetrySearch while the
            // status is still STAT_ERROR.
            view.errorImage.setVisibility(View.GONE);
            view.errorTipsAboveButton.setVisibility(View.VISIBLE);
            view.errorButtonWrapper.setVisibility(View.VISIBLE);
            view.errorButton.setText(R.string.retry);
            view.errorTipsBelowButton.setVisibility(View.GONE);
            break;
        case RecommendBackgroundView.STAT_NEW_USER:
            view.errorContentWrapper.setVisibility(View.VISIBLE);
            view.loadStatusView.setVisibility(View.GONE);

            view.errorImage.setVisibility(View.VISIBLE);
            view.errorImage.setImageResource(R.drawable.recommend_background_new_user_card);
            // INVISIBLE hides the tip above the button but keeps its space in the layout, whereas
            // GONE would remove it.
            view.errorTipsAboveButton.setVisibility(View.INVISIBLE);
            view.errorButtonWrapper.setVisibility(View.VISIBLE);
            view.errorButton.setText(R.string.recommend_background_error_btn_new_user);
            view.errorTipsBelowButton.setVisibility(View.VISIBLE);
            view.errorTipsBelowButton.setText(R.string.recommend_background_error_btn_below_tips_new_user);
            break;
        case RecommendBackgroundView.STAT_LBS_ERROR:
            view.errorContentWrapper.setVisibility(View.VISIBLE);
            view.loadStatusView.setVisibility(View.GONE);

            view.errorImage.setVisibility(View.VISIBLE);
            view.errorImage.setImageResource(R.drawable.gps_dialog_image);
            view.errorTipsAboveButton.setVisibility(View.INVISIBLE);
            view.errorButtonWrapper.setVisibility(View.VISIBLE);
            view.errorButton.setText(R.string.recommend_background_error_btn_lbs_off);
            view.errorTipsBelowButton.setVisibility(View.VISIBLE);
            view.errorTipsBelowButton.setText(R.string.recommend_background_error_btn_below_tips_lbs_off);
            break;
        case RecommendBackgroundView.STAT_NONE:
        // Unknown status bytes land here too, so both the status line and the error block are
        // hidden for them.
        default:
            view.errorContentWrapper.setVisibility(View.GONE);
            view.loadStatusView.setVisibility(View.GONE);
            break;
        }
    }
}
