/*
 * Shows either the member's account entries or the coupons held on one card in a single list,
 * chosen by a radio group. onCreate reads the card number and conncode from the launching intent,
 * wires the radio group and the list, then fetches using the default state of 1. Each radio change
 * sets state, clears the adapter and fetches again. loadData reads state to pick the remote method
 * and passes the decoded body to the adapter.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.List4PhoneAdapter;
import com.alvinor.mtbs.bean.List4Phone;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 卡余额详情
 */
public class RecordCardDetailsActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private RadioGroup radio_group;

	private RadioButton account, card;

	private List<List4Phone> list;

	private List4PhoneAdapter adapter;

	private XListView listView;

	/**
	 * Selects the remote method in loadData: 1 requests GetMemberAccount and any other value
	 * requests GetCouponsInCard. The radio listener switches it between 1 and 2.
	 */
	private int state = 1;

	/**
	 * Overwritten in find() from the "cardNo" intent extra, so this empty default does not survive
	 * onCreate.
	 */
	private String cardSn = "";

	private static final String TAG = "CardDetailsActivity";

	private String conncode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_details);
		initTitle(getResources().getString(R.string.card_details));
		initBack();
		// find must run before initRadio, because the listener compares checkedId against the
		// account and card buttons that find assigns.
		find();
		initRadio();
		// The adapter is created here, before loadData, because the success callback writes into
		// it.
		initListView();
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void find() {
		cardSn = getIntent().getStringExtra("cardNo");
		conncode = getIntent().getStringExtra("conncode");

		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		account = (RadioButton) findViewById(R.id.account);
		card = (RadioButton) findViewById(R.id.card);
	}

	private void initRadio() {
		radio_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == account.getId()) {
							state = 1;
							// Clearing first keeps rows from the previous mode off screen while
							// the new request is in flight.
							adapter.removeAll();
							loadData();
						} else if (checkedId == card.getId()) {
							state = 2;
							adapter.removeAll();
							loadData();
						}
					}
				});
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutMember");
		if (state == 1) {
			params.put("_Methed", "GetMemberAccount");
		} else {
			params.put("_Methed", "GetCouponsInCard");
		}
		// Every value, including plain strings, goes through GSONUtils.toJson before being put
		// into the request.
		params.put("conn", GSONUtils.toJson(conncode));
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		params.put("cardSn", GSONUtils.toJson(cardSn));
		HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
			}

			public void onFinish() {
				dialog.dismiss();
			};

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// Failures are only logged. The dialog still closes in onFinish, and the list
				// keeps whatever it already held.
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, responseString);
				TypeToken<Message<List<List4Phone>>> token = new TypeToken<Message<List<List4Phone>>>() {
				};
				Message<List<List4Phone>> dataPackage = GSONUtils.fromJson(
						responseString, token);
				// When decoding yields null, the list is left unchanged and no message is shown.
				if (dataPackage == null) {
					return;
				}
				// State 1 marks success. Any other state shows the server's CustomMessage as a
				// toast instead.
				if (dataPackage.State == 1) {
					adapter.changeList(dataPackage.Body, 0);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}
		});
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.card_lv);
		list = new ArrayList<List4Phone>();
		adapter = new List4PhoneAdapter(this, list);
		// Pull-to-load and pull-to-refresh are both disabled, so each mode shows the result of one
		// request.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

}
