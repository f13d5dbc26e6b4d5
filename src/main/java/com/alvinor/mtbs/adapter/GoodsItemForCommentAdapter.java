/*
 * Lists purchased goods for commenting, each row with photo, name, unit price and a publish label.
 * bindView inflates goods_item_comment for each position, and setData fills it. Items already
 * commented on get a different label.
 */
package com.alvinor.mtbs.adapter;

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
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("InflateParams")
public class GoodsItemForCommentAdapter extends BaseListAdapter<MsgGoodsListItem> {

	/**
	 * For example, a price of 19.9 shows as 19.90 after the unit_price prefix.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");// 格式化小数

	public GoodsItemForCommentAdapter(Context context, List<MsgGoodsListItem> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.goods_item_comment, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		MsgGoodsListItem item = list.get(position);
		// This check always passes because view was just set to null, so every row comes from a
		// fresh inflate.
		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(MsgGoodsListItem item, View convertView, int position) {
		ImageView commentnew_iv_goodsphoto = ViewHolder.get(convertView, R.id.commentnew_iv_goodsphoto);
		TextView commentnew_tv_goodsdetail = ViewHolder.get(convertView, R.id.commentnew_tv_goodsdetail);
		TextView commentnew_tv_goodsprice = ViewHolder.get(convertView, R.id.commentnew_tv_goodsprice);
		TextView commentnew_tv_publish = ViewHolder.get(convertView, R.id.commentnew_tv_publish);

		commentnew_tv_goodsdetail.setText(item.name);
		commentnew_tv_goodsprice.setText(mContext.getString(R.string.unit_price)+df.format(item.Price));
		ImageLoader.getInstance().displayImage(item.imgMain, commentnew_iv_goodsphoto, ImageLoadOptions.getPhotoOptions());
		// When IsComment is true, the label switches to the read-comment string; otherwise it
		// keeps the layout's text, which holds only because rows are never reused.
		if (item.IsComment) {
			commentnew_tv_publish.setText(mContext.getString(R.string.goods4comment_readcomment));
		}
	}

}
