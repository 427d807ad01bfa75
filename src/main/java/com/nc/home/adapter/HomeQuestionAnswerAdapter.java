/*
 * Fills an indicator view pager with question-and-answer cards, each showing a user's avatar, name
 * and question beside a master's avatar, name and answer. The pager base class asks for two
 * indicator drawables, a wider one for the selected page and a narrower one for the others. It
 * calls createView for each page, passing back an earlier view to reuse when it has one. Card taps
 * go to the inherited listener with the pager and the position. The nested RecyclerView holder
 * binds the same layout and fields in the same way, but reports taps with a null pager.
 */
package com.nc.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ImageLoader;
import com.core.bean.QuestionAnswerBean;
import com.nc.home.R2;

import java.util.List;

import tzy.viewpager.IndicateViewPager;

public class HomeQuestionAnswerAdapter extends IndicateViewPager.SimpleIndicatePagerAdapter<QuestionAnswerBean.DataBean>{

    public HomeQuestionAnswerAdapter(Context context, List<QuestionAnswerBean.DataBean> data) {
        super(context, data);
    }

    @Override
    public Drawable createSelectedIndicator(Context context) {
        // The bounds must be set because a drawable has no drawn size until it is bounded. The
        // mark is 11 by 3 dp, converted with the screen density and truncated; at density 3.0 that
        // is 33 by 9 pixels.
        Drawable drawable1 = ContextCompat.getDrawable(context, R2.drawable.shape_concern_indicate_selected);
        drawable1.setBounds(0, 0,
                (int) (11 * context.getResources().getDisplayMetrics().density),
                (int) (3 * context.getResources().getDisplayMetrics().density));
        return drawable1;
    }

    @Override
    public Drawable createNormalIndicator(Context context) {
        // Normal marks are 5 by 3 dp, narrower than the 11 dp selected mark, so the current page
        // stands out. At density 2.0 that gives 10 by 6 pixels.
        Drawable drawable1 = ContextCompat.getDrawable(context, R2.drawable.shape_concern_indicate);
        drawable1.setBounds(0, 0,
                (int) (5 * context.getResources().getDisplayMetrics().density),
                (int) (3 * context.getResources().getDisplayMetrics().density));
        return drawable1;
    }

    @Override
    public View createView(final ViewGroup parent, View convertView, final int position) {
        // Only a null convertView triggers inflation. A reused view must come from this same
        // layout, because the child lookups below expect its ids.
        if(convertView==null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_expert_question_answer, parent, false);
        }
        ImageView userHeader = (ImageView) convertView.findViewById(R2.id.user_header);
        TextView userNickname = (TextView) convertView.findViewById(R2.id.user_nickname);
        TextView question = (TextView) convertView.findViewById(R2.id.question);
        ImageView masterHeader = (ImageView) convertView.findViewById(R2.id.master_header);
        TextView masterNickname = (TextView) convertView.findViewById(R2.id.master_nickname);
        TextView answer = (TextView) convertView.findViewById(R2.id.answer);

        QuestionAnswerBean.DataBean dataBean = getItem(position);

        // Avatars are loaded cropped, and each uses a different mipmap as its fallback image.
        ImageLoader.loadUrlCropped(parent.getContext(), userHeader, dataBean.userHeadImage, R2.mipmap.default_my_order_head_portrait);
        userNickname.setText(dataBean.userName);
        question.setText(dataBean.userQuestion);
        ImageLoader.loadUrlCropped(parent.getContext(), masterHeader, dataBean.masterHeaderImage, R2.mipmap.head_portrait_replace);
        masterNickname.setText(dataBean.masterName);
        answer.setText(dataBean.masterApply);
        // The listener is replaced on every call so that a reused view reports the position of the
        // page it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    listener.onItemClick((ViewPager) parent,v,position);
                }
            }
        });
        return convertView;
    }

    /**
     * This holder caches the six child views once, whereas createView looks them up again on every
     * call.
     */
    class QuestionAnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView userHeader;
        TextView userNickname;
        TextView question;
        ImageView masterHeader;
        TextView masterNickname;
        TextView answer;

        public QuestionAnswerViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R2.layout.item_expert_question_answer, parent, false));
        }

        QuestionAnswerViewHolder(View itemView) {
            super(itemView);
            userHeader = (ImageView) itemView.findViewById(R2.id.user_header);
            userNickname = (TextView) itemView.findViewById(R2.id.user_nickname);
            question = (TextView) itemView.findViewById(R2.id.question);
            masterHeader = (ImageView) itemView.findViewById(R2.id.master_header);
            masterNickname = (TextView) itemView.findViewById(R2.id.master_nickname);
            answer = (TextView) itemView.findViewById(R2.id.answer);

            itemView.setOnClickListener(this);
        }

        /**
         * The position comes in as an argument and is used directly to fetch the item.
         */
        public void bind(int position){
            QuestionAnswerBean.DataBean dataBean = HomeQuestionAnswerAdapter.this.getItem(position);

            ImageLoader.loadUrlCropped(itemView.getContext(), userHeader, dataBean.userHeadImage, R2.mipmap.default_my_order_head_portrait);
            userNickname.setText(dataBean.userName);
            question.setText(dataBean.userQuestion);
            ImageLoader.loadUrlCropped(itemView.getContext(), masterHeader, dataBean.masterHeaderImage, R2.mipmap.head_portrait_replace);
            masterNickname.setText(dataBean.masterName);
            answer.setText(dataBean.masterApply);
        }

        @Override
        public void onClick(View view) {
            if(listener !=null){
                // No pager is available here, so null is passed where createView passes the parent
                // ViewPager. A listener must therefore handle a null first argument.
                listener.onItemClick(null,itemView,getAdapterPosition());
            }
        }
    }
}
