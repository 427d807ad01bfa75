/*
 * Collects the user's name, gender, birthday, birth time, birthplace and lucky number for an
 * existing quick test order and submits them with the order id. When the activity is created, it
 * fills the form from cached profile data. If there is none, it hides the content and fetches the
 * logged-in user's profile using the stored auth token. Picker dialogs are shown in the child
 * fragment manager and write their choices back through the listener callbacks this class
 * implements. A valid submission goes to completeOrderInfo and reports success to the host's
 * QuickTestOrderListener; both requests are disposed in onDestroy.
 */
package com.nc.homesecondary.ui.quicktest;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.BaseFragment;
import com.common.BaseResultObserver;
import com.common.app.UserInfoRegister;
import com.common.app.UserInfoStore;
import com.common.utils.DateUtils;
import com.common.utils.ToastUtils;
import com.core.api.HttpManager;
import com.core.bean.BaseBean;
import com.core.bean.CheckUserInfo;
import com.core.bean.CommonCommitDataResultBean;
import com.nc.homesecondary.AppResources;
import com.zennovio.InformationNumberDialog;
import com.zennovio.QuickTestBirthTimeDialog;
import com.zennovio.QuickTestBirthdayDialog;
import com.zennovio.QuickTestBirthplaceDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Must be hosted by an AppCompatActivity that implements QuickTestOrderListener, since onAttach
 * and onCreateOptionsMenu cast the host to those types.
 */
