// Stand-in for the chat SDK's group manager: the in-process chat has no groups, so there is nothing to load.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
