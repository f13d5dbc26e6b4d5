package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.UnionPayForDetailAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutAllianceSellBill;
import com.alvinor.mtbs.bean.OutAllianceSellBillDetail;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 会员卡账单详情(待汇款指定订单三级界面): 一张联盟订单的商家、单号、时间、应付金额和明细,
 * 待付款的订单可去支付(选会员卡, UnionPayForDetailNextActivity)
 */
public class UnionPayForDetailActivity extends BaseActivity {
	private static final String TAG = "UnionPayForDetailActivity";

	private XListView listView;// 订单明细

	private UnionPayForDetailAdapter adapter;// 适配器

	private TextView order_tv;// 销售单号

	private TextView shop_name_tv;// 商家名称

	private TextView time_tv;// 订单时间

	private TextView amount_tv;// 应付金额

	private TextView pay;// 去支付

	private String connCode;// 连锁代码

	private String sellBillSn;// 销售单号

	private OutAllianceSellBill bill;// 当前订单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.union_pay_for_detail);
		initTitle(getResources().getString(R.string.union_pay_detail));
		initBack();
		connCode = getIntent().getStringExtra("ConnCode");
		sellBillSn = getIntent().getStringExtra("SellBillSn");
		find();
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void find() {
		order_tv = (TextView) findViewById(R.id.order_tv);
		shop_name_tv = (TextView) findViewById(R.id.shop_name_tv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		amount_tv = (TextView) findViewById(R.id.amount_tv);
		pay = (TextView) findViewById(R.id.pay);
		pay.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.listView);
		adapter = new UnionPayForDetailAdapter(this, new ArrayList<OutAllianceSellBillDetail>());
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
	}

	/**
	 * 按连锁代码和单号加载订单
	 */
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.IOutAlliance");
		params.put("_Methed", "GetBillDetail");
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		params.put("connCode", GSONUtils.toJson(connCode));
		params.put("sellBillSn", GSONUtils.toJson(sellBillSn));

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
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<OutAllianceSellBill>> token = new TypeToken<Message<OutAllianceSellBill>>() {
				};
				Message<OutAllianceSellBill> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1 && dataPackage.Body != null) {
					bill = dataPackage.Body;
					order_tv.setText(bill.getSellBillSn());
					shop_name_tv.setText(bill.getEnterpriseName());
					time_tv.setText(bill.getBillDate());
					amount_tv.setText(df.format(bill.getAmt()));
					pay.setVisibility(bill.getStatus() == CharConst.UNION_PAY_FOR ? View.VISIBLE : View.GONE);
					List<OutAllianceSellBillDetail> details = bill.getLiDetail();
					adapter.changeList(details != null ? details : new ArrayList<OutAllianceSellBillDetail>(), 0);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay && bill != null) {
			Intent intent = new Intent(mContext, UnionPayForDetailNextActivity.class);
			intent.putExtra("Money", df.format(bill.getAmt()));
			intent.putExtra("sourceCoon", bill.getConnCode());
			intent.putExtra("sourceSn", bill.getSellBillSn());
			startActivity(intent);
		}
	}
}
