/*
 * Builds a card-style dialog in code: a rounded card holds a vertical column with three slots for
 * title, body and buttons, and each slot stays hidden until something is put in it. The public
 * setters create their views on the first non-empty input and reuse them afterwards; input that is
 * null or empty is ignored. The body slot holds one view at a time, and setMessage, setItems and
 * setCustomView each clear it when they add a new view. Clicks go through
 * FirstButtonClickListener, SecondButtonClickListener and ListItemClickListener, which read this
 * dialog's listener fields when the click happens and then dismiss it.
 */
package com.lorlerex.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.base.ResourceHelper;
import app.resources.BadgeResDrawable;
import app.resources.BadgeResLayout;
import app.resources.ColorResources;
import app.resources.DimenResources;
import app.resources.IdResources;
import resources.StyleResources;
import app.util2.DeviceInfo;

public class CustomDialog extends Dialog {

    /**
     * Containers are added to contentLayout in initViews in this order, and that order is the
     * on-screen order: title, then body, then buttons.
     */
    private FrameLayout titleContainer = null, messageContainer = null, buttonContainer = null;
    private SpaTextView titleView = null, messageView = null;
    private ListView listView = null;
    private LinearLayout buttonRow = null;
    private SpaTextView positiveButton = null, negativeButton = null;
    private LinearLayout contentLayout = null;
    /**
     * These are package-visible so the button click classes can read them when a click happens;
     * changing a listener after the button exists still affects the next click.
     */
    OnClickListener positiveListener = null, negativeListener = null;
    /**
     * Starts at 80% of the screen width, for example 864 px on a 1080 px screen. Field
     * initializers run before the constructor body, so initViews already sees this value.
     */
    private int contentWidth = (int)(DeviceInfo.screenWidth() * 0.8f);

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public CustomDialog(Context context) {
        // initViews runs only after the super constructor, so getContext() is ready for creating
        // views.
        super(context, StyleResources.customDialogStyle);
        initViews();
    }


    /**
     * Creates the skeleton that all public setters rely on: contentLayout and the three containers
     * are non-null once the constructor returns.
     */
    private void initViews(){

        CardView cardView = new CardView(getContext());
        cardView.setRadius(ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_bkg_radius));
        // The card wraps its content, so the card's size follows the width given to contentLayout
        // below.
        addContentView(cardView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout = new LinearLayout(getContext());
        contentLayout.setBackgroundColor(ResourceHelper.getColor(ColorResources.custom_dialog_bkg));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // getContentWidth returns this initial value until setContentWidth changes
        // these layout params.
        cardView.addView(contentLayout, new ViewGroup.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        //标题
        titleContainer = new FrameLayout(getContext());
        // Title spacing comes from top and bottom margins on the container, not from the title
        // text view.
        LinearLayout.LayoutParams titleContainerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleContainerParams.topMargin = ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_title_top_margin);
        titleContainerParams.bottomMargin = ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_title_bottom_margin);
        contentLayout.addView(titleContainer, titleContainerParams);
        // An untitled dialog takes no vertical space, because GONE removes the container from
        // layout until setTitle shows it.
        titleContainer.setVisibility(View.GONE);

