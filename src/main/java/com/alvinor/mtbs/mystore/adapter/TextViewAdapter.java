/*
 * Shows a list of plain strings, putting each one into the tv_name view of a newly inflated
 * textview_item_list row. bindView looks up the string by position and hands it to setData, which
 * sets it as the row's text.
 */
package com.alvinor.mtbs.mystore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;

import java.util.List;

/**
 * Suppresses lint's warning about inflating with a null parent root, so the row root's layout_*
 * attributes are ignored.
 */
@SuppressLint("InflateParams")
public class TextViewAdapter extends BaseListAdapter<String> {

    public TextViewAdapter(Context context, List<String> msgList) {
        super(context, msgList);
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.textview_item_list, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        View view = null;
        // position must be a valid index into the inherited list, or get throws
        // IndexOutOfBoundsException.
        String item = list.get(position);
        if (view == null) {
            view = createViewByType();
        }
        setData(item, view, position);

        return view;
    }

    private void setData(String item, View convertView, int position) {
        TextView goods_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);

        // A null entry is passed straight to setText and shows as an empty row.
        goods_name.setText(item);

    }

}
