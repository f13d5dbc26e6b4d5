/*
 * Binds each MsgShopMenber to a newly inflated mystore_locallist_item row, showing only the shop
 * image, name and distance. bindView fetches the item by position and inflates the layout before
 * setData fills the views. Distances below 1 are scaled to metres, and the rest stay in
 * kilometres, both with two decimals.
 */
package com.alvinor.mtbs.mystore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.MathTool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class MyStoreLocalStoreListAdapter extends BaseListAdapter<MsgShopMenber> {

	
	/**
	 * Two fixed fraction digits, rounded half-even; for example 2.5 becomes "2.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	
	public MyStoreLocalStoreListAdapter(Context context, List<MsgShopMenber> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.mystore_locallist_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {

		View view = null;
		MsgShopMenber item = list.get(position);
		if (view == null) {
			view = createViewByType();
		}
		setData(item, view, position);

		return view;
	}

	private void setData(MsgShopMenber item, View convertView, int position) {
		ImageView goods_image = (ImageView) ViewHolder.get(convertView, R.id.goods_image);
		TextView goods_name = (TextView) ViewHolder.get(convertView, R.id.goods_name);
		// Unlike the remark and class fields, the distance here uses the goods_distance id in the
		// shared layout.
		TextView goods_distance = (TextView) ViewHolder.get(convertView, R.id.goods_distance);
		ImageLoader.getInstance().displayImage(item.getPathFile(), goods_image, ImageLoadOptions.getPhotoOptions());
		goods_name.setText(item.getShopName());
		// Null or the CharConst sentinel hides the distance. Any other string must be numeric, or
		// parseDouble throws NumberFormatException.
		if(item.getDistance()!=null &&!CharConst.COMMON_STRING_DISTANCE_MAX_LENGTH.equals(item.getDistance())){
			goods_distance.setVisibility(View.VISIBLE);
			// "0.08" becomes 80 and shows as "80.00米". "12" stays as "12.00千米".
			if(Double.parseDouble(item.getDistance())<1){
				BigDecimal distance = new BigDecimal(item.getDistance());
				goods_distance.setText(df.format(MathTool.mul(distance, new BigDecimal("1000"))) + "米");
			}else{
				goods_distance.setText(df.format(new BigDecimal(item.getDistance())) + "千米");
			}
		}else{
			goods_distance.setVisibility(View.GONE);
		}
	}
}
