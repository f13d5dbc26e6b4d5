/*
 * Lists OutEnterpriseInfo enterprises by name with a catalog letter header, implementing
 * SectionIndexer. A section number is the character code of an item's first sortLetters character.
 * setData shows the header only on the first row of each section, found by scanning from the top,
 * so the headers group correctly only when the list is already ordered by sortLetters.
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
import com.alvinor.mtbs.bean.OutEnterpriseInfo;

import java.util.List;

@SuppressLint({ "InflateParams", "DefaultLocale" })
public class OutEnterpriseInfoAdapter extends BaseListAdapter<OutEnterpriseInfo> implements
		SectionIndexer {
	private Context mContext;
	private String mContent;

	public OutEnterpriseInfoAdapter(Context context, List<OutEnterpriseInfo> list, String content) {
		super(context,list);
		mContext = context;
		mContent = content;
	}
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).sortLetters;
			// The uppercased first character is compared with section, e.g. "Bank" gives 'B' = 66
			// and matches section 66; an empty sortLetters throws here.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// -1 means that no row starts with that character.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).sortLetters.charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		OutEnterpriseInfo item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}
	
	private View createViewByType() {
		return mInflater.inflate(R.layout.myshopsearch_item, null);
	}

	private void setData(OutEnterpriseInfo item, View convertView, int position) {
		TextView shopname = ViewHolder.get(convertView, R.id.shopname);
		TextView tv_catalog = ViewHolder.get(convertView, R.id.tv_catalog);
		shopname.setText(item.EnterpriseName);
		int section = getSectionForPosition(position);
		// getPositionForSection rescans from the top, so binding one row can cost a full pass over
		// the list.
		if (position == getPositionForSection(section)) {
			tv_catalog.setVisibility(View.VISIBLE);
			tv_catalog.setText(item.sortLetters);
		}else{
			tv_catalog.setVisibility(View.GONE);
		}
	}

}
