/*
 * Lists goods to check. Each position gets its own newly inflated row, and setData writes the
 * item's good number and goods name into it.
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
import com.alvinor.mtbs.bean.CheckGoodsInfo;

import java.util.List;

@SuppressLint("InflateParams")
public class CheckGoodsListAdapter extends BaseListAdapter<CheckGoodsInfo>
{


    public CheckGoodsListAdapter(Context context, List<CheckGoodsInfo> msgList)
    {
        super(context, msgList);

    }

    /**
     * The method is protected, so a subclass can override it to supply a different row layout
     * while keeping bindView and setData.
     */
    protected View createViewByType()
    {
        return mInflater.inflate(R.layout.checkgoods_list_item, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        CheckGoodsInfo item = list.get(position);

        // Always true because view was just set to null, so every position gets a newly inflated
        // row.
        if (view == null)
        {
            view = createViewByType();
        }
        setData(item, view, position);

        return view;
    }



    /**
     * Both fields are looked up through ViewHolder on the row passed in, so this only works with
     * rows inflated from the check goods layout.
     */
    private void setData(CheckGoodsInfo item, View convertView, int position)
    {

        TextView goodnumber =  ViewHolder.get(convertView, R.id.get_goodnumber);
        TextView good_name =  ViewHolder.get(convertView,R.id.good_information);
        goodnumber.setText(item.goodnumber);
        good_name.setText(item.goods_name);

    }
}
