/*
 * Collects what a host needs to start a live broadcast now or to schedule one for later: a cover
 * picture, a title, products chosen on a separate screen, a time mode and agreement consent.
 * Product and picture choices come back through onActivityResult, and the cover is uploaded in the
 * background so that its remote URL lands in liveBgUrl. The create button checks the fields in a
 * fixed order and then hands the products and values to the presenter. The presenter answers
 * through the interface callbacks, which open the next screen and close this one.
 */
package com.pelbelor.dllive.live.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.BaseActivity;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.constant.RedirectConstant;
import com.pelbelor.dllive.live.itf.CreateLiveActPreInterface;
import com.pelbelor.dllive.live.pre.CreateLiveActPre;
import com.pelbelor.lib_commin_ui.widget.button.SuperButton;
import com.pelbelor.lib_commin_ui.widget.edittext.ClearEditText;
import com.pelbelor.lib_network.bean.live.LiveCreateBean;
import com.pelbelor.lib_network.event.BaseEvent;
import com.pelbelor.lib_network.param.live.LiveCreateParam;
import com.pelbelor.lib_picture_select.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class CreateLiveActivity extends BaseActivity<CreateLiveActPreInterface, CreateLiveActPre> implements CreateLiveActPreInterface {

    @BindView(R.id.bt_live_create)
    SuperButton btBeginLive;
    @BindView(R.id.create_live_topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.et_live_create_title)
    ClearEditText etLiveTitle;
    @BindView(R.id.layout_live_create_xz)
    ConstraintLayout mLayoutXz;
    @BindView(R.id.tv_live_create_pro_num)
    TextView tvLiveCreateProNum;
    @BindView(R.id.iv_live_create_add_pic)
    ImageView ivAddPic;
    @BindView(R.id.checkbox_live_create_com_xy)
    CheckBox mCheckBoxXy;
    @BindView(R.id.tv_live_create_live_xy)
    TextView tvLiveCreateLiveXy;
    @BindView(R.id.tv_live_create_time)
    TextView tvLiveCreateTime;
    @BindView(R.id.layout_live_date_time_xz)
    ConstraintLayout mLayoutLiveDate;
    @BindView(R.id.et_desc_live_create)
    ClearEditText etDesc;
    @BindView(R.id.layout_live_trailer_desc)
    RelativeLayout mLayoutLiveTrailerDesc;
    @BindView(R.id.tv_live_trailer_desc_length)
    TextView tvDescLength;

    /**
     * Handed as-is to the host live screen in goSingleLiveAct. The cast there holds because the
     * field starts as an ArrayList and only the private setter could swap it.
     */
    private List<String> productIdList = new ArrayList<>();
    private List<LiveCreateParam.ProductsBean> products = new ArrayList<>();

    /**
     * Null until the product picker returns with RESULT_OK. It is sent back to the picker so
     * earlier choices can be restored, and its product list is what the create button validates
     * and gives to the presenter.
     */
    private LiveCreateParam mLiveCreateParam;
    /**
     * Raw product-id extra from the picker, passed back to the picker and on to the host live
     * screen unchanged.
     */
    private String productsJson;
    /**
     * Formatted as "yyyy-MM-dd HH:mm" by the time picker and used only for a scheduled broadcast.
     */
    private String liveTime;
    /**
     * Remote cover URL. It is null while an upload is pending or after it has failed, and the
     * create button refuses to proceed until it is set.
     */
    private String liveBgUrl;
    /**
     * Local path of the most recently picked cover. It counts as "cover chosen" for validation and
     * is used to match upload callbacks to the current pick.
     */
    private String localImgPath;
    private String liveName;
    /**
     * -1 means no mode has been chosen yet and blocks creation. Mode 1 is only set after the time
     * picker confirms, so cancelling the picker leaves the earlier mode in place.
     */
    private int selectTab = -1;//0 立即直播；1：预约直播
    private boolean managerXyChecked;

    public boolean isManagerXyChecked() {
        return managerXyChecked;
    }

    public void setManagerXyChecked(boolean managerXyChecked) {
        this.managerXyChecked = managerXyChecked;
    }

    private List<String> getProductIdList() {
        return productIdList;
    }

    private void setProductIdList(List<String> productIdList) {
        this.productIdList = productIdList;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getLiveBgUrl() {
        return liveBgUrl;
    }

    public void setLiveBgUrl(String liveBgUrl) {
        this.liveBgUrl = liveBgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initTopBar();
        initClick();
        doCameraPermission();
        doSDCardPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker leaves all earlier selections
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 100 is the request code passed to navigation() for the product picker in
                // initClick. The returned values replace the earlier selection as a whole rather
                // than merging with it.
                case 100:
                    //商品选择回调
                    productsJson = data.getStringExtra("productIds");
                    LogUtils.d("商品选择回调:", productsJson);
                    Bundle extras = data.getExtras();
                    mLiveCreateParam = (LiveCreateParam) extras.getSerializable("LiveCreateParam");
                    LogUtils.json("商品选择对象回调:", mLiveCreateParam);
                    tvLiveCreateProNum.setText("已选择" + mLiveCreateParam.getProducts().size() + "件商品");
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LogUtils.json("图片返回 onActivityResult", selectList);
                    if (selectList == null || selectList.size() == 0) {
                        return;
                    } else {
                        // Only the first picked item is used. When it has no real path, the plain
                        // path from LocalMedia is used instead.
                        String imgPath = selectList.get(0).getRealPath();
                        LocalMedia localMedia = selectList.get(0);
                        //优先使用 RealPath
                        final String bgPath = imgPath == null ? localMedia.getPath() : localMedia.getRealPath();
                        this.localImgPath = bgPath;
                        setLiveBgUrl(null);
                        ImageLoaderManager.getInstance().displayImage(ivAddPic, bgPath, 20, true);
                        // The preview is shown from the local path at once. liveBgUrl is cleared
                        // and set again only when this picture's upload reports back, so the create
                        // button can be tapped before a URL exists.
                        RequestHelper.getInstance().uploadImg(bgPath, new RequestHelper.ImageLoadInterface() {
                            @Override
                            public void onUpLoadImage(String path) {
                                // An upload finishing late for a picture that was since replaced
                                // must not set the URL. For example, if picture A is picked and
                                // then B, and A's upload reports after B was chosen, localImgPath
                                // is B's path and A's URL is dropped.
                                if (bgPath.equals(localImgPath)) setLiveBgUrl(path);
                            }

                            @Override
                            public void onFailure() {
                                ToastUtils.showLong("直播封面上传失败，请重新选择！");
                                // The image reset is posted to the main thread because the failure
                                // callback is not assumed to arrive there. liveBgUrl stays null,
                                // so a later tap on create only shows the "loading" toast until
                                // another picture is picked.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivAddPic.setImageResource(R.mipmap.nl_live_create_add_pic);
                                    }
                                });
                            }
                        });
                    }
                    break;
            }
        }
    }

    private void initClick() {
        setClick(mLayoutXz, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Request code 100 ties this navigation to the matching case in onActivityResult.
                ARouter.getInstance().build("/app/product_live_activity")
                        .withString("title_act", "选择商品")
                        .withString("products_json", productsJson)
                        .withSerializable("LiveCreateParam", mLiveCreateParam)
                        .navigation(CreateLiveActivity.this, 100);
            }
        });
        setClick(btBeginLive, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //创建
                ToastUtils.getDefaultMaker().setBgColor(ColorUtils.getColor(R.color.color_6600));
                ToastUtils.getDefaultMaker().setTextColor(ColorUtils.getColor(R.color.color_fff));
                ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                // The checks run in a fixed order (cover, title, products, time mode, agreement,
                // uploaded URL), and only the first failing one shows its message.
                if (TextUtils.isEmpty(localImgPath)) {
                    ToastUtils.showShort("请添加封面");
                    return;
                }
                if (TextUtils.isEmpty(String.valueOf(etLiveTitle.getText()).trim())) {
                    ToastUtils.showShort("请输入直播名称");
                    return;
                }
                // The trimmed title is stored so that both presenter calls receive the same value
                // that passed the emptiness check.
                setLiveName(String.valueOf(etLiveTitle.getText()).trim());
                if (mLiveCreateParam == null || mLiveCreateParam.getProducts() == null || mLiveCreateParam.getProducts().size() == 0) {
                    ToastUtils.showShort("请选择商品");
                } else if (selectTab == -1) {
                    ToastUtils.showShort("请选择时间");
                } else if (!isManagerXyChecked()) {
                    ToastUtils.showShort("请勾选直播管理协议");
                } else {
                    // A cover can be chosen while its upload is still running or has failed. In
                    // that case localImgPath is set but liveBgUrl is still empty, and creation
                    // waits.
                    if (TextUtils.isEmpty(getLiveBgUrl())) {
                        LogUtils.d("封面：", getLiveBgUrl());
                        ToastUtils.showShort("资源加载中，请稍后");
                        return;
                    }
                    // The products are given to the presenter before either create call so that
                    // the request it builds includes them.
                    mPresenter.setProducts(mLiveCreateParam.getProducts());
                    if (selectTab == 0) {
                        //立即直播
                        mPresenter.createLive(getLiveBgUrl(), getLiveName());
                    } else if (selectTab == 1) {
                        // The description is read only for a scheduled broadcast. In "now" mode
                        // its layout is hidden and any text left in it is ignored.
                        String descStr = String.valueOf(etDesc.getText()).trim();
                        //预告直播
                        mPresenter.saveTrailerLive(getLiveBgUrl(), getLiveName(), liveTime, descStr);
                    }
                }
            }
        });
        setClick(ivAddPic, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 进入相册
                PictureSelector.create(CreateLiveActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .forResult(PictureConfig.CHOOSE_REQUEST);

            }
        });
        mCheckBoxXy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setManagerXyChecked(isChecked);
            }
        });
        setClick(tvLiveCreateLiveXy, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openH5(RedirectConstant.URL_H5_LIVE_AGREEMENT, "直播协议");
            }
        });
        setClick(mLayoutLiveDate, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showLiveTimeSelectDialog();
            }
        });
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count ignores leading and trailing spaces. For example, "  ab " shows as 2.
                int length = String.valueOf(editable).trim().length();
                tvDescLength.setText(length + "/15");
            }
        });
    }

    private void showTimeSelectPicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 最多可选到 10 天后
        Date dateByNow = TimeUtils.getDateByNow(10, TimeConstants.DAY);
        endDate.setTime(dateByNow);
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //时间选择后调用;即确认按钮点击
                mLayoutLiveTrailerDesc.setVisibility(View.VISIBLE);
                // The format drops seconds, which matches setType below hiding the seconds column
                // while showing year through minute.
                liveTime = TimeUtils.date2String(date, "yyyy-MM-dd HH:mm");
                tvLiveCreateTime.setText(liveTime + " 开播");
                selectTab = 1;
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setSubmitColor(ColorUtils.getColor(R.color.color_666))//确定按钮文字颜色
                .setTitleBgColor(ColorUtils.getColor(R.color.color_f8f8))//标题背景颜色
                .setCancelColor(ColorUtils.getColor(R.color.color_666))
                .setTitleSize(ConvertUtils.sp2px(15))
                .setDate(startDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(false)
                .build();
        pickerView.show();
    }

    private void showLiveTimeSelectDialog() {
        final QMUIBottomSheet bmSheet = new QMUIBottomSheet(CreateLiveActivity.this);
        bmSheet.setCancelable(true);
        View inflate = View.inflate(CreateLiveActivity.this, R.layout.dialog_live_time_select, null);
        inflate.findViewById(R.id.layout_select_live_right_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bmSheet.cancel();
                tvLiveCreateTime.setText("立即直播");
                // Choosing "now" again when it is already the mode only updates the label and
                // returns.
                if (selectTab == 0) {
                    return;
                } else {
                    // INVISIBLE hides the description block but keeps its space in the layout.
                    mLayoutLiveTrailerDesc.setVisibility(View.INVISIBLE);
                    selectTab = 0;
                }
            }
        });
        inflate.findViewById(R.id.layout_select_live_trailer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bmSheet.cancel();
                //显示时间选择器
                // The mode turns to 1 in onTimeSelect, once a time is confirmed.
                showTimeSelectPicker();
            }
        });
        inflate.findViewById(R.id.tv_cancel_dialog_live_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bmSheet.cancel();
            }
        });
        bmSheet.addContentView(inflate);
        bmSheet.setRadius(30);
        bmSheet.show();
    }

    @Override
    public void onImgUrlGetSuccess(String imgPath) {
        setLiveBgUrl(imgPath);

    }

    @Override
    public void onLiveCreateSuccess(LiveCreateBean liveCreateBean) {
        //创建直播成功
        LogUtils.json("直播创建成功：", liveCreateBean);
        goSingleLiveAct(liveCreateBean);
    }

    @Override
    public void onSaveTrailerLiveSuccess(String logId) {
        //预告直播成功
        ARouter.getInstance()
                .build("/app/result_trailer_live_act")
                .withString("logId", logId)//流水id
                .navigation();
        finish();

    }

    /**
     * This opens the host live screen with the server's room, user and signature fields plus the
     * locally held product state, then closes this screen.
     */
    private void goSingleLiveAct(LiveCreateBean liveCreateBean) {
        ARouter.getInstance()
                .build("/app/single_host_live_activity")
                .withBoolean("isOwner", true)
                .withString("groupId", liveCreateBean.getData().getGroupId())
                .withString("name", liveCreateBean.getData().getName())
                .withString("roomId", liveCreateBean.getData().getRoomId())
                .withString("storeName", liveCreateBean.getData().getStoreName())
                .withString("userId", liveCreateBean.getData().getUserId())
                .withString("products_json", productsJson)
                .withString("storeUrl", liveCreateBean.getData().getStoreUrl())
                .withString("liveLogId", liveCreateBean.getData().getLiveLogId())
                .withString("userSig", liveCreateBean.getData().getUserSig())
                .withString("logo", liveCreateBean.getData().getLogo())
                .withString("loginName", liveCreateBean.getData().getLoginName())
                .withSerializable("LiveCreateParam", mLiveCreateParam)
                .withInt("liveRobot", liveCreateBean.getData().getLiveRobot())
                .withStringArrayList("productIds", (ArrayList<String>) getProductIdList())
                .navigation();
        finish();
    }

    private void initTopBar() {
        mTopBar.setTitle("创建直播");
        mTopBar.addLeftImageButton(R.mipmap.icon_left_back, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected CreateLiveActPre createPresenter() {
        return new CreateLiveActPre(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveStickyEvent(BaseEvent baseEvent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_live;
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
