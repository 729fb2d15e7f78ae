/*
 * Collects dialog contents in plain fields and applies them to a new CustomDialog in create().
 * Each setter stores its value and returns the builder for chaining, and no views are touched
 * until create. Values that were never set stay null, and CustomDialog ignores null or empty
 * input, so the matching parts of the dialog stay hidden.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class CustomDialogBuilder {

    private CharSequence title = null, message = null, positiveText = null, negativeText = null;
    private String[] items = null;
    private DialogInterface.OnClickListener itemsListener = null;
    private DialogInterface.OnClickListener positiveListener = null, negativeListener = null;
    private View contentView = null;
    private Context context = null;

    public CustomDialogBuilder(Context context){
        this.context = context;
    }

    public CustomDialogBuilder setTitle(CharSequence title){
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setTitleRes(int titleId){
        // Resource ids are resolved through the builder's context when the setter is called, not
        // later in create.
        return setTitle(context.getResources().getString(titleId));
    }

    public CustomDialogBuilder setMessage(CharSequence message){
        this.message = message;
        return this;
    }

    public CustomDialogBuilder setMessageRes(int messageId){
        return setMessage(context.getResources().getString(messageId));
    }

    public CustomDialogBuilder setNegativeButtonRes(int textId, DialogInterface.OnClickListener listener){
        return setNegativeButton(context.getResources().getString(textId), listener);
    }
    public CustomDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener){
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener){
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Each call builds a separate dialog. The positive button is applied before the negative one,
     * so a dialog with both buttons gets the spacing margin on the negative button.
     */
    public CustomDialog create(){
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setItems(items, itemsListener);
        dialog.setCustomView(contentView);
        dialog.setPositiveButton(positiveText, positiveListener);
        dialog.setNegativeButton(negativeText, negativeListener);
        return dialog;
    }
}
