/*
 * Shows courses as a single-choice list of radio rows. Each CourseBuy supplies a name and a check
 * flag, and tapping a row makes it the only checked one. The check flags in the list hold the
 * selection; the radio buttons only mirror them each time the list is redrawn.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.CourseBuy;

import java.util.List;

public class CourseBuyAdapter extends BaseListAdapter<CourseBuy> {

    public CourseBuyAdapter(Context context, List<CourseBuy> msgList) {
        super(context, msgList);
    }

    /*
     * 加载列表项布局
     */
    private View createViewByType() {
        return mInflater.inflate(R.layout.radio_item, null);
    }
    /*
     * 统一处理数据绑定
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final View view;
        final CourseBuy item = list.get(position);
        view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(final CourseBuy item, final View convertView,
                         int position) {
        LinearLayout course_layout = ViewHolder.get(convertView, R.id.course_layout);
        TextView name = ViewHolder.get(convertView, R.id.text);
        RadioButton check = ViewHolder.get(convertView, R.id.check);
        name.setText(item.name);
        check.setChecked(item.check);
        // The click is on the whole row, not only on the radio button. Example: with rows A
        // (checked), B and C, tapping C clears all three flags and sets C. notifyDataSetChanged
        // then rebinds every row, so only C shows as checked.
        course_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i=0;i<list.size();i++){
                    list.get(i).check=false;
                }
                item.check=true;
                notifyDataSetChanged();
            }
        });

    }
}
