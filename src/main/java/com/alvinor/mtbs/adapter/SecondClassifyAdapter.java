/*
 * Shows second-level classifications as rows that pair an image, loaded asynchronously by
 * ImageLoader, with a name.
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
import com.alvinor.mtbs.bean.SecondClassify;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class SecondClassifyAdapter extends BaseListAdapter<SecondClassify> {

	public SecondClassifyAdapter(Context context, List<SecondClassify> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		View view;
		view = mInflater.inflate(R.layout.servicer_item_list, null);
		return view;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// view starts null, so a new servicer_item_list row is inflated on every bind and
		// convertView is never used.
		View view = null;
		SecondClassify item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}

		setData(item, view, position);
		return view;
	}

	private void setData(SecondClassify item, View convertView, int position) {
		ImageView goods_image = ViewHolder.get(convertView, R.id.servicer_image);
		TextView goods_name = ViewHolder.get(convertView, R.id.servicer_name);
		
		// trim strips surrounding whitespace from the URL before loading, and getImgUrl must not
		// return null or trim throws NullPointerException. ImageLoadOptions supplies the display
		// options for the empty case.
		ImageLoader.getInstance().displayImage(item.getImgUrl().trim(), goods_image, ImageLoadOptions.getEmptyOptions());
		
		goods_name.setText(item.getName());	
	}

}
