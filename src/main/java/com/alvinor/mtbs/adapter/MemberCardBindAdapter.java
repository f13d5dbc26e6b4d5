/*
 * Shows the member cards bound to the current account, each with enterprise name, card number and
 * balance, plus three actions. Two actions open RecordCardItemDetailActivity or
 * RecordCardDetailsActivity with the card number and the connection number given to the
 * constructor. The third posts an unbind request through HttpUtil. On a successful unbind, the
 * hosting RecordsConsumptionActivity is told to reload, and that is how the list refreshes.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.RecordCardDetailsActivity;
import com.alvinor.mtbs.activity.RecordCardItemDetailActivity;
import com.alvinor.mtbs.activity.RecordsConsumptionActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MemberCardBind;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class MemberCardBindAdapter extends BaseListAdapter<MemberCardBind> {

	private final String TAG = "MemberCardBindAdapter";

	private RecordsConsumptionActivity temp;
	private String mConnNum;

	public MemberCardBindAdapter(Context context, List<MemberCardBind> list, String connNum) {
		super(context, list);
		// The context is cast to RecordsConsumptionActivity, so this adapter can only be built
		// from that activity; any other context throws ClassCastException here. The reference is
		// kept to reach the activity's dialog and its load method.
		temp = (RecordsConsumptionActivity) context;
		mConnNum = connNum;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final MemberCardBind item = list.get(position);
		// A new row is inflated on each call; convertView is not reused.
		view = createViewByType();
		setData(item, view, position);
		return view;
	}

	private void setData(final MemberCardBind item, View convertView, final int position) {
		TextView textView = ViewHolder.get(convertView, R.id.textView);
		TextView card_tv = ViewHolder.get(convertView, R.id.card_tv);
		TextView balance_tv = ViewHolder.get(convertView, R.id.balance_tv);
		TextView cancel_binding = ViewHolder.get(convertView, R.id.cancel_binding);
		TextView consumption = ViewHolder.get(convertView, R.id.consumption);
		TextView card_details_tv = ViewHolder.get(convertView,R.id.card_details_tv);
		

		textView.setText(item.getEnterpriseName());
		card_tv.setText(item.getCardNo());
		// The balance is shown as the string getAmt returns, with no formatting here.
		balance_tv.setText(item.getAmt());

		cancel_binding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData(item.getCardNo(), position, item);// 取消绑定接口
			}
		});

		consumption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RecordCardItemDetailActivity.class);
				intent.putExtra("cardNo", item.getCardNo());
				intent.putExtra("conncode", mConnNum);
				mContext.startActivity(intent);

			}
		});
		
		card_details_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RecordCardDetailsActivity.class);
				intent.putExtra("cardNo", item.getCardNo());
				intent.putExtra("conncode", mConnNum);
				mContext.startActivity(intent);
			}
		});
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.records_consumption_item, null);
	}

	private void loadData(String cardNo, final int position, final MemberCardBind item) {
		 
		// The request names its target by the _Interface and _Methed form fields. Each value is
		// passed through GSONUtils.toJson before it is added.
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutMember");
		params.put("_Methed", "UnBindMemberCard");
		params.put("conn", GSONUtils.toJson(mConnNum));
		params.put("phoneNum", GSONUtils.toJson(getUser().accountMobile));
		params.put("CardNo", GSONUtils.toJson(cardNo));
		HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures are only logged; the user sees no message, and the dialog is still
				// closed in onFinish.
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				// State 1 means the card was unbound: the activity reloads its list and a success
				// toast follows. Any other state shows the server's CustomMessage instead and
				// leaves the list as it is.
				if (dataPackage.State == 1) {
					temp.load();
					AppToast.toastShortMessage(mContext, mContext.getString(R.string.cancel_bind_success));
				} else {

					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				// The dialog is shown while the request runs and dismissed in onFinish, which
				// follows both success and failure. Both steps skip the dialog when the activity's
				// field is null.
				if (temp.dialog != null) {
					temp.dialog.show();
				}
			}

			@Override
			public void onFinish() {
				if (temp.dialog != null) {
					temp.dialog.dismiss();
				}
			}
		});
	}
}
