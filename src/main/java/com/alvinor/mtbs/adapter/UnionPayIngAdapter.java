/*
 * Lists bills at the first remittance level, showing only each bill's number. bindView inflates a
 * new union_pay_ing_item row on each call, and setData copies getSellBillSn into order_tv.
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
 * 待汇款界面第一级
 *
 */

public class UnionPayIngAdapter extends BaseListAdapter<OutAllianceSellBill> {

    public UnionPayIngAdapter(Context context, List<OutAllianceSellBill> list) {
        super(context, list);
    }

    private View createViewByType() {
        View view;
        // 分别根据不同类型来加载布局
        view = mInflater.inflate(R.layout.union_pay_ing_item, null);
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

    /**
     * Only the bill number is bound; the other fields of OutAllianceSellBill are not shown at this
     * level.
     */
    private void setData(final OutAllianceSellBill item, final View convertView, final int position) {
        TextView order_tv = ViewHolder.get(convertView, R.id.order_tv);
        order_tv.setText(item.getSellBillSn());

    }
}
