/*
 * Runs the anchor side of a single live broadcast. Launch extras are injected into fields and
 * copied into the base class, and then a five-second countdown on the start button starts the TRTC
 * push, joins the IM group and registers listeners. Presenter callbacks drive product recommend
 * and cancel requests, and their success callbacks relay IM messages to the group. When the
 * ended-info response arrives, the screen swaps to a summary layout and tears down push, preview
 * and IM. The isLiving and isLiveOver flags, together with the start button's visibility, decide
 * how back presses, close confirmations and destroy behave.
 */
package com.pelbelor.dllive.live.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.helper.AndroidWorkaround;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.dllive.live.adapter.LiveHostReComAdapter;
import com.pelbelor.dllive.live.components.LiveMessageEditLayout;
import com.pelbelor.dllive.live.helper.LiveIMHelper;
import com.pelbelor.dllive.live.helper.TRTCCloudHelper;
import com.pelbelor.dllive.live.itf.SingleLiveEventInterface;
import com.pelbelor.dllive.live.pre.SingleLiveActPre;
import com.pelbelor.dllive.live.widget.LiveRoomMsgList;
import com.pelbelor.dllive.live.widget.LiveRoomRightButtonList;
import com.pelbelor.lib_commin_ui.widget.CircleImageView;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;
import com.pelbelor.lib_network.bean.live.LiveBottomReComBean;
import com.pelbelor.lib_network.bean.live.LiveEndedInfoBean;
import com.pelbelor.lib_network.bean.live.LiveHostReComBean;
import com.pelbelor.lib_network.param.live.LiveCreateParam;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.functions.Action1;

/**
 * 单个直播
 */
public class SingleLiveActivity extends LiveBaseActivity implements SingleLiveEventInterface {

    /**
     * Its visibility also serves as the "not yet live" state: it stays VISIBLE until whenLiveStart
     * sets it GONE, and the chat input and the close confirmation both check it.
     */
    @BindView(R.id.bt_single_live_begin)
    SuperButton btSingleLiveBegin;

    @BindView(R.id.layout_live_single)
    RelativeLayout layoutLiveSingle;

    @BindView(R.id.live_bottom_message_input_hint)
    AppCompatTextView liveBottomMessageInputHint;

    @BindView(R.id.tv_live_audi_count)
    TextView tvLiveAudiCount;

    @BindView(R.id.iv_dp)
    CircleImageView ivDp;

    @BindView(R.id.tv_dp_name)
    TextView tvDpName;

    @BindView(R.id.layout_liveRoomRightButtonList)
    LiveRoomRightButtonList mLiveRoomRightButtonList;

    @BindView(R.id.recycle_live_recommend)
    RecyclerView mRecycleLiveRecommend;

    @BindView(R.id.layout_live_host_recommend_list)
    LinearLayout mLayoutLiveHostRecommendList;

    @BindView(R.id.iv_live_goods_recommend)
    ImageView ivLiveGoodsRecommend;

    /**
     * Holds at most one entry, because onRecommendProducts clears it before adding the newest
     * recommendation.
     */
    private List<LiveHostReComBean> mLiveRecommendList;
    private LiveHostReComAdapter mLiveHostReComAdapter;

    /**
     * Passed to setDelayClick as the countdown length. The tick handler shows COUNTDOWN_DURATION -
     * t - 1, so t=0 shows 4 and t=4 shows 0.
     */
    private final long COUNTDOWN_DURATION = 5;//倒计时总时长  s
    /**
     * Set only in onGetLiveEndedInfoSuccess, and it lets a back press finish the activity without
     * the close dialog.
     */
    private boolean isLiveOver = false;
    /**
     * Set only in whenLiveStart, and optionalDestroy closes push and preview only when it is true.
     */
    private boolean isLiving = false;

    /**
     * These fields are filled from the launch extras by the ARouter injector (isARouterInject
     * returns true), and initView2 and initData read them.
     */
    protected String mStoreName;
    protected String mStoreUrl;
    protected String mRoomId;
    protected String mLiveLogId;
    protected String mUserId;
    protected String mUserSig;
    protected String mLogo;
    protected String mGroupId;
    protected String productsJson;
    protected String mName;
    /**
     * A value of 1 checks the robot checkbox in initResView, and any other value leaves it
     * unchecked.
     */
    protected int mLiveRobot;//是否打开直播机器人
    protected String mLoginName;
    protected LiveCreateParam mLiveCreateParam;//创建直播间的一些参数(可能无)

    protected ArrayList<String> productIds;//上个页面带过来的商品列表

