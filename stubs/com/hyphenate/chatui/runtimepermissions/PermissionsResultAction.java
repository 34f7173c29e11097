// Stand-in for the chat UI module's permission result callback (chatui.runtimepermissions.PermissionsResultAction).
package com.hyphenate.chatui.runtimepermissions;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
