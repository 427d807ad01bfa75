package com.nc.homesecondary;

/**
 * com.nc.homesecondary 用到的资源 id
 */
public class AppResources {

    public static final class Layout {
        public static final int activity_wxpay_entry = R.layout.activity_wxpay_entry;
        public static final int frag_comment = R.layout.frag_comment;
        public static final int item_coupons = R.layout.item_coupons;
        public static final int item_my_order = R.layout.item_my_order;
        public static final int item_my_order_finished = R.layout.item_my_order_finished;
        public static final int item_pay_type = R.layout.item_pay_type;
    }

    public static final class Id {
        public static final int chat = R.id.chat;
        public static final int chat2 = R.id.chat2;
        public static final int commit = R.id.commit;
        public static final int condition = R.id.condition;
        public static final int container = R.id.container;
        public static final int content_bg = R.id.content_bg;
        public static final int coupons = R.id.coupons;
        public static final int coupons_bg = R.id.coupons_bg;
        public static final int coupons_name = R.id.coupons_name;
        public static final int coupons_status = R.id.coupons_status;
        public static final int coupons_time = R.id.coupons_time;
        public static final int deal_speed = R.id.deal_speed;
        public static final int edit_comment = R.id.edit_comment;
        public static final int friendly_degree = R.id.friendly_degree;
        public static final int head_portrait = R.id.head_portrait;
        public static final int item_pay_type_ic = R.id.item_pay_type_ic;
        public static final int item_pay_type_name = R.id.item_pay_type_name;
        public static final int item_pay_type_select = R.id.item_pay_type_select;
        public static final int name = R.id.name;
        public static final int price = R.id.price;
        public static final int professional_degree = R.id.professional_degree;
        public static final int project = R.id.project;
        public static final int status = R.id.status;
        public static final int time = R.id.time;
    }

    public static final class DrawableRes {
        public static final int shape_coupons_unused = R.drawable.shape_coupons_unused;
        public static final int shape_disabled_coupons_content_bg = R.drawable.shape_disabled_coupons_content_bg;
        public static final int shape_usable_coupons_content_bg = R.drawable.shape_usable_coupons_content_bg;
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
}
