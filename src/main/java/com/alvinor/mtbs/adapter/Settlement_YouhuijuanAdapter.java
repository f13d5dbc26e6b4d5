/*
 * Lists coupons by title, each with a radio button, and stores the selection in each MsgCouponGet
 * so that at most one coupon is checked. notifyDataSetChanged then redraws every row from those
 * flags.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgCouponGet;

import java.util.List;

@SuppressLint("InflateParams")
public class Settlement_YouhuijuanAdapter extends BaseListAdapter<MsgCouponGet> {
	
	public Settlement_YouhuijuanAdapter(Context context,List<MsgCouponGet> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		View view;
		view = mInflater.inflate(R.layout.settlement_youhuijuan_item, null);
		return view;
	}

	@Override
	public View bindView(final int position, View convertView, ViewGroup parent) {
		// view starts null, so each bind inflates a new settlement_youhuijuan_item row and
		// attaches a new listener to it.
		View view = null;
		MsgCouponGet item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}

		setData(item, view, position);
		return view;
	}

	private void setData(MsgCouponGet item, View convertView, int position) {
		TextView majin_tv_comment = ViewHolder.get(convertView, R.id.majin_tv_comment);
		RadioButton check = ViewHolder.get(convertView, R.id.check);
		
		majin_tv_comment.setText(item.getTitle());
		check.setChecked(item.isChecked());
		
		// Single selection: toggle this coupon, uncheck all others
		check.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Clicking the checked coupon leaves no coupon selected. For example, with coupon
				// 0 checked, clicking coupon 2 clears coupons 0 and 1 and checks coupon 2.
				for(int i=0;i<list.size();i++){
					if(i!=position){
						list.get(i).setChecked(false);
					}else{
						if(list.get(i).isChecked()){
							list.get(i).setChecked(false);
						}else{
							list.get(i).setChecked(true);
						}
					}
				}
				notifyDataSetChanged();
			}
		});
	}
}
