/*
 * Turns goods entries into goods_item rows showing image, name, option, price with two decimals,
 * and quantity. bindView inflates a row, and setData fills it from the item at that position.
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
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("InflateParams")
public class GoodsAdapter extends BaseListAdapter<MsgGoodsListItem> {

	/**
	 * With the pattern "0.00", a price of 12.5 shows as 12.50 and 3 shows as 3.00.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");// 格式化小数

	public GoodsAdapter(Context context, List<MsgGoodsListItem> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.goods_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		MsgGoodsListItem item = list.get(position);
		// view is null here on every call, so each call inflates a new row instead of reusing
		// convertView.
		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(MsgGoodsListItem item, View convertView, int position) {
		ImageView order_img = ViewHolder.get(convertView, R.id.order_img);
		TextView order_title = ViewHolder.get(convertView, R.id.order_title);
		TextView order_type = ViewHolder.get(convertView, R.id.order_type);
		TextView order_price = ViewHolder.get(convertView, R.id.order_price);
		TextView order_num = ViewHolder.get(convertView, R.id.order_num);
		ImageLoader.getInstance().displayImage(item.imgMain, order_img, ImageLoadOptions.getPhotoOptions());
		order_title.setText(item.name);
		order_type.setText(item.GoodsOption);
		order_price.setText(df.format(item.Price));
		// The quantity gets an X prefix, so a count of 2 shows as X2.
		order_num.setText("X" + item.GoodsNum);
	}

}
