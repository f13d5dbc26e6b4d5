/*
 * Lists the lines of one bill. Each row shows the resource name, the unit price, the amount
 * actually paid and the quantity. bindView inflates a union_pay_for_detail_item row on each call,
 * and setData fills it from one OutAllianceSellBillDetail.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.OutAllianceSellBillDetail;

import java.util.List;

/**
 * 待汇款指定订单三级界面
 */

public class UnionPayForDetailAdapter extends BaseListAdapter<OutAllianceSellBillDetail> {

    public UnionPayForDetailAdapter(Context context, List<OutAllianceSellBillDetail> list) {
        super(context, list);
    }

    private View createViewByType() {
        View view;
        // 分别根据不同类型来加载布局
        view = mInflater.inflate(R.layout.union_pay_for_detail_item, null);
        return view;
    }

    /**
     * view starts null, so every call inflates a new row and convertView is not read.
     */
    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final OutAllianceSellBillDetail item = list.get(position);// 根据位置拿到实例对象
        if (view == null) {
            // 创建当前视图
            view = createViewByType();
        }

        // 给控件填充数据
        setData(item, view, position);

        return view;
    }

    private void setData(final OutAllianceSellBillDetail item, final View convertView, final int position) {
        TextView project_tv = ViewHolder.get(convertView, R.id.project_tv);
        TextView price_tv = ViewHolder.get(convertView, R.id.price_tv);
        TextView amount_tv = ViewHolder.get(convertView, R.id.amount_tv);
        TextView number = ViewHolder.get(convertView, R.id.number);

        project_tv.setText(item.getSellResName());
        // Price and paid amount share the df formatter, so both show the same decimal pattern. The
        // quantity goes through String.valueOf so setText receives text.
        price_tv.setText(String.valueOf(df.format(item.getPrice())));
        amount_tv.setText(String.valueOf(df.format(item.getActPayMoney())));
        number.setText(String.valueOf(item.getQty()));

    }
}
