/*
 * Shows a bottom-sheet dialog with a revelation question, its answer and today's Chinese date,
 * then turns the drawn share_layout into a rounded-corner bitmap. That bitmap goes to a
 * ShareListener or is saved to external storage. Callers build the arguments with createArguments
 * and must call setShareCallback before any button is tapped. The first button tap captures the
 * bitmap once and keeps it in shareBitmap, so later taps and permission results reuse it. QQ,
 * QQ_zone and Save_local first pass through checkStoragePermission; when it has to ask, the action
 * resumes in onRequestPermissionsResult under the same request code.
 */
package com.nc.homesecondary.ui.revelation.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.common.utils.DensityUtils;
import com.common.utils.ToastUtils;
import com.share.callback.ShareListener;
import com.nc.homesecondary.AppResources;
import com.nc.homesecondary.helper.ChineseDateFormatter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareRevelationResultDialogFragment extends FixBottomSheetDialogFragment
        implements View.OnClickListener {

    /**
     * Request codes given to requestPermissions by onClick and matched in
     * onRequestPermissionsResult: the QQ button asks with REQUEST_CODE_SHARE_WECHAT and the
     * QQ_zone button with REQUEST_CODE_SHARE_QQ, and each result case passes the same share type
     * its button does.
     */
    public static final int REQUEST_CODE_SAVE_LOCAL = 3;
    public static final int REQUEST_CODE_SHARE_QQ = 2;
    public static final int REQUEST_CODE_SHARE_WECHAT = 1;
    private static final String KEY_ANSWER = "args_revelation_answer";
    private static final String KEY_QUESTION = "args_revelation_question";
    /**
     * Stays null until the first button tap, then is reused by every later tap and permission
     * result.
     */
    Bitmap shareBitmap;
    /**
     * The region cropped out of the dialog window to form the shared image.
     */
    View shareLayout;
    Toolbar toolbar;
    private String answer;
    /**
     * Called without a null check in onClick and onRequestPermissionsResult, so it must be set
     * before a share button is tapped.
     */
    private ShareListener shareCallback;
    private String question;

    /**
     * Puts the question (first argument) and answer (second) under the keys onViewCreated reads
     * back; the answer must not be null, because initViews calls length() on it.
     */
    public static Bundle createArguments(String str, String str2) {
        Bundle bundle = new Bundle(2);
        bundle.putString(KEY_QUESTION, str);
        bundle.putString(KEY_ANSWER, str2);
        return bundle;
    }

    public void setShareCallback(ShareListener shareListener) {
        this.shareCallback = shareListener;
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Without this, the toolbar's up item would not reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /**
     * Installs the layout's toolbar as the host's support action bar with a back arrow; the cast
     * requires the dialog to be shown from an AppCompatActivity.
     */
    void setupToolbar(View view) {
        toolbar = view.findViewById(AppResources.Id.toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.title_back_light);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow set in setupToolbar arrives as android.R.id.home and closes only the
        // dialog.
        if (menuItem.getItemId() == android.R.id.home) {
            dismiss();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle bundle) {
        return layoutInflater.inflate(AppResources.Layout.frag_revelation_share_result_dialog, viewGroup, false);
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.question = getArguments().getString(KEY_QUESTION);
        this.answer = getArguments().getString(KEY_ANSWER);

        setupToolbar(view);

        initViews(view);
    }

    private void initViews(View view) {
        view.findViewById(AppResources.Id.We_Circle).setOnClickListener(this);
        view.findViewById(AppResources.Id.We_Chat).setOnClickListener(this);
        view.findViewById(AppResources.Id.QQ).setOnClickListener(this);
        view.findViewById(AppResources.Id.QQ_zone).setOnClickListener(this);
        view.findViewById(AppResources.Id.Save_local).setOnClickListener(this);

        shareLayout = view.findViewById(AppResources.Id.share_layout);

        ((TextView) view.findViewById(AppResources.Id.chinese_date))
                .setText(ChineseDateFormatter.getChineseYear() + "\n " +
                        ChineseDateFormatter.getChineseMonthDay());
        ((TextView) view.findViewById(AppResources.Id.question)).setText("“" + question + " ”");

        TextView answerText1 = view.findViewById(AppResources.Id.revelation1);
        TextView answerText2 = view.findViewById(AppResources.Id.revelation2);

        // Answers longer than six characters are split over two lines: an eight-character answer
        // shows its first six in revelation1 and its last two in revelation2, while six or fewer
        // fill revelation1 and hide revelation2.
        if (answer.length() > 6) {
            answerText1.setText(answer.substring(0, 6));

            answerText2.setVisibility(View.VISIBLE);
            answerText2.setText(answer.substring(6));
        } else {
            answerText1.setText(answer);

            answerText2.setVisibility(View.GONE);
        }
    }

    private Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getContext().getResources()
                    .getDisplayMetrics().widthPixels, 1073741824), View.MeasureSpec.makeMeasureSpec
                    (0, 0));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap createBitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(),
                    Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(createBitmap);
            canvas.translate((float) (-view.getScrollX()), (float) (-view.getScrollY()));
            view.draw(canvas);
            bitmap = createBitmap;
        }
        return bitmap;
    }

    /**
     * Builds the image from what the dialog already drew: it fills the decor view's drawing cache,
     * crops the rectangle at the view's on-screen position and size, and rounds the corners by 15
     * dp converted to pixels. Any exception, such as a crop that reaches past the cached bitmap,
     * is logged and gives null, which onClick reports with a toast.
     */
    private Bitmap captureBlurredView(View view) {
        Bitmap bitmap;
        try {
            Window window = getDialog().getWindow();
            window.getDecorView().setDrawingCacheEnabled(true);
            window.getDecorView().buildDrawingCache();
            bitmap = window.getDecorView().getDrawingCache();

            if (bitmap != null) {
                int width = view.getWidth();
                int height = view.getHeight();
                int[] iArr = new int[2];
                view.getLocationOnScreen(iArr);
                bitmap = Bitmap.createBitmap(bitmap, iArr[0], iArr[1], width, height);
            }

            if (bitmap != null) {
                bitmap = roundCorners(bitmap, DensityUtils.dp2px(
                        getContext(), 15.0F));
                return bitmap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns a new ARGB_8888 copy with corners of radius f pixels cut away: an opaque rounded
     * rectangle is drawn on a transparent canvas, then the source is drawn with SRC_IN, which
     * keeps source pixels only where that rectangle left coverage. The paint colour only marks
     * coverage and never shows.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float f) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, f, f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return createBitmap;
    }

    public void onClick(View view) {
        int id = view.getId();
        // Capture runs only while no bitmap is held; on failure the tap shows a "failed to
        // generate image" toast and stops, and the next tap tries again.
        if (shareBitmap == null)
            shareBitmap = captureBlurredView(shareLayout);
        if (shareBitmap == null) {
            ToastUtils.show("生成图片失败");
            return;
        }
        // Both WeChat buttons pass share type 1, need no storage permission and dismiss at once.
        if (id == AppResources.Id.We_Circle) {
            shareCallback.onShare(1, shareBitmap);
            dismiss();
        } else if (id == AppResources.Id.We_Chat) {
            shareCallback.onShare(1, shareBitmap);
            dismiss();
        } else if (id == AppResources.Id.QQ) {
            // If permission is missing, checkStoragePermission starts a request and returns false,
            // and the type 2 share happens later in onRequestPermissionsResult.
            if (checkStoragePermission(REQUEST_CODE_SHARE_WECHAT)) {
                shareCallback.onShare(2, shareBitmap);
                dismiss();
            }
        } else if (id == AppResources.Id.QQ_zone) {
            if (checkStoragePermission(REQUEST_CODE_SHARE_QQ)) {
                shareCallback.onShare(3, shareBitmap);
                dismiss();
            }
        } else if (id == AppResources.Id.Save_local) {
            // No dismiss here; saveBitmap dismisses only after a successful save.
            if (checkStoragePermission(REQUEST_CODE_SAVE_LOCAL))
                saveBitmap(shareBitmap);
        }
    }

    /**
     * Writes a quality-100 JPEG named by the current time in milliseconds under external storage,
     * in the package name's images folder. It then registers the image with MediaStore, has the
     * media scanner index it, toasts success and dismisses. Any exception leaves the dialog open
     * with a save-failed toast.
     */
    public void saveBitmap(Bitmap bitmap) {
        File file = null;
        try {
            String str = System.currentTimeMillis() + ".jpg";
            File filePicture = new File(Environment.getExternalStorageDirectory(), getContext()
                    .getPackageName());
            File imagesDir = new File(filePicture, "images");
            // mkdirs returns false when the directory already exists, so isDirectory is checked
            // too; if neither holds, file stays null and the FileOutputStream constructor throws
            // into the generic catch.
            if (imagesDir.mkdirs() || imagesDir.isDirectory()) {
                file = new File(imagesDir, str);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(), file
                    .getAbsolutePath(), str,
                    null);
            // From API 19 the written file itself is scanned, and the completion callback
            // broadcasts a scan request for the returned URI; below that, ACTION_MEDIA_MOUNTED is
            // broadcast for the parent directory.
            if (Build.VERSION.SDK_INT >= 19) {
                // the scan finishes after dismiss(), so keep a context that outlives the fragment
                final Context appContext = getContext().getApplicationContext();
                MediaScannerConnection.scanFile(getContext(), new String[]{file.getAbsolutePath
                        ()},
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String str, Uri uri) {
                                Intent intent = new Intent("android.intent.action" +
                                        ".MEDIA_SCANNER_SCAN_FILE");
                                intent.setData(uri);
                                appContext.sendBroadcast(intent);
                            }
                        });
            } else {
                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                        .fromFile(new
                                File(file.getParent()).getAbsoluteFile())));
            }
            ToastUtils.show("保存成功");
            dismiss();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
        } catch (IOException e2) {
            e2.printStackTrace();
            ToastUtils.show("保存失败");
        } catch (Exception e3) {
            e3.printStackTrace();
            ToastUtils.show("保存失败");
        }
    }

    /**
     * Returns true when the action may run now: always below API 23, where storage permissions are
     * granted at install, or when both read and write are granted (-1 is PERMISSION_DENIED).
     * Otherwise it asks for both with request code i and returns false, so the caller waits for
     * onRequestPermissionsResult.
     */
    private boolean checkStoragePermission(int i) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        String[] strArr = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission" +
                ".READ_EXTERNAL_STORAGE"};
        if (!(ContextCompat.checkSelfPermission(getContext(), strArr[0]) == -1 ||
                ContextCompat.checkSelfPermission(getContext(), strArr[1]) == -1)) {
            return true;
        }
        requestPermissions(strArr, i);
        return false;
    }

    /**
     * Finishes the action checkStoragePermission deferred, with the bitmap captured in onClick.
     * Both share cases dismiss whether or not permission was granted, toasting "no permission" on
     * denial; the save case stays open on denial and leaves dismissing to saveBitmap. Other codes
     * are ignored.
     */
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        switch (i) {
            case REQUEST_CODE_SHARE_WECHAT:
                if (allGranted(iArr)) {
                    shareCallback.onShare(2, shareBitmap);
                } else {
                    Toast.makeText(getContext(), "没有权限", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                return;
            case REQUEST_CODE_SHARE_QQ:
                if (allGranted(iArr)) {
                    shareCallback.onShare(3, shareBitmap);
                } else {
                    Toast.makeText(getContext(), "没有权限", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                return;
            case REQUEST_CODE_SAVE_LOCAL:
                if (allGranted(iArr)) {
                    saveBitmap(shareBitmap);
                } else {
                    Toast.makeText(getContext(), "没有权限", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
    }

    /**
     * True only with at least one result and none equal to -1 (PERMISSION_DENIED); an empty array,
     * which Android delivers when a request is interrupted, counts as not granted.
     */
    public static boolean allGranted(int[] iArr) {
        if (iArr.length > 0) {
            for (int i2 : iArr) {
                if (i2 == -1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
