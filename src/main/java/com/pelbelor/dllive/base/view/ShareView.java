/*
 * Renders a 720×1280 poster holding a QR bitmap, a head image loaded from a URL and a name. The
 * constructor inflates share_view_layout into this FrameLayout and fills its views. createImage
 * then measures, lays out and draws the view into a new ARGB_8888 bitmap of that size.
 */
package com.pelbelor.dllive.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.helper.ImageLoaderManager;

public class ShareView extends FrameLayout {
    /**
     * Used for both the measure specs and the bitmap size, so changing this pair changes the whole
     * output image.
     */
    private final int IMAGE_HEIGHT = 1280;
    private final int IMAGE_WIDTH = 720;

    public ShareView(Context context, Bitmap bitmap, String url, String name) {
        super(context);
        init(bitmap, url,name);
    }

    /**
     * 初始化
     */
    private void init(Bitmap bitmap, String url, String name) {
        View view = View.inflate(getContext(), R.layout.share_view_layout, this);

        ImageView ivShareQrCode = view.findViewById(R.id.iv_share_qr_code);
        // The QR image gets arguments 16 and true, while the head image below uses the loader's
        // plain two-argument form.
        ImageLoaderManager.getInstance().displayImage(ivShareQrCode, bitmap,16,true);

        ImageView ivShareQrCodeHead = view.findViewById(R.id.iv_share_qr_code_head);
        TextView tvShareQrCodeStoreName = view.findViewById(R.id.tv_share_qr_code_store_name);
        ImageLoaderManager.getInstance().displayImage(ivShareQrCodeHead, url);
        tvShareQrCodeStoreName.setText(name);
    }

    /**
     * 生成图片
     */
    public Bitmap createImage() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY);
        //开启测量
        measure(widthMeasureSpec, heightMeasureSpec);
        //开启布局
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);

        // 生成图片
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        return bitmap;
    }
}
