// Part of the chat UI stand-in: the conversation list view behind ConversationListFragment. Lists the
// signed-in account's in-process conversations with peer, last message and unread count.
package com.hyphenate.chatui.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatui.HXSDKHelper;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class ConversationListView extends ListView {

    private final List<EMConversation> conversations = new ArrayList<>();

    private final BaseAdapter conversationAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(24, 20, 24, 20);
                LinearLayout texts = new LinearLayout(getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView name = new TextView(getContext());
                name.setTypeface(Typeface.DEFAULT_BOLD);
                texts.addView(name);
                texts.addView(new TextView(getContext()));
                row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                row.addView(new TextView(getContext()));
            }
            EMConversation conversation = getItem(position);
            LinearLayout texts = (LinearLayout) row.getChildAt(0);
            EaseUser contact = HXSDKHelper.getInstance().getContact(conversation.getUserName());
            ((TextView) texts.getChildAt(0)).setText(contact != null && !TextUtils.isEmpty(contact.getNick())
                    ? contact.getNick() : conversation.getUserName());
            EMMessage last = conversation.getLastMessage();
            ((TextView) texts.getChildAt(1)).setText(last == null ? "" : last.getText());
            int unread = conversation.getUnreadMsgCount();
            ((TextView) row.getChildAt(1)).setText(unread > 0 ? String.valueOf(unread) : "");
            return row;
        }
    };

    public ConversationListView(Context context) {
        super(context);
    }

    public ConversationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the adapter and fills the list.
     */
    public void init() {
        setAdapter(conversationAdapter);
        refresh();
    }

    public void refresh() {
        conversations.clear();
        if (EMClient.getInstance().isLoggedInBefore()) {
            conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        }
        conversationAdapter.notifyDataSetChanged();
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }
}
