/*
 * Shows a trade summary row and the IM conversation list. initData loads nothing. On first
 * visibility, and on returning after a pause, initDataLazyLoading asks the presenter for trade
 * info, which comes back through onGetTradeInfoSuccess, and reloads conversations into the
 * adapter. While the view exists, a message listener reloads the list on each incoming one-to-one
 * text message. Taps on the trade row or on a conversation navigate through ARouter routes.
 */
package com.pelbelor.dllive.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseFragment;
import com.pelbelor.dllive.message.adapter.MsgFragListAdapter;
import com.pelbelor.dllive.message.itf.MsgFragInterface;
import com.pelbelor.dllive.message.pre.MessageFragPre;
import com.pelbelor.lib_network.bean.msg.TradingInfoBean;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import rx.functions.Action1;

/**
 * 消息页：交易消息入口（交易汇总）和IM会话列表
 */
public class MessageFragment extends BaseFragment<MsgFragInterface, MessageFragPre> implements MsgFragInterface {

    private View layoutTradeInfo;
    private TextView tvTradeUnRead;
    private TextView tvTradeContent;
    private TextView tvTradeTime;
    /**
     * Starts with null data; each loadConversation result replaces its whole list.
     */
    private MsgFragListAdapter mAdapter;

    /**
     * 收到新的单聊消息时刷新会话列表
     */
    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        // Only one-to-one text messages trigger this; the whole list is fetched again, not just
        // the sender's entry.
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            loadConversation();
        }
    };

    /**
     * msg goes into the arguments under the key "msg".
     */
    public static MessageFragment newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_message_layout;
    }

    @Override
    protected MessageFragPre createPresenter() {
        return new MessageFragPre(this);
    }

    @Override
    protected void initView(View rootView) {
        layoutTradeInfo = rootView.findViewById(R.id.layout_msg_trade_info);
        tvTradeUnRead = rootView.findViewById(R.id.tv_msg_trade_un_read_number);
        tvTradeContent = rootView.findViewById(R.id.tv_msg_trade_content);
        tvTradeTime = rootView.findViewById(R.id.tv_msg_trade_date_time);
        RecyclerView recycler = rootView.findViewById(R.id.recycler_msg_frag);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MsgFragListAdapter(mActivity, null);
        recycler.setAdapter(mAdapter);
        // Added once for each created view and removed in onDestroyView, so one listener is active
        // per view.
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
    }

    @Override
    protected void initData() {

    }

    /**
     * BaseFragment calls this on first visibility and again on resume after a pause, so both parts
     * refresh each time the page is shown again.
     */
    @Override
    protected void initDataLazyLoading() {
        mPresenter.getTradeInfo();
        loadConversation();
    }

    @Override
    protected void initSomeListener() {
        setClick(layoutTradeInfo, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ARouter.getInstance().build("/app/trade_info_list_act").navigation();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // ChatInfo carries the conversation's id and title; it travels as the serializable
                // extra "chatInfo", and "title_act" carries the screen title.
                ConversationInfo info = mAdapter.getData().get(position);
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(info.getId());
                chatInfo.setChatName(info.getTitle());
                ARouter.getInstance().build("/app/msg_chat_act")
                        .withString("title_act", info.getTitle())
                        .withSerializable("chatInfo", chatInfo)
                        .navigation();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes, so no new message can trigger a reload into a destroyed
        // view.
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        super.onDestroyView();
    }

    private void loadConversation() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mAdapter != null) {
                    // The callback's data is cast to ConversationProvider, and its data source
                    // replaces the list.
                    mAdapter.setNewData(((ConversationProvider) data).getDataSource());
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.d("loadConversation error: " + errCode + ", " + errMsg);
            }
        });
    }

    @Override
    public void onGetTradeInfoSuccess(TradingInfoBean.DataBean data) {
        // Example: 150 new orders show "99+", 5 show "5", and 0 hides the badge with INVISIBLE,
        // which keeps its space in the row.
        if (data.getNewOrder() > 0) {
            tvTradeUnRead.setVisibility(View.VISIBLE);
            tvTradeUnRead.setText(data.getNewOrder() > 99 ? "99+" : String.valueOf(data.getNewOrder()));
        } else {
            tvTradeUnRead.setVisibility(View.INVISIBLE);
        }
        // With no last product a placeholder text shows; a null time shows as empty.
        tvTradeContent.setText(data.getLastProductName() == null ? "暂无交易消息" : data.getLastProductName());
        tvTradeTime.setText(data.getLastOrderTime() == null ? "" : data.getLastOrderTime());
    }

    /**
     * The presenter's loading hooks map onto BaseFragment's single loading dialog.
     */
    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
