/*
 * Lists OutCardInfo cards with name, card number, creation time and a checkbox, and tracks
 * selection in two places: each item's isChecked flag and the selected map keyed by row position.
 * setData sets the checkbox from the map, attaches the listener, then sets it again from the item
 * flag. The flag therefore decides the final state, and the listener keeps the map in step with
 * it.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.OutCardInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "UseSparseArrays", "InflateParams" })
public class OutCardInfoAdpter extends BaseListAdapter<OutCardInfo> {
	// Maps a row position to itself; only the keys are ever looked up, and the checkbox listener
	// adds and removes them.
	private Map<Integer, Integer> selected = new HashMap<Integer, Integer>();
	// Points at the checkbox of the last bound row; addListener relies on setData assigning it
	// just before the call.
	private CheckBox cb_isChooced;

	public OutCardInfoAdpter(Context context, List<OutCardInfo> list) {
		super(context, list);
		mContext = context;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final OutCardInfo item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(final OutCardInfo item, View convertView, final int position) {
		TextView name = ViewHolder.get(convertView, R.id.name);
		TextView card_number = ViewHolder.get(convertView, R.id.card_number);
		TextView time = ViewHolder.get(convertView, R.id.time);
		cb_isChooced = ViewHolder.get(convertView, R.id.checkBox);
		name.setText(item.getName());
		card_number.setText(item.getCardSn());
		time.setText(item.getCreatTime());
		cb_isChooced.setTag(position);
		if (selected.containsKey(position)) {
			cb_isChooced.setChecked(true);
		} else {
			cb_isChooced.setChecked(false);
		}
		// The listener is attached before the flag is applied, so whenever the map and the flag
		// disagree, the setChecked below changes state, fires the listener, and adds or removes
		// this position to match the flag.
		addListener(item,position);
		if(item.getIsChecked()==null||!item.getIsChecked()){
			cb_isChooced.setChecked(false);
		}else{
			cb_isChooced.setChecked(true);
		}
	}

	private void addListener(final OutCardInfo item,final int position) {
		cb_isChooced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					item.setIsChecked(true);
					if (!selected.containsKey(buttonView.getTag())) {
						selected.put((Integer) buttonView.getTag(), position);
					}
				} else {
					item.setIsChecked(false);
					selected.remove((Integer) buttonView.getTag());
				}
			}
		});

	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.myshop_choosecard_item, null);
	}

}
