/*
 * Shows sale items in the classify list. Each row gets the main image, name and current price.
 * When the original price differs from the current one, the row also shows a struck-through old
 * price and an optional promotion note.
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
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("InflateParams")
public class ClassifyListAdapter extends BaseListAdapter<SaleInfo> {
	
	/**
	 * The pattern "0.00" always gives two decimals, so a price of 3 shows as "¥3.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	public ClassifyListAdapter(Context context, List<SaleInfo> msgList) {
		super(context, msgList);
		
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.classify_list_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SaleInfo item = list.get(position);
		
		if (view == null) {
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
		TextView goods_mjAmt = ViewHolder.get(convertView, R.id.goods_mjAmt);
		ImageLoader.getInstance().displayImage(item.imgMain, goods_image, ImageLoadOptions.getPhotoOptions());
		goods_name.setText(item.name);
		goods_price.setText("¥" + df.format(item.price));
		
		// Example: price 12.5 and priceOrg 15 give "¥12.50" and a struck-through "¥15.00". Equal
		// prices leave the old-price and note views as the layout defines them.
		if(item.price != item.priceOrg){
			goods_price_old.setText("¥" + df.format(item.priceOrg));
			// A null memo hides the note; otherwise the memo text is shown in it.
			if(item.maYuanMemo == null){
				goods_mjAmt.setVisibility(View.GONE);
			}else{
				goods_mjAmt.setText(item.maYuanMemo);
			}
			
			// setFlags replaces all paint flags with strike-through alone, rather than adding
			// strike-through to the existing flags.
			goods_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}
}
