/*
 * Shows the service list. onCreate inflates the layout, sets the title, attaches an empty
 * MineAdapter in list mode to usercenter_list_staff and posts one request for the service button
 * type. While the request runs the inherited dialog is shown, and a State 1 response appends the
 * returned items to the adapter. Tapping an item opens its Url by scheme: matansalon through
 * ACTION_VIEW, and the CharConst.HTTP_CODE scheme in HtmlActivity.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.MineAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Mine;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UserCenter_ServiceActivity extends BaseActivity implements OnItemClickListener {

	private static final String TAG = "UserCenter_StaffActivity";

	private TextView action;
	private MineAdapter adapter;
	/** 空数据时的默认条目 */
	public LinearLayout empty_layout;
	private List<Mine> list;
	public ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_staff);
		initTitle(getResources().getString(R.string.servicer_tv_title));
		initBack();
		initAction();
		initListView();
		// loadData runs only in onCreate, so the list is fetched once for each activity instance.
		// initListView must come first, because the success callback writes into the adapter that
		// it creates.
		loadData();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void initAction() {
	}

	private void initListView() {
		listview = (ListView) findViewById(R.id.usercenter_list_staff);
		list = new ArrayList<Mine>();
		adapter = new MineAdapter(this, list, CharConst.USERCENTER_LAYOUT_LISTVIEW);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Mine mine = adapter.list.get(position);
				// A null Url gives a null uri, and the tap is skipped. An unmatched scheme returns
				// before startActivity, so only the two recognized schemes launch anything.
				Uri uri = mine.Url == null ? null : Uri.parse(mine.Url);
				Intent intent = new Intent();
				if (uri != null) {
					if ("matansalon".equals(uri.getScheme())) {
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
					} else if (CharConst.HTTP_CODE.equals(uri.getScheme())) {
						intent.setClass(mContext, HtmlActivity.class);
						intent.putExtra("title", mine.Title);
						intent.putExtra("html_type", 0);
						intent.putExtra("url", adapter.list.get(position).Url);
					} else {
						return;
					}
					startActivity(intent);
				}
			}
		});
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "MEGetButtonByType");
		params.put("type", GSONUtils.toJson(CharConst.PERSON_SERVICE_INTEGER_FLAG));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));

		HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				LogUtil.i("UserCenter_StaffActivity", responseString);
				// 解析数据
				TypeToken<Message<List<Mine>>> token = new TypeToken<Message<List<Mine>>>() {};
				Message<List<Mine>> data = GSONUtils.fromJson(responseString, token);
				if (data.State == 1) {
					// addAll appends rather than replaces; the list starts empty because the
					// request is made once per creation.
					adapter.addAll(data.Body);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				// dialog is inherited and may be null. It is shown in onStart and dismissed in
				// onFinish, so the spinner closes on both the success path and the failure path.
				if (dialog != null) {
					dialog.show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				LogUtil.e("UserCenter_StaffActivity", "http://api.mall.example/", throwable);
			}

			@Override
			public void onFinish() {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
