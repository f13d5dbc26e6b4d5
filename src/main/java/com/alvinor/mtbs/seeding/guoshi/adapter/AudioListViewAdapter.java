/*
 * Backs a list view with a list of Long values, inflating one audioinfo_item row per value that
 * shows the number as text beside a fixed linkanchor image. Rows are recycled through a holder
 * object kept in each row view's tag, so the child views are looked up only once per inflated row.
 */
package com.alvinor.mtbs.seeding.guoshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinor.mtbs.R;

import java.util.List;

public class AudioListViewAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<Long> listData;
    private LayoutInflater layoutInflater;

    public AudioListViewAdapter(Context context, List<Long> listdata) {
        this.listData = listdata;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item across inserts or
        // removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItem listitem = null;
        if (convertView == null) {
            listitem = new UserItem();
            convertView = layoutInflater.inflate(R.layout.audioinfo_item, null);
            listitem.image = (ImageView)convertView
                    .findViewById(R.id.masterimage);
            listitem.userid = (TextView)convertView.findViewById(R.id.enterid);
            convertView.setTag(listitem);
        } else {
            listitem = (UserItem)convertView.getTag();
        }
        Long info = listData.get(position);
        // String concatenation turns a null entry into the text "null" instead of throwing.
        listitem.userid.setText(info+"");
        listitem.image
                .setBackgroundResource(R.drawable.linkanchor);

        return convertView;
    }

    private final class UserItem {
        TextView userid;
        ImageView image;
    }
}
