/*
 * Renders sale entries as goods_list_item rows with image, name, price, an optional remark, a
 * struck-through original price and an optional special note. bindView inflates a fresh row per
 * position, and setData fills it.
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

public class GoodsListAdapter extends BaseListAdapter<SaleInfo> {

	/**
	 * Prices use the "0.00" pattern, so 25 shows as 25.00.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
	private DecimalFormat df_majin = new DecimalFormat("0");// 格式化小数

	public GoodsListAdapter(Context context, List<SaleInfo> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.goods_list_item, null);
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
		TextView goods_remark = ViewHolder.get(convertView, R.id.goods_remark);
		TextView special_info = ViewHolder.get(convertView, R.id.special_info);

		ImageLoader.getInstance().displayImage(item.imgMain, goods_image, ImageLoadOptions.getPhotoOptions());
		goods_name.setText(item.name);
		goods_price.setText(df.format(item.price)+mContext.getString(R.string.duihuan));
		// The remark is wrapped in parentheses only when it is neither null nor empty, so "new"
		// becomes "(new)"; otherwise the layout text stays.
		if (item.saleRemark != null && !"".equals(item.saleRemark)) {
			goods_remark.setText("(" + item.saleRemark + ")");
		}
		// Equal prices hide the old-price view. Otherwise, price 50 and priceOrg 80 show 50.00 and
		// a struck 80.00, each followed by the duihuan string.
		if(item.price == item.priceOrg)
			goods_price_old.setVisibility(View.GONE);
		else{
			goods_price_old.setText(df.format(item.priceOrg)+mContext.getString(R.string.duihuan));
			goods_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		// Only null hides the note; an empty string leaves the view visible with empty text.
		if(item.maYuanMemo != null)
			special_info.setText(item.maYuanMemo);
		else
			special_info.setVisibility(View.GONE);
	}

}
