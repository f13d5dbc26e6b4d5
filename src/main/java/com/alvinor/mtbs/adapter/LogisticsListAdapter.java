/*
 * Renders shipment records; each row shows status, carrier, waybill number and one goods line with
 * name, price and image. Rows are expected to be grouped by waybill. The tappable logistics header
 * is shown only on the first row of each run of equal waybill numbers, and tapping it opens
 * HtmlActivity on a detail page built from the record id. getPositionForSection and
 * getSectionForPosition map between list positions and the uppercased first character of the
 * waybill number, for an alphabetic index.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgDeliverInfo;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Title LogisticsListAdapter.java
 * @Package com.alvinor.mtbs.adapter
 */
@SuppressLint("InflateParams")
public class LogisticsListAdapter extends BaseListAdapter<MsgDeliverInfo> {

	/**
	 * Formats prices with exactly two decimals; for example, 12.5 becomes 12.50 and 3 becomes
	 * 3.00.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	public LogisticsListAdapter(Context context, List<MsgDeliverInfo> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.logistics_list_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final MsgDeliverInfo item = list.get(position);
		view = createViewByType();
		setData(item, view, position);
		return view;
	}

	private void setData(final MsgDeliverInfo item, View convertView, int position) {
		TextView logistics_status_value = ViewHolder.get(convertView, R.id.logistics_status_value);
		TextView logistics_company_value = ViewHolder.get(convertView, R.id.logistics_company_value);
		TextView logistics_order_value = ViewHolder.get(convertView, R.id.logistics_order_value);
		TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
		TextView goods_price = ViewHolder.get(convertView, R.id.goods_price);
		ImageView goods_photo = ViewHolder.get(convertView, R.id.goods_photo);
		RelativeLayout logistics_rl_logistics = ViewHolder.get(convertView, R.id.logistics_rl_logistics);

		logistics_status_value.setText(item.getSendstate());
		logistics_company_value.setText(item.getDeliverexp());
		logistics_order_value.setText(item.getDeliverexpsn());

		goods_name.setText(item.getGoodsname());
		goods_price.setText(df.format(item.getGoodsprice()));
		ImageLoader.getInstance().displayImage(item.getGoodsimage(), goods_photo, ImageLoadOptions.getPhotoOptions());

		logistics_rl_logistics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The detail page address is built from this record's id, so each row opens its
				// own record even when rows share a waybill.
				String url = "http://mm.shop.example/userCenter/DeliverInfoDetail.aspx?id=" + item.getId() + "&st=" + "2";
				intent.setClass(mContext, HtmlActivity.class);
				intent.putExtra("title", mContext.getResources().getString(R.string.logistics_info_title));
				intent.putExtra("html_type", 0);
				intent.putExtra("url", url);
				mContext.startActivity(intent);
			}
		});
		
		// 如果当前位置的运单号与上一项不同，则认为是第一次出现
		if (position == 0 || !item.getDeliverexpsn().equalsIgnoreCase(list.get(position - 1).getDeliverexpsn())) {
			logistics_rl_logistics.setVisibility(View.VISIBLE);
		} else {
			logistics_rl_logistics.setVisibility(View.GONE);
		}
	}

	/**
	 * 得到首字母出现的位置
	 */
	public int getPositionForSection(int section) {
		// A linear scan that returns the first row whose uppercased waybill starts with the given
		// character code, or -1 if none does. Example: waybills a1, s2, S3 with section 'S' (83)
		// give 1. Every waybill scanned must be non-empty, or charAt(0) throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getDeliverexpsn();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the character as its int code, the value getPositionForSection expects as its
		// section, so the two calls round-trip to the first row of that letter.
		return list.get(position).getDeliverexpsn().toUpperCase().charAt(0);
	}

}
