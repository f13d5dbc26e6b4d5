/*
 * Renders sale entries as goods_list_snap_item rows with name, optional remark, current and
 * original prices prefixed with ¥, and an end label, with no image. bindView inflates a new row
 * per call, and setData fills it.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.SaleInfo;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("InflateParams")
public class GoodsListSnapAdapter extends BaseListAdapter<SaleInfo> {

	private DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
	private DecimalFormat df_majin = new DecimalFormat("0");// 格式化小数

	public GoodsListSnapAdapter(Context context, List<SaleInfo> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.goods_list_snap_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SaleInfo item = list.get(position);
		// view is always null here, so convertView is ignored and a row is inflated each time.
		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(SaleInfo item, View convertView, int position) {
		TextView snap_time = ViewHolder.get(convertView, R.id.snap_time);
		TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
		TextView goods_price = ViewHolder.get(convertView, R.id.goods_price);
		TextView goods_price_old = ViewHolder.get(convertView, R.id.goods_price_old);
		TextView goods_remark = ViewHolder.get(convertView, R.id.goods_remark);
		TextView special_info = ViewHolder.get(convertView, R.id.special_info);

		goods_name.setText(item.name);
		if (item.saleRemark != null && !"".equals(item.saleRemark)) {
			goods_remark.setText("(" + item.saleRemark + ")");
		}
		// Both prices get a ¥ prefix and two decimals, so 9.5 becomes ¥9.50.
		goods_price.setText("¥"+df.format(item.price));
		goods_price_old.setText("¥"+df.format(item.priceOrg));
		snap_time.setText(mContext.getString(R.string.end)+"2015-06-06 16:00");
		// Unlike GoodsListAdapter, this always shows the original price struck through, even when
		// it equals the current price.
		goods_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// A null note hides special_info; any non-null string, even an empty one, is shown.
		if(item.maYuanMemo != null)
			special_info.setText(item.maYuanMemo);
		else
			special_info.setVisibility(View.GONE);
	}

}
