/*
 * Shows the personal-center entries, each an image and a title, in either a grid or a list layout.
 * The layout is chosen once, by the type passed to the constructor. bindView inflates the layout
 * for that type for every position, and setData fills the image and title.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Mine;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * 我的适配器
 * 
 * @Package com.alvinor.mtbs.adapter
 */
@SuppressLint("InflateParams")
public class MineAdapter extends BaseListAdapter<Mine> {
	/**
	 * The layout selector is fixed at construction and compared against
	 * CharConst.USERCENTER_LAYOUT_GRIDVIEW and USERCENTER_LAYOUT_LISTVIEW.
	 */
	private int mType;

	public MineAdapter(Context context, List<Mine> msgList, int type) {
		super(context, msgList);
		mType = type;
	}

	private View createViewByType() {
		// GRIDVIEW and any unknown type use mine_item, and LISTVIEW uses mine_listivew_item. Both
		// layouts must contain mine_item_image and mine_item_text, since setData looks up those
		// ids whatever the type.
		return mType == CharConst.USERCENTER_LAYOUT_GRIDVIEW ? mInflater.inflate(R.layout.mine_item, null) : mType == CharConst.USERCENTER_LAYOUT_LISTVIEW ? mInflater
				.inflate(R.layout.mine_listivew_item, null) : mInflater.inflate(R.layout.mine_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final Mine item = list.get(position);
		view = createViewByType();
		setData(item, view, position);
		return view;
	}

	private void setData(final Mine item, View convertView, int position) {
		ImageView img = ViewHolder.get(convertView, R.id.mine_item_image);
		TextView name = ViewHolder.get(convertView, R.id.mine_item_text);
		ImageLoader.getInstance().displayImage(item.ImageUrl, img, ImageLoadOptions.getPhotoOptions());
		name.setText(item.Title);
		
	}

}
