/*
 * Collects this module's int resource ids into nested holder classes by kind, each constant
 * copying the generated R field it names, so other classes write AppResources.Layout.x or
 * AppResources.Id.x instead of R. The constants are ids, not the resources themselves: layouts
 * must be inflated, drawables set on views, and string or integer values read through Resources.
 * The shown callers use Layout.item_coupons and Layout.frag_h5, the coupon row ids, Id.toolbar,
 * Id.container and Id.webview, and Drawable2.coupons_usable. Renaming or removing a resource means
 * changing the matching line here, or this class no longer compiles.
 */
package com.nc.homesecondary;

/**
 * com.nc.homesecondary 用到的资源 id
 */
public class AppResources {

    /**
     * Layout ids, passed to LayoutInflater.inflate or returned from getLayoutId hooks; almost
     * every field name equals the layout file name.
     */
    public static final class Layout {
        /**
         * The item_, include_, activity_, frag_ and dlg_ prefixes are part of the resource names
         * and are kept as they are.
         */
        public static final int item_dream_search_result = R.layout.item_dream_search_result;
        public static final int item_dream_type = R.layout.item_dream_type;
        public static final int item_money_record = R.layout.item_money_record;
        public static final int activity_quick_test = R.layout.activity_quick_test;
        /**
         * The field name differs from the resource it points to: code using frag_quick_test
         * inflates frag_secondary_quick_test_web, so a search by the file name will not find those
         * callers.
         */
        public static final int frag_quick_test = R.layout.frag_secondary_quick_test_web;
        /**
         * These four order layouts share one prefix and are listed in the order of their suffixes:
         * complete info, confirm, pay and pay success.
         */
        public static final int frag_secondary_quick_test_order_complete_info = R.layout.frag_secondary_quick_test_order_complete_info;
        public static final int frag_secondary_quick_test_order_confirm = R.layout.frag_secondary_quick_test_order_confirm;
        public static final int frag_secondary_quick_test_order_pay = R.layout.frag_secondary_quick_test_order_pay;
        public static final int frag_secondary_quick_test_order_pay_success = R.layout.frag_secondary_quick_test_order_pay_success;
        public static final int include_hot_question = R.layout.include_hot_question;
        public static final int include_no_feedback = R.layout.include_no_feedback;
        public static final int include_question_feedback_list_title = R.layout.include_question_feedback_list_title;
        public static final int include_question_header = R.layout.include_question_header;
        public static final int item_my_qtest = R.layout.item_my_qtest;
        public static final int item_my_qtest_master = R.layout.item_my_qtest_master;
        public static final int item_pay_type_qtest = R.layout.item_pay_type_qtest;
        public static final int item_question_feedback_list_gather = R.layout.item_question_feedback_list_gather;
        public static final int item_feedback_detail_answer = R.layout.item_feedback_detail_answer;
        public static final int item_feedback_detail_ask = R.layout.item_feedback_detail_ask;
        public static final int item_feedback_detail_feedback = R.layout.item_feedback_detail_feedback;
        public static final int item_feedback_detail_master = R.layout.item_feedback_detail_master;
        public static final int item_feedback_detail_reply = R.layout.item_feedback_detail_reply;
        public static final int frag_about_us = R.layout.frag_about_us;
        public static final int frag_my_concered = R.layout.frag_my_concered;
        public static final int include_account_balance = R.layout.include_account_balance;
        public static final int include_account_charge = R.layout.include_account_charge;
        public static final int item_account_water_in = R.layout.item_account_water_in;
        public static final int item_account_water_out = R.layout.item_account_water_out;
        public static final int item_charge_option = R.layout.item_charge_option;
        public static final int item_concerned = R.layout.item_concerned;
        public static final int item_system_message = R.layout.item_system_message;
        public static final int item_system_notice = R.layout.item_system_notice;
        public static final int activity_revelation = R.layout.activity_revelation;
        public static final int activity_revelation_detail = R.layout.activity_revelation_detail;
        public static final int activity_wxpay_entry = R.layout.activity_wxpay_entry;
        public static final int dlg_confirm_delete_revelation = R.layout.dlg_confirm_delete_revelation;
        public static final int frag_article_detail = R.layout.frag_article_detail;
        public static final int frag_comment = R.layout.frag_comment;
        /**
         * H5Fragment returns this from getLayoutId; the layout must hold a WebView with the id
         * webview, because findWebView casts the lookup result without a check.
         */
        public static final int frag_h5 = R.layout.frag_h5;
        public static final int frag_hot_article = R.layout.frag_hot_article;
        public static final int frag_hot_article_detail = R.layout.frag_hot_article_detail;
        public static final int frag_revelation_list = R.layout.frag_revelation_list;
        public static final int frag_revelation_result = R.layout.frag_revelation_result;
        public static final int frag_revelation_share_result_dialog = R.layout.frag_revelation_share_result_dialog;
        public static final int frag_revelation_waiting = R.layout.frag_revelation_waiting;
        public static final int frag_share_trait_dialog = R.layout.frag_share_trait_dialog;
        public static final int include_revelation_detail_header = R.layout.include_revelation_detail_header;
        /**
         * Row layout inflated by UsableCouponsAdapter; it must contain coupons_bg and the
         * TextViews coupons, condition, coupons_name and coupons_status, since the holder looks up
         * each one and casts it.
         */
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

