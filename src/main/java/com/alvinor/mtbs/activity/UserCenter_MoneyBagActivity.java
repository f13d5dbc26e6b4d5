/*
 * Shows the wallet screen as two grids of buttons. Each grid is filled by its own server request
 * and opens its buttons' links when tapped. onCreate inflates the layout, binds both grids and
 * gives each one an empty list and its own adapter. onResume then posts two requests that differ
 * only in the type flag, and each successful response goes to its own adapter. A tapped item whose
 * Url has the matansalon scheme is sent as an ACTION_VIEW intent, and one whose scheme equals
 * CharConst.HTTP_CODE opens HtmlActivity.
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
import com.alvinor.mtbs.adapter.MineMoneyAdapter;
import com.alvinor.mtbs.adapter.UserCenter_MoneyBagHAdapter;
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

public class UserCenter_MoneyBagActivity extends BaseActivity implements OnItemClickListener {

	private static final String TAG = "UserCenter_ModifyActivity";

	private UserCenter_MoneyBagHAdapter adapter1;
	private MineMoneyAdapter adapter2;
	private MyGridView gridview1;
	private MyGridView gridview2;
	private List<Mine> list1;
	private List<Mine> list2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_moneybag);
		initTitle(getResources().getString(R.string.wallet_tv_title));
		initBack();
		// find must run before the two init methods, because they call setAdapter on the grids it
		// looks up.
		find();
		initListView1();
		initListView2();
	}

	private void find() {
		gridview1 = (MyGridView) findViewById(R.id.mbag_gv_list1);
		gridview2 = (MyGridView) findViewById(R.id.mbag_gv_list2);
	}

	private void initListView1() {
		list1 = new ArrayList<Mine>();
		adapter1 = new UserCenter_MoneyBagHAdapter(this, list1);
		gridview1.setAdapter(adapter1);
		gridview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from adapter1.list, the list the adapter renders, so the position matches
				// the tapped cell.
				Mine mine = adapter1.list.get(position);
				// Items without a Url are ignored. A Url with any scheme other than the two
				// checked below is also ignored, since startActivity is called only inside those
				// branches.
				if (mine.Url != null) {
					Uri uri = Uri.parse(mine.Url);
					Intent intent = new Intent();
					if ("matansalon".equals(uri.getScheme())) {
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						startActivity(intent);
					} else if (CharConst.HTTP_CODE.equals(uri.getScheme())) {
						intent.setClass(mContext, HtmlActivity.class);
						intent.putExtra("title", mine.Title);
						intent.putExtra("html_type", 0);
						intent.putExtra("url", adapter1.list.get(position).Url);
						startActivity(intent);
					}
				}
			}
		});
	}

	private void initListView2() {
		list2 = new ArrayList<Mine>();
		adapter2 = new MineMoneyAdapter(this, list2);
		gridview2.setAdapter(adapter2);
		gridview2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Mine mine = adapter2.list.get(position);
				if (mine.Url != null) {

					Uri uri = Uri.parse(mine.Url);
					Intent intent = new Intent();
					if ("matansalon".equals(uri.getScheme())) {
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						startActivity(intent);
					} else if (CharConst.HTTP_CODE.equals(uri.getScheme())) {
						intent.setClass(mContext, HtmlActivity.class);
						intent.putExtra("title", mine.Title);
						intent.putExtra("html_type", 0);
						intent.putExtra("url", adapter2.list.get(position).Url);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Required by the implemented interface. Nothing in this class registers the activity itself
	 * as a listener, because each grid has its own anonymous listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume refetches both groups each time the screen comes back to the
		// foreground. The two requests may finish in either order; each one writes only to its own
		// adapter.
		loadCommonButton1();
		loadCommonButton2();
	}

	/**
	 * 加载钱包第一组按钮
	 */
	private void loadCommonButton1() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "MEGetButtonByType");
		// The type flag picks which button group the server returns, and it is the only parameter
		// that differs from loadCommonButton2. The userId comes from getUser_2, and both values
		// are serialized with GSONUtils.toJson.
		params.put("type", GSONUtils.toJson(CharConst.PERSON_MONEY_H_INTEGER_FLAG));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));

		HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				LogUtil.i("UserCenter_ModifyActivity", responseString);
				// 解析数据
				TypeToken<Message<List<Mine>>> token = new TypeToken<Message<List<Mine>>>() {};
				Message<List<Mine>> data = GSONUtils.fromJson(responseString, token);
				// State 1 means success: Body replaces the grid's contents through changeList with
				// a second argument of 0. Any other state shows the server's CustomMessage as a
				// toast.
				if (data.State == 1) {
					adapter1.changeList(data.Body, 0);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				// Failures are only logged, so the grid keeps whatever it showed before.
				LogUtil.e("UserCenter_ModifyActivity", "http://api.mall.example/", throwable);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * 加载钱包第二组按钮
	 */
	private void loadCommonButton2() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "MEGetButtonByType");
		// Uses the second group's flag; the result fills adapter2.
		params.put("type", GSONUtils.toJson(CharConst.PERSON_MONEY_INTEGER_FLAG));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));

		HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				LogUtil.i("UserCenter_ModifyActivity", responseString);
				// 解析数据
				TypeToken<Message<List<Mine>>> token = new TypeToken<Message<List<Mine>>>() {};
				Message<List<Mine>> data = GSONUtils.fromJson(responseString, token);
				if (data.State == 1) {
					adapter2.changeList(data.Body, 0);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				LogUtil.e("UserCenter_ModifyActivity", "http://api.mall.example/", throwable);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	@Override
	protected void refeshData() throws Exception {

	}

}
