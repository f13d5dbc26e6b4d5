/*
 * Shows a list of store users with photo and name. Tapping a row toggles that user in a selection
 * set and swaps the row's background between the selected shape and white. Callers read the chosen
 * users through getSet.
 */
package com.alvinor.mtbs.billing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.billing.bean.OutUserItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingStoreUserAdapter extends BaseListAdapter<OutUserItem>  {

	private List<OutUserItem> mItemList;
	/**
	 * Selection is kept here rather than on the views, so it survives row recycling.
	 */
	private Set<OutUserItem> set=new HashSet<OutUserItem>();

	public BillingStoreUserAdapter(Context context, List<OutUserItem> mItemList) {
		 super(context, mItemList);
		this.mItemList = mItemList;
	}

	@Override
	public View bindView(int position, View view, ViewGroup parent) {
		// Unlike the other adapters this reuses convertView; setData resets a recycled
		// row's background from the set.
		if (view == null) {
			view = createViewByType();
		}
			setData(mItemList.get(position), view);
		
		return view;
		
		
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.item_billingstoreuser, null);
	}

	/**
	 * 更新
	 * 
	 * @param item
	 * @param view
	 */
	void setData(final OutUserItem item, final View view) {

		ImageView imageView = ViewHolder.get(view, R.id.image);
		final TextView tvname = ViewHolder.get(view, R.id.name);
		final LinearLayout linearLayout=ViewHolder.get(view, R.id.ll_parent);
		
		ImageLoader.getInstance().displayImage(item.getImgUrl(), imageView);

		tvname.setText(item.getXm());
		// Membership follows OutUserItem's equals and hashCode, so items that are equal share one
		// entry and selecting one highlights every equal row.
		if (set.contains(item)) {
			linearLayout.setBackgroundResource(R.drawable.shape_selected);
		} else {
			linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
 

		// 点击切换选中状态
		linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first tap adds the item and shows the selected shape, and a second tap
				// removes it and restores white.
				if (set.contains(item)) {
					linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
					 set.remove(item);
				} else { 
					set.add(item);
					linearLayout.setBackgroundResource(R.drawable.shape_selected);

				}
			}
		});
		 
	}
   /**
    * Returns the field itself, not a copy, so changes made by the caller alter how rows look on
    * their next bind.
    */
   public Set<OutUserItem> getSet() {
		return set;
	}
 
}
