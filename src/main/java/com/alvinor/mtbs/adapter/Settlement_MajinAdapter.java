/*
 * Lists bound member cards with their enterprise name, card number, balance and usable amount, and
 * keeps at most one card checked. The checked flag lives in each MemberCardBind rather than in the
 * RadioButton. Every click rewrites the flag across the whole list, and notifyDataSetChanged then
 * redraws each row from it.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MemberCardBind;

import java.util.List;

public class Settlement_MajinAdapter extends BaseListAdapter<MemberCardBind> {

	public Settlement_MajinAdapter(Context context,List<MemberCardBind> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		View view;
		view = mInflater.inflate(R.layout.settlement_majin_item, null);
		return view;
	}
	
	@Override
	public View bindView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		MemberCardBind item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}

		setData(item, view, position);
		return view;
	}

	private void setData(MemberCardBind item, View convertView, int position) {
		TextView majin_tv_huiyuanka = ViewHolder.get(convertView, R.id.majin_tv_huiyuanka);
		TextView majin_tv_kahao = ViewHolder.get(convertView, R.id.majin_tv_kahao);
		TextView majin_tv_keyongyue = ViewHolder.get(convertView, R.id.majin_tv_keyongyue);
		TextView majin_tv_kedikouyue = ViewHolder.get(convertView, R.id.majin_tv_kedikouyue);
		RadioButton check = ViewHolder.get(convertView, R.id.check);
		
		majin_tv_huiyuanka.setText(item.getEnterpriseName());
		majin_tv_kahao.setText(item.getCardNo());
		majin_tv_keyongyue.setText(item.getAmt());
		majin_tv_kedikouyue.setText(item.getUsableAmtStr());
		// The button only mirrors the model, so the checked state shown after notifyDataSetChanged
		// comes from this line.
		check.setChecked(item.isChecked());
		
		// Single selection: toggle this card, uncheck all others
		check.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Suppose there are three cards and card 1 is checked. Clicking card 1 unchecks it
				// and leaves none selected. Clicking card 2 instead unchecks cards 0 and 1 and
				// checks card 2.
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
