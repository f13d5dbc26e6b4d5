/*
 * Shows member tiers. Each row gets a background colour picked by its position, the tier name, the
 * member count, the accumulated turnover and this month's turnover, with both amounts shown to two
 * decimals. bindView inflates a new row on each call, and setData fills it from one
 * SubordinateMember.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.SubordinateMember;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 下级会员的adapter
 *
 */

public class SubordinateMemberAdapter extends BaseListAdapter<SubordinateMember> {
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Background colours by row: position 0 uses yellow_ff, 1 uses red_f7 and 2 uses blue_6d. The
     * array has three entries, so the list is expected to hold at most three tiers.
     */
    private int[] color = new int[]{R.color.yellow_ff, R.color.red_f7, R.color.blue_6d};

    public SubordinateMemberAdapter(Context context, List<SubordinateMember> msgList) {
        super(context, msgList);
    }

    private View createViewByType() {
        View view;
        // 分别根据不同类型来加载布局
        view = mInflater.inflate(R.layout.subordinate_member_item, null);
        return view;
    }

    /**
     * view starts null, so each call inflates subordinate_member_item anew before setData fills
     * it; convertView is not read.
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;

        SubordinateMember item = list.get(position);// 根据位置拿到实例对象

        if (view == null) {
            // 创建当前视图
            view = createViewByType();
        }

        setData(item, view, position);
        return view;
    }

    /**
     * Binds one tier. vip_num is appended to an empty string so that setText receives a String,
     * and both amounts use df, so 1234.5 shows as "1234.50".
     */
    private void setData(SubordinateMember item, View convertView, int position) {
        // 获取当前item布局中的控件
        RelativeLayout vip_layout = ViewHolder.get(convertView, R.id.vip_layout);
        TextView vip_type = ViewHolder.get(convertView, R.id.vip_type);
        TextView vip_num = ViewHolder.get(convertView, R.id.vip_num);
        TextView all_money = ViewHolder.get(convertView, R.id.all_money);
        TextView mouth_money = ViewHolder.get(convertView, R.id.mouth_money);

        //设置VIP背景颜色
        vip_layout.setBackgroundResource(color[position]);
        //设置VIP名字
        vip_type.setText(item.vip_type);
        //设置VIP人数
        vip_num.setText(item.vip_num + "");
        //设置累积营业额
        all_money.setText(df.format(item.all_money));
        //设置本月营业额
        mouth_money.setText(df.format(item.mouth_money));

    }


}
