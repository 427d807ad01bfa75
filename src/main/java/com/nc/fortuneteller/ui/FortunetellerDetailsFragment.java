/*
 * Shows a master's profile screen (header, counts, skills, tags, photos, services and evaluations)
 * and drives the follow, order and login flows from it. onCreate reads the user id and the
 * preselected service id from the arguments and gives the user id to a MasterDetailPresenter.
 * onViewCreated looks up the views, builds the service bottom sheet and binds whatever beans the
 * fragment already holds. onDetailsLoaded stores six beans in fields and rebinds every section;
 * the follow callbacks change followBean and the focus count and then redraw the button. Orders
 * open a payment screen and logins open a login screen, each with a request code that
 * onActivityResult switches on.
 */
package com.nc.fortuneteller.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.AbsMvpFragment;
import com.common.AppRouter;
import com.common.FragmentLifecycle;
import com.common.app.AppConfig;
import com.common.broadcast.LocalBroadcastHelper;
import com.common.utils.DensityUtils;
import com.common.utils.ImageLoader;
import com.common.utils.SpanUtils;
import com.common.utils.ToastUtils;
import com.common.utils.statusbar.StatusBarUtils;
import com.common.widget.DefDividerItemDecoration;
import com.common.widget.picturedialog.PictureDialog;
import com.core.bean.CreateOrderBean;
import com.core.bean.FollowResultBean;
import com.core.bean.MasterDetailInfoBean;
import com.core.bean.MasterDetailsAllImageBean;
import com.core.bean.MasterDetailsBean_v_1_4;
import com.core.bean.MasterEvaluationListBean;
import com.core.bean.MasterIsFollowBean;
import com.core.bean.MasterServiceBean;
import com.core.bean.OrderInfoBean;
import com.nc.fortuneteller.R;
import com.nc.fortuneteller.adapter.MaxEvaluationAdapter;
import com.nc.fortuneteller.adapter.ServiceAdapter;
import com.nc.fortuneteller.adapter.SkillAdapter;
import com.nc.fortuneteller.widgets.ServiceRecyclerView;
import com.nc.fortuneteller.widgets.flowlayout.FlowLayout;
import com.nc.fortuneteller.widgets.flowlayout.TagAdapter;
import com.nc.fortuneteller.widgets.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bind methods read only the bean fields, so any of them can run again at any time and repaint
 * from the current state. That covers view recreation, the first load and follow changes.
 */
public class FortunetellerDetailsFragment extends AbsMvpFragment implements MasterDetailView {

    /**
     * Used only to size the service list's maximum height, not to limit how many services the
     * adapter holds.
     */
    private final static int maxVisibleServices = 6;
    /**
     * Created once in initServiceSheet around the service list and the pay button; the chat view
     * shows it and the pay button dismisses it.
     */
    BottomSheetDialog serviceDialog;
    private String userId;
    /**
     * Holds the service list and the user's selection across rebinds; the pay handler reads
     * getSelectedPosition and getSelectedItem from it.
     */
    final ServiceAdapter serviceAdapter = new ServiceAdapter();
    private ImageView headImageView, headBgImageView;
    private Toolbar toolbar;
    /**
     * Filled in onViewCreated with exactly three views, so at most three authentications are ever
     * displayed.
     */
    private TextView[] authenticationViews;
    private ImageView[] photoViews;
    private TextView photoMoreView;
    private ViewGroup photoGroup;

    @Override
    protected FragmentLifecycle createPresenter() {
        return createPresenter2();
    }

    static final String TAG = FortunetellerDetailsFragment.class.getName();
    private static final String userIdKey = TAG + ".user_id";
    private static final String selectedServiceIdKey = TAG + ".selected_service_id";

    /**
     * Builds the arguments onCreate expects; both values may be null, but the bundle itself must
     * be present because onCreate reads it without a null check.
     */
    public static Bundle newArguments(String userId, String serviceId) {
        Bundle bundle = new Bundle();
        bundle.putString(userIdKey, userId);
        bundle.putString(selectedServiceIdKey, serviceId);
        return bundle;
    }

