package com.nc.homesecondary;

/**
 * com.nc.homesecondary 用到的资源 id
 */
public class AppResources {

    public static final class Layout {
        public static final int activity_revelation = R.layout.activity_revelation;
        public static final int activity_revelation_detail = R.layout.activity_revelation_detail;
        public static final int activity_wxpay_entry = R.layout.activity_wxpay_entry;
        public static final int dlg_confirm_delete_revelation = R.layout.dlg_confirm_delete_revelation;
        public static final int frag_article_detail = R.layout.frag_article_detail;
        public static final int frag_comment = R.layout.frag_comment;
        public static final int frag_h5 = R.layout.frag_h5;
        public static final int frag_hot_article = R.layout.frag_hot_article;
        public static final int frag_hot_article_detail = R.layout.frag_hot_article_detail;
        public static final int frag_revelation_list = R.layout.frag_revelation_list;
        public static final int frag_revelation_result = R.layout.frag_revelation_result;
        public static final int frag_revelation_share_result_dialog = R.layout.frag_revelation_share_result_dialog;
        public static final int frag_revelation_waiting = R.layout.frag_revelation_waiting;
        public static final int frag_share_trait_dialog = R.layout.frag_share_trait_dialog;
        public static final int include_revelation_detail_header = R.layout.include_revelation_detail_header;
        public static final int item_coupons = R.layout.item_coupons;
        public static final int item_my_order = R.layout.item_my_order;
        public static final int item_my_order_finished = R.layout.item_my_order_finished;
        public static final int item_pay_type = R.layout.item_pay_type;
        public static final int item_revelation_evaluation = R.layout.item_revelation_evaluation;
        public static final int item_revelation_list_mine = R.layout.item_revelation_list_mine;
        public static final int item_revelation_list_others = R.layout.item_revelation_list_others;
        public static final int share_revelation_result_layout = R.layout.share_revelation_result_layout;
        public static final int share_trait_layout = R.layout.share_trait_layout;
    }

    public static final class Id {
        public static final int action_close = R.id.action_close;
        public static final int action_revelation_share = R.id.action_revelation_share;
        public static final int ask_again = R.id.ask_again;
        public static final int author = R.id.author;
        public static final int category = R.id.category;
        public static final int chat = R.id.chat;
        public static final int chat2 = R.id.chat2;
        public static final int chinese_date = R.id.chinese_date;
        public static final int commit = R.id.commit;
        public static final int condition = R.id.condition;
        public static final int constellation = R.id.constellation;
        public static final int container = R.id.container;
        public static final int content_bg = R.id.content_bg;
        public static final int coupons = R.id.coupons;
        public static final int coupons_bg = R.id.coupons_bg;
        public static final int coupons_name = R.id.coupons_name;
        public static final int coupons_status = R.id.coupons_status;
        public static final int coupons_time = R.id.coupons_time;
        public static final int date = R.id.date;
        public static final int deal_speed = R.id.deal_speed;
        public static final int delete = R.id.delete;
        public static final int dlg_button_cancel = R.id.dlg_button_cancel;
        public static final int dlg_button_confirm = R.id.dlg_button_confirm;
        public static final int edit_comment = R.id.edit_comment;
        public static final int evaluate_time = R.id.evaluate_time;
        public static final int evaluation = R.id.evaluation;
        public static final int evaluation_count = R.id.evaluation_count;
        public static final int favor_area = R.id.favor_area;
        public static final int favor_count = R.id.favor_count;
        public static final int favor_image = R.id.favor_image;
        public static final int friendly_degree = R.id.friendly_degree;
        public static final int head_portrait = R.id.head_portrait;
        public static final int house = R.id.house;
        public static final int img_waiting = R.id.img_waiting;
        public static final int item_pay_type_ic = R.id.item_pay_type_ic;
        public static final int item_pay_type_name = R.id.item_pay_type_name;
        public static final int item_pay_type_select = R.id.item_pay_type_select;
        public static final int name = R.id.name;
        public static final int price = R.id.price;
        public static final int professional_degree = R.id.professional_degree;
        public static final int project = R.id.project;
        public static final int publish_time = R.id.publish_time;
        public static final int QQ = R.id.QQ;
        public static final int QQ_zone = R.id.QQ_zone;
        public static final int question = R.id.question;
        public static final int recycler_view = R.id.recycler_view;
        public static final int revelation1 = R.id.revelation1;
        public static final int revelation2 = R.id.revelation2;
        public static final int revelation_ask = R.id.revelation_ask;
        public static final int revelation_evaluation_count = R.id.revelation_evaluation_count;
        public static final int revelation_image = R.id.revelation_image;
        public static final int revelation_input = R.id.revelation_input;
        public static final int revelation_question = R.id.revelation_question;
        public static final int Save_local = R.id.Save_local;
        public static final int see_others = R.id.see_others;
        public static final int share_layout = R.id.share_layout;
        public static final int status = R.id.status;
        public static final int tarot_content = R.id.tarot_content;
        public static final int tarot_image = R.id.tarot_image;
        public static final int tarot_name = R.id.tarot_name;
        public static final int tell_friends = R.id.tell_friends;
        public static final int time = R.id.time;
        public static final int title = R.id.title;
        public static final int toolbar = R.id.toolbar;
        public static final int trait = R.id.trait;
        public static final int trait_title = R.id.trait_title;
        public static final int user_nickname = R.id.user_nickname;
        public static final int username = R.id.username;
        public static final int We_Chat = R.id.We_Chat;
        public static final int We_Circle = R.id.We_Circle;
        public static final int webview = R.id.webview;
    }

    public static final class DrawableRes {
        public static final int divider_revelation_detail = R.drawable.divider_revelation_detail;
        public static final int gif_revelation_waiting = R.drawable.gif_revelation_waiting;
        public static final int icon_revelation_like = R.drawable.icon_revelation_like;
        public static final int icon_revelation_unlike = R.drawable.icon_revelation_unlike;
        public static final int shape_coupons_unused = R.drawable.shape_coupons_unused;
        public static final int shape_disabled_coupons_content_bg = R.drawable.shape_disabled_coupons_content_bg;
        public static final int shape_usable_coupons_content_bg = R.drawable.shape_usable_coupons_content_bg;
        public static final int title_back_light = R.drawable.title_back_light;
    }

    public static final class Drawable2 {
        public static final int coupons_disabled = R.drawable.coupons_disabled;
        public static final int coupons_expired = R.drawable.coupons_expired;
        public static final int coupons_usable = R.drawable.coupons_usable;
        public static final int coupons_used = R.drawable.coupons_used;
    }

    public static final class Mipmap {
        public static final int default_my_order_head_portrait = R.mipmap.default_my_order_head_portrait;
        public static final int head_portrait_replace = R.mipmap.head_portrait_replace;
    }

    public static final class Menu {
        public static final int menu_revelation_close = R.menu.menu_revelation_close;
        public static final int menu_revelation_share = R.menu.menu_revelation_share;
    }
}
