/*
 * Makes CustomDialog into a fixed-size loading box. The constructor builds a centred column
 * holding an indeterminate spinner and a message line that starts hidden, puts that column in the
 * body slot, and fixes the content size from dimension resources. setCustomView is overridden to
 * do nothing, so callers cannot replace the spinner column; setProgressMessage shows or hides the
 * text under the spinner.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.base.BaseEngine;
import app.base.ResourceHelper;
import app.resources.BadgeResDrawable;
import app.resources.DimenResources;

public class ProgressDialog extends CustomDialog {

    private ProgressBar progressBar = null;
    private SpaTextView messageView = null;

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ResourceHelper.getDimensionPixelSize(DimenResources.custom_progress_dialog_width),
                ResourceHelper.getDimensionPixelSize(DimenResources.custom_progress_dialog_height)));

        progressBar = new ProgressBar(getContext());
        // The engine's theme colour is used for the message text colour.
        int foreground = BaseEngine.getInstance().getConfig().getThemeColor();
        progressBar.setIndeterminateDrawable(ResourceHelper.getDefaultTintedDrawable(BadgeResDrawable.normal_loading_anim));
        layout.addView(progressBar);

        messageView = new SpaTextView(getContext());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_title_text_size));
        messageView.setTextColor(foreground);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The message line stays hidden until setProgressMessage is given non-empty text.
        messageView.setVisibility(View.GONE);
        layout.addView(messageView);

        // super is used on purpose: this class's own setCustomView ignores its argument.
        super.setCustomView(layout);
        // Width and height are fixed to the same dimensions as the inner column, so the card fits
        // the spinner box exactly.
        super.setContentWidth(ResourceHelper.getDimensionPixelSize(DimenResources.custom_progress_dialog_width));
        super.setContentHeight(ResourceHelper.getDimensionPixelSize(DimenResources.custom_progress_dialog_height));
    }

    @Override
    public void setCustomView(View customView) {

    }

    public void setProgressMessageRes(int messageId){
        setProgressMessage(ResourceHelper.getString(messageId));
    }

    public void setProgressMessage(String message){
        messageView.setText(message);
        // Null or empty text hides the line, so it takes no space below the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
