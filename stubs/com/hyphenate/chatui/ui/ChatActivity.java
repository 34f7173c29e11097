// Stand-in for the chat UI module's chat screen (com.hyphenate.chatui.ui.ChatActivity): shows the
// in-process conversation with the "userId" extra and sends text. Views are built in code.
package com.hyphenate.chatui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatui.HXSDKHelper;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public class ChatActivity extends Activity implements EMMessageListener {

    protected String toChatUsername;
    // extras the callers pass along with the peer
    protected String toChatId;
    protected int toChatType;
    protected int chatType;
    protected int authType;
    protected boolean skipPermission;

    protected EMConversation conversation;
    protected ArrayAdapter<String> messageAdapter;
    protected ListView messageList;
    protected EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toChatUsername = getIntent().getStringExtra("userId");
        toChatId = getIntent().getStringExtra("toChatId");
        toChatType = getIntent().getIntExtra("toChatType", 1);
        chatType = getIntent().getIntExtra("chatType", 1);
        authType = getIntent().getIntExtra("authType", 0);
        skipPermission = getIntent().getBooleanExtra("skipPermission", false);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (TextUtils.isEmpty(toChatUsername) || conversation == null) {
            Toast.makeText(this, "chat is not available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        EaseUser contact = HXSDKHelper.getInstance().getContact(toChatUsername);
        title.setText(contact != null && !TextUtils.isEmpty(contact.getNick()) ? contact.getNick() : toChatUsername);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setPadding(16, 24, 16, 24);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        messageList = new ListView(this);
        messageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        messageList.setAdapter(messageAdapter);
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(this);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(inputView.getText().toString());
            }
        });
        inputBar.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (conversation != null) {
            EMClient.getInstance().chatManager().addMessageListener(this);
            refreshMessages();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    protected void sendText(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text.trim(), toChatUsername));
        inputView.setText("");
        refreshMessages();
    }

    protected void refreshMessages() {
        conversation.markAllMessagesAsRead();
        List<EMMessage> messages = conversation.getAllMessages();
        String me = EMClient.getInstance().getCurrentUser();
        messageAdapter.clear();
        for (EMMessage message : messages) {
            String sender;
            if (message.getFrom().equals(me)) {
                sender = "我";
            } else {
                EaseUser contact = HXSDKHelper.getInstance().getContact(message.getFrom());
                sender = contact != null && !TextUtils.isEmpty(contact.getNick()) ? contact.getNick() : message.getFrom();
            }
            messageAdapter.add(sender + ": " + message.getText());
        }
        messageAdapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            messageList.setSelection(messages.size() - 1);
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (toChatUsername.equals(message.getFrom())) {
                refreshMessages();
                return;
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}
