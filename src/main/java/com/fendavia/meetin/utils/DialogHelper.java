/*
 * Builds Android dialogs, showing some of them directly. The public int-resource builders funnel
 * into buildDialog, where -1 marks a title, message, item list or button as absent; the String
 * builders go through buildDialogText, which builds with no title or message and then sets the
 * strings. logoutRequest and deleteAccountRequest are shared with the logout and delete-account
 * listener and callback classes: set when a request is sent and cleared on its outcome, they make
 * showLogoutDialog and showDeleteAccountDialog return null while a request is pending. The other
 * methods choose texts and attach this package's click listeners.
 */
package com.fendavia.meetin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.lorlerex.network.MessagePacket;
import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.ProgressDialog;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Meeting;
import com.fendavia.meetin.db.generated.RealStuff;
import com.fendavia.meetin.main.MainActivityManager;
import com.fendavia.meetin.ui.dialog.GuideDialog;
import com.fendavia.meetin.ui.dialog.PictureDialog;
import com.fendavia.meetin.ui.dialog.ProfileActionDialog;
import com.fendavia.meetin.ui.dialog.ProfileActionListener;
import com.fendavia.meetin.ui.dialog.RealAvatarDialog;
import com.fendavia.meetin.ui.widget.OnValueSelectedListener;

import app.share.ShareDialog;
import app.share.ShareManager;
import app.stats.StatsReporter;
import app.util2.ActionCallback;

public  class DialogHelper {
    /**
     * Non-null while a logout packet is in flight; written by LogoutClickListener and cleared by
     * LogoutCallback.
     */
    static MessagePacket logoutRequest = null;
    /**
     * Same guard for the delete-account request, written by DeleteAccountClickListener and cleared
     * by DeleteAccountCallback.
     */
    static MessagePacket deleteAccountRequest = null;

