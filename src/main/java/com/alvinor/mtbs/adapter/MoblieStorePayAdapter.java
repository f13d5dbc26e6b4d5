/*
 * Lists the payment sources for one payment, an account entry and bank or membership cards, one
 * MemberCardBind per row, and keeps at most one of them checked. setData fills labels and amounts.
 * It treats position 0 as the account entry and later positions as cards, then copies the item's
 * checked flag onto the row's CheckBox before addListener attaches a handler. The handler rewrites
 * the checked flags across the whole list and calls notifyDataSetChanged, so the CheckBoxes are
 * redrawn from the beans rather than kept from their own tap state.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MemberCardBind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 银行 银行卡列表，适配器
 */
public class MoblieStorePayAdapter extends BaseListAdapter<MemberCardBind> {

    /**
     * Holds the CheckBox of the row bound most recently. setData assigns it and addListener reads
     * it straight after, so the two must run in that order within one bind.
     */
    private CheckBox isChooced;
    private Map<Integer, Integer> selected = new HashMap<>();


    public MoblieStorePayAdapter(Context context, List<MemberCardBind> list) {
        super(context, list);
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.union_pay_for_details_next_item, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final MemberCardBind item = list.get(position);
        if (null == view) {
            view = createViewByType();
        }

        setData(item, view, position);
        return view;
    }

    /**
     * 设置数据
     */
    private void setData(final MemberCardBind item, View convertView, final int position) {

        TextView membership_card_tv = (TextView) ViewHolder.get(convertView, R.id.membership_card_tv);
        TextView membership_card = (TextView) ViewHolder.get(convertView, R.id.membership_card);
        TextView balance = (TextView) ViewHolder.get(convertView, R.id.balance);
        TextView balance_tv = (TextView) ViewHolder.get(convertView, R.id.balance_tv);
        TextView union_balance = (TextView) ViewHolder.get(convertView, R.id.union_balance);
        TextView union_balance_tv = (TextView) ViewHolder.get(convertView, R.id.union_balance_tv);
        isChooced = (CheckBox) ViewHolder.get(convertView, R.id.checkBox);

        // getAmt is shown as it comes, while the usable amount goes through df for decimal
        // formatting.
        balance_tv.setText(item.getAmt());
        union_balance_tv.setText(String.valueOf(df.format(item.getUsableAmt())));
        // Row 0 gets account labels and no card number. Every other row shows its card number
        // under membership-card labels.
        if (position == 0) {
            membership_card.setText(mContext.getString(R.string.majin_account));
            balance.setText(mContext.getString(R.string.majin_balance));
            union_balance.setText(mContext.getString(R.string.available_jinbi));
        } else {
            membership_card.setText(mContext.getString(R.string.membership_card));
            membership_card_tv.setText(item.getCardNo());
            balance.setText(mContext.getString(R.string.card_account));
            union_balance.setText(mContext.getString(R.string.remaining_sum_inside_union));
        }

        // This is set before the listener is attached, so restoring the saved state cannot fire
        // onCheckedChanged and flip the item's flag.
        isChooced.setChecked(item.isChecked());
        //点击，判断选中状态
        addListener(item, position);

    }


    /**
     * 对银行卡和金币支付同时点击的限制
     */
    private void addListener(final MemberCardBind item, final int position) {
        isChooced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clears every other item and toggles the tapped one, so taps act as a single
                // selection that can also be undone. Example with three items and position 1
                // tapped while unchecked: items 0 and 2 become false and item 1 becomes true.
                // Tapping it again leaves all three false.
                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        list.get(i).setChecked(false);
                    } else {
                        if (list.get(i).isChecked()) {
                            list.get(i).setChecked(false);
                        } else {
                            list.get(i).setChecked(true);
                        }
                    }
                }
                // Rebinding redraws every CheckBox from the flags just written, which is how the
                // other rows lose their tick.
                notifyDataSetChanged();
            }
        });
    }
}
