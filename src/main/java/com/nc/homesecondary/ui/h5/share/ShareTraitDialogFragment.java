/*
 * Builds a shareable picture of a tarot summary inside a bottom sheet. When the view is created,
 * it inflates a second layout that is never attached to the screen and fetches the summary for the
 * token and time from the arguments. It fills that layout, loads the card image through
 * ImageLoader, and renders the layout into shareBitmap. A share button click hands that bitmap to
 * the ShareListener, or shows a failure toast while it is still null, and then dismisses the
 * sheet. One lazily created ProgressDialog covers both the request and the image load.
 */
package com.nc.homesecondary.ui.h5.share;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.BaseResultObserver;
import com.common.utils.ImageLoader;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.TarotSimpleInfoBean;
import com.share.callback.ShareListener;
import com.nc.homesecondary.AppResources;

public class ShareTraitDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String EXTRA_TOKEN_ARG = "key_arguments_extra_token";
    private static final String TAROT_TIME_ARG = "key_arguments_tarot_time";
    /**
     * Set in onSubscribe and nulled in onFinished, so it is non-null only while the tarot request
     * is in flight; onDestroy disposes it then.
     */
    private Disposable disposable;

    /**
     * Must be set through setCallback before a click that finds a ready bitmap, because onClick
     * calls it directly.
     */
    private ShareListener callback;

    private String token, tarotTime;
    private TextView titleView, traitView, houseView, constellationView, tarotNameView, tarotContentView;
    private ImageView tarotImageView;
    private ProgressDialog progressDialog;
    /**
     * Detached layout used only as the source for shareBitmap; the dialog's own views never
     * contain it.
     */
    View shareLayout;
    /**
     * Stays null until the image load either succeeds or fails, and onClick treats null as a
     * generation failure.
     */
    Bitmap shareBitmap;

    /**
     * Uses the same two keys that onCreateView reads, so this bundle must end up as the fragment's
     * arguments.
     */
    public static Bundle createArguments(String extraToken, String tarotTime) {
        Bundle args = new Bundle(2);
        args.putString(EXTRA_TOKEN_ARG, extraToken);
        args.putString(TAROT_TIME_ARG, tarotTime);
        return args;
    }

    public void setCallback(ShareListener callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, getArguments returns null and the next line throws a
        // NullPointerException.
        Bundle arguments = getArguments();
        this.token = arguments.getString(EXTRA_TOKEN_ARG);
        this.tarotTime = arguments.getString(TAROT_TIME_ARG);
        return LayoutInflater.from(getActivity()).inflate(AppResources.Layout.frag_share_trait_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(View root) {
        root.findViewById(AppResources.Id.We_Circle).setOnClickListener(this);
        // Starts building the share picture as soon as the sheet's view exists, so it is usually
        // ready before the user taps.
        setupShareLayout();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == AppResources.Id.We_Circle) {
            // The bitmap is made asynchronously after the image settles, so an early tap lands
            // here with null and gets the failure toast.
            if (shareBitmap != null) {
                callback.onShare(1, shareBitmap);
            } else {
                Toast.makeText(getContext(), "生成图片失败!", Toast.LENGTH_SHORT).show();
            }
            // Dismisses in both branches, so a failed attempt also closes the sheet.
            dismiss();
        }
    }

    // Renders the view off-screen at full screen width into a bitmap.
    private Bitmap createBitmapFromView(View view) {
        // The screen width comes from the context, so a detached fragment yields null instead of a
        // bitmap.
        if (view == null || getContext() == null) {
            return null;
        }
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int widthMeasurespec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the content choose its own height. On a 1080-pixel-wide
        // screen the bitmap is exactly 1080 wide and as tall as the measured content.
        int heightMeasurespec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasurespec, heightMeasurespec);
        // Required because the view was never attached; without an explicit layout its children
        // have no bounds and nothing is drawn.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_4444 stores 2 bytes per pixel, so a 1080x2000 picture takes 1080*2000*2 = 4,320,000
        // bytes, half the size of ARGB_8888, at lower color depth.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Cancels any scroll offset so the content starts at the bitmap's top-left corner.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    private void setupShareLayout() {
        // A null parent keeps it detached and ignores the root's XML layout params, which is why
        // createBitmapFromView measures it itself.
        shareLayout = getLayoutInflater().inflate(AppResources.Layout.share_trait_layout, null);
        bindShareViews(shareLayout);
        // Views are bound first because the response callback writes into them.
        loadTarotInfo(token, tarotTime);
    }

    private void bindShareViews(View shareLayout) {
        titleView = shareLayout.findViewById(AppResources.Id.trait_title);
        traitView = shareLayout.findViewById(AppResources.Id.trait);
        houseView = shareLayout.findViewById(AppResources.Id.house);
        constellationView = shareLayout.findViewById(AppResources.Id.constellation);
        tarotNameView = shareLayout.findViewById(AppResources.Id.tarot_name);
        tarotContentView = shareLayout.findViewById(AppResources.Id.tarot_content);
        tarotImageView = shareLayout.findViewById(AppResources.Id.tarot_image);
    }

    private void loadTarotInfo(String token, String time) {
        // Dismissed in onFinished; the image load later shows the same dialog again in
        // onLoadStarted.
        getProgressDialog().show();
        HttpManager.getApiService().getTarotSimpleInfo(token, time)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onBeanReceived(BaseBean response) {
                        // Both entry points lead into onTarotReceived; the cast assumes the API
                        // emits TarotSimpleInfoBean.
                        onTarotReceived((TarotSimpleInfoBean) response);
                    }

                    @Override
                    public void onNext(Object response) {
                        onTarotReceived((TarotSimpleInfoBean) response);
                    }

                    public void onTarotReceived(TarotSimpleInfoBean response) {
                        // Runs the base observer's handling before anything is displayed.
                        super.onBeanReceived(response);
                        // A null body and null data both count as failure: a toast appears and
                        // shareBitmap stays null, so sharing later fails too.
                        if (response != null && response.data != null) {
                            showTarotInfo(response.data);
                        } else {
                            ToastUtils.show("图片信息获取失败:(");
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Nulled so onDestroy does not try to dispose a request that has already
                        // ended.
                        disposable = null;
                        getProgressDialog().dismiss();
                    }
                });
    }

    private void showTarotInfo(TarotSimpleInfoBean.DataBean data) {
        // The trait, house and sign views each get a fixed label before their value, tarotNameView
        // gets only a label, and the card text goes into tarotContentView.
        titleView.setText(data.title);
        traitView.setText("特质：" + data.trait);
        houseView.setText("宫位：" + data.position);
        constellationView.setText("星座：" + data.constellation);
        tarotNameView.setText("你的塔罗：");
        tarotContentView.setText(data.tarot);
        // Rendering waits for the image result, so the picture reflects whether the card image
        // arrived.
        ImageLoader.loadUrlIntoTarget(getContext(), data.url, new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                getProgressDialog().show();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // GONE takes the image out of measurement, so the rendered bitmap has no empty gap
                // where it would have been.
                tarotImageView.setVisibility(View.GONE);
                shareBitmap = createBitmapFromView(shareLayout);
                getProgressDialog().dismiss();
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                // Set before rendering, because createBitmapFromView draws whatever the views hold
                // at that moment.
                tarotImageView.setImageBitmap(resource);
                shareBitmap = createBitmapFromView(shareLayout);
                getProgressDialog().dismiss();
            }
        });
    }

    public ProgressDialog getProgressDialog() {
        // Created once and reused, so every show and dismiss call from the request and the image
        // load acts on the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("分享图片生成中...");
        }
        return progressDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only a request still running, since onFinished has already nulled a completed
        // one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
