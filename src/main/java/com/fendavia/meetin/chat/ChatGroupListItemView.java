/*
 * Renders one row of the chat group list from a Group: avatar with badge, peer name, company and
 * position, time, and a draft or last-message line. initViews must run before any view field is
 * used, so setGroup calls it first. When the peer's profile is not cached, the row asks
 * ContactManager for it through ChatGroupItemBinder. The request is kept so that detaching the row
 * from the window can finish it.
 */
package com.fendavia.meetin.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.ResourceHelper;
import app.util2.ViewUtils;
import com.lorlerex.network.MessagePacket;
import com.lorlerex.network.NetworkManager;
import com.libs.emoji.EmojiconTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.db.generated.Group;
import com.fendavia.meetin.profile.Profile;
import com.fendavia.meetin.profile.ProfileManager;
import com.fendavia.meetin.ui.badge.AvatarView;
import com.fendavia.meetin.utils.FormatUtils;

public class ChatGroupListItemView extends RelativeLayout {

    private AvatarView avatarView = null;
    private TextView nameView = null;
    private View namePositionLine = null;
    private TextView positionView = null;
    private EmojiconTextView infoView = null;
    private TextView dateView = null;
    /**
     * Guards initViews so layout params and child lookups happen once per view, even though
     * setGroup runs on every bind.
     */
    private boolean initialized = false;

    /**
     * Holds the profile request from the latest bind that found no cached profile;
     * onDetachedFromWindow finishes it.
     */
    private MessagePacket pendingRequest = null;

    Group group;

    public ChatGroupListItemView(Context context) {
        super(context);
    }

    public ChatGroupListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatGroupListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up the children by id, so it only works after the row's layout has been inflated into
     * this view.
     */
    public void initViews() {
        if (!initialized) {
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ResourceHelper.getDimensionPixelSize(R.dimen.chat_group_item_height)));

            setBackgroundResource(R.drawable.chat_group_item_selector_bkg);

            avatarView = (AvatarView) findViewById(R.id.chat_group_item_head);
            nameView = (TextView) findViewById(R.id.chat_group_item_name_textview);
            namePositionLine = findViewById(R.id.chat_group_item_name_position_line);
            positionView = (TextView) findViewById(R.id.chat_group_item_position_textview);
            infoView = (EmojiconTextView) findViewById(R.id.chat_group_item_info_textview);
            dateView = (TextView) findViewById(R.id.message_group_date_textview);

            initialized = true;
        }
    }

    public void setGroup(Group group) {
        initViews();

        // A null group leaves the views showing whatever the previous bind set.
        if (group == null) {
            return;
        }

        this.group = group;
        final String uin = this.group.getPeerUin();
        Profile profile = ProfileManager.getInstance().loadProfile(uin);
        // A member count of exactly 1 forces a badge of 1. Otherwise the group's status is used as
        // the badge number, for example a member count of 3 with status 5 shows 5.
        if ((this.group.getMemberCount() != null) && this.group.getMemberCount().equals(1)) {
            avatarView.setBadgeNumber(1);
        } else {
            avatarView.setBadgeNumber(this.group.getStatus());
        }

        if (profile == null) {
            nameView.setText("");
            avatarView.loadImageSized(null, null);

            // Until the profile arrives, the name is blank and the avatar is loaded with no URL.
            pendingRequest = ContactManager.getInstance().requestProfile(uin, new ChatGroupItemBinder(this));
        } else {
            nameView.setText(profile.name);
            avatarView.loadImageSized(profile.avatarUrl, null);
        }

        // With no profile, extra is null, so the position text is cleared and the separator line
        // is hidden below.
        String extra = profile == null ? null
                : FormatUtils.joinNonEmpty(" ", new String[]{profile.company, profile.position});
        // INVISIBLE rather than GONE keeps the line's space in the layout, so nothing in the row
        // shifts.
        namePositionLine.setVisibility(TextUtils.isEmpty(extra) ? View.INVISIBLE : View.VISIBLE);
        positionView.setText(extra);
        // The group's id is passed as the time value for the date label, and the new-match hint
        // below formats the same id as a month.
        dateView.setText(FormatUtils.formatConversationTime(this.group.getId().longValue()));

        // A non-empty notice is shown with the draft prefix highlighted. This branch clears the
        // compound drawables.
        if (!TextUtils.isEmpty(this.group.getNotice())) {
            infoView.setCompoundDrawables(null, null, null, null);
            String draft = ResourceHelper.getString(R.string.chat_group_draft);
            ViewUtils.highlightText(infoView, draft + this.group.getNotice(), draft, ResourceHelper.getColor(R.color.chat_group_draft_color));
        } else {
            // The last message is fetched only to decide whether the send-failure icon is shown.
            Conversation lastMessage = ChatManager.getInstance().getLastMessage(this.group);

            // An empty icon string falls back to a new-match hint. Otherwise the icon string
            // itself is the displayed text.
            if (TextUtils.isEmpty(this.group.getIcon())) {
                String hint = ResourceHelper.getFormattedString(R.string.chat_group_new_match_title_prefix,
                        new Object[]{FormatUtils.formatMonth(this.group.getId().longValue())});
                infoView.setText(hint);
            } else {
                infoView.setText(this.group.getIcon());
            }

            // Send status 2 puts the failure drawable on the left of the info text. Any other
            // status, or no message at all, clears the drawables, so a reused row loses an earlier
            // icon.
            if (lastMessage != null && Integer.valueOf(2).equals(lastMessage.getSendStatus())) {
                Drawable drawable = ResourceHelper.getDrawable(R.drawable.chat_group_item_send_fail_icon);
                ViewUtils.setCompoundDrawables(infoView, drawable, null, null, null);
            } else {
                infoView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    public Group getGroup() {
        return group;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Finishing the request on detach prevents the profile callback from arriving for a row
        // that is no longer shown.
        if (pendingRequest != null) {
            NetworkManager.getInstance().finishRequest(pendingRequest);
        }
        super.onDetachedFromWindow();
    }
}
