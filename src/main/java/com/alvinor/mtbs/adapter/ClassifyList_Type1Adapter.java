/*
 * Lists goods types as rows of an icon and a name. Each call inflates a new row, loads the type's
 * image URL through the shared ImageLoader with the photo options, and shows the trimmed type
 * name.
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
import com.alvinor.mtbs.bean.GoodsType;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

public class ClassifyList_Type1Adapter extends BaseListAdapter<GoodsType> {

	public ClassifyList_Type1Adapter(Context context, List<GoodsType> msgList) {
		super(context, msgList);
		
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.adapter_classifyone, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		GoodsType item = list.get(position);
		
		// Always true because view starts as null, so every position gets a freshly inflated row.
		if (view == null) {
			view = createViewByType();
		}
		setData(item, view, position);
		
		return view;
	}

	private void setData(GoodsType item, View convertView, int position) {
		ImageView goods_image = ViewHolder.get(convertView, R.id.iv_image);
		TextView goods_name = ViewHolder.get(convertView, R.id.tv_text);
		ImageLoader.getInstance().displayImage(item.getImageUrl(), goods_image, ImageLoadOptions.getPhotoOptions());
		// trim drops leading and trailing whitespace, so " Tea " shows as "Tea". The type name
		// must be non-null, or this throws NullPointerException.
		goods_name.setText(item.getTypeName().trim());
	}
}