    /**
     * View ids for findViewById. Names repeat the XML ids exactly, including mixed case such as
     * payMoney, QQ, Save_local and We_Chat, because each line reads the R field of that exact
     * name.
     */
    public static final class Id {
        public static final int dream_title = R.id.dream_title;
        public static final int dream_type = R.id.dream_type;
        public static final int earnings = R.id.earnings;
        public static final int actual_money = R.id.actual_money;
        public static final int ask = R.id.ask;
        public static final int check_detail = R.id.check_detail;
        public static final int check_feedback = R.id.check_feedback;
        /**
         * Short shared names such as content, title, name or time can be declared by many layouts
         * with the same id value, so findViewById only finds the intended view when it is called
         * on the right root.
         */
        public static final int content = R.id.content;
        public static final int coupon_money = R.id.coupon_money;
        public static final int create_time = R.id.create_time;
        public static final int details = R.id.details;
        public static final int edit_address = R.id.edit_address;
        public static final int edit_birth_time = R.id.edit_birth_time;
        public static final int edit_birthday = R.id.edit_birthday;
        public static final int edit_gender = R.id.edit_gender;
        public static final int edit_lucky_num = R.id.edit_lucky_num;
        public static final int edit_name = R.id.edit_name;
        public static final int feedback_content = R.id.feedback_content;
        public static final int group_sex = R.id.group_sex;
        public static final int img = R.id.img;
        public static final int img_thumb = R.id.img_thumb;
        public static final int item1 = R.id.item1;
        public static final int item2 = R.id.item2;
        public static final int next = R.id.next;
        public static final int order_money = R.id.order_money;
        public static final int order_status = R.id.order_status;
        public static final int pay = R.id.pay;
        public static final int payMoney = R.id.payMoney;
        public static final int question_content = R.id.question_content;
        public static final int question_desc = R.id.question_desc;
        public static final int question_title = R.id.question_title;
        /**
         * recyclerview and recycler_view further down are two separate ids; a layout that declares
         * one is not found by a lookup of the other.
         */
        public static final int recyclerview = R.id.recyclerview;
        public static final int sex_female = R.id.sex_female;
        public static final int sex_male = R.id.sex_male;
        public static final int answer_num = R.id.answer_num;
        public static final int comment_num = R.id.comment_num;
        public static final int concern_num = R.id.concern_num;
        public static final int label_layout = R.id.label_layout;
        public static final int master_name = R.id.master_name;
        public static final int account_refresh = R.id.account_refresh;
        public static final int answer = R.id.answer;
        public static final int balance = R.id.balance;
        public static final int charge_edit = R.id.charge_edit;
        public static final int charge_money = R.id.charge_money;
        public static final int charge_option = R.id.charge_option;
        public static final int check = R.id.check;
        public static final int concern = R.id.concern;
        public static final int evaluate = R.id.evaluate;
        public static final int image = R.id.image;
        public static final int in_money = R.id.in_money;
        public static final int label = R.id.label;
        public static final int message = R.id.message;
        public static final int order_number = R.id.order_number;
        public static final int out_money = R.id.out_money;
        public static final int unread_flag = R.id.unread_flag;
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
        /**
         * Fragment host id: H5Activity and HotArticleActivity add their fragment into the view
         * with this id, so their layouts must provide it.
         */
        public static final int container = R.id.container;
        public static final int content_bg = R.id.content_bg;
        /**
         * coupons, coupons_bg, coupons_name and coupons_status, together with condition, are the
         * coupon row views; UsableCouponsAdapter writes the amount into coupons, sets the
         * background of coupons_bg and shows 已选择 or 使用 in coupons_status.
         */
        public static final int coupons = R.id.coupons;
        public static final int coupons_bg = R.id.coupons_bg;
        public static final int coupons_name = R.id.coupons_name;
        public static final int coupons_status = R.id.coupons_status;
        public static final int coupons_time = R.id.coupons_time;
        public static final int date = R.id.date;
        public static final int deal_speed = R.id.deal_speed;
        public static final int delete = R.id.delete;
        /**
         * Generic dialog button ids; any dialog layout declaring them shares these values, so
         * lookups must start from that dialog's own view.
         */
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
        /**
         * H5Activity sets this view to GONE when the intent does not ask for a visible title or no
         * action bar is present.
         */
        public static final int toolbar = R.id.toolbar;
        public static final int trait = R.id.trait;
        public static final int trait_title = R.id.trait_title;
        public static final int user_nickname = R.id.user_nickname;
        public static final int username = R.id.username;
        public static final int We_Chat = R.id.We_Chat;
        public static final int We_Circle = R.id.We_Circle;
        /**
         * Looked up by H5Fragment.findWebView inside frag_h5.
         */
        public static final int webview = R.id.webview;
    }

