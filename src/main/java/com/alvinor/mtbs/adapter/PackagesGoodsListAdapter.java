/*
 * Binds package goods rows: an image loaded through the shared ImageLoader, the name, the current
 * price, and a struck-through original price when it differs from the current one.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.PackagesItem;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("InflateParams")
public class PackagesGoodsListAdapter extends BaseListAdapter<PackagesItem> {
	
	/**
	 * Formats with exactly two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	public PackagesGoodsListAdapter(Context context, List<PackagesItem> msgList) {
		super(context, msgList);
	}
	
	private View createViewByType() {
		View view;
		view = mInflater.inflate(R.layout.goods_list_item, null);
		return view;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// view starts null, so every call inflates a fresh row and convertView is never reused;
		// setData therefore always starts from the layout's defaults.
		View view = null;
		PackagesItem item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}

		setData(item, view, position);
		return view;
	}
	
	private void setData(PackagesItem item, View convertView, int position) {
		ImageView goods_image = ViewHolder.get(convertView, R.id.goods_image);
		TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
		TextView goods_price = ViewHolder.get(convertView, R.id.goods_price);
		TextView goods_price_old = ViewHolder.get(convertView,R.id.goods_price_old);
		
		ImageLoader.getInstance().displayImage(item.imgMain, goods_image, ImageLoadOptions.getPhotoOptions());
		
		goods_name.setText(item.name);
		
		goods_price.setText("¥"+df.format(item.price));
		

		// When the two prices match, the old-price view keeps the layout's own text. For example,
		// price 9.9 with priceOrg 12 shows ¥9.90 next to a struck-through ¥12.00.
		if(item.price != item.priceOrg){
			goods_price_old.setText("¥"+df.format(item.priceOrg));
			goods_price_old.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

}
