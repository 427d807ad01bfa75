/*
 * Builds a RecyclerView fortune list with up to four kinds of row: a score card, an hourly bar
 * chart, a banner carousel and a run of quick-test rows. Each kind is kept as a section of a
 * SectionData keyed by its view type. updateItems rebuilds every section and refreshes the whole
 * list. getItemViewType returns the section key, onCreateViewHolder picks the matching holder, and
 * most holders look their data up again by adapter position when bound. Clicks go to the
 * LuckListener given at construction. For users who are logged out or have no birthday on record,
 * the score card and chart are covered by a blurred snapshot of the surrounding layout made by
 * blurBackground, and LuckDivider reads the same SectionData to draw lines under quick-test rows
 * only.
 */
package com.nc.home.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.sections.SectionData;

import com.common.app.UserInfoRegister;
import com.common.utils.CollectionUtils;
import com.common.utils.DensityUtils;
import com.common.utils.ImageLoader;
import com.common.utils.NumberFormatUtils;
import com.common.utils.SpanUtils;
import com.common.widget.LabelLayout;
import com.core.bean.BannerBean;
import com.core.bean.FortuneBean_v_1_6;
import com.core.bean.QuickCalculateBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.nc.home.R;
import com.nc.home.ui.BaseHomeModel;
import com.nc.home.utils.BarChartHelper;
import com.nc.home.utils.BlurUtils;
import com.nc.home.view.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

import tzy.viewpager.AutoScrollViewPager;
import tzy.viewpager.IndicateViewPager;

