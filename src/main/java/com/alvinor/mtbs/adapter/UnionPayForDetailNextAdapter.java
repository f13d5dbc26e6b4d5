/*
 * Lists member cards with a checkbox each, showing the card number, the balance and the usable
 * balance. The checkbox writes its state straight into the card's checked flag, so the item list
 * itself holds the selection. setData stores the row's checkbox in the isChooced field and
 * addListener reads that field, so they must run in that order.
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

import java.util.List;

/**
 * 待汇款指定订单四级界面：会员卡服务适配器
 *
 */

public class UnionPayForDetailNextAdapter extends BaseListAdapter<MemberCardBind> {
    /**
     * Checkbox of the row bound most recently, shared between setData and addListener.
     */
    private CheckBox isChooced;

    public UnionPayForDetailNextAdapter(Context context, List<MemberCardBind> list) {
        super(context, list);
    }

    private View createViewByType() {
        View view;
        // 分别根据不同类型来加载布局
        view = mInflater.inflate(R.layout.union_pay_for_details_next_item, null);
        return view;
    }

    /**
     * view starts null, so every call inflates union_pay_for_details_next_item anew and
     * convertView is not read.
     */
    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final MemberCardBind item = list.get(position);// 根据位置拿到实例对象
        if (view == null) {
            // 创建当前视图
            view = createViewByType();
        }

        // 给控件填充数据
        setData(item, view, position);

        return view;
    }

    /**
     * balance_tv receives getAmt() directly, while the usable balance goes through df.
     */
    private void setData(final MemberCardBind item, final View convertView, final int position) {
        TextView membership_card_tv = ViewHolder.get(convertView, R.id.membership_card_tv);
        TextView balance_tv = ViewHolder.get(convertView, R.id.balance_tv);
        TextView union_balance_tv = ViewHolder.get(convertView, R.id.union_balance_tv);
        isChooced = ViewHolder.get(convertView, R.id.checkBox);

        membership_card_tv.setText(item.getCardNo());
        balance_tv.setText(item.getAmt());
        union_balance_tv.setText(String.valueOf(df.format(item.getUsableAmt())));

        isChooced.setTag(position);
        // The listener is attached before the checked state is set from the item. Setting the
        // state therefore fires the listener, which writes the same value back, so the item and
        // the checkbox agree after binding.
        addListener(item, position);

        if (item.isChecked()) {
            isChooced.setChecked(true);
        } else {
            isChooced.setChecked(false);
        }

    }

    /**
     * Copies every change of the checkbox into item.setChecked, whether true or false.
     */
    private void addListener(final MemberCardBind item, final int position) {
        isChooced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            }
        });
    }
}
