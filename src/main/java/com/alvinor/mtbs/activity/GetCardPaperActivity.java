/*
 * Shows the user's coupons as a card stack and lets them claim coupons or open related web pages.
 * onCreate wires the booking text, attaches the adapter, fetches the coupon list, and then sets up
 * the store button. ydmdGetCouponsList replaces the adapter's data with the server's list.
 * ydmdReceiveCoupons claims one coupon by id and fetches the whole list again on success, so the
 * stack reflects the claim.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GetCardPaperAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.YDMD_ZSCoupons;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.view.cardstack.CardStackView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GetCardPaperActivity extends BaseActivity {
	private CardStackView mStackView;
	private GetCardPaperAdapter mTestStackAdapter;
	private ImageButton cardstore;
	private TextView mYuyue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_card_paper);
		initTitle(getString(R.string.kaquan));
		initBack();
		mYuyue = (TextView) findViewById(R.id.textyuyue);
		mYuyue.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the booking web page through SchemeUtil with the title "预约".
				SchemeUtil
						.startSchemeIntentAndHtml(
								mContext,
								"http://erp.shop.example/Default.aspx?hrtype=6&Flag=22",
								"预约");

			}
		});
		mStackView = (CardStackView) findViewById(R.id.stackview_main);
		mTestStackAdapter = new GetCardPaperAdapter(this);
		mStackView.setAdapter(mTestStackAdapter);
		ydmdGetCouponsList();
		initWidget();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	private static long firstTime;

	public void initWidget() {
		cardstore = (ImageButton) findViewById(R.id.cardstore);
		cardstore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the coupon-center page in HtmlActivity, passing a title, html_type 0, and
				// the page address as extras.
				Intent intent = new Intent();
				String url = "http://mm.shop.example/MobileStores/receivecoupon.aspx";
				intent.setClass(mContext, HtmlActivity.class);
				intent.putExtra("title", getString(R.string.kaquan_center));
				intent.putExtra("html_type", 0);
				intent.putExtra("url", url);
				startActivity(intent);

			}
		});
	}

	/**
	 * 获取卡券数据
	 */
	public void ydmdGetCouponsList() {
		// Requests the coupons for the logged-in account's mobile number with a GET, showing the
		// inherited dialog while it runs.
		RequestParams paras = new RequestParams();
		paras.put("_Interface", "MatanF3.IOutSellRes");
		paras.put("_Methed", "YdmdGetCouponsList");
		paras.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		HttpUtil.get("http://203.0.113.10:30099/", paras,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						TypeToken<Message<List<YDMD_ZSCoupons>>> typeToken = new TypeToken<Message<List<YDMD_ZSCoupons>>>() {
						};
						Message<List<YDMD_ZSCoupons>> datapackage = GSONUtils
								.fromJson(data, typeToken);
						if (datapackage.State == 1) {
							// Copies the body into a fresh list before handing it to the adapter;
							// non-success states change nothing.
							List<YDMD_ZSCoupons> temp = new ArrayList<YDMD_ZSCoupons>();
							temp.addAll(datapackage.getBody());
							mTestStackAdapter.updateData(temp);
						}
					}

					@Override
					public void onStart() {
						if (dialog != null) {
							dialog.show();
						}
					};

					@Override
					public void onFinish() {
						if (dialog != null) {
							dialog.dismiss();
						}
					};

					// A failed request shows nothing; the dialog is still dismissed in onFinish.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}
				});
	}

	/**
	 * Claims the coupon with the given id for the account's mobile number; tvget is not read by
	 * this method.
	 */
	public void ydmdReceiveCoupons(int id, final TextView tvget) {
		RequestParams paras = new RequestParams();
		paras.put("_Interface", "MatanF3.IOutSellRes");
		paras.put("_Methed", "YdmdReceiveCoupons");
		paras.put("Id", GSONUtils.toJson(id));
		paras.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		HttpUtil.get("http://203.0.113.10:30099/", paras,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
						};
						Message<String> datapackage = GSONUtils.fromJson(data,
								typeToken);

						if (datapackage.State == 1) {
							// A successful claim reloads the whole list rather than changing one
							// card.
							ydmdGetCouponsList();

						} else {
							// A duration of 0 equals Toast.LENGTH_SHORT; the message text comes
							// from the server's CustomMessage.
							Toast.makeText(getApplicationContext(),
									datapackage.CustomMessage, 0).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}
				});
	}
}
