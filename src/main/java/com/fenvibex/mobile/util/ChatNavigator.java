/*
 * Opens the chat screen (ChatActivity) for another user or a service account, and sends the user
 * to login when no app session exists. openChatForUser turns a UserInfoEntity into a UserInfo and
 * hands it to openChat. When the context is a BaseAppCompatActivity, openChat first asks the
 * server for the peer's nickname, avatar and type through getUserHeadPic and caches a contact with
 * HXSDKHelper before starting the chat. On a failed response, a request error or a non-activity
 * context, it builds the same intent from the caller's UserInfo fields instead. Every path sets
 * the extras userId, toChatType, toChatId and skipPermission, and all but openServiceChat add
 * authType by one rule that depends on the stored user type.
 */
package com.fenvibex.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvibex.mobile.activity.login.LoginActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.SettleInDialog;
import com.fenvibex.mobile.entity.HXBaseInfoEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.hyphenate.chatui.Entity.UserInfo;
import com.hyphenate.chatui.HXSDKHelper;
import com.hyphenate.chatui.ui.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

import api.RequestParams;
import error.ErrorHandler;
import log.Logger;
import scheduler.Schedulers;
import rx.functions.Action1;

/**
 * Holds no state; every entry point is static and reads login and VIP status from UserPrefs and
 * DesignerPermissUtil at call time.
 */
public class ChatNavigator {

