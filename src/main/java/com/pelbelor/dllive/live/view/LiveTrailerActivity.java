/*
 * Shows one scheduled live broadcast, picked by mLogId: a header with the cover, title,
 * description, start time and a countdown that ticks each second, then a list of the products
 * attached to it. initData asks the presenter for the detail and for the product list, and the
 * presenter answers through the on...Success callbacks, which fill the header, the list and
 * mLiveCreateParam. The top bar opens a QR share sheet. The two bottom buttons ask the presenter
 * to close the broadcast, or to start it and then open the live host screen.
 */
package com.pelbelor.dllive.live.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.dllive.base.view.ShareTrailerView;
import com.pelbelor.dllive.live.itf.LiveTrailerAcInterface;
import com.pelbelor.dllive.live.pre.LiveTrailerActPre;
import com.pelbelor.lib_network.bean.BaseBean;
import com.pelbelor.lib_network.bean.live.LiveBottomReComBean;
import com.pelbelor.lib_network.bean.live.LiveCreateBean;
import com.pelbelor.lib_network.bean.live.LiveTrailerDetailBean;
import com.pelbelor.lib_network.param.live.LiveCreateParam;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveTrailerActivity extends BaseActivity<LiveTrailerAcInterface, LiveTrailerActPre> implements LiveTrailerAcInterface {
    @BindView(R.id.trailer_list_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.layout_recycle_live_trailer)
    RecyclerView mRecycle;
    @BindView(R.id.layout_close_live_trailer_detail)
    RelativeLayout tvClose;
    @BindView(R.id.layout_begin_live_trailer_detail)
    RelativeLayout tvBeginLive;

    /**
     * Written directly by LiveTrailerActivity$$ARouter$$Autowired from the "logId" extra, so it
     * cannot be private. Every presenter request on this screen is keyed on it.
     */
    protected String mLogId;

    /**
     * Stays null until the detail request succeeds; showQrShareDialog checks it before it builds
     * the share sheet.
     */
    private LiveTrailerDetailBean.DataBean mLiveData;
    private LiveTrailerDetailListAdapter mAdapter;
    /**
     * Backs the product list. It is only cleared and refilled, never reassigned.
     */
    private List<LiveBottomReComBean.DataBean> mList = new ArrayList<>();


    private ImageView ivTopPic;
    private TextView tvLiveName;
    private TextView tvContent;
    private TextView tvStartTime;

    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMinutes;
    private TextView tvSecond;
    /**
     * Built only in onGetLiveTrailerProductSuccess. While it is null, goSingleLiveAct refuses to
     * open the live screen, so the product response must arrive before a start response can be
     * acted on.
     */
    private LiveCreateParam mLiveCreateParam;

    @Override
    protected LiveTrailerActPre createPresenter() {
        return new LiveTrailerActPre(this);
    }

    @Override
    protected void initData() {
        // The detail feeds the header and the share sheet; the product list feeds the rows and
        // mLiveCreateParam.
        mPresenter.getLiveTrailerDetail(mLogId);
        mPresenter.getLiveTrailerProductsList(mLogId);
    }

    @Override
    protected void initView() {
        // initRecycle also creates the header views that initUI and the countdown later write
        // into.
        initTopBar();
        initRecycle();
        initClickListener();
    }

    private void initClickListener() {
        setClick(tvClose, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showCloseDialog();
            }
        });

        setClick(tvBeginLive, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only sends the request; the live screen opens from onStartTrailerLiveSuccess.
                mPresenter.startTrailerLive(mLogId);
            }
        });
    }

    private void initRecycle() {
        // mList is handed over here and later refilled in place by onGetLiveTrailerProductSuccess,
        // which then calls notifyDataSetChanged.
        mAdapter = new LiveTrailerDetailListAdapter(null);
        mAdapter.setNewData(mList);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(mAdapter);
        // Needs mAdapter to exist, so it must stay after the adapter is created.
        initHeaderView();
    }

    private void initHeaderView() {
        // Inflated without a parent; the adapter places it above the product rows.
        View headView = View.inflate(this, R.layout.head_layout_live_trailer_detail_layout, null);
        ivTopPic = headView.findViewById(R.id.iv_live_trailer_detail_top_pic);
        tvLiveName = headView.findViewById(R.id.tv_live_title_trailer_detail);
        tvContent = headView.findViewById(R.id.tv_live_title_desc_trailer_detail);
        tvStartTime = headView.findViewById(R.id.tv_live_begin_time_trailer_detail);
        tvDay = headView.findViewById(R.id.tv_day_live_trailer_detail);
        tvHour = headView.findViewById(R.id.tv_hour_live_trailer_detail);
        tvMinutes = headView.findViewById(R.id.tv_minutes_live_trailer_detail);
        tvSecond = headView.findViewById(R.id.tv_second_live_trailer_detail);
        mAdapter.addHeaderView(headView);
    }

    private void initTopBar() {
        mTopBar.setTitle("预告详情");
        mTopBar.addLeftImageButton(R.mipmap.icon_left_back, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sharing works only once the detail has loaded; before that, showQrShareDialog just shows
        // a toast.
        mTopBar.addRightImageButton(R.mipmap.dl_icon_live_trailer_share, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQrShareDialog();
            }
        });
    }

    /**
     * Binds each product row to its name, price and image.
     */
    class LiveTrailerDetailListAdapter extends BaseQuickAdapter<LiveBottomReComBean.DataBean, BaseViewHolder> {

        public LiveTrailerDetailListAdapter(List<LiveBottomReComBean.DataBean> data) {
            super(R.layout.item_live_trailer_detail_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveBottomReComBean.DataBean item) {
            // Prices are divided by 100.0, so a getMinRetailPrice of 1999 shows as "¥ 19.99".
            helper.setText(R.id.tv_store_frag_pro_state_title_trailer_detail, item.getName())
                    .setText(R.id.tv_store_frag_pro_state_price_trailer_detail, "¥ " + item.getMinRetailPrice() / 100.0);
            ImageView mImageView = helper.getView(R.id.iv_store_frag_pro_state_top_trailer_detail);
            ImageLoaderManager.getInstance().displayImage(mImageView, item.getImage());
        }
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * The confirm button sends the stop request and dismisses at once. The screen closes in
     * onStopTrailerLiveSuccess, not here.
     */
    private void showCloseDialog() {
        new QMUIDialogBuilder(this) {
            @Override
            protected View onCreateContent(final QMUIDialog dialog, QMUIDialogView parent, Context context) {
                View closeView = View.inflate(context, R.layout.dialog_common_layout, null);
                TextView tvTitle = closeView.findViewById(R.id.tv_dialog_common_title);
                tvTitle.setText("确定要关闭直播吗？");
                closeView.findViewById(R.id.tv_dialog_common_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                closeView.findViewById(R.id.tv_dialog_common_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.stopTrailerLive(mLogId);
                        dialog.dismiss();
                    }
                });
                return closeView;
            }
        }.show();
    }

    private void showQrShareDialog() {
        // Reads mLiveData, which is set only when the detail request succeeds. The store URL feeds
        // both the QR code and the copied link, so without either no sheet is shown.
        if (mLiveData == null || TextUtils.isEmpty(mLiveData.getStoreUrl())) {
            ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
            ToastUtils.showShort("Please initDefault first!");
            return;
        }
        // One 156 by 156 QR bitmap of the store URL is shown in the sheet and also drawn into the
        // saved share image.
        final Bitmap mBitmap = CodeUtils.createImage(mLiveData.getStoreUrl(), 156, 156, null);
        final QMUIBottomSheet bmSheet = new QMUIBottomSheet(LiveTrailerActivity.this, R.style.theme_qr_code_share);
        bmSheet.setCancelable(true);
        View customLayout = View.inflate(LiveTrailerActivity.this, R.layout.dialog_share_with_qr_code_live, null);
        ImageView ivQrCode = customLayout.findViewById(R.id.iv_share_live_qr_code);
        ImageView ivUrlPic = customLayout.findViewById(R.id.iv_tv_shares_live_url_pic);
        TextView tvName = customLayout.findViewById(R.id.tv_share_live_name_trailer_qr_code);
        // These locals share names with the header fields, but they point at views inside the
        // sheet.
        TextView tvContent = customLayout.findViewById(R.id.tv_share_live_name_trailer_content);
        TextView tvStartTime = customLayout.findViewById(R.id.tv_share_qr_code_store_name_time);
        // getLiveUrl is loaded as the cover picture here and in the header, while the QR code and
        // the copied link use getStoreUrl.
        ImageLoaderManager.getInstance().displayImage(ivUrlPic, mLiveData.getLiveUrl(), 20, true);
        tvName.setText(mLiveData.getName());
        tvContent.setText(mLiveData.getLiveDesc());
        tvStartTime.setText(mLiveData.getStartTime());

        ImageLoaderManager.getInstance().displayImage(ivQrCode, mBitmap, 20, true);
        customLayout.findViewById(R.id.tv_bottom_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bmSheet.cancel();
            }
        });
        // Built once, when the sheet opens and before any tap, so the saved image reflects
        // mLiveData as it was at that moment.
        final ShareTrailerView shareView =
                new ShareTrailerView(this, mLiveData.getLiveUrl(), mBitmap, mLiveData.getName(), mLiveData.getLiveDesc(), mLiveData.getStartTime());
        customLayout.findViewById(R.id.tv_share_qr_code_create_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToPhoto(shareView);
            }
        });
        customLayout.findViewById(R.id.tv_share_qr_code_parse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                ToastUtils.showShort("链接已复制，快去粘贴吧");
                // The toast and the copy happen on the same tap, with the toast shown first.
                clipDataUtils(mLiveData.getStoreUrl());
            }
        });
        bmSheet.addContentView(customLayout);
        bmSheet.show();
    }

    @Override
    public void clipDataUtils(String url) {
        // Puts the URL on the system clipboard as plain text, replacing the current clip; "Label"
        // is only the clip's description.
        ClipboardManager cmb = (ClipboardManager) LiveTrailerActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", url));
    }

    /**
     * The loading dialog is shown here and hidden in onSuccess or onFail.
     */
    private void saveToPhoto(final ShareTrailerView shareView) {
        showLoadingDialog("");
        // Runs doInBackground on a single-thread pool, so rendering and writing the PNG stay off
        // the main thread. onSuccess and onFail come back on the main thread, where dialogs and
        // toasts can be touched. The final 5 is the thread priority.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
            @Override
            public File doInBackground() throws Throwable {
                return ImageUtils.save2Album(shareView.createImage(), Bitmap.CompressFormat.PNG);
            }

            @Override
            public void onSuccess(File result) {
                hideLoadingDialog();
                // A null file gets the same failure toast as a thrown error.
                if (result != null) {
                    ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                    ToastUtils.showShort("保存成功");
                } else {
                    ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                    ToastUtils.showShort("保存失败");
                }
            }

            @Override
            public void onFail(Throwable t) {
                hideLoadingDialog();
                ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                ToastUtils.showShort("保存失败");
            }
        }, 5);
    }

    @Override
    public void onGetLiveTrailerDetailSuccess(LiveTrailerDetailBean detailBean) {
        // Only the data part is used; initUI also stores it as mLiveData, which enables sharing.
        initUI(detailBean.getData());
    }

    @Override
    public void onStartTrailerLiveSuccess(LiveCreateBean liveBean) {
        // Opens the live host screen, but only if the product list has already arrived.
        goSingleLiveAct(liveBean);
    }

    @Override
    public void onStopTrailerLiveSuccess(BaseBean baseBean) {
        // Reached after the close dialog's confirm button. The screen goes away only once this
        // success callback runs.
        finish();
    }

    @Override
    public void onGetLiveTrailerProductSuccess(LiveBottomReComBean proBean, List<LiveBottomReComBean.DataBean> list) {
        // Cleared and refilled instead of replaced, keeping the same object the adapter was given.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

        // Rebuilt from scratch on each product response, in the order of list, and each entry
        // keeps only the page index, sort and product id. An empty list gives a param with an
        // empty product list, which still passes the null check in goSingleLiveAct.
        mLiveCreateParam = new LiveCreateParam();
        List<LiveCreateParam.ProductsBean> temList = new ArrayList<>();
        LiveCreateParam.ProductsBean temProduct;
        for (int i = 0; i < list.size(); i++) {
            temProduct = new LiveCreateParam.ProductsBean(list.get(i).getPageIndex(), list.get(i).getSort(), list.get(i).getProductId());
            temList.add(temProduct);
        }
        mLiveCreateParam.setProducts(temList);
    }

    private void goSingleLiveAct(LiveCreateBean liveBean) {
        // Null means the product response has not come in yet. The start response is then dropped
        // with a toast, and the host stays on this screen.
        if (mLiveCreateParam == null) {
            ToastUtils.showShort("数据异常，请检查已选择的直播推荐商品");
            return;
        }
        // Each field of the start response is passed on as an extra, with isOwner fixed to true,
        // along with the products built in onGetLiveTrailerProductSuccess.
        ARouter.getInstance().build("/app/single_host_live_activity")
                .withBoolean("isOwner", true)
                .withString("groupId", liveBean.getData().getGroupId())
                .withString("name", liveBean.getData().getName())
                .withString("roomId", liveBean.getData().getRoomId())
                .withString("storeName", liveBean.getData().getStoreName())
                .withString("userId", liveBean.getData().getUserId())
                .withString("storeUrl", liveBean.getData().getStoreUrl())
                .withString("liveLogId", liveBean.getData().getLiveLogId())
                .withString("userSig", liveBean.getData().getUserSig())
                .withString("logo", liveBean.getData().getLogo())
                .withString("loginName", liveBean.getData().getLoginName())
                .withInt("liveRobot", liveBean.getData().getLiveRobot())
                .withSerializable("LiveCreateParam", mLiveCreateParam)
                .navigation();
        // Finishing takes this screen off the back stack, so leaving the live screen does not come
        // back here.
        finish();
    }

    private void initUI(LiveTrailerDetailBean.DataBean data) {
        // Stored before any view work, so the share button can use it.
        mLiveData = data;
        //top pic
        ImageLoaderManager.getInstance().displayImage(ivTopPic, data.getLiveUrl(), 20, true);
        tvLiveName.setText(data.getName());
        // An empty or null description hides the line instead of leaving a blank gap.
        if (TextUtils.isEmpty(data.getLiveDesc())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(data.getLiveDesc());
        }

        tvStartTime.setText("开播时间：" + data.getStartTime());
        Date mStartDate = null;
        try {
            // The server start time must match this pattern exactly. On a parse failure the date
            // stays null and no countdown runs.
            mStartDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(data.getStartTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // SimpleDateFormat reads the start time in the device's default time zone, so the
        // countdown counts toward that local time.
        if (mStartDate != null) dealWithCountdown(mStartDate);

    }

    private void dealWithCountdown(Date date) {
        // Whole seconds left until the start, with integer division cutting off the leftover
        // milliseconds. A start time in the past gives zero or a negative number.
        final long duration = (TimeUtils.date2Millis(date) - TimeUtils.getNowMills()) / 1000;
        // a start time already passed gives no ticks instead of a negative count; the ticks end
        // with the screen
        mSubscriptions.add(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take((int) Math.max(duration, 0))
                .subscribe(new Observer<Long>() {

                    // Nothing more is needed at the end, because the last tick already shows 00 00
                    // 00 00.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks count 0, 1, 2 and so on, one second apart, so d is the number of
                        // seconds still left after this tick and reaches 0 on the last one. For
                        // example, a duration of 90061 gives d = 90060 on the first tick, which
                        // splits into 1 day, 1 hour, 1 minute and 0 seconds and shows 01 01 01 00.
                        long d = duration - aLong - 1;
                        long day = d / (60 * 60 * 24);// 单位天
                        long hour = (d - day * 60 * 60 * 24) / (60 * 60);// 单位小时
                        long minute = (d - day * 60 * 60 * 24 - hour * 60 * 60) / 60;// 单位分钟
                        long second = (d - day * 60 * 60 * 24 - hour * 60 * 60 - minute * 60) % 60;// 单位秒
                        String mDay = String.valueOf(day);
                        String mHour = String.valueOf(hour);
                        String mMinute = String.valueOf(minute);
                        String mSecond = String.valueOf(second);
                        // Only single digits get a leading zero, so 100 days shows as 100.
                        if (day < 10 && day >= 0) {
                            mDay = "0" + day;
                        }
                        if (hour < 10 && hour >= 0) {
                            mHour = "0" + hour;
                        }
                        if (minute < 10 && minute >= 0) {
                            mMinute = "0" + minute;
                        }
                        if (second < 10 && second >= 0) {
                            mSecond = "0" + second;
                        }
                        // Ticks are emitted on the main thread, so the header views are set
                        // directly.
                        tvDay.setText(mDay);
                        tvHour.setText(mHour);
                        tvMinutes.setText(mMinute);
                        tvSecond.setText(mSecond);
                    }
                }));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_trailer_layout;
    }

    /**
     * Answers true. In this class, mLogId has no writer other than the injector that reads the
     * "logId" extra.
     */
    @Override
    protected boolean isARouterInject() {
        return true;
    }
}
