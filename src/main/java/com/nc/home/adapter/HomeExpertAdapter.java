/*
 * Builds a mixed home feed for a RecyclerView with a four-span grid. setData flattens up to six
 * input lists into sections of a SectionData in a fixed order, and each position's section key
 * also serves as its view type. Each nested view holder inflates its own layout, reads its item
 * back through getItem at its current adapter position, and pushes that item into plain views or a
 * child adapter or pager. Taps go to the ExpertListener given at construction. getSpanSize lays
 * out calculation cells four to a row, and ExpertDivider reuses the section lookup to reserve and
 * paint bottom dividers under question-answer and article rows.
 */
package com.nc.home.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.utils.CollectionUtils;
import com.common.utils.ImageLoader;
import com.common.widget.DefDividerItemDecoration;
import com.core.bean.ArticleListBean;
import com.core.bean.AttentionBean;
import com.core.bean.BannerBean;
import com.core.bean.FindMasterBean;
import com.core.bean.HomeFortuneBean;
import com.core.bean.KnowledgeBean;
import com.core.bean.QuestionAnswerBean;
import com.core.bean.TagListBean;
import com.core.bean.TagMasterListBean;
import com.core.bean.TodayRecommendListBean;
import com.core.bean.TodayRecommendPros;
import com.nc.home.R;
import com.nc.home.ui.BaseHomeModel;
import com.nc.home.view.FortuneScoreView;
import com.nc.home.view.PileLayout;

import java.util.ArrayList;
import java.util.List;

import tzy.base.BaseRecyclerAdapter;
import app.sections.SectionData;
import tzy.tablayout.TabLayout;
import tzy.viewpager.AutoScrollViewPager;
import tzy.viewpager.IndicateRecyclerView;
import tzy.viewpager.IndicateViewPager;

