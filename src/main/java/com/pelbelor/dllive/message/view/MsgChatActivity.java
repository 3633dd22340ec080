/*
 * Runs a chat screen built on the TUIKit ChatLayout bound to chat_msg. The ChatInfo injected into
 * mChatInfo from the intent is handed to that layout, and then the title bar, message list and
 * input bar are restyled in turn. Before the layout is built, initView pushes a stored avatar URL
 * to the current user's IM profile, and only on success copies it into the TUIKit general config.
 * The presenter is a MsgChatActPre, and loading callbacks are forwarded to the base class dialogs.
 */
package com.pelbelor.dllive.message.view;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.message.itf.MsgChatActInterface;
import com.pelbelor.dllive.message.pre.MsgChatActPre;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class MsgChatActivity extends BaseActivity<MsgChatActInterface, MsgChatActPre> implements MsgChatActInterface {

    /**
     * Filled by MsgChatActivity$$ARouter$$Autowired from the "title_act" extra, and null when that
     * extra is absent.
     */
    protected String mTitle;
    @BindView(R.id.chat_msg)
    ChatLayout mChatLayout;
    /**
     * Filled by MsgChatActivity$$ARouter$$Autowired from the "chatInfo" extra; initChatLayout
     * passes it to mChatLayout exactly as received.
     */
    protected ChatInfo mChatInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_chat_layout;
    }

    @Override
    protected boolean isARouterInject() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected MsgChatActPre createPresenter() {
        return new MsgChatActPre(this);
    }

    @Override
    public void onGetIMUserSignSuccess(String userSign) {

    }

    @Override
    protected void initView() {
        // Applies the utility's soft keyboard resize workaround so the chat input bar stays in
        // view while typing.
        KeyboardUtils.fixAndroidBug5497(this);
        // The avatar update is asynchronous, so the chat layout below is built without waiting for
        // its callback.
        initMyHeaderPic();
        initChatLayout();
    }

    /**
     * The layout gets its defaults first, then the chat info, then the custom styling, so each
     * styling step works on the layout as the earlier steps left it.
     */
    private void initChatLayout() {
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        initTitleBarLayout();
        initMessageLayout();
        initInputLayout();
    }

    private void initInputLayout() {
        InputLayout inputLayout = mChatLayout.getInputLayout();
        // Passing false to each of these calls keeps capture, file, photo and video-record actions
        // available in the input's more panel.
        inputLayout.disableCaptureAction(false);
        inputLayout.disableSendFileAction(false);
        inputLayout.disableSendPhotoAction(false);
        inputLayout.disableVideoRecordAction(false);
        // Adds one more entry to that panel with the profile icon and title; tapping it shows a
        // short toast and sends a fixed text message into this chat through mChatLayout.
        InputMoreActionUnit action = new InputMoreActionUnit();
        action.setIconResId(R.drawable.default_user_icon);
        action.setTitleId(R.string.profile);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.toastShortMessage("自定义的更多功能");
                MessageInfo msgInfo = MessageInfoUtil.buildTextMessage("我是谁");
                mChatLayout.sendMessage(msgInfo, false);
            }
        });
        inputLayout.addAction(action);
    }


    private void initMessageLayout() {
        MessageLayout messageLayout = mChatLayout.getMessageLayout();
        messageLayout.setBackground(ResourceUtils.getDrawable(R.drawable.shape_chat_msg_gb));
        // Asks the IM friendship manager for the current login user's profile before the avatar
        // settings below are applied.
        TIMFriendshipManager.getInstance().queryUserProfile(TIMManager.getInstance().getLoginUser());
        // Sets this mipmap as the avatar image on the list; avatars are then drawn at 48 by 48
        // with a radius of 50.
        messageLayout.setAvatar(R.mipmap.icon_head);
        messageLayout.setAvatarRadius(50);
        messageLayout.setAvatarSize(new int[]{48, 48});
        messageLayout.setChatContextFontSize(15);
        // Right-side bubbles get the white text colour resource and left-side bubbles the darker
        // one, both at text size 15.
        messageLayout.setRightChatContentFontColor(ColorUtils.getColor(R.color.color_fff));
        messageLayout.setLeftChatContentFontColor(ColorUtils.getColor(R.color.color_333));
        messageLayout.setBackgroundColor(ColorUtils.getColor(R.color.color_f8f8));
        messageLayout.setRightBubble(ResourceUtils.getDrawable(R.drawable.shape_msg_right_bubble));
        messageLayout.setLeftBubble(ResourceUtils.getDrawable(R.drawable.shape_msg_left_bubble));
        messageLayout.setChatTimeFontSize(11);
        messageLayout.setChatTimeFontColor(ColorUtils.getColor(R.color.color_aaa));
        // Tips messages take inline ARGB values instead of colour resources, so changing them
        // means editing these literals.
        messageLayout.setTipsMessageBubble(new ColorDrawable(0xA020F000));
        messageLayout.setTipsMessageFontSize(20);
        messageLayout.setTipsMessageFontColor(0x7CFC0000);
    }

    private void initNoticeLayout() {
        // 以下是显示通告栏示例代码
        NoticeLayout noticeLayout = mChatLayout.getNoticeLayout();
        //设置为一直显示
        noticeLayout.alwaysShow(true);
        //设置通告文字
        noticeLayout.getContent().setText("现在插播一条广告");
        //设置右边文字
        noticeLayout.getContentExtra().setText("参看有奖");
        //设置点击回调
        noticeLayout.setOnNoticeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.toastShortMessage("赏白银五千两");
            }
        });
    }

    private void initTitleBarLayout() {
        TitleBarLayout titleBarLayout = mChatLayout.getTitleBar();
        //隐藏标题栏右侧图标
        titleBarLayout.getRightIcon().setVisibility(View.INVISIBLE);
        // Because the right icon above is INVISIBLE and not GONE, it still holds its space and the
        // middle title stays in place; the left icon becomes the app's back arrow.
        titleBarLayout.getLeftIcon().setImageResource(R.mipmap.icon_left_back);
        titleBarLayout.setBackgroundColor(ColorUtils.getColor(R.color.color_f8f8));
        titleBarLayout.getMiddleTitle().setTextSize(18);
        titleBarLayout.getMiddleTitle().setTypeface(Typeface.DEFAULT);
    }

    /**
     * Reads the stored logo URL under "de_store_logo"; a null or empty value returns at once and
     * leaves the IM profile and the TUIKit config untouched.
     */
    private void initMyHeaderPic() {
        //代码修改自己的头像
        final String headerStr = SPUtils.getInstance().getString("de_store_logo");
        if(TextUtils.isEmpty(headerStr))
            return;
        // Only the face URL is filled in on this new info object.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setFaceUrl(headerStr);
//设置当前登录用户的资料，包括昵称、头像、个性等
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // On failure the SDK code and description are logged and shown as a toast, and the
                // TUIKit config keeps its previous avatar URL.
                LogUtils.d("modifySelfProfile err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtils.d("modifySelfProfile success");
                // The local config changes only after setSelfInfo succeeds, so it never shows an
                // avatar the server refused; headerStr is final so this callback can read it.
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(headerStr);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up chat_msg in the window's decor view and fails if it is missing, so the
        // layout must already be in the window at this point.
        ButterKnife.bind(this);
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
