/*
 * Shows a list menu of actions for one contact, identified by uin. show rebuilds the list on each
 * call: the profile entry unless hidden, unmatch only for a liked contact, then block, report and
 * cancel. A click is matched by its label text. Unmatch and block each open a confirm dialog whose
 * listener reads uin and listener from this object, and report acts at once.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.lorlerex.ui.CustomDialog;
import com.fendavia.meetin.R;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.profile.ProfileManager;
import com.fendavia.meetin.utils.DialogHelper;

import java.util.ArrayList;

import app.base.ResourceHelper;

public class ProfileActionDialog extends CustomDialog implements
		DialogInterface.OnClickListener {

	/**
	 * uin and listener are package-visible so that UnmatchClickListener and BlockClickListener can
	 * read them.
	 */
	final String uin;
	
	private boolean profileItemHidden = false;

	final ProfileActionListener listener;

	private final ArrayList<String> items;

	private final String profileLabel = ResourceHelper
			.getString(R.string.profile);
	private final String unmatchLabel = ResourceHelper
			.getString(R.string.profile_unmatch);
	private final String reportLabel = ResourceHelper
			.getString(R.string.report);

	private final String blockLabel = ResourceHelper
			.getString(R.string.profile_add_to_blacklist);
	
	private final String cancelLabel = ResourceHelper
			.getString(R.string.cancel);

	public ProfileActionDialog(Context context, String uin,
			ProfileActionListener listener) {
		super(context);
		this.uin = uin;
		this.listener = listener;
		this.items = new ArrayList<String>();
	}
	
	/**
	 * This is the only setter for profileItemHidden, and once set the profile entry is left out of
	 * every later show.
	 */
	public void initViews(){		
		this.profileItemHidden=true;
	}

	@Override
	public void show() {
		this.items.clear();
		if (!this.profileItemHidden) {
			this.items.add(this.profileLabel);
		}
		// With the profile entry hidden and the contact not liked, the list is [block, report,
		// cancel], so a click at index 0 means block.
		if (ContactManager.getInstance().isLiked(this.uin)) {
			this.items.add(this.unmatchLabel);
		}
		this.items.add(this.blockLabel);

		this.items.add(this.reportLabel);
		this.items.add(this.cancelLabel);
		String[] cs = new String[this.items.size()];
		this.items.toArray(cs);
		this.setItems(cs, this);

		super.show();
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The position is turned back into its label because optional entries shift the indices.
		// Cancel has no branch here, so clicking it does nothing.
		String item = this.items.get(which);

		if (item.equals(this.profileLabel)) {
			this.openProfile();
		} else if (item.equals(this.unmatchLabel)) {
			this.confirmUnmatch();
		} else if (item.equals(this.reportLabel)) {
			this.ensureButtonRow();
		}else if(item.equals(this.blockLabel)){
			this.confirmBlock();
		}

	}


	private void openProfile() {
		// The meaning of page number 20 is not explained here, and the uin is passed under the
		// BUNDLE_KEY_UIN key.
		NotificationNavigator.createPage(20, 
				"BUNDLE_KEY_UIN",this.uin);
	}

	/**
	 * Sends the report, then forwards it to the listener.
	 */
	public void ensureButtonRow() {
		// The call passes the fixed values 3 and 103. onReport runs as soon as the call returns.
		ContactManager.getInstance().updateFavorite(this.uin, null, null, 3, 103, null, null);
		if (this.listener != null) {
			this.listener.onReport(this.uin);
		}
	}

	public void confirmUnmatch() {

		Profile profile = ProfileManager.getInstance().loadProfile(this.uin);
		// If no profile is loaded, the method returns without showing any confirm dialog.
		if (profile == null) {
			return;
		}
		
		CustomDialog dialog =DialogHelper.buildDialogWithButtonsText(
				this.getContext(),
				ResourceHelper
						.getString(R.string.profile_op_unmatch_dialog_title),
				ResourceHelper.getFormattedString(
						R.string.profile_op_unmatch_dialog_msg, new Object[] { profile.name,
						profile.name }),
				R.string.cancel,
				R.string.ok,
				null,
				new UnmatchClickListener(this) );
		dialog.show();
	}

	private void confirmBlock() {
		Profile profile = ProfileManager.getInstance().loadProfile(this.uin);
		if (profile == null) {
			return;
		}
		CustomDialog dialog = DialogHelper.buildDialogWithButtonsText(
				this.getContext(),
				ResourceHelper.getFormattedString(
						R.string.profile_op_add_to_blocklist_dialog_title,
						new Object[] { profile.name }),
				ResourceHelper.getFormattedString(
						R.string.profile_op_add_to_blocklist_dialog_msg,
						new Object[] { profile.name }),
				R.string.cancel,
				R.string.profile_op_add_to_blocklist_dialog_ok,
				null,
				new BlockClickListener(this));

		dialog.show();

	}
}
