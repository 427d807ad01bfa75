/*
 * Re-exports chosen R values as constants grouped by kind: layout ids, view ids and two image ids.
 * Each constant copies the R field of the same name, so a resource added here must exist in R
 * under that name or the class will not compile, and removing a resource from R breaks this class
 * too. Code that uses these constants depends on the resources behind them, not on any logic here.
 */
package com.nc.fortuneteller;

/**
 * 适配器和搜索历史用到的资源 id
 */
public final class AppResources {

    /**
     * Layout resource ids, each equal to the same-named R.layout field.
     */
    public static final class LayoutRes {
        public static final int frag_search_history = R.layout.frag_search_history;
        public static final int item_evaluation = R.layout.item_evaluation;
        public static final int item_fortuneteller_details_photo = R.layout.item_fortuneteller_details_photo;
        public static final int item_fortuneteller_details_skill = R.layout.item_fortuneteller_details_skill;
        public static final int item_fortuneteller_search_result = R.layout.item_fortuneteller_search_result;
        public static final int item_hot_recommend = R.layout.item_hot_recommend;
        public static final int item_search_history = R.layout.item_search_history;
        public static final int item_service = R.layout.item_service;
    }

    /**
     * View ids, each equal to the same-named R.id field; lookups with them only find views in
     * layouts that declare that id.
     */
    public static final class IdRes {
        public static final int content = R.id.content;
        public static final int delete = R.id.delete;
        public static final int detail = R.id.detail;
        public static final int evaluation = R.id.evaluation;
        public static final int flow_layout = R.id.flow_layout;
        public static final int head_portrait = R.id.head_portrait;
        public static final int hot_flow_layout = R.id.hot_flow_layout;
        public static final int hot_search_title = R.id.hot_search_title;
        public static final int image = R.id.image;
        public static final int imgHead = R.id.imgHead;
        public static final int labelLayout = R.id.labelLayout;
        public static final int layout_search_history = R.id.layout_search_history;
        public static final int master_reply = R.id.master_reply;
        public static final int name = R.id.name;
        public static final int project = R.id.project;
        public static final int search_history = R.id.search_history;
        public static final int text = R.id.text;
        public static final int time = R.id.time;
        public static final int title = R.id.title;
        public static final int tvIntro = R.id.tvIntro;
        public static final int tvName = R.id.tvName;
        public static final int username = R.id.username;
    }

    /** 列表图片的占位图 */
    public static final class StringRes {
        /**
         * Both entries are mipmap ids from R.mipmap.
         */
        public static final int default_my_order_head_portrait = R.mipmap.default_my_order_head_portrait;
        public static final int master_details_default_photo_placeholder = R.mipmap.master_details_default_photo_placeholder;
    }
}