    /**
     * Returns an unshown progress dialog; a messageResId of -1 leaves the message unset.
     */
    public static ProgressDialog createCancelableDialog(Context context, int messageResId,
            DialogInterface.OnCancelListener cancelCallback) {
        ProgressDialog dialog = new ProgressDialog(context);
        if (messageResId != -1) {
            dialog.setProgressMessageRes(messageResId);
        }
        // A cancel listener makes the dialog cancelable; without one it can be closed neither with
        // Back nor by touching outside it.
        if (cancelCallback != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelCallback);
        } else {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    /**
     * Builds a one-button OK dialog with the connection-error message and shows it at once.
     */
    public static CustomDialog showConnectionErrorDialog(Context activity) {
        CustomDialog dialog = buildOkDialog(activity, R.string.note,
                R.string.dialog_msg_connection_error, null);
        dialog.show();
        return dialog;
    }

    /**
     * Only the OK button is added, because the negative text id is -1; listener handles its click.
     */
    public static CustomDialog buildOkDialog(Context context, int titleResId,
            int messageResId, DialogInterface.OnClickListener listener) {
        return buildDialogWithButtons(context, titleResId, messageResId, -1, R.string.ok, null,
                listener);
    }

    /**
     * String form of buildOkDialog; listener becomes the OK button's callback and no item list is
     * set.
     */
    public static CustomDialog buildOkDialogText(Context context, String titleResId,
            String messageResId, DialogInterface.OnClickListener listener) {
        return buildDialogText(context, titleResId, messageResId, -1, R.string.ok, -1, null, null,
                               listener, null);
    }

    /**
     * The button for negativeButtonTextResId gets a null callback; only the one for
     * positiveButtonTextResId runs posBtnCallback.
     */
    public static CustomDialog buildTwoButtonDialog(Context context,
            int titleResId, int messageResId, int negativeButtonTextResId,
            int positiveButtonTextResId,
            DialogInterface.OnClickListener posBtnCallback) {
        return buildDialogWithButtons(context, titleResId, messageResId,
                                      negativeButtonTextResId, positiveButtonTextResId, null, posBtnCallback);
    }

    /**
     * Form of buildTwoButtonDialog that takes the title and message as strings.
     */
    public static CustomDialog buildTwoButtonDialogText(Context context,
            String titleResId, String messageResId, int negativeButtonTextResId,
            int positiveButtonTextResId,
            DialogInterface.OnClickListener posBtnCallback) {
        return buildDialogText(context, titleResId, messageResId,
                               negativeButtonTextResId, positiveButtonTextResId, -1, null, null, posBtnCallback,
                               null);
    }

    /**
     * Like buildTwoButtonDialog, but each button gets its own callback.
     */
    public static CustomDialog buildDialogWithButtons(Context context,
            int titleResId, int messageResId, int negativeButtonTextResId,
            int positiveButtonTextResId,
            DialogInterface.OnClickListener negativeCallback,
            DialogInterface.OnClickListener positiveCallback) {
        return buildDialog(context, titleResId, messageResId,
                           negativeButtonTextResId, positiveButtonTextResId, -1, null,
                           negativeCallback, positiveCallback, null);
    }

    /**
     * String form of buildDialogWithButtons, used by the unmatched, blocked and update dialogs.
     */
    public static CustomDialog buildDialogWithButtonsText(Context context,
            String titleResId, String messageResId, int negativeButtonTextResId,
            int positiveButtonTextResId,
            DialogInterface.OnClickListener negativeCallback,
            DialogInterface.OnClickListener positiveCallback) {
        return buildDialogText(context, titleResId, messageResId,
                               negativeButtonTextResId, positiveButtonTextResId, -1, null,
                               negativeCallback, positiveCallback, null);
    }

    /**
     * Item list with no message and no buttons; listener receives the item clicks.
     */
    public static CustomDialog buildListDialog(Context context, int titleResId, String[] items,
            OnClickListener listener) {
        return buildDialog(context, titleResId, -1, -1, -1, -1, items, null, null, listener);
    }

    /**
     * Passes -1 for title and message so buildDialog sets neither, then sets the given strings
     * directly.
     */
    private static CustomDialog buildDialogText(Context context, String titleResId, String messageResId,
            int negativeButtonTextResId,
            int positiveButtonTextResId,
            int itemResId, String[] items,
            DialogInterface.OnClickListener negativeCallback,
            DialogInterface.OnClickListener positiveCallback,
            OnClickListener listener) {
        CustomDialog dialog = buildDialog(context, -1, -1,
                                          negativeButtonTextResId, positiveButtonTextResId, itemResId,
                                          items, negativeCallback, positiveCallback, listener);
        dialog.setTitle(titleResId);
        dialog.setMessage(messageResId);
        return dialog;
    }

    /**
     * Each optional part is skipped when its argument is -1, or when items is null, so callers
     * combine parts by passing -1 for the rest.
     */
    private static CustomDialog buildDialog(Context context,
            int titleResId, int messageResId,
            int negativeButtonTextResId,
            int positiveButtonTextResId,
            int itemResId, String[] items,
            DialogInterface.OnClickListener negativeCallback,
            DialogInterface.OnClickListener positiveCallback,
            OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        if (-1 != titleResId)
            dialog.setTitle(titleResId);
        if (-1 != messageResId)
            dialog.setMessageRes(messageResId);
        // An item resource id takes priority; the items array is used only when itemResId is -1,
        // and listener serves either list.
        if (-1 != itemResId) {
            dialog.setItemsRes(itemResId, listener);
        } else if (items != null) {
            dialog.setItems(items, listener);
        }
        // Each button is added only if its text id is not -1, together with its callback, which
        // may be null.
        if (-1 != negativeButtonTextResId)
            dialog.setPositiveButtonRes(negativeButtonTextResId, negativeCallback);
        if (-1 != positiveButtonTextResId)
            dialog.setNegativeButtonRes(positiveButtonTextResId, positiveCallback);
        return dialog;
    }

    /**
     * Builds on the current activity from MainActivityManager rather than on a caller's context;
     * the dialog is not shown here.
     */
    public static PictureDialog createChatDialog(OnValueSelectedListener listener,boolean contact) {
        PictureDialog pictureDialog = new PictureDialog(MainActivityManager.getInstance().getCurrentActivity(), listener,true,contact);
        return pictureDialog;
    }

    /**
     * Fills both placeholders of the message with name, and the OK button runs callback; the
     * dialog is returned without being shown.
     */
    public static Dialog showUnmatchedDialog(Context context, String name,
            OnClickListener callback) {
        Dialog dialog = buildDialogWithButtonsText(context, context
                .getResources().getString(R.string.note), context
                .getResources().getString(R.string.unmatched_dialog_msg, name,
                        name), -1, R.string.ok, null, callback);
        return dialog;
    }

    /**
     * Same shape as showUnmatchedDialog with the blocked message; also not shown here.
     */
    public static Dialog showBlockedDialog(Context context, String name,
            OnClickListener callback) {
        Dialog dialog = buildDialogWithButtonsText(context, context
                .getResources().getString(R.string.note), context
                .getResources().getString(R.string.blocked_dialog_msg, name,
                                          name), -1, R.string.ok, null, callback);
        return dialog;
    }

    /**
     * Cancel and update buttons, where update opens linkUrl through OpenLinkClickListener; not
     * shown here.
     */
    public static Dialog showUpdateDialog(Activity activity,
            String title, String message, String linkUrl) {
        Dialog dialog = buildDialogWithButtonsText(
                activity,
                title,
                message,
                R.string.cancel,
                R.string.update,
                null,
                new OpenLinkClickListener(activity, linkUrl)
        );
        return dialog;
    }

    /**
     * Returns null instead of a dialog while an earlier delete request is pending, so callers must
     * handle null.
     */
    public static Dialog showDeleteAccountDialog(Context context,
            final ActionCallback actionCallback) {
        if (deleteAccountRequest != null)
            return null;
        // Confirming sends the request through DeleteAccountClickListener; actionCallback, which
        // may be null, later learns the outcome.
        Dialog dialog = DialogHelper.buildTwoButtonDialog(
                context,
                R.string.warning,
                R.string.setting_delete_account_dialog,
                R.string.cancel,
                R.string.setting_delete_account,
                new DeleteAccountClickListener(actionCallback)
        );
        dialog.show();
        return dialog;
    }

    /**
     * Same pending-request guard as showDeleteAccountDialog, using logoutRequest.
     */
    public static Dialog showLogoutDialog(Context context) {
        if (logoutRequest != null)
            return null;
        Dialog dialog =  DialogHelper.buildDialogWithButtons(
                context,
                R.string.note,
                R.string.setting_log_out_dialog,
                R.string.cancel,
                R.string.ok,
                null,
                new LogoutClickListener()
        );
        dialog.show();
        return dialog;

    }

    /**
     * Returns an unshown RealAvatarDialog that wraps text and callback.
     */
    public static Dialog createTextDialog(Context context, String text,
            BooleanCallback callback) {
        return new RealAvatarDialog(context, text, callback);
    }

    /**
     * Returns an unshown GuideDialog that reports to callback.
     */
    public static Dialog createCallbackDialog(Context context,
            BooleanCallback callback) {
        return new GuideDialog(context, callback);
    }

    /**
     * Shows a cancel/OK prompt whose OK starts the permission request and contact upload chain in
     * UploadContactsClickListener.
     */
    public static void showUploadContactsDialog(Context context) {
        CustomDialog dialog = buildTwoButtonDialog(
                context,
                R.string.dialog_upload_contacts_title,
                R.string.dialog_upload_contacts_msg,
                R.string.cancel,
                R.string.ok,
                new UploadContactsClickListener()
        );
        dialog.show();
    }

    /**
     * Returns an unshown ProfileActionDialog for the given uin.
     */
    public static ProfileActionDialog createSelectDialog(Context context, String uin,
            ProfileActionListener listener) {
        return new ProfileActionDialog(context, uin, listener);
    }

    /**
     * Reports stats event 10200 on every call, then shows an untitled dialog whose enjoy_dialog_no
     * button opens the feedback dialog and whose enjoy_dialog_ok button opens the rate prompt.
     */
    public static void showEnjoyDialog(Activity activity) {
        StatsReporter.reportEvent(10200);
        Dialog dialog = buildDialogWithButtons(
                activity,
                -1,
                R.string.enjoy_dialog_content,
                R.string.enjoy_dialog_no,
                R.string.enjoy_dialog_ok,
                new FeedbackPromptClickListener(activity),
                new RatePromptClickListener(activity)
        );
        dialog.show();
    }

    /**
     * Untitled dialog whose enjoy_feedback_ok button opens the support chat through
     * SupportChatClickListener; also reached from the enjoy dialog.
     */
    public static void showFeedbackDialog(Context context) {
        CustomDialog dialog = buildTwoButtonDialog(
                context,
                -1,
                R.string.enjoy_feedback_msg,
                R.string.cancel,
                R.string.enjoy_feedback_ok,
                new SupportChatClickListener()
        );
        dialog.show();
    }

    /**
     * These three chooser methods only delegate to ShareManager and differ in what is shared: a
     * Meeting, a RealStuff or an id.
     */
    public static ShareDialog showGroupChooser(Context context, Meeting meeting,
            BooleanCallback callback) {
        return ShareManager.getInstance().createShareDialog(context, meeting, callback);
    }

    public static ShareDialog showChatChooser(Context context, RealStuff realStuff,
            BooleanCallback callback) {
        return ShareManager.getInstance().createShareDialog(context, realStuff, callback);
    }

    public static ShareDialog showChatChooserById(Context context, String uid,
            BooleanCallback callback) {
        return ShareManager.getInstance().createShareDialog(context, uid, callback);
    }

    /**
     * OK runs CustomerServiceClickListener with this context, which must be an Activity for the
     * dial path.
     */
    public static void showCustomerServiceDialog(Context context) {
        CustomDialog dialog = buildTwoButtonDialog(
                context,
                R.string.customer_service_tip,
                R.string.ring_up_customer_service,
                R.string.cancel,
                R.string.ok,
                new CustomerServiceClickListener(context)
        );
        dialog.show();
    }

    /**
     * Cancel and OK buttons with a string title and message; listener handles OK.
     */
    public static CustomDialog buildCancelOkDialogText(Context context,
                                                       String titleResId, String messageResId, DialogInterface.OnClickListener listener) {
        return DialogHelper.buildTwoButtonDialogText(context, titleResId, messageResId, R.string.cancel, R.string.ok, listener);
    }
}