        //消息
        messageContainer = new FrameLayout(getContext());
        contentLayout.addView(messageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        messageContainer.setVisibility(View.GONE);

        //底部按钮层
        buttonContainer = new FrameLayout(getContext());
        // Only the button area gets a top margin, which separates it from the body above.
        LinearLayout.LayoutParams buttonsParamsxc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParamsxc.topMargin = ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_btn_layout_top_margin);
        contentLayout.addView(buttonContainer, buttonsParamsxc);
        buttonContainer.setVisibility(View.GONE);
    }

    /**
     * Changes the existing layout params in place without requesting a layout, so call it before
     * the dialog is shown; contentWidth is kept in step for getContentWidth.
     */
    public void setContentWidth(int w){
        contentLayout.getLayoutParams().width = w;
        contentWidth = w;
    }

    public int getContentWidth(){
        return contentWidth;
    }

    /**
     * Also changes the params in place, like setContentWidth, but no height is stored for later
     * reading.
     */
    public void setContentHeight(int h){
        contentLayout.getLayoutParams().height = h;
    }

    @Override
    public void setTitle(CharSequence title){
        // A null or empty title is ignored, so this cannot clear or hide a title that is already
        // shown.
        if (!TextUtils.isEmpty(title)){
            // The text view is created and attached once; later calls only replace its text.
            if (titleView == null){
                titleView = new SpaTextView(getContext());
                int padding = ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_padding);
                titleView.setPadding(padding, padding, padding, 0);
                // The dimension is already resolved to pixels, so it is passed as PX to avoid a
                // second scaling as sp.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_title_text_size));
                titleView.setTextColor(ResourceHelper.getColor(ColorResources.custom_dialog_title_text_color));
                titleView.setGravity(Gravity.CENTER);
                titleContainer.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                titleContainer.setVisibility(View.VISIBLE);
            }
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // The string comes from ResourceHelper rather than from this dialog's context.
        setTitle(ResourceHelper.getString(titleId));
    }

    /**
     * A null view is ignored. Otherwise the view replaces whatever the body held, but messageView
     * and listView keep their old views, so a later setMessage or setItems call updates those
     * views without attaching them again.
     */
    public void setCustomView(View customView){
        if (customView != null){
            messageContainer.setVisibility(View.VISIBLE);
            messageContainer.removeAllViews();
            messageContainer.addView(customView);
        }
    }

    public void setMessage(CharSequence message){
        // Null or empty text is ignored and leaves the body unchanged.
        if (!TextUtils.isEmpty(message)){
            if (messageView == null){
                messageView = new SpaTextView(getContext());
                int padding = ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_padding);
                messageView.setPadding(padding, padding, padding, 0);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_msg_text_size));
                messageView.setTextColor(ResourceHelper.getColor(ColorResources.custom_dialog_msg_text_color));
                messageView.setGravity(Gravity.CENTER);
                // The body is cleared only when the text view is first created; later calls just
                // change its text.
                messageContainer.removeAllViews();
                messageContainer.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                messageContainer.setVisibility(View.VISIBLE);
            }
            messageView.setText(message);
        }
    }

    public void setMessageRes(int messageId){
        setMessage(ResourceHelper.getString(messageId));
    }

    public void setItems(String[] texts, OnClickListener listener){
        // A null or empty array is ignored, and any list that is already shown keeps its old rows
        // and listener.
        if (texts != null && texts.length != 0){
            if (listView == null){
                listView = new ListView(getContext());
                listView.setVerticalScrollBarEnabled(false);
                listView.setSelector(new ColorDrawable(ResourceHelper.getColor(ColorResources.custom_dialog_list_selelctor)));
                listView.setDivider(new ColorDrawable(ResourceHelper.getColor(ColorResources.custom_dialog_list_divider_bkg)));
                listView.setDividerHeight(ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_list_divider_height));
                // As with setMessage, the body is cleared only on the first call that creates the
                // list.
                messageContainer.removeAllViews();
                messageContainer.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                messageContainer.setVisibility(View.VISIBLE);
            }
            // Each string is bound to the text view with the given id inside the row layout; a new
            // adapter is made on every call, so the latest array replaces the rows.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), BadgeResLayout.custom_dialog_list_item, IdResources.custom_dialog_list_item_textview, texts);
            listView.setAdapter(adapter);
            // A tap passes the row position to the listener and then dismisses the dialog; the
            // latest call's listener wins.
            listView.setOnItemClickListener(new ListItemClickListener(this, listener));
        }
    }

    public void setItemsRes(int arrayId, OnClickListener listener){
        setItems(ResourceHelper.getStringArray(arrayId), listener);
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener){
        // Empty text skips everything, including storing the listener, so no positive button
        // appears.
        if (!TextUtils.isEmpty(text)){
            ensureButtonRow();
            // The listener is stored before the button exists, so the click handler created below
            // finds it.
            setPositiveListener(listener);
            if (positiveButton == null){
                positiveButton = createButton(true);
                buttonRow.addView(positiveButton);
                buttonContainer.setVisibility(View.VISIBLE);
            }
            // The click handler calls positiveListener when the click happens and then dismisses
            // the dialog.
            positiveButton.setOnClickListener(new FirstButtonClickListener(this));
            // bringToFront moves the button to the end of the row's child list, so the positive
            // button is placed after the negative one whichever was added first.
            positiveButton.bringToFront();
            positiveButton.setText(text);
        }
    }

    public void setPositiveButtonRes(int textId, OnClickListener listener){
        setPositiveButton(ResourceHelper.getString(textId), listener);
    }

    public void setPositiveListener(OnClickListener listener){
        this.positiveListener = listener;
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener){
        // Empty text skips everything, including storing the listener.
        if (!TextUtils.isEmpty(text)){
            ensureButtonRow();
            setNegativeListener(listener);
            if (negativeButton == null){
                negativeButton = createButton(false);
                buttonRow.addView(negativeButton);
                buttonContainer.setVisibility(View.VISIBLE);
            }
            // The gap margin is added only if the positive button already exists.
            // CustomDialogBuilder.create sets the positive button first, so built dialogs with
            // both buttons get the gap; calling in the other order leaves no gap.
            if (positiveButton != null){
                ((ViewGroup.MarginLayoutParams)negativeButton.getLayoutParams()).leftMargin = ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_btn_space);
            }
            negativeButton.setOnClickListener(new SecondButtonClickListener(this));
            negativeButton.setText(text);
        }
    }

    public void setNegativeButtonRes(int textId, OnClickListener listener){
        setNegativeButton(ResourceHelper.getString(textId), listener);
    }

    public void setNegativeListener(OnClickListener listener){
        this.negativeListener = listener;
    }

    /**
     * Builds one button as a padded, centred text view with a pressed/unpressed background. Width
     * 0 with weight 1 makes all buttons in the row share its width equally, so two buttons get
     * half each.
     */
    private SpaTextView createButton(boolean isPositive){
        SpaTextView textView = new SpaTextView(getContext());

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_btn_text_size));
        // Only the positive button changes the text colour to the theme colour; the other keeps
        // this default.
        int textColor = ColorResources.custom_dialog_btn_positive_text_color;
        StateListDrawable stateDrawable = null;
        if (isPositive){
            textColor = ColorResources.custom_dialog_theme_color;
            stateDrawable = ResourceHelper.createStateDrawable(BadgeResDrawable.custom_negative_unpressed_bkg, BadgeResDrawable.custom_negative_pressed_bkg);
        }else{
            stateDrawable = ResourceHelper.createStateDrawable(BadgeResDrawable.custom_positive_unpressed_bkg, BadgeResDrawable.custom_positive_pressed_bkg);
        }

        textView.setTextColor(ResourceHelper.getColor(textColor));
        textView.setBackgroundDrawable(stateDrawable);
        textView.setGravity(Gravity.CENTER);
        int padding = ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_btn_y_padding);
        textView.setPadding(0, padding, 0, padding);
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        return textView;
    }

    /**
     * Creates the padded horizontal button row once. Both button setters call this, so either one
     * can come first.
     */
    private void ensureButtonRow(){
        if (buttonRow == null){
            buttonRow = new LinearLayout(getContext());
            int padding = ResourceHelper.getDimensionPixelSize(DimenResources.custom_dialog_padding);
            buttonRow.setPadding(padding, padding, padding, padding);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            buttonContainer.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

}