public class LuckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types, also used as SectionData keys; getItemViewType hands back whichever of these was
     * passed to addItem, so each value must stay distinct and match a case in onCreateViewHolder.
     */
    private static final int TYPE_SCORE = 0;
    private static final int TYPE_CHART = 1;
    private static final int TYPE_BANNER = 2;
    private static final int TYPE_QUICK_TEST = 3;

    /**
     * Placeholder shown wherever a fortune value is missing, including both halves of
     * formatAspect's output.
     */
    private static final String EMPTY_TEXT = "——";

    final LuckListener listener;

    /**
     * Holds the current rows grouped by type; read by position from the holders and by
     * LuckDivider, and rebuilt only through updateItems.
     */
    final SectionData dataManager = new SectionData();

    public LuckAdapter(LuckListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds all rows in a fixed order: the score card, then the chart, then one banner row
     * holding the whole banner list, then one row per quick test. The chart is added only
     * alongside the score card and only when the hourly list qtsw is non-empty. A null or empty
     * banner or quick list drops its row, and the score and chart rows share the same detail
     * object.
     */
    public void updateItems(BaseHomeModel.FortuneDetail detail, List<BannerBean.DataBean> banners, List<QuickCalculateBean.DataBean> quicks) {
        dataManager.clear();
        if (detail != null && detail.fortune != null && detail.fortune.data != null) {
            dataManager.addItem(TYPE_SCORE, detail);
            if (CollectionUtils.size(detail.fortune.data.qtsw) > 0) {
                dataManager.addItem(TYPE_CHART, detail);
            }
        }
        if (CollectionUtils.size(banners) > 0) {
            dataManager.addItem(TYPE_BANNER, banners);
        }
        if (CollectionUtils.size(quicks) > 0) {
            dataManager.addItems(TYPE_QUICK_TEST, quicks);
        }
        // Rows may change type or position, so the whole list is refreshed rather than individual
        // ranges.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return dataManager.getSectionKey(position);
    }

    @Override
    public int getItemCount() {
        return dataManager.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_SCORE:
                holder = new LuckScoreHolder(parent);
                break;
            case TYPE_CHART:
                holder = new FortuneChartHolder(parent);
                break;
            case TYPE_BANNER:
                holder = new BannerAdViewHolder(parent);
                break;
            case TYPE_QUICK_TEST:
                holder = new QuickCalculateHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the quick-test holder receives its item here; the other holders fetch their own
        // item from dataManager by getAdapterPosition inside bind.
        if (holder instanceof LuckScoreHolder) {
            LuckScoreHolder h = (LuckScoreHolder) holder;
            h.bind();
        } else if (holder instanceof FortuneChartHolder) {
            FortuneChartHolder h = (FortuneChartHolder) holder;
            h.bind();
        } else if (holder instanceof BannerAdViewHolder) {
            BannerAdViewHolder h = (BannerAdViewHolder) holder;
            h.bind();
        } else if (holder instanceof QuickCalculateHolder) {
            QuickCalculateHolder h = (QuickCalculateHolder) holder;
            h.bind((QuickCalculateBean.DataBean) dataManager.getItem(position));
        }
    }

    /**
     * Shows the banner list in an auto-scrolling pager and reports taps on the current page.
     */
    public class BannerAdViewHolder extends RecyclerView.ViewHolder implements IndicateViewPager.IndicatePagerAdapter.OnIndicateItemListener {
        AutoScrollViewPager viewPager;

        public BannerAdViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_expert_banner_ad, parent, false));
        }

        public BannerAdViewHolder(View itemView) {
            super(itemView);
            viewPager = (AutoScrollViewPager) itemView.findViewById(R.id.view_pager);
            // The pager adapter starts with no items and is kept for the life of the holder; bind
            // fills it with the row's banner list.
            BannerAdapter adapter = new BannerAdapter(itemView.getContext(), null);
            adapter.setOnIndicateItemListener(BannerAdViewHolder.this);
            viewPager.setAdapter(adapter);
            viewPager.setIndicatorMetrics(itemView.getResources().getDimensionPixelSize(R.dimen.banner_indicate_bottom_distance),
                    itemView.getResources().getDimensionPixelSize(R.dimen.banner_indicate_space_distance));
            viewPager.setGravity(1);

        }

        void bind() {
            // The banner row's item is the whole List added in updateItems, not a single banner,
            // hence the unchecked cast.
            List<BannerBean.DataBean> banners = (List<BannerBean.DataBean>) dataManager.getItem(getAdapterPosition());
            BannerAdapter adapter = (BannerAdapter) viewPager.getSelfAdapter();
            adapter.setItems(banners);
        }

        @Override
        public void onItemClick(ViewPager pager, View item, int position) {
            BannerAdapter adapter = (BannerAdapter) viewPager.getSelfAdapter();
            BannerBean.DataBean info = adapter.getItem(viewPager.getAdapterCurrentItem());
            listener.onBannerAdClick(info);
        }
    }

    /**
     * Draws the hourly fortune bar chart and, when the user is logged out or has no birthday on
     * record, covers it with a blurred overlay once its animation ends.
     */
    class FortuneChartHolder extends RecyclerView.ViewHolder {

        BarChart chart;
        View blurredChart;
        View wholeDayLayout;
        BarChartHelper chartHelper;

        public FortuneChartHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_luck_whole_day_fortune, parent, false));
        }

        public FortuneChartHolder(View itemView) {
            super(itemView);
            chart = (BarChart) itemView.findViewById(R.id.chart);
            blurredChart = itemView.findViewById(R.id.blurred_chart);
            wholeDayLayout = itemView.findViewById(R.id.layout_whole_day_fortune);
        }

        void bind() {
            // Reads the FortuneDetail shared with the score row; updateItems adds this row only
            // when qtsw has entries, so hours is non-empty here.
            BaseHomeModel.FortuneDetail detail = (BaseHomeModel.FortuneDetail) dataManager.getItem(getAdapterPosition());
            List<FortuneBean_v_1_6.DataBean.HourFortune> hours = detail.fortune.data.qtsw;
            boolean loggedIn = detail.loggedIn;
            boolean hasBirthdayFill = detail.fortune.data.hasBirthdayFilled();

            ArrayList<String> values = new ArrayList<>();
            // Builds one x-axis label per hour from its dz and hour fields, joined by a space, in
            // the same order as the bar entries below, so label i belongs to bar i.
            for (int i = 0; i < hours.size(); i++) {
                FortuneBean_v_1_6.DataBean.HourFortune hour = hours.get(i);
                values.add(hour.dz + " " + hour.hour);
            }
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int i = 0; i < hours.size(); i++) {
                FortuneBean_v_1_6.DataBean.HourFortune hour = hours.get(i);
                // Each bar's x is its list index and its height is the hour's score passed through
                // Integer.valueOf; a score that cannot be parsed throws here, since this bind has
                // no catch.
                entries.add(new BarEntry(i, Integer.valueOf(hour.score)));
            }
            // Two colours handed to BarChartHelper with the entries; how they are applied is
            // decided there.
            List<Integer> colors = new ArrayList<>();
            colors.add(0xffcccccc);
            colors.add(0xffff5b5b);
            // The snapshot is taken after the chart finishes animating, so the blur shows the
            // drawn bars rather than an empty chart.
            if (!loggedIn || !hasBirthdayFill) {
                blurredChart.setVisibility(View.VISIBLE);
                chart.setOnAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        blurBackground(blurredChart, wholeDayLayout);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                // Holders are recycled, so the overlay is hidden and any earlier animator listener
                // is cleared; otherwise a later animation end would still call blurBackground for
                // a previous binding.
                blurredChart.setVisibility(View.GONE);
                chart.setOnAnimatorListener(null);
            }

            // A new helper is made on every bind and holds only the latest chart data.
            chartHelper = new BarChartHelper(chart);
            chartHelper.setData(entries, "全天旺衰", colors, values);
        }
    }

    /**
     * Fills the main fortune card with user info, date, score dial, aspect ratings, suitable
     * things and lucky items. It uses one of three states, chosen by login and birthday status.
     */
    class LuckScoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatar;

        TextView nameView;
        TextView birthdayView;
        LabelLayout tagLayout;

        TextView dateView;
        TextView weekView;
        TextView lunarDateView;
        TextView compareView;

        CircleProgressBar scoreView;

        TextView adView;

        TextView bestAspect;
        TextView bestAspectLabel;

        TextView worstAspect;
        TextView worstAspectLabel;

        TextView aspect1;
        TextView aspect2;
        TextView aspect3;

        TextView aspect1Label;
        TextView aspect2Label;
        TextView aspect3Label;

        TextView suitSn1;
        TextView suitSn2;
        TextView suitSn3;

        TextView suitThingTitle1;
        TextView suitThing1;
        TextView suitThingTitle2;
        TextView suitThing2;
        TextView suitThingTitle3;
        TextView suitThing3;

        TextView luckyNum;
        TextView position1;
        TextView position2;
        TextView friendlyColor;
        TextView goods;

        View blurArea;
        View blurredLayer;

        public LuckScoreHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_luck_score, parent, false));
        }

        public LuckScoreHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.head_portrait);

            nameView = (TextView) itemView.findViewById(R.id.name);
            birthdayView = (TextView) itemView.findViewById(R.id.birthday);

            tagLayout = (LabelLayout) itemView.findViewById(R.id.tag);
            tagLayout.setItemBackground(R.drawable.shape_luck_user_label_bg);
            tagLayout.setItemTextColor(Color.WHITE);
            tagLayout.setTextSize(11);

            dateView = (TextView) itemView.findViewById(R.id.date);
            weekView = (TextView) itemView.findViewById(R.id.week);
            lunarDateView = (TextView) itemView.findViewById(R.id.lunar_date);
            compareView = (TextView) itemView.findViewById(R.id.compare);

            scoreView = (CircleProgressBar) itemView.findViewById(R.id.fortune_score);
            // Both the score dial and the ad text route to onClick below, which tells them apart
            // by view id.
            scoreView.setOnClickListener(this);

            adView = (TextView) itemView.findViewById(R.id.text_ad);
            adView.setOnClickListener(this);

            bestAspect = (TextView) itemView.findViewById(R.id.best_aspect);
            bestAspectLabel = (TextView) itemView.findViewById(R.id.best_aspect_label);
            worstAspect = (TextView) itemView.findViewById(R.id.worst_aspect);
            worstAspectLabel = (TextView) itemView.findViewById(R.id.worst_aspect_label);

            aspect1 = (TextView) itemView.findViewById(R.id.aspect1);
            aspect1Label = (TextView) itemView.findViewById(R.id.aspect1_label);

            aspect2 = (TextView) itemView.findViewById(R.id.aspect2);
            aspect2Label = (TextView) itemView.findViewById(R.id.aspect2_label);

            aspect3 = (TextView) itemView.findViewById(R.id.aspect3);
            aspect3Label = (TextView) itemView.findViewById(R.id.aspect3_label);


            suitSn1 = (TextView) itemView.findViewById(R.id.today_suit_sn1);
            suitSn2 = (TextView) itemView.findViewById(R.id.today_suit_sn2);
            suitSn3 = (TextView) itemView.findViewById(R.id.today_suit_sn3);

            suitThingTitle1 = (TextView) itemView.findViewById(R.id.today_suit_thing1_title);
            suitThing1 = (TextView) itemView.findViewById(R.id.today_suit_thing1);

            suitThingTitle2 = (TextView) itemView.findViewById(R.id.today_suit_thing2_title);
            suitThing2 = (TextView) itemView.findViewById(R.id.today_suit_thing2);

            suitThingTitle3 = (TextView) itemView.findViewById(R.id.today_suit_thing3_title);
            suitThing3 = (TextView) itemView.findViewById(R.id.today_suit_thing3);

            luckyNum = (TextView) itemView.findViewById(R.id.lucky_num);
            position1 = (TextView) itemView.findViewById(R.id.position1);
            position2 = (TextView) itemView.findViewById(R.id.position2);
            friendlyColor = (TextView) itemView.findViewById(R.id.friendly_color);
            goods = (TextView) itemView.findViewById(R.id.goods);

            // blurArea is the view that gets snapshotted for the overlay; blurredLayer is the view
            // that receives the blurred image as its background.
            blurArea = itemView.findViewById(R.id.blur_area);
            blurredLayer = itemView.findViewById(R.id.blurred_layer);
        }

        void bind() {
            BaseHomeModel.FortuneDetail detail = (BaseHomeModel.FortuneDetail) dataManager.getItem(getAdapterPosition());
            FortuneBean_v_1_6.DataBean model = detail.fortune.data;
            BannerBean.DataBean ad = detail.banner;
            boolean loggedIn = detail.loggedIn;
            boolean hasBirthdayFill = model.hasBirthdayFilled();
            // Every step sits in one try, so any exception, such as a missing separator or a
            // non-numeric score, stops the rest of the binding and leaves the remaining views
            // showing what they held before.
            try {
                if (ad == null) {
                    adView.setVisibility(View.GONE);
                } else {
                    adView.setVisibility(View.VISIBLE);
                    adView.setText(ad.title);
                }

                // The fourth argument is the zodiac's entry from
                // UserInfoRegister.ZODIAC_HEAD_IMAGES, looked up by model.zodiac.
                ImageLoader.loadUrlCropped(itemView.getContext(), avatar, model.headImage, 0, UserInfoRegister.ZODIAC_HEAD_IMAGES.get(model.zodiac));
                if (model.huangli != null) {
                    FortuneBean_v_1_6.DataBean.TodayAlmanac alManac = model.huangli;
                    if (!TextUtils.isEmpty(alManac.gongli)) {
                        // gongli is split in two: the date view gets everything up to and
                        // including the first 日, and the week view gets everything from the first
                        // 星. For "A日 星B" that gives "A日" and "星B". If 星 is missing, substring(-1)
                        // throws and the outer catch ends the bind.
                        dateView.setText(alManac.gongli.substring(0, alManac.gongli.indexOf("日") + 1));
                        weekView.setText(alManac.gongli.substring(alManac.gongli.indexOf("星")));
                    }
                    if (!TextUtils.isEmpty(alManac.nongli)) {
                        lunarDateView.setText(alManac.nongli);
                    }
                }

                // formatAspect supplies the type and score; the label beneath gets the aspect's
                // content, or EMPTY_TEXT when the aspect is null.
                bestAspect.setText("今日最佳：" + formatAspect(model.zj));
                bestAspectLabel.setText(model.zj == null ? EMPTY_TEXT : model.zj.content);
                worstAspect.setText("今日不利：" + formatAspect(model.zc));
                worstAspectLabel.setText(model.zc == null ? EMPTY_TEXT : model.zc.content);

                // Up to three common aspects fill the three fixed slots in list order; any further
                // entries are not shown.
                if (CollectionUtils.size(model.common) > 0) {
                    FortuneBean_v_1_6.DataBean.FiveAspectFortune fiveAspectFortune = model.common.get(0);
                    aspect1.setText(formatAspect(fiveAspectFortune));
                    aspect1Label.setText(fiveAspectFortune.content);
                }
                if (CollectionUtils.size(model.common) > 1) {
                    FortuneBean_v_1_6.DataBean.FiveAspectFortune fiveAspectFortune = model.common.get(1);
                    aspect2.setText(formatAspect(fiveAspectFortune));
                    aspect2Label.setText(fiveAspectFortune.content);
                }
                if (CollectionUtils.size(model.common) > 2) {
                    FortuneBean_v_1_6.DataBean.FiveAspectFortune fiveAspectFortune = model.common.get(2);
                    aspect3.setText(formatAspect(fiveAspectFortune));
                    aspect3Label.setText(fiveAspectFortune.content);
                }
                // The three markers are hidden first and re-shown only for entries present, so a
                // recycled holder does not keep markers from a longer list.
                suitSn1.setVisibility(View.GONE);
                suitSn2.setVisibility(View.GONE);
                suitSn3.setVisibility(View.GONE);

                if (CollectionUtils.size(model.jrss) > 0) {
                    FortuneBean_v_1_6.DataBean.TodaySuitThing jrss = model.jrss.get(0);
                    suitThingTitle1.setText(jrss.title);
                    suitThing1.setText(jrss.content);

                    suitSn1.setVisibility(View.VISIBLE);
                }
                if (CollectionUtils.size(model.jrss) > 1) {
                    FortuneBean_v_1_6.DataBean.TodaySuitThing jrss = model.jrss.get(1);
                    suitThingTitle2.setText(jrss.title);
                    suitThing2.setText(jrss.content);

                    suitSn2.setVisibility(View.VISIBLE);
                }
                if (CollectionUtils.size(model.jrss) > 2) {
                    FortuneBean_v_1_6.DataBean.TodaySuitThing jrss = model.jrss.get(2);
                    suitThingTitle3.setText(jrss.title);
                    suitThing3.setText(jrss.content);

                    suitSn3.setVisibility(View.VISIBLE);
                }

                luckyNum.setText(model.luckyNum);

                // Line breaks are removed from position, and the result is written back into the
                // model object itself.
                if (model.position.contains("\n")) {
                    model.position = model.position.replace("\n", "");
                }
                // The text is split at the first full-width （. For "AB（C）", position1 shows "AB"
                // and position2 shows "（C）". Without that character, position1 shows all of it and
                // position2 keeps whatever it had.
                if (model.position.contains("（")) {
                    position1.setText(model.position.substring(0, model.position.indexOf("（")));
                    position2.setText(model.position.substring(model.position.indexOf("（")));
                } else {
                    position1.setText(model.position);
                }

                friendlyColor.setText(model.luckyColor);
                goods.setText(model.good);

                // Logged out: the lower area is blurred, personal info is hidden, the comparison
                // shows EMPTY_TEXT, and the dial is set to a placeholder 80 with a prompt to log
                // in.
                if (!loggedIn) {
                    blurredLayer.setVisibility(View.VISIBLE);
                    blurBackground(blurredLayer, blurArea);
                    nameView.setText("尚未登录");
                    birthdayView.setVisibility(View.GONE);
                    tagLayout.setVisibility(View.GONE);
                    SpanUtils.setHighlightText(compareView,
                            "运势好于", EMPTY_TEXT, "\n全国用户", DensityUtils.dp2px(itemView.getContext(), 18));
                    scoreView.setCurrentValues(80);
                    scoreView.setTextSize(14);
                    scoreView.setCenterTitle("点击 登录");
                    scoreView.setHintSize(14);
                    scoreView.setHint("查看运势");
                } else if (!hasBirthdayFill) {
                    blurredLayer.setVisibility(View.VISIBLE);
                    blurBackground(blurredLayer, blurArea);
                    nameView.setText(model.name);
                    birthdayView.setVisibility(View.GONE);
                    tagLayout.setVisibility(View.GONE);

                    SpanUtils.setHighlightText(compareView,
                            "运势好于", EMPTY_TEXT, "\n全国用户", DensityUtils.dp2px(itemView.getContext(), 18));
                    scoreView.setCurrentValues(80);
                    scoreView.setTextSize(14);
                    scoreView.setCenterTitle("编辑 资料");
                    scoreView.setHintSize(14);
                    scoreView.setHint("查看运势");
                } else {
                    // Full state: the overlay is hidden and the dial shows the real score;
                    // setCenterTitle(null) clears the prompt title left by the placeholder states.
                    blurredLayer.setVisibility(View.GONE);
                    birthdayView.setVisibility(View.VISIBLE);
                    tagLayout.setVisibility(View.VISIBLE);
                    nameView.setText(model.name);
                    birthdayView.setText(model.birthday);
                    tagLayout.setTexts(model.getLabel(), 4);
                    SpanUtils.setHighlightText(compareView,
                            "运势好于", model.compare, "\n全国用户", DensityUtils.dp2px(itemView.getContext(), 18));

                    String scoreString = model.todayFortune;

                    scoreView.setCenterTitle(null);
                    scoreView.setTextSize(38);

                    if (!TextUtils.isEmpty(scoreString)) {
                        // todayFortune may carry a percent sign, and everything from the first %
                        // is dropped before parsing, so "85%" becomes 85. A non-numeric remainder
                        // makes parseInt throw into the outer catch, and an empty value sets the
                        // dial to 0.
                        if (scoreString.contains("%")) {
                            scoreString = scoreString.substring(0, scoreString.indexOf("%"));
                        }
                        int score = Integer.parseInt(scoreString);
                        scoreView.setCurrentValues(score);
                    } else {
                        scoreView.setCurrentValues(0);
                    }
                    // The hint is replaced only when content is non-empty; otherwise the dial
                    // keeps whatever hint it already had.
                    if (!TextUtils.isEmpty(model.content)) {
                        scoreView.setHintSize(13);
                        scoreView.setHint(model.content);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Formats an aspect as type(score), using EMPTY_TEXT for a null aspect or any empty part:
         * type "A" with score "90" gives "A(90)", and a null aspect gives "——(——)".
         */
        public String formatAspect(FortuneBean_v_1_6.DataBean.FiveAspectFortune fortune) {
            String type = EMPTY_TEXT;
            String score = EMPTY_TEXT;
            if (fortune == null) {
                type = EMPTY_TEXT;
                score = EMPTY_TEXT;
            } else {
                type = TextUtils.isEmpty(fortune.type) ? EMPTY_TEXT : fortune.type;
                score = TextUtils.isEmpty(fortune.score) ? EMPTY_TEXT : fortune.score;
            }
            return type + "(" + score + ")";
        }

        @Override
        public void onClick(View v) {
            // Both click targets read the same FortuneDetail; the score click passes the login and
            // birthday flags that also decided which prompt the dial showed.
            BaseHomeModel.FortuneDetail detail = (BaseHomeModel.FortuneDetail) dataManager.getItem(getAdapterPosition());
            if (v.getId() == R.id.text_ad) {
                BannerBean.DataBean dataBean = detail.banner;
                listener.onBannerClick(dataBean);
            } else if (v.getId() == R.id.fortune_score) {
                boolean loggedIn = detail.loggedIn;
                listener.onFortuneScoreClick(loggedIn, detail.fortune.data.hasBirthdayFilled());
            }
        }
    }

    /**
     * Holder for the quick-test header layout, with no views or binding of its own.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.include_luck_quick_test_header, parent, false));
        }

        public HeaderHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * One quick-test row showing an image, a title and a count; clicks are reported through
     * onQuickTestClick.
     */
    class QuickCalculateHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView title;
        TextView count;

        public QuickCalculateHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.head_portrait);
            title = (TextView) itemView.findViewById(R.id.content);
            count = (TextView) itemView.findViewById(R.id.num);
            // Margins are set once in the constructor, since they depend only on resources.
            applyItemMargin(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, so the item fetched matches the
                        // row's current place in dataManager.
                        int position = getAdapterPosition();
                        listener.onQuickTestClick((QuickCalculateBean.DataBean) dataManager.getItem(position), position);
                    }
                }
            });
        }

        QuickCalculateHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_luck_quick_test, parent, false));
        }

        public void bind(QuickCalculateBean.DataBean dataBean) {
            ImageLoader.loadRoundedUrl(itemView.getContext(), avatar, dataBean.avatar, 5);
            title.setText(dataBean.title);
            // The count shown is the value of customnum + clicknum turned into a string, passed
            // through NumberFormatUtils.formatWithCommas, and followed by the 已测 suffix.
            count.setText(NumberFormatUtils.formatWithCommas(String.valueOf(dataBean.customnum + dataBean.clicknum)) + " 已测");
        }
    }


    /**
     * Sets left and right margins to luck_quick_test_margin and zeroes top and bottom, overriding
     * any vertical margins from the layout. The cast needs the view to have been inflated against
     * the RecyclerView parent, as the holder constructors do, so that its params are
     * RecyclerView.LayoutParams.
     */
    public static void applyItemMargin(View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int mar = itemView.getResources().getDimensionPixelSize(R.dimen.luck_quick_test_margin);
        lp.setMargins(mar, 0, mar, 0);
    }

    /**
     * Renders v into a new ARGB_4444 bitmap after measuring it at the full display width and its
     * unconstrained height, and returns null for a null view. The layout(0, 0, ...) call moves v's
     * bounds to the origin until its parent lays it out again.
     */
    private Bitmap captureBitmap(View v) {
        Bitmap bitmap = null;
        if (v != null) {
            int mode = View.MeasureSpec.EXACTLY;
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getContext().getResources().getDisplayMetrics().widthPixels, mode), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            // Shifting by the scroll offset draws the content as currently scrolled instead of
            // from its top.
            canvas.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(canvas);
        }
        return bitmap;
    }

    // Uses a downscaled, blurred snapshot of the target's area as the background of blurredView
    private void blurBackground(View blurredView, View target) {
        try {
            // Only a view without a background is processed, so the snapshot is made once per
            // view; later calls, including ones on a recycled holder, keep the first blurred
            // image.
            if (blurredView.getBackground() == null) {
                // Before the view has a size there is nothing to crop, so the work waits for the
                // next layout change. The listener removes itself and posts the retry so that it
                // runs after the layout pass rather than inside it.
                if (blurredView.getMeasuredWidth() == 0 || blurredView.getMeasuredHeight() == 0) {
                    blurredView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            v.removeOnLayoutChangeListener(this);
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    blurBackground(v, target);
                                }
                            });
                        }
                    });
                    return;
                }
                // The snapshot is shrunk by scale into a bitmap a quarter of blurredView's size on
                // each side and then blurred; for a 400×200 view that is 100×50. captureBitmap
                // sized target to its bitmap, so scaleX and scaleY come to 1 and the matrix scales
                // by 1/4.
                Bitmap bm = captureBitmap(target);
                int scale = 4;
                int radius = 4;
                Bitmap blurredBm = Bitmap.createBitmap(blurredView.getMeasuredWidth() / scale, blurredView.getMeasuredHeight() / scale, Bitmap.Config.RGB_565);
                Canvas canvas1 = new Canvas(blurredBm);
                float scaleX = (float) target.getMeasuredWidth() / (float) bm.getWidth();
                float scaleY = (float) target.getMeasuredHeight() / (float) bm.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX / scale, scaleY / scale);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                // The crop starts at blurredView's left and top divided by scale. These values are
                // relative to blurredView's own parent, so they line up with the snapshot only
                // when target is that parent. A 400×200 view at (40, 80) crops a 100×50 region
                // from (10, 20); a region past the snapshot's edge makes createBitmap throw into
                // the catch.
                bm = Bitmap.createBitmap(bm, (blurredView.getLeft() / scale), (blurredView.getTop() / scale), blurredView.getMeasuredWidth() / scale, blurredView.getMeasuredHeight() / scale);
                canvas1.drawBitmap(bm, 0, 0, new Paint());
                // The blur uses radius 4 on the small bitmap; as a BitmapDrawable background it is
                // then stretched back over the full view.
                blurredBm = BlurUtils.blur(blurredBm, radius, true);
                canvas1.scale(0, 0);
                blurredView.setBackground(new BitmapDrawable(blurredView.getContext().getResources(), blurredBm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for taps: the score card's ad text, a quick-test row with its adapter position,
     * the score dial with login and birthday state, and a banner page.
     */
    public interface LuckListener {
        void onBannerClick(BannerBean.DataBean data);

        void onQuickTestClick(QuickCalculateBean.DataBean data, int position);

        void onFortuneScoreClick(boolean isLogin, boolean hasBirth);

        void onBannerAdClick(BannerBean.DataBean data);
    }

    /**
     * Draws a thin line under each quick-test row, inset by luck_quick_test_margin on both sides,
     * and leaves every other row undecorated.
     */
    public static class LuckDivider extends RecyclerView.ItemDecoration {
        /**
         * Scratch array filled by dataManager.locate and reused on every call; the code reads
         * range[0] as the first quick-test position and range[1] as how many rows follow.
         */
        final int[] range = new int[2];
        private final Rect bounds = new Rect();
        Drawable divider;

        public LuckDivider(Context context) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            shapeDrawable.getPaint().setColor(0xfff2eee7);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            float density = context.getResources().getDisplayMetrics().density;
            // The height is 0.5 dp truncated to whole pixels: density 3 gives 1.5, which is stored
            // as 1.
            shapeDrawable.setIntrinsicHeight((int) (0.5 * density));
            divider = shapeDrawable;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            LuckAdapter adapter = (LuckAdapter) parent.getAdapter();
            c.save();
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            int padding = parent.getContext().getResources().getDimensionPixelSize(R.dimen.luck_quick_test_margin);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int position = params.getViewAdapterPosition();
                // The quick-test range is looked up for each child, and a position inside [start,
                // start + count) gets a line.
                adapter.dataManager.locate(TYPE_QUICK_TEST, range);
                int startRange = range[0];
                int endRange = startRange + range[1];
                if (position >= startRange && position < endRange) {
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    // The line sits at the bottom of the child's decorated bounds and follows its
                    // translationY, so it moves with the row during item animations.
                    final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                    final int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left + padding, top, right - padding, bottom);
                    divider.draw(c);
                }
            }
            c.restore();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewAdapterPosition();
            LuckAdapter adapter = (LuckAdapter) parent.getAdapter();
            adapter.dataManager.locate(TYPE_QUICK_TEST, range);
            int startRange = range[0];
            int endRange = startRange + range[1];

            // Quick-test rows get the base class's offsets, which are zero, so no space is added
            // and the line is painted over the bottom pixels of each row.
            if (position >= startRange && position < endRange) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        }
    }
}
