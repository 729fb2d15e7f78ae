/*
 * Builds a guide banner in code: a theme-coloured horizontal row holding a message that fills the
 * width and a close icon at the right end. A click on the icon is handled by
 * ChatGroupGuideClickListener, which receives this view and can reach the listener set through
 * setOnCloseGuideItemListener.
 */
package com.fendavia.meetin.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;

import app.base.ResourceHelper;

public class ChatGroupGuideItem extends LinearLayout {
    /**
     * This stays null until setOnCloseGuideItemListener is called.
     */
    ChatGuideCloseListener closeListener;

    public ChatGroupGuideItem(Context context) {
        super(context);
        initViews();
    }

    public ChatGroupGuideItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ResourceHelper.getColor(R.color.theme_color));
        SpaTextView spaTextView = new SpaTextView(getContext());
        spaTextView.setTextColor(ResourceHelper.getColor(R.color.white));
        spaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_title_text_size));
        spaTextView.setText(R.string.group_guide_item_text);
        spaTextView.setGravity(Gravity.CENTER_VERTICAL);
        // The zero width with weight 1 makes the text take all space left after the icon, at a
        // fixed banner height.
        LayoutParams lp = new LayoutParams(0, ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_height));
        lp.weight = 1;
        lp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_group_item_head_padding);
        addView(spaTextView, lp);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.guide_dialog_cancel_icon);
        int padding = ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_hand_icon_padding);
        // The icon gets equal padding on three sides and a separate right padding.
        imageView.setPadding(padding, padding, ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_margin_x), padding);
        addView(imageView);
        imageView.setOnClickListener(new ChatGroupGuideClickListener(this));
    }

    public void setOnCloseGuideItemListener(ChatGuideCloseListener listener) {
        closeListener = listener;
    }
}
