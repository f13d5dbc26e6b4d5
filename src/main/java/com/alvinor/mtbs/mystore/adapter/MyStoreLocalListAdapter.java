/*
 * Binds each MsgShopMenber to a newly inflated mystore_locallist_item row. bindView takes the item
 * at the given position and inflates the layout, then hands both to setData. setData loads the
 * shop image through the shared ImageLoader, fills in name, remark and class, and formats the
 * distance. A distance of 1 or more is read as kilometres; below 1 it is shown in metres, both
 * with two decimals.
 */
package com.alvinor.mtbs.mystore.adapter;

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
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.MathTool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Silences lint's warning about inflating with a null parent, which createViewByType does; with no
 * parent, the layout_* attributes on the row's root are ignored.
 */
@SuppressLint("InflateParams")
public class MyStoreLocalListAdapter extends BaseListAdapter<MsgShopMenber> {

	/**
	 * Always exactly two fraction digits, rounded half-even, so 350 prints as "350.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	
	public MyStoreLocalListAdapter(Context context, List<MsgShopMenber> msgList) {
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
		// The distance text goes into the view whose id is goods_workoff.
		TextView goods_distance = (TextView) ViewHolder.get(convertView, R.id.goods_workoff);
		TextView goods_message = (TextView) ViewHolder.get(convertView, R.id.goods_message);
		TextView store_class = (TextView) ViewHolder.get(convertView, R.id.store_class);
		ImageLoader.getInstance().displayImage(item.getPathFile(), goods_image, ImageLoadOptions.getPhotoOptions());
		goods_name.setText(item.getShopName());
		goods_message.setText(item.getReamrk());
		store_class.setText(item.getShopClass());
		// A null distance, or one equal to the CharConst sentinel, hides the distance view. Any
		// other value must parse as a number, or parseDouble throws NumberFormatException and
		// binding fails.
		if(item.getDistance()!=null &&!CharConst.COMMON_STRING_DISTANCE_MAX_LENGTH.equals(item.getDistance())){
			goods_distance.setVisibility(View.VISIBLE);
			// Below 1 the value is multiplied by 1000 and given the metre suffix: "0.35" shows as
			// "350.00米". Otherwise it is kept in kilometres: "2.5" shows as "2.50千米".
			if(Double.parseDouble(item.getDistance())<1){
				BigDecimal distance = new BigDecimal(item.getDistance());
				goods_distance.setText(df.format(MathTool.mul(distance, new BigDecimal("1000"))) + "米");
			}else{
				goods_distance.setText(df.format(new BigDecimal(item.getDistance())) + "千米");
			}
		}else{
			// GONE rather than INVISIBLE, so the row takes no space for the missing distance.
			goods_distance.setVisibility(View.GONE);
		}
	}

}