    @Override
    protected SingleLiveActPre createPresenter() {
        return new SingleLiveActPre(this);
    }

    @Override
    protected SingleLiveEventInterface getUiInterface() {
        return this;
    }

    @Override
    protected void deInitUiAndEvent() {
        // Teardown is limited to closing the push and the local preview, and only when a broadcast
        // was started.
        optionalDestroy();
    }

    @Override
    protected void initView2() {
        // Order matters here: initResView assigns messageEditLayout, messageEditText and
        // tvMsgSend, which initInputMsgLayout then attaches click handlers to. mInputMethodManager
        // is assigned after those handlers are registered, but it is used only when they fire.
        initUI();
        initLiveBaseData();
        initResView();
        initStartButton();
        initSomeClick();
        initInputMsgLayout();//初始化输入框布局
        //获取键盘管理类
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        LogUtils.d("上级页面带过来的直播数据：", productIds);
        initLiveRecommendGoodsList();
    }

    /**
     * 初始化必要的直播基本信息
     */
    private void initLiveBaseData() {
        // Mirrors the injected values into the base class so shared logic reading getGroupIdInBase
        // or getLiveLogIdInBase sees the same data.
        setStoreNameInBase(mStoreName);
        setStoreUrlInBase(mStoreUrl);
        setLogInBase(mLogo);
        setUserSignInBase(mUserSig);
        setUserIdInBase(mUserId);
        setRoomIdInBase(mRoomId);
        setGroupIdInBase(mGroupId);
        setLiveLogIdInBase(mLiveLogId);
        setProductIds(productIds);
        setProductsJson(productsJson);
        setLoginNameInBase(mLoginName);
        setLiveRobotInBase(this.mLiveRobot);
        setLiveCreateParam(mLiveCreateParam);
    }

    @Override
    protected void initData() {
        // Requests the live product list for this live log, and mLiveCreateParam may be null when
        // the previous page did not send it.
        mPresenter.getLiveProductsList(mLiveLogId, mLiveCreateParam);
    }

