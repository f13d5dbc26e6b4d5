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

/**
 * 个人中心 → 注册登录与认证: 终端授权、实名认证等入口
 * (按钮类型 CharConst.PERSON_AUTHENT_INTEGER_FLAG, 每个按钮打开它的应用内链接或网页)
 */
public class UserCenter_AuthentActivity extends BaseActivity {

	private static final String TAG = "UserCenter_AuthentActivity";

	private MineAdapter adapter;
	private MyGridView gridview;
	private List<Mine> list;
	private final int layout, title, type;

	public UserCenter_AuthentActivity() {
		this(R.layout.activity_usercenter_authent, R.string.usercenter_authent_title, CharConst.PERSON_AUTHENT_INTEGER_FLAG);
	}

	/** 同样的按钮页, 换布局、标题和按钮类型 */
	protected UserCenter_AuthentActivity(int layout, int title, int type) {
		this.layout = layout;
		this.title = title;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		initTitle(getResources().getString(title));
		initBack();
		find();
		initListView();
		loadCommonButton();
	}

	private void find() {
		gridview = (MyGridView) findViewById(R.id.mine_grid);
	}

	private void initListView() {
		list = new ArrayList<Mine>();
		adapter = new MineAdapter(this, list, CharConst.USERCENTER_LAYOUT_LISTVIEW);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Mine mine = adapter.list.get(position);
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
					intent.putExtra("html_type", 0);
					intent.putExtra("url", mine.Url);
				} else {
					return;
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * 加载按钮
	 */
	private void loadCommonButton() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "MEGetButtonByType");
		params.put("type", GSONUtils.toJson(type));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));

		HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, responseString);
				TypeToken<Message<List<Mine>>> token = new TypeToken<Message<List<Mine>>>() {};
				Message<List<Mine>> data = GSONUtils.fromJson(responseString, token);
				if (data.State == 1) {
					adapter.addAll(data.Body);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.mall.example/", throwable);
			}

			@Override
			public void onStart() {
				if (dialog != null) {
					dialog.show();
				}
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
	protected void refeshData() throws Exception {
	}
}
