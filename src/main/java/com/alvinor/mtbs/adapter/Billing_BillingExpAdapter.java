/*
 * Shows sell-bill items as the groups of an expandable list, with the people assigned to each item
 * as its children, and lets the user delete either one on the server. Groups come from mParent,
 * and children are looked up in mChild by the group item's id, so the two structures must be kept
 * in step. A delete tap posts a request that carries the stored user's connection data. Only a
 * reply whose State is 1 changes local data, through remove or removeChild, which then refresh the
 * list. getBillingUser reads the stored user again before every request.
 */
package com.alvinor.mtbs.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_ChoicePersonActivity;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.BillingOutSellBillItem;
import com.alvinor.mtbs.bean.BillingUserEntity;
import com.alvinor.mtbs.bean.List4Phone;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class Billing_BillingExpAdapter extends BaseExpandableListAdapter {

	private static final String TAG = "Billing_BillingExpAdapter";
	private Context mContext;
	public LayoutInflater mInflater;
	List<BillingOutSellBillItem> mParent = null;
	/**
	 * Child lists keyed by the group item's id; a group whose id has no entry shows zero children.
	 */
	Map<Integer, List<List4Phone>> mChild = null;
	/**
	 * Formats quantities with two decimals, e.g. 3 becomes "3.00" and 2.456 becomes "2.46".
	 */
	public DecimalFormat df = new DecimalFormat("0.00");

	public Billing_BillingExpAdapter(Context context,
			List<BillingOutSellBillItem> parent, Map<Integer, List<List4Phone>> map) {
		mContext = context;
		mParent = parent;
		mChild = map;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Only the child map is merged here; list serves for the null check and for choosing the
	 * notification. Entries in map replace any existing children with the same id.
	 */
	public void addAll(List<BillingOutSellBillItem> list, Map<Integer, List<List4Phone>> map) {
		if (list != null) {
			mChild.putAll(map);
			
			if (list.size() > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	public void removeAll() {
		mParent.clear();
		mChild.clear();
		// Both collections were just cleared, so mParent is empty and the invalidated branch is
		// always taken.
		if (mParent.size() > 0)
			notifyDataSetChanged();
		else
			notifyDataSetInvalidated();
	}

	public void remove(BillingOutSellBillItem t) {
		mParent.remove(t);
		// Dropping the children by the same id keeps mChild from holding a list for a group that
		// is gone.
		mChild.remove(t.getId());
		if (mParent.size() > 0)
			notifyDataSetChanged();
		else
			notifyDataSetInvalidated();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Precondition: mChild must hold a list for this group's id, because the child is read
		// from it directly.
		BillingOutSellBillItem key = mParent.get(groupPosition);
		
		return mChild.get(key.getId()).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final BillingOutSellBillItem key = mParent.get(groupPosition);
		final List4Phone info = mChild.get(key.getId()).get(childPosition);
		// A recycled row is reused when given; otherwise the child layout is inflated.
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_billing_billingchild, null);
		}
		RelativeLayout billing_child = (RelativeLayout)convertView.findViewById(R.id.billing_child);
		TextView name = (TextView)convertView.findViewById(R.id.name);
		TextView zhiwei = (TextView)convertView.findViewById(R.id.zhiwei);
		
		TextView delete = (TextView)convertView.findViewById(R.id.delete);
		// The listener captures key, childPosition and info at bind time, so the server delete and
		// the later removeChild both use the position this row had when it was drawn.
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadData(key, childPosition, info.getKey());
			}
		});
		
	
		name.setText(info.getValue());
		zhiwei.setText(info.getTitle());
		return billing_child;
	}

	public void removeChild(BillingOutSellBillItem info, int position) {
		// Removes by index, so position must still point at the row that was deleted on the
		// server.
		mChild.get(info.getId()).remove(position);
		
		if (mParent.size() > 0)
			notifyDataSetChanged();
		else
			notifyDataSetInvalidated();
	}
	
	
	/**
	 * 删除指定人员
	 */
	private void loadData(final BillingOutSellBillItem info, final int position, String id) {

		RequestParams params = new RequestParams();
		// Calls DeleteById on IOutEmployeeOrders; conn and Id are both sent as JSON strings.
		params.put("_Interface", "IOutEmployeeOrders");
		params.put("_Methed", "DeleteById");
		params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		params.put("Id", GSONUtils.toJson(id));

		HttpUtil.post("http://203.0.113.10:30099/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						Result_string dataPackage = GSONUtils.fromJson(data,
								Result_string.class);

						// Only State 1 counts as success; any other value shows the server's
						// CustomMessage and leaves the data untouched.
						if (dataPackage.State == 1) {
							removeChild(info, position);
						} else {

							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// A network failure is only logged, and the row stays in the list.
						LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
					}
				});
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		BillingOutSellBillItem key = mParent.get(groupPosition);
		
		// Returns 0 when the group's id has no entry in mChild, e.g. after addAll with a map that
		// lacks that id.
		return mChild.get(key.getId()) == null ? 0 : mChild.get(key.getId()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return mParent.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mParent.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.billing_billing_item,
					null);
		}
		// ViewHolder.get looks up each view by id inside the reused or freshly inflated group row.
		RelativeLayout billing_layout = ViewHolder.get(convertView,
				R.id.billing_layout);
		TextView xiangmuminchengvalue = ViewHolder.get(convertView,
				R.id.billing_billing_xiangmuminchengvalue);
		TextView shuliangvalue = ViewHolder.get(convertView,
				R.id.billing_billing_shuliangvalue);
		TextView delete = ViewHolder.get(convertView,
				R.id.billing_billing_delete);
		TextView addperson = ViewHolder.get(convertView,
				R.id.billing_billing_addperson);

		xiangmuminchengvalue.setText(mParent.get(groupPosition).getSellResName());
		shuliangvalue.setText(String.valueOf(df.format(mParent.get(groupPosition).getQty())));

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Deleting a group first asks for confirmation in a dialog built from the prompt
				// layout. The dialog is shown and then stretched to the display's width, which
				// needs mContext to be an Activity.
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
						// The item is looked up again by the bind-time groupPosition at the moment
						// confirm is pressed.
						doneJob(mParent.get(groupPosition));
					}
				});
			}
		});

		addperson.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						Billing_ChoicePersonActivity.class);
				// Passes the group item's identifiers so the person-choice screen knows which sell
				// item the person is added to.
				intent.putExtra("sellResId", mParent.get(groupPosition).getSellResId());
				intent.putExtra("sellResName", mParent.get(groupPosition).getSellResName());
				intent.putExtra("sellBillSn", mParent.get(groupPosition).getSellBillSn());
				intent.putExtra("itemIndex", mParent.get(groupPosition).getItemIndex());
				mContext.startActivity(intent);

			}
		});

		return billing_layout;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private void doneJob(final BillingOutSellBillItem item) {

		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutSellBill");
		// Sends the whole group item as delObj to SellBillDelete.
		params.put("_Methed", "SellBillDelete");
		params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		params.put("delObj", GSONUtils.toJson(item));

		HttpUtil.post("http://203.0.113.10:30099/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						Result_string dataPackage = GSONUtils.fromJson(data,
								Result_string.class);

						if (dataPackage.State == 1) {
							AppToast.toastShortMessage(mContext,
									mContext.getString(R.string.commit));
							// On success a toast with R.string.commit is shown, then remove drops
							// the group and its children.
							remove(item);
						} else {

							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
					}
				});
	}

	public BillingUserEntity getBillingUser() {
		SharedPreferences user = mContext.getSharedPreferences("MTBS", Context.MODE_PRIVATE);
		// Reads the user JSON saved under "billinguser" in the private "MTBS" preferences on every
		// call and stores the result in the static field before returning it.
		billinguser = GSONUtils.fromJson(user.getString("billinguser", null), BillingUserEntity.class);
		return billinguser;
	}
	/**
	 * Static, so the user last read by any instance of this adapter is shared by all of them.
	 */
	public static BillingUserEntity billinguser = null;
}
