/*
 * Lists a worker's orders and lets the worker mark one as done or open its detail screen. The done
 * button asks for confirmation, sets the item's status to CharConst.BILLPERSON_WORKSTATUS_DONE and
 * posts the item as an Update to IOutEmployeeOrders. Only a reply with State 1 removes the row,
 * through the inherited remove. The other button opens Billing_BillDetailActivity with the order's
 * SellBillSn. The context is cast to Billing_MyBillActivity and also to Activity when the dialog's
 * width is set.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_BillDetailActivity;
import com.alvinor.mtbs.activity.Billing_MyBillActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.BillingEmployeeOrders;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class Billing_MyBillAdapter extends BaseListAdapter<BillingEmployeeOrders> {

	private static final String TAG = "Billing_ChoiceAdapter";

	private Billing_MyBillActivity temp;

	public Billing_MyBillAdapter(Context context, List<BillingEmployeeOrders> msgList) {
		super(context, msgList);
		temp = (Billing_MyBillActivity) context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.billing_mybill_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final BillingEmployeeOrders item = list.get(position);
		int type = 0;
		// type is fixed at 0, so every row is inflated fresh and convertView is not reused.
		if (0 == type) {
			// 加载view布局
			view = createViewByType();			
		}

		// 绑定数据
		setData(item, view, position);
		
		return view;
	}

	private void setData(final BillingEmployeeOrders item, View convertView, final int position) {
		TextView billing_mybill_danhaovalue = ViewHolder.get(convertView,
				R.id.billing_mybill_danhaovalue);
		TextView billing_mybill_xiangqingvalue = ViewHolder.get(convertView,
				R.id.billing_mybill_xiangqingvalue);
		TextView billing_mybill_zuoyeminchengvalue = ViewHolder.get(
				convertView, R.id.billing_mybill_zuoyeminchengvalue);
		TextView billing_mybill_kaidanzhevalue = ViewHolder
				.get(convertView, R.id.billing_mybill_kaidanzhevalue);
		TextView billing_mybill_gukehaovalue = ViewHolder
				.get(convertView, R.id.billing_mybill_gukehaovalue);
		ImageView billing_mybill_bt_done = ViewHolder
				.get(convertView, R.id.billing_mybill_bt_done);
		ImageView billing_mybill_bt_addperson = ViewHolder
				.get(convertView, R.id.billing_mybill_bt_addperson);

		billing_mybill_danhaovalue.setText(item.getSellBillSn());
		billing_mybill_xiangqingvalue.setText(item.getSellResName());
		billing_mybill_zuoyeminchengvalue.setText(item.getZymc());
		billing_mybill_kaidanzhevalue.setText(item.getOrderTo_());
		billing_mybill_gukehaovalue.setText(item.getCustomerNum());

		billing_mybill_bt_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The shared prompt layout is reused, with its title replaced by
				// R.string.if_sure_finish. The dialog is shown first and then widened to the
				// display's width.
				final Dialog del_dialog = new Dialog(mContext,
						R.style.MyDialogStyleTheme);
				del_dialog.setContentView(R.layout.prompt);
				if (del_dialog != null) {
					del_dialog.show();
				}

				WindowManager windowManager = ((Activity) mContext)
						.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
				lp.width = display.getWidth();
				del_dialog.getWindow().setAttributes(lp);

				Window window = del_dialog.getWindow();

				Button cancel = (Button) window.findViewById(R.id.cancel);
				TextView prompt_title = (TextView) window.findViewById(R.id.prompt_title);
				prompt_title.setText(mContext.getString(R.string.if_sure_finish));
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						del_dialog.cancel();
					}
				});
				Button confirm = (Button) window.findViewById(R.id.confirm);
				confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						del_dialog.cancel();
						// The status is set on the list's own item before it is serialised, so
						// saveObj carries the done status.
						item.setStatus(CharConst.BILLPERSON_WORKSTATUS_DONE);
						doneJob(item);
					}
				});
			}
		});

		billing_mybill_bt_addperson.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, Billing_BillDetailActivity.class);
				// The "sn" extra carries the order's SellBillSn to the detail screen.
				intent.putExtra("sn", item.getSellBillSn());
				mContext.startActivity(intent);
			}
		});
	}
	
	private void doneJob(final BillingEmployeeOrders item) {

		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutEmployeeOrders");
		params.put("_Methed", "Update");
		// conn comes from the stored user through getBillingUser, and saveObj is the whole order
		// as JSON.
		params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		params.put("saveObj", GSONUtils.toJson(item));

		HttpUtil.post("http://203.0.113.10:30099/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						// The inherited dialog, when set, is shown while the request runs;
						// onFinish dismisses it after either success or failure.
						if (dialog != null) {
							dialog.show();
						}
					}

					@Override
					public void onFinish() {
						if (dialog != null) {
							dialog.dismiss();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						Result_string dataPackage = GSONUtils.fromJson(data,
								Result_string.class);

						// Only State 1 counts as success: a toast is shown and the order leaves
						// the list. Otherwise the server's CustomMessage is shown.
						if (dataPackage.State == 1) {
							AppToast.toastShortMessage(mContext,
									mContext.getString(R.string.commit));
							remove(item);
						} else {

							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A network failure is only logged, and the order stays in the list.
						LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
					}
				});
	}

}
