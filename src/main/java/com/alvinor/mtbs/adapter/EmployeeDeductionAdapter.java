/*
 * Shows daily wage deduction records, one OutWageDailyData per row. Each row fills six text views:
 * date, wage item, amount, reason, operating department and operator. The adapter must be built
 * with an EmployeeDeductionActivity as its context, because the constructor casts it.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.EmployeeDeductionActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.OutWageDailyData;

import java.util.List;

public class EmployeeDeductionAdapter extends BaseListAdapter<OutWageDailyData> {
    private static final String TAG = "Main2Adapter";
    private EmployeeDeductionActivity temp;

    public EmployeeDeductionAdapter(Context context, List<OutWageDailyData> msgList) {
        super(context, msgList);
        // This cast throws ClassCastException if the context is any other activity or context
        // type.
        temp = (EmployeeDeductionActivity) context;
    }

    /*
    * 加载列表项布局
    */
    private View createViewByType() {
        return mInflater.inflate(R.layout.employee_deduction_item, null);
    }

    /*
    * 统一处理数据绑定
    */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final View view;
        final OutWageDailyData item = list.get(position);
        view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(final OutWageDailyData item, final View convertView,
                         int position) {
        final TextView date_tv = ViewHolder.get(convertView, R.id.date_tv);
        final TextView item_tv = ViewHolder.get(convertView, R.id.item_tv);
        final TextView money_tv = ViewHolder.get(convertView, R.id.money_tv);
        final TextView reason_tv = ViewHolder.get(convertView, R.id.reason_tv);
        final TextView department_tv = ViewHolder.get(convertView, R.id.department_tv);
        final TextView people_tv = ViewHolder.get(convertView, R.id.people_tv);
        date_tv.setText(item.getInfoDate());
        item_tv.setText(item.getWageProjectName());
        // The amount is shown as the record provides it, with no number formatting added here.
        money_tv.setText(item.getAmt());
        reason_tv.setText(item.getReason());
        department_tv.setText(item.getOpDepName());
        people_tv.setText(item.getOperator());
    }
}
