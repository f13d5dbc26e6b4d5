/*
 * Shows departments in an alphabetical list where the first row of each letter carries a letter
 * header. The SectionIndexer methods use the first character of each item's sortLetters as the
 * section number. setData asks for this row's section, then for the first position in that
 * section, and shows the header only when the two match. The list must already be sorted by
 * sortLetters for the headers to sit above their groups.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Department;

import java.util.List;

public class EmloyeesExchageChooseAdapter extends BaseListAdapter<Department> implements SectionIndexer {

    private String mContent;
    private Context mContext;

    public EmloyeesExchageChooseAdapter(Context context, List<Department> list, String content) {
        super(context, list);
        this.mContext = context;
        this.mContent = content;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first letter without uppercasing. A lowercase letter
        // therefore gives a section that getPositionForSection never matches. sortLetters must be
        // non-empty.
        return list.get(position).sortLetters.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final View view;
        final Department item = list.get(position);
        view = createViewByType();
        setData(item, view, position);
        return view;
    }

    /**
     * 加载列表项布局
     */
    private View createViewByType() {
        return mInflater.inflate(R.layout.myshopsearch_item, null);
    }

    private void setData(final Department item, final View convertView,
                         int position) {
        final TextView shopname = ViewHolder.get(convertView, R.id.shopname);
        final TextView tv_catalog = ViewHolder.get(convertView, R.id.tv_catalog);

        shopname.setText(item.getName());

        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            tv_catalog.setVisibility(View.VISIBLE);
            tv_catalog.setText(item.sortLetters);
        } else {
            tv_catalog.setVisibility(View.GONE);
        }

    }
}
