/*
 * Backs the chat group list with a snapshot of ChatManager's groups, optionally followed by one
 * guide row at the end. Positions below the group count map to group rows, and the position equal
 * to that count is the guide, which exists only while showGuide is set. Group rows route clicks
 * and long clicks back to the adapter, which forwards the row's group to the ChatGroupItemListener
 * if one is set. Closing the guide clears the flag, persists it and reloads.
 */
package com.fendavia.meetin.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Group;

import app.storage.UserSettings;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupListAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

    ///////////////////////////////////////////////////////////////////////////
    //                                                              Variables
    ///////////////////////////////////////////////////////////////////////////
    protected Context context;
    /**
     * Never null after the constructor: loadGroups creates the list once and then refills it in
     * place.
     */
    protected List<Group> messages;
    /**
     * Read from user settings at construction; when true, getCount adds one row for the guide.
     */
    boolean showGuide = false;
    private ChatGroupItemListener listener = null;


    /**
     * 会话列表adapter，末尾可附加一个引导项.
     *
     * @param p_context context
     */
    public ChatGroupListAdapter(Context p_context) {
        this.context = p_context;
        loadGroups();
        showGuide = UserSettings.getInstance().needShowGroupGuide();
    }

    public void loadGroups() {
        Logger.info("");
        List<Group> newList = ChatManager.getInstance().getGroups();
        if (this.messages == null) {
            this.messages = new ArrayList<Group>();
        } else {
            this.messages.clear();
        }
        // A null result from ChatManager leaves the list empty rather than failing.
        if (newList != null) {
            this.messages.addAll(newList);
        }

    }

    public void reloadGroups(boolean update) {
        loadGroups();
        // With false the data is replaced, but the list view is not told to redraw.
        if (update) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int size = this.messages.size();
        // Example: 3 groups with the guide shown gives 4 rows, the last at position 3.
        return (showGuide ? size + 1 : size);

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the guide row at position messages.size(); that position is only requested
        // when showGuide makes getCount include it.
        return position == messages.size() ? 1 : 0;
    }

    @Override
    public Object getItem(int p_position) {
        return getGroupAt(p_position);
    }

    public Group getGroupAt(int position) {
        // Returns null for the guide position, so callers must not treat getItem as always
        // returning a group.
        return (position == messages.size()) ? null : messages.get(position);
    }


    @Override
    public long getItemId(int p_position) {
        return p_position;
    }

    @Override
    public View getView(int p_position, View p_convertView, ViewGroup p_parent) {
        int itemViewType = getItemViewType(p_position);
        View result = p_convertView;
        if (itemViewType == 0) {
            ChatGroupListItemView item = null;
            // A recycled view is reused only if it is a group row; anything else gets a freshly
            // inflated row that has the adapter as its click handlers.
            if (p_convertView instanceof ChatGroupListItemView) {
                item = (ChatGroupListItemView) p_convertView;
                result = item;
            } else {
                item = (ChatGroupListItemView) View.inflate(context, R.layout.chat_group_list_item, null);
                item.setOnClickListener(this);
                item.setOnLongClickListener(this);
                result = item;
            }
            item.setGroup(getGroupAt(p_position));
        } else {
            if (p_convertView instanceof ChatGroupGuideItem) {
                result = (ChatGroupGuideItem) p_convertView;
            } else {
                ChatGroupGuideItem item = new ChatGroupGuideItem(context);
                // Only a newly created guide gets the close handler; a recycled guide view keeps
                // the one it was given when built.
                item.setOnCloseGuideItemListener(new ChatGroupGuideCloseHandler(this));
                result = item;
            }
        }
        return result;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int p_position) {
        return true;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * 设置OnGroupActionListener.
     *
     * @param acionListener 设置OnGroupActionListener.
     */
    public void setOnGroupActionListener(ChatGroupItemListener acionListener) {
        this.listener = acionListener;
    }


    @Override
    public void onClick(View p_v) {
        if (listener != null) {
            // The cast holds because only inflated group rows get the adapter as their click
            // listener.
            ChatGroupListItemView groupItem = (ChatGroupListItemView) p_v;
            listener.onGroupItemClick(groupItem.getGroup());
        }
    }

    @Override
    public boolean onLongClick(View p_v) {
        boolean result = false;
        if (listener != null) {
            ChatGroupListItemView groupItem = (ChatGroupListItemView) p_v;
            listener.onGroupItemAvatarClick(groupItem.getGroup());
            // Consumes the long click only when a listener handled it, so without one the normal
            // click can still fire.
            result = true;
        }
        return result;
    }


}
