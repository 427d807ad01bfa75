/*
 * Lays out the account center screen as one RecyclerView with up to three sections: a balance row,
 * a charge row that holds a grid of amount options, and one row per pay way. `SectionData` stores
 * the items under the section keys, and each key doubles as the view type, so the section decides
 * which holder is built. `AccountCenterDivider` reads the same section data to size and draw the
 * dividers. The holders write the user's choices back into adapter fields, the selected pay-way
 * position and the typed charge amount, which callers read through the getters after `setData` has
 * filled the sections.
 */
package com.nc.homesecondary.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.CollectionUtils;
import com.common.utils.DensityUtils;
import com.common.utils.ImageLoader;
import com.common.widget.GridSpacingItemDecoration;
import com.core.bean.AccountBalanceBean;
import com.core.bean.PayWayListBean;
import com.nc.homesecondary.AppResources;

import java.util.List;

import tzy.base.BaseRecyclerAdapter;
import app.sections.SectionData;

//帐户中心
public class AccountCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These three values are both the section keys stored in `itemList` and the view types
     * returned by `getItemViewType`, so the switches in the decoration and in `onCreateViewHolder`
     * depend on them matching.
     */
    private static final int TYPE_BALANCE = 0;//帐户余额
    private static final int TYPE_CHARGE = 1;//充值选项卡
    private static final int TYPE_PAY_WAY = 2;//支付列表

    public static class AccountCenterDivider extends RecyclerView.ItemDecoration {//帐户中心分割线（item_decoration）
        final Context context;
        /**
         * Out-array that `locate` fills and the code reads as {section start, section length}; it
         * is reused for every lookup instead of being allocated per child.
         */
        final int[] bounds = new int[2];
        private final Rect tempRect = new Rect();

        /**
         * Despite the names, `headerDivider` is drawn under pay-way rows and `itemDivider` under
         * the balance and charge rows.
         */
        Drawable headerDivider;
        Drawable itemDivider;

        public AccountCenterDivider(Context context) {
            this.context = context;
            headerDivider = ContextCompat.getDrawable(context, AppResources.DrawableRes.divider_account_center0);
            itemDivider = ContextCompat.getDrawable(context, AppResources.DrawableRes.divider_account_center1);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {//绘制分割线
            // The cast means this decoration only works on a RecyclerView whose adapter is an
            // `AccountCenterAdapter`.
            AccountCenterAdapter adapter = (AccountCenterAdapter) parent.getAdapter();//获取数据适配器
            c.save();//保存当前Canvas,对之后的修改不影响之前的Canvas

            final int width = parent.getWidth();
            parent.getPaddingLeft();
            parent.getPaddingRight();
            final int count = parent.getChildCount();//获取子视图数量
            // Each visible child is matched to a section by a linear scan. Example: with balance,
            // charge and three pay ways, the sections span [0,1], [1,1] and [2,3], so a child at
            // position 3 matches the pay-way section because 2 <= 3 < 5.
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);// 获取子视图
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();//获取子视图的RecyclerView.LayoutParams
                int position = params.getViewAdapterPosition();//获取子视图在适配器中的位置
                for (int j = 0; j < adapter.getSectionCount(); j++) {//判断position所对应的section顺便锁定section的开始位置和长度
                    int key = adapter.itemList.getSectionKeyAt(j);
                    adapter.itemList.locate(key, bounds);
                    int sectionPosition = bounds[0];
                    int sectionLength = bounds[1];
                    if (position >= sectionPosition && position < sectionPosition + sectionLength) {//找到属于的section
                        // Zero and the full RecyclerView width are passed as the horizontal
                        // extent, so dividers span the parent's padding area.
                        drawSectionDivider(c, parent, child, position, key, sectionPosition, sectionLength, 0, width, params.leftMargin, params.rightMargin);
                        break;
                    }
                }
            }
            c.restore();//完成后恢复画布上一次保存的状态
        }

        public void drawSectionDivider(Canvas c, RecyclerView parent, View child, int position, int key, int sectionPosition, int sectionLength, int paddingLeft, int paddingRight, int leftMargin, int rightMargin) {//绘制分割线
            Drawable divider = null;
            int dividerLeft = 0;
            int dividerRight = 0;
            // Balance and charge rows get a full-width divider. Pay-way rows get a divider inset
            // 15dp on each side, but only when the section has more than one row. A lone pay-way
            // row draws nothing, while `setSectionOffsets` still reserves its height.
            switch (key) {
                case TYPE_BALANCE:
                case TYPE_CHARGE:
                    divider = itemDivider;
                    dividerLeft = 0;
                    dividerRight = 0;
                    break;
                case TYPE_PAY_WAY://支付列表
                    if (sectionLength > 1) {
                        dividerLeft = DensityUtils.dpToPx(parent.getContext(), 15.0F);// 左缩进
                        dividerRight = DensityUtils.dpToPx(parent.getContext(), 15.0F);// 右缩进
                        divider = headerDivider;
                    }
                    break;
            }
            if (divider != null) {
                parent.getDecoratedBoundsWithMargins(child, this.tempRect);// 获取子视图的bounds
                // The divider sits at the bottom of the decorated bounds, which include the bottom
                // offset set in `getItemOffsets`. Adding translationY makes it follow a row that
                // is being animated.
                int bottom = tempRect.bottom + Math.round(child.getTranslationY());
                int top = bottom - divider.getIntrinsicHeight();
                // Example: with a width of 1080 and 15dp converting to 45px, the pay-way divider
                // spans 45 to 1035. For balance and charge rows it spans 0 to 1080.
                divider.setBounds(paddingLeft + dividerLeft, top, paddingRight - dividerRight, bottom);//设置分割线bounds
                divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {//设置分割线偏移
            AccountCenterAdapter adapter = (AccountCenterAdapter) parent.getAdapter();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewAdapterPosition();//获取view的adapter布局下标
            for (int i = 0; i < adapter.getSectionCount(); i++) {//判断position所对应的section顺便锁定section的开始位置和长度
                int key = adapter.itemList.getSectionKeyAt(i);
                adapter.itemList.locate(key, bounds);
                int sectionPosition = bounds[0];
                int sectionLength = bounds[1];
                if (position >= sectionPosition && position < sectionPosition + sectionLength) {//找到属于的section
                    setSectionOffsets(outRect, position, key, sectionPosition, sectionLength);
                    break;
                }
            }
        }

        /**
         * The bottom offset equals the divider's intrinsic height, so the divider drawn in
         * `drawSectionDivider` fits exactly in the reserved space. A key not matched here leaves
         * `outRect` untouched.
         */
        public void setSectionOffsets(Rect outRect, int position, int key, int sectionPosition, int sectionLength) {//设置分割线的偏移以及高度
            switch (key) {
                case TYPE_BALANCE:
                case TYPE_CHARGE:
                    outRect.set(0, 0, 0, itemDivider.getIntrinsicHeight());//偏移（left,top,right,bottom）
                    break;
                case TYPE_PAY_WAY:

                    outRect.set(0, 0, 0, headerDivider.getIntrinsicHeight());
                    break;
            }
        }
    }

    class BalanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView balanceText;
        ImageView refreshButton;

        public BalanceViewHolder(View itemView) {
            super(itemView);
            balanceText = (TextView) itemView.findViewById(AppResources.Id.balance);
            refreshButton = (ImageView) itemView.findViewById(AppResources.Id.account_refresh);
            refreshButton.setOnClickListener(this);
        }

        public BalanceViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.include_account_balance, parent, false));//托管“我的账户”布局
        }

        void bindData() {
            // The balance section holds a single `AccountBalanceBean`, whose `data` field is shown
            // as the balance text.
            AccountBalanceBean itemData = (AccountBalanceBean) itemList.getItem(getAdapterPosition());
            balanceText.setText(itemData.data);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The refresh click is dropped when no listener was given to the constructor.
            if (id == AppResources.Id.account_refresh && callback != null) {//刷新余额
                callback.onRefresh();
            }
        }
    }

    class ChargeViewHolder extends RecyclerView.ViewHolder implements BaseRecyclerAdapter.OnItemClickListener {
        EditText amountEdit;
        RecyclerView optionList;

        public ChargeViewHolder(View itemView) {
            super(itemView);
            amountEdit = (EditText) itemView.findViewById(AppResources.Id.charge_edit);
            optionList = (RecyclerView) itemView.findViewById(AppResources.Id.charge_option);
            // Amount options are laid out as a vertical three-column grid with 11dp spacing.
            optionList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3, GridLayoutManager.VERTICAL, false));
            optionList.addItemDecoration(//添加边距
                    new GridSpacingItemDecoration(3,
                            DensityUtils.dpToPx(itemView.getContext(), 11.0F), true));
            final ChargeMoneyOptionAdapter optionAdapter = new ChargeMoneyOptionAdapter();
            optionAdapter.setOnItemClickListener(this);//注册子项item单击监听
            optionList.setAdapter(optionAdapter);

        }

        public ChargeViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.include_account_charge, parent, false));//托管“充值标准”布局
        }

        void bindData() {
            // The charge section stores the whole option list as one item, so this row's item is
            // the `List` itself rather than a single option.
            List<ChargeMoneyOptionAdapter.OptionItem> itemsData = (List<ChargeMoneyOptionAdapter.OptionItem>) itemList.getItem(getAdapterPosition());
            final ChargeMoneyOptionAdapter adapter = (ChargeMoneyOptionAdapter) optionList.getAdapter();
            adapter.setData(itemsData);

            // Seeds `chargeInputText` with the current field text, so `getChargeInputText` has a
            // value before the user types anything.
            chargeInputText=amountEdit.getText().toString();

            amountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit passes the typed amount to the option adapter's `selectMoney`,
                    // keeping the grid selection in step with the text field.
                    adapter.selectMoney(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    chargeInputText=s.toString();
                }
            });

        }

        @Override
        public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {//子项目item单击监听
            ChargeMoneyOptionAdapter.OptionItem testGoodData = (ChargeMoneyOptionAdapter.OptionItem) adapter.getItem(position);
            // Setting the text here also fires the watcher added in `bindData`. That pushes the
            // chosen value back through `selectMoney` and updates `chargeInputText`. A deselected
            // option resets the field to "0".
            if (testGoodData.selected){
                amountEdit.setText(testGoodData.value);
            }else {
                amountEdit.setText("0");
            }
        }
    }

    class PayWayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView name;
        CheckBox selectBox;

        public PayWayViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(AppResources.Id.item_pay_type_ic);
            name = (TextView) itemView.findViewById(AppResources.Id.item_pay_type_name);
            selectBox = (CheckBox) itemView.findViewById(AppResources.Id.item_pay_type_select);
             itemView.setOnClickListener(this);
        }

        public PayWayViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.item_pay_type, parent, false));
        }

        void bindData() {
            PayWayListBean.DataBean itemData = (PayWayListBean.DataBean) itemList.getItem(getAdapterPosition());
            ImageLoader.loadUrlWithPlaceholder(
                    this.itemView.getContext(),
                    itemData.image,
                    0,
                    this.icon);
            name.setText(itemData.channel);
            // Single choice: only the row whose adapter position equals `selectedPayWayPosition`
            // is checked.
            selectBox.setChecked(selectedPayWayPosition == getAdapterPosition());
        }

        @Override
        public void onClick(View v) {//选择支付方式单选选择效果
            // Clicking the already selected row does nothing, so a choice cannot be cleared.
            // Example: with row 2 selected, clicking row 4 stores 4, rebinds row 2 so it unchecks,
            // and checks row 4's box directly without a rebind.
            int pos = getAdapterPosition();
            if (pos != selectedPayWayPosition) {
                int rawPosition = selectedPayWayPosition;
                selectedPayWayPosition = pos;
                // A previous value of -1 means nothing was selected, so there is no old row to
                // refresh.
                if (rawPosition >= 0) {
                    notifyItemChanged(rawPosition);
                }
                selectBox.setChecked(true);
            }
        }
    }

    /**
     * Package-visible so the inner holders and the divider decoration read the same section data.
     */
    final SectionData itemList = new SectionData();//构造section数据
    /**
     * Holds an adapter position across all sections, not an index into the pay-way list. -1 means
     * no pay way is selected.
     */
    private int selectedPayWayPosition = -1;//选中支付方式下标
    final OnRefreshListener callback;//刷新余额监听
    /**
     * Stays null until a charge row has been bound.
     */
    private String chargeInputText;//充值金额

    public AccountCenterAdapter(OnRefreshListener callback) {
        this.callback = callback;
    }

    // 设置数据
    public void setData(AccountBalanceBean balance, List<ChargeMoneyOptionAdapter.OptionItem> amounts, List<PayWayListBean.DataBean> payWays) {
        // Rebuilds every section from scratch. `pos` counts the single-row sections placed before
        // the pay ways.
        itemList.clear();
        int pos = 0;
        if (balance != null) {
            itemList.addItem(TYPE_BALANCE, balance);//添加section数据
            pos++;
        }
        // Sections are added only when non-empty, always in the order balance, charge, pay way.
        // The amounts list is stored as one row, while `addItems` adds one row per pay way.
        if (CollectionUtils.size(amounts) > 0) {
            itemList.addItem(TYPE_CHARGE, amounts);
            pos++;
        }
        if (CollectionUtils.size(payWays) > 0) {
            itemList.addItems(TYPE_PAY_WAY, payWays);
            // Preselects the first pay way. Example: with balance, amounts and three pay ways,
            // `pos` is 2, which is the adapter position of the first pay-way row.
            selectedPayWayPosition = pos;
        } else {
            selectedPayWayPosition = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {//返回section的key作为视图类型
        // Returning the section key lets `onCreateViewHolder` choose the holder class from the
        // section alone.
        return itemList.getSectionKey(position);
    }

    public int getSectionCount() {//返回分组数量
        return itemList.getSectionCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//根据不同的类型创建ViewHolder
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_BALANCE:
                holder = new BalanceViewHolder(parent);//托管“我的账户”布局
                break;
            case TYPE_CHARGE:
                holder = new ChargeViewHolder(parent);//托管“充值标准”布局
                break;
            case TYPE_PAY_WAY:
                holder = new PayWayViewHolder(parent);//托管“支付方式”布局
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {//设置托管的各个布局数据
        if (holder instanceof BalanceViewHolder) {
            ((BalanceViewHolder) holder).bindData();//我的账户
        } else if (holder instanceof ChargeViewHolder) {
            ((ChargeViewHolder) holder).bindData();//充值标准
        } else if (holder instanceof PayWayViewHolder) {
            ((PayWayViewHolder) holder).bindData();//支付方式
        }
    }

    @Override
    public int getItemCount() {
        return itemList.getItemCount();
    }

    //余额刷新回调
    public interface OnRefreshListener {
        void onRefresh();
    }

    public String getChargeInputText(){
        return chargeInputText;
    }

    public  int getSelectedPosition(){
        return  selectedPayWayPosition;
    }

    public PayWayListBean.DataBean getSelectedPayWay(){
        // Because the selection is stored as an adapter position, it indexes `itemList` directly.
        return (PayWayListBean.DataBean)itemList.getItem(getSelectedPosition());
    }

}
