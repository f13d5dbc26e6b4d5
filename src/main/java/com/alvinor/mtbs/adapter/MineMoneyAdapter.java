/*
 * Renders Mine entries as rows with an image, a title and an amount text. bindView inflates
 * mine_money_item for every position. setData loads ImageUrl through ImageLoader, then writes
 * Title and Content into the two text views.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Mine;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * @Package com.alvinor.mtbs.adapter
 */
@SuppressLint("InflateParams")
public class MineMoneyAdapter extends BaseListAdapter<Mine> {

	public MineMoneyAdapter(Context context, List<Mine> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.mine_money_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final Mine item = list.get(position);
		view = createViewByType();
		// A new row is inflated on each call; convertView is not reused.
		setData(item, view, position);
		return view;
	}

	private void setData(final Mine item, View convertView, int position) {
		RelativeLayout layout = ViewHolder.get(convertView, R.id.mine_item_layout);
		ImageView img = ViewHolder.get(convertView, R.id.mine_item_image);
		TextView name = ViewHolder.get(convertView, R.id.mine_item_text);
		TextView money = ViewHolder.get(convertView, R.id.mine_item_text_money);
		ImageLoader.getInstance().displayImage(item.ImageUrl, img, ImageLoadOptions.getPhotoOptions());
		name.setText(item.Title);
		// Content is shown unchanged as the money text, so any currency formatting must already be
		// in the entry.
		money.setText(item.Content);
	}

}
