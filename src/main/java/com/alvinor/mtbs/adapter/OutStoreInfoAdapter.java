/*
 * Lists store entries by their dm name and shows a catalog letter above the first entry of each
 * letter group, using the SectionIndexer methods to map rows to sections and back. A section is
 * the character code of the first char of sortLetters, so the list must already be grouped by that
 * letter for each header to appear once.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.OutStoreInfo;

import java.util.List;

@SuppressLint("DefaultLocale")
public class OutStoreInfoAdapter extends BaseListAdapter<OutStoreInfo> implements SectionIndexer{

    private Context  mContext;
    private String    mContent;

    public OutStoreInfoAdapter(Context context, List<OutStoreInfo> msgList,String content) {
        super(context, msgList);
        this.mContext = context;
        this.mContent = content;
    }
    
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;
        OutStoreInfo item = list.get(position);

        if (null == view) {
            view = createViewByType();
        }

        setData(item, view, position);

        return view;
    }

    private void setData(OutStoreInfo item, View convertView, int position) {
        TextView shopname = ViewHolder.get(convertView, R.id.shopname);
        TextView tvLetter = ViewHolder.get(convertView, R.id.tv_catalog);
        shopname.setText(item.dm);
        // Show the catalog letter only on the first item of each section
        int section = getSectionForPosition(position);  
        if (position == getPositionForSection(section)) {  
            tvLetter.setVisibility(View.VISIBLE);  
            tvLetter.setText(item.sortLetters);  
        } else {  
            tvLetter.setVisibility(View.GONE);  
        }
    }

    private View createViewByType() {
    	 return mInflater.inflate(R.layout.myshopsearch_item, null);
    }
    
	@Override
	public int getPositionForSection(int section) {
		   // Scans from the top and returns the first index whose upper-cased first letter equals
		   // the section code, or -1 if none does. For example, with sortLetters A, A, B, section
		   // 'B' (66) gives 2, so row 2 shows its header, while row 1's section 'A' maps back to 0
		   // and its header is hidden.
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
		// Returns the first char without upper-casing it; charAt(0) throws on an empty
		// sortLetters.
		return list.get(position).sortLetters.charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
