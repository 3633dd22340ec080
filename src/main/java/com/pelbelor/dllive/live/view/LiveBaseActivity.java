/*
 * Base screen for the host of a live stream, combining a TRTC camera preview, an IM group chat and
 * a bottom sheet for recommending products. A subclass supplies the layout, binds the views in
 * initView2, provides the event interface and releases its resources in deInitUiAndEvent. initView
 * then starts keyboard detection, the local preview, the TRTC listener and the message-tap and
 * robot checkbox listeners; initIMListener is not called there and has to be called separately. IM
 * group text messages arrive as JSON and are dispatched by type into the chat list, the order
 * counters and the purchase banner, while member enters and leaves drive audience counts that are
 * broadcast back to the group. Product edits go through the presenter, whose success callbacks
 * refresh the sheet list, broadcast the change over IM and report recommend or remove events to
 * the subclass's interface.
 */
package com.pelbelor.dllive.live.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.base.Im_model.IMMsgModel;
import com.pelbelor.dllive.base.Im_model.IMRealOrderModel;
import com.pelbelor.dllive.live.adapter.LiveBottomReComAdapter;
import com.pelbelor.dllive.live.components.LiveMessageEditLayout;
import com.pelbelor.dllive.live.helper.LiveIMHelper;
import com.pelbelor.dllive.live.helper.TRTCCloudHelper;
import com.pelbelor.dllive.live.itf.SingleLiveEventInterface;
import com.pelbelor.dllive.live.pre.SingleLiveActPre;
import com.pelbelor.dllive.live.widget.LiveRoomMsgList;
import com.pelbelor.dllive.live.widget.LiveRoomRightButtonList;
import com.pelbelor.lib_network.bean.live.LiveBottomReComBean;
import com.pelbelor.lib_network.param.live.LiveCreateParam;
import com.pelbelor.lib_network.param.live.LiveUpdateProductParam;
import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 直播Activity ，并针对实现的接口进行基本的逻辑处理
 */
