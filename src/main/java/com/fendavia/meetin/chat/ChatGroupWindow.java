/*
 * A tab page that lists chat groups and reacts to group, avatar and contact-button clicks.
 * createContentView builds the list and adapter once. It also registers the page with the chat,
 * contact and badge managers, and markFinished undoes those registrations. The list reloads when
 * the tab regains focus, when the page is entered, and on refresh or match updates while
 * canGoBack() is true. A group click picks between an unmatched dialog, a blocked dialog or page
 * 34, depending on the local contact's status.
 */
package com.fendavia.meetin.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.base.ResourceHelper;
import app.model.Bundle2;
import app.stats.StatsReporter;
import com.fendavia.meetin.R;
import com.fendavia.meetin.contact.ContactListener;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.db.generated.Contact;
import com.fendavia.meetin.db.generated.Group;
import com.fendavia.meetin.main.BadgeListener;
import com.fendavia.meetin.main.BadgeManager;
import com.fendavia.meetin.main.window.BasePage;
import com.fendavia.meetin.main.window.BaseTabPage;
import com.fendavia.meetin.main.window.NotificationNavigator;
import com.fendavia.meetin.main.window.PageContainer;
import com.fendavia.meetin.main.window.PageParam;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.ui.titlebar.TitleBarButton;
import com.fendavia.meetin.ui.titlebar.TitleBarLayout;
import com.fendavia.meetin.utils.DialogHelper;
import user.UserManager;

public class ChatGroupWindow extends BaseTabPage implements ChatUpdateListener,
		ChatGroupItemListener, ContactListener, BadgeListener {

	ChatGroupListAdapter adapter;

	/**
	 * Holds the most recently shown dialog so markFinished can dismiss it; each new dialog
	 * replaces the reference, so only the latest one is tracked.
	 */
	Dialog dialog = null;

	private TitleBarLayout titleBar;

	public ChatGroupWindow(PageContainer pageContainer) {
		super(pageContainer, R.drawable.tab_chat_icon, false);

		pageId.pageType = 13;

		pageParam = PageParam.createWithTitle(0,
				ResourceHelper.getString(R.string.group_title),
				6);
		pageParam.state = 0;
	}

	@Override
	protected ViewGroup createContentView() {
		// titleBar doubles as a built-once marker: list, adapter and listener registration run
		// only on the first call, and later calls return the same view.
		if (this.titleBar == null) {
			ListView listView = new ListView(this.context);
			this.adapter = new ChatGroupListAdapter(getContext());
			this.adapter.setOnGroupActionListener(this);
			listView.setAdapter(this.adapter);
			listView.setStackFromBottom(false);
			listView.setDivider(null);

			this.titleBar = new TitleBarLayout(getContext(), this.pageParam,
					listView);

			this.titleBar.getTitleBarView().setOnTitleBarClickListener(
					this);

			this.titleBar.setBackgroundResource(R.color.window_background);
			// These three registrations are paired with the removals in markFinished; without
			// those removals the managers would keep calling into a finished page.
			ChatManager.getInstance().addListener(this);
			ContactManager.getInstance().addListener(this);
			BadgeManager.getInstance().addListener(this);
		}

		return this.titleBar;
	}

	@Override
	public void onLoadContent() {
		setTabGesture(true);
	}

	@Override
	public void markFinished() {
		super.markFinished();

		ChatManager.getInstance().removeListener(this);
		ContactManager.getInstance().removeListener(this);
		BadgeManager.getInstance().removeListener(this);

		// titleBar and adapter are null if the content view was never created, so both are checked
		// before use.
		if (this.titleBar != null)
			this.titleBar.resetTitleBar();

		if (this.adapter != null)
			this.adapter.clearListener();

		if (this.dialog != null)
			this.dialog.dismiss();
	}

	@Override
	public void onRegainTabFocus() {
		super.onRegainTabFocus();

		setTabBarTopLineVisible(true);

		refreshList();
	}

	@Override
	public void onEnterWithArgs(BasePage fromPage, Bundle args) {
		super.onEnterWithArgs(fromPage, args);
		refreshList();
	}

	@Override
	public void refresh() {
		// The list reloads only while canGoBack() returns true; otherwise the call does nothing.
		if (canGoBack())
			refreshList();
	}

	@Override
	public void onMatchUpdated(String uin, Bundle2 counters) {
		if (canGoBack())
			refreshList();
	}

	/**
	 * Removed matches are ignored here; only updates trigger a reload.
	 */
	@Override
	public void onMatchRemoved(String uin, Bundle2 counters) {
	}

	@Override
	public void onCountChanged(int badgeId, int count) {
		// Only badge id 3 drives this tab's badge; getTabView reads the same id.
		if (badgeId == 3) {
			setBadgeNumber(count);
		}
	}

	@Override
	public View getTabView() {
		View view = super.getTabView();
		// Seeds the badge with the current count, since onCountChanged only reports later changes.
		setBadgeNumber(BadgeManager.getInstance().getCount(3));
		return view;
	}

	@Override
	public void onGroupItemClick(final Group group) {
		// The group name is used as a contact uin (showGroupOptions does the same). Status11 shows
		// the unmatched dialog and status20 the blocked dialog. A missing contact, or one with
		// neither status, opens page 34 with the group under BUNDLE_KEY_GROUP.
		final Contact localContact = app.dao.ContactManager.getInstance().findContact(
				group.getName());
		if ((localContact != null) && (localContact.isStatus11())) {
			showGroupOptions(group, localContact, true);
		} else if ((localContact != null) && (localContact.isStatus20())) {
			showGroupOptions(group, localContact, false);
		} else {
			NotificationNavigator.createPage(34, "BUNDLE_KEY_GROUP", group);
		}
	}

	@Override
	public void onGroupItemAvatarClick(Group group) {
		showChatDialog(group.getName());
	}

	@Override
	public boolean onContactClick(TitleBarButton v) {
		StatsReporter.reportClick(20021);
		NotificationNavigator.createPage(49);
		return true;
	}

	private void showChatDialog(final String uin) {
		// No dialog is shown for a null uin or for a uin that UserManager.isSameUin matches
		// against "100000".
		if ((uin != null) && (!UserManager.isSameUin(uin, "100000"))) {
			this.dialog = DialogHelper.createSelectDialog(getContext(), uin,
					new ChatDialogListener(this));
			this.dialog.show();
		}
	}

	private void showGroupOptions(final Group group, Contact contact,
			final boolean paramBoolean) {
		// If the contact has no loadable profile, no dialog appears and the click has no visible
		// effect.
		Profile profile = contact.loadProfile(false);
		if (profile != null) {
			String uin = group.getName();
			DeleteConversationClickListener clickListener = new DeleteConversationClickListener(
					this, uin);

			// true comes from the status11 branch of onGroupItemClick and false from the status20
			// branch; both dialogs share the same delete-conversation listener for this uin.
			if (paramBoolean)
				this.dialog = DialogHelper.showUnmatchedDialog(getContext(),
						profile.name, clickListener);
			else {
				this.dialog = DialogHelper.showBlockedDialog(getContext(),
						profile.name, clickListener);
			}
			this.dialog.show();
		}
	}

	@Override
	public void reloadContent() {
		setWindowState((byte) 0);
	}

	public void refreshList() {
		// adapter is null until createContentView has run, so calls made earlier are skipped.
		if (this.adapter != null) {
			this.adapter.reloadGroups(true);
		}
	}
}