    /**
     * Drawable ids for setBackgroundResource, setImageResource and similar calls; every field here
     * reads R.drawable.
     */
    public static final class DrawableRes {
        public static final int shape_secondary_quick_answer_userinfo_sex_selected = R.drawable.shape_secondary_quick_answer_userinfo_sex_selected;
        /**
         * The bank_ drawables, one per short suffix plus bank_more; the suffixes are kept exactly
         * as in the resource names.
         */
        public static final int bank_bj = R.drawable.bank_bj;
        public static final int bank_gd = R.drawable.bank_gd;
        public static final int bank_gf = R.drawable.bank_gf;
        public static final int bank_gs = R.drawable.bank_gs;
        public static final int bank_hf = R.drawable.bank_hf;
        public static final int bank_js = R.drawable.bank_js;
        public static final int bank_jt = R.drawable.bank_jt;
        public static final int bank_more = R.drawable.bank_more;
        public static final int bank_ms = R.drawable.bank_ms;
        public static final int bank_ny = R.drawable.bank_ny;
        public static final int bank_pf = R.drawable.bank_pf;
        public static final int bank_sf = R.drawable.bank_sf;
        public static final int bank_xy = R.drawable.bank_xy;
        public static final int bank_zg = R.drawable.bank_zg;
        public static final int bank_zs = R.drawable.bank_zs;
        public static final int bank_zx = R.drawable.bank_zx;
        public static final int divider_account_center0 = R.drawable.divider_account_center0;
        public static final int divider_account_center1 = R.drawable.divider_account_center1;
        /**
         * Twelve zodiac icons, declared in the traditional cycle order from rat to pig.
         */
        public static final int icon_zodiac_rat = R.drawable.icon_zodiac_rat;
        public static final int icon_zodiac_ox = R.drawable.icon_zodiac_ox;
        public static final int icon_zodiac_tiger = R.drawable.icon_zodiac_tiger;
        public static final int icon_zodiac_rabbit = R.drawable.icon_zodiac_rabbit;
        public static final int icon_zodiac_dragon = R.drawable.icon_zodiac_dragon;
        public static final int icon_zodiac_snake = R.drawable.icon_zodiac_snake;
        public static final int icon_zodiac_horse = R.drawable.icon_zodiac_horse;
        public static final int icon_zodiac_sheep = R.drawable.icon_zodiac_sheep;
        public static final int icon_zodiac_monkey = R.drawable.icon_zodiac_monkey;
        public static final int icon_zodiac_rooster = R.drawable.icon_zodiac_rooster;
        public static final int icon_zodiac_dog = R.drawable.icon_zodiac_dog;
        public static final int icon_zodiac_pig = R.drawable.icon_zodiac_pig;
        /**
         * Paired backgrounds for the selected and unselected state of a charge amount option.
         */
        public static final int shape_charge_money_selected_bg = R.drawable.shape_charge_money_selected_bg;
        public static final int shape_charge_money_unselect_bg = R.drawable.shape_charge_money_unselect_bg;
        public static final int divider_revelation_detail = R.drawable.divider_revelation_detail;
        public static final int gif_revelation_waiting = R.drawable.gif_revelation_waiting;
        public static final int icon_revelation_like = R.drawable.icon_revelation_like;
        public static final int icon_revelation_unlike = R.drawable.icon_revelation_unlike;
        public static final int shape_coupons_unused = R.drawable.shape_coupons_unused;
        public static final int shape_disabled_coupons_content_bg = R.drawable.shape_disabled_coupons_content_bg;
        public static final int shape_usable_coupons_content_bg = R.drawable.shape_usable_coupons_content_bg;
        public static final int title_back_light = R.drawable.title_back_light;
    }

