/*
 * Lists service areas by name and shows a letter heading above the first area of each letter
 * group, using SectionIndexer lookups keyed by the first character of each area's letter. Rows
 * need to be in letter order, because a heading appears only at the first position whose letter
 * matches.
 */
package com.alvinor.mtbs.mystore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.mystore.bean.MsgServiceArea;

import java.util.List;

@SuppressLint({"InflateParams", "ResourceAsColor", "DefaultLocale" })
public class MyStoreCityAdapter extends BaseListAdapter<MsgServiceArea> implements SectionIndexer {

    public MyStoreCityAdapter(Context context, List<MsgServiceArea> msgList, String content) {
        super(context, msgList);
        mContext = context;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.mytore_item_citylist, null);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        final MsgServiceArea item = list.get(position);
        View view = null;
        convertView = view;
        if (null == convertView) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    private void setData(final MsgServiceArea item, View convertView, final int position) {
        LinearLayout layout = ViewHolder.get(convertView, R.id.talk_ll_smser);
        TextView tv_smsername = ViewHolder.get(convertView, R.id.tv_smsername);
        TextView tv_catalog = ViewHolder.get(convertView, R.id.tv_catalog);
        // The section is the character code of this row's first letter, and the heading is shown
        // only when this row is the first one with that code. With letters A, A, B, rows 0 and 2
        // get headings A and B, and row 1 hides its heading.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            tv_catalog.setVisibility(View.VISIBLE);
            tv_catalog.setText(item.getLetter());
        } else {
            tv_catalog.setVisibility(View.GONE);
        }
        tv_smsername.setText(item.getAreaName());
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, so the earliest matching row wins; each letter is upper-cased
        // before its first character is compared with the section code.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // Returned when no row's upper-cased first character equals the section.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw char value of the first letter, for example 65 for "A"; an empty letter
        // string throws StringIndexOutOfBoundsException.
        return list.get(position).getLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; setData relies only on the position and section lookups
        // above.
        return null;
    }
}
