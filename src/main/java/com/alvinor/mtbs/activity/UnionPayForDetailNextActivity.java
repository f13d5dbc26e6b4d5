/*
 * Lets the user pay an amount received through the launching Intent with one of their bound member
 * cards. onCreate binds the views, reads the Money, sourceCoon and sourceSn extras and builds the
 * empty card list. It then posts a request for the cards bound to the logged-in user's phone
 * number and hands them to the adapter. A row click marks exactly one card as checked. Pressing
 * confirm finds the checked card and stores its connection code and card number in fields, then
 * load() posts them with the typed password and the intent values, and on success sends the user
 * to UnionPayMainActivity.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.UnionPayForDetailNextAdapter;
import com.alvinor.mtbs.bean.MemberCardBind;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

public class UnionPayForDetailNextActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private static final String TAG = "UnionPayForDetailNextActivity";

	private XListView listView;// 会员卡列表

	private List<MemberCardBind> list;// 数据集合

	private UnionPayForDetailNextAdapter adapter;// 适配器

	private TextView TextView;// 忘记密码

	private TextView add_card;// 添加会员卡

	private TextView confirm;// 确认

	private TextView money_tv;// 显示

	private EditText EditText;// 支付

	private String Money_wei;// 传值的支付金额

	private String conn;// 会员卡连接码

	private String cardNo;// 会员卡卡号

	private String sourceCoon_wei;// 传值的sourceCoon

	private String sourceSn_wei;// 传值的sourceSn

	/**
	 * Set by the confirm handler when a checked card is found. It is reset to false at the start
	 * of each confirm so an earlier result cannot carry over.
	 */
	private Boolean OK = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.union_pay_for_detalis_next);
		find();
		// initListView() must create the adapter before loadData() starts the request, because the
		// response handler writes the cards into adapter.
		initListView();
		loadData();
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.IOutMemberConnBind");
		params.put("_Methed", "GetMyBindCardList");
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));

		HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}

			@Override
			public void onFinish() {
				// onFinish runs after both success and failure, so the progress dialog opened in
				// onStart is always closed.
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<MemberCardBind>>> token = new TypeToken<Message<List<MemberCardBind>>>() {
				};
				Message<List<MemberCardBind>> dataPackage = GSONUtils.fromJson(data, token);
				// State 1 is the only value treated as success. Any other state shows the server's
				// CustomMessage and leaves the card list unchanged.
				if (dataPackage.State == 1) {
					adapter.changeList(dataPackage.Body, 0);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
		});
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.news_listview);

		list = new ArrayList<MemberCardBind>();
		adapter = new UnionPayForDetailNextAdapter(this, list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}

	private void find() {
		TextView = (TextView) findViewById(R.id.TextView);
		add_card = (TextView) findViewById(R.id.add_card);
		confirm = (TextView) findViewById(R.id.confirm);
		money_tv = (TextView) findViewById(R.id.money_tv);
		EditText = (EditText) findViewById(R.id.editText);

		// getStringExtra returns null when an extra is missing. That null is then shown in
		// money_tv and is what later gets passed into the payment request.
		Money_wei = getIntent().getStringExtra("Money");
		sourceCoon_wei = getIntent().getStringExtra("sourceCoon");
		sourceSn_wei = getIntent().getStringExtra("sourceSn");

		money_tv.setText(Money_wei);

		TextView.setOnClickListener(this);
		add_card.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.confirm:
				OK = false;
				// Scans every card, so if several are checked the last one in list order wins.
				// onItemClick leaves at most one checked. With none checked, OK stays false and
				// only the toast is shown.
				Iterator it = adapter.list.iterator();
				while (it.hasNext()) {
					MemberCardBind obj = (MemberCardBind) it.next();
					if (obj.isChecked()) {
						conn = obj.getConnCode();
						cardNo = obj.getCardNo();
						OK = true;
					}
				}
				if (OK) {
					// load() reads the conn and cardNo values assigned in the loop above, so it
					// only runs once a checked card has been found.
					load();
				} else {
					AppToast.toastShortMessage(mContext, "请使用一张会员卡支付");
				}
				break;
			case R.id.TextView:
				intent = new Intent(mContext, Common_PassPort_FirstActivity.class);
				intent.putExtra("pwdType", CharConst.PASSPWORD_TYPE_PAY);
				startActivity(intent);
				break;
			case R.id.add_card:
				intent = new Intent(mContext, MyShopSearchActivity.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void load() {

		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.IOutPay");
		params.put("_Methed", "MemberCardPay");
		params.put("conn", GSONUtils.toJson(conn));
		params.put("cardNo", GSONUtils.toJson(cardNo));
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		params.put("cardNo", GSONUtils.toJson(cardNo));
		params.put("payMoney", GSONUtils.toJson(Money_wei));
		// The password is whatever the input field holds at the moment confirm is pressed. It is
		// sent without any emptiness check here.
		params.put("payPassword", GSONUtils.toJson(EditText.getText().toString()));
		params.put("sourceType", GSONUtils.toJson(2));
		params.put("sourceCoon",GSONUtils.toJson(sourceCoon_wei));
		params.put("sourceSn",GSONUtils.toJson(sourceSn_wei));
		params.put("note", GSONUtils.toJson(getString(R.string.union_pay)));


		HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				// Only State 1 counts as a completed payment, after which the bill overview screen
				// is opened. Any other state just shows CustomMessage and keeps the user on this
				// screen.
				if (dataPackage.State == 1) {
					AppToast.toastShortMessage(mContext,
							getString(R.string.pay_suc));
					Intent intent = new Intent(mContext, UnionPayMainActivity.class);
					startActivity(intent);

				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Clears every card first so that exactly one card ends up checked after the click.
		Iterator it = adapter.list.iterator();
		while (it.hasNext()) {
			MemberCardBind obj = (MemberCardBind) it.next();
			obj.setChecked(false);
		}
		// The position is shifted down by one before indexing adapter.list, so row position 1 maps
		// to the first card and position 0 maps to no card at all.
		adapter.list.get(position-1).setChecked(true);
	}
}