public class QuickTestOrderUserInfoFragment extends BaseFragment implements
        InformationNumberDialog.OnNumberChangedListener, QuickTestBirthTimeDialog.OnBirthTimeChangedListener, QuickTestBirthdayDialog.OnBirthDataChangedListener, QuickTestBirthplaceDialog.OnBirthplaceChangedListener {
    /**
     * Argument key under which newArguments stores the order id that onViewCreated reads back.
     */
    private static final String ARGUMENTS_ORDER_ID = "arguments_order_id";
    /**
     * Pattern for the birthday text shown in the form and sent on submit; formatBirthday also uses
     * it.
     */
    static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Pattern of the full birth date-time string in the profile, which toTimeInterval parses to
     * derive the birth time slot.
     */
    static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    String orderId;
    /**
     * Host callback set in onAttach and cleared in onDetach, so a submit result arriving after
     * detach is dropped by the null check.
     */
    QuickTestOrderListener listener;
    /**
     * Profile data from checkUserInfo; it lives on the fragment instance, so when only the view is
     * recreated bindUserInfo refills the form without a new request.
     */
    CheckUserInfo.Data userInfoData;
    /**
     * Source of the auth token sent with the profile request.
     */
    UserInfoStore userInfoRegister;
    TextView maleView;
    TextView femaleView;
    private EditText nameEdit;
    private TextView genderView;
    private TextView birthdayView;
    private TextView birthTimeView;
    private TextView addressView;
    private TextView luckyNumView;
    /**
     * Non-null only while the profile request is in flight; onActivityCreated checks it so a
     * second request is not started.
     */
    private Disposable userInfoDisposable;
    /**
     * Handle to an in-flight submission, cleared when it finishes and disposed in onDestroy.
     */
    private Disposable commitDisposable;

    /**
     * Builds the arguments this fragment requires; onViewCreated dereferences them, so adding the
     * fragment without them throws.
     */
    public static Bundle newArguments(String orderId) {
        Bundle arguments = new Bundle(1);
        arguments.putString(ARGUMENTS_ORDER_ID, orderId);
        return arguments;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement QuickTestOrderListener.
        this.listener = (QuickTestOrderListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and sets the action bar title.
        setHasOptionsMenu(true);
        userInfoRegister = new UserInfoRegister(getContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The title is set only when the host has a support action bar.
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.setTitle("填写信息");
        }
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.frag_secondary_quick_test_order_complete_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        orderId = arguments.getString(ARGUMENTS_ORDER_ID);
        nameEdit = (EditText) view.findViewById(AppResources.Id.edit_name);
        // The init helpers must run before onActivityCreated, because bindUserInfo writes into the
        // views they look up.
        initGenderViews(view);
        initBirthdayView(view);
        initBirthTimeView(view);
        initAddressView(view);
        initLuckyNumView(view);
        // The ask button triggers validation and, if every field is filled, the submission.
        view.findViewById(AppResources.Id.ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When profile data is already cached, the form is filled from it and no request is made.
        if (bindUserInfo()) {
            return;
        }
        // The form content stays invisible until onFinished shows it again.
        setContentHidden(true);
        //加载已登录用户的个人信息
        if (userInfoDisposable == null) {
            HttpManager.getApiService().checkUserInfo(userInfoRegister.getAuthToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            // The result is cast to CheckUserInfo before handling.
                            onUserInfoReceived((CheckUserInfo) bean);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Keeping the handle marks the request as in flight and lets onDestroy
                            // cancel it.
                            userInfoDisposable = d;
                        }

                        // Stores the profile even when its check flag is false; bindUserInfo then
                        // clears the form instead of filling it.
                        public void onUserInfoReceived(CheckUserInfo data) {
                            super.onSuccess(data);
                            //检查成功，并得到用户信息
                            userInfoData = data.data;
                            bindUserInfo();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // Clearing the handle lets a later onActivityCreated request again if
                            // no data was stored.
                            userInfoDisposable = null;
                            setContentHidden(false);
                        }
                    });
        }
    }

    /**
     * @return 已取得用户信息数据并据此填写了界面，返回true；尚无数据，则返回false
     */
    private boolean bindUserInfo() {
        boolean result = false;
        if (this.userInfoData != null) {
            CheckUserInfo.Data.UserInfo userInfo = null;
            // A false checkResult is treated like missing profile info: every field is cleared and
            // gender falls back to male.
            if (this.userInfoData.checkResult) {
                userInfo = this.userInfoData.userInfo;
            }
            if (userInfo == null) {
                nameEdit.setText(null);
                setGender(true);
                birthdayView.setText(null);
                birthTimeView.setText(null);
                addressView.setText(null);
                luckyNumView.setText(null);
            } else {
                // Example: a 12-character nickname with a maximum of 10 puts the cursor at 10,
                // keeping the index within the field's limit; an empty nickname leaves the
                // selection alone.
                int maxNameLen = getResources().getInteger(AppResources.IntegerRes.secondary_quick_test_complete_info_user_nickname_max_length);
                int nameLen = TextUtils.isEmpty(userInfo.nickName) ? 0 : userInfo.nickName.length();//姓名长度
                nameEdit.setText(userInfo.nickName);
                if (nameLen != 0) {
                    nameEdit.setSelection(Math.min(maxNameLen, nameLen));//游标
                }
                // setGender below rewrites this text to 男 or 女 from isMale and highlights the
                // matching option, so the final gender text follows isMale.
                genderView.setText(userInfo.sex);
                birthdayView.setText(formatBirthday(userInfo.birthday));
                // The birth time slot is derived from the same birthday string; a null result
                // leaves the field empty.
                birthTimeView.setText(toTimeInterval(userInfo.birthday));
                addressView.setText(userInfo.birthPlace);
                setGender(userInfo.isMale());
            }
            result = true;
        }
        return result;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the layout keeps its space while the profile loads; does
     * nothing once the view is gone.
     */
    private void setContentHidden(boolean hidden) {
        View root = getView();
        if (root != null) {
            View content = root.findViewById(AppResources.Id.content);
            content.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void initGenderViews(View root) {
        genderView = (TextView) root.findViewById(AppResources.Id.edit_gender);
        View genderGroup = root.findViewById(AppResources.Id.group_sex);
        maleView = (TextView) root.findViewById(AppResources.Id.sex_male);
        femaleView = (TextView) root.findViewById(AppResources.Id.sex_female);
        genderGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence genderText = genderView.getText();
                //如果性别为空，或为女，则切换为男；否则切换为女
                if ((genderText.length() == 0) || genderText.equals("女")) {
                    setGender(true);
                } else {
                    setGender(false);
                }
            }
        });
        // With no gender yet, a simulated click selects male, so a fresh form starts as male.
        if (genderView.getText().length() == 0) {
            genderGroup.performClick();
        }
    }

    /**
     * Writes the gender text and moves the selected background to the chosen option, removing it
     * from the other.
     */
    private void setGender(boolean isMale) {
        if (isMale) {
            genderView.setText("男");
            femaleView.setBackground(null);
            maleView.setBackgroundResource(AppResources.DrawableRes.shape_secondary_quick_answer_userinfo_sex_selected);
        } else {
            genderView.setText("女");
            maleView.setBackground(null);
            femaleView.setBackgroundResource(AppResources.DrawableRes.shape_secondary_quick_answer_userinfo_sex_selected);
        }
    }

    private void initBirthdayView(View root) {
        birthdayView = (TextView) root.findViewById(AppResources.Id.edit_birthday);
        birthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is tagged with its class name; the lookup keeps a second tap from
                // adding another copy while one is attached, and the chosen date comes back
                // through onDataChanged.
                QuickTestBirthdayDialog dialog = (QuickTestBirthdayDialog) getChildFragmentManager().findFragmentByTag(QuickTestBirthdayDialog.class.getName());
                if (dialog == null) {
                    //尚未添加对话框，先添加
                    dialog = new QuickTestBirthdayDialog();
                    dialog.show(getChildFragmentManager(), QuickTestBirthdayDialog.class.getName());
                }
            }
        });
    }

    /**
     * 初始化出生时间选择的View
     */
    private void initBirthTimeView(View root) {
        birthTimeView = (TextView) root.findViewById(AppResources.Id.edit_birth_time);
        birthTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag lookup as the birthday picker; the chosen slot comes back through
                // onTimeChanged.
                QuickTestBirthTimeDialog dialog = (QuickTestBirthTimeDialog) getChildFragmentManager().findFragmentByTag(QuickTestBirthTimeDialog.class.getName());
                if (dialog == null) {
                    //尚未添加对话框，先添加
                    dialog = new QuickTestBirthTimeDialog();
                    dialog.show(getChildFragmentManager(), QuickTestBirthTimeDialog.class.getName());
                }
            }
        });
    }

    /**
     * 初始化出生地的选择的View
     */
    private void initAddressView(View root) {
        addressView = (TextView) root.findViewById(AppResources.Id.edit_address);
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击地区弹窗
                QuickTestBirthplaceDialog dialog = (QuickTestBirthplaceDialog) getChildFragmentManager().findFragmentByTag(QuickTestBirthplaceDialog.class.getName());
                // The selected place comes back through onPlaceChanged.
                if (dialog == null) {
                    //尚未添加对话框，先添加
                    dialog = new QuickTestBirthplaceDialog();
                    dialog.show(getChildFragmentManager(), QuickTestBirthplaceDialog.class.getName());
                }
            }
        });
    }

    private void initLuckyNumView(View root) {
        luckyNumView = (TextView) root.findViewById(AppResources.Id.edit_lucky_num);
        luckyNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag lookup; the chosen number comes back through onNumberChanged.
                InformationNumberDialog dialog = (InformationNumberDialog) getChildFragmentManager().findFragmentByTag(InformationNumberDialog.class.getName());
                if (dialog == null) {
                    //尚未添加对话框，先添加
                    dialog = new InformationNumberDialog();
                    dialog.show(getChildFragmentManager(), InformationNumberDialog.class.getName());
                }
            }
        });
    }

    /**
     * Validates fields in the order name, gender, birthday, birth time, birthplace, lucky number,
     * toasting the hint of the first empty one; returns true only when the request was sent.
     */
    private boolean submitOrder() {
        boolean result = false;
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            ToastUtils.show(nameEdit.getHint());
        } else if (name.length() < 2) {
            ToastUtils.show("请输入姓名限制2~10个字符");
        } else {
            String gender = genderView.getText().toString().trim();
            if (gender.length() == 0) {
                ToastUtils.show(genderView.getHint());
            } else {
                String birthday = birthdayView.getText().toString().trim();
                if (birthday.length() == 0) {
                    ToastUtils.show(birthdayView.getHint());
                } else {
                    String birthTime = birthTimeView.getText().toString().trim();
                    if (birthTime.length() == 0) {
                        ToastUtils.show(birthTimeView.getHint());
                    } else {
                        String birthPlace = addressView.getText().toString().trim();
                        if (birthPlace.length() == 0) {
                            ToastUtils.show(addressView.getHint());
                        } else {
                            // The lucky number text is sent in the argument position named
                            // loginName.
                            String loginName = luckyNumView.getText().toString().trim();
                            if (loginName.length() == 0) {
                                ToastUtils.show(luckyNumView.getHint());
                            } else {
                                // Every value is trimmed before sending; the order id comes from
                                // the fragment arguments.
                                HttpManager.getApiService().completeOrderInfo(orderId, name, gender, birthday, birthTime, birthPlace, loginName)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseResultObserver() {
                                            @Override
                                            public void onSuccess(BaseBean bean) {
                                                // The result is cast to CommonCommitDataResultBean
                                                // before handling.
                                                handleCommitResult((CommonCommitDataResultBean) bean);
                                            }

                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                commitDisposable = d;
                                            }

                                            public void handleCommitResult(CommonCommitDataResultBean data) {
                                                super.onSuccess(data);
                                                // The listener is null after onDetach, so a late
                                                // result is ignored instead of reaching a detached
                                                // host.
                                                if (listener != null) {
                                                    listener.onOrderCompleted(orderId);
                                                }
                                            }

                                            @Override
                                            public void onFinished() {
                                                // Clearing the handle keeps onDestroy from disposing
                                                // a finished request.
                                                commitDisposable = null;
                                                super.onFinished();
                                            }
                                        });
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Disposing in-flight requests stops their callbacks from touching views or the listener
        // after the fragment is destroyed.
        if (userInfoDisposable != null) {
            userInfoDisposable.dispose();
            userInfoDisposable = null;
        }
        if (commitDisposable != null) {
            commitDisposable.dispose();
            commitDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onPlaceChanged(String placeName) {
        // 地点选择事件,返回true代表事件接收消费成功
        addressView.setText(placeName);
        return true;
    }

    @Override
    public boolean onNumberChanged(String numberText) {
        // Fills the lucky number field that submitOrder later sends.
        luckyNumView.setText(numberText);
        return true;
    }

    @Override
    public boolean onDataChanged(Date date) {
        // 日期选择
        birthdayView.setText(formatDate(date));
        return true;
    }

    /**
     * Creates a new formatter on each call; Locale.CHINA keeps the output independent of the
     * device locale, so for example 1 May 1990 becomes 1990-05-01.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * Passes the profile birthday string to DateUtils.convertDate with the date and date-time
     * patterns; null or empty input yields an empty string without reaching the converter.
     */
    public static String formatBirthday(String birthday) {
        String result;
        if (TextUtils.isEmpty(birthday)) {
            result = "";
        } else {
            result = DateUtils.convertDate(DATE_FORMAT, DATE_TIME_FORMAT, birthday);
        }
        return result;
    }

    /**
     * 将生日日期时间转换为时辰
     */
    private String toTimeInterval(String birthday) {
        String timeInterval = null;
        if (!TextUtils.isEmpty(birthday)) {
            try {
                // Example: "1990-05-01 08:30:00" gives hour 8 and minute 30, which getTimeInterval
                // maps to its slot label; an unparseable string is caught, printed, and yields
                // null.
                Date date = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).parse(birthday);
                timeInterval = QuickTestBirthTimeDialog.getTimeInterval(date.getHours(), date.getMinutes());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return timeInterval;
    }

    @Override
    public boolean onTimeChanged(String time) {
        // Receives the slot text from the birth time dialog; submitOrder sends it as birthTime.
        birthTimeView.setText(time);
        return true;
    }
}
