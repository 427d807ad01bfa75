/*
 * Renders a chat conversation in a RecyclerView and picks each row's layout from the message's
 * sendType: 0 gives a text bubble, 1 an image bubble and 2 a system notice. Callers load messages
 * through bindOrder, which also chooses placeholder avatars from the order's master and user IDs.
 * The text and image holders share BaseMessageHolder, which sets the bubble side, background and
 * send-status icons by whether the message belongs to currentUserId. Tapping the error icon hands
 * the message to the OnResendListener, while taps on a text or image body go to the base adapter's
 * item click listener.
 */
package prinonia.chat.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.app.UserInfoRegister;
import com.common.utils.ImageLoader;
import com.common.widget.direction.DirectionRelativeLayout;
import com.core.bean.OrderInfoBean;

import prinonia.nc.chat.ChatResource;
import prinonia.nc.chat.data.ChattingContent;

import java.util.List;

import tzy.base.BaseRecyclerAdapter;

/**
 * 聊天RecyclerAdapter
 */
public class ChattingItemAdapter extends BaseRecyclerAdapter<ChattingContent, RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Receives the message whose error icon was tapped; while it is null, taps on the error icon
     * do nothing.
     */
    OnResendListener resendListener;

    public void setResendListener(OnResendListener resendListener) {
        this.resendListener = resendListener;
    }

    final String currentUserId;
    /**
     * Set by bindOrder when currentUserId matches the order's master ID; SystemMessageHolder reads
     * it to swap in the completion notice.
     */
    private boolean isMaster;

    public ChattingItemAdapter(Context context, String currentUserId) {
        super();
        this.context = context;
        // Read once here so resizeThumbnail can convert picture pixels to dp and back again.
        density = context.getResources().getDisplayMetrics().density;
        this.currentUserId = currentUserId;
    }

    /**
     * Assigns the list directly, without the avatar setup that bindOrder does and without a change
     * notification.
     */
    public void setChatList(List<ChattingContent> chatList) {
        this.items = chatList;
    }

    @Override
    public void setData(List<ChattingContent> list) {
        // Blocked so that loading goes through bindOrder, which calls the parent's setData and
        // also picks the avatar placeholders.
        throw new UnsupportedOperationException();
    }

    public void bindOrder(List<ChattingContent> list, OrderInfoBean.DataBean orderBean) {
        super.setData(list);
        // The two head IDs serve as placeholders while avatars load; 0 is used when there is no
        // order, or when the current user is neither its master nor its user.
        if (orderBean == null) {
            myHeadResId = 0;
            otherHeadResId = 0;
        } else if (currentUserId.equals(orderBean.masterid)) {
            isMaster = true;
            myHeadResId = ChatResource.mipmap.head_portrait_replace;
            otherHeadResId = ChatResource.mipmap.default_my_order_head_portrait;
        } else if (currentUserId.equals(orderBean.userid)) {
            // For the order's user, the own-avatar placeholder is looked up from the zodiac stored
            // through UserInfoRegister.
            myHeadResId = UserInfoRegister.ZODIAC_HEAD_IMAGES.get(new UserInfoRegister(context).getZodiac());
            otherHeadResId = ChatResource.mipmap.head_portrait_replace;
        } else {
            myHeadResId = 0;
            otherHeadResId = 0;
        }
    }

    //------------------------------------ViewType------------------------------------//
    private static final int MAX_THUMB_WIDTH = 100;
    private static final int MAX_THUMB_HEIGHT = 100;

    final float density;

    @Override
    public int getItemViewType(final int position) {
        // The sendType doubles as the view type, so it must be 0, 1 or 2 to match the cases in
        // onCreateViewHolder.
        return getItem(position).sendType;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder v = null;
        // Any other view type leaves v null, and null is returned as is.
        switch (viewType) {
            case 0:
                v = new TextMessageHolder(parent);
                break;
            case 1:
                v = new ImageMessageHolder(parent);
                break;
            case 2:
                v = new SystemMessageHolder(parent);
                break;
        }
        return v;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChattingContent data = getItem(position);

        // Dispatches by holder class because SystemMessageHolder does not extend BaseMessageHolder
        // and has its own bind.
        if (holder instanceof TextMessageHolder) {
            ((TextMessageHolder) holder).bind(data);
        } else if (holder instanceof ImageMessageHolder) {
            ((ImageMessageHolder) holder).bind(data);
        } else if (holder instanceof SystemMessageHolder) {
            ((SystemMessageHolder) holder).bind(data);
        }
    }

    //------------------------------------Base ViewHolder------------------------------------//
    class BaseMessageHolder extends RecyclerView.ViewHolder {
        DirectionRelativeLayout directionLayout;
        ImageView avatar;
        TextView nameText;
        View messageGroup;
        View sendingView, errorView;

        public BaseMessageHolder(View itemView) {
            super(itemView);
            directionLayout = (DirectionRelativeLayout) itemView.findViewById(ChatResource.id.direction);
            avatar = (ImageView) itemView.findViewById(ChatResource.id.head);
            nameText = (TextView) itemView.findViewById(ChatResource.id.name);
            messageGroup = itemView.findViewById(ChatResource.id.message_group);
            sendingView = itemView.findViewById(ChatResource.id.status_sending);
            errorView = itemView.findViewById(ChatResource.id.status_error);
            // Looks up the message at click time through getAdapterPosition, so the resend gets
            // the row's current item even after the list has shifted.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resendListener != null) {
                        resendListener.onResend(getItem(getAdapterPosition()));
                    }
                }
            });
        }

        public void bind(ChattingContent data) {
            // A message counts as the current user's when its content field equals currentUserId;
            // TextMessageHolder repeats the same test for its text color.
            boolean isMe = currentUserId.equals(data.content);
            if (isMe) {
                directionLayout.setLayoutDirection(true);
                messageGroup.setBackgroundResource(ChatResource.drawable.shape_chat_me_message_bg);
                nameText.setVisibility(View.GONE);

                // For own messages, unread carries the send state: 1 shows the sending indicator,
                // -1 shows the tappable error icon, and any other value hides both. Both views are
                // set every time because holders are recycled.
                switch (data.unread) {
                    case 1:
                        errorView.setVisibility(View.GONE);
                        sendingView.setVisibility(View.VISIBLE);
                        break;
                    case -1:
                        errorView.setVisibility(View.VISIBLE);
                        sendingView.setVisibility(View.GONE);
                        break;
                    default:
                        errorView.setVisibility(View.GONE);
                        sendingView.setVisibility(View.GONE);
                        break;
                }

                ImageLoader.loadUrlCropped(itemView.getContext(), avatar,
                        data.contentBean.headImage, myHeadResId);

            } else {
                directionLayout.setLayoutDirection(false);
                messageGroup.setBackgroundResource(ChatResource.drawable.shape_chat_other_message_bg);
                nameText.setVisibility(View.VISIBLE);
                // The status views are hidden explicitly so that a holder recycled from an own
                // message does not keep its indicators.
                errorView.setVisibility(View.GONE);
                sendingView.setVisibility(View.GONE);
                // Messages whose content is "0" and that carry this nickname get the service-agent
                // drawable as placeholder instead of otherHeadResId.
                if ("0".equals(data.content) && "客服小姐姐".equals(data.contentBean.nickName)) {
                    ImageLoader.loadUrlCropped(itemView.getContext(), avatar,
                            data.contentBean.headImage,
                            ChatResource.drawable.chatting_service_head_protrait);
                } else {
                    ImageLoader.loadUrlCropped(itemView.getContext(), avatar,
                            data.contentBean.headImage, otherHeadResId);
                }
            }
            // Set in both branches, though it stays hidden for own messages.
            nameText.setText(data.contentBean.nickName);
        }

    }

    /**
     * Placeholder resource IDs chosen in bindOrder and passed to every avatar load in
     * BaseMessageHolder.bind.
     */
    private int myHeadResId;
    private int otherHeadResId;

    //------------------------------------OnResendListener------------------------------------//
    public interface OnResendListener {
        void onResend(ChattingContent data);
    }

    //------------------------------------TextMessageHolder------------------------------------//
    class TextMessageHolder extends BaseMessageHolder {
        TextView textView;

        TextMessageHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(ChatResource.layout.item_chatting_text, parent, false));
        }

        public TextMessageHolder(final View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(ChatResource.id.text_message);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, ChattingItemAdapter.this, getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void bind(ChattingContent data) {
            super.bind(data);
            textView.setText(data.contentBean.message);

            boolean isMe = currentUserId.equals(data.content);
            // White text on own bubbles and dark gray (0xFF333333) on everyone else's.
            textView.setTextColor(isMe ? 0xFFFFFFFF : 0xFF333333);
        }
    }

    //------------------------------------ImageMessageHolder------------------------------------//
    class ImageMessageHolder extends BaseMessageHolder {
        ImageView imageView;

        ImageMessageHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(ChatResource.layout.item_chatting_image, parent, false));
        }

        public ImageMessageHolder(final View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(ChatResource.id.image_message);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, ChattingItemAdapter.this, getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void bind(ChattingContent data) {
            super.bind(data);

            // Sizing happens before the load, so the view has its final box before the image
            // arrives.
            resizeThumbnail(imageView, data.contentBean.picW, data.contentBean.picH);

            // For image messages, contentBean.message holds the image URL, and 0 is passed as the
            // placeholder.
            ImageLoader.loadUrlWithPlaceholder(
                    itemView.getContext(),
                    data.contentBean.message,
                    0,
                    imageView
            );
        }
    }

    //------------------------------------SystemMessageHolder------------------------------------//
    class SystemMessageHolder extends RecyclerView.ViewHolder {
        TextView messageText;

        SystemMessageHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(ChatResource.layout.item_chatting_system, parent, false));
        }

        public SystemMessageHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(ChatResource.id.system_msg);
        }

        public void bind(ChattingContent data) {
            // Only the order's master sees the fixed completion notice for state 2; everyone else
            // sees the message text as sent.
            if (isMaster && data.state == 2) {
                messageText.setText("用户已确认，订单完成！服务费用将于1小时内存入您的平台账号中");
            } else {
                messageText.setText(data.contentBean.message);
            }
        }
    }

    //------------------------------------Resize------------------------------------//
    void resizeThumbnail(ImageView imageView, int thumbW, int thumbH) {
        // Fits the picture into a 100x100 dp box by its limiting side, enlarging small pictures as
        // well as shrinking large ones. Example at density 2 with a 400x200 px picture: 200x100
        // dp, scale = min(0.5, 1) = 0.5, result 200x100 px (100x50 dp). A 100x50 px picture gives
        // 50x25 dp and scale 2, and ends at the same 200x100 px.
        float width = thumbW / density;
        float height = thumbH / density;

        // If one dimension is 0, its ratio is infinite, so the other side decides the scale.
        float scale = Math.min(MAX_THUMB_WIDTH / width, MAX_THUMB_HEIGHT / height);

        ViewGroup.LayoutParams l = imageView.getLayoutParams();
        // Views with no layout params get new ones attached, so the width and height below have
        // somewhere to be written.
        if (l == null) {
            l = new ViewPager.LayoutParams();
            imageView.setLayoutParams(l);
        }

        l.width = (int) (width * scale * density);
        l.height = (int) (height * scale * density);
    }
}
