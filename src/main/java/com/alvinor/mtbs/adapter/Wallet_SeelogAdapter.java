/*
 * Lists wallet log entries, one fresh activity_wallet_seelog row per WalletLog, showing the memo,
 * an account label, the time and the formatted amount.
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
import com.alvinor.mtbs.bean.WalletLog;

import java.util.List;

@SuppressLint("InflateParams")
public class Wallet_SeelogAdapter extends BaseListAdapter<WalletLog> {

	public Wallet_SeelogAdapter(Context context, List<WalletLog> list) {
		super(context, list);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.activity_wallet_seelog, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated anew on every call rather than recycled.
		View view = null;
		WalletLog item = list.get(position);
		if (0 == 0) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(WalletLog item, View convertView, int position) {
		TextView accountPicture = ViewHolder.get(convertView,R.id.account_picture);
		TextView acctype = ViewHolder.get(convertView,R.id.acctype);
		TextView state = ViewHolder.get(convertView,R.id.state);
		TextView maxtime = ViewHolder.get(convertView,R.id.maxtime);
		TextView amount = ViewHolder.get(convertView,R.id.amount);
		acctype.setText(item.getMemo());
		// TextView.setText(int) treats the number as a string resource id, so getImage must hold a
		// valid one, or the lookup throws Resources.NotFoundException.
		accountPicture.setText(item.getImage().intValue());
		maxtime.setText(item.getStrTime());
		// The amount is formatted by the inherited df, and String.valueOf leaves that string
		// unchanged.
		amount.setText(String.valueOf(df.format(item.getAmount())));
	}
}
