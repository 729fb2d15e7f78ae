/*
 * Fixed-content dialog with a guide image above a centered title, whose two buttons answer a
 * BooleanCallback. The button labelled by recommend_guide_dialog_cancel reports false through
 * CancelClickListener. The one labelled by recommend_guide_dialog_ok reports true through
 * ConfirmClickListener, and each also sends its own click statistic.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.utils.BooleanCallback;

import app.base.ResourceHelper;

public class GuideDialog extends CustomDialog {

    public GuideDialog(Context context, BooleanCallback cb) {
        super(context);

        // Content is built in code as a vertical, horizontally centered column; both sides share
        // one padding, while top and bottom have their own dimensions.
        LinearLayout mContentView = new LinearLayout(getContext());
        int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding);
        int paddingTop = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_guide_dlg_content_area_padding_top);
        int paddingBottom = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_guide_dlg_content_area_padding_bottom);
        mContentView.setPadding(padding, paddingTop, padding, paddingBottom);

        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView guideImage = new ImageView(getContext());
        guideImage.setImageResource(R.drawable.recommend_guide_dlg_image);
        mContentView.addView(guideImage);

        SpaTextView msg = new SpaTextView(getContext());
        msg.setGravity(Gravity.CENTER_HORIZONTAL);
        msg.setText(R.string.recommend_guide_dialog_title);
        // The dimension is already in pixels, so the unit is given as pixels to avoid scaling it a
        // second time.
        msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_title_text_size));
        msg.setTextColor(ResourceHelper.getColor(R.color.custom_dialog_title_text_color));
        LinearLayout.LayoutParams msgLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        msgLayoutParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_guide_dlg_title_margin_top);
        mContentView.addView(msg, msgLayoutParams);

        setCustomView(mContentView);
        setPositiveButtonRes(R.string.recommend_guide_dialog_cancel, new CancelClickListener(this, cb));
        setNegativeButtonRes(R.string.recommend_guide_dialog_ok, new ConfirmClickListener(this, cb));
        // With outside touches and back presses no longer cancelling it, the two buttons are the
        // user's way to answer the callback.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

}
