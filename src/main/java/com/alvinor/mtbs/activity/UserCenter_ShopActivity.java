/*
 * Shows the shopping buttons in a grid. onCreate binds mine_grid, attaches an empty MineAdapter in
 * grid mode and posts one request with PERSON_SHOPPING_INTEGER_FLAG as the type. A State 1
 * response appends the returned items; any other state shows the server message as a toast, and a
 * network failure is only logged. Tapping an item launches its Url when the scheme is matansalon
 * (through ACTION_VIEW) or CharConst.HTTP_CODE (through HtmlActivity).
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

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
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UserCenter_ShopActivity extends BaseActivity implements OnItemClickListener {

	private static final String TAG = "UserCenter_ShopActivity";

	private MineAdapter adapter;
	private MyGridView gridview;
	private List<Mine> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercener_shop);
		initTitle(getResources().getString(R.string.c_shop_tv_title));
		initBack();
		find();
		initListView();
		// Fetching here rather than in onResume means the grid is loaded once per creation and is
		// not refreshed when the user returns.
		loadCommonButton();
	}

	private void find() {
		gridview = (MyGridView) findViewById(R.id.mine_grid);
	}

	private void initListView() {
		list = new ArrayList<Mine>();
		adapter = new MineAdapter(this, list, CharConst.USERCENTER_LAYOUT_GRIDVIEW);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Mine mine = adapter.list.get(position);

				// The early returns for a null Url and for any other scheme mean startActivity
				// only receives an intent that has either an action or a target class.
				if (mine.Url == null) {
					return;
				}
				Uri uri = Uri.parse(mine.Url);
				Intent intent = new Intent();
				if ("matansalon".equals(uri.getScheme())) {
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
				} else if (CharConst.HTTP_CODE.equals(uri.getScheme())) {
					intent.setClass(mContext, HtmlActivity.class);
					intent.putExtra("title", mine.Title);
					// The three extras go under the keys title, html_type and url. The url is read
					// again from the adapter's list at the same position as mine.
					intent.putExtra("html_type", 0);
					intent.putExtra("url", adapter.list.get(position).Url);
				} else {
					return;
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * 加载商城按钮
	 */
	private void loadCommonButton() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "MEGetButtonByType");
		params.put("type", GSONUtils.toJson(CharConst.PERSON_SHOPPING_INTEGER_FLAG));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));

		HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				LogUtil.i(TAG, responseString);
				// 解析数据
				TypeToken<Message<List<Mine>>> token = new TypeToken<Message<List<Mine>>>() {};
				Message<List<Mine>> data = GSONUtils.fromJson(responseString, token);
				if (data.State == 1) {
					// Appends to whatever the adapter holds. The request is made only from
					// onCreate, so the adapter starts from an empty list.
					adapter.addAll(data.Body);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				LogUtil.e(TAG, "http://api.mall.example/", throwable);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onResume() {
		// Nothing is reloaded on resume, unlike the wallet screen.
		super.onResume();
	}

	@Override
	protected void refeshData() throws Exception {

	}

}
