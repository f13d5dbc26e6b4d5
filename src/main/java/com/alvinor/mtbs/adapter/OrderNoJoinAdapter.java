/*
 * Shows MsgGoodsInfo goods as selectable order lines with a quantity stepper, and keeps a
 * caller-supplied total TextView equal to the sum of the checked lines. Each row's checkbox and
 * its minus and add buttons change the bound item in place. calcTotal then recomputes the sum over
 * the whole list, and notifyDataSetChanged redraws the rows. The item objects in the list are the
 * state that the rows and the total share.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgGoodsInfo;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("InflateParams")
public class OrderNoJoinAdapter extends BaseListAdapter<MsgGoodsInfo> {
	/**
	 * Supplied by the caller and written only by calcTotal.
	 */
	private TextView total;
	/**
	 * Holds the quantity field of the most recently bound row and is overwritten on every setData
	 * call.
	 */
	private EditText num;
	private double cost;
	private DecimalFormat df =  new DecimalFormat("0.00");
	public OrderNoJoinAdapter(Context context, List<MsgGoodsInfo> msgList,TextView total) {
		super(context, msgList);
		this.total=total;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.order_no_join_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final MsgGoodsInfo item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(final MsgGoodsInfo item, View convertView, int position) {
		TextView title = ViewHolder.get(convertView, R.id.order_no_join_title);
		TextView packages =ViewHolder.get(convertView, R.id.order_no_join_type);
		TextView price = ViewHolder.get(convertView, R.id.order_no_join_price);
		ImageView minus=ViewHolder.get(convertView, R.id.minus);
		ImageView add = ViewHolder.get(convertView, R.id.add);
		 num = ViewHolder.get(convertView, R.id.number);
		
		CheckBox choose = ViewHolder.get(convertView, R.id.check);
		title.setText(item.name);
		price.setText("￥"+item.money);
		packages.setText(item.typeInfo);
		num.setText(""+item.orderCnt);
		
		// The check state is restored from the item before the listener is attached, so this call
		// does not reach the new listener.
		choose.setChecked(item.ischeck);
		choose.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {	
				item.ischeck=isChecked;
				calcTotal();
				notifyDataSetChanged();			
			}
		});
		minus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This button never takes the quantity below 1; at 1 a click does nothing.
				if(item.orderCnt>1){
					item.orderCnt--;
					calcTotal();
					notifyDataSetChanged();
				}
			}
		});
		add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				item.orderCnt++;
				calcTotal();
				notifyDataSetChanged();
				
			}
		});
	}
	protected void calcTotal() {
		cost=0;
		for(int i=0;i<list.size();i++){
			if(list.get(i).ischeck){
				// money is a String parsed for each checked line, e.g. two units at "12.50" add
				// 25.00; a money value that cannot be parsed throws NumberFormatException.
				cost +=list.get(i).orderCnt*Double.parseDouble(list.get(i).money);
				 
			}
		}
		total.setText("￥"+df.format(cost));		
	}

}
