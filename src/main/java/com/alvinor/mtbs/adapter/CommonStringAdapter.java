/*
 * Fills a simple key/value row for each MsgClasses. The class text goes into the value view and
 * the id into the key view, on a fresh prompt_listview_item row that bindView builds for each
 * position.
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
import com.alvinor.mtbs.bean.MsgClasses;

import java.util.List;

@SuppressLint("InflateParams")
public class CommonStringAdapter extends BaseListAdapter<MsgClasses> {

    public CommonStringAdapter(Context context, List<MsgClasses> msgList) {
        super(context, msgList);
    }

    /*
     * 加载列表项布局
     */
    private View createViewByType() {
        return mInflater.inflate(R.layout.prompt_listview_item, null);
    }

    /*
     * 统一处理数据绑定
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final View view;
        final MsgClasses item = list.get(position);
        view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(final MsgClasses item, final View convertView,
                         int position) {
        final TextView value = ViewHolder.get(convertView,
                R.id.value);
        final TextView key = ViewHolder.get(convertView,
                R.id.key);
        value.setText(item.getClasses());
        // The id is turned into a string so setText shows the number; an int given to setText
        // directly would be looked up as a string resource id.
        key.setText(String.valueOf(item.getId()));
    }
}
