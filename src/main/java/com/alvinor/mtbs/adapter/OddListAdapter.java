/*
 * Lists SaleInfo goods as rows with a main image, name and current price, plus the original price
 * struck through when the two prices differ. bindView inflates odd_list_item on each call and
 * setData fills it, handing the image URL to the shared ImageLoader.
 */
package com.alvinor.mtbs.adapter;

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
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.List;

public class OddListAdapter extends BaseListAdapter<SaleInfo> {
	/**
	 * Formats prices with exactly two decimals, e.g. 12.5 becomes 12.50; one instance serves every
	 * row of this adapter.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	public OddListAdapter(Context context, List<SaleInfo> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.odd_list_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SaleInfo item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(SaleInfo item, View convertView, int position) {
		ImageView goods_image = ViewHolder.get(convertView, R.id.goods_image);
		TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
		TextView goods_price = ViewHolder.get(convertView, R.id.goods_price);
		TextView goods_price_old = ViewHolder.get(convertView, R.id.goods_price_old);
		ImageLoader.getInstance().displayImage(item.imgMain, goods_image,
				ImageLoadOptions.getPhotoOptions());
		goods_name.setText(item.name);
		goods_price.setText("¥"+df.format(item.price));
		//显示原价并标记为删除线
		if(item.price!=item.priceOrg){
			goods_price_old.setText("¥"+df.format(item.priceOrg));
			goods_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

}