    /**
     * Applied only when the details arrive (refreshServiceList(true)); rebinds from onViewCreated
     * pass false and keep whatever the adapter already shows.
     */
    private String selectedServiceId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onCreate because createPresenter2 passes userId to
        // the presenter, so userId has to be set before the presenter is created.
        Bundle args = getArguments();
        userId = args.getString(userIdKey);
        selectedServiceId = args.getString(selectedServiceIdKey);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // With the instance retained, the bean fields outlive the view, and onViewCreated repaints
        // from them instead of waiting for a new load.
        setRetainInstance(true);
        ((MasterDetailPresenter) getPresenter()).setView(this);
    }

    @SuppressWarnings("unchecked")
    protected MasterDetailPresenter createPresenter2() {
        return new MasterDetailPresenter(getContext(), userId);
    }

    private static final int orientationVertical = 1;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The chat item is hidden outside debug builds, so in release builds the handler in
        // onOptionsItemSelected cannot be reached from this menu.
        inflater.inflate(R.menu.menu_fortuneteller_details, menu);
        if (!AppConfig.isDebug())
            menu.findItem(R.id.action_fortuneteller_details_chat).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_fortuneteller_details_chat) {

            // The chat opens only once the details have loaded, but the click is consumed either
            // way.
            if (detailBean != null && detailBean.data != null) {
                AppRouter.openPrivateChat(getContext(), userId, null);
            }
            return true;
        } else
            return super.onOptionsItemSelected(item);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_fortuneteller_details, container, false);
    }

    TextView nameView;
    TextView concernView;
    TextView subtitleView;

    TextView answerNumView;
    TextView focusNumView;
    TextView commentsNumView;

    ViewGroup detailGroup;

    MasterDetailsBean_v_1_4 detailBean;
    MasterIsFollowBean followBean;
    MasterDetailsAllImageBean imagesBean;
    MasterDetailInfoBean infoBean;
    MasterServiceBean serviceBean;
    MasterEvaluationListBean evaluationBean;


    /**
     * Fills the header and detail group from detailBean.data. The follow button, photos and skill
     * list depend on other beans, so they are bound at the end even when there is no detail data.
     */
    private void bindDetails() {

        MasterDetailsBean_v_1_4.DataBean bean = detailBean == null ? null : detailBean.data;

        // Without detail data the whole group is hidden and resource 0 clears both head images, so
        // an earlier master's picture cannot stay on screen.
        if (bean == null) {
            detailGroup.setVisibility(View.GONE);

            headImageView.setImageResource(0);
            headBgImageView.setImageResource(0);
        } else {
            nameView.setText(bean.masterName);
            subtitleView.setText(bean.sketch);

            setCountText(answerNumView, String.valueOf(bean.answersNum), "解答");
            bindFocusNum(bean);
            setCountText(commentsNumView, String.valueOf(bean.evaluationNum), "好评");


            // The same headImage URL feeds both views: a sized load for the background and a load
            // with a 2dp option for the avatar. Both fall back to the same placeholder.
            ImageLoader.loadUrlSized(getContext(), headBgImageView, bean.headImage,
                    R.mipmap.master_details_default_head_portrait_placeholder, 20);
            ImageLoader.loadUrlWithOptions2(getContext(), headImageView, bean.headImage,
                    R.mipmap.master_details_default_head_portrait_placeholder,
                    DensityUtils.dpToPx(getContext(), 2.0F), -1);


            workingTimeView.setText(bean.workAge);

            // Joins the pieces with '、' and then deletes the trailing separator, so the pieces x,
            // y, z become "x、y、z". The length check matters because an empty array leaves the
            // builder empty, and deleteCharAt(-1) would throw.
            StringBuilder skillBuilder = new StringBuilder();
            String[] skills = SpanUtils.splitByAny(bean.goodsKills, ",", "，");
            if (skills.length > 0) {
                int i;
                for (i = 0; i < skills.length; i++) {
                    skillBuilder.append(skills[i]).append('、');
                }
                skillBuilder.deleteCharAt(skillBuilder.length() - 1);
            }
            skillView.setText(skillBuilder);

            String[] authentications = SpanUtils.splitByAny(bean.authentications, ",", "，");
            // Shows the first three authentications in order and hides the rest; with two entries
            // the third view is cleared and set to GONE.
            for (int i = 0; i < authenticationViews.length; i++) {
                if (i < authentications.length) {
                    authenticationViews[i].setText(authentications[i]);
                    authenticationViews[i].setVisibility(View.VISIBLE);
                } else {
                    authenticationViews[i].setText(null);
                    authenticationViews[i].setVisibility(View.GONE);
                }
            }


            // The adapter is replaced on every bind, and each tag becomes a new centered 13sp
            // TextView on the salutation background.
            tagFlowLayout.setAdapter(new TagAdapter<String>(SpanUtils.splitByAny(bean.detailsTag, ",", "，")) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    TextView view = new TextView(parent.getContext());
                    view.setText(tag);
                    view.setTextSize(13);
                    view.setTextColor(0xff8a7767);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.mipmap.fortuneteller_details_salutation_bg);
                    return view;
                }

            });

            // The wrapper group is hidden when there are no tags, so an empty flow layout never
            // takes space.
            if (tagFlowLayout.getAdapter().getCount() > 0) {
                flowLayoutGroup.setVisibility(View.VISIBLE);
            } else {
                flowLayoutGroup.setVisibility(View.GONE);
            }


            detailGroup.setVisibility(View.VISIBLE);
        }

        bindConcernButton();
        bindPhotos();
        bindSkills();
    }

    /**
     * The skill list comes from infoBean, not detailBean, and the view collapses when the adapter
     * ends up with no items, including when infoBean is null.
     */
    private void bindSkills() {
        SkillAdapter adapter = (SkillAdapter) skillRecyclerView.getAdapter();
        adapter.setData(infoBean == null ? null : infoBean.data);

        if (adapter.getItemCount() > 0) {
            skillRecyclerView.setVisibility(View.VISIBLE);
        } else {
            skillRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Every image counts toward total and shown, but only the three photo views are filled. With
     * five images, views 0–2 load images 0–2 and the label reads "5" plus the suffix; with none,
     * the label and the whole group are hidden.
     */
    private void bindPhotos() {

        int total = 0, shown = 0;
        if (imagesBean != null) {

            if (imagesBean.data != null)
                total = imagesBean.data.size();

            shown = total;
        }

        for (int i = 0; i < photoViews.length; i++) {

            if (i < shown) {
                photoViews[i].setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(getContext(), photoViews[i], imagesBean.data.get(i).image, R.mipmap.master_details_default_photo_placeholder);
            } else {

                photoViews[i].setVisibility(View.GONE);
                // Hidden views drop their drawable so a previous, longer image list does not leave
                // old pictures behind.
                photoViews[i].setImageDrawable(null);
            }
        }

        photoMoreView.setText(total + "张");
        if (total > 0) {
            photoMoreView.setVisibility(View.VISIBLE);
        } else {
            photoMoreView.setVisibility(View.GONE);
        }


        if (shown > 0) {
            photoGroup.setVisibility(View.VISIBLE);
        } else {
            photoGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null bean, so the focus count keeps its last text when the details are
     * missing.
     */
    private void bindFocusNum(MasterDetailsBean_v_1_4.DataBean bean) {
        if (bean != null) {
            setCountText(focusNumView, String.valueOf(bean.focusNum), "关注");
        }
    }

    /**
     * Puts the count on the first line and the label on the second; the label is sized through
     * setSecondSize at 13dp converted to pixels.
     */
    private static void setCountText(TextView textView, String count, String label) {
        SpanUtils.setSecondSize(textView, count + "\n", label, DensityUtils.dpToPx(textView.getContext(), 13.0F));
    }

    /**
     * Three states: with no follow data the button is hidden; when following, it is not activated
     * and shows the disconcern icon; otherwise it is activated and shows the concern icon. The
     * bounds are set because setCompoundDrawables draws nothing without them.
     */
    private void bindConcernButton() {
        if (followBean == null) {
            concernView.setVisibility(View.GONE);
            concernView.setActivated(false);
            concernView.setCompoundDrawables(null, null, null, null);
        } else if (followBean.data) {
            concernView.setVisibility(View.VISIBLE);
            concernView.setActivated(false);
            concernView.setText("已关注");

            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.fortuneteller_details_disconcern_ic);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            concernView.setCompoundDrawables(drawable, null, null, null);

        } else {
            concernView.setVisibility(View.VISIBLE);
            concernView.setActivated(true);
            concernView.setText("关注");

            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.fortuneteller_details_concern_ic);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            concernView.setCompoundDrawables(drawable, null, null, null);

        }
    }

    void onConcernStateUpdated(boolean isConcerned) {
    }

    RecyclerView evaluationRecyclerView;
    View emptyEvaluationView;
    View evaluationMoreView;

    TextView workingTimeView;

    TextView skillView;
    View flowLayoutGroup;
    TagFlowLayout tagFlowLayout;
    RecyclerView skillRecyclerView;
    NestedScrollView scrollView;

    /**
     * Every view lookup and init call has to run before the three bind calls at the end, since
     * those use serviceRecyclerView, evaluationRecyclerView and the other fields assigned here.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {

        headImageView = view.findViewById(R.id.imgHead);
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("@@", "@@@@@@@@:");
            }
        });
        headBgImageView = view.findViewById(R.id.image_head_bg);

        nameView = view.findViewById(R.id.tvName);
        concernView = view.findViewById(R.id.tvConcern);
        subtitleView = view.findViewById(R.id.tvSubtitle);
        answerNumView = view.findViewById(R.id.tvAnswerNum);
        focusNumView = view.findViewById(R.id.tvFocusNum);
        commentsNumView = view.findViewById(R.id.tvCommentsNum);
        detailGroup = view.findViewById(R.id.detailGroup);

        final View chatView = view.findViewById(R.id.chat);
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service sheet opens only if the service list has items, and the isShowing
                // check keeps a second tap from showing it again.
                if (serviceRecyclerView.getAdapter().getItemCount() > 0) {

                    if (!serviceDialog.isShowing())
                        serviceDialog.show();
                }
            }
        });

        concernView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks the presenter for the opposite of the current follow state; the UI changes
                // only later, in the follow callbacks, and taps before followBean arrives are
                // ignored.
                if (followBean != null) {
                    ((MasterDetailPresenter) getPresenter()).toggleFollow(!followBean.data);
                }

            }
        });

        evaluationMoreView = view.findViewById(R.id.evaluation_more);
        evaluationMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openFortuneEvaluation(getContext(), userId);
            }
        });

        emptyEvaluationView = view.findViewById(R.id.empty_evaluation);

        workingTimeView = view.findViewById(R.id.working_time);

        skillView = view.findViewById(R.id.skill);
        flowLayoutGroup = view.findViewById(R.id.flow_layout_group);
        tagFlowLayout = view.findViewById(R.id.flow_layout);
        skillRecyclerView = view.findViewById(R.id.skill_recycler_view);
        skillRecyclerView.setNestedScrollingEnabled(false);
        skillRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        skillRecyclerView.setAdapter(new SkillAdapter());

        authenticationViews = new TextView[]{
                view.findViewById(R.id.authentication0),
                view.findViewById(R.id.authentication1),
                view.findViewById(R.id.authentication2)
        };

        photoViews = new ImageView[]{
                view.findViewById(R.id.photo0),
                view.findViewById(R.id.photo1),
                view.findViewById(R.id.photo2)
        };


        // All three photo views and the count label open the same photo activity with the full
        // image list and position -1, whatever thumbnail was tapped.
        photoViews[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FortunetellerDetailsPhotoActivity.start(FortunetellerDetailsFragment.this, -1,
                        (ArrayList) imagesBean.data);
            }
        });
        photoViews[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FortunetellerDetailsPhotoActivity.start(FortunetellerDetailsFragment.this, -1,
                        (ArrayList) imagesBean.data);
            }
        });
        photoViews[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FortunetellerDetailsPhotoActivity.start(FortunetellerDetailsFragment.this, -1,
                        (ArrayList) imagesBean.data);
            }
        });

        photoMoreView = view.findViewById(R.id.photo_more);
        photoGroup = view.findViewById(R.id.photo_group);
        photoMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FortunetellerDetailsPhotoActivity.start(FortunetellerDetailsFragment.this, -1,
                        (ArrayList) imagesBean.data);
            }
        });

        toolbar = view.findViewById(R.id.toolbar);
        // Status bar padding goes on both the toolbar and the header background so that both sit
        // below the status bar.
        StatusBarUtils.applyStatusBarPadding(getActivity(), toolbar);
        StatusBarUtils.applyStatusBarPadding(getActivity(), headBgImageView);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Home finishes the activity; every other menu click through this listener is
                // consumed and ignored.
                if (item.getItemId() == android.R.id.home) {
                    getActivity().finish();
                }
                return true;
            }
        });
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(null);

        initServiceSheet();
        initStubView(view);
        initScrollView(view);
        initEvaluationList(view);
        initEmptyStub(view);
        bindDetails();
        refreshServiceList(false);
        bindEvaluations();

    }

    /**
     * Collects the image URLs in order and opens a PictureDialog at the given index, hosted in the
     * child fragment manager.
     */
    private void showPictureDialog(int dialogInitialPosition) {
        int total = imagesBean.data.size();

        ArrayList<String> urls = new ArrayList<>(total);
        int i;
        for (i = 0; i < total; i++) {
            urls.add(imagesBean.data.get(i).image);
        }
        PictureDialog.show(getChildFragmentManager(), urls, dialogInitialPosition);

    }

    private void initEvaluationList(View view) {
        evaluationRecyclerView = view.findViewById(R.id.evaluation_recyclerview);
        evaluationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        evaluationRecyclerView.setAdapter(new MaxEvaluationAdapter());
        evaluationRecyclerView.setNestedScrollingEnabled(false);
        // Dividers between evaluations use the divider_service drawable, laid out with
        // orientationVertical.
        evaluationRecyclerView.addItemDecoration(new DefDividerItemDecoration(getContext(), orientationVertical,
                ContextCompat.getDrawable(getContext(), R.drawable.divider_service)));
    }

    private void initStubView(View view) {

    }

    private void initScrollView(View view) {
        scrollView = view.findViewById(R.id.scrollview);
    }

    ServiceRecyclerView serviceRecyclerView;

    /**
     * The sheet's content is inflated without a parent, because it becomes the BottomSheetDialog's
     * content view at the end of this method.
     */
    private void initServiceSheet() {

        final View dialogRootView = getLayoutInflater().inflate(R.layout.include_fortuneteller_detail_service, null);
        serviceRecyclerView = dialogRootView.findViewById(R.id.lvService);

        dialogRootView.findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ordering needs a selection plus a non-empty ID, PRICE and SERVICETIME on the
                // selected service; otherwise the user gets a toast and no request is sent.
                if (serviceAdapter.getSelectedPosition() >= 0) {

                    // A local that hides the field: it is the detail data, used only for the
                    // master name, which is passed as null when that data is missing.
                    MasterDetailsBean_v_1_4.DataBean detailBean = FortunetellerDetailsFragment.this.detailBean.data;

                    MasterServiceBean.DataBean bean = serviceAdapter.getSelectedItem();

                    if (!TextUtils.isEmpty(bean.ID) && !TextUtils.isEmpty(bean.PRICE)
                            && !TextUtils.isEmpty(bean.SERVICETIME)) {

                        // The sheet is dismissed before the presenter starts the order, so it is
                        // already closed when onOrderCreated opens the payment screen.
                        if (serviceDialog.isShowing())
                            serviceDialog.dismiss();

                        ((MasterDetailPresenter) getPresenter()).createOrder(detailBean == null ? null : detailBean.masterName, bean);
                    } else {
                        ToastUtils.show("该项目暂不可购买");
                    }


                } else {
                    ToastUtils.show("请选择一个服务项目");
                }
            }
        });

        DefDividerItemDecoration itemDecoration = new DefDividerItemDecoration(getContext(),
                0xffe5e5e5,
                orientationVertical) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                ServiceAdapter adapter = (ServiceAdapter) parent.getAdapter();
                int count = adapter.getItemCount();

                if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition() < count - 1) {
                    super.getItemOffsets(outRect, view, parent, state);
                } else {
                    outRect.setEmpty();
                }
            }
        };
        serviceRecyclerView.addItemDecoration(itemDecoration);
        serviceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // room for a fixed number of service items plus a 5dp margin
        int serviceRecyclerViewMaxHeight = getResources().getDimensionPixelSize(R.dimen.fortuneteller_details_service_item_height) * maxVisibleServices + (int) (5 * getResources().getDisplayMetrics().density * 1.0f);
        // For example, with a 48px item height and a density of 2, the cap is 48 × 6 + 10 = 298px.
        serviceRecyclerView.setMaxHeight(serviceRecyclerViewMaxHeight);
        serviceRecyclerView.setAdapter(serviceAdapter);

        serviceDialog = new BottomSheetDialog(getContext());
        serviceDialog.setContentView(dialogRootView);

    }

    /**
     * needSelect chooses between restoring selectedServiceId in the new data and setting the data
     * alone; a null serviceBean passes null data to the adapter.
     */
    void refreshServiceList(boolean needSelect) {
        List<MasterServiceBean.DataBean> data = serviceBean == null ? null : serviceBean.data;
        ServiceAdapter adapter = (ServiceAdapter) serviceRecyclerView.getAdapter();

        if (needSelect)
            adapter.setDataWithSelection(data, selectedServiceId);
        else
            adapter.setData(data);
    }

    private void initEmptyStub(View view) {

    }

    @Override
    public void onDestroyView() {


        ((AppCompatActivity) getActivity()).setSupportActionBar(null);
        super.onDestroyView();
    }


    @Override
    public void onDetailsLoaded(MasterDetailsBean_v_1_4 detailBean, MasterIsFollowBean followBean, MasterDetailsAllImageBean imagesBean, MasterDetailInfoBean infoBean, MasterServiceBean serviceBean, MasterEvaluationListBean evaluationBean) {

        // All six beans are replaced together, so a null argument clears that section on the next
        // bind.
        this.detailBean = detailBean;
        this.followBean = followBean;
        this.imagesBean = imagesBean;
        this.infoBean = infoBean;
        this.serviceBean = serviceBean;
        this.evaluationBean = evaluationBean;

        bindDetails();
        // This is the only call that passes true, so the preselected service id is applied when
        // the details arrive.
        refreshServiceList(true);
        bindEvaluations();

    }

    private void bindEvaluations() {
        MaxEvaluationAdapter adapter = (MaxEvaluationAdapter) evaluationRecyclerView.getAdapter();
        adapter.setData(evaluationBean == null ? null : evaluationBean.data);
        // The adapter decides both the item count and whether there are more evaluations than it
        // shows.
        updateEvaluationVisibility(adapter.getItemCount(), adapter.hasOverflow());
    }

    void updateEvaluationVisibility(int count, boolean hasOverflow) {

        // With no evaluations, only the empty view is shown. Otherwise the list is shown, and the
        // more link appears only when the adapter reports overflow.
        if (count == 0) {
            evaluationRecyclerView.setVisibility(View.GONE);
            evaluationMoreView.setVisibility(View.GONE);
            emptyEvaluationView.setVisibility(View.VISIBLE);

        } else {
            evaluationRecyclerView.setVisibility(View.VISIBLE);
            emptyEvaluationView.setVisibility(View.GONE);

            if (hasOverflow) {
                evaluationMoreView.setVisibility(View.VISIBLE);
            } else {
                evaluationMoreView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onFollowSuccess(FollowResultBean result) {
        followBean.data = true;

        // The local count goes up without a refetch, and the MAX_VALUE check stops it from
        // wrapping to a negative number.
        if (detailBean.data != null && detailBean.data.focusNum < Integer.MAX_VALUE) {
            detailBean.data.focusNum += 1;
            bindFocusNum(detailBean.data);
        }

        bindConcernButton();

        // Other screens learn of the change through a local broadcast carrying true;
        // onUnfollowSuccess sends false.
        LocalBroadcastHelper.sendConcernChangedBroadcast(getContext(), true);
    }


    @Override
    public void onFollowBlocked(FollowResultBean result) {
        // This outcome marks the master as followed without changing the count or sending a
        // broadcast.
        followBean.data = true;
        bindConcernButton();
    }

    @Override
    public void onFollowResult(FollowResultBean result) {
        // This result marks the master as not followed and leaves the count and the broadcasts
        // alone.
        followBean.data = false;
        bindConcernButton();
    }


    @Override
    public void onOrderCreated(CreateOrderBean createOrderBean) {
        // Request code 1 ties the payment result to the first case in onActivityResult.
        AppRouter.openWxPay(getActivity(), createOrderBean.data, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 comes from onOrderCreated. Codes 33, 34 and 35 come from onLoginRequired,
        // onOrderLoginRequired and onOrderFailed, and all three only forward the login result on
        // RESULT_OK.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {

                    // The chat opens only if the payment screen returned an order under
                    // key_result_order_chat; it uses that order's user, master and order ids, and
                    // this screen is finished first.
                    OrderInfoBean.DataBean orderBean = data == null ? null : (OrderInfoBean.DataBean) data.getParcelableExtra("key_result_order_chat");

                    if (orderBean != null) {
                        getActivity().finish();
                        AppRouter.openChat(getActivity(), orderBean.userid, orderBean.masterid, orderBean.orderid);
                    }

                }
                break;

            case 33:

                if (resultCode == Activity.RESULT_OK) {
                    LocalBroadcastHelper.sendLoginBroadcast(getContext(), data);
                }

                break;
            case 34:

                if (resultCode == Activity.RESULT_OK) {
                    LocalBroadcastHelper.sendLoginBroadcast(getContext(), data);
                }

                break;

            case 35:

                if (resultCode == Activity.RESULT_OK) {
                    LocalBroadcastHelper.sendLoginBroadcast(getContext(), data);
                }

                break;
        }


    }

    @Override
    public void onOrderFinished() {

    }

    @Override
    public void onUnfollowSuccess(FollowResultBean result) {

        followBean.data = false;

        // The count is only decremented while it is above zero, so it never goes negative.
        if (detailBean.data != null && detailBean.data.focusNum > 0) {
            detailBean.data.focusNum -= 1;
            bindFocusNum(detailBean.data);
        }


        bindConcernButton();

        LocalBroadcastHelper.sendConcernChangedBroadcast(getContext(), false);
    }

    @Override
    public void onFollowFinished() {

    }

    @Override
    public void onLoginRequired() {

        // Request code 33 brings the result back to onActivityResult, which rebroadcasts a
        // successful login.
        AppRouter.openLogin(getActivity(), 33);
    }

    @Override
    public void onOrderLoginRequired() {
        AppRouter.openLogin(getActivity(), 34);
    }

    @Override
    public void onOrderFailed() {
        // A failed order also opens the login screen, under its own request code 35.
        AppRouter.openLogin(getActivity(), 35);
    }
}
