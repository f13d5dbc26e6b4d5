/*
 * Binds a list of MsgstoresInfo rows that each show a store name, and acts as a SectionIndexer
 * keyed on the first character of each item's sort letters. bindView inflates a row and passes it
 * to setData, which asks getSectionForPosition for the row's key and getPositionForSection for the
 * first row with that key. The catalog header shows only on that first row, so a group reads as
 * one block only when the list is ordered by sort letters.
 */
package com.alvinor.mtbs.beautysalon.adapter;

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
import com.alvinor.mtbs.bean.MsgstoresInfo;

import java.util.List;

@SuppressLint({ "InflateParams", "ResourceAsColor", "DefaultLocale" })
public class BeautyStoreChooseAdapter extends BaseListAdapter<MsgstoresInfo>
		implements SectionIndexer {

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param msgList
	 */
	public BeautyStoreChooseAdapter(Context context, List<MsgstoresInfo> msgList) {
		super(context, msgList);
		mContext = context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.adapter_beauty_store_choose, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Rows come straight from the base class's list, so position must lie within getCount().
		MsgstoresInfo item = list.get(position);

		if (view == null) {
			view = createViewByType();
		}

		// Fills a freshly inflated row every time, so no state is carried over from an earlier
		// row.
		setData(item, view, position);
		return view;
	}

	private void setData(MsgstoresInfo item, View convertView, int position) {
		LinearLayout layout = ViewHolder.get(convertView,
				R.id.talk_ll_smser);
		TextView tv_smsername = ViewHolder.get(convertView,
				R.id.tv_smsername);
		TextView tv_catalog = ViewHolder.get(convertView, R.id.tv_catalog);

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			tv_catalog.setVisibility(View.VISIBLE);
			tv_catalog.setText(item.getSortLetters());
		} else {
			tv_catalog.setVisibility(View.GONE);
		}

		tv_smsername.setText(item.getStoresName());
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan from the top, so the lowest matching index wins; returns -1 when no row
		// matches, and then no position equals it.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			// Sort letters must be non-empty, since charAt(0) throws on an empty string;
			// upper-casing lets section 66 ('B') match rows starting "b" or "B".
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The key is the first sort character's char code, e.g. "A..." gives 65.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
