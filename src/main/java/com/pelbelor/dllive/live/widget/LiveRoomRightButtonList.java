/*
 * Presents a vertical column of five icon buttons for a live broadcast and turns a tap into a room
 * action by row position: confirming close, muting the microphone, switching camera, tuning beauty
 * filters, or sharing a store QR code. The beauty sliders and the audio switch read and write
 * static fields on Constant and push each change straight to the TRTC cloud instance from
 * MyApplication, so the values carry over between openings of the sheets. initDefault must supply
 * the store url, name and logo before the share sheet can open. The host learns of a confirmed
 * close through LiveRoomRightListener.
 */
package com.pelbelor.dllive.live.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.MyApplication;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;
import com.pelbelor.dllive.base.view.ShareView;
import com.pelbelor.dllive.constant.Constant;
import com.qmuiteam.qmui.widget.QMUISlider;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomRightButtonList extends RecyclerView implements QMUISlider.Callback {
    /**
     * Corner radius passed to the audio and filter bottom sheets; the QR share sheet does not set
     * one.
     */
    protected int BOTTOM_SHEET_RADIUS = 30;
    private LiveRoomRightListener liveRoomRightListener;
    private LiveRightListAdapter mAdapter;
    /**
     * Set only by initDefault; read by the share sheet and by the saved share picture.
     */
    private String logo;
    private String storeName;
    private String storeUrl;
    /**
     * 菊花dialog
     */
    private QMUITipDialog qmuiTipDialog;

    public LiveRoomRightButtonList(Context context) {
        super(context);
    }

    public LiveRoomRightButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveRoomRightButtonList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void initDefault(String logo, String storeName, String storeUrl) {
        this.logo = logo;
        this.storeName = storeName;
        this.storeUrl = storeUrl;
    }

    @Override
    public void onProgressChange(QMUISlider slider, int newProgress, int tickCount, boolean fromUser) {
        toFilter(slider, newProgress);
    }

    private void toFilter(QMUISlider slider, int newProgress) {
        // The slider id picks which of the three stored beauty values to update; an unmatched id
        // updates none, but onFilterClicked still reapplies the current ones.
        switch (slider.getId()) {
            case R.id.slider_live_my_my:
                Constant.BEAUTY_EFFECT_DEFAULT_LIGHTNESS = newProgress;
                break;
            case R.id.slider_live_my_mb:
                Constant.BEAUTY_EFFECT_DEFAULT_SMOOTHNESS = newProgress;
                break;
            case R.id.slider_live_my_hr:
                Constant.BEAUTY_EFFECT_DEFAULT_REDNESS = newProgress;
                break;
        }
        onFilterClicked();
    }

    private void onFilterClicked() {
        // Sends all three stored values together, so moving one slider keeps the other two
        // settings as they were; style argument 0 is passed on every call.
        MyApplication.getInstance()
                .trtCCloud()
                .setBeautyStyle(0,
                        Constant.BEAUTY_EFFECT_DEFAULT_LIGHTNESS, Constant.BEAUTY_EFFECT_DEFAULT_SMOOTHNESS, Constant.BEAUTY_EFFECT_DEFAULT_REDNESS);
    }

    @Override
    public void onStartMoving(QMUISlider slider, int newProgress, int tickCount) {

    }

    @Override
    public void onStopMoving(QMUISlider slider, int newProgress, int tickCount) {

    }

    @Override
    public void onTouchDown(QMUISlider slider, int newProgress, int tickCount, boolean fromUser) {

    }

    @Override
    public void onTouchUp(QMUISlider slider, int newProgress, int tickCount) {

    }

    @Override
    public void onLongTouch(QMUISlider slider, int newProgress, int tickCount) {

    }

    public void setLiveRoomRightListener(LiveRoomRightListener liveRoomRightListener) {
        this.liveRoomRightListener = liveRoomRightListener;
    }

    private void init() {
        // The order of this list defines the positions handled in toDealWith: close, settings
        // (audio switch), camera switch, beauty, share.
        List<Integer> list = new ArrayList<>();
        list.add(ResourceUtils.getMipmapIdByName("dl_icon_live_close"));
        list.add(ResourceUtils.getMipmapIdByName("dl_icon_live_set"));
        list.add(ResourceUtils.getMipmapIdByName("dl_live_icon_camera_switch"));
        list.add(ResourceUtils.getMipmapIdByName("dl_icon_live_my"));
        list.add(ResourceUtils.getMipmapIdByName("dl_icon_live_share"));
        mAdapter = new LiveRightListAdapter(null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(mLayoutManager);
        setAdapter(mAdapter);
        mAdapter.setNewData(list);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                toDealWith(position);
            }
        });

    }

    public void showToast(String content) {
        // Resets the default toast maker to no gravity and zero offsets before each toast, as the
        // other toasts in this class also do.
        ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
        ToastUtils.showShort(content);
    }

    /**
     * Position is the tapped row; anything past 4 falls through to default and does nothing.
     */
    private void toDealWith(int position) {
        switch (position) {
            case 0:
                // Without a network connection the close dialog is not shown and only a toast
                // appears.
                if (!NetworkUtils.isConnected()) {
                    showToast("当前无网络，请检查网络连接");
                    return;
                }
                showCloseDialog();
                break;
            case 1:
                showLocalAudioSwitchDialog();
                break;
            case 2:
                // Switches camera immediately, with no dialog.
                MyApplication.getInstance().trtCCloud().switchCamera();
                break;
            case 3:
                showFilterDialog();
                break;
            case 4:
                showQrShareDialog();
                break;
            default:
                break;
        }
    }

    private void showCloseDialog() {
        new QMUIDialogBuilder(getContext()) {

            @Override
            protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
                View v = View.inflate(context, R.layout.dialog_common_layout, null);
                v.findViewById(R.id.tv_dialog_common_left).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                v.findViewById(R.id.tv_dialog_common_right).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener registered, the confirm button does nothing and the
                        // dialog stays open.
                        if (liveRoomRightListener == null) {
                            return;
                        }
                        liveRoomRightListener.onCloseLiveSureClick();
                        dialog.dismiss();
                    }
                });
                return v;
            }
        }.show();
    }

    private void showLocalAudioSwitchDialog() {
        final QMUIBottomSheet bmSheet = new QMUIBottomSheet(getContext());
        bmSheet.setCancelable(true);
        View contentView = View.inflate(getContext(), R.layout.dialog_live_audio_switch, null);
        ImageView iv_live_bot_dia_close = contentView.findViewById(R.id.iv_live_bot_dia_close);
        CheckBox checkbox_live_bot_dia_sw = contentView.findViewById(R.id.checkbox_live_bot_dia_sw);
        // The checkbox is set from the stored state before its listener is attached, so this
        // initial value does not trigger muteLocalAudio.
        checkbox_live_bot_dia_sw.setChecked(Constant.AUDIO_STATE);

        iv_live_bot_dia_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bmSheet.cancel();
            }
        });
        checkbox_live_bot_dia_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtils.d("开关：" + b);
                // Storing the checked state lets the next sheet open with the same switch
                // position; checked means local audio is muted.
                Constant.AUDIO_STATE = b;
                MyApplication.getInstance().trtCCloud().muteLocalAudio(b);
            }
        });
        bmSheet.addContentView(contentView);
        bmSheet.setRadius(BOTTOM_SHEET_RADIUS);
        bmSheet.show();
    }

    private void showFilterDialog() {
        final QMUIBottomSheet bmSheet = new QMUIBottomSheet(getContext());
        bmSheet.setCancelable(true);
        View contentView = View.inflate(getContext(), R.layout.dialog_live_filter, null);
        ImageView iv_live_bot_dia_close = contentView.findViewById(R.id.iv_live_bot_dia_close);
        final QMUISlider slider_live_my_my = contentView.findViewById(R.id.slider_live_my_my);
        final QMUISlider slider_live_my_mb = contentView.findViewById(R.id.slider_live_my_mb);
        final QMUISlider slider_live_my_hr = contentView.findViewById(R.id.slider_live_my_hr);

        // This view is the callback for all three sliders, so toFilter tells them apart by view
        // id; each slider starts at its stored value.
        slider_live_my_my.setCallback(this);
        slider_live_my_my.setCurrentProgress(Constant.BEAUTY_EFFECT_DEFAULT_LIGHTNESS);

        slider_live_my_mb.setCallback(this);
        slider_live_my_mb.setCurrentProgress(Constant.BEAUTY_EFFECT_DEFAULT_SMOOTHNESS);

        slider_live_my_hr.setCallback(this);
        slider_live_my_hr.setCurrentProgress(Constant.BEAUTY_EFFECT_DEFAULT_REDNESS);

        iv_live_bot_dia_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bmSheet.cancel();
            }
        });

        bmSheet.addContentView(contentView);
        bmSheet.setRadius(BOTTOM_SHEET_RADIUS);
        bmSheet.show();
    }

    private void showQrShareDialog() {
        // Without a store url there is nothing to encode, so a toast asks for initDefault and no
        // sheet is shown.
        if (TextUtils.isEmpty(storeUrl)) {
            ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
            ToastUtils.showShort("Please initDefault first!");
            return;
        }
        // Encodes the store url into a 150 by 150 QR bitmap; the same bitmap is shown in the sheet
        // and later passed to saveToPhoto.
        Bitmap image = CodeUtils.createImage(storeUrl, 150, 150, null);
        final QMUIBottomSheet bmSheet = new QMUIBottomSheet(getContext(), R.style.theme_qr_code_share);
        bmSheet.setCancelable(true);
        View contentView = View.inflate(getContext(), R.layout.dialog_share_with_qr_code, null);
        ImageView iv_share_qr_code = contentView.findViewById(R.id.iv_share_qr_code);
        ImageView iv_share_qr_code_head = contentView.findViewById(R.id.iv_share_qr_code_head);
        TextView tv_share_qr_code_store_name = contentView.findViewById(R.id.tv_share_qr_code_store_name);
        ImageLoaderManager.getInstance().displayImage(iv_share_qr_code_head, logo);
        tv_share_qr_code_store_name.setText(storeName);
        ImageLoaderManager.getInstance().displayImage(iv_share_qr_code, image, 16, true);
        contentView.findViewById(R.id.tv_bottom_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bmSheet.cancel();
            }
        });
        contentView.findViewById(R.id.tv_share_qr_code_create_pic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToPhoto(image);
            }
        });
        contentView.findViewById(R.id.tv_share_qr_code_parse).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation toast is shown just before the url is written to the clipboard.
                ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                ToastUtils.showShort("链接已复制，快去粘贴吧");
                clipDataUtils(storeUrl);
            }
        });
        bmSheet.addContentView(contentView);
        bmSheet.show();
    }

    private void clipDataUtils(String copyUrl) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain-text clip under the label "Label", holding only the store url.
        ClipData clipData = ClipData.newPlainText("Label", copyUrl);
        clipboard.setPrimaryClip(clipData);
    }

    private void saveToPhoto(Bitmap image) {
        // The loading dialog is hidden in onSuccess or onFail, once the background save returns.
        showLoadingDialog("");
        // The share picture combines the QR bitmap with the logo and store name set by
        // initDefault; the view is created here on the calling thread and rendered later in the
        // background task.
        ShareView shareView = new ShareView(getContext(), image, logo, storeName);
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
            @Override
            public File doInBackground() throws Throwable {
                // Runs on ThreadUtils' single-thread executor, so saves requested in a row run one
                // after another; the returned file is null when the album save fails.
                return ImageUtils.save2Album(shareView.createImage(), Bitmap.CompressFormat.PNG);
            }

            @Override
            public void onSuccess(File result) {
                hideLoadingDialog();
                // A null file means the save failed even though no exception was thrown, so the
                // failure toast is shown here too.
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
                // Any exception from rendering or saving lands here and reports failure.
                hideLoadingDialog();
                ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                ToastUtils.showShort("保存失败");
            }
        });
    }

    private void showLoadingDialog(String loadingContent) {
        // Each call builds a new dialog and replaces the field, so hideLoadingDialog dismisses
        // only the most recent one.
        qmuiTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(loadingContent)
                .create();
        qmuiTipDialog.show();
        // Tapping outside does not close the loading dialog, so it stays up until the background
        // save reports back.
        qmuiTipDialog.setCanceledOnTouchOutside(false);
    }

    private void hideLoadingDialog() {
        // Guards against hiding before any loading dialog has been created.
        if (qmuiTipDialog != null)
            qmuiTipDialog.dismiss();
    }



    /**
     * Binds each Integer item, a mipmap id collected in init, as the image of the row's icon view.
     */
    class LiveRightListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public LiveRightListAdapter(List<Integer> data) {
            super(R.layout.item_live_room_right_button_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer resId) {
            helper.setImageResource(R.id.iv_live_room_bt, resId);
        }
    }

    /**
     * Implemented by the host to end the broadcast once the user confirms in the close dialog.
     */
    public interface LiveRoomRightListener {
        void onCloseLiveSureClick();
    }
}
