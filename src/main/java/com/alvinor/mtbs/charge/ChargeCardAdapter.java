/*
 * Turns a list of SysOption into item_program rows that show each option's text and hand the
 * tapped option to the supplied OnWindowItemClickListener. Rows reuse convertView when one is
 * given and find their child views through ViewHolder.get.
 */
package com.alvinor.mtbs.charge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;

import java.util.List;

public class ChargeCardAdapter extends BaseListAdapter<SysOption> {

    private Context mContext;
    private Button mButton;
    private OnWindowItemClickListener mListener;
    private List<SysOption> mOptionList;

    public ChargeCardAdapter(Context context, List<SysOption> list, OnWindowItemClickListener listen){
        super(context,list);
        mContext = context;
        mOptionList = list;
        mListener = listen;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_program, parent, false);
        }
        // The item comes from the list given to the constructor, read at the requested position.
        this.setData(convertView, position, mOptionList.get(position));
        return convertView;
    }

    private void setData(View view, int pos, final SysOption item) {
        TextView textView = ViewHolder.get(view, R.id.programname);
        textView.setText(item.getTextData());

        LinearLayout ll = ViewHolder.get(view,R.id.parent);
        // A fresh listener is attached on every bind, so a recycled row reports the item it shows
        // now, not the one it was first built for.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not null-checked, so constructing the adapter with null makes
                // any row tap throw.
                mListener.onItemClick(item);
            }
        });
    }

}
