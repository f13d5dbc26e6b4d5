/*
 * Shows staff grouped by each entry's ZYMC value. Each outer row has a group label, an add button
 * and a nested list of users, and each user line shows a photo, name, duty and delete button. The
 * add button starts BillingAddStaffActivity with sn, itemIndex and the group's ZYMC. Delete calls
 * RemoveUserFromSellRes, which posts the removal to the server, and also drops the user from the
 * local list. phone, sn and itemindex are plain fields set from outside and read only when a click
 * fires, so they must be set before the user taps.
 */
package com.alvinor.mtbs.billing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.billing.BillingAddStaffActivity;
import com.alvinor.mtbs.billing.bean.OutSellPref;
import com.alvinor.mtbs.billing.bean.OutUserItem;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.widget.WrapContentHeightListView;

import java.util.List;

import org.apache.http.Header;

public class BillingStaffAdapter extends BaseListAdapter<OutSellPref> {

	private List<OutSellPref> mList;
	private String phone;
	private String sn;
	/**
	 * Sent both as the itemIndex extra and as the itemIndex request parameter; it stays 0 if never
	 * set.
	 */
	private int itemindex;

	public int getItemindex() {
		return itemindex;
	}

	public void setItemindex(int itemindex) {
		this.itemindex = itemindex;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public BillingStaffAdapter(Context mContext, List<OutSellPref> mList) {
		super(mContext, mList);
		this.mList = mList;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.item_billingstaff, null);
	}

	@Override
	public View bindView(int position, View view, ViewGroup parent) {
		// 每次都重新创建view,不复用convertView
		view = createViewByType();
		setData(mList.get(position), view, position);

		return view;
	}

	/**
	 * 更新
	 * 
	 * @param item
	 * @param view
	 * @param position
	 */
	void setData(final OutSellPref item, View view, int position) {
		WrapContentHeightListView listView = ViewHolder.get(view,
				R.id.staffslist);
		TextView tv_group=ViewHolder.get(view, R.id.tv_group);
		TextView tv_addstaff=ViewHolder.get(view, R.id.tv_addstaff);
		tv_group.setText(item.getZYMC());
		
		// The group's ZYMC is passed into the inner adapter so that a delete can report which user
		// type the user is removed from.
		ItemAdapter adapter = new ItemAdapter(mContext, item.getSellPrefItems(),item.getZYMC());
		listView.setAdapter(adapter);
		 
		tv_addstaff.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, BillingAddStaffActivity.class);
				// sn and itemindex are read when tapped, not when bound, so later setter calls
				// affect rows already on screen.
				intent.putExtra("sn", sn);
				intent.putExtra("itemIndex",itemindex);
				intent.putExtra("userType",item.getZYMC());
				mContext.startActivity(intent);
			}
		});
	}

	class ItemAdapter extends BaseListAdapter<OutUserItem> {
		private List<OutUserItem> mIList;
		private String zymc;

		public ItemAdapter(Context mContext, List<OutUserItem> mList,
				String zymc) {
			super(mContext, mList);
			this.mIList = mList;
			this.zymc = zymc;
		}

		@Override
		public View bindView(int position, View view, ViewGroup parent) {
			// 每次都重新创建view,不复用convertView
			view = createViewByType();
			setData(mIList.get(position), view, position);

			return view;
		}

		private View createViewByType() {
			return mInflater.inflate(R.layout.itemitem_billingstaff, null);
		}

		/**
		 * 更新
		 * 
		 * @param item
		 * @param view
		 * @param position
		 */
		void setData(final OutUserItem item, View view, final int position) {

			ImageView imageView = ViewHolder.get(view, R.id.image);
			TextView name = ViewHolder.get(view, R.id.name);
			TextView duty = ViewHolder.get(view, R.id.duty);
			TextView delete = ViewHolder.get(view, R.id.delete);

			name.setText(item.getXm());
			duty.setText(item.getZw());

			// Each fresh row has its own ImageView, and the shared loader fills it from the user's
			// image URL.
			ImageLoader.getInstance().displayImage(item.getImgUrl(), imageView);
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The user leaves the local list and the list is redrawn right away, without
					// waiting for the server's answer; a failed request only shows a toast.
					// notifyDataSetChanged rebinds every line, which refreshes the positions
					// captured in the listeners.
					RemoveUserFromSellRes(zymc, item.getId());
					mIList.remove(position);
					ItemAdapter.this.notifyDataSetChanged();
				}
			});

		}
	}

	void RemoveUserFromSellRes(String userType, int userid) {

		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutKdV3");
		params.put("_Methed", "RemoveUserFromSellRes");
		// Every parameter value is JSON-encoded first, so strings arrive quoted; for example, sn
		// ABC is sent as "ABC" and itemindex 3 as 3.
		params.put("phoneNum", GSONUtils.toJson(phone));
		params.put("sn", GSONUtils.toJson(sn));
		params.put("itemIndex", GSONUtils.toJson(itemindex));
		params.put("userType", GSONUtils.toJson(userType));
		params.put("userId", GSONUtils.toJson(userid));

		HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastShortMessageWithNoticfi(mContext, "删除失败,请重试");
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				TypeToken<Message<String>> mTypeToken = new TypeToken<Message<String>>() {
				};
				// A reply whose State is not 1 has its CustomMessage shown as a toast, while State
				// 1 shows nothing.
				final Message<String> dataPackage = GSONUtils
						.fromJson(data, mTypeToken);
				if (dataPackage.State != 1) {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				// dialog comes from the base adapter and may be null, in which case no progress
				// indicator appears.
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

		});
	}
}
