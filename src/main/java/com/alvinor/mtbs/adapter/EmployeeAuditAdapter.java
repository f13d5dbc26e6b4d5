/*
 * Lists employees waiting for audit, showing each StoreManage's user name and phone in a fresh
 * employee_audit_item row. bindView is the entry point the base adapter calls for each position,
 * and setData does the binding.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.StoreManage;

import java.util.List;

public class EmployeeAuditAdapter extends BaseListAdapter<StoreManage> {

    public EmployeeAuditAdapter(Context context, List<StoreManage> msgList) {
        super(context, msgList);
    }

    /*
     * 加载列表项布局
     */
    private View createViewByType() {
        return mInflater.inflate(R.layout.employee_audit_item, null);
    }

    /*
     * 统一处理数据绑定
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final View view;
        final StoreManage item = list.get(position);
        view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(final StoreManage item, final View convertView,
                         int position) {
        final TextView username = ViewHolder.get(convertView, R.id.username);
        final TextView phone = ViewHolder.get(convertView, R.id.phone);
        // Both fields are shown as stored; the row has no click handling.
        username.setText(item.username);
        phone.setText(item.phone);
    }
}