public class HomeExpertAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Page passed to onWebLinkClick when the suit/avoid area of TodayFortuneViewHolder is tapped.
     */
    private static final String CALENDAR_URL = "http://calendar.example/H5/calendar/huangli.html";

    /**
     * Span sizes for the outer grid. SPAN_COUNT is 4, so a SPAN_SIZE_CELL item takes a quarter of
     * a row and four calculation cells sit side by side, while SPAN_SIZE_ROW fills the whole row.
     */
    public static final int SPAN_SIZE_CELL = 1;
    public static final int SPAN_COUNT = 4;
    public static final int SPAN_SIZE_ROW = 4;

    /**
     * Section keys, which getItemViewType also returns as view types. Each value must stay
     * distinct and needs a matching case in onCreateViewHolder.
     */
    static final int TYPE_CALCULATION = 0;
    static final int TYPE_BANNER = 1;
    static final int TYPE_AD = 2;
    /**
     * Public because this value is also the argument passed to
     * ExpertListener.onFortunetellerAllClick.
     */
    public static final int TYPE_RECOMMEND_FORTUNETELLER = 3;
    static final int TYPE_QUESTION_ANSWER = 4;
    static final int TYPE_ARTICLE_TITLE = 5;
    static final int TYPE_ARTICLE = 6;

    /**
     * Flat model behind every position. Only setData clears and rebuilds it; getItem,
     * getItemCount, getItemViewType and the section queries all read from it.
     */
    private final SectionData itemTypes = new SectionData();

    /**
     * Receives every tap forwarded by the holders.
     */
    final ExpertListener listener;
    /**
     * Consulted only in the QuestionAnswerViewHolder constructor; it may be null.
     */
    final ExpertChecker checker;
    /**
     * Index into the knowledge list, shared by all KnowledgeViewHolders. The starting value -1 is
     * not a list index, so it must be set to a valid index before such a holder binds or is
     * clicked.
     */
    int selectedIndex = -1;
    int refreshCount = 0;
    int pendingPosition;

    /**
     * While true, ActionViewHolder shows its progress bar and hides the empty view, whatever the
     * master list holds. Changing it has no visible effect until the row binds again.
     */
    boolean loading;

    public HomeExpertAdapter(ExpertListener listener, ExpertChecker checker) {
        this.listener = listener;
        this.checker = checker;
    }

    /**
     * Rebuilds every section from scratch. Calculation entries and articles each get one position,
     * because their holders cast getItem to a single bean. The banner, ad, fortuneteller and
     * question lists each become one position that holds the whole list, which their holders cast
     * back to List. Any list whose size is 0 drops its section, except the banner. Example: 6
     * calculation entries, 3 articles and nothing else give cells 0-5, the banner at 6, the
     * article title at 7 and articles 8-10.
     */
    public void setData(List<BannerBean.DataBean> commonlist, List<BannerBean.DataBean> bannerlist,
                        List<BannerBean.DataBean> findlist, List<FindMasterBean.DataBean> masterlist,
                        List<QuestionAnswerBean.DataBean> questionbeanList, List<ArticleListBean.DataBean> articlelist) {
        itemTypes.clear();

        if (CollectionUtils.size(commonlist) > 0) {
            itemTypes.addItems(TYPE_CALCULATION, commonlist);
        }
        if (CollectionUtils.size(bannerlist) > 0) {
            itemTypes.addItem(TYPE_BANNER, (Object) bannerlist);
        } else {
            // The banner row is always present. With no banners, BannerViewHolder binds an empty
            // list.
            itemTypes.addItem(TYPE_BANNER, (Object) new ArrayList());
        }
        if (CollectionUtils.size(findlist) > 0) {
            itemTypes.addItem(TYPE_AD, (Object) findlist);
        }
        if (CollectionUtils.size(masterlist) > 0) {
            itemTypes.addItem(TYPE_RECOMMEND_FORTUNETELLER, (Object) masterlist);
        }
        if (CollectionUtils.size(questionbeanList) > 0) {
            itemTypes.addItem(TYPE_QUESTION_ANSWER, (Object) questionbeanList);
        }
        if (CollectionUtils.size(articlelist) > 0) {
            // The title row reads no data (its bindData is empty). This item only occupies the
            // position so that a title holder is created just above the articles.
            itemTypes.addItem(TYPE_ARTICLE_TITLE, "");
            itemTypes.addItems(TYPE_ARTICLE, articlelist);
        }

        // The span range must be refreshed before notifyDataSetChanged. Otherwise span lookups
        // during the relayout that follows would still see the old calculation range.
        updateSectionRange();
        notifyDataSetChanged();
    }

    /**
     * Half-open range [sectionStart, sectionEnd) of calculation positions. updateSectionRange
     * caches it for getSpanSize.
     */
    int sectionStart;
    int sectionEnd;

    /**
     * Copies the calculation section's start and size into the cached range. Example: start 0 and
     * size 6 give positions 0 through 5. If locate leaves the presets untouched, start -1 and size
     * 0 give an empty range, and every position spans a full row.
     */
    void updateSectionRange() {
        int[] range = new int[2];
        fillSectionRange(TYPE_CALCULATION, range);
        sectionStart = range[0];
        sectionEnd = sectionStart + range[1];
    }

    /**
     * Calculation cells take one span of four; every other position takes a whole row. With the
     * range [0,6), positions 0-3 fill the first row, 4-5 take half of the second, and position 6
     * starts a new full-width row.
     */
    public int getSpanSize(int position) {
        if (position >= sectionStart && position < sectionEnd) {
            return SPAN_SIZE_CELL;
        } else {
            return SPAN_SIZE_ROW;
        }
    }

    /**
     * Presets the result to start -1 and size 0 before asking SectionData to locate the key. Stale
     * values from an earlier key therefore do not carry over when the array is reused.
     * ExpertDivider calls this for each section in turn while it searches for the section that
     * holds a child.
     */
    public void fillSectionRange(int sectionKey, int[] result) {
        result[0] = -1;
        result[1] = 0;
        itemTypes.locate(sectionKey, result);
    }

    public int getSpanCount() {
        return SPAN_COUNT;
    }

    /**
     * Number of sections. ExpertDivider loops k from 0 up to this count and maps each k to a key
     * with getTypeAt.
     */
    public int getTypeCount() {
        return itemTypes.getSectionCount();
    }

    public int getTypeAt(int position) {
        return itemTypes.getSectionKeyAt(position);
    }

    public int getTypeSpan(int type) {
        return itemTypes.getSectionSize(type);
    }

    /**
     * Returns a single bean in the calculation and article sections, and a whole list in the
     * banner, ad, fortuneteller and question sections. For the article title it returns the empty
     * string.
     */
    public Object getItem(int position) {
        return itemTypes.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the section key unchanged as the view type, which is the value
        // onCreateViewHolder switches on.
        return itemTypes.getSectionKey(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Every key that setData can register has a case here, so rows built by setData always get
        // a holder of the matching class.
        switch (viewType) {
            case TYPE_CALCULATION:
                viewHolder = new CalculationViewHolder(parent);
                break;
            case TYPE_BANNER:
                viewHolder = new BannerViewHolder(parent);
                break;
            case TYPE_AD:
                viewHolder = new AdViewHolder(parent);
                break;
            case TYPE_RECOMMEND_FORTUNETELLER:
                viewHolder = new RecommendFortunetellerViewHolder(parent);
                break;
            case TYPE_QUESTION_ANSWER:
                viewHolder = new QuestionAnswerViewHolder(parent);
                break;
            case TYPE_ARTICLE_TITLE:
                viewHolder = new ArticleTitleViewHolder(parent);
                break;
            case TYPE_ARTICLE:
                viewHolder = new ArticleViewHolder(parent);
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // bindData takes no position argument. Each holder reads its own item through
        // getAdapterPosition, which matches position during a normal bind.
        if (holder instanceof CalculationViewHolder) {
            ((CalculationViewHolder) holder).bindData();
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindData();
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bindData();
        } else if (holder instanceof RecommendFortunetellerViewHolder) {
            ((RecommendFortunetellerViewHolder) holder).bindData();
        } else if (holder instanceof QuestionAnswerViewHolder) {
            ((QuestionAnswerViewHolder) holder).bindData();
        } else if (holder instanceof ArticleTitleViewHolder) {
            ((ArticleTitleViewHolder) holder).bindData();
        } else if (holder instanceof ArticleViewHolder) {
            ((ArticleViewHolder) holder).bindData();
        }
    }

    @Override
    public int getItemCount() {
        // Counts positions, not sections. Each calculation entry and each article is one position,
        // and each list-valued section is one more.
        return itemTypes.getItemCount();
    }

    /**
     * Refreshes one page of a concern pager without rebinding the whole row. pos is the outer
     * adapter position and index the page inside it. If that position is not laid out, or holds
     * another holder type, nothing happens; the change shows at the next bind.
     */
    public void updateConcernItem(RecyclerView parent, int pos, int index) {
        ViewHolder holder = parent.findViewHolderForAdapterPosition(pos);
        if (holder instanceof ConcernViewHolder) {
            ((ConcernViewHolder) holder).notifyItem(index);
        }
    }

    /********
     * ArticleTitleViewHolder
     *********************/
    public class ArticleTitleViewHolder extends ViewHolder implements View.OnClickListener {

        /**
         * Header above the articles. Only its "more" view reacts to taps, and bindData has nothing
         * to set.
         */
        View moreView;

        public ArticleTitleViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_article_title,
                    parent, false));
        }

        /**
         * Every View-taking holder constructor that calls applyHorizontalMargin needs itemView to
         * already carry GridLayoutManager.LayoutParams. The ViewGroup constructors get them by
         * inflating against the parent RecyclerView with attachToRoot false, which works when that
         * RecyclerView uses a GridLayoutManager.
         */
        public ArticleTitleViewHolder(View itemView) {
            super(itemView);
            applyHorizontalMargin(itemView);
            moreView = itemView.findViewById(R.id.more);
            moreView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onArticleMoreClick();
        }

        public void bindData() {
        }
    }

    /********
     * AdViewHolder
     *********************/
    public class AdViewHolder extends ViewHolder implements View.OnClickListener {

        /**
         * Three fixed image slots, filled from the first three entries of the ad list.
         */
        ImageView firstImage;

        ImageView secondImage;

        ImageView thirdImage;

        public AdViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_ad,
                    parent, false));
        }

        public AdViewHolder(View itemView) {
            super(itemView);
            firstImage = (ImageView) itemView.findViewById(R.id.iv0);
            secondImage = (ImageView) itemView.findViewById(R.id.iv1);
            thirdImage = (ImageView) itemView.findViewById(R.id.iv2);

            firstImage.setOnClickListener(this);
            secondImage.setOnClickListener(this);
            thirdImage.setOnClickListener(this);

            applyHorizontalMargin(itemView);
        }

        @SuppressWarnings("unchecked")
        public void bindData() {
            // The ad section stores its whole list as one item, and this cast recovers it.
            List<BannerBean.DataBean> banners = (List<BannerBean.DataBean>) getItem(
                    getAdapterPosition());

            bindImage(0, banners, firstImage);
            bindImage(1, banners, secondImage);
            bindImage(2, banners, thirdImage);
        }

        /**
         * Shows the entry at index if the list is long enough. Otherwise the slot is set
         * INVISIBLE, which keeps its space in the layout. Example: with two ads, iv0 and iv1 show
         * images and iv2 stays blank.
         */
        private void bindImage(int index, List<BannerBean.DataBean> banners, ImageView image) {
            if (index < CollectionUtils.size(banners)) {
                BannerBean.DataBean banner = banners.get(index);
                ImageLoader.loadRoundedUrl(image.getContext(), image, banner.image, 3);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            // Maps the tapped view to its slot and passes on that entry with its index. The lookup
            // uses the current list, the same one bindImage drew from.
            List<BannerBean.DataBean> data = (List<BannerBean.DataBean>) getItem(getAdapterPosition());

            if (v == firstImage) {
                listener.onAdClick(data.get(0), 0);
            } else if (v == secondImage) {
                listener.onAdClick(data.get(1), 1);
            } else if (v == thirdImage) {
                listener.onAdClick(data.get(2), 2);
            }
        }
    }

    /********
     * RecommendFortunetellerViewHolder
     *********************/
    public class RecommendFortunetellerViewHolder extends ViewHolder
            implements BaseRecyclerAdapter.OnItemClickListener {

        private View fortunetellerAll;

        private RecyclerView fortunetellerList;

        public RecommendFortunetellerViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.include_expert_recommend_fortuneteller, parent, false));
        }

        /**
         * Builds the horizontal child list once per holder. The child adapter stays for the
         * holder's life, and bindData only replaces its data.
         */
        public RecommendFortunetellerViewHolder(View itemView) {
            super(itemView);
            fortunetellerAll = itemView.findViewById(R.id.fortuneteller_all);
            fortunetellerList = (RecyclerView) itemView.findViewById(R.id.recycler_view);

            fortunetellerAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFortunetellerAllClick(TYPE_RECOMMEND_FORTUNETELLER);
                }
            });
            fortunetellerList.setLayoutManager(
                    new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            fortunetellerList
                    .addItemDecoration(new DefDividerItemDecoration(itemView.getContext(),
                            LinearLayoutManager.HORIZONTAL, 0, 13, false));

            HomeRecommendFortunetellerAdapter adapter = new HomeRecommendFortunetellerAdapter();
            adapter.setOnItemClickListener(this);
            fortunetellerList.setAdapter(adapter);
        }

        @SuppressWarnings("unchecked")
        public void bindData() {
            List<FindMasterBean.DataBean> fortuneteller = (List<FindMasterBean.DataBean>) getItem(
                    getAdapterPosition());

            HomeRecommendFortunetellerAdapter adapter =
                    (HomeRecommendFortunetellerAdapter) fortunetellerList.getAdapter();
            // The cast relies on the HomeRecommendFortunetellerAdapter installed in the
            // constructor.
            adapter.setData(fortuneteller);
        }

        @Override
        public void onItemClick(View view, BaseRecyclerAdapter host, int position) {
            // position is the index inside the child list, not the outer adapter position.
            listener.onFortunetellerClick((FindMasterBean.DataBean)
                    host.getItem(position), position);
        }
    }

    /********
     * QuestionAnswerViewHolder
     *********************/
    public class QuestionAnswerViewHolder extends ViewHolder
            implements IndicateViewPager.IndicatePagerAdapter.OnIndicateItemListener {

        TextView goAskView;

        IndicateViewPager questionPager;

        public QuestionAnswerViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.include_expert_question_answer, parent, false));
        }

        public QuestionAnswerViewHolder(View itemView) {
            super(itemView);
            // goAskView's visibility is decided only here, from checker.isVipUser at construction,
            // and bindData never changes it. A null checker hides the view. A recycled holder
            // keeps whatever was chosen when it was built.
            goAskView = (TextView) itemView.findViewById(R.id.go_ask);

            goAskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGoAskClick();
                    }
                }
            });
            //是否隐藏右侧“我要咨询”点击区域
            if (checker != null && checker.isVipUser()) {
                goAskView.setVisibility(View.VISIBLE);
            } else {
                goAskView.setVisibility(View.GONE);
            }

            questionPager = (IndicateViewPager) itemView.findViewById(R.id.view_pager);
            // Indicator spacing comes from the same dimension resources that ConcernViewHolder
            // uses.
            questionPager.setIndicatorMetrics(
                    itemView.getResources()
                            .getDimensionPixelSize(R.dimen.concern_indicate_bottom_distance),
                    itemView.getResources()
                            .getDimensionPixelSize(R.dimen.concern_indicate_space_distance));

            // The pager adapter is created with null as its second argument; bindData gives it the
            // question list.
            HomeQuestionAnswerAdapter qaAdapter = new HomeQuestionAnswerAdapter(
                    itemView.getContext(), null);
            qaAdapter.setOnIndicateItemListener(this);
            questionPager.setAdapter(qaAdapter);
        }

        @SuppressWarnings("unchecked")
        public void bindData() {
            List<QuestionAnswerBean.DataBean> questions = (List<QuestionAnswerBean.DataBean>) itemTypes.getItem(
                    getAdapterPosition());

            HomeQuestionAnswerAdapter adapter =
                    (HomeQuestionAnswerAdapter) questionPager.getAdapter();
            adapter.setItems(questions);
        }

        @Override
        public void onItemClick(ViewPager host, View page, int index) {
            if (listener != null) {
                HomeQuestionAnswerAdapter adapter =
                        (HomeQuestionAnswerAdapter) questionPager.getAdapter();
                // Reports the tapped question, the outer adapter position of this row, and the
                // page index inside the pager. With a null listener the tap is dropped.
                listener.onQuestionClick(adapter.getItem(index), getAdapterPosition(), index);
            }
        }
    }

    /********
     * BannerAdViewHolder
     *********************/
    public class BannerAdViewHolder extends ViewHolder implements
            IndicateViewPager.IndicatePagerAdapter.OnIndicateItemListener {

        AutoScrollViewPager bannerPager;

        public BannerAdViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_banner_ad,
                    parent, false));
        }

        public BannerAdViewHolder(View itemView) {
            super(itemView);
            bannerPager = (AutoScrollViewPager) itemView.findViewById(R.id.view_pager);

            // The pager adapter is created once with null items. bindData later fetches it again
            // through getSelfAdapter and casts it back to BannerAdapter.
            BannerAdapter bannerAdapter = new BannerAdapter(itemView.getContext(), null);
            bannerAdapter.setOnIndicateItemListener(this);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setIndicatorMetrics(
                    itemView.getResources()
                            .getDimensionPixelSize(R.dimen.banner_indicate_bottom_distance),
                    itemView.getResources()
                            .getDimensionPixelSize(R.dimen.banner_indicate_space_distance));
            // Indicators sit centered here; BannerViewHolder aligns its indicators to the right
            // with a margin.
            bannerPager.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        @SuppressWarnings("unchecked")
        void bindData() {
            List<BannerBean.DataBean> banners = (List<BannerBean.DataBean>) itemTypes.getItem(getAdapterPosition());

            BannerAdapter bannerAdapter = (BannerAdapter) bannerPager.getSelfAdapter();
            bannerAdapter.setItems(banners);
        }

        @Override
        public void onItemClick(ViewPager host, View page, int index) {
            BannerAdapter adapter = (BannerAdapter) bannerPager.getSelfAdapter();
            // The banner reported is the page on display, found through getAdapterCurrentItem,
            // rather than the index argument.
            BannerBean.DataBean data = adapter.getItem(bannerPager.getAdapterCurrentItem());
            listener.onBannerAdClick(data);
        }
    }

    /********
     * BannerViewHolder
     *********************/
    public class BannerViewHolder extends ViewHolder implements
            IndicateViewPager.IndicatePagerAdapter.OnIndicateItemListener {

        AutoScrollViewPager bannerPager;

        public BannerViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_banner,
                    parent, false));
        }

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerPager = (AutoScrollViewPager) itemView.findViewById(R.id.banner);

            // Same construction as BannerAdViewHolder but with HomeExpertBannerAdapter, laid out
            // from include_expert_banner, with the pager found by R.id.banner.
            HomeExpertBannerAdapter bannerAdapter = new HomeExpertBannerAdapter(itemView.getContext(),
                    null);
            bannerAdapter.setOnIndicateItemListener(this);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setIndicatorMetrics(
                    itemView.getResources()
                            .getDimensionPixelSize(R.dimen.banner_indicate_bottom_distance),
                    itemView.getResources()
                            .getDimensionPixelSize(R.dimen.banner_indicate_space_distance));
            bannerPager
                    .setGravityAndMargin(Gravity.RIGHT, itemView.getResources()
                            .getDimensionPixelSize(R.dimen.banner_indicate_right_distance));
        }

        @SuppressWarnings("unchecked")
        void bindData() {
            // Can be an empty list, because setData always adds the banner section.
            List<BannerBean.DataBean> banners = (List<BannerBean.DataBean>) itemTypes.getItem(getAdapterPosition());

            HomeExpertBannerAdapter bannerAdapter = (HomeExpertBannerAdapter) bannerPager
                    .getSelfAdapter();
            bannerAdapter.setItems(banners);
        }

        @Override
        public void onItemClick(ViewPager host, View page, int index) {
            HomeExpertBannerAdapter adapter = (HomeExpertBannerAdapter) bannerPager.getSelfAdapter();
            // As in BannerAdViewHolder, the reported item comes from the pager's current page.
            BannerBean.DataBean data = adapter.getItem(bannerPager.getAdapterCurrentItem());
            listener.onBannerClick(data);
        }
    }

    /*********
     * FreeTestViewHolder
     **********/
    class FreeTestViewHolder extends ViewHolder implements View.OnClickListener {

        View freeTestArea;

        ImageView firstImage;

        ImageView secondImage;

        ImageView thirdImage;

        public FreeTestViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_free_test,
                    parent, false));
        }

        /**
         * Wires the same three-slot layout ids (iv0 to iv2) as AdViewHolder and
         * QuickTestViewHolder.
         */
        public FreeTestViewHolder(View itemView) {
            super(itemView);
            freeTestArea = itemView.findViewById(R.id.free_test);

            firstImage = (ImageView) itemView.findViewById(R.id.iv0);
            firstImage.setOnClickListener(this);
            secondImage = (ImageView) itemView.findViewById(R.id.iv1);
            secondImage.setOnClickListener(this);
            thirdImage = (ImageView) itemView.findViewById(R.id.iv2);
            thirdImage.setOnClickListener(this);

            applyHorizontalMargin(itemView);
        }

        @SuppressWarnings("unchecked")
        void bindData() {
            List<BannerBean.DataBean> banners = (List<BannerBean.DataBean>) getItem(
                    getAdapterPosition());

            bindImage(0, banners, firstImage);
            bindImage(1, banners, secondImage);
            bindImage(2, banners, thirdImage);
        }

        /**
         * Same slot rule as AdViewHolder.bindImage, but images load through loadResolvedUrl with
         * no rounding argument.
         */
        private void bindImage(int index, List<BannerBean.DataBean> banners, ImageView image) {
            if (index < CollectionUtils.size(banners)) {
                BannerBean.DataBean banner = banners.get(index);
                ImageLoader.loadResolvedUrl(image.getContext(), image, banner.image);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            // onFreeTestClick receives only the entry, not its slot index.
            List<BannerBean.DataBean> data = (List<BannerBean.DataBean>) getItem(
                    getAdapterPosition());

            if (v == firstImage) {
                listener.onFreeTestClick(data.get(0));
            } else if (v == secondImage) {
                listener.onFreeTestClick(data.get(1));
            } else if (v == thirdImage) {
                listener.onFreeTestClick(data.get(2));
            }
        }
    }

    /*********
     * QuickTestViewHolder
     **********/
    public class QuickTestViewHolder extends ViewHolder implements View.OnClickListener {

        ImageView firstImage;

        ImageView secondImage;

        ImageView thirdImage;

        public QuickTestViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.include_expert_quick_test, parent, false));
        }

        public QuickTestViewHolder(View itemView) {
            super(itemView);
            firstImage = (ImageView) itemView.findViewById(R.id.iv0);
            firstImage.setOnClickListener(this);
            secondImage = (ImageView) itemView.findViewById(R.id.iv1);
            secondImage.setOnClickListener(this);
            thirdImage = (ImageView) itemView.findViewById(R.id.iv2);
            thirdImage.setOnClickListener(this);

            applyHorizontalMargin(itemView);
        }

        @SuppressWarnings("unchecked")
        void bindData() {
            List<AttentionBean.DataBean> tests = (List<AttentionBean.DataBean>) getItem(
                    getAdapterPosition());

            bindImage(0, tests, firstImage);
            bindImage(1, tests, secondImage);
            bindImage(2, tests, thirdImage);
        }

        /**
         * Same three-slot rule, applied to AttentionBean entries; slots past the list end are set
         * INVISIBLE.
         */
        private void bindImage(int index, List<AttentionBean.DataBean> tests, ImageView image) {
            if (index < CollectionUtils.size(tests)) {
                AttentionBean.DataBean test = tests.get(index);
                ImageLoader.loadRoundedUrl(itemView.getContext(), image, test.image, 5);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            List<AttentionBean.DataBean> data =
                    (List<AttentionBean.DataBean>) getItem(getAdapterPosition());

            // Each slot maps to the entry at the same index and passes it to onQuickTestClick.
            if (v == firstImage) {
                listener.onQuickTestClick(data.get(0));
            } else if (v == secondImage) {
                listener.onQuickTestClick(data.get(1));
            } else if (v == thirdImage) {
                listener.onQuickTestClick(data.get(2));
            }
        }
    }

    /**********
     * CalculationViewHolder
     ***********/
    public class CalculationViewHolder extends ViewHolder {

        ImageView logoView;

        TextView nameView;

        public CalculationViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_fortune_test,
                    parent, false));
        }

        public CalculationViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.test_logo);
            nameView = (TextView) itemView.findViewById(R.id.test_name);

            // Item and position are read when the tap happens, so a cell that has moved since
            // binding still reports its current entry and position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerItemClick(
                                (BannerBean.DataBean) getItem(getAdapterPosition()),
                                getAdapterPosition());
                    }
                }
            });
        }

        void bindData() {
            // Each calculation position holds one BannerBean, shown as a logo image and a title.
            BannerBean.DataBean notice = (BannerBean.DataBean) getItem(
                    getAdapterPosition());
            ImageLoader.loadUrl(logoView.getContext(), logoView, notice.image);
            nameView.setText(notice.title);
        }
    }

    /*********
     * KnowledgeViewHolder
     **********/
    public class KnowledgeViewHolder extends ViewHolder {

        TextView knowledgeView;

        View refreshView;

        TextView subTitleView;

        public KnowledgeViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_knowledge,
                    parent, false));
        }

        public KnowledgeViewHolder(View itemView) {
            super(itemView);
            applyHorizontalMargin(itemView);

            knowledgeView = (TextView) itemView.findViewById(R.id.knowledge);
            refreshView = itemView.findViewById(R.id.knowledge_refresh);
            subTitleView = (TextView) itemView.findViewById(R.id.sub_title);

            // A tap anywhere on the row opens the entry at the shared selectedIndex, the same
            // entry bindData displayed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    @SuppressWarnings("unchecked")
                    List<KnowledgeBean.DataBean> knowledges =
                            (List<KnowledgeBean.DataBean>) itemTypes.getItem(getAdapterPosition());

                    KnowledgeBean.DataBean knowledge = knowledges.get(selectedIndex);
                    listener.onKnowledgeClick(knowledge);
                }
            });
            refreshView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh only notifies the listener; the text shown here stays the same until
                    // the row binds again.
                    listener.onRefreshClick();
                }
            });
        }

        @SuppressWarnings("unchecked")
        public void bindData() {
            List<KnowledgeBean.DataBean> knowledges =
                    (List<KnowledgeBean.DataBean>) itemTypes.getItem(getAdapterPosition());

            // selectedIndex must be within the knowledge list's bounds, or get throws
            // IndexOutOfBoundsException.
            KnowledgeBean.DataBean knowledge = knowledges.get(selectedIndex);

            knowledgeView.setText(knowledge.maincontent);
            subTitleView.setText(knowledge.title);
        }
    }

    /********
     * ConcernViewHolder
     *********************/
    public class ConcernViewHolder extends ViewHolder
            implements IndicateRecyclerView.IndicateAdapter.OnIndicateItemListener {

        IndicateRecyclerView pagerView;

        public ConcernViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_concern,
                    parent, false));
        }

        public ConcernViewHolder(View itemView) {
            super(itemView);
            pagerView = (IndicateRecyclerView) itemView.findViewById(R.id.viewpager);

            // A horizontal RecyclerView with page indicators, whose indicator row is left-aligned
            // at the expert padding.
            pagerView.setLayoutManager(
                    new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL,
                            false));
            pagerView.addItemDecoration(
                    new DefDividerItemDecoration(itemView.getContext(), LinearLayoutManager.HORIZONTAL,
                            0, 10, false));
            pagerView.setGravityAndMargin(Gravity.LEFT,
                    itemView.getResources().getDimensionPixelSize(R.dimen.expert_padding));

            pagerView.setIndicatorMetrics(itemView.getResources()
                            .getDimensionPixelSize(R.dimen.concern_indicate_bottom_distance),
                    itemView.getResources()
                            .getDimensionPixelSize(R.dimen.concern_indicate_space_distance));

            // The adapter is created once with null items and filled by bindData.
            ConcernPagerAdapter concernAdapter = new ConcernPagerAdapter(itemView.getContext(), null);
            concernAdapter.setOnIndicateItemListener(this);
            pagerView.setAdapter(concernAdapter);
        }

        @SuppressWarnings("unchecked")
        public void bindData() {
            List<AttentionBean.DataBean> concerns =
                    (List<AttentionBean.DataBean>) itemTypes.getItem(getAdapterPosition());

            ConcernPagerAdapter pagerAdapter = (ConcernPagerAdapter) pagerView.getAdapter();
            pagerAdapter.setItems(concerns);
        }

        /**
         * Reached through the outer updateConcernItem. index is the position inside the inner
         * list.
         */
        public void notifyItem(int index) {
            ConcernPagerAdapter pagerAdapter = (ConcernPagerAdapter) pagerView.getAdapter();
            pagerAdapter.notifyItemChanged(index);
        }

        @Override
        public void onItemClick(ViewPager host, View page, int position) {
            ConcernPagerAdapter concernAdapter = (ConcernPagerAdapter) pagerView.getAdapter();
            AttentionBean.DataBean item = concernAdapter.getItem(position);
            // Only when onConcernClick returns true is the tapped page rebound with
            // notifyItemChanged.
            if (listener.onConcernClick(item, getAdapterPosition(), position)) {
                concernAdapter.notifyItemChanged(position);
            }
        }
    }

    /********
     * NoticeViewHolder
     *********************/
    public class NoticeViewHolder extends ViewHolder implements View.OnClickListener {

        AdapterViewFlipper flipperView;

        public NoticeViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_notice,
                    parent, false));
        }

        public NoticeViewHolder(View itemView) {
            super(itemView);
            flipperView = (AdapterViewFlipper) itemView.findViewById(R.id.flipper);

            // Incoming text slides up from one flipper height below to its resting place, and
            // outgoing text slides up by the same height; both take 500 ms. The animators have no
            // target, because the flipper applies them to its child views.
            float height = itemView.getResources().getDimensionPixelSize(R.dimen.text_flipper_height);
            ObjectAnimator inAnim = ObjectAnimator.ofFloat(null, "translationY", height, 0f);
            inAnim.setDuration(500L);
            ObjectAnimator outAnim = ObjectAnimator.ofFloat(null, "translationY", 0f, -height);
            outAnim.setDuration(500L);
            flipperView.setInAnimation(inAnim);
            flipperView.setOutAnimation(outAnim);
            TextFlipperAdapter flipperAdapter = new TextFlipperAdapter(itemView.getContext());
            flipperView.setAdapter(flipperAdapter);
            applyHorizontalMargin(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the whole notice list, not the entry currently shown.
            List noticeList = (List) getItem(getAdapterPosition());
            listener.onNoticeListClick(noticeList);
        }

        @SuppressWarnings("unchecked")
        void bindData() {
            List notices = (List) getItem(getAdapterPosition());

            TextFlipperAdapter flipperAdapter = (TextFlipperAdapter) flipperView.getAdapter();
            // Clearing before addAll stops a recycled holder from keeping notices from its
            // previous row. Auto start makes the flipper cycle while it is attached to a window.
            flipperAdapter.clear();
            flipperAdapter.addAll(notices);
            flipperView.setAutoStart(true);
        }
    }

    /********
     * ArticleViewHolder
     *********************/
    public class ArticleViewHolder extends ViewHolder {

        private TextView titleView;

        private TextView introView;

        private ImageView imageView;

        public ArticleViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_article,
                    parent, false));
        }

        public ArticleViewHolder(View itemView) {
            super(itemView);
            applyHorizontalMargin(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            introView = (TextView) itemView.findViewById(R.id.intro);
            imageView = (ImageView) itemView.findViewById(R.id.image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reads the article at tap time and reports it with the outer adapter
                        // position.
                        listener.onArticleClick((ArticleListBean.DataBean) getItem(getAdapterPosition()),
                                getAdapterPosition());
                    }
                }
            });
        }

        void bindData() {
            ArticleListBean.DataBean article = (ArticleListBean.DataBean) getItem(
                    getAdapterPosition());
            // Each article position holds one ArticleListBean.DataBean; content fills the intro
            // line.
            titleView.setText(article.title);
            introView.setText(article.content);
            ImageLoader.loadRoundedUrl(itemView.getContext(), imageView, article.image,
                    R.drawable.img_home_article_replace, 5);
        }
    }

    /********
     * ProsViewHolder
     *********************/
    public class ProsViewHolder extends ViewHolder {

        TextView prosNumView;

        PileLayout pileLayout;

        public ProsViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_pros,
                    parent, false));
        }

        public ProsViewHolder(View itemView) {
            super(itemView);
            applyHorizontalMargin(itemView);
            prosNumView = (TextView) itemView.findViewById(R.id.pros_num);
            pileLayout = (PileLayout) itemView.findViewById(R.id.pile_layout);
        }

        public void bindData() {
            TodayRecommendPros.DataBean pros = (TodayRecommendPros.DataBean) itemTypes.getItem(
                    getAdapterPosition());
            // Shows the count followed by a fixed suffix, and piles the avatars from pros.list
            // right to left.
            prosNumView.setText(pros.count + " 人已赞");
            pileLayout.setRightToLeft(true);
            pileLayout.setUrls(pros.list);
        }
    }

    /********
     * ActionViewHolder
     *********************/
    public class ActionViewHolder extends ViewHolder
            implements BaseRecyclerAdapter.OnItemClickListener, TabLayout.OnTabSelectedListener {

        TabLayout tabLayout;

        View allView;

        RecyclerView actionList;

        View emptyView;

        ProgressBar progressBar;

        public ActionViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_action,
                    parent, false));
        }

        public ActionViewHolder(View itemView) {
            super(itemView);
            // This holder listens to its own tabs; the callbacks below use suppressTabEvents to
            // tell bindData's rebuilds apart from user selection.
            tabLayout = (TabLayout) itemView.findViewById(R.id.tablayout);
            tabLayout.addOnTabSelectedListener(this);
            allView = itemView.findViewById(R.id.all);
            actionList = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            allView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            emptyView = itemView.findViewById(R.id.empty);

            actionList
                    .setLayoutManager(
                            new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL,
                                    false));

            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);

            FortunetellerAdapter actionAdapter = new FortunetellerAdapter();
            actionAdapter.setOnItemClickListener(this);
            actionList.setAdapter(actionAdapter);
        }

        void bindData() {
            // The item is a TagSelection that holds the tags, the masters for the current tag, and
            // the selected tab index.
            BaseHomeModel.TagSelection selection =
                    (BaseHomeModel.TagSelection) getItem(getAdapterPosition());

            int tags = CollectionUtils.size(selection.tags);
            int creates = tabLayout.getTabCount();
            // While this flag is set, the tab callbacks return early, so rebuilding and
            // reselecting tabs here never reaches the listener.
            suppressTabEvents = true;
            // Appends a tab for each tag beyond the current tab count, in deselected style.
            // Example: 3 tabs and 5 tags add tabs at indices 3 and 4.
            for (int i = creates; i < tags; i++) {
                TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.include_home_expert_tab_tag);
                tabLayout.addTab(deselectTab(tab), i, false);
            }
            // Removes surplus tabs from the last one down, so lower indices stay valid during
            // removal. Example: 5 tabs and 2 tags remove indices 4, 3 and 2.
            for (int i = creates - 1; i >= tags; i--) {
                tabLayout.removeTabAt(i);
            }
            // Every title is rewritten, because a recycled holder's tabs may still show another
            // row's tag names.
            for (int i = 0; i < tags; i++) {
                tabLayout.getTabAt(i).setText(selection.tags.get(i).name);
            }

            // selection.tabIndex must point at an existing tab. The selected style is applied here
            // explicitly, because the suppressed onTabSelected returns before styling.
            selectTab(tabLayout.getTabAt(selection.tabIndex)).select();
            suppressTabEvents = false;

            @SuppressWarnings("unchecked")
            FortunetellerAdapter actionAdapter = (FortunetellerAdapter) actionList.getAdapter();
            actionAdapter.setData(selection.masters);

            // loading takes priority. Once loading is false, the empty view shows only when
            // selection.masters has size 0.
            if (loading) {
                progressBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                int actions = CollectionUtils.size(selection.masters);
                if (actions > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onItemClick(View view, BaseRecyclerAdapter host, int position) {
            // Reports the selected tab index, that tab's tag from the stored selection, and the
            // tapped master.
            TagMasterListBean.DataBean action = (TagMasterListBean.DataBean) host.getItem(
                    position);

            BaseHomeModel.TagSelection selection =
                    (BaseHomeModel.TagSelection) getItem(getAdapterPosition());
            listener.onActionItemClick(tabLayout.getSelectedTabPosition(),
                    selection.tags.get(tabLayout.getSelectedTabPosition()), action);
        }

        /**
         * True only while bindData rebuilds and reselects the tabs.
         */
        boolean suppressTabEvents;

        @Override
        public boolean onTabPreSelect(TabLayout.Tab tab) {
            // During a rebuild this returns false without asking the listener; otherwise the
            // listener's onTagPreSelect result is returned for the tapped tag.
            if (suppressTabEvents) {
                return false;
            }
            return listener.onTagPreSelect(tab.getPosition(),
                    ((BaseHomeModel.TagSelection) getItem(getAdapterPosition())).tags.get(
                            tab.getPosition()));
        }

        private TabLayout.Tab selectTab(TabLayout.Tab tab) {
            // Selected tabs use 18 sp text in a dark gray.
            return styleTab(tab, 18.0F, 0xFF333333);
        }

        private TabLayout.Tab deselectTab(TabLayout.Tab tab) {
            // Unselected tabs use 13 sp text in a light gray.
            return styleTab(tab, 13.0F, 0xFFA3A3A3);
        }

        private TabLayout.Tab styleTab(TabLayout.Tab tab, float textSize, int textColor) {
            // Requires each tab's custom view to contain a TextView with id android.R.id.text1.
            // setTextSize(float) takes the size in scaled pixels.
            TextView text = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
            text.setTextSize(textSize);
            text.setTextColor(textColor);
            return tab;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (suppressTabEvents) {
                return;
            }
            // Styles the tab first, then asks the listener. A true answer writes the tab index
            // back into the row's TagSelection, so the next bindData reselects the same tab.
            selectTab(tab);
            if (listener.onTagSelected(tab.getPosition(),
                    ((BaseHomeModel.TagSelection) getItem(getAdapterPosition())).tags.get(
                            tab.getPosition()))) {
                ((BaseHomeModel.TagSelection) getItem(
                        getAdapterPosition())).tabIndex = tab.getPosition();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (suppressTabEvents) {
                return;
            }
            // Outside a rebuild, the tab that loses selection returns to the small gray style.
            deselectTab(tab);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            if (suppressTabEvents) {
            }
        }
    }

    /********
     * TodayRecommendViewHolder
     *********************/
    public class TodayRecommendViewHolder extends ViewHolder implements View.OnClickListener {

        ImageView coverView;

        TextView titleView;

        TextView subTitleView;

        public TodayRecommendViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_recommend,
                    parent, false));
        }

        public TodayRecommendViewHolder(View itemView) {
            super(itemView);
            applyHorizontalMargin(itemView);

            coverView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subTitleView = (TextView) itemView.findViewById(R.id.sub_title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each recommend position holds one TodayRecommendListBean.DataBean; the click and
            // bindData read it the same way.
            TodayRecommendListBean.DataBean rec = (TodayRecommendListBean.DataBean) itemTypes.getItem(
                    getAdapterPosition());
            listener.onTodayRecommendClick(rec);
        }

        public void bindData() {
            TodayRecommendListBean.DataBean rec = (TodayRecommendListBean.DataBean) itemTypes.getItem(
                    getAdapterPosition());
            // Loads the cover with a default mipmap resource passed alongside the URL.
            ImageLoader.loadRoundedUrl(coverView.getContext(), coverView, rec.coverurl,
                    R.mipmap.img_question_default, 3);
            titleView.setText(rec.title);
            subTitleView.setText(rec.subtitle);
        }
    }

    /********
     * TodayFortuneViewHolder
     *********************/
    public class TodayFortuneViewHolder extends ViewHolder implements BaseRecyclerAdapter.OnItemClickListener {
        private TextView dateView;
        private TextView weekView;
        private TextView lunarDateView;
        private FortuneScoreView fortuneScoreView;
        private TextView suitContentView;
        private TextView avoidContentView;
        private View suitAvoidArea;
        private RecyclerView testList;

        public TodayFortuneViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_fortune,
                    parent, false));
        }

        public TodayFortuneViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.date);
            weekView = (TextView) itemView.findViewById(R.id.week);
            lunarDateView = (TextView) itemView.findViewById(R.id.lunar_date);
            fortuneScoreView = (FortuneScoreView) itemView.findViewById(R.id.fortune_score);
            fortuneScoreView.setWaveViewWidth(70);
            suitContentView = (TextView) itemView.findViewById(R.id.fortune_suit_content);
            avoidContentView = (TextView) itemView.findViewById(R.id.fortune_avoid_content);
            suitAvoidArea = itemView.findViewById(R.id.suit_avoid_area);
            suitAvoidArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens CALENDAR_URL through the listener rather than handling it here.
                    listener.onWebLinkClick(CALENDAR_URL);
                }
            });

            // Fortune test cells sit in a three-column vertical grid inside this row.
            testList = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            testList.setLayoutManager(
                    new GridLayoutManager(itemView.getContext(), 3,
                            GridLayoutManager.VERTICAL, false));
            HomeFortuneTestAdapter homeFortuneTestAdapter = new HomeFortuneTestAdapter();
            homeFortuneTestAdapter.setOnItemClickListener(this);
            testList.setAdapter(homeFortuneTestAdapter);
        }

        public void bindData() {
            // The item bundles the fortune bean, the test banners and a login flag.
            final BaseHomeModel.HomeFortuneData fortuneData =
                    (BaseHomeModel.HomeFortuneData) getItem(getAdapterPosition());
            final HomeFortuneBean.DataBean fortuneBean = fortuneData.fortune;
            List<BannerBean.DataBean> banners = fortuneData.banners;
            final boolean isLogin = fortuneData.loggedIn;

            // Takes the text after "年" up to and including "日". For text shaped like "<Y>年<M>月<D>日
            // 星期<W>", it shows "<M>月<D>日". indexOf returns -1 when a character is missing, which
            // shifts or breaks the cut.
            dateView.setText(fortuneBean.gongli.substring(fortuneBean.gongli.indexOf("年") + 1,
                    fortuneBean.gongli.indexOf("日") + 1));
            // Everything from "星" to the end, which is "星期<W>" in the shape above.
            weekView.setText(fortuneBean.gongli.substring(fortuneBean.gongli.indexOf("星")));
            lunarDateView.setText(fortuneBean.nongli);
            // Three states. A logged-in user with a birthday sees the numeric score. A logged-in
            // user without one sees a prompt to fill in details. A user who is not logged in sees
            // a prompt to log in. Both prompts use a default gauge value.
            if (isLogin) {
                if (fortuneBean.hasBirthdayFilled()) {
                    String todayFortune = fortuneBean.todayFortune;
                    // 正常显示
                    fortuneScoreView.setNeedUnit(true);
                    fortuneScoreView.setBottomTitleSize(10.0F);
                    fortuneScoreView.setBottomTitle("评分");
                    fortuneScoreView.setCenterTitleSize(28.0F);
                    if (!TextUtils.isEmpty(todayFortune)) {
                        // Drops the "%" and anything after it, so "85%" becomes "85" and then the
                        // score 85. Any other non-digit text makes Integer.parseInt throw
                        // NumberFormatException.
                        if (todayFortune.contains("%")) {
                            todayFortune = todayFortune.substring(0, todayFortune.indexOf("%"));
                        }
                        fortuneScoreView.setCurrentValues(Integer.parseInt(
                                todayFortune));
                    } else {
                        // An empty or null score shows as 0.
                        fortuneScoreView.setCurrentValues(0.0F);
                    }
                } else {
                    // 填写 出生信息
                    fortuneScoreView.setNeedUnit(false);
                    fortuneScoreView.setCenterTitleSize(13.0F);
                    fortuneScoreView.setCenterTitle("填写 资料");
                    fortuneScoreView.setBottomTitleSize(13.0F);
                    fortuneScoreView.setBottomTitle("查看运势");
                    fortuneScoreView.setDefaultValues(80.0F);
                }
            } else {
                fortuneScoreView.setNeedUnit(false);
                fortuneScoreView.setCenterTitleSize(13.0F);
                fortuneScoreView.setCenterTitle("点击 登录");
                fortuneScoreView.setBottomTitleSize(13.0F);
                fortuneScoreView.setBottomTitle("查看运势");
                fortuneScoreView.setDefaultValues(80.0F);
            }

            suitContentView.setText(fortuneBean.yi);
            avoidContentView.setText(fortuneBean.ji);

            HomeFortuneTestAdapter adapter = (HomeFortuneTestAdapter) testList.getAdapter();
            // The test grid receives the banner list from the same item.
            adapter.setData(banners);

            // The listener is replaced on each bind so that it captures this bind's login flag and
            // fortune bean. hasBirthdayFilled is read again at the time of the tap.
            fortuneScoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFortuneClick(isLogin, fortuneBean.hasBirthdayFilled());
                }
            });
        }

        @Override
        public void onItemClick(View view, BaseRecyclerAdapter host, int position) {
            // Test cells reuse onBannerItemClick. Here pos is the index in the test grid, not an
            // outer adapter position.
            BannerBean.DataBean data = (BannerBean.DataBean) host.getItem(position);
            listener.onBannerItemClick(data, position);
        }
    }

    /********
     * ColumnAdViewHolder
     *********************/
    public class ColumnAdViewHolder extends ViewHolder implements BaseRecyclerAdapter.OnItemClickListener {

        RecyclerView columnList;

        public ColumnAdViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_column_ad,
                    parent, false));
        }

        public ColumnAdViewHolder(View itemView) {
            super(itemView);
            columnList = (RecyclerView) itemView.findViewById(R.id.recycler_view);

            final HomeColumnAdAdapter homeColumnAdAdapter = new HomeColumnAdAdapter();
            // The column count and each cell's span both come from the child adapter, so the grid
            // follows its layout rules.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(),
                    homeColumnAdAdapter.getSpanCount());
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return homeColumnAdAdapter.getSpanSize(position);
                }
            });
            columnList.setLayoutManager(gridLayoutManager);
            columnList.setAdapter(homeColumnAdAdapter);
            homeColumnAdAdapter.setOnItemClickListener(this);
        }

        @SuppressWarnings("unchecked")
        public void bindData() {
            // The column ad section would hold a whole list as one item, like the other
            // list-valued sections.
            List<BannerBean.DataBean> data = (List<BannerBean.DataBean>) itemTypes.getItem(
                    getAdapterPosition());

            HomeColumnAdAdapter adapter = (HomeColumnAdAdapter) columnList.getAdapter();
            adapter.setData(data);
        }

        @Override
        public void onItemClick(View view, BaseRecyclerAdapter host, int position) {
            BannerBean.DataBean data = (BannerBean.DataBean) host.getItem(position);
            // position is the index inside the column grid.
            listener.onColumnAdClick(data, position);
        }
    }

    /**
     * Sets equal left and right margins of expert_padding and zeroes the top and bottom ones,
     * overwriting any vertical margins from the inflated layout. The cast needs
     * GridLayoutManager.LayoutParams. ExpertDivider reads these margins back to inset the article
     * dividers.
     */
    public static void applyHorizontalMargin(View itemView) {
        GridLayoutManager.LayoutParams layoutParams =
                (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
        int padding = itemView.getResources().getDimensionPixelSize(R.dimen.expert_padding);
        layoutParams.setMargins(padding, 0, padding, 0);
    }

    public static class ExpertDivider extends RecyclerView.ItemDecoration {
        /**
         * bannerDivider goes under article rows, inset by their margins; actionDivider goes under
         * question-answer rows at full width.
         */
        Drawable bannerDivider;
        Drawable actionDivider;
        final Context context;
        /**
         * Scratch array for fillSectionRange, reused for every lookup in onDraw and getItemOffsets
         * instead of allocating one per call.
         */
        final int[] scratchBounds = new int[2];

        public ExpertDivider(Context context) {
            this.context = context;
            bannerDivider = ContextCompat.getDrawable(context, R.drawable.divider_expert1);
            actionDivider = ContextCompat.getDrawable(context, R.drawable.divider_expert2);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Assumes the RecyclerView's adapter is a HomeExpertAdapter.
            HomeExpertAdapter adapter = (HomeExpertAdapter) parent.getAdapter();

            c.save();
            int width = parent.getWidth();
            parent.getPaddingLeft();
            parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                GridLayoutManager.LayoutParams params =
                        (GridLayoutManager.LayoutParams) child.getLayoutParams();
                // For each visible child, scans the sections in order until one contains its
                // adapter position, then draws at most one divider for that child.
                int position = params.getViewAdapterPosition();
                for (int k = 0; k < adapter.getTypeCount(); k++) {
                    int sectionKey = adapter.getTypeAt(k);
                    adapter.fillSectionRange(sectionKey, scratchBounds);
                    int sectionStart = scratchBounds[0];
                    int sectionSize = scratchBounds[1];
                    if (position >= sectionStart && position < sectionStart + sectionSize) {
                        // The drawing area runs from 0 to the parent's full width. The child's
                        // margins are passed so article dividers can line up with the article.
                        drawDivider(c, parent, child, position, sectionKey, sectionStart, sectionSize, 0,
                                width, params.leftMargin, params.rightMargin);
                        break;
                    }
                }
            }

            c.restore();
        }

        public void drawDivider(Canvas c, RecyclerView parent, View child, int position,
                                int sectionKey, int sectionPos, int sectionSize, int parentLeft, int parentRight,
                                int leftMargin, int rightMargin) {
            Drawable divider = null;
            // Only question-answer and article rows get a divider; other sections fall through
            // with none drawn. Question-answer dividers drop the margins and run edge to edge.
            switch (sectionKey) {
                case TYPE_QUESTION_ANSWER:
                    divider = actionDivider;
                    leftMargin = 0;
                    rightMargin = 0;
                    break;
                case TYPE_ARTICLE:
                    divider = bannerDivider;
                    break;
                default:
                    break;
            }

            if (divider != null) {
                // Fills the bottom strip that setDividerOffsets reserved. The bottom edge is the
                // decorated bottom including margins, shifted by translationY so the line follows
                // item animations. The top edge sits one intrinsic height above. Example: a
                // decorated bottom of 400, a 2 px drawable and no translation draw from 398 to
                // 400.
                parent.getDecoratedBoundsWithMargins(child, bounds);
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(parentLeft + leftMargin, top, parentRight - rightMargin, bottom);
                divider.draw(c);
            }
        }

        /**
         * Scratch rect filled by getDecoratedBoundsWithMargins for each divider drawn.
         */
        private final Rect bounds = new Rect();

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            HomeExpertAdapter adapter = (HomeExpertAdapter) parent.getAdapter();
            GridLayoutManager.LayoutParams params =
                    (GridLayoutManager.LayoutParams) view.getLayoutParams();

            // Uses the same section scan as onDraw. Positions found in no section keep outRect as
            // RecyclerView passes it in, cleared to zero.
            int position = params.getViewAdapterPosition();
            for (int k = 0; k < adapter.getTypeCount(); k++) {
                int sectionKey = adapter.getTypeAt(k);
                adapter.fillSectionRange(sectionKey, scratchBounds);
                int sectionStart = scratchBounds[0];
                int sectionSize = scratchBounds[1];
                if (position >= sectionStart && position < sectionStart + sectionSize) {
                    setDividerOffsets(outRect, position, sectionKey, sectionStart, sectionSize);
                    break;
                }
            }
        }

        public void setDividerOffsets(Rect outRect, int position, int sectionKey, int sectionStart,
                                      int sectionSize) {
            // Reserves bottom space only, exactly one divider's intrinsic height, matching what
            // drawDivider paints. A change in one of these two methods must be mirrored in the
            // other.
            switch (sectionKey) {
                case TYPE_QUESTION_ANSWER:
                    outRect.set(0, 0, 0, actionDivider.getIntrinsicHeight());
                    break;
                case TYPE_ARTICLE:
                    outRect.set(0, 0, 0, bannerDivider.getIntrinsicHeight());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callback target for every tap the holders forward; all calls arrive from view click or tab
     * callbacks.
     */
    public interface ExpertListener {
        void onMoreClick();

        void onKnowledgeClick(KnowledgeBean.DataBean knowledge);

        void onNoticeClick();

        void onRefreshClick();

        void onBannerClick(BannerBean.DataBean data);

        void onBannerAdClick(BannerBean.DataBean data);

        /**
         * Called by calculation cells, where pos is the outer adapter position, and by fortune
         * test cells, where pos is the grid index.
         */
        void onBannerItemClick(BannerBean.DataBean data, int pos);

        /**
         * pos is the outer adapter position of the question row, and selected is the page index
         * inside its pager.
         */
        void onQuestionClick(QuestionAnswerBean.DataBean data, int pos, int selected);

        void onGoAskClick();

        void onArticleClick(ArticleListBean.DataBean data, int pos);

        void onArticleMoreClick();

        void onNoticeListClick(Object noticeList);

        void onTodayRecommendClick(TodayRecommendListBean.DataBean recommend);

        /**
         * Asked from onTabPreSelect only outside bindData's tab rebuild; its answer is returned to
         * the TabLayout.
         */
        boolean onTagPreSelect(int tab, TagListBean.DataBean tag);

        /**
         * A true return stores the tab index in the row's TagSelection, so the next bind reselects
         * it.
         */
        boolean onTagSelected(int tab, TagListBean.DataBean tag);

        void onActionItemClick(int tab, TagListBean.DataBean tag, TagMasterListBean.DataBean action);

        void onWebLinkClick(String url);

        void onFortuneClick(boolean isLogin, boolean birthdayFilled);

        void onFreeTestClick(BannerBean.DataBean banner);

        void onQuickTestClick(AttentionBean.DataBean attention);

        /**
         * A true return makes ConcernViewHolder rebind the tapped page.
         */
        boolean onConcernClick(AttentionBean.DataBean data, int pos, int selected);

        void onColumnAdClick(BannerBean.DataBean data, int pos);

        /**
         * i is the slot index, 0 to 2.
         */
        void onAdClick(BannerBean.DataBean data, int i);

        void onFortunetellerAllClick(int viewType);

        void onFortunetellerClick(FindMasterBean.DataBean data, int pos);
    }

    public interface ExpertChecker {
        boolean isLoggedIn();

        /**
         * Read when each QuestionAnswerViewHolder is constructed, to decide whether its go-ask
         * view shows.
         */
        boolean isVipUser();
    }
}
