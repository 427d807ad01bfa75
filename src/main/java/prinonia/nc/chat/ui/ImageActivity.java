/*
 * Lets the user pick one photo from the device's albums, upload it, and return the server's answer
 * to the caller. Once storage permission is available, it loads the photo groups on a background
 * thread and shows one group's photos in an ImageFragment. An ImageGroupFragment lists the groups,
 * and the select button toggles it. Both fragments report back through ImageSelectionListener,
 * which updates selectedPosition and selectedImageUrl. Tapping the browse button decodes the
 * chosen file with Glide, uploads it as a JPEG multipart part, and finishes with the server URL
 * and the bitmap size as result extras.
 */
package prinonia.nc.chat.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.BaseNoActionBarActivity;
import com.common.ErrorHandlingObserver;
import com.common.app.UserInfoRegister;
import com.common.utils.CollectionUtils;
import com.common.utils.SpanUtils;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.UpdateLoadImgBean;
import com.bramerel.PhotoUtils;

import prinonia.nc.chat.ChatResource;
import prinonia.nc.chat.utils.PhotoGroup;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseNoActionBarActivity implements ImageSelectionListener {

	/**
	 * Keys of the result Intent extras set in finishWithResult: the value of the upload response's
	 * data field, then the decoded bitmap's width and height.
	 */
	public static final String EXTRA_IMAGE_SERVER_URL = "result_extra_image_server_url";
	public static final String EXTRA_IMAGE_WIDTH = "result_extra_image_width";
	public static final String EXTRA_IMAGE_HEIGHT = "result_extra_image_height";

	/**
	 * Request code matched in onRequestPermissionsResult to resume loading after the permission
	 * dialog.
	 */
	public static final int REQUEST_STORAGE_PERMISSION = 241;

	/**
	 * Disposable of the running photo-group load; it is non-null only while that load is in
	 * flight, and onCreate checks it to avoid starting a second load.
	 */
	Disposable subscription;
	UserInfoRegister userInfoRegister;

	TextView emptyText;
	TextView browseButton;
	TextView selectButton;
	View bottomBar;

	/**
	 * Path reported by ImageFragment through onImageSelected; it stays null until the user taps a
	 * photo, and while null, uploading is refused with a toast.
	 */
	String selectedImageUrl;

	ProgressDialog progressDialog;
	/**
	 * Disposable of the running upload; it is cleared in onFinished and disposed when the progress
	 * dialog is cancelled or the activity is destroyed.
	 */
	private Disposable uploadSubscription;

	/**
	 * Index into photoGroups of the group on display; setPhotoGroups sets it to -1 when there are
	 * no groups and to 0 otherwise.
	 */
	int selectedPosition = -1;
	List<PhotoGroup> photoGroups;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userInfoRegister = new UserInfoRegister(this);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle("选择图片");
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		bottomBar = findViewById(ChatResource.id.bottom_bar);
		selectButton = (TextView) findViewById(ChatResource.id.textview_image_select);
		selectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CollectionUtils.size guards against both a null list and an empty one, so the
				// group list is only toggled once at least one group has loaded.
				if (CollectionUtils.size(photoGroups) > 0) {
					showGroupList();
				}
			}
		});
		browseButton = (TextView) findViewById(ChatResource.id.textview_image_browse);
		browseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedImageUrl != null) {
					uploadImage(selectedImageUrl);
				} else {
					ToastUtils.show("请选择一张照片");
				}
			}
		});

		emptyText = (TextView) findViewById(ChatResource.id.message);

		// Fragments are retained instances, so the fragment manager can restore them when the
		// activity is recreated; they are removed so that no stale list or grid shows before the
		// groups are reloaded.
		if (photoGroups == null) {
			removeFragments();
			showSelectedTitle(null);

			// If permission is not yet granted, checkStoragePermission raises the request and
			// loading moves to onRequestPermissionsResult.
			if (subscription == null && checkStoragePermission()) {
				loadPhotoGroups();
			}
		} else {
			updateContent();
		}
	}

	@Override
	protected int getLayoutId() {
		return ChatResource.layout.frag_image_parent;
	}

	void uploadImage(String url) {
		getProgressDialog().show();
		// The chain runs on the io scheduler because Glide's get() blocks until decoding finishes;
		// results come back on the main thread to touch the dialog and finish the activity.
		io.reactivex.Observable.just(url)
				.map(new Function<String, Bitmap>() {
					@Override
					public Bitmap apply(String s) throws Exception {
						// Glide loads the local path as a Bitmap with target size 1920 by 1080, so
						// the bitmap sent and measured is the decoded one, which can differ in
						// size from the file on disk.
						return (Bitmap) Glide.with(ImageActivity.this).load(s).asBitmap().into(1920, 1080).get();
					}
				}).flatMap(new Function<Bitmap, ObservableSource<Object[]>>() {
			@Override
			public ObservableSource<Object[]> apply(final Bitmap bitmap) throws Exception {
				// zipWith pairs the one bitmap with the upload response, so the main-thread
				// callback gets both: index 0 is the Bitmap and index 1 is the UpdateLoadImgBean.
				return io.reactivex.Observable.just(bitmap).zipWith(buildUploadRequest(bitmap), new BiFunction<Bitmap, UpdateLoadImgBean, Object[]>() {
					@Override
					public Object[] apply(Bitmap bitmap, UpdateLoadImgBean responseBody) throws Exception {
						return new Object[]{bitmap, responseBody};
					}
				});
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorHandlingObserver<Object[]>() {
					@Override
					public void onSubscribe(Disposable d) {
						uploadSubscription = d;
					}

					@Override
					public void onFinished() {
						getProgressDialog().dismiss();
						uploadSubscription = null;
					}

					@Override
					public void onNext(Object[] result) {
						finishWithResult(result);
					}

					// The activity's result carries the upload response's data value and the size
					// of the uploaded bitmap, then the activity closes itself.
					public void finishWithResult(Object[] result) {
						Bitmap bitmap = (Bitmap) result[0];
						UpdateLoadImgBean message = (UpdateLoadImgBean) result[1];
						Intent data = new Intent();
						data.putExtra(EXTRA_IMAGE_SERVER_URL, message.data);
						data.putExtra(EXTRA_IMAGE_WIDTH, bitmap.getWidth());
						data.putExtra(EXTRA_IMAGE_HEIGHT, bitmap.getHeight());
						setResult(RESULT_OK, data);
						finish();
					}
				});
	}

	/**
	 * Creates the upload dialog lazily and then reuses it; even onDestroy calls this, so a dialog
	 * may be created there only to be dismissed.
	 */
	ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("正在上传...");
			// Touching outside cannot cancel the dialog, but a back-press cancel stops both the
			// photo-group load and the upload, so no result arrives after the user backs out.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					disposeSubscription();
					if (uploadSubscription != null) {
						uploadSubscription.dispose();
						uploadSubscription = null;
					}
				}
			});
		}
		return progressDialog;
	}

	/**
	 * Encodes the bitmap as JPEG at quality 100 into memory and wraps the bytes in a multipart
	 * part named "image", with the user's auth token sent alongside. This is called inside
	 * flatMap, so the exception thrown on a failed compress is delivered by RxJava to the
	 * observer's onError rather than crashing the caller.
	 */
	private io.reactivex.Observable<UpdateLoadImgBean> buildUploadRequest(Bitmap bitmap) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		boolean res = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		if (!res) {
			throw new NullPointerException("compress failed!");
		}
		byte[] bytes = out.toByteArray();

		MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", "image.jpg", RequestBody.create(MediaType.parse("image/jpg"), bytes));

		return HttpManager.getApiService().uploadImage(userInfoRegister.getAuthToken(), filePart);
	}

	/**
	 * Returns true on API levels below M, or when the write-storage permission is not denied.
	 * Otherwise it starts the system request and returns false, and the outcome then arrives in
	 * onRequestPermissionsResult.
	 */
	private boolean checkStoragePermission() {
		boolean permittedOrDeniedAlways = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
				permittedOrDeniedAlways = false;
			}
		}
		return permittedOrDeniedAlways;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_STORAGE_PERMISSION:
				// When the grant results pass PhotoUtils.allIndicesValid, the groups are loaded;
				// otherwise the activity closes, since there is nothing to show without storage
				// access.
				if (PhotoUtils.allIndicesValid(grantResults)) {
					loadPhotoGroups();
				} else {
					finish();
				}
				break;
		}
	}

	/**
	 * getFragments can hold null entries, so nulls are skipped. commitNow applies the removal at
	 * once, so later findFragmentByTag calls in the same pass no longer see the old fragments.
	 */
	private void removeFragments() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments.size() > 0) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < fragments.size(); i++) {
				Fragment fragment = fragments.get(i);
				if (fragment != null) {
					transaction.remove(fragment);
				}
			}
			if (!transaction.isEmpty()) {
				transaction.commitNow();
			}
		}
	}

	/**
	 * Emits one list of photo groups built on the io thread. On error, an empty ArrayList is used
	 * instead, so updateContent still runs and shows the empty-state text.
	 */
	private void loadPhotoGroups() {
		io.reactivex.Observable.create(new ObservableOnSubscribe<List<PhotoGroup>>() {
			@Override
			public void subscribe(ObservableEmitter<List<PhotoGroup>> e) throws Exception {
				e.onNext(prinonia.nc.chat.utils.PhotoUtils.loadPhotoGroups(ImageActivity.this));
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<PhotoGroup>>() {
					@Override
					public void onSubscribe(Disposable d) {
						subscription = d;
					}

					@Override
					public void onNext(List<PhotoGroup> photoGroups) {
						handleGroups(photoGroups);
					}

					public void handleGroups(List<PhotoGroup> photoGroups) {
						// Clearing subscription marks the load as finished before the list is
						// applied.
						subscription = null;
						setPhotoGroups(photoGroups);
					}

					@Override
					public void onError(Throwable e) {
						subscription = null;
						setPhotoGroups(new ArrayList<PhotoGroup>());
					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Does nothing until groups have loaded. An empty list shows the empty text and clears the
	 * fragments. Otherwise the group at selectedPosition is opened when no ImageFragment exists
	 * yet; when one does exist, the title is restored from the group that fragment holds.
	 */
	private void updateContent() {
		if (photoGroups != null) {
			if (photoGroups.size() == 0) {
				showEmptyText(true);
				showSelectedTitle(null);

				removeFragments();
			} else {
				ImageFragment fragment = (ImageFragment) getSupportFragmentManager().findFragmentByTag(ImageFragment.class.getName());
				if (fragment == null) {
					// show image fragment
					showGroupImages(true, photoGroups.get(selectedPosition));
				} else {
					showEmptyText(false);
					showSelectedTitle(fragment.getGroup().name);
				}
			}
		}
	}

	/**
	 * An empty or null name clears the button. Otherwise SpanUtils styles the name with a trailing
	 * marker, passing 20 as its size argument.
	 */
	private void showSelectedTitle(String text) {
		if (TextUtils.isEmpty(text)) {
			selectButton.setText(null);
		} else {
			String bullet = "◢";
			SpanUtils.setSecondSize(selectButton, text, bullet, 20);
		}
	}

	/**
	 * Example: a list of three groups sets selectedPosition to 0, and null or an empty list sets
	 * it to -1, before updateContent refreshes the screen.
	 */
	private void setPhotoGroups(List<PhotoGroup> photoGroups) {
		this.photoGroups = photoGroups;
		this.selectedPosition = photoGroups == null || photoGroups.size() <= 0 ? -1 : 0;

		updateContent();
	}

	private void showEmptyText(boolean show) {
		if (show) {
			emptyText.setText("暂无图片");
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setText(null);
			emptyText.setVisibility(View.GONE);
		}
	}

	private void disposeSubscription() {
		if (subscription != null) {
			subscription.dispose();
			subscription = null;

		}
	}

	@Override
	protected void onDestroy() {
		disposeSubscription();
		getProgressDialog().dismiss();
		if (uploadSubscription != null) {
			uploadSubscription.dispose();
			uploadSubscription = null;
		}
		super.onDestroy();
	}

	@Override
	public void onGroupSelected(final int position, PhotoGroup group) {
		final int oldSelectedPosition = selectedPosition;
		this.selectedPosition = position;
		showGroupImages(position != oldSelectedPosition, group);
	}

	/**
	 * Hides the group list if it is visible, then either adds a new ImageFragment for the group or
	 * shows the hidden one. The group is swapped in only when the fragment was hidden and
	 * startImage is true. commitAllowingStateLoss lets this run even after the activity's state
	 * has been saved.
	 */
	private void showGroupImages(boolean startImage, PhotoGroup group) {
		showSelectedTitle(group.name);

		ImageGroupFragment imageGroupFragment = (ImageGroupFragment) getSupportFragmentManager().findFragmentByTag(ImageGroupFragment.class.getName());
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (imageGroupFragment != null && !imageGroupFragment.isHidden()) {
			transaction.hide(imageGroupFragment);
		}

		ImageFragment imageFragment = (ImageFragment) getSupportFragmentManager().findFragmentByTag(ImageFragment.class.getName());
		if (imageFragment == null) {
			imageFragment = new ImageFragment();
			imageFragment.setArguments(ImageFragment.createArguments(group));
			transaction.add(ChatResource.id.container, imageFragment, ImageFragment.class.getName());
		} else {
			if (imageFragment.isHidden()) {
				transaction.show(imageFragment);
				if (startImage) {
					imageFragment.setGroup(group);
				}
			}
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onImageSelected(String imagePath) {
		selectedImageUrl = imagePath;
	}

	@Override
	public void onGroupBrowseRequested() {
		showGroupList();
	}

	/**
	 * Toggles the group list. The first call creates it from the current groups and selection and
	 * hides the photo grid. Later calls show it when hidden, hiding the grid, or hide it when
	 * shown, bringing the grid back. The cast needs photoGroups to be an ArrayList.
	 */
	public void showGroupList() {
		ImageGroupFragment imageGroupFragment = (ImageGroupFragment) getSupportFragmentManager().findFragmentByTag(ImageGroupFragment.class.getName());
		ImageFragment imageFragment = (ImageFragment) getSupportFragmentManager().findFragmentByTag(ImageFragment.class.getName());
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (imageGroupFragment == null) {
			imageGroupFragment = new ImageGroupFragment();
			imageGroupFragment.setArguments(ImageGroupFragment.createArguments((ArrayList<PhotoGroup>) photoGroups, selectedPosition));
			transaction.add(ChatResource.id.container, imageGroupFragment, ImageGroupFragment.class.getName());
			if (imageFragment != null && !imageFragment.isHidden()) {
				transaction.hide(imageFragment);
			}
		} else {
			if (imageGroupFragment.isHidden()) {
				transaction.show(imageGroupFragment);
				if (imageFragment != null && !imageFragment.isHidden()) {
					transaction.hide(imageFragment);
				}
			} else {
				transaction.hide(imageGroupFragment);
				if (imageFragment != null && imageFragment.isHidden()) {
					transaction.show(imageFragment);
				}
			}
		}
		transaction.commit();
	}
}
