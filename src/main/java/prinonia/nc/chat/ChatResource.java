/*
 * Gathers the resource ids used by the chat module into nested classes named after Android
 * resource types. Chat code can then write ChatResource.layout, id, drawable, mipmap or style
 * instead of R. Each field copies the R field with the same name and type, so the values match R
 * at runtime. Renaming or removing a resource breaks compilation of the matching line here. A new
 * resource needs its own field here before it can be reached this way.
 */
package prinonia.nc.chat;

/**
 * 聊天模块用到的资源 id
 */
public class ChatResource {

    /**
     * Layouts for the chat activity, the confirm-end-order dialog and the chatting and image
     * fragments. It also holds the included evaluation and reply sections and the list items for
     * text, image and system messages, the private chat list and image selection.
     */
    public static final class layout {
        public static final int activity_chat = R.layout.activity_chat;
        public static final int dlg_confirm_end_order = R.layout.dlg_confirm_end_order;
        public static final int frag_chat_temp = R.layout.frag_chat_temp;
        public static final int frag_fortuneteller_chatting = R.layout.frag_fortuneteller_chatting;
        public static final int frag_image_group = R.layout.frag_image_group;
        public static final int frag_image_parent = R.layout.frag_image_parent;
        public static final int frag_images = R.layout.frag_images;
        public static final int frag_user_chatting = R.layout.frag_user_chatting;
        public static final int include_chatting_fortuneteller_evaluation = R.layout.include_chatting_fortuneteller_evaluation;
        public static final int include_chatting_fortuneteller_reply = R.layout.include_chatting_fortuneteller_reply;
        public static final int include_chatting_user_evaluate = R.layout.include_chatting_user_evaluate;
        public static final int include_chatting_user_evaluation = R.layout.include_chatting_user_evaluation;
        public static final int item_chatting_image = R.layout.item_chatting_image;
        public static final int item_chatting_system = R.layout.item_chatting_system;
        public static final int item_chatting_text = R.layout.item_chatting_text;
        public static final int item_private_chat_list = R.layout.item_private_chat_list;
        public static final int item_select_image = R.layout.item_select_image;
        public static final int item_select_image_groups = R.layout.item_select_image_groups;
    }

    /**
     * View ids. findViewById resolves an id within the view it is called on, so one constant
     * serves any layout that declares that id.
     */
    public static final class id {
        public static final int bottom_bar = R.id.bottom_bar;
        public static final int close_dialog = R.id.close_dialog;
        public static final int confirm = R.id.confirm;
        public static final int confirm_group = R.id.confirm_group;
        public static final int container = R.id.container;
        public static final int content = R.id.content;
        public static final int copy = R.id.copy;
        public static final int direction = R.id.direction;
        public static final int dlg_button_cancel = R.id.dlg_button_cancel;
        public static final int dlg_button_confirm = R.id.dlg_button_confirm;
        public static final int dlg_close = R.id.dlg_close;
        public static final int evaluate = R.id.evaluate;
        public static final int evaluate_group = R.id.evaluate_group;
        public static final int evaluate_send = R.id.evaluate_send;
        public static final int evaluation = R.id.evaluation;
        public static final int evaluation_fortuneteller_reply = R.id.evaluation_fortuneteller_reply;
        public static final int evaluation_group = R.id.evaluation_group;
        public static final int evaluation_user_evaluate = R.id.evaluation_user_evaluate;
        public static final int fortuneteller_reply = R.id.fortuneteller_reply;
        public static final int gridview = R.id.gridview;
        public static final int head = R.id.head;
        public static final int header_portrait = R.id.header_portrait;
        public static final int image_message = R.id.image_message;
        public static final int imageview_item_image = R.id.imageview_item_image;
        public static final int imageview_item_image_select = R.id.imageview_item_image_select;
        public static final int listview = R.id.listview;
        public static final int message = R.id.message;
        public static final int message_group = R.id.message_group;
        public static final int name = R.id.name;
        public static final int num = R.id.num;
        public static final int reply = R.id.reply;
        public static final int reply_group = R.id.reply_group;
        public static final int reply_send = R.id.reply_send;
        public static final int status_error = R.id.status_error;
        public static final int status_sending = R.id.status_sending;
        public static final int system_msg = R.id.system_msg;
        public static final int text_count = R.id.text_count;
        public static final int text_message = R.id.text_message;
        public static final int textview_image_browse = R.id.textview_image_browse;
        public static final int textview_image_select = R.id.textview_image_select;
        public static final int textview_item_image_select = R.id.textview_item_image_select;
        public static final int time = R.id.time;
        public static final int toggle_item_image = R.id.toggle_item_image;
        public static final int toggle_item_image_select = R.id.toggle_item_image_select;
        public static final int txt = R.id.txt;
        public static final int user_evaluate = R.id.user_evaluate;
        public static final int user_evaluation = R.id.user_evaluation;
    }

    /**
     * Drawables for the service head portrait and for the background shapes of one's own message
     * bubbles and the other side's.
     */
    public static final class drawable {
        public static final int chatting_service_head_protrait = R.drawable.chatting_service_head_protrait;
        public static final int shape_chat_me_message_bg = R.drawable.shape_chat_me_message_bg;
        public static final int shape_chat_other_message_bg = R.drawable.shape_chat_other_message_bg;
    }

    /**
     * Mipmap images for head portraits: a default one and a replacement one.
     */
    public static final class mipmap {
        public static final int default_my_order_head_portrait = R.mipmap.default_my_order_head_portrait;
        public static final int head_portrait_replace = R.mipmap.head_portrait_replace;
    }

    /**
     * The one style constant, copied from R like all the others.
     */
    public static final class style {
        public static final int BottomSheetDialogEdit = R.style.BottomSheetDialogEdit;
    }
}
