/*
 * Hosts a two-pane image picker inside R.id.container: a group list (ImageGroupFragment) and an
 * image grid (ImageFragment), switched by hiding and showing child fragments. Photo groups load on
 * the io scheduler once storage permission is granted. The children report the chosen group and
 * image path back through ImageSelectionListener. The browse button decodes the chosen image into
 * a bitmap fitted to 1920x1080, compresses it to JPEG and uploads it as multipart. The path, the
 * bitmap and the server's data string then go to the host activity through ImagePickerCallback.
 * Because the instance is retained, the loaded groups and running requests survive view
 * recreation, and onViewCreated either restores the current page or starts a load.
 */
package prinonia.nc.chat.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.bumptech.glide.Glide;
import com.common.BaseFragment;
import com.common.ErrorHandlingObserver;
import com.common.app.UserInfoRegister;
import com.common.utils.CollectionUtils;
import com.common.utils.SpanUtils;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.UpdateLoadImgBean;
import com.bramerel.PhotoUtils;

import prinonia.nc.chat.R;
import prinonia.nc.chat.utils.PhotoGroup;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageParentFragment extends BaseFragment
        implements ImageSelectionListener {

    /**
     * The host activity, cast in onAttach and nulled in onDetach, so every use checks for null
     * first.
     */
    ImagePickerCallback listener;
    ProgressDialog progressDialog;
    UserInfoRegister userInfoRegister;

    /* 照片组信息 */
    List<PhotoGroup> photoGroups;
    /**
     * -1 means no groups are loaded. setPhotoGroups resets it to 0 for a non-empty list, and
     * onGroupSelected overwrites it.
     */
    int selectedGroupIndex = -1;

    /* 底部栏 */
    View bottomBar;
    /* 所选的图片路径 */
    String selectedImagePath;

    /* subscription that loads the image groups */
    io.reactivex.disposables.Disposable imageSubscription;
    /**
     * Non-null while an upload runs; onViewCreated uses it to show the progress dialog again after
     * the view is recreated.
     */
    private io.reactivex.disposables.Disposable uploadSubscription;

    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request made by
     * checkStoragePermission.
     */
    public static final int PERMISSION_REQUEST_CODE = 241;

    /* Contents */
    TextView messageView;
    TextView selectButton;
    TextView browseButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps its fields when the activity is recreated, while its views are
        // rebuilt, which is why every view field is reassigned in onViewCreated.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        userInfoRegister = new UserInfoRegister(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement ImagePickerCallback.
        listener = (ImagePickerCallback) context;
    }

    @Override
    public void onDetach() {
        listener = null;
        // The dialog is bound to the old activity's context. It is dismissed and nulled here so
        // that getProgressDialog builds a new one for the next host.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_image_parent,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes an AppCompatActivity host; any other host fails with ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle("选择图片");

        /*底部栏*/
        bottomBar = view.findViewById(R.id.bottom_bar);

        /*全部/选择图片  */
        selectButton = (TextView) view.findViewById(R.id.textview_image_select);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group list only once at least one group has been loaded.
                if (CollectionUtils.size(photoGroups) > 0) {
                    showImageGroupFragment();
                }
            }
        });

        /*完成*/
        browseButton = (TextView) view.findViewById(R.id.textview_image_browse);
        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedImagePath is set by a child fragment through onImageSelected; until then
                // the user is asked to pick a photo.
                if (selectedImagePath != null) {
                    uploadImage(selectedImagePath);
                } else {
                    ToastUtils.show("请选择一张照片");
                }
            }
        });

        messageView = (TextView) view.findViewById(R.id.message);

        // An upload kept running across view recreation, so its progress dialog is shown again for
        // the new window.
        if (uploadSubscription != null) {
            getProgressDialog().show();
        }

        // A null photoGroups means nothing has loaded yet: stale children and the title are
        // cleared. A load starts only if none is pending and permission is already granted;
        // otherwise onRequestPermissionsResult starts it later.
        if (photoGroups == null) {
            clearChildFragments();
            updateTitle(null);
            if (imageSubscription == null) {
                if (checkStoragePermission()) loadPhotoGroups();
            }
        } else {
            showCurrentPage();
        }
    }

    /**
     * Shows the dialog, then runs decode, compress and upload as one chain on the io scheduler and
     * delivers the result on the main thread. A user cancel disposes the chain through the
     * dialog's cancel listener.
     */
    void uploadImage(final String path) {
        getProgressDialog().show();
        Observable.just(path)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        // get() blocks until Glide has decoded the bitmap at the 1920x1080 target
                        // size, which is why the chain is subscribed on the io scheduler.
                        return (Bitmap) Glide.with(getContext())
                                .load(s)
                                .asBitmap()
                                .into(1920, 1080)
                                .get();
                    }
                })
                .flatMap(new Function<Bitmap, ObservableSource<Object[]>>() {
                    @Override
                    public ObservableSource<Object[]> apply(final Bitmap bitmap) throws Exception {
                        // The zip pairs the decoded bitmap with the upload response as {bitmap,
                        // bean}; onImageUploaded reads the two values by these indices.
                        return Observable.just(bitmap)
                                .zipWith(
                                        buildUploadRequest(bitmap),
                                        new io.reactivex.functions.BiFunction<Bitmap, UpdateLoadImgBean, Object[]>() {
                                            @Override
                                            public Object[] apply(Bitmap bitmap, UpdateLoadImgBean bean) throws Exception {
                                                return new Object[]{bitmap, bean};
                                            }
                                        });
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object[]>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        uploadSubscription = d;
                    }

                    @Override
                    public void onNext(Object[] o) {
                        onImageUploaded((Object[]) o);
                    }

                    public void onImageUploaded(Object[] objects) {
                        Bitmap bitmap = (Bitmap) objects[0];
                        UpdateLoadImgBean bean = (UpdateLoadImgBean) objects[1];
                        if (listener != null) {
                            listener.onImageReady(path, bitmap, bean.data);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Runs when the chain ends, closing the dialog and clearing the flag that
                        // onViewCreated checks.
                        getProgressDialog().dismiss();
                        uploadSubscription = null;
                    }
                });
    }

    /**
     * Created lazily and reused. Cancelling it with back stops both the group load and any running
     * upload.
     */
    ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在上传...");
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelLoading();
                    if (uploadSubscription != null) {
                        uploadSubscription.dispose();
                        uploadSubscription = null;
                    }
                }
            });
        }
        return progressDialog;
    }

    private Observable<UpdateLoadImgBean> buildUploadRequest(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 100. A failed compress throws inside flatMap's function, so it reaches
        // the observer as a stream error rather than crashing the thread.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
            throw new NullPointerException("compress failed!");
        }
        byte[] bytes = outputStream.toByteArray();

        // Sent as multipart form field "image" with file name "image.jpg", and authorised by the
        // stored auth token.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image",
                "image.jpg",
                RequestBody.create(
                        okhttp3.MediaType.parse("image/jpg"),
                        bytes)
        );
        return HttpManager.getApiService().uploadImage(userInfoRegister.getAuthToken(),
                imagePart);
    }

    private boolean checkStoragePermission() {
        boolean ok;
        // Only an explicit PERMISSION_DENIED triggers a request. In that case this returns false,
        // and loading waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            ok = false;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        } else {
            ok = true;
        }

        return ok;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Loads the groups when PhotoUtils.allIndicesValid accepts the grant results;
                // otherwise the host is told the permission was denied.
                if (PhotoUtils.allIndicesValid(grantResults))
                    loadPhotoGroups();
                else if (listener != null)
                    listener.onPermissionDenied();
                break;
        }
    }

    /**
     * Clear all pages
     */
    private void clearChildFragments() {
        // Removes every child fragment, skipping null slots in the list. commitNow applies the
        // change at once, so later tag lookups no longer find the removed fragments.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList.size() > 0) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < fragmentList.size(); ++i) {
                Fragment f = fragmentList.get(i);

                if (f != null) ft.remove(f);
            }
            if (!ft.isEmpty()) ft.commitNow();
        }
    }

    /**
     * Load the photo groups in the background
     */
    private void loadPhotoGroups() {
        /* Load photos */
        Observable.create(new ObservableOnSubscribe<List<PhotoGroup>>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<List<PhotoGroup>> emitter) throws Exception {
                // Reads the device's photo groups on the io scheduler and emits them as a single
                // list.
                emitter.onNext(prinonia.nc.chat.utils.PhotoUtils.loadPhotoGroups(getContext()));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<PhotoGroup>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        imageSubscription = d;
                    }

                    @Override
                    public void onNext(List<PhotoGroup> value) {
                        onPhotoGroups(value);
                    }

                    public void onPhotoGroups(List<PhotoGroup> photoGroups) {
                        // Clearing the subscription marks the load as done, so a later
                        // onViewCreated does not start it again.
                        imageSubscription = null;
                        setPhotoGroups(photoGroups);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is shown as an empty list, which produces the "no images"
                        // message instead of an error.
                        imageSubscription = null;
                        setPhotoGroups(new ArrayList<PhotoGroup>());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * An empty list shows the empty message and removes the children. A non-empty list creates the
     * image grid for the selected group if none exists; otherwise only the title is restored from
     * the existing grid's group.
     */
    private void showCurrentPage() {
        if (photoGroups != null) {
            if (photoGroups.size() == 0) {
                showEmptyMessage(true);
                updateTitle(null);
                clearChildFragments();
            } else {
                ImageFragment imgFrag = (ImageFragment) getChildFragmentManager().findFragmentByTag(ImageFragment.class.getName());
                if (imgFrag == null) {
                    // selectedGroupIndex is at least 0 here, because setPhotoGroups sets 0 for any
                    // non-empty list.
                    showImageFragment(true, photoGroups.get(selectedGroupIndex));
                } else {
                    showEmptyMessage(false);
                    updateTitle(imgFrag.getGroup().name);
                }
            }
        }
    }

    private void updateTitle(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            selectButton.setText(null);
        } else {
            // Shows the group name followed by the "◢" marker, formatted through SpanUtils with
            // size 20.
            SpanUtils.setSecondSize(selectButton, groupName, "◢", 20);
        }
    }

    /**
     * Set photo groups
     *
     * @param photoGroups New photo groups
     */
    private void setPhotoGroups(List<PhotoGroup> photoGroups) {
        this.photoGroups = photoGroups;
        // A null or empty list resets the selection to -1; otherwise the first group is selected.
        if (photoGroups == null || photoGroups.size() <= 0) selectedGroupIndex = -1;
        else selectedGroupIndex = 0;
        showCurrentPage();
    }

    /**
     * Show empty message or the content view
     *
     * @param isEmpty Whether it is empty
     */
    private void showEmptyMessage(boolean isEmpty) {
        if (isEmpty) {
            this.messageView.setText("暂无图片");
            this.messageView.setVisibility(View.VISIBLE);
        } else {
            this.messageView.setText(null);
            this.messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops only the group load; the upload is disposed separately by its callers.
     */
    private void cancelLoading() {
        if (imageSubscription != null) {
            imageSubscription.dispose();
            imageSubscription = null;
        }
    }

    @Override
    public void onDestroy() {
        // For a retained instance this runs only on the final destroy, not on configuration
        // changes, so it is the last chance to stop both requests.
        cancelLoading();
        getProgressDialog().dismiss();
        if (uploadSubscription != null) {
            uploadSubscription.dispose();
            uploadSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGroupSelected(int groupIndex, PhotoGroup group) {
        // Only pass the group to an existing fragment if the index has changed
        int originalIndex = selectedGroupIndex;
        selectedGroupIndex = groupIndex;

        showImageFragment(groupIndex != originalIndex, group);
    }

    /**
     * Show image fragment
     *
     * @param createNew Whether to apply the group to an existing fragment
     * @param group     Photo group
     */
    private void showImageFragment(boolean createNew, PhotoGroup group) {
        // Set title
        updateTitle(group.name);

        // Hides the group list if it is visible, then adds the grid or shows a hidden one. A
        // hidden grid gets the new group only when createNew is true.
        ImageGroupFragment imgGroupFrag = (ImageGroupFragment)
                getChildFragmentManager().findFragmentByTag(ImageGroupFragment.class.getName());

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (imgGroupFrag != null && !imgGroupFrag.isHidden())
            ft.hide(imgGroupFrag);

        ImageFragment frag = (ImageFragment) getChildFragmentManager().findFragmentByTag(ImageFragment.class.getName());
        if (frag == null) {
            // Create a new fragment
            frag = new ImageFragment();
            frag.setArguments(ImageFragment.createArguments(group));

            ft.add(R.id.container, frag, ImageFragment.class.getName());
        } else {
            if (frag.isHidden()) {
                ft.show(frag);
                if (createNew)
                    frag.setGroup(group);
            }
        }

        // commitAllowingStateLoss does not throw if the state has already been saved, which
        // matters because this is reached from the asynchronous load callback.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onImageSelected(String imgPath) {
        selectedImagePath = imgPath;
    }

    @Override
    public void onGroupBrowseRequested() {
        showImageGroupFragment();
    }

    /**
     * Show image group fragment
     */
    public void showImageGroupFragment() {
        // Toggles the group list. It is created, with the current groups and selection, if absent,
        // or shown if hidden, and in both cases a visible grid is hidden; a visible list is hidden
        // instead and a hidden grid is shown again. photoGroups must be an ArrayList here, or the
        // cast throws.
        ImageGroupFragment imgGroupFrag = (ImageGroupFragment) getChildFragmentManager().findFragmentByTag(ImageGroupFragment.class.getName());
        ImageFragment imgFrag = (ImageFragment) getChildFragmentManager().findFragmentByTag(ImageFragment.class.getName());

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (imgGroupFrag == null) {
            imgGroupFrag = new ImageGroupFragment();
            imgGroupFrag.setArguments(ImageGroupFragment.createArguments((ArrayList<PhotoGroup>) photoGroups, selectedGroupIndex));

            ft.add(R.id.container, imgGroupFrag, ImageGroupFragment.class.getName());
            if (imgFrag != null && !imgFrag.isHidden())
                ft.hide(imgFrag);
        } else {
            if (imgGroupFrag.isHidden()) {
                ft.show(imgGroupFrag);
                if (imgFrag != null && !imgFrag.isHidden())
                    ft.hide(imgFrag);
            } else {
                ft.hide(imgGroupFrag);
                if (imgFrag != null && imgFrag.isHidden())
                    ft.show(imgFrag);
            }
        }

        ft.commit();
    }
}
