/*
 * Lists bills awaiting remittance. Each row shows the bill number, the enterprise name, the bill
 * date and the amount. bindView inflates a new union_pay_for_item row on each call, and setData
 * copies one OutAllianceSellBill into it.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.OutAllianceSellBill;

import java.util.List;

/**
 * 待汇款详情二级界面
 *
 */

public class UnionPayForAdapter extends BaseListAdapter<OutAllianceSellBill> {

    public UnionPayForAdapter(Context context, List<OutAllianceSellBill> list) {
        super(context, list);
    }

    private View createViewByType() {
        View view;
        // 分别根据不同类型来加载布局
        view = mInflater.inflate(R.layout.union_pay_for_item, null);
        return view;
    }

    /**
     * view starts null, so the null branch always runs and convertView is not read.
     */
    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final OutAllianceSellBill item = list.get(position);// 根据位置拿到实例对象
        if (view == null) {
            // 创建当前视图
            view = createViewByType();
        }

        // 给控件填充数据
        setData(item, view, position);

        return view;
    }

    private void setData(final OutAllianceSellBill item, final View convertView, final int position) {
        TextView order_tv = ViewHolder.get(convertView, R.id.order_tv);
        TextView shop_name_tv = ViewHolder.get(convertView, R.id.shop_name_tv);
        TextView amount_tv = ViewHolder.get(convertView, R.id.amount_tv);
        TextView time_tv = ViewHolder.get(convertView, R.id.time_tv);

        order_tv.setText(item.getSellBillSn());
        shop_name_tv.setText(item.getEnterpriseName());
        time_tv.setText(item.getBillDate());
        // df turns the amount into text, and String.valueOf then passes that string through with
        // the same content.
        amount_tv.setText(String.valueOf(df.format(item.getAmt())));

    }
}