    @Override
    protected boolean isARouterInject() {
        return true;
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.activity_single_live;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 初始化UI,用布局文件里控件的信息初始本类一些必要的东西
     */
    private void initUI() {
        AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        tvDpName.setText(mStoreName);
        ImageLoaderManager.getInstance().displayImage(ivDp, mLogo);
        mLiveRoomRightButtonList.initDefault(mLogo, mStoreName, mStoreUrl);
        mLiveRoomRightButtonList.setLiveRoomRightListener(this);
    }

    /**
     * 初始化一些控件
     */
    private void initResView() {
        // Views not bound by ButterKnife are looked up with fb and stored in inherited fields,
        // which sendChatMessage and the input handlers use later.
        mTXCloudVideoView = (TXCloudVideoView) fb(R.id.anchor_video_view);
        messageEditLayout = (LiveMessageEditLayout) fb(R.id.live_message_edit_layout);
        messageEditText = messageEditLayout.findViewById(R.id.et_live_msg_edit);
        tvMsgSend = messageEditLayout.findViewById(R.id.tv_msg_send);
        liveRoomMsgList = (LiveRoomMsgList) fb(R.id.room_message_list);
        mLayoutNetState = (RelativeLayout) fb(R.id.layout_net_state_show);

        tvRealOrderNum = (TextView) fb(R.id.tv_order_num_real_time_single_live);
        tvRealMoney = (TextView) fb(R.id.tv_order_money_real_time_single_live);
        checkBoxRobot = (CheckBox) fb(R.id.checkbox_robot_order_single_live);
        checkBoxRobot.setChecked(this.mLiveRobot == 1);
        tvVisitorBuyState = (TextView) fb(R.id.tv_buy_live_single);
        tvLiveProductsNumber = (TextView) fb(R.id.tv_live_products_num_single_live);
    }

    /**
     * 一些按钮点击
     */
    private void initSomeClick() {
        setClick(ivLiveGoodsRecommend, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens the recommendation bottom sheet, whose selections come back through
                // onRecommendProducts, onCancelProducts and onRemoveProducts.
                onBottomSheetWithRecommendCom();
            }
        });
    }

    /**
     * 初始化输入框布局
     */
    private void initInputMsgLayout() {
        //点击底部文本框展示键盘
        setClick(liveBottomMessageInputHint, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A visible start button means the broadcast has not started, so chat input is
                // refused until the countdown finishes.
                if (SingleLiveActivity.this.btSingleLiveBegin.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort("请先开始直播！");
                    return;
                }
                if (messageEditLayout != null) {
                    messageEditLayout.setVisibility(View.VISIBLE);
                    messageEditText.requestFocus();
                    mInputMethodManager.showSoftInput(messageEditText, 0);
                }
            }
        });
        //点击发送按钮发送消息
        setClick(tvMsgSend, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Editable text = messageEditText.getText();
                // Only non-empty text is sent and cleared, but the keyboard is hidden in both
                // cases.
                if (!TextUtils.isEmpty(text)) {
                    sendChatMessage(text.toString());
                    messageEditText.setText("");
                }
                mInputMethodManager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0); //强制隐藏键盘
            }
        });
    }

    /**
     * 初始化开始直播的Button
     */
    private void initStartButton() {
        // On click, the first action shows the full count at once. Each tick then shows the
        // remaining seconds, and completion calls whenLiveStart.
        setDelayClick(btSingleLiveBegin, COUNTDOWN_DURATION, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                btSingleLiveBegin.setTextSize(QMUIDisplayHelper.dp2px(SingleLiveActivity.this, 20));
                btSingleLiveBegin.setText(String.valueOf(COUNTDOWN_DURATION));
            }
        }, new Observer<Long>() {
            @Override
            public void onCompleted() {
                whenLiveStart();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long t) {
                btSingleLiveBegin.setTextSize(QMUIDisplayHelper.dp2px(SingleLiveActivity.this, 20));
                btSingleLiveBegin.setText(String.valueOf(COUNTDOWN_DURATION - t - 1));
            }
        });
    }

    private void optionalDestroy() {//可选清理
        if (isLiving) {//关闭直播
            TRTCCloudHelper.closePush();
            TRTCCloudHelper.closeLocalPreview();
        }
    }

    @Override
    public void onBackPressed() {
        if (isLiveOver) {
            finish();
            return;
        }
        if (!NetworkUtils.isConnected()) {
            showToast("当前无网络，请检查网络连接");
            return;
        }
        showCloseDialog();
    }

    /**
     * 在聊天页面显示发送信息
     */
    private void sendChatMessage(String msg) {
        // Sends the text to the IM group with type "AnchorMessage", then echoes it in the local
        // list under the store name, because the anchor's own message is added here directly.
        LiveIMHelper.sendLiveIMMsg(getGroupIdInBase(), msg, "AnchorMessage");
        liveRoomMsgList.addMessage("", mStoreName, msg);
    }

    @Override
    public void onCloseLiveSureClick() {
        if (btSingleLiveBegin.getVisibility() != View.GONE) {
            finish();
            TRTCCloudHelper.closeLocalPreview();
            return;
        }
        whenLiveClosed();
    }

    @Override
    public void onVisitNumChangedLiveRoom(final long num) {
        // May be called off the main thread, so the update is posted to the UI thread; for
        // example, num=120 shows "120人气".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLiveAudiCount.setText(num + "人气");
            }
        });
    }

    /**
     * 初始化是否有推荐商品
     */
    private void initLiveRecommendGoodsList() {
        //初始化是否有商品列表
        mLiveRecommendList = new ArrayList<>();
        mRecycleLiveRecommend.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; mLiveRecommendList is handed to it only on the first
        // recommendation.
        mLiveHostReComAdapter = new LiveHostReComAdapter(0, null);
        mRecycleLiveRecommend.setAdapter(mLiveHostReComAdapter);
    }

    @Override
    public void onRecommendLiveCancelProductsSuccess(String message) {
        // Called after the cancel request succeeds, so the group learns of it only when the server
        // accepts it, under type "CancelProduct".
        LiveIMHelper.sendLiveIMMsg(mGroupId, message, "CancelProduct");
    }

    @Override
    public void onRecommendLiveProductsSuccess(String message) {
        LiveIMHelper.sendLiveIMMsg(mGroupId, message, "RecommendProduct");
    }

    @Override
    public void onRecommendProducts(LiveBottomReComBean.DataBean dataBean) {//接口：推荐直播商品
        // Sends the request and then updates the local row at once, without waiting for the
        // response; the IM broadcast happens later in onRecommendLiveProductsSuccess.
        mPresenter.recommendLiveProducts(getLiveLogIdInBase(), dataBean.getProductId());

        LiveHostReComBean liveHostReComBean = new LiveHostReComBean();
        liveHostReComBean.setGoodsUrl(dataBean.getImage());
        liveHostReComBean.setShowPosition(dataBean.getPositionShow());
        // The price is divided by 100.0 and turned into text, so 1990 becomes "19.9".
        liveHostReComBean.setPrice(String.valueOf(dataBean.getMinRetailPrice() / 100.0));
        liveHostReComBean.setProductId(dataBean.getProductId());
        //设置只展示最后一个推荐商品
        mLiveRecommendList.clear();
        mLiveRecommendList.add(liveHostReComBean);
        mLiveHostReComAdapter.setNewInstance(mLiveRecommendList);
        mLiveHostReComAdapter.setData(0, liveHostReComBean);
        // The container is shown only while the adapter holds a row, and after this step it holds
        // exactly one.
        mLayoutLiveHostRecommendList.setVisibility(mLiveHostReComAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCancelProducts(LiveBottomReComBean.DataBean dataBean) {
        final String productId = dataBean.getProductId();
        mPresenter.recommendLiveCancelProducts(getLiveLogIdInBase(), productId);//发送消息都是在接口返回的时候间接地发送的
        // Always removes position 0, which is the single shown recommendation, before the cancel
        // response arrives.
        mLiveHostReComAdapter.removeAt(0);
        mLayoutLiveHostRecommendList.setVisibility(mLiveHostReComAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRemoveProducts(LiveBottomReComBean.DataBean dataBean) {
        // Returns without changes when recommendDesc equals "推荐"; any other value removes the
        // first row.
        if ("推荐".equals(dataBean.getRecommendDesc())) {//只有是推荐的才允许删除
            return;
        }
        //从RecyclerView列表中删掉
        mLiveHostReComAdapter.removeAt(0);
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * 当直播开始的时候
     */
    private void whenLiveStart() {
        // Starts the push first and then its listener, joins the IM group and registers IM
        // listeners. Hiding the button switches the other handlers to live mode, and isLiving
        // makes destroy close the push.
        TRTCCloudHelper.startPush(mUserId, mUserSig, mRoomId);
        startTRTCCloudListener();
        LiveIMHelper.joinLiveIM(mGroupId, mUserId);
        initIMListener();
        btSingleLiveBegin.setVisibility(View.GONE);
        ToastUtils.showShort("开始直播！");
        isLiving = true;
    }

    @Override
    public void onForbidIMSendSuccess() {

    }

    @Override
    public void onGetLiveEndedInfoSuccess(LiveEndedInfoBean liveEndedInfoBean) {
        // The flag is set first so a back press on the summary screen finishes directly.
        isLiveOver = true;
        initUIWhenLiveOver(liveEndedInfoBean);
        dealWithLiveOver();
        //如果在直播被踢弹窗时直播被结束掉了，首先关闭被踢弹窗
        if (kickedOutDialog != null && kickedOutDialog.isShowing()) {
            kickedOutDialog.dismiss();
        }
    }

    /**
     * 直播结束后处理接口
     */
    private void dealWithLiveOver() {
        // Stops the push and the preview, then leaves the IM group whose id is held by the base
        // class.
        TRTCCloudHelper.closePush();
        TRTCCloudHelper.closeLocalPreview();
        LiveIMHelper.exitLiveIM(getGroupIdInBase());
    }

    @Override
    public void onRemoveIMSendSuccess(String userID) {
        // The removed user's id is the message body, sent with type "KickOffUser" only after the
        // server call succeeds.
        LiveIMHelper.sendLiveIMMsg(mGroupId, userID, "KickOffUser");
    }

    /**
     * 当直播结束后改变UI，展示直播汇总信息布局
     */
    private void initUIWhenLiveOver(LiveEndedInfoBean liveEndedInfoBean) {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Replacing the content view takes the views bound or found earlier off screen, so the fb
        // lookups below resolve against the summary layout.
        setContentView(R.layout.activity_single_live_over_layout);//展示直播结束布局
        ImageView ivHead = (ImageView) fb(R.id.iv_single_live_over_head);
        ImageLoaderManager.getInstance().displayImage(ivHead, mLogo);
        TextView tvDuration = (TextView) fb(R.id.tv_single_live_over_duration);
        TextView tvVisitorNum = (TextView) fb(R.id.tv_single_live_over_visitor_number);
        TextView tvOrderNum = (TextView) fb(R.id.tv_single_live_over_order_number);
        TextView tvRealMoney = (TextView) fb(R.id.tv_single_live_over_real_money);

        tvRealMoney.setText(liveEndedInfoBean.getData().getTotalPrice());
        tvDuration.setText("直播时长：" + liveEndedInfoBean.getData().getLiveDate());
        // The visitor count comes from the base class's running audienceCountTotal, not from the
        // ended-info response.
        tvVisitorNum.setText(String.valueOf(audienceCountTotal));
        tvOrderNum.setText(String.valueOf(liveEndedInfoBean.getData().getOrderTotal()));

        fb(R.id.tv_go_back_single_live_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
