/*
 * Dialog that lets the user take a photo with the camera or pick one from the gallery, then hands
 * the resulting Bitmap to a listener. Each button click starts the matching activity for result
 * with its own request code. onActivityResult turns the returned Intent into a Bitmap according to
 * that code and calls the listener. The dialog dismisses itself after any result, and on cancel.
 */
package com.bramerel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilia.prinonia.R;

import java.io.FileNotFoundException;

/**
 * 拍照或从相册选一张图片，交给上级 Fragment（或 Activity）的 OnPhotoSelectedListener。
 */
public class TakePhotoDialog extends DialogFragment implements View.OnClickListener {
    /**
     * These request codes are how onActivityResult tells a camera result from a gallery result.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(Bitmap bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_dlg_take_photo, container, false);
        root.findViewById(R.id.take_photo).setOnClickListener(this);
        root.findViewById(R.id.pick_photo).setOnClickListener(this);
        root.findViewById(R.id.cancel).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.take_photo) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
        } else if (id == R.id.pick_photo) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    REQUEST_PICK_PHOTO);
        } else {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result skips the listener, but the dialog is still dismissed below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = null;
            if (requestCode == REQUEST_TAKE_PHOTO) {
                // The camera returns its image as the "data" extra of the result Intent.
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_PICK_PHOTO) {
                try {
                    // The gallery returns a content Uri whose stream is decoded. A missing file
                    // leaves bitmap null, so the listener is not called.
                    bitmap = BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(data.getData()));
                } catch (FileNotFoundException e) {
                    bitmap = null;
                }
            }
            if (bitmap != null) {
                getListener().onPhotoSelected(bitmap);
            }
        }
        dismiss();
    }

    /**
     * The parent fragment is used when it implements the listener. Otherwise the hosting activity
     * is cast, so in that case the activity must implement it.
     */
    private OnPhotoSelectedListener getListener() {
        if (getParentFragment() instanceof OnPhotoSelectedListener) {
            return (OnPhotoSelectedListener) getParentFragment();
        }
        return (OnPhotoSelectedListener) getActivity();
    }
}
