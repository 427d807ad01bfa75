/*
 * Wraps Glide image requests for ImageViews and view backgrounds in static helpers. Each helper
 * chains a disk-cache strategy, placeholder and error drawables, and optional cropping, resizing,
 * blur, circle or rounded-corner transformations before into(). In most helpers the boolean crop
 * flag only decides whether centerCrop() is added to the builder. RESULT caches the decoded,
 * transformed image, SOURCE caches the downloaded data, and NONE skips the disk cache for the
 * callback loaders. loadBitmap and loadDrawable hand their result to a ResourceCallback instead of
 * a view, while an instance built with a LoadListener reports success or failure of
 * loadImageWithListener.
 */
package com.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader2 {

    public static void loadImage(Context context,ImageView imageView,Object imageObj,int placeholderResId,
                                       int errorResId,boolean isCrop){
        // With isCrop true, centerCrop() scales the image to fill the view and trims the overflow;
        // with false, scaling is left to Glide's default for the view.
        if(isCrop){
            Glide.with(context).load(imageObj)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .centerCrop()
                    .into(imageView);
        }else{
            Glide.with(context).load(imageObj)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .into(imageView);
        }
    }


    public static void loadBackground(Context context, View view, Object imageObj) {
        // A null view makes this a no-op, because a target needs a view to measure and draw into.
        if (view != null) {
            DrawableRequestBuilder builder = Glide.with(context)
                    .load(imageObj)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .crossFade();

            // An ImageView receives the image as its content; any other view gets it as its
            // background through a ViewTarget, which measures that view to size the request.
            if (view instanceof ImageView) {
                builder.into((ImageView) view);
            } else {
                builder.into(new ViewTarget<View, GlideDrawable>(view) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.setBackground(resource);
                    }
                });
            }
        }
    }

    public static void loadBlurredImageWithRadius(Context context,ImageView imageView,Object url,int placeholderResId,
                                       int errorResId,int blurRadius){
        // blurRadius goes straight to BlurTransformation, and RESULT caching stores the blurred
        // output rather than the original.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(placeholderResId)
                .error(errorResId)
                .bitmapTransform(new Transformation[]{ new BlurTransformation(context, blurRadius) })
                .into(imageView);

    }


    public static void loadImageWithSize(Context context,ImageView imageView,Object url,int placeholderResId,
                                    int errorResId,int width,int height,boolean centerCrop){
        // override(width,height) fixes the decode size in pixels instead of measuring the view;
        // centerCrop then fills that box.
        if(centerCrop){
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .override(width,height)
                    .centerCrop()
                    .into(imageView);
        }else{
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .override(width,height)
                    .into(imageView);
        }
    }

    public static void loadSourceImage(Context context,ImageView imageView,Object url,int placeholderResId,
                                    int errorResId,boolean isCrop){
        // SOURCE keeps the original downloaded data on disk, so the image can be decoded again at
        // other sizes without a new download. Here the branches are in reverse order: false means
        // no crop.
        if(!isCrop){
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .into(imageView);
        }else{
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .centerCrop()
                    .into(imageView);
        }
    }

    public static void loadCircleImage(Context context,ImageView imageView,Object url,int placeholderResId,
                                    int errorResId,boolean isCrop){
        // Both branches apply the circle crop through bitmapTransform; isCrop only decides whether
        // centerCrop() is called on the builder first.
        if(isCrop){
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{ new CropCircleTransformation(context) })
                    .into(imageView);
        }else{
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .bitmapTransform(new Transformation[]{ new CropCircleTransformation(context) })
                    .into(imageView);
        }
    }

    public static void loadImageWithTransformation(Context context,ImageView imageView,Object url,int placeholderResId,
                                       int errorResId, int radius, RoundedCornersTransformation.CornerType cornerType,boolean isCrop){
        // RoundedCornersTransformation gets the radius, a margin of 0 and the given cornerType, so
        // only the corners that cornerType selects are rounded.
        if(isCrop){
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context, radius, 0, cornerType)})
                    .into(imageView);
        }else{
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context, radius, 0, cornerType)})
                    .into(imageView);
        }
    }

    public static void loadFitCenterImageWithTransformation(Context context,ImageView imageView,Object url,int placeholderResId,
                                                       int errorResId, int radius, RoundedCornersTransformation.CornerType cornerType,boolean isCrop){
        // FitCenter is listed before the rounded corners, so the corners are cut on the fitted
        // image rather than on the full source.
        if(isCrop){
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .centerCrop()
                    .bitmapTransform(new FitCenter(context),new RoundedCornersTransformation(context, radius, 0, cornerType))
                    .into(imageView);
        }else{
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .bitmapTransform(new FitCenter(context),new RoundedCornersTransformation(context, radius, 0, cornerType))
                    .into(imageView);
        }
    }

    public static void loadImageSimple(Context context,ImageView imageView,Object url,int placeholderResId,
                                       int errorResId, int radius,boolean isCrop){
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(placeholderResId)
                .error(errorResId)
                .centerCrop()
                .into(imageView);
    }

    public static void loadBlurredImage(Context context,ImageView imageView,Object imageObj,int placeholderResId,
                                       int errorResId,boolean isCrop){
        // The blur strength is fixed here: 25 and 1 are passed to BlurTransformation as its radius
        // and sampling factor.
        if(isCrop){
            Glide.with(context).load(imageObj)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{ new BlurTransformation(context, 25, 1)})
                    .into(imageView);
        }else{
            Glide.with(context).load(imageObj)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .bitmapTransform(new Transformation[]{ new BlurTransformation(context, 25, 1)})
                    .into(imageView);
        }
    }

    public static void loadRoundedCornerImage(Context context, ImageView imageView,
                                        Object obj, int placeholder, int error, int cornerRadius,boolean isCrop) {
        // Unlike loadImageWithTransformation, no corner type is passed, so this uses the
        // three-argument RoundedCornersTransformation constructor with a zero margin.
        if(isCrop){
            Glide.with(context)
                    .load(obj)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholder)//loading时展示的图片
                    .error(error)//出现错误时展示的图片
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context, cornerRadius, 0)}).into(imageView);
        }else{
             Glide.with(context)
                    .load(obj)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(placeholder)//loading时展示的图片
                    .error(error)//出现错误时展示的图片
                     .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context, cornerRadius, 0)}).into(imageView);
        }

    }



    public static void loadBitmap(Context context, Object obj, ResourceCallback callback) {
        // Decodes to a Bitmap without disk caching and reports only success, because the
        // SimpleTarget overrides just onResourceReady and a failed load never reaches the
        // callback. A null callback drops the result.
        Glide.with(context)
                .load(obj)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (callback != null) {
                            callback.onResourceReady(bitmap);
                        }
                    }
                });
    }

    public static void loadDrawable(Context context, Object obj, ResourceCallback callback) {
        // Works like loadBitmap but without asBitmap(), so the callback's Drawable overload
        // receives a GlideDrawable, which may be animated.
        Glide.with(context)
                .load(obj)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (callback != null) {
                            callback.onResourceReady(resource);
                        }
                    }
                });
    }

    public static void loadBackgroundDrawable(Context context,View view,Object obj){
        if(view != null){
            // Sets the loaded, cropped and cross-faded image as the view's background; a null view
            // does nothing.
            Glide.with(context).load(obj)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .crossFade().into(new ViewTarget<View,GlideDrawable>(view){
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // setBackground only exists from API 16 (JELLY_BEAN), so older systems use
                    // setBackgroundDrawable.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                        view.setBackground(resource);
                    }else{
                        view.setBackgroundDrawable(resource);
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
                Glide.with(context).onLowMemory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void pauseRequests(Context context) {
        if (context != null) {
            try {
                Glide.with(context).pauseRequests();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result arrives through one of two overloads: loadBitmap calls the Bitmap one and
     * loadDrawable the Drawable one, so implementers must provide both.
     */
    public interface ResourceCallback {
        void onResourceReady(Bitmap bitmap);

        void onResourceReady(Drawable drawable);
    }

     /**
      * Receives the outcomes of loadImageWithListener; it is set only by the constructor and is
      * called without a null check.
      */
     private LoadListener listener;

    public interface LoadListener {
        void onLoadSucceeded();//图片加载成功的回调

        void onLoadFailed();
    }


    public ImageLoader2(LoadListener listener) {
         this.listener = listener;
     }
     public void loadImageWithListener(Context context,String imgUrl,int defaultResId,ImageView imageView) {
         // Both callbacks return false, so the listener does not consume the event and Glide still
         // puts the error drawable or the loaded image on the view. dontAnimate() shows the result
         // without the default fade.
         Glide.with(context)
                 .load(imgUrl)
                 .listener(new RequestListener<String,GlideDrawable>(){
                     @Override
                     public boolean onException(Exception e,String s,Target<GlideDrawable> target,
                                                    boolean isFirstResource) {
                         listener.onLoadFailed();//图片加载失败时会调用
                         return false;
                     }

                     @Override
                     public boolean onResourceReady(GlideDrawable glideDrawable, String s,Target<GlideDrawable> target,
                                                          boolean isFromMemoryCache, boolean isFirstResource) {
                         listener.onLoadSucceeded();//图片加载成功时会调用
                         return false;
                     }
                 })
                 .dontAnimate()
                 .into(imageView);

     }

}
