package com.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.e.a.e;
import com.bumptech.glide.e.b.j;
import com.bumptech.glide.e.b.m;
import com.bumptech.glide.e.b.n;
import com.bumptech.glide.e.f;
import com.bumptech.glide.f_2;
import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.c_2;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.resource.b.b_2;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageLoader2 {

    public static void loadImage(Context context,ImageView imageView,Object imageObj,int placeholderResId,
                                       int errorResId,boolean isCrop){
        if(isCrop){
            l.c(context).a(imageObj)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .e()
                    .a(imageView);
        }else{
            l.c(context).a(imageObj)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .a(imageView);
        }
    }


    public static void loadBackground(Context context, View view, Object imageObj) {
        if (view != null) {
            f_2 builder = l.c(context)
                    .a(imageObj)
                    .a(c_2.RESULT)
                    .e()
                    .d();

            if (view instanceof ImageView) {
                builder.a((ImageView) view);
            } else {
                builder.b(new n<View, b_2>(view) {
                    @Override
                    public void a(b_2 resource, e<? super b_2> glideAnimation) {
                        b.setBackground(resource);
                    }
                });
            }
        }
    }

    public static void loadBlurredImageWithRadius(Context context,ImageView imageView,Object url,int placeholderResId,
                                       int errorResId,int blurRadius){
        l.c(context).a(url)
                .a(c_2.RESULT)
                .c(placeholderResId)
                .e(errorResId)
                .a(new g[]{ new BlurTransformation(context, blurRadius) })
                .a(imageView);

    }


    public static void loadImageWithSize(Context context,ImageView imageView,Object url,int placeholderResId,
                                    int errorResId,int width,int height,boolean centerCrop){
        if(centerCrop){
            l.c(context).a(url)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .e(width,height)
                    .e()
                    .a(imageView);
        }else{
            l.c(context).a(url)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .e(width,height)
                    .a(imageView);
        }
    }

    public static void loadSourceImage(Context context,ImageView imageView,Object url,int placeholderResId,
                                    int errorResId,boolean isCrop){
        if(isCrop){
            l.c(context).a(url)
                    .a(c_2.SOURCE)
                    .c(placeholderResId)
                    .e(errorResId)
                    .a(imageView);
        }else{
            l.c(context).a(url)
                    .a(c_2.SOURCE)
                    .c(placeholderResId)
                    .e(errorResId)
                    .e()
                    .a(imageView);
        }
    }

    public static void loadCircleImage(Context context,ImageView imageView,Object url,int placeholderResId,
                                    int errorResId,boolean isCrop){
        if(isCrop){
            l.c(context).a(url)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .e()
                    .a(new g[]{ new CropCircleTransformation(context) })
                    .a(imageView);
        }else{
            l.c(context).a(url)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .a(new g[]{ new CropCircleTransformation(context) })
                    .a(imageView);
        }
    }

    public static void loadImageWithTransformation(Context context,ImageView imageView,Object url,int placeholderResId,
                                       int errorResId, int radius, jp.wasabeef.glide.transformations.e.a_2 cornerType,boolean isCrop){
        if(isCrop){
            l.c(context).a(url)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .e()
                    .a(new g[]{new jp.wasabeef.glide.transformations.e(context, radius, 0, cornerType)})
                    .a(imageView);
        }else{
            l.c(context).a(url)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .a(new g[]{new jp.wasabeef.glide.transformations.e(context, radius, 0, cornerType)})
                    .a(imageView);
        }
    }

    public static void loadFitCenterImageWithTransformation(Context context,ImageView imageView,Object url,int placeholderResId,
                                                       int errorResId, int radius, jp.wasabeef.glide.transformations.e.a_2 cornerType,boolean isCrop){
        if(isCrop){
            l.c(context).a(url)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .e()
                    .a(new FitCenter(context),new jp.wasabeef.glide.transformations.e(context, radius, 0, cornerType))
                    .a(imageView);
        }else{
            l.c(context).a(url)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .a(new FitCenter(context),new jp.wasabeef.glide.transformations.e(context, radius, 0, cornerType))
                    .a(imageView);
        }
    }

    public static void loadImageSimple(Context context,ImageView imageView,Object url,int placeholderResId,
                                       int errorResId, int radius,boolean isCrop){
        l.c(context).a(url)
                .a(c_2.RESULT)
                .c(placeholderResId)
                .e(errorResId)
                .e()
                .a(imageView);
    }

    public static void loadBlurredImage(Context context,ImageView imageView,Object imageObj,int placeholderResId,
                                       int errorResId,boolean isCrop){
        if(isCrop){
            l.c(context).a(imageObj)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .e()
                    .a(new g[]{ new BlurTransformation(context, 25, 1)})
                    .a(imageView);
        }else{
            l.c(context).a(imageObj)
                    .a(c_2.RESULT)
                    .c(placeholderResId)
                    .e(errorResId)
                    .a(new g[]{ new BlurTransformation(context, 25, 1)})
                    .a(imageView);
        }
    }

    public static void loadRoundedCornerImage(Context context, ImageView imageView,
                                        Object obj, int placeholder, int error, int cornerRadius,boolean isCrop) {
        if(isCrop){
            l.c(context)
                    .a(obj)
                    .a(c_2.RESULT)
                    .c(placeholder)//loading时展示的图片
                    .e(error)//出现错误时展示的图片
                    .e()
                    .a(new g[]{new jp.wasabeef.glide.transformations.c_2(context, cornerRadius)}).a(imageView);
        }else{
             l.c(context)
                    .a(obj)
                    .a(c_2.RESULT)
                    .c(placeholder)//loading时展示的图片
                    .e(error)//出现错误时展示的图片
                     .a(new g[]{new jp.wasabeef.glide.transformations.c_2(context, cornerRadius)}).a(imageView);
        }

    }



    public static void loadBitmap(Context context, Object obj, ResourceCallback callback) {
        l.c(context)
                .a(obj)
                .i()
                .a(c_2.NONE)
                .b(new j<Bitmap>() {
                    @Override
                    public void a(Bitmap bitmap, e<? super Bitmap> glideAnimation) {
                        if (callback != null) {
                            callback.onResourceReady(bitmap);
                        }
                    }
                });
    }

    public static void loadDrawable(Context context, Object obj, ResourceCallback callback) {
        l.c(context)
                .a(obj)
                .a(c_2.NONE)
                .b(new j<b_2>() {
                    @Override
                    public void a(b_2 resource, e<? super b_2> glideAnimation) {
                        if (callback != null) {
                            callback.onResourceReady(resource);
                        }
                    }
                });
    }

    public static void loadBackgroundDrawable(Context context,View view,Object obj){
        if(view != null){
            l.c(context).a(obj)
                    .a(c_2.RESULT)
                    .e()
                    .d().b(new n<View,b_2>(view){
                @Override
                public void a(b_2 resource, e<? super b_2> glideAnimation) {
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                        b.setBackground(resource);
                    }else{
                        b.setBackgroundDrawable(resource);
                    }
                }
            });
        }
    }

    public static void trimMemory(Context context, int level) {
    }


    private static void releaseResources(Context context) {
        if (context != null) {
            try {
                l.c(context).e();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void pauseRequests(Context context) {
        if (context != null) {
            try {
                l.c(context).c();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface ResourceCallback {
        void onResourceReady(Bitmap bitmap);

        void onResourceReady(Drawable drawable);
    }

     private LoadListener listener;

    public interface LoadListener {
        void onLoadSucceeded();//图片加载成功的回调

        void onLoadFailed();
    }


    public ImageLoader2(LoadListener listener) {
         this.listener = listener;
     }
     public void loadImageWithListener(Context context,String imgUrl,int defaultResId,ImageView imageView) {
         l.c(context)
                 .a(imgUrl)
                 .a(new f<String,b_2>(){
                     @Override
                     public boolean a(Exception e,String s,m<b_2> target,
                                                    boolean isFirstResource) {
                         listener.onLoadFailed();//图片加载失败时会调用
                         return false;
                     }

                     @Override
                     public boolean a(b_2 glideDrawable, String s,m<b_2> target,
                                                          boolean isFromMemoryCache, boolean isFirstResource) {
                         listener.onLoadSucceeded();//图片加载成功时会调用
                         return false;
                     }
                 })
                 .f()
                 .a(imageView);

     }

}