public abstract class LiveBaseActivity extends BaseActivity<SingleLiveActPre.SInterface, SingleLiveActPre>
        implements SingleLiveActPre.SInterface, LiveRoomRightButtonList.LiveRoomRightListener, TextView.OnEditorActionListener {

    /**
     * Pixel threshold: a drop in visible window height larger than this is taken as the soft
     * keyboard opening, and smaller drops are ignored by detectKeyboardLayout.
     */
    private static final int IDEAL_MIN_KEYBOARD_HEIGHT = 200;   //判断软键盘打开关闭的标识
    /**
     * This and the other view fields below are expected to be bound by the subclass in initView2,
     * because initView uses mTXCloudVideoView, checkBoxRobot and liveRoomMsgList right after it
     * returns.
     */
    protected TXCloudVideoView mTXCloudVideoView;    //腾讯云预览的Video控件
    protected TextView tvVisitorBuyState;
    protected EditText messageEditText;
    protected LiveRoomMsgList liveRoomMsgList;
    protected LiveMessageEditLayout messageEditLayout;    //发送消息-弹出框View
    protected RelativeLayout mLayoutNetState;
    /**
     * Holds the dialog built in whenKickedOutRoom; it is assigned inside onCreateContent, so it
     * stays null until that dialog has been created.
     */
    protected QMUIDialog kickedOutDialog;
    protected InputMethodManager mInputMethodManager;
    /**
     * Visible frame captured on the first global layout pass; every later frame is measured
     * against it, so it has to be taken while the keyboard is closed.
     */
    private Rect mDecorViewRect;    //初始可见区域
    /**
     * Keyboard height last recorded by detectKeyboardLayout; 0 means the keyboard is treated as
     * closed.
     */
    private int mInputMethodHeight; // InputMethod height

    protected TextView tvMsgSend, tvLiveProductsNumber;
    protected TextView tvRealOrderNum, tvRealMoney;
    protected CheckBox checkBoxRobot;

    /**
     * Obtained from getUiInterface in initView; product recommend, cancel and remove events and
     * the visitor total are pushed through it, so it is null before initView runs.
     */
    private SingleLiveEventInterface mSingleLiveEventItf;   //页面事件向外部回调接口

    //底部 Sheet
    protected int BOTTOM_SHEET_RADIUS = 30;
    private QMUIBottomSheet bmSheet;
    /**
     * Created each time the recommend sheet opens; the delete callback and the single-item check
     * read it, so both need the sheet to have been opened.
     */
    private LiveBottomReComAdapter mLiveProductAdapter;
    /**
     * Given to the adapter as its data in onBottomSheetWithRecommendCom and rebuilt in place by
     * onGetLiveProductSuccess before notifyDataSetChanged.
     */
    private List<LiveBottomReComBean.DataBean> mLiveProductList = new ArrayList<>();

    //更新商品列表
    private ArrayList<String> productIds;
    private String productsJson;
    /**
     * Current product selection; replaced by the editor result for request code 2001, passed back
     * to the editor and to the list request, and trimmed when a product is removed from the sheet.
     */
    private LiveCreateParam mLiveCreateParam;
    /**
     * The product currently marked as recommended, or null; onGetLiveProductSuccess reapplies its
     * recommended state to the refreshed list.
     */
    private LiveBottomReComBean.DataBean rec_ed_Data;
    /**
     * Total label inside the bottom sheet; null until the sheet has been opened once, and
     * onGetLiveProductSuccess stops early while it is null.
     */
    private TextView tvLiveProTotal;
    /**
     * Set once the product editor returns RESULT_OK; it lets onGetLiveProductSuccess report a
     * recommended product that the edit dropped.
     */
    private boolean isEditProBack;
    /**
     * The room's message listener, removed from the IM manager when the page is destroyed.
     */
    private V2TIMSimpleMsgListener mSimpleMsgListener;

    //观众数量统计
    protected long audienceCount = 0, audienceCountTotal = 0;

    /**
     * Identity strings set from outside through the setters below; groupIdInBase addresses every
     * IM broadcast and mLiveLogIdInBase every presenter call about this live session.
     */
    private String userIdInBase, roomIdInBase, groupIdInBase, mLiveLogIdInBase;
    /**
     * Compared with IM user ids so that join and leave notices about the host's own account are
     * not shown.
     */
    private String mLoginNameInBase;
    private String userSignInBase;
    private String storeUrlInBase;
    private String logInBase;
    /**
     * Compared with a tapped message's visitor name so that tapping the host's own name opens no
     * dialog; it must be non-null before any message tap arrives.
     */
    private String storeNameInBase;

    /**
     * 机器人状态，0关闭，1打开
     */
    private int mLiveRobotInBase;

    /**
     * Only stores the value; the checkbox is synced separately in onUpdateLiveRobotSuccess.
     */
    public void setLiveRobotInBase(int liveRobotInBase) {
        mLiveRobotInBase = liveRobotInBase;
    }

    public String getLoginNameInBase() {
        return mLoginNameInBase;
    }

    public void setLoginNameInBase(String loginNameInBase) {
        mLoginNameInBase = loginNameInBase;
    }

    public void setProductsJson(String productsJson) {
        this.productsJson = productsJson;
    }

    public ArrayList<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(ArrayList<String> productIds) {
        this.productIds = productIds;
    }

    public String getLiveLogIdInBase() {
        return mLiveLogIdInBase;
    }

    public void setLiveLogIdInBase(String liveLogIdInBase) {
        mLiveLogIdInBase = liveLogIdInBase;
    }

    public String getGroupIdInBase() {
        return groupIdInBase;
    }

    public void setGroupIdInBase(String groupIdInBase) {
        this.groupIdInBase = groupIdInBase;
    }

    public void setRoomIdInBase(String roomIdInBase) {
        this.roomIdInBase = roomIdInBase;
    }

    public void setUserIdInBase(String userIdInBase) {
        this.userIdInBase = userIdInBase;
    }

    public void setUserSignInBase(String userSignInBase) {
        this.userSignInBase = userSignInBase;
    }

    public void setStoreUrlInBase(String storeUrlInBase) {
        this.storeUrlInBase = storeUrlInBase;
    }

    public void setLogInBase(String logInBase) {
        this.logInBase = logInBase;
    }

    public void setStoreNameInBase(String storeNameInBase) {
        this.storeNameInBase = storeNameInBase;
    }

    @Override
    protected int getLayoutId() {
        // The layout id comes from the subclass through getLayoutId2.
        return getLayoutId2();
    }

    @Override
    protected void initView() {
        // The subclass binds its views first, because every step below dereferences those views.
        initView2();

        // Every layout pass rechecks the visible frame to detect the keyboard opening or closing.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                this::detectKeyboardLayout);

        //直播页面的UI接口交给外部开放
        mSingleLiveEventItf = getUiInterface();
        // Starts the camera preview into the view bound by initView2.
        TRTCCloudHelper.startLocalPreview(mTXCloudVideoView);

        startTRTCCloudListener();
        initMsgLayoutListener();

        initRobotListener();
    }

    private void initRobotListener() {
        // Any checked change sends an update request; the request carries the stored
        // mLiveRobotInBase, not isChecked, and the state reported back is stored in
        // onUpdateLiveRobotSuccess.
        checkBoxRobot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.updateLiveRobot(mLiveRobotInBase);
            }
        });
    }


    private void initMsgLayoutListener() {

        // Message taps open the mute/remove dialog for that visitor, except taps on the host's own
        // store name.
        liveRoomMsgList.setOnItemClickListener(new LiveRoomMsgList.MsgItemClickListener() {
            @Override
            public void onItemClickListener(int position, String visitName, String forbidUserId) {
                //点击了自己的昵称不做处理
                if (storeNameInBase.equals(visitName)) return;
                bannedTheAudience(visitName, forbidUserId);
            }
        });
    }

    /**
     * 初始化IM加群监听，数据状态改变监听
     */
    protected void initIMListener() {
        // The group listener is installed before the message listener; both callbacks broadcast to
        // groupIdInBase, so the group id should be set before this runs.
        initJoinIMGroup();

        //消息接收监听器
        V2TIMManager.getInstance().addSimpleMsgListener(mSimpleMsgListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                super.onRecvGroupTextMessage(msgID, groupID, sender, text);
                LogUtils.d("onRecvGroupTextMessage 群组消息", "msgID==" + msgID + "  groupID" + groupID + "消息内容：" + text);
                initGroupMsg(sender, text);
            }
        });
    }

    /**
     * Decodes a group text message as JSON into IMMsgModel and dispatches on its type string; a
     * body that fails to parse is logged and dropped. Chat types append to the message list, order
     * notices update the counters or the purchase banner, and the remaining known types are
     * accepted without any action.
     */
    private void initGroupMsg(V2TIMGroupMemberInfo sender, String text) {
        IMMsgModel imMsgModel = null;
        try {
            imMsgModel = GsonUtils.fromJson(text, IMMsgModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imMsgModel == null) {
            LogUtils.e("接收信息解析失败！");
            return;
        }

        switch (imMsgModel.getType()) {
            case "AnchorMessage":// 主播发送的直播间消息
            case "AudienceMessage":// 观众发送的直播间消息
                // For the two chat types the content field is expected to be a plain string, and
                // the cast relies on that.
                String content = (String) imMsgModel.getContent();
                // The sender id and nickname come from the IM member info, not from the JSON body.
                liveRoomMsgList.addMessage(sender.getUserID(), sender.getNickName(), content);
                break;
            // The following types are recognised but take no local action.
            case "AudienceCount"://观众数量
                break;
            case "AnchorStatus"://主播状态
                break;
            case "RealOrderNotice": //实时订单信息
                // The same raw text is parsed a second time into the order model so that its
                // content can be read as typed fields.
                IMRealOrderModel realOrderModel = null;
                try {
                    realOrderModel = GsonUtils.fromJson(text, IMRealOrderModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("接收信息解析失败！ RealOrderModel");
                }

                if (realOrderModel == null) return;

                // A zero order total leaves the label's previous text in place.
                if (realOrderModel.getContent().getTotalOrder() != 0) {//视频关联总订单数：
                    tvRealOrderNum.setText(String.valueOf(realOrderModel.getContent().getTotalOrder()));
                }
                String totalPriceStr = realOrderModel.getContent().getTotalPrice();
                // Only the exact string "0" is skipped; a value such as "0.00" still reaches the
                // formatting below.
                if (!"0".equals(totalPriceStr)) {//视频关联商品总成交金额
                    float totalPrice = Float.parseFloat(totalPriceStr);
                    String priceText = String.valueOf(totalPrice);
                    // Values from 1000 up to below 10000 are shown in thousands with one decimal
                    // and a k suffix, e.g. 2500 gives 2.5k; 10000 and above are shown in units of
                    // ten thousand with a w suffix, e.g. 123456 gives 12.3w; below 1000 the
                    // float's own text is used, e.g. 25 gives 25.0.
                    if (totalPrice >= 1000 && totalPrice < 10000) {
                        float f = totalPrice / 1000;
                        String format = String.format("%.1f", f);
                        priceText = format + "k";
                    } else if (totalPrice >= 10000) {
                        float l = totalPrice / 10000;
                        String format = String.format("%.1f", l);
                        priceText = format + "w";
                    }
                    tvRealMoney.setText(priceText);
                }
                break;
            case "NewOrderNotice"://新订单信息
                // Starts empty, so a failed cast leaves it empty and the TextUtils check below
                // stops processing.
                String accountBehavior = "";
                try {
                    accountBehavior = (String) imMsgModel.getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(accountBehavior)) {
                    LogUtils.e("accountBehavior 为空");
                    return;
                }
                toDealWithServerOrder(accountBehavior);
                break;
            case "UpdateProduct":
                //直播间商品列表更新
                break;
            case "DelProduct":
                //直播间删除推荐商品
                break;
            case "RecommendProduct":
                //直播间商品推荐
                break;
            case "CancelProduct":
                //直播间推荐商品取消推荐
                break;
            default:
                break;
        }
    }

    /**
     * Puts the order text into the banner, slides it in from the left over 500 ms, and schedules a
     * 300 ms fade-out to start 1500 ms later on the UI thread.
     */
    private void toDealWithServerOrder(String accountBehavior) {
        tvVisitorBuyState.setText(accountBehavior);
        //出现动画
        QMUIViewHelper.slideIn(tvVisitorBuyState, 500, null, true,
                QMUIDirection.LEFT_TO_RIGHT);
        //消失动画
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                QMUIViewHelper.fadeOut(tvVisitorBuyState, 300, null, true);
            }
        }, 1500);
    }


    @Override
    public void onUpdateLiveRobotSuccess(int liveRobot) {
        // Stores the new state before updating the checkbox, which is checked only when the value
        // is 1.
        setLiveRobotInBase(liveRobot);
        checkBoxRobot.setChecked(liveRobot == 1);
    }

    /**
     * Presenter callback after an add or delete update. On add it reloads the sheet list,
     * broadcasts the new ids as UpdateProduct and shows the toast after 300 ms; on delete it
     * broadcasts DelProduct, reports the removed item outward, removes the row at sort and
     * refreshes the total. sort is the adapter position passed to removeProduct, so the list must
     * not change between the request and this callback.
     */
    @Override
    public void onUpdateProductListSuccess(int sort, int updateType, List<String> productId, String deleteProductID) {
        // 1：更新商品列表，其他：删除商品
        if (updateType == mPresenter.UPDATE_TYPE_ADD) {
            //刷新界面商品列表数据
            mPresenter.getLiveProductsList(getLiveLogIdInBase(), mLiveCreateParam);
            //更新商品列表成功后，给IM发消息
            LiveIMHelper.sendLiveIMMsg(groupIdInBase, productId, "UpdateProduct");
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("商品列表更新成功！");
                }
            }, 300);
        } else {
            ToastUtils.showShort("删除成功！");
            //刷新直播间和商品列表
            LiveIMHelper.sendLiveIMMsg(groupIdInBase, deleteProductID, "DelProduct");
            // The item is read before removeAt, which would otherwise shift the following row into
            // that position.
            mSingleLiveEventItf.onRemoveProducts(mLiveProductAdapter.getData().get(sort));
            mLiveProductAdapter.removeAt(sort);
            tvLiveProTotal.setText("全部商品" + mLiveProductAdapter.getData().size());
        }
    }

    @Override
    public void onGetIMUserSignSuccess(String userSign) {

    }

    /**
     * Updates the product count badge every time, but the sheet list only once the sheet has been
     * opened. When a product is held as recommended, the new list is copied with that product's
     * entry swapped for the held object, which keeps its recommended state, and isRemoveProduct
     * becomes true when it is found. For example, with rec_ed_Data id B and a new list A, B, C,
     * the list becomes A, rec_ed_Data, C.
     */
    @Override
    public void onGetLiveProductSuccess(LiveBottomReComBean data, List<LiveBottomReComBean.DataBean> liveProductRecommend_data) {
        tvLiveProductsNumber.setText(String.valueOf(liveProductRecommend_data.size()));
        if (tvLiveProTotal == null) return;
        tvLiveProTotal.setText("全部商品" + liveProductRecommend_data.size());

        //一般默认获取被推荐的商品
        //如果商品在新的商品列表里面还存在 则设置为推荐状态
        boolean isRemoveProduct = false;
        if (rec_ed_Data != null) {
            mLiveProductList.clear();
            rec_ed_Data.setRecommendDesc("取消推荐");
            rec_ed_Data.setRecommend(true);
            //从新的列表来检查 商品是否存在
            for (int i = 0; i < liveProductRecommend_data.size(); i++) {
                if (rec_ed_Data.getProductId().equals(liveProductRecommend_data.get(i).getProductId())) {
                    //商品存在 添加到列表
                    mLiveProductList.add(rec_ed_Data);
                    isRemoveProduct = true;
                } else {
                    mLiveProductList.add(liveProductRecommend_data.get(i));
                }
            }
        } else {
            //保持新的商品状态
            mLiveProductList.clear();
            mLiveProductList.addAll(liveProductRecommend_data);
        }

        //刷新商品列表数据
        mLiveProductAdapter.notifyDataSetChanged();

        //删除掉已经推荐的商品
        if (isEditProBack && !isRemoveProduct && rec_ed_Data != null) {
            // After returning from the editor, a recommended product missing from the new list is
            // reported to the event interface as removed.
            mSingleLiveEventItf.onRemoveProducts(rec_ed_Data);
        }
    }

    /**
     * 初始化IM加群监听
     */
    private void initJoinIMGroup() {
        // Only the first member of an enter batch is examined and shown, and a batch whose first
        // member is the host's own id is skipped entirely.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                super.onMemberEnter(groupID, memberList);
                if (memberList.size() == 0) return;
                if (getLoginNameInBase().equals(memberList.get(0).getUserID())) return;//自己不显示
                LogUtils.json("进人", memberList);
                // Counting runs on the callback thread; only the message-list update is posted to
                // the UI thread.
                updateCountAndSend(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liveRoomMsgList.addMessage(memberList.get(0).getUserID(),
                                memberList.get(0).getNickName(), "加入直播间");
                    }
                });
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                super.onMemberLeave(groupID, member);
                // Leave events decrement the count before the self check, which only suppresses
                // the notice.
                updateCountAndSend(false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getLoginNameInBase().equals(member.getUserID())) return;//自己不显示
                        liveRoomMsgList.addMessage(member.getUserID(), member.getNickName(), "退出了直播间");
                    }
                });
            }

            @Override
            public void onQuitFromGroup(String groupID) {
                super.onQuitFromGroup(groupID);
            }
        });
    }

    /**
     * An enter adds one to both counters; a leave lowers only the current count, and never below 1
     * once it reaches 1, e.g. 3 becomes 2, 1 stays 1 and 0 stays 0. The total, not the current
     * count, is pushed to the event interface and broadcast as AudienceCount, so that figure only
     * grows.
     */
    private void updateCountAndSend(boolean add) {
        if (add) {
            audienceCount += 1;
            audienceCountTotal += 1;
        } else {
            audienceCount = audienceCount > 1 ? audienceCount - 1 : audienceCount;
        }
        LogUtils.d("观众人数：", "实时人数：" + audienceCount + "   总人数：" + audienceCountTotal);
        mSingleLiveEventItf.onVisitNumChangedLiveRoom(audienceCountTotal);
        LiveIMHelper.sendLiveIMMsg(groupIdInBase, String.valueOf(audienceCountTotal), "AudienceCount");
    }


    /**
     * 直播间被踢出
     *
     * @param reason = 1
     */
    private void whenKickedOutRoom(int reason) {
        // Only reason 1 is handled, which the method's doc marks as the kicked-out case; every
        // other exit reason returns at once.
        if (reason != 1) return;//不是被踢出
        // The anchor status is broadcast before the dialog is shown.
        LiveIMHelper.sendLiveIMMsg(groupIdInBase, "2", "AnchorStatus");
        QMUIDialogBuilder qmuiDialogBuilder = new QMUIDialogBuilder(this) {
            @Override
            protected View onCreateContent(QMUIDialog dialog, QMUIDialogView rootView, Context context) {
                kickedOutDialog = dialog;
                View contentView = View.inflate(context, R.layout.dialog_kicheded_out_layout, null);
                TextView tvTitle = contentView.findViewById(R.id.tv_dialog_ki_out_title);
                TextView tvButton = contentView.findViewById(R.id.tv_dialog_ki_out_bt);
                tvTitle.setText("您的直播涉嫌违规，系统禁止直播，如有疑问请联系客服");

                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The log id is set on the presenter first, since getLiveEndedInfo takes
                        // no arguments.
                        mPresenter.setLiveLogId(mLiveLogIdInBase);
                        mPresenter.getLiveEndedInfo();
                    }
                });
                return contentView;
            }
        };
        // Tapping outside does not close this dialog; its button requests the live-ended info
        // through the presenter.
        qmuiDialogBuilder.setCanceledOnTouchOutside(false);
        qmuiDialogBuilder.show();
    }

    /**
     * TRTC监听器，用来处理 SDK 输出的回调通知
     */
    protected void startTRTCCloudListener() {
        //创建自己的回梳理事件-自己处理结果
        application().trtCCloud().setListener(new TRTCCloudListener() {

            @Override
            public void onEnterRoom(long result) {
                super.onEnterRoom(result);
                LogUtils.d("房间 onEnterRoom", result);
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                // The exit reason is passed on so that a kick shows the blocking dialog.
                whenKickedOutRoom(reason);
                LogUtils.d("房间 onExitRoom", reason);
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
                //当前上下行多种网络状态的评估值。
                super.onNetworkQuality(trtcQuality, arrayList);
            }

            @Override
            public void onStatistics(TRTCStatistics statistics) {
                //上行丢包率超过10时提示网络不佳
                super.onStatistics(statistics);
                // upLoss is the upload packet-loss percentage reported by TRTC; e.g. 15 shows the
                // network warning, and 10 or less hides it again on the next statistics callback.
                if (statistics.upLoss > 10) {
                    //检测到网络不好
                    mLayoutNetState.setVisibility(View.VISIBLE);
                } else {
                    mLayoutNetState.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 当前直播间被关闭
     */
    protected void whenLiveClosed() {
        // Same presenter sequence as the kicked-out button, followed by the AnchorStatus broadcast
        // with the same value used in whenKickedOutRoom.
        mPresenter.setLiveLogId(mLiveLogIdInBase);
        mPresenter.getLiveEndedInfo();
        LiveIMHelper.sendLiveIMMsg(groupIdInBase, "2", "AnchorStatus");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initIMListener, then lets the subclass release its own
        // views and events.
        V2TIMManager.getInstance().removeSimpleMsgListener(mSimpleMsgListener);
        deInitUiAndEvent();
    }

    /**
     * 对观众进行禁言/移除操作
     *
     * @param name : 昵称
     */
    private void bannedTheAudience(String name, String forbidUserId) {
        // The dialog is titled with the visitor's name. The left button calls the presenter's
        // forbidIMSend with 300L, the group id and the user id, and the right button asks the
        // presenter to remove the account from this live log. Both buttons dismiss the dialog
        // right after issuing the request, without waiting for a result.
        QMUIDialogBuilder qmuiDialogBuilder = new QMUIDialogBuilder(this) {
            @Override
            protected View onCreateContent(QMUIDialog dialog, QMUIDialogView rootView, Context context) {
                View contentView = View.inflate(context, R.layout.dialog_common_layout, null);
                TextView tvTitle = contentView.findViewById(R.id.tv_dialog_common_title);
                TextView tvButton_1 = contentView.findViewById(R.id.tv_dialog_common_left);
                tvTitle.setText(name);
                tvButton_1.setTextColor(ColorUtils.getColor(R.color.color_EC5));
                tvButton_1.setText("禁言");
                tvButton_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //禁言
                        mPresenter.forbidIMSend(300L, groupIdInBase, forbidUserId);
                        dialog.dismiss();
                    }
                });

                TextView tvButton_2 = contentView.findViewById(R.id.tv_dialog_common_right);
                tvButton_2.setText("移出房间");
                tvButton_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //移出房间
                        mPresenter.liveRemoveAccount(mLiveLogIdInBase, forbidUserId);

                        dialog.dismiss();
                    }
                });
                return contentView;
            }
        };
        // Tapping outside closes the dialog with no action.
        qmuiDialogBuilder.setCanceledOnTouchOutside(true);
        qmuiDialogBuilder.show();
    }

    /**
     * 展示关闭直播对话框
     */
    protected void showCloseDialog() {

        // Confirmation dialog: the left button only dismisses, and the right one runs
        // onCloseLiveSureClick before dismissing.
        QMUIDialogBuilder qmuiDialogBuilder = new QMUIDialogBuilder(this) {

            @Override
            protected View onCreateContent(QMUIDialog dialog, QMUIDialogView rootView, Context context) {
                View view = View.inflate(context, R.layout.dialog_common_layout, null);
                TextView textViewLeft = view.findViewById(R.id.tv_dialog_common_left);
                TextView textViewRight = view.findViewById(R.id.tv_dialog_common_right);
                textViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                textViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCloseLiveSureClick();
                        dialog.dismiss();
                    }
                });

                return view;
            }
        };

        qmuiDialogBuilder.show();
    }


    //   when InputMethod closed or toggled.
    private void detectKeyboardLayout() {
        // The first measured frame becomes the baseline. A difference above 200 px while closed
        // records the keyboard height; any other change while open resets the height to 0 and
        // hides the message editor. Example: a baseline height of 1920 and a current height of
        // 1100 give 820, which is recorded as open; back at 1920 the difference is 0, which
        // differs from 820, so the state is reset and the editor hidden. A difference of 150 while
        // closed changes nothing.
        Rect currentVisibleRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(currentVisibleRect);
        // get screen change height
        if (mDecorViewRect == null) {
            mDecorViewRect = currentVisibleRect;
        }
        int heightDiff = mDecorViewRect.height() - currentVisibleRect.height();

        // nothing changed, nothing to do.
        if (heightDiff == mInputMethodHeight) {
            return;
        }

        // InputMethod toggled.
        if (heightDiff > IDEAL_MIN_KEYBOARD_HEIGHT && mInputMethodHeight == 0) {
            mInputMethodHeight = heightDiff;
        } else if (mInputMethodHeight > 0) {
            mInputMethodHeight = 0;
            messageEditLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Raises the editor's bottom margin by keyboardHeight when shown and lowers it by the same
     * amount when hidden, so calls have to come in matching pairs with the same height to restore
     * the original margin. Showing also focuses the text field and routes its editor actions to
     * onEditorAction; hiding hides the editor.
     */
    protected void onInputMethodToggle(boolean visible, int keyboardHeight) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageEditLayout.getLayoutParams();
        layoutParams.bottomMargin += visible ? keyboardHeight : -keyboardHeight;
        messageEditLayout.setLayoutParams(layoutParams);

        if (visible) {
            messageEditText.requestFocus();
            messageEditText.setOnEditorActionListener(this);
        } else {
            messageEditLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Consumes every editor action, so the keyboard's action key does not fall through to the
     * default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled editor, is ignored.
        if (resultCode != RESULT_OK) return;
        // 2001：编辑商品列表返回
        if (requestCode == 2001) {
            // Marks that the next product list response follows an edit.
            isEditProBack = true;
            mLiveCreateParam = (LiveCreateParam) data.getExtras().getSerializable("LiveCreateParam");
            LogUtils.json("商品选择对象回调:", mLiveCreateParam);
            // Converts each selected product into the update request form, keeping its page index,
            // sort and product id in the editor's order.
            List<LiveUpdateProductParam.ProductsBean> productsBeanList = new ArrayList<>();
            for (int i = 0; i < mLiveCreateParam.getProducts().size(); i++) {
                productsBeanList.add(new LiveUpdateProductParam.ProductsBean(mLiveCreateParam.getProducts().get(i).getPageIndex(),
                        mLiveCreateParam.getProducts().get(i).getSort(),
                        mLiveCreateParam.getProducts().get(i).getProductId())
                );
            }
            // The presenter fields are set before updateLiveProductsList, which reads them; the
            // add type makes the success callback reload the list.
            mPresenter.setMaxPageSize(mLiveCreateParam.getMaxPageSize());
            mPresenter.setUpdateType(mPresenter.UPDATE_TYPE_ADD);
            mPresenter.setProducts(productsBeanList);
            mPresenter.setLiveLogId(getLiveLogIdInBase());
            mPresenter.updateLiveProductsList();
        }

    }

    /**
     * 移除商品
     *
     * @param sort      在列表中的索引
     * @param productId 商品Id
     */
    protected void removeProduct(int sort, String productId) {
        // sort is the adapter position; it is carried through to onUpdateProductListSuccess, which
        // removes that row once the delete succeeds.
        showLoadingDialog("");
        mPresenter.setLiveLogId(getLiveLogIdInBase());
        mPresenter.setUpdateType(mPresenter.UPDATE_TYPE_DELETE);
        mPresenter.setProductId(productId);
        mPresenter.updateLiveProductsList(sort);
    }

    /**
     * 追加商品
     *
     * @param productId 商品Id
     */
    protected void addProduct(String productId) {
        // Uses the add update type, so success reloads the list and broadcasts UpdateProduct;
        // unlike removeProduct, no loading dialog is shown.
        mPresenter.setLiveLogId(getLiveLogIdInBase());
        mPresenter.setUpdateType(mPresenter.UPDATE_TYPE_ADD);
        mPresenter.setProductId(productId);
        mPresenter.updateLiveProductsList();
    }

    public void setLiveCreateParam(LiveCreateParam liveCreateParam) {
        mLiveCreateParam = liveCreateParam;
    }

    /**
     * 推荐商品
     */
    protected void onBottomSheetWithRecommendCom() {
        // The list is requested before the sheet is built; the response is handled by
        // onGetLiveProductSuccess, which uses the tvLiveProTotal label and the adapter assigned
        // below.
        mPresenter.getLiveProductsList(getLiveLogIdInBase(), mLiveCreateParam);
        bmSheet = new QMUIBottomSheet(this);
        View containView = getLayoutInflater().inflate(R.layout.dialog_live_sheet_recommend_goods, null);
        RecyclerView recyclerView = containView.findViewById(R.id.recycle_live_sheet_goods);
        TextView tvEditor = containView.findViewById(R.id.tv_live_editor_record_list);
        tvLiveProTotal = containView.findViewById(R.id.tv_live_total_record_list);
        setClick(tvEditor, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens the product editor with the current selection under request code 2001,
                // which onActivityResult handles.
                ARouter.getInstance().build("/app/product_live_edit_activity")
                        .withString("title_act", "选择商品")
                        .withString("type_log_id", mLiveLogIdInBase)
                        .withSerializable("LiveCreateParam", mLiveCreateParam)
                        .navigation(LiveBaseActivity.this, 2001);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is created each time the sheet opens and is given mLiveProductList as its
        // data.
        mLiveProductAdapter = new LiveBottomReComAdapter(null, this);
        mLiveProductAdapter.setNewData(mLiveProductList);
        mLiveProductAdapter.addChildClickViewIds(R.id.tv_item_live_goods_recommend, R.id.iv_item_live_goods_item_remove);
        mLiveProductAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,
                                         View view, int position) {
                LiveBottomReComBean.DataBean dataBean = (LiveBottomReComBean.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_item_live_goods_recommend:
                        // Toggle: cancelling clears the held recommendation; recommending marks
                        // this row and clears every other row, so at most one product in the list
                        // is recommended.
                        if (dataBean.isRecommend()) {
                            dataBean.setRecommendDesc("推荐");
                            dataBean.setRecommend(false);
                            mSingleLiveEventItf.onCancelProducts(dataBean);
                            rec_ed_Data = null;
                        } else {
                            dataBean.setRecommendDesc("取消推荐");
                            dataBean.setRecommend(true);
                            mSingleLiveEventItf.onRecommendProducts(dataBean);
                            rec_ed_Data = dataBean;

                            List<LiveBottomReComBean.DataBean> data_s = mLiveProductAdapter.getData();
                            for (int i = 0; i < data_s.size(); i++) {
                                if (!data_s.get(i).getProductId().equals(dataBean.getProductId())) {
                                    LiveBottomReComBean.DataBean dataBean_2 = data_s.get(i);
                                    dataBean_2.setRecommendDesc("推荐");
                                    dataBean_2.setRecommend(false);
                                    mLiveProductAdapter.setData(i, dataBean_2);
                                }
                            }
                        }
                        adapter.setData(position, dataBean);
                        break;
                    case R.id.iv_item_live_goods_item_remove:
                        //列表不能为空
                        if (checkProductListOnlyHaveOne()) {
                            showOnlyOneDialog();
                            return;
                        }
                        //调用移除商品
                        removeProduct(position, dataBean.getProductId());
                        //如果已经推荐了商品 则取消推荐
                        if (dataBean.getRecommendDesc().equals("取消推荐")) {
                            if (rec_ed_Data != null) rec_ed_Data = null;
                        }
                        //参数
                        List<LiveCreateParam.ProductsBean> products = mLiveCreateParam.getProducts();
                        for (int i = 0; i < products.size(); i++) {
                            if (dataBean.getProductId().equals(products.get(i).getProductId())) {
                                products.remove(i);
                                break;
                            }
                        }
                        mLiveCreateParam.setProducts(products);
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(mLiveProductAdapter);
        // The total shows the current list size and is updated again when the list response
        // arrives.
        tvLiveProTotal.setText("全部商品" + mLiveProductAdapter.getData().size());
        bmSheet.addContentView(containView);
        bmSheet.setRadius(BOTTOM_SHEET_RADIUS);
        bmSheet.show();
    }

    private void showOnlyOneDialog() {
        // Sets the default toast to no gravity with zero offsets before the warning is shown.
        ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
        ToastUtils.showShort("商品列表不能为空");
    }

    /**
     * True exactly when the sheet list holds one product.
     */
    private boolean checkProductListOnlyHaveOne() {
        return mLiveProductAdapter.getData().size() == 1;
    }


    /**
     * 布局ID
     *
     * @return ID
     */
    protected abstract int getLayoutId2();

    /**
     * 初始化View
     */
    protected abstract void initView2();

    /**
     * 释放界面和事件
     */
    protected abstract void deInitUiAndEvent();

    /**
     * 初始化回调接口，第一次向外部传入界面
     *
     * @return 接口
     */
    protected abstract SingleLiveEventInterface getUiInterface();


}
