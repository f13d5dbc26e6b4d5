/*
 * Shows the companies linked to the current user. loadData posts the user id to a remote interface
 * and parses a successful reply into a Message wrapper. Its State decides whether the Body list is
 * added to the adapter or the CustomMessage is shown as a notice. The shared dialog from the base
 * class is shown when the request starts and dismissed when it finishes. Refresh, load more and
 * item clicks do nothing here.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ChooseCompanyAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgJoinCampany;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 选择公司
 * 
 */
public class CheckWork_ChooseCompanyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final String TAG = "AddressListActivity";
	private String TAG_INNER = TAG;
	public XListView listview;

	private List<MsgJoinCampany> list;

	private ChooseCompanyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkwork_choosecompany);
		initTitle(getResources().getString(R.string.choosecompany_title));
		initBack();
		initAction();
		initListView();
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void initAction() {
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		listview = (XListView) findViewById(R.id.address_list_listview);
		list = new ArrayList<MsgJoinCampany>();
		// The adapter also receives TAG_INNER, which holds the same text as TAG.
		adapter = new ChooseCompanyAdapter(this, list, TAG_INNER);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this, 1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	/**
	 * 加载列表数据
	 * 
	 */
	private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface","Matan.WorkAttendAbout_1");
        params.put("_Methed","AccessInfor");
        // The id is sent as its GSON text rather than as a raw value; if userId is a String, it
        // arrives wrapped in JSON quotes.
        params.put("userId",GSONUtils.toJson(getUser_2().userId));
		HttpUtil
				.post("http://api-md.vendor.example/",
                        params,
                        new TextHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							// Failures are only logged, so the list stays empty and the user sees
							// no message.
							LogUtil.e(TAG, "http://api-md.vendor.example/", throwable);
						}

						@Override
						public void onSuccess(int statusCode,Header[] headers,String data) {
							LogUtil.i(TAG, data);
							Message<List<MsgJoinCampany>> dataPackage = GSONUtils
									.fromJson(
											data,
											new TypeToken<Message<List<MsgJoinCampany>>>() {
											});
							// State 1 counts as success. Any other value shows the server's
							// CustomMessage instead of adding rows.
							if (dataPackage.State == 1) {
								adapter.addAll(dataPackage.Body);
							} else {
								AppToast.toastShortMessageWithNoticfi(
										mContext,
										dataPackage.CustomMessage);
							}
						}
							
						@Override 
						public void onStart() {
							// dialog may be null, so it is checked before use here and again in
							// onFinish.
							if (dialog != null){
							dialog.show(); } 
													}
														 
						@Override 
						public void onFinish() { 
							if (dialog != null) { 
								dialog.dismiss(); 
								} 
							} 
					});
	}

	/**
	 * 列表item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onRefresh(int id) {
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode. Any child that returns 1002 makes this screen
		// launch a fresh instance of itself and finish the current one, so the company list is
		// fetched again.
		switch (resultCode) {
		case 1002:
			Intent intent = new Intent(mContext, CheckWork_ChooseCompanyActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onLoadMore(int id) {
	}
}
