/*
 * Binds each Servicer to a servicer_item_list row that shows the servicer's name and a rounded
 * image loaded by Universal Image Loader.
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
import com.alvinor.mtbs.mystore.bean.Servicer;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * 使用iamgeLoader加载图片
 * 
 */
@SuppressLint("InflateParams")
public class ImageViewAdapter extends BaseListAdapter<Servicer>{
    public ImageViewAdapter(Context context, List<Servicer> msgList) {
		super(context, msgList);
	}
    

    private View createViewByType() {
    	return mInflater.inflate(R.layout.servicer_item_list, null);
    }
    
    
	public View bindView(int position, View convertView, ViewGroup parent) {
		Servicer item = list.get(position);
		View view = null;
		// convertView is overwritten with null, so the check below always passes and every call
		// inflates a new row instead of reusing one.
		convertView = view;
		if (null == convertView) {
			view = createViewByType();
		}
		setData(item,view,position);
		return view;
	}
	
	private void setData(final Servicer item,View convertView,final int position){
		ImageView goods_image = ViewHolder.get(convertView, R.id.servicer_image);//数据
		TextView goods_name = ViewHolder.get(convertView, R.id.servicer_name);
		// The image URL is trimmed before loading, so a null URL throws a NullPointerException
		// here. The value 90 is passed to the round-image options as given.
		ImageLoader.getInstance().displayImage(item.getImgUrl().trim(), goods_image,ImageLoadOptions.getRoundHeaderOptions(90));
		goods_name.setText(item.getName());
	}
}
