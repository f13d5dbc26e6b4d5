/*
 * Binds SaleInfo goods to specialgoods_item rows showing the main image, the name, the formatted
 * price and an optional special note.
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
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 使用iamgeLoader加载图片
 * 
 */
@SuppressLint("InflateParams")
public class MyStoreLocalGoodsAdapter extends BaseListAdapter<SaleInfo>{
    
	public MyStoreLocalGoodsAdapter(Context context, List<SaleInfo> msgList) {
		super(context, msgList);
	}
	/**
	 * Two-decimal price format: 12.5 shows as ¥12.50 and 8 as ¥8.00.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private DecimalFormat df_majin = new DecimalFormat("0");

  
    private View createViewByType() {
    	return mInflater.inflate(R.layout.specialgoods_item, null);
    }
    
    
	public View bindView(int position, View convertView, ViewGroup parent) {
		SaleInfo item = list.get(position);
		View view = null;
		// convertView is overwritten with null, so every bind inflates a new row.
		convertView = view;
		if (null == convertView) {
			view = createViewByType();
		}
		setData(item,view,position);
		return view;
	}
	
	private void setData(final SaleInfo item,View convertView,final int position){
		ImageView goods_image = ViewHolder.get(convertView, R.id.goods_image);//数据
		TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
		TextView goods_price = ViewHolder.get(convertView, R.id.goods_price);
		TextView special_info = ViewHolder.get(convertView, R.id.special_info);
		ImageLoader.getInstance().displayImage(item.imgMain, goods_image,ImageLoadOptions.getPhotoOptions());
		goods_name.setText(item.name);
		goods_price.setText("¥"+df.format(item.price));
		// A null maYuanMemo hides the note, while any non-null value, even an empty one, is shown.
		// Because each bind works on a freshly inflated row, a hidden note does not carry over to
		// another item.
		if(item.maYuanMemo!=null){
			special_info.setText(item.maYuanMemo);
		}else{
			special_info.setVisibility(View.GONE);
		}
	}
}
