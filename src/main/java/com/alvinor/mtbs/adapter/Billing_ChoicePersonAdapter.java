/*
 * Shows a list of plain strings, one per row in the billing_choiceperson_item layout, for the
 * person-choice screen. The constructor casts the context to Billing_ChoicePersonActivity, so the
 * adapter must be built from that activity.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_ChoicePersonActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;

import java.util.List;

@SuppressLint("InflateParams")
public class Billing_ChoicePersonAdapter extends BaseListAdapter<String> {

	private static final String TAG = "Billing_ChoiceAdapter";
	private Billing_ChoicePersonActivity temp;

	public Billing_ChoicePersonAdapter(Context context, List<String> msgList) {
		super(context, msgList);
		temp = (Billing_ChoicePersonActivity) context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.billing_choiceperson_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final String item = list.get(position);
		int type = 0;
		// type is always 0, so a new row is inflated on every call and convertView is ignored.
		if (0 == type) {
			// 加载view布局
			view = createViewByType();
		}

		// 绑定数据
		setData(item, view, position);

		return view;
	}

	private void setData(final String item, View convertView,
			final int position) {

		TextView billing_choice_person = ViewHolder
				.get(convertView, R.id.billing_choice_person);

		// The string is shown exactly as given, with no formatting.
		billing_choice_person.setText(item);
	}

}
