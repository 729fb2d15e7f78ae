/*
 * A list row showing a contact's name, a line of company and position, and an avatar. bind fills
 * it from the profile ProfileManager already holds. If there is none, bind blanks the row and asks
 * ContactManager for the profile, and ContactLikeBindCallback calls bind again when the result
 * arrives. The handle of that request is kept so it can be finished on the next bind or on detach.
 */
package com.fendavia.meetin.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import app.base.ResourceHelper;
import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Contact;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.profile.ProfileManager;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.utils.FormatUtils;

public class ContactLikeListItemView extends RelativeLayout {

	/**
	 * Guards the one-time child view lookup; bind calls initViews first, so the three view fields
	 * are set before use.
	 */
	private boolean inflated = false;

	private AvatarView avatarView = null;
	private SpaTextView nameView = null;
	private SpaTextView infoView = null;

	Contact contact;

	private MessagePacket requestHandle = null;

	public ContactLikeListItemView(Context context) {
		super(context);
	}

	public ContactLikeListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContactLikeListItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initViews() {
		if (!this.inflated) {

			// Row height comes from the chat group item dimension; the background set here is
			// overridden by bind for non-null contacts.
			this.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, ResourceHelper
							.getDimensionPixelSize(R.dimen.chat_group_item_height)));
			this.setBackgroundResource(R.drawable.chat_group_item_selector_bkg);

			avatarView = (AvatarView) findViewById(R.id.contact_like_list_item_avatar);
			nameView = (SpaTextView) findViewById(R.id.contact_like_list_item_name_textview);
			infoView = (SpaTextView) findViewById(R.id.contact_like_list_item_info_textview);
			inflated = true;
		}
	}

	public void bind(int position, Contact contact) {
		initViews();
		// A null contact leaves the row showing whatever it displayed before.
		if (contact != null) {
			// Ends the request left by a previous bind before requestHandle may be replaced, so at
			// most one tracked request exists per row.
			if (requestHandle != null)
				NetworkManager.getInstance().finishRequest(requestHandle);
			// Alternates backgrounds by position: position 4 gets the even selector and position 3
			// gets the chat group selector.
			this.setBackgroundResource((position % 2 == 0) ? R.drawable.contact_like_list_item_selector_bkg_even
					: R.drawable.chat_group_item_selector_bkg);
			this.contact = contact;
			String uin = this.contact.getUin();
			Profile profile = ProfileManager.getInstance().loadProfile(uin);
			// With no profile yet, the row is cleared rather than left showing a recycled
			// contact's name. The callback's later bind looks the profile up again.
			if (profile == null) {
				nameView.setText("");
				infoView.setText("");
				avatarView.loadImageSized(null, null);
				requestHandle = ContactManager.getInstance().requestProfile(
						uin,
						new ContactLikeBindCallback(this, position));
			} else {
				nameView.setText(profile.name);
				infoView.setText(FormatUtils
						.joinNonEmpty(" ", new String[] { profile.company,
								profile.position }));
				avatarView.loadImageSized(profile.avatarUrl, null);
			}
		}
	}

	public Contact getContact() {
		return contact;
	}

	@Override
	protected void onDetachedFromWindow() {
		// A detached row ends its outstanding profile request before the normal detach handling.
		if (requestHandle != null)
			NetworkManager.getInstance().finishRequest(requestHandle);
		super.onDetachedFromWindow();
	}
}
