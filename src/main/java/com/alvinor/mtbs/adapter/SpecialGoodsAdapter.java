/*
 * Lists sale goods. Each row shows the main image through the shared ImageLoader, the name, a
 * price with two decimals and a ¥ prefix, an optional remark in parentheses and an optional memo.
 * bindView inflates a new row on each call, and setData fills it from one SaleInfo.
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

/**
 * 特价商品列表的adapter
 *
 */

public class SpecialGoodsAdapter extends BaseListAdapter<SaleInfo> {
	/**
	 * Two-decimal pattern for prices: 12.5 prints as "12.50", so the row reads "¥12.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private DecimalFormat df_majin = new DecimalFormat("0");

	public SpecialGoodsAdapter(Context context, List<SaleInfo> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		View view;
		// 分别根据不同类型来加载布局
		view = mInflater.inflate(R.layout.specialgoods_item, null);
		return view;
	}

	/**
	 * view starts null, so every call inflates specialgoods_item anew; convertView is not read.
	 */
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;

		SaleInfo item = list.get(position);// 根据位置拿到实例对象

		if (view == null) {
			// 创建当前视图
			view = createViewByType();
		}

		// 给控件填充数据
		setData(item, view, position);

		return view;
	}

	private void setData(SaleInfo item, View convertView, int position) {
		// 获取当前item布局中的控件
		ImageView goods_image = ViewHolder.get(convertView, R.id.goods_image);
		TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
		TextView goods_price = ViewHolder.get(convertView, R.id.goods_price);
		TextView special_info = ViewHolder.get(convertView, R.id.special_info);
		TextView goods_remark = ViewHolder.get(convertView, R.id.goods_remark);

		ImageLoader.getInstance().displayImage(item.imgMain, goods_image, ImageLoadOptions.getPhotoOptions());
		goods_name.setText(item.name);
		goods_price.setText("¥" + df.format(item.price));
		// Null and empty remarks are skipped, which leaves the remark view with whatever the newly
		// inflated layout gives it; the remark "half" prints as "(half)".
		if (item.saleRemark != null && !"".equals(item.saleRemark)) {
			goods_remark.setText("(" + item.saleRemark + ")");
		}
		if (item.maYuanMemo != null) {
			special_info.setText(item.maYuanMemo);
		} else {
			// Without a memo the view is set to GONE, which removes it from the layout instead of
			// leaving it blank.
			special_info.setVisibility(View.GONE);
		}
	}
}