    /**
     * 开启聊天界面，如果未登录先去登录
     */
    public static void openChat(final Context context,
                                final boolean skipPermission,
                                final UserInfo userInfo) {
        // App login means a non-empty stored uid. Without it, control goes to
        // LoginActivity.startLoginFirst with code 2 and no chat is opened.
        if (UserPrefs.isLoggedIn()) {
            // The fields are copied into final locals up front because the anonymous success and
            // error callbacks below capture them after this method has returned.
            final String uid = userInfo.getUid();
            final String id = userInfo.getId();
            final String phoneNum = userInfo.getPhoneNum();
            final String toChatId = userInfo.getToChatId();
            final int toChatType = userInfo.getToChatType();
            // If the HXSDKHelper session is not logged in, nothing happens and the user is not
            // notified.
            if (HXSDKHelper.getInstance().isLoggedIn()) {
                {
                    // Only an activity can show the loading indicator and hold the subscription,
                    // so the server lookup runs only for a BaseAppCompatActivity context.
                    if (context instanceof BaseAppCompatActivity) {
                        final BaseAppCompatActivity activity = (BaseAppCompatActivity) context;
                        activity.showLoading();
                        Map<String, String> map = null;
                        // The lookup key depends on id. When id is empty, phone number and uid are
                        // sent and id is null. When id is set, for example "abc", only id is sent
                        // and phone and uid are null.
                        map = RequestParams.buildHuanxinParams(null, null, context, TextUtils.isEmpty(id) ? phoneNum : null, TextUtils.isEmpty(id) ? uid : null, TextUtils.isEmpty(id) ? null : id);
                        // The request is registered with the activity through addSubscription, and
                        // the loader shown just above is hidden again in both callbacks.
                        activity.addSubscription(BaseAppCompatActivity.apiService.getUserHeadPic(map)
                                .compose(Schedulers.applySchedulers())
                                .subscribe(new Action1<SingleResultResponse<HXBaseInfoEntity>>() {
                                    @Override
                                    public void call(SingleResultResponse<HXBaseInfoEntity> response) {
                                        activity.hideLoading();
                                        if (response.success()) {
                                            // Caches the peer as a contact keyed by id. An empty
                                            // server nickname falls back to the id, and an empty
                                            // avatar path falls back to a fixed default string,
                                            // the same one startChat uses.
                                            EaseUser user = new EaseUser(id);
                                            user.setNick(TextUtils.isEmpty(response.getResults().getNickname()) ? id : response.getResults().getNickname());//获取好友昵称
                                            user.setAvatar(TextUtils.isEmpty(response.getResults().getHead_pic_id_path()) ? "2130838155" : response.getResults().getHead_pic_id_path());//获取好友头像地址
                                            HXSDKHelper.getInstance().saveContact(user);
                                            Intent intent = new Intent(context, ChatActivity.class);
                                            intent.putExtra("userId", id);
                                            // On success the chat type comes from the server's
                                            // type, not from the UserInfo, and it must be an
                                            // integer string for parseInt.
                                            intent.putExtra("toChatType", Integer.parseInt(response.getResults().getType()));
                                            Logger.error("aaaaa", "getType==" + response.getResults().getType());
                                            // A toChatId supplied by the caller wins. The server
                                            // uid is used only when the caller's value is empty.
                                            intent.putExtra("toChatId", TextUtils.isEmpty(toChatId) ? response.getResults().getUid() : toChatId);
                                            intent.putExtra("skipPermission", skipPermission);
                                            // For user type 1, authType is the stored auth type
                                            // and is only added when DesignerPermissUtil.isVip is
                                            // false, so VIP users get no authType extra. Every
                                            // other user type takes the peer's member_type from
                                            // the response.
                                            if (UserPrefs.getUserType() == 1) {
                                                if (!DesignerPermissUtil.isVip()) {
                                                    intent.putExtra("authType", UserPrefs.getAuthType());
                                                }
                                            } else {
                                                String member_type = response.getResults().getMember_type();
                                                intent.putExtra("authType", Integer.parseInt(member_type));
                                                Logger.error("aaaaa", "memberType==" + member_type);
                                            }
                                            if (userInfo != null) {
                                                intent.putExtra("otherData", userInfo);
                                            }
                                            context.startActivity(intent);
                                        } else {
                                            // A non-success response still opens the chat, using
                                            // the caller's type and id with authType 0 for users
                                            // who are not type 1, and then shows the server's
                                            // error message as a toast.
                                            Intent intent = new Intent(context, ChatActivity.class);
                                            intent.putExtra("userId", id);
                                            intent.putExtra("toChatType", toChatType);
                                            intent.putExtra("toChatId", toChatId);
                                            intent.putExtra("skipPermission", skipPermission);
                                            if (UserPrefs.getUserType() == 1) {
                                                if (!DesignerPermissUtil.isVip()) {
                                                    intent.putExtra("authType", UserPrefs.getAuthType());
                                                }
                                            } else {
                                                intent.putExtra("authType", Integer.parseInt("0"));
                                            }
                                            if (userInfo != null) {
                                                intent.putExtra("otherData", userInfo);
                                            }
                                            context.startActivity(intent);
                                            activity.showToast(response.getErrmsg());
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        // A request error falls back to the same intent as a
                                        // failed response, then hides the loader and passes the
                                        // throwable to ErrorHandler.
                                        Intent intent = new Intent(context, ChatActivity.class);
                                        intent.putExtra("userId", id);
                                        intent.putExtra("toChatType", toChatType);
                                        intent.putExtra("toChatId", toChatId);
                                        intent.putExtra("skipPermission", skipPermission);
                                        if (UserPrefs.getUserType() == 1) {
                                            if (!DesignerPermissUtil.isVip()) {
                                                intent.putExtra("authType", UserPrefs.getAuthType());
                                            }
                                        } else {
                                            intent.putExtra("authType", Integer.parseInt("0"));
                                        }
                                        if (userInfo != null) {
                                            intent.putExtra("otherData", userInfo);
                                        }
                                        context.startActivity(intent);
                                        activity.hideLoading();
                                        ErrorHandler.handle(context, e);
                                    }
                                }));
                    } else {
                        // Non-activity contexts skip the lookup and save no contact; the intent
                        // uses only the UserInfo values.
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("userId", id);
                        intent.putExtra("toChatType", toChatType);
                        intent.putExtra("toChatId", toChatId);
                        intent.putExtra("skipPermission", skipPermission);
                        if (UserPrefs.getUserType() == 1) {
                            if (!DesignerPermissUtil.isVip()) {
                                intent.putExtra("authType", UserPrefs.getAuthType());
                            }
                        } else {
                            intent.putExtra("authType", Integer.parseInt("0"));
                        }
                        if (userInfo != null) {
                            intent.putExtra("otherData", userInfo);
                        }
                        context.startActivity(intent);
                    }

                }
            }
        } else {
            LoginActivity.startLoginFirst(context, 2);
        }
    }


    /**
     * 保存联系人信息并开启聊天
     *
     * @param context
     * @param userId  服务ID 环信使用
     * @param chatId  聊天uid
     * @param type    聊天类型
     * @param title
     * @param avatar
     * @param authType
     */
    public static void startChat(Context context, String userId, String chatId, int type, String title, String avatar, boolean skipPermission, String authType) {
        // Does nothing unless the HXSDKHelper session is logged in. Unlike openChat, it does not
        // check app login.
        if (HXSDKHelper.getInstance().isLoggedIn()) {
            EaseUser user = new EaseUser(userId);
            // An empty title or avatar falls back to userId or to the fixed default avatar string,
            // so the saved contact always has both fields.
            user.setNick(TextUtils.isEmpty(title) ? userId : title);//获取好友昵称
            user.setAvatar(TextUtils.isEmpty(avatar) ? "2130838155" : avatar);//获取好友头像地址
            HXSDKHelper.getInstance().saveContact(user);
            // 开启聊天
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("toChatType", type);
            intent.putExtra("toChatId", chatId);
            intent.putExtra("skipPermission", skipPermission);
            if (UserPrefs.getUserType() == 1) {
                if (!DesignerPermissUtil.isVip()) {
                    intent.putExtra("authType", UserPrefs.getAuthType());
                }
            } else {
                // For users who are not type 1, authType must be an integer string; parseInt
                // throws NumberFormatException otherwise.
                intent.putExtra("authType", Integer.parseInt(authType));
            }
            context.startActivity(intent);
        }
    }


    /**
     * 开启私聊或者聊天
     *
     * @param context
     * @param entity
     */
    public static void openChatForUser(Context context, UserInfoEntity entity, boolean skipPermission) {
        if (UserPrefs.isLoggedIn()) {
            // 如果用户登录则开启聊天，未登录弹出登录
            if (entity == null || TextUtils.isEmpty(entity.getHx_username())) {
                Toast.makeText(context, "用户ID未知1", Toast.LENGTH_SHORT).show();
                return;
            }
            // The entity type must be an integer string. Only 1 and 2 are handled; any other value
            // returns without doing anything.
            int chatType = Integer.parseInt(entity.getType());
            if (chatType == 1) {
                // The UserInfo takes the HX username as id, the mobile as phone number and the
                // entity uid. The type is set so openChat's fallback paths can use it.
                UserInfo otherData = new UserInfo(entity.getFollow_status(), entity.getHx_username(), entity.getMobile(), entity.getType());
                otherData.setId(entity.getHx_username());
                otherData.setPhoneNum(entity.getMobile());
                otherData.setUid(entity.getUid());
                otherData.setToChatType(chatType);
                otherData.setFollow_status(entity.getFollow_status());
                openChat(context, skipPermission, otherData);
            } else if (chatType == 2) {
                // Chatting with a type-2 peer requires the current user to be VIP. Otherwise a
                // SettleInDialog with argument 0 is shown and no chat opens.
                if (!DesignerPermissUtil.isVip()) {
                    SettleInDialog dialog = new SettleInDialog(context, 0);
                    dialog.show();
                } else {
                    UserInfo otherData = new UserInfo(entity.getFollow_status(), entity.getHx_username(), entity.getMobile(), entity.getType());
                    otherData.setId(entity.getHx_username());
                    otherData.setPhoneNum(entity.getMobile());
                    otherData.setUid(entity.getUid());
                    otherData.setFollow_status(entity.getFollow_status());
                    Logger.error("aaaaa", "uid==" + entity.getUid());
                    otherData.setToChatType(chatType);
                    openChat(context, skipPermission, otherData);
                }
            }
        } else {
            LoginActivity.startLoginFirst(context, 2);
        }
    }

    /**
     * Opens a service chat where userId and toChatId are both serviceId, with type 3 and
     * skipPermission true. No authType is set and no contact is saved. It does nothing when the
     * HXSDKHelper session is logged out or serviceId is empty.
     */
    public static void openServiceChat(Context context, String serviceId) {
        if (HXSDKHelper.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(serviceId)) {
                // 开启聊天
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", serviceId);
                intent.putExtra("toChatId", serviceId);
                intent.putExtra("toChatType", 3);
                intent.putExtra("skipPermission", true);
                context.startActivity(intent);
            }
        }
    }

}
