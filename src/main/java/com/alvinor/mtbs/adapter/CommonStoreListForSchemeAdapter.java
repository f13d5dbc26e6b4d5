/*
 * Shows a list of shops with name, contact person, phone number and remark, one MsgShopCoordinate
 * per row. bindView, called by the base adapter for each position, inflates a new
 * common_storelist_item row, and setData copies the four string fields into its text views.
 * Nothing in a row reacts to clicks.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgShopCoordinate;

import java.util.List;

@SuppressLint("InflateParams")
public class CommonStoreListForSchemeAdapter extends BaseListAdapter<MsgShopCoordinate> {

    public CommonStoreListForSchemeAdapter(Context context, List<MsgShopCoordinate> msgList) {
        super(context, msgList);
    }

    /*
     * 加载列表项布局
     */
    private View createViewByType() {
        return mInflater.inflate(R.layout.common_storelist_item, null);
    }

    /*
     * 统一处理数据绑定
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final View view;
        final MsgShopCoordinate item = list.get(position);
        // A fresh view on every call means each row starts from the layout's defaults before its
        // four fields are set.
        view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(final MsgShopCoordinate item, final View convertView,
                         int position) {
        final TextView tv_ShopName = ViewHolder.get(convertView, R.id.tv_ShopName);
        final TextView tv_Contactperson = ViewHolder.get(convertView, R.id.tv_Contactperson);
        final TextView tv_PhoneNumber = ViewHolder.get(convertView, R.id.tv_PhoneNumber);
        final TextView tv_Remark = ViewHolder.get(convertView, R.id.tv_Remark);

        // Each field is copied as it is; a null value leaves that text view empty.
        tv_ShopName.setText(item.getShopName());
        tv_Contactperson.setText(item.getContactperson());
        tv_PhoneNumber.setText(item.getPhoneNumber());
        tv_Remark.setText(item.getRemark());
    }
}
