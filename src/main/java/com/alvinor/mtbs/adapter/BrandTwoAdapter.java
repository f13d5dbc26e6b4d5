/*
 * Shows sale items as brand rows. Each call inflates a new row, loads the item's main image
 * through the shared ImageLoader with the photo display options, and writes the item's name and
 * price.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.List;

public class BrandTwoAdapter extends BaseListAdapter<SaleInfo> {

	/**
	 * The pattern "0.00" always prints two decimals, so a price of 9.5 shows as "¥9.50" and a
	 * price of 12 shows as "¥12.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	public BrandTwoAdapter(Context context, List<SaleInfo> msgList) {
		super(context, msgList);

	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.brand_list_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SaleInfo item = list.get(position);
		// Always true because view starts as null, so a fresh row is inflated on every call and
		// convertView is not used.
		if (view == null) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(SaleInfo item, final View convertView, int position) {
		ImageView brand_img = ViewHolder.get(convertView, R.id.brand_img);
		TextView brand_name = ViewHolder.get(convertView, R.id.brand_name);
		TextView brand_price = ViewHolder.get(convertView, R.id.brand_price);
		ImageLoader.getInstance().displayImage(item.imgMain, brand_img, ImageLoadOptions.getPhotoOptions());
		brand_name.setText(item.name);
		brand_price.setText("¥" + df.format(item.price));
	}
}
