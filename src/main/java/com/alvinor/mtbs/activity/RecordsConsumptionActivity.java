/*
 * Lists the cards bound to the logged-in user's phone number. initListView reads conncode from the
 * intent and hands it to MemberCardBindAdapter. load then requests GetMyBindCardList once with the
 * phone number. On state 1 the body goes to the adapter; any other state shows the server's
 * message. Row clicks are registered, but their handler has an empty body.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.MemberCardBindAdapter;
import com.alvinor.mtbs.bean.MemberCardBind;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RecordsConsumptionActivity extends BaseActivity implements
XListView.IXListViewListener, AdapterView.OnItemClickListener {
	public MemberCardBindAdapter adapter;
	
	private List<MemberCardBind> list;
	
	private XListView listView;
	
	private static final String TAG="RecordsConsumptionActivity";
	
	/**
	 * Read from the launching intent in initListView and given to the adapter at construction. It
	 * is not sent with the request.
	 */
	private String connCode = "";
	
	@Override
	protected void refeshData() throws Exception {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.records_consumption);
		initTitle(getResources().getString(R.string.records_consumption));
		initBack();
		initListView();
		load();
	}
	
	public void load() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutMemberConnBind");
		params.put("_Methed", "GetMyBindCardList");
		// Apart from the interface and method names, the only parameter is the user's mobile
		// number, encoded through GSONUtils.toJson.
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		HttpUtil.post("http://203.0.113.10:30099/",params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// The dialog from BaseActivity stays shown for the whole request and is dismissed
				// in onFinish, whether the request succeeded or failed.
				dialog.show();
			}
			
			public void onFinish() {
				dialog.dismiss();
			};
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// Failures are only logged, so the list stays as it was.
				LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, responseString);
				TypeToken<Message<List<MemberCardBind>>> token = new TypeToken<Message<List<MemberCardBind>>>() {
				};
				Message<List<MemberCardBind>> dataPackage = GSONUtils.fromJson(responseString, token);
				// State 1 means success, and Body is then passed to the adapter through changeList
				// with 0.
				if (dataPackage.State == 1) {
					adapter.changeList(dataPackage.Body,0);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}
		});
	}
	
	private void initListView() {
		// Must run before the adapter is built, because the adapter takes connCode in its
		// constructor.
		connCode = getIntent().getStringExtra("conncode");
		listView = (XListView) findViewById(R.id.bosslistView);
		list = new ArrayList<MemberCardBind>();
		adapter = new MemberCardBindAdapter(RecordsConsumptionActivity.this, list, connCode);
		// Pull-to-load and pull-to-refresh are both off, so the list shows the result of the
		// single load from onCreate.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
