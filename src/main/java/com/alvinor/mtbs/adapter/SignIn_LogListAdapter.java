/*
 * Shows each account log entry as one row: an ordinal label built from its org id, its time
 * string, and its amount passed through the df formatter it inherits.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgAccountLog;

import java.util.List;

/**
 * 充值记录列表适配器
 */
@SuppressLint("InflateParams")
public class SignIn_LogListAdapter extends BaseListAdapter<MsgAccountLog> {

	/**
	 * Kept so that the format string resource can be read when each row is bound.
	 */
	private Context mContext;
	

	/**
	 * 
	 * @param context
	 * @param msgList
	 */
	public SignIn_LogListAdapter(Context context, List<MsgAccountLog> msgList) {
		super(context, msgList);
		mContext = context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.signin_loglist_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Always null, so a new row is inflated on every call and convertView is never reused.
		View view = null;
		MsgAccountLog item = list.get(position);

		if (view == null) {
			view = createViewByType();

		}
		setData(item, view, position);

		return view;
	}

	private void setData(MsgAccountLog item, View convertView, int position) {
	
		TextView loglist_orgId = ViewHolder.get(convertView, R.id.loglist_orgId); // 第几次充值
		TextView loglist_time = ViewHolder.get(convertView, R.id.loglist_time); // 充值时间
		TextView loglist_amount = ViewHolder.get(convertView, R.id.loglist_amount); // 充值金额

		// The org id is put into the some_dayth format string resource.
		loglist_orgId.setText(String.format(mContext.getString(R.string.some_dayth), 
				item.getOrgId()));
		loglist_time.setText(item.getStrTime());
		loglist_amount.setText(String.valueOf(df.format(item.getAmount())));

	}

}
