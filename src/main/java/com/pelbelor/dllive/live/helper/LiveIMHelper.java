/*
 * Static helpers for the group chat of a live room on Tencent IM V2: joining, leaving and sending
 * messages. Every call goes through the shared V2TIMManager and returns at once. Each outcome
 * arrives later in a callback that only logs it or does nothing, so no result ever reaches the
 * caller.
 */
package com.pelbelor.dllive.live.helper;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.pelbelor.dllive.base.Im_model.IMMsgModel;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * <pre>
 *     desc   : 腾讯IM 直播间群聊辅助
 * </pre>
 */
public class LiveIMHelper {

    /**
     * 加入IM群聊
     *
     * @param groupID  群ID
     * @param groupMsg 加群消息
     */
    public static void joinLiveIM(String groupID, String groupMsg) {
        // groupMsg is passed to joinGroup as the join message. Joining again later relies on the
        // SDK's own handling.
        V2TIMManager.getInstance().joinGroup(groupID, groupMsg, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("腾讯IM 加入聊天组成功", "");
            }

            @Override
            public void onError(int code, String desc) {
                // Only desc is logged here; the numeric error code is dropped.
                LogUtils.d("腾讯IM 加入聊天组失败", desc);
            }
        });
    }

    /**
     * 退出群聊
     *
     * @param groupID 群ID
     */
    public static void exitLiveIM(String groupID) {
        V2TIMManager.getInstance().quitGroup(groupID, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * 群消息 文本类型
     *
     * @param groupID 群组ID
     * @param object  发送对象
     * @param type    类型
     */
    public static void sendLiveIMMsg(String groupID, Object object, String type) {
        // The content object and the type tag are wrapped in an IMMsgModel and turned into JSON
        // with Gson. Receivers get this JSON text, not the raw object, and must parse it and
        // branch on type.
        IMMsgModel imMsgModel = new IMMsgModel();
        imMsgModel.setContent(object);
        imMsgModel.setType(type);
        String mess = GsonUtils.toJson(imMsgModel);
        // The same JSON string sent here is logged again on success so the payload can be seen.
        V2TIMManager.getInstance().sendGroupTextMessage(mess, groupID, 1, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LogUtils.d("腾讯IM 发送群消息成功", mess);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.d("腾讯IM 发送群消息失败" + desc);
            }
        });
    }

}
