package com.fendavia.meetin.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.dao.ConversationManager;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.db.generated.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a growing, paged window of a group's conversations for a list view, with older pages added
 * in front. Each row's view type comes from its read state and whether it is the peer's contact.
 * getView reuses a recycled view when it has the right class, binds the message, and attaches the
 * shared item listener.
 */
public class ChatMessageAdapter extends BaseAdapter {

	private static final int TYPE_OTHER_MESSAGE = 0;
	private static final int TYPE_MY_MESSAGE = 1;

	private static final int TYPE_ALREADY_READ_MESSAGE = 2;
	private static final int TYPE_SYS_MESSAGE = 3;
	/**
	 * Its length, 4, is what getViewTypeCount reports, so every type value returned by
	 * getItemViewType must stay below 4.
	 */
	private static final int[] VIEW_TYPES;
	static {
		VIEW_TYPES = new int[]{
				TYPE_OTHER_MESSAGE,
				TYPE_MY_MESSAGE,
				TYPE_ALREADY_READ_MESSAGE,
				TYPE_SYS_MESSAGE,
		};
	}

	protected Context context;
	private Group group = null;

	/**
	 * Older pages are inserted at index 0, so the first element's seq anchors the next page to
	 * load.
	 */
	protected final ArrayList<Conversation> messages = new ArrayList<Conversation>();

	@Override
	public Object getItem(int i) {
		return this.getMessage(i);
	}


	private ChatItemActionListener itemClickListener = null;

	public ChatMessageAdapter(Context context, Group group) {
		this.context = context;
		this.group = group;
		// The first page of 20 is loaded as soon as the adapter is built.
		loadMore( true);
	}


	public int refresh(boolean notify) {
		// Reloads at least 20, or as many as are shown now. For example, 35 loaded messages reload
		// 35, and 12 reload 20.
		int loadCount = 20;
		int size = messages.size();
		if (size >= loadCount) {
			loadCount = size;
		}

		messages.clear();
		return loadMessages( loadCount, notify);
	}

	public int loadMore(boolean notify) {
		return loadMessages( 20, notify);
	}

	public int loadMessages( int count, boolean notify) {
		// A seq of -1 when the list is empty asks for the newest page.
		long seq = messages.isEmpty() ? -1 : messages.get(0).getSeq();
		List<Conversation> list = ConversationManager.getInstance().getConversations(group.getGroupId(), seq, count);
		if (list != null && !list.isEmpty()) {
			messages.addAll(0, list);
			// Returns how many messages were added, or 0 for a null or empty result, so callers
			// can tell when loading has run out.
			count = list.size();
		} else {
			count = 0;
		}

		if (notify) {
			notifyDataSetChanged();
		}
		return count;
	}

	@Override
	public int getCount() {
		return this.messages.size();
	}

	public Conversation getMessage(int i) {
		return i < this.messages.size() && i >= 0 ? this.messages.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions, so they change when older messages are prepended.
		return (long) i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {

		Conversation conversation = this.messages.get(i);

		int itemType = getItemViewType(i);
		View view;
		switch (itemType) {
			case TYPE_ALREADY_READ_MESSAGE:
				{
					ChatConversationTipView tipView;
					// A recycled view is reused only when it already has the class this type
					// needs. Otherwise a new one is built or inflated.
					if (convertView instanceof ChatConversationTipView) {
						tipView = (ChatConversationTipView) convertView;
						view = tipView;
					} else {
						tipView = new ChatConversationTipView(context);
						view = tipView;
					}
					tipView.bind(group, conversation);
				}
				break;
			// System messages share the received-message view.
			case TYPE_SYS_MESSAGE:
				{
					ChatConversationReceivedItemView itemView;
					if (convertView instanceof ChatConversationReceivedItemView) {
						itemView = (ChatConversationReceivedItemView) convertView;
						view = itemView;
					} else {
						view = View.inflate(context, R.layout.chat_conversation_received_item, null);
						itemView = (ChatConversationReceivedItemView) view;
					}

					itemView.bind(conversation);
					itemView.setOnConversationItemClickListener(itemClickListener);

					break;
				}
			case TYPE_OTHER_MESSAGE:
			{
				ChatConversationReceivedItemView itemView;
				if (convertView instanceof ChatConversationReceivedItemView) {
					itemView = (ChatConversationReceivedItemView) convertView;
					view = itemView;
				} else {
					view = View.inflate(context, R.layout.chat_conversation_received_item, null);
					itemView = (ChatConversationReceivedItemView) view;
				}
				itemView.bind(conversation);
				itemView.setOnConversationItemClickListener(itemClickListener);

			}
			break;
			case TYPE_MY_MESSAGE: {
				ChatConversationSendItemView itemView;
				if (convertView instanceof ChatConversationSendItemView) {
					itemView = (ChatConversationSendItemView) convertView;
					view = itemView;
				} else {
					view = View.inflate(context, R.layout.chat_conversation_send_item, null);
					itemView = (ChatConversationSendItemView) view;
				}
				itemView.bind(conversation);
				itemView.setOnConversationItemClickListener(itemClickListener);
				((ChatConversationSendItemView) itemView).getContentLayout().setVisibility(View.VISIBLE);
				((ChatConversationSendItemView) itemView).setVisibility(View.VISIBLE);

			}
			break;


			default: {
				ChatConversationReceivedItemView itemView;
				if (convertView instanceof ChatConversationReceivedItemView) {
					itemView = (ChatConversationReceivedItemView) convertView;
					view = itemView;
				} else {
					view = View.inflate(context, R.layout.chat_conversation_received_item, null);
					itemView = (ChatConversationReceivedItemView) view;
				}

				itemView.bind(conversation);
				itemView.setOnConversationItemClickListener(itemClickListener);


			}
			break;

		}

		return view;
	}

	@Override
	public int getItemViewType(int position) {
		Conversation message = getMessage(position);
		if (message.getReadState() != null) {
			int read_status = message.getReadState().intValue();
			// Read state 5 shows a tip row and 100001 a system row. Everything else splits on
			// isPeerContact, where true means TYPE_MY_MESSAGE.
			if (read_status == 5) {
				return TYPE_ALREADY_READ_MESSAGE;
			} else if (read_status == 100001) {
				return TYPE_SYS_MESSAGE;
			}
		}
		return message.isPeerContact() ? TYPE_MY_MESSAGE : TYPE_OTHER_MESSAGE;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPES.length;
	}

	public void setConversationItemClickListener(final ChatItemActionListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	/**
	 * Matches by equals, returning -1 when the message is not loaded.
	 */
	public int indexOfMessage(Conversation message) {
		return messages.indexOf(message);
	}
}
