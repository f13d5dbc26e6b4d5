/*
 * Shows the user's bills filtered by a payment status and opens the detail of a tapped bill.
 * onCreate binds the radio buttons, builds the list with its adapter, loads the bills for the
 * initial status and only then attaches the radio listener. Each status change writes the shared
 * status field and reloads, and a successful response replaces the adapter's contents. Tapping a
 * row passes that bill's phone number, connection code and bill serial number to
 * UnionPayForDetailActivity.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.UnionPayForAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutAllianceSellBill;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UnionPayMainActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private static final String TAG = "UnionPayMainActivity";

	private RadioGroup radio_group;// 状态选项组

	private RadioButton not_paying;// 待付款

	private RadioButton in_the_payment;// 支付中

	private RadioButton settlement;// 已结算

	private XListView listView_for;// xlist

	private List<OutAllianceSellBill> list_for;// 数据源

	private UnionPayForAdapter adapter_for;// 适配器

	/**
	 * Read by loadData() on every request, so it must be assigned before loadData() is called. It
	 * starts at the same value the first radio branch sets.
	 */
	public int status = CharConst.UNION_PAY_FOR;// 状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.union_pay_main);
		initTitle(getResources().getString(R.string.union_pay));
		initBack();
		find();
		initListView_for();
		loadData();
		// The listener is attached after the first load, so the initial request uses the default
		// status rather than one set by the radio group.
		initRadio();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	/**
	 * 按当前状态加载账单数据
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.IOutAlliance");
		params.put("_Methed", "GetBillList");
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		params.put("status", GSONUtils.toJson(status));


		HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the dialog opened in onStart never stays
				// on screen.
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<OutAllianceSellBill>>> token = new TypeToken<Message<List<OutAllianceSellBill>>>() {
				};
				Message<List<OutAllianceSellBill>> dataPackage = GSONUtils.fromJson(data, token);
				// Only State 1 replaces the adapter list. A failed state leaves the previously
				// shown bills on screen and shows CustomMessage instead.
				if (dataPackage.State == 1) {
					adapter_for.changeList(dataPackage.Body, 0);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	private void initListView_for() {
		listView_for = (XListView) findViewById(R.id.listViewfor);

		list_for = new ArrayList<OutAllianceSellBill>();
		adapter_for = new UnionPayForAdapter(this, list_for);
		//禁用上拉加载
		listView_for.setPullLoadEnable(false);
		//禁用下拉刷新
		listView_for.setPullRefreshEnable(false);
		listView_for.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		listView_for.setRefreshTime();
		listView_for.startLoadMore();
		listView_for.setXListViewListener(this, 1);
		listView_for.setAdapter(adapter_for);
		listView_for.setOnItemClickListener(this);
	}

	/**
	 * 切换状态后重新加载数据
	 */
	private void initRadio() {
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is compared against the ids of the bound buttons. An id matching none
				// of them changes neither status nor the list.
				if (checkedId == not_paying.getId()) {
					status = CharConst.UNION_PAY_FOR;
					loadData();
				} else if (checkedId == in_the_payment.getId()) {
					status = CharConst.UNION_PAY_ING;
					loadData();
				} else if (checkedId == settlement.getId()) {
					status = CharConst.UNION_PAY_END;
					loadData();
				}
			}
		});
	}

	private void find() {
		radio_group = (RadioGroup) findViewById(R.id.radio_group1);
		not_paying = (RadioButton) findViewById(R.id.not_paying);
		in_the_payment = (RadioButton) findViewById(R.id.in_the_payment);
		settlement = (RadioButton) findViewById(R.id.settlement);
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent = new Intent(mContext, UnionPayForDetailActivity.class);
		// Every lookup uses position - 1, so row position 1 corresponds to index 0 of
		// adapter_for.list.
		intent.putExtra("PhoneNum", adapter_for.list.get(position - 1).getPhoneNum());
		intent.putExtra("ConnCode", adapter_for.list.get(position - 1).getConnCode());
		intent.putExtra("SellBillSn", adapter_for.list.get(position - 1).getSellBillSn());
		// Shows the tapped bill's enterprise name as a toast just before the detail screen opens.
		AppToast.toastShortMessage(mContext, adapter_for.list.get(position - 1).getEnterpriseName());
		startActivity(intent);
	}
}
