/*
 * Backs the profile-completion page. On first creation it loads the user's existing profile into
 * plain fields and refreshes all bindings. The pickers are opened and closed through the attached
 * InformationView, and each picker result updates one field and notifies only that property.
 * Submitting sends every field as a multipart request, adding the new avatar as a JPEG part when
 * one was chosen. It shows progress through loading and, on success, passes the saved values to
 * the LoginView listener.
 */
package com.nc.user.ui.login.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.os.Bundle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.common.BaseResultObserver;
import com.core.api.HttpManager;
import com.core.bean.CheckUserInfo;
import com.core.bean.UpdateUserInfo;
import com.nc.user.BR;
import com.nc.user.ui.login.InformationView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 完善个人信息：头像、昵称、性别、生日、出生地、居住地，提交到服务端
 */
public class InformationViewModel extends BaseViewModel {
    /**
     * Birthdays are sent and stored in this form; for example, 1 May 1990 at 08:30 becomes
     * "1990-05-01 08:30:00".
     */
    private static final String BIRTHDAY_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 新选的头像 */
    public final ObservableField<Bitmap> avatar = new ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    /**
     * Sent with both the profile fetch and the update.
     */
    private final String token;
    /**
     * The existing avatar URL from the server; a newly chosen picture goes into avatar instead and
     * leaves this unchanged.
     */
    private String avatarUrl;
    private String nickname;
    /**
     * Male until the profile loads or the user picks otherwise.
     */
    private boolean male = true;
    private String birthday;
    private String birthplace;
    private String residence;
    private InformationView informationView;
    /**
     * The pending submit request, disposed when the view model is cleared.
     */
    Disposable disposable;

    public InformationViewModel(Context context, String token) {
        super(context, null, false);
        this.token = token;
    }

    public void setInformationView(InformationView informationView) {
        this.informationView = informationView;
    }

    /** 页面首次创建时填入用户已有的资料 */
    public void restoreState(Bundle savedInstanceState) {
        // When the page is recreated from saved state, the profile is not fetched again.
        if (savedInstanceState != null) {
            return;
        }
        HttpManager.getApiService().checkUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<CheckUserInfo>(false) {
                    @Override
                    public void onSuccess(CheckUserInfo result) {
                        CheckUserInfo.Data.UserInfo info = result.data.userInfo;
                        avatarUrl = info.headImage;
                        nickname = info.nickName;
                        // Server sex "1" means female; any other value, including null, is read as
                        // male.
                        male = !"1".equals(info.sex);
                        birthday = info.birthday;
                        birthplace = info.birthPlace;
                        residence = info.address;
                        // notifyChange refreshes every bound property at once, since several
                        // fields changed together.
                        notifyChange();
                    }
                });
    }

    @Bindable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarBitmap(Bitmap bitmap) {
        avatar.set(bitmap);
    }

    @Bindable
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        // No property change is raised here, so bindings are not refreshed from this setter.
        this.nickname = nickname;
    }

    @Bindable
    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
        // Each picker setter notifies its own property, then closes its dialog if a view is
        // attached.
        notifyPropertyChanged(BR.male);
        if (informationView != null) {
            informationView.dismissSexDialog();
        }
    }

    @Bindable
    public String getBirthday() {
        return birthday;
    }

    public void updateBirthday(Date date) {
        // The fixed locale keeps the output independent of the device's locale.
        birthday = new SimpleDateFormat(BIRTHDAY_PATTERN, Locale.CHINA).format(date);
        notifyPropertyChanged(BR.birthday);
        if (informationView != null) {
            informationView.dismissBirthdayDialog();
        }
    }

    @Bindable
    public String getBirthplace() {
        return birthplace;
    }

    public void updateBirthplace(String birthplace) {
        this.birthplace = birthplace;
        notifyPropertyChanged(BR.birthplace);
        if (informationView != null) {
            informationView.dismissBirthplaceDialog();
        }
    }

    @Bindable
    public String getResidence() {
        return residence;
    }

    public void updateResidence(String residence) {
        this.residence = residence;
        notifyPropertyChanged(BR.residence);
        if (informationView != null) {
            informationView.dismissResidenceDialog();
        }
    }

    public void onSexClick() {
        if (informationView != null) {
            informationView.showSexDialog();
        }
    }

    public void onBirthdayClick() {
        if (informationView != null) {
            informationView.showBirthdayDialog();
        }
    }

    public void onBirthplaceClick() {
        if (informationView != null) {
            informationView.showBirthplaceDialog();
        }
    }

    public void onResidenceClick() {
        if (informationView != null) {
            informationView.showResidenceDialog();
        }
    }

    public void onSubmitClick() {
        MultipartBody.Part headImage = null;
        // With no new picture there is no headImage part, and the request is sent with a null
        // part.
        if (avatar.get() != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // JPEG at quality 90, written to memory and sent as form field headImage with file
            // name head.jpg.
            avatar.get().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            headImage = MultipartBody.Part.createFormData("headImage", "head.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()));
        }
        // The reverse of the mapping in restoreState: male is sent as 0 and female as 1.
        final int sex = male ? 0 : 1;
        // Null fields are sent as empty text through text().
        HttpManager.getApiService().updateUserInfoMultipart(token, text(nickname), text(String.valueOf(sex)),
                text(birthday), text(birthplace), text(residence), headImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<UpdateUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onCleared can cancel the upload; loading drives the
                        // progress display until onFinished.
                        disposable = d;
                        loading.set(true);
                    }

                    @Override
                    public void onSuccess(UpdateUserInfo result) {
                        if (listener != null) {
                            // The listener gets the sex that was sent, the field values as they
                            // are when the callback runs, and the server result.
                            listener.onUserInfoUpdated(result.data.userId, sex, nickname, birthday, birthplace, result);
                        }
                    }

                    @Override
                    public void onFailure(UpdateUserInfo result) {
                        // The server's message is shown as a toast.
                        showToast(result.message);
                    }

                    @Override
                    public void onFinished() {
                        loading.set(false);
                    }
                });
    }

    private static RequestBody text(String value) {
        // null becomes "", so every text part is present in the request.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    @Override
    protected void onCleared() {
        // Cancels a submit still in flight, so its callbacks no longer reach a cleared view model.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onCleared();
    }
}
