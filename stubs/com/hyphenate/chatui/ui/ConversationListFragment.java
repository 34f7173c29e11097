// Stand-in for the chat UI module's conversation list screen (com.hyphenate.chatui.ui.ConversationListFragment).
// Subclasses may inflate their own layout: the list is the ConversationListView found in it, or one
// added to its root.
package com.hyphenate.chatui.ui;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ConversationListFragment extends Fragment {

    protected ConversationListView conversationListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        View root = getView();
        conversationListView = findList(root);
        if (conversationListView == null && root instanceof ViewGroup) {
            conversationListView = new ConversationListView(getActivity());
            if (root instanceof LinearLayout) {
                ((ViewGroup) root).addView(conversationListView,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            } else {
                ((ViewGroup) root).addView(conversationListView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    protected void setUpView() {
        if (conversationListView != null) {
            conversationListView.init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        if (conversationListView == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            conversationListView.refresh();
        } else {
            conversationListView.post(new Runnable() {
                @Override
                public void run() {
                    conversationListView.refresh();
                }
            });
        }
    }

    private static ConversationListView findList(View view) {
        if (view instanceof ConversationListView) {
            return (ConversationListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ConversationListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
