/*
 * Static helpers that load images into views through Glide. resolveUrl turns relative paths into
 * full URLs by prepending a shared prefix set through setBaseUrl. Most entry points hand the
 * resolved URL to ImageLoader2, and the rest build Glide requests directly. Overloads fill in
 * defaults (placeholder 0, error equal to the placeholder), and dp radii are converted to pixels
 * with the screen density. Two circle-crop transformations are nested here: one works on a
 * Resource using the bitmap pool, and the other is a BitmapTransformation that also trims the
 * border width from the crop.
 */
package com.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {
    /**图片url前缀*/
    private static String baseUrl = "";
    public static void setBaseUrl(String url){
        baseUrl = url;
    }
    private static String resolveUrl(String url){
        // A null or empty path yields null instead of the bare prefix; otherwise the prefix is
        // concatenated, so prefix P and "a.png" give "Pa.png".
        return TextUtils.isEmpty(url)?null:baseUrl+url;
    }
    /**
     * Package-private funnel to ImageLoader2.loadImage; every caller in this class passes isRound
     * false.
     */
    static void loadInternal(Context context, ImageView imageView, Object data, int placeholderId, int errorId, boolean isRound){
        ImageLoader2.loadImage(context,
                imageView,
                data,
                placeholderId,
                errorId,
                isRound);
    }

    public static void loadUrl(Context context, ImageView imageView, String imgUrl){
        // Defaults: placeholder 0, then error equal to the placeholder.
        loadUrl(context,imageView,imgUrl,0);
    }
    public static void loadUrl(Context context, ImageView imageView, String imgUrl, int placeHolder){
        loadUrl(context,imageView,imgUrl,placeHolder,placeHolder);
    }
    public static void loadUrl(Context context, ImageView imageView, String imgUrl, int placeHolder, int error){
        loadInternal(context,imageView,resolveUrl(imgUrl),placeHolder,error,false);
    }

    public static void loadResolvedUrl(Context context, ImageView imageView, String imgUrl){
        loadResolvedUrl(context,imageView,imgUrl,0);
    }
    public static void loadResolvedUrl(Context context, ImageView imageView, String imgUrl, int placeHolder){
        loadResolvedUrl(context,imageView,imgUrl,placeHolder,placeHolder);
    }
    public static void loadResolvedUrl(Context context, ImageView imageView, String imgUrl, int placeHolder, int error){
        // Also runs the path through resolveUrl, so it ends up doing the same as loadUrl.
        loadInternal(context,imageView,resolveUrl(imgUrl),placeHolder,error,false);
    }

    public static void loadUrlCropped(Context context, ImageView imageView, String url){
        loadUrlCropped(context,imageView,url,0);
    }
    public static void loadUrlCropped(Context context, ImageView imageView, String url, int placeholder) {
        loadUrlCropped(context,imageView, url, placeholder, placeholder);
    }
    public static void loadUrlCropped(Context context, ImageView imageView, String url, int placeholder, int error) {
        // Circular load delegated to ImageLoader2.loadCircleImage with the resolved URL.
        ImageLoader2.loadCircleImage(context, imageView, resolveUrl(url), placeholder, error, false);
    }


    public static void loadCircleBitmap(Context context, ImageView imageView, Bitmap bitmap, int diameter){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Re-encodes the bitmap as PNG in memory so Glide can load it as bytes; PNG is lossless,
        // so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        Glide.with(context)
                .load(bytes)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(context)})
                .into(imageView);
    }

    public static void loadRoundedUrl(Context context, ImageView imageView, String url, int radiusDp){
        // Converts dp to px with the screen density and truncates: density 2.75 and 10 dp give
        // 27.5, stored as 27.
        loadTransformedUrl(context, imageView, url, 0, (int) (context.getResources().getDisplayMetrics().density*radiusDp));
    }

    /**
     * 根据参数调节图片圆角
     *
     * @param context context
     * @param imgView image
     * @param url     url
     * @param radius  dp
     */
    public static void loadTransformedUrlDp(Context context, ImageView imgView, String url, int radius) {
        // Same dp-to-px conversion, but through the fit-center variant with no placeholder.
        loadTransformedUrlAlt(context, imgView, url, 0, (int) (context.getResources().getDisplayMetrics().density * radius));
    }

    /**
     * 显示图片圆角
     *
     * @param context context
     * @param imgView image
     * @param url     url
     * @param resId   本地占位图
     * @param radius  dp
     */
    public static void loadRoundedUrl(Context context, ImageView imgView, String url, int resId, int radius) {
        // resId serves as both the placeholder and the error image.
        loadTransformedUrl(context, imgView, url, resId, (int) (context.getResources().getDisplayMetrics().density * radius));
    }

    public static void loadRoundedUrl(Context context, ImageView imageView, String url){
        // Default corner radius of 10 dp.
        loadRoundedUrl(context, imageView, url,10);
    }

    /**
     * 根据参数调节图片圆角
     *
     * @param context  context
     * @param imgView  image
     * @param url      url
     * @param resId    本地占位图
     * @param radiusPx 像素
     */
    public static void loadTransformedUrl(Context context, ImageView imgView, String url, int resId, int radiusPx) {
        // The placeholder and error image share resId, and all four corners get the same pixel
        // radius.
        ImageLoader2.loadImageWithTransformation(context,imgView,resolveUrl(url),resId,resId,
                radiusPx, RoundedCornersTransformation.CornerType.ALL,false);
    }
    /**
     * 根据参数调节图片圆角
     *
     * @param context  context
     * @param imgView  image
     * @param url      url
     * @param resId    本地占位图
     * @param radiusPx 像素
     */
    public static void loadTransformedUrlAlt(Context context, ImageView imgView, String url, int resId, int radiusPx) {
        // Like loadTransformedUrl, but through ImageLoader2's fit-center variant.
        ImageLoader2.loadFitCenterImageWithTransformation(context,imgView,resolveUrl(url),resId,resId,
                radiusPx, RoundedCornersTransformation.CornerType.ALL,false);
    }

    public static void loadUrlIntoTarget(Context context, String url, SimpleTarget<Bitmap> target){
        // Decodes to a Bitmap and hands it to the caller's target, with no placeholder or error
        // image.
        Glide.with(context)
                .load(resolveUrl(url))
                .asBitmap()
                .into(target);
    }

    public static void loadUrlWithPlaceholder(Context context, String url, int placeholder, ImageView target){
        // dontAnimate shows the result without the default fade over the placeholder.
        Glide.with(context)
                .load(resolveUrl(url))
                .placeholder(placeholder)
                .dontAnimate()
                .into(target);
    }

    public static void loadUrlNoResize(Context context, String url, ImageView target){
        // The path is used as given, without resolveUrl, so it must already be a full URL.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(target);
    }

    public static void loadUrlSized(Context context, ImageView imageView, String url, int placeholderId, int errorId){
        loadUrlWithOptions(context,imageView,url,placeholderId,placeholderId,errorId);
    }

    public static void loadUrlWithOptions(Context context, ImageView imageView, String url, int blurRadius, int sampling, int duration){
        // Blurred load delegated to ImageLoader2 with the radius, sampling and duration values.
        ImageLoader2.loadBlurredImageWithRadius(context, imageView, resolveUrl(url), blurRadius, sampling, duration);
    }

    public static void loadUrlWithOptions2(Context context, ImageView imageView, String url, int placeholderId, int width, int height){
        loadUrlTransformed(context,imageView,url,placeholderId,placeholderId,width,height);
    }

    public static void loadUrlTransformed(Context context, ImageView imageView, String url, int placeholderId, int errorId, int width, int height){
        // Caches the transformed result on disk, then applies fitCenter and the circle-border
        // transform.
        Glide.with(context)
                .load(resolveUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .fitCenter()
                .placeholder(placeholderId)
                .error(errorId)
                .bitmapTransform(new Transformation[]{new CropCircleBorderTransform(context,width,height)})
                .into(imageView);
    }

    /**
     * Crops the source to a centered square the size of its shorter side. It draws that square as
     * a circle through a bitmap shader into a pooled bitmap, then strokes a border ring just
     * inside the edge.
     */
    public static class CropCircleBorderTransform implements Transformation<Bitmap> {
        private BitmapPool pool;
        private Paint mBorderPaint;
        private float mBorderWidth;

        public CropCircleBorderTransform(Context context,int borderWidth,int borderColor) {
            // Takes the bitmap pool from the Glide singleton for this context.
            this(Glide.get(context).getBitmapPool(),borderWidth,borderColor);
        }

        public CropCircleBorderTransform(BitmapPool pool,int borderWidth,int borderColor) {
            this.pool = pool;
            this.mBorderWidth = borderWidth;
            // Stroke style with the border width, anti-aliased, so drawCircle paints only a ring
            // in the border color.
            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        @Override
        public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap source = resource.get();
            // A 300x200 source, for example, gives size 200, dx 50 and dy 0.
            int size = Math.min(source.getWidth(), source.getHeight());

            int dx = (source.getWidth() - size) / 2;
            int dy = (source.getHeight() - size) / 2;

            // Reuses a pooled bitmap when one of this size exists; a null from the pool falls back
            // to a fresh allocation.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Shifting the shader by -dx, -dy maps the centered square to the canvas origin; in
            // the 300x200 case, the middle 200 columns fill the circle.
            if (dx != 0 || dy != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-dx, -dy);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // The circle is centered in the square: size 200 gives r 100.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (mBorderPaint != null) {
                // A stroke is centered on its path, so shrinking the radius by half the width
                // keeps the ring inside the bitmap: r 100 and width 4 give radius 98, drawing from
                // 96 to 100.
                canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
            }
            // Wrapping with the pool lets Glide return the bitmap to the pool when the resource is
            // released.
            return BitmapResource.obtain(result, pool);
        }


        @Override
        public String getId() {
            // The id feeds Glide's cache key, so it is built from the border paint and width.
            return "CropCircleBorderTransformation2{" +
                    "mBorderPaint=" + mBorderPaint +
                    ", mBorderWidth=" + mBorderWidth +
                    '}';
        }
    }


    /**
     * 加载圆图，该图片可带边框
     *
     */
    static class GlideCircleTransform extends BitmapTransformation {
        /**
         * Both stay unset with the one-argument constructor, so no border is drawn.
         */
        private Paint mBorderPaint;
        private float mBorderWidth;

        public GlideCircleTransform(Context context) {
            super(context);
        }

        /**
         * @param context
         * @param borderWidth 单位px
         * @param borderColor 边框颜色
         */
        public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
            super(context);
            mBorderWidth = borderWidth;
            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return cropCircle(pool, toTransform);
        }

        private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            // Subtracts half the border width from the shorter side: a 300x200 source with width 4
            // gives size 198, x 51 and y 1.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            // Copies the centered square out of the source, so the shader needs no offset.
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Uses a pooled bitmap if one is available, otherwise a fresh one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            if (mBorderPaint != null) {
                // Inset by half the stroke so the ring stays inside: r 99 and width 4 give 97.
                float borderRadius = r - mBorderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, mBorderPaint);
            }
            return result;
        }

        @Override
        public String getId() {
            // The id is the class name alone, the same for every instance whatever its border.
            return getClass().getName();
        }
    }

}
