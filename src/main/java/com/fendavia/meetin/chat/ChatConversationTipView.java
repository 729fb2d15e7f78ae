/*
 * List row that shows a conversation message's content text as a tip; it inflates its own layout
 * into itself on construction and then binds the text for each message.
 */
package com.fendavia.meetin.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.db.generated.Conversation;
import com.fendavia.meetin.db.generated.Group;

public class ChatConversationTipView extends FrameLayout {


    //////////////元素定义///////////////
    private SpaTextView tipContent = null;

    public ChatConversationTipView(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_conversation_tip_view, this);
        // Width MATCH_PARENT and height WRAP_CONTENT, given as AbsListView params so that a list
        // can host the row.
        this.setLayoutParams(new AbsListView.LayoutParams(-1, -2));

        //////////////找到界面元素///////////////

        tipContent = (SpaTextView) findViewById(R.id.chat_conversation_top_tips_content);

    }


    /**
     * Sets the tip text from the message's content text.
     */
    public void bind(Group group, Conversation p_msg) {
        tipContent.setText(p_msg.getContentText());
    }
}
