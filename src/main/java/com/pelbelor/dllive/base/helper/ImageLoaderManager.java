/*
 * Wraps Glide behind a lazily created singleton to load images into an ImageView, optionally with
 * rounded or circular shapes. init must be called with the application context first. Until then,
 * every displayImage overload logs an error and returns without loading anything. Those overloads
 * bind requests to the stored application context. displayImageForCircle instead uses the image
 * view's own context, skips the init check, and applies the shared placeholder, error, cache and
 * priority options.
 */
package com.pelbelor.dllive.base.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.pelbelor.dllive.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoaderManager {

    /**
     * Set only by init. Because Glide.with receives the application context, requests made through
     * it follow the application's lifecycle rather than an activity's.
     */
    private Context mContext;

    /**
     * Read only by initCommonRequestOption, so only displayImageForCircle shows this placeholder
     * and error image.
     */
    private int placeHolderFigure = R.mipmap.icon_head;

    //内部类单例模式
    private static class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call, and class initialization
         * creates exactly one instance.
         */
        private static ImageLoaderManager instance = new ImageLoaderManager();
    }

    public static ImageLoaderManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context applicationContext) {
        mContext = applicationContext;
    }

    /**
     * 普通的加载圖片
     *
     * @param imageView
     * @param imageUrl
     */
    public void displayImage(ImageView imageView, String imageUrl) {
        if (mContext == null) {
            Log.e("ImageLoaderManager", "ImageLoaderManager , mContext is null");
            return;
        }

        Glide.with(mContext).load(imageUrl).into(imageView);

    }


    /**
     * 顶部带圆角的图片
     *
     * @param imageView
     * @param imageUrl
     * @param roundingRadius
     */
    public void displayImage(ImageView imageView, String imageUrl, int roundingRadius) {
        if (mContext == null) {
            Log.e("ImageLoaderManager", "ImageLoaderManager , mContext is null");
            return;
        }

        // A radius with margin 0 and CornerType.TOP rounds only the two top corners. For example,
        // a radius of 20 curves the top edge and leaves the bottom edge square.
        MultiTransformation multiTransformation = new MultiTransformation(
                new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.TOP));

        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(imageView);
    }


    /**
     * 圆形图片
     *
     * @param imageView
     * @param imageUrl
     * @param transformCircle
     */
    public void displayImage(ImageView imageView, String imageUrl, boolean transformCircle) {
        if (mContext == null) {
            Log.e("ImageLoaderManager", "ImageLoaderManager , mContext is null");
            return;
        }

        // When transformCircle is false, nothing is loaded and the image view keeps whatever it
        // showed before.
        if (!transformCircle) {
            return;
        }

        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                .into(imageView);
    }


    /**
     * 所有角带圆角的图片
     *
     * @param imageView
     * @param imageUrl
     * @param roundingRadius
     * @param roundAllCorners
     */
    public void displayImage(ImageView imageView, String imageUrl, int roundingRadius, boolean roundAllCorners) {
        if (mContext == null) {
            Log.e("ImageLoaderManager", "ImageLoaderManager , mContext is null");
            return;
        }

        // CornerType.ALL rounds all four corners with the given radius, with no margin.
        MultiTransformation multiTransformation = new MultiTransformation(
                new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL));

        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(imageView);
    }

    /**
     * Same as the URL version with all corners rounded, but Glide loads an in-memory Bitmap
     * instead of fetching a URL.
     */
    public void displayImage(ImageView imageView, Bitmap bitmap, int roundingRadius, boolean roundAllCorners) {
        if (mContext == null) {
            Log.e("ImageLoaderManager", "ImageLoaderManager , mContext is null");
            return;
        }

        MultiTransformation multiTransformation = new MultiTransformation(
                new RoundedCornersTransformation(roundingRadius, 0, RoundedCornersTransformation.CornerType.ALL));

        Glide.with(mContext)
                .asBitmap()
                .load(bitmap)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(imageView);
    }


    /**
     * 將网络加载的图片设置为圆形
     *
     * @param imageView
     * @param imageUrl
     */

    public void displayImageForCircle(final ImageView imageView, String imageUrl) {

        // Uses the view's context, so this works even if init was never called, and the request
        // follows the hosting screen's lifecycle.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(imageUrl)
                .apply(initCommonRequestOption())
                .into(new BitmapImageViewTarget(imageView) {
                    // Overriding setResource replaces the target's default bitmap display, so the
                    // loaded bitmap is shown as a circular RoundedBitmapDrawable.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circleDrawable =
                                RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circleDrawable.setCircular(true);
                        imageView.setImageDrawable(circleDrawable);
                    }
                });
    }

    /**
     * ==============初始化默认参数==============
     */
    @SuppressLint("CheckResult")
    private RequestOptions initCommonRequestOption() {

        // The chained calls are not reassigned. This works because Glide's RequestOptions changes
        // the same unlocked instance and returns it, which is why the CheckResult lint warning is
        // suppressed.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .placeholder(placeHolderFigure)
                .error(placeHolderFigure)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false) // 是否跳过内存缓存
                .priority(Priority.NORMAL);

        return requestOptions;

    }


}
