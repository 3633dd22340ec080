/*
 * Builds an off-screen poster from a QR bitmap, a head image URL and three texts, then renders it
 * into a 720×1050 bitmap. The constructor inflates share_trailer_view_layout into this FrameLayout
 * and fills its views. createImage is called afterwards and measures and lays out the view itself,
 * because the view is never attached to a parent.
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

public class ShareTrailerView extends FrameLayout {
    /**
     * Used for both the EXACTLY measure specs and the bitmap size, so the laid-out view fills the
     * output exactly.
     */
    private final int IMAGE_WIDTH = 720;
    private final int IMAGE_HEIGHT = 1050;

    /**
     * The values go into the layout in this order: bitmap to the QR image, imagePic to the head
     * image, then name, content and storeNameTime to the three text views.
     */
    public ShareTrailerView(Context context, String imagePic, Bitmap bitmap, String name,String content,String storeNameTime) {
        super(context);
        init(imagePic,bitmap,name,content,storeNameTime);
    }

    /**
     * 初始化
     */
    private void init(String imagePic, Bitmap bitmap, String name, String content, String storeNameTime) {
        View view = View.inflate(getContext(), R.layout.share_trailer_view_layout, this);

        ImageView ivShareQrCode = view.findViewById(R.id.iv_share_live_qr_code_view);
        ImageView ivShareQrCodeHead = view.findViewById(R.id.iv_shares_trailer_live_url_pic);
        TextView tvShareQrCodeStoreName = view.findViewById(R.id.tv_share_live_name_trailer_qr_code);
        TextView tvShareContent = view.findViewById(R.id.tv_share_live_name_trailer_content);
        TextView tvShareStoreNameTime = view.findViewById(R.id.tv_share_qr_code_store_name_time);

        // The QR image is loaded from a bitmap and the head image from a URL string, both with the
        // same 20 and true arguments.
        ImageLoaderManager.getInstance().displayImage(ivShareQrCode, bitmap,20,true);
        ImageLoaderManager.getInstance().displayImage(ivShareQrCodeHead,imagePic,20,true);
        tvShareQrCodeStoreName.setText(name);
        tvShareContent.setText(content);
        tvShareStoreNameTime.setText(storeNameTime);
    }

    /**
     * 生成图片
     */
    public Bitmap createImage() {
        // EXACTLY specs force the root to 720 by 1050 whatever size the layout asks for.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY);
        //开启测量
        measure(widthMeasureSpec, heightMeasureSpec);
        //开启布局
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);

        // 生成图片
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing onto a canvas backed by the new bitmap paints the laid-out hierarchy into it;
        // without the measure and layout calls, the children would have zero size.
        draw(canvas);

        return bitmap;
    }
}