    /**
     * Mixes two resource types: the first three fields read R.mipmap and the rest R.drawable, so
     * the holder name does not tell which folder a file lives in. The mipmap entries hold the same
     * values as the like-named fields in Mipmap, so either holder gives the same id.
     */
    public static final class Drawable2 {
        public static final int default_my_order_head_portrait = R.mipmap.default_my_order_head_portrait;
        public static final int head_portrait_replace = R.mipmap.head_portrait_replace;
        public static final int img_question_default = R.mipmap.img_question_default;
        public static final int head_portrait_replace2 = R.drawable.head_portrait_replace2;
        /**
         * Backgrounds for the coupon states; UsableCouponsAdapter sets coupons_usable on the
         * coupons_bg view of every row.
         */
        public static final int coupons_disabled = R.drawable.coupons_disabled;
        public static final int coupons_expired = R.drawable.coupons_expired;
        public static final int coupons_usable = R.drawable.coupons_usable;
        public static final int coupons_used = R.drawable.coupons_used;
    }

    /**
     * Mipmap ids only; each of the three also appears in Drawable2 with the same value.
     */
    public static final class Mipmap {
        public static final int img_question_default = R.mipmap.img_question_default;
        public static final int default_my_order_head_portrait = R.mipmap.default_my_order_head_portrait;
        public static final int head_portrait_replace = R.mipmap.head_portrait_replace;
    }

    /**
     * Options menu ids, for MenuInflater.inflate in onCreateOptionsMenu.
     */
    public static final class Menu {
        public static final int menu_revelation_close = R.menu.menu_revelation_close;
        public static final int menu_revelation_share = R.menu.menu_revelation_share;
    }

    /**
     * String resource ids; the field holds the id, so the text is obtained with getString or
     * Resources.getString, not by using the int directly.
     */
    public static final class StringRes {
        public static final int concern_count_text = R.string.concern_count_text;
    }

    public static final class IntegerRes {
        /**
         * Holds the resource id, not the length: read the actual maximum with
         * getResources().getInteger before applying it, for example to an input length filter.
         */
        public static final int secondary_quick_test_complete_info_user_nickname_max_length = R.integer.secondary_quick_test_complete_info_user_nickname_max_length;
    }
}
