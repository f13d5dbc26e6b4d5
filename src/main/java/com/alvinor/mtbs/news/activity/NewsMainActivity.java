/*
 * Shows news as a row of category radio buttons above a paged list that the user can pull to
 * refresh or to load more. onCreate wires the list, then loadTypeData fetches the categories. On
 * success, createRadio builds one button per category and loadGoodsData fetches the first page of
 * the first category. Switching buttons resets pageNum, clears the adapter and loads again, while
 * pull and load-more gestures append further pages. pageNum, categoryId and loadfinish are shared
 * by these callbacks, and tapping a row opens its details URL.
 */
package com.alvinor.mtbs.news.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgNewsinfo;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.news.adapter.NewsMainListAdapter;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 新闻分类列表
 */
@SuppressLint("InflateParams")
public class NewsMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{

	private final static String TAG = "ClassifyList_v2Activity";
	private XListView listview;
	private NewsMainListAdapter adapter;
	private RadioGroup radio_group;
	/**
	 * This list is handed to the adapter in initListView, and rows are later read back through
	 * adapter.list.
	 */
	private List<MsgNewsinfo> list;
	/**
	 * Next page to request: it starts at 1, goes up by one after each successful page and returns
	 * to 1 on a category switch.
	 */
	private int pageNum = 1;
	private int categoryId;
	/**
	 * False from the start to the end of a list request, so load-more does not start a second
	 * request in that time.
	 */
	private boolean loadfinish = true;
	private View layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_main);
		initTitle(getResources().getString(R.string.news_main_title));
		initBack();
		find();
		initAction();
		initListView();
		loadTypeData();
	}
	
	/**
	 * The list callbacks check these fields for null, so nulling them makes a reply that arrives
	 * after the screen is gone skip its work.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.listview=null;
		this.adapter=null;
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void find() {
		radio_group = (RadioGroup) findViewById(R.id.radio_group);

	}

	private void initAction() {

	}

	private void initListView() {
		listview = (XListView) findViewById(R.id.news_listview);
		list = new ArrayList<MsgNewsinfo>();
		adapter = new NewsMainListAdapter(this, list);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		// onRefresh and onLoadMore below ignore their id argument, so the value given here does
		// not change what they do.
		listview.setXListViewListener(this,1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	// 加载分类
	private void loadTypeData() {
		// Only State 1 with a non-empty category list leads to a news load; an empty list builds
		// no buttons and loads nothing, and any other state shows the server's message.
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.NewsAbout_1");
		params.put("_Methed", "NewsCategoryList");
		// UserId is sent only when getUser_2 returns a user.
		if (getUser_2() != null) {
			params.put("UserId", GSONUtils.toJson(getUser_2().userId));
		}
		HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<MsgNewsinfo>>> token = new TypeToken<Message<List<MsgNewsinfo>>>() {
				};
				Message<List<MsgNewsinfo>> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					if (dataPackage.Body != null) {
						createRadio(dataPackage.Body);
					}
					if(dataPackage.Body!=null&&dataPackage.Body.size()>0){
						// The first category is loaded directly here because createRadio attaches
						// its listener only after checking the first button, so that check
						// triggers no load.
						categoryId = dataPackage.Body.get(0).getCategoryId();
						loadGoodsData();						
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}

			}

			@Override
			public void onStart() {
				// dialog comes from the base class and is shown only for the category request;
				// list requests show no dialog.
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

	// 加载新闻列表
	private void loadGoodsData() {
		// Requests page pageNum of categoryId at ten items per page; for example, after page 1
		// succeeds pageNum is 2, so the second load-more sends page=3.
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.NewsAbout_1");
		params.put("_Methed", "NewInfoList");
		params.put("NewsCategoryId", GSONUtils.toJson(categoryId));
		params.put("page", GSONUtils.toJson(pageNum));
		params.put("pagecount", GSONUtils.toJson(10));
		if (getUser_2() != null) {
			params.put("UserId", GSONUtils.toJson(getUser_2().userId));
		}
		HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<MsgNewsinfo>>> token = new TypeToken<Message<Page<MsgNewsinfo>>>() {
				};
				Message<Page<MsgNewsinfo>> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					// onDestroy clears adapter, so a reply that arrives after the activity is gone
					// stops here.
					if (adapter == null) {
						return;
					}
					// Results are appended, so a caller that needs a fresh list must clear the
					// adapter first, as the category listener does.
					adapter.addAll(dataPackage.Body.List);
					// pageNum advances only after a successful page, so a failed request is
					// retried with the same page next time.
					pageNum++;
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				loadfinish = false;
			}

			@Override
			public void onFinish() {
				if (listview != null) {
					// onFinish runs after success and failure alike, so the load-more footer stops
					// and loadfinish is released either way.
					listview.stopLoadMore();
				}
				loadfinish = true;
			}
		});
	}

	// 生成分类
	private void createRadio(List<MsgNewsinfo> types) {
		RadioButton tempButton;
		// Removing the old buttons first lets this method run again without duplicating the
		// category row.
		radio_group.removeAllViews();
		final List<Integer> ids = new ArrayList<Integer>();
		final List<String> names = new ArrayList<String>();
		for (int i = 0; i < types.size(); i++) {
			// Each button is inflated without a parent and added with wrap-content size below.
			tempButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.rb, null);
			tempButton.setBackgroundResource(android.R.color.transparent);
			tempButton.setBottom(android.R.color.transparent);
			Drawable drawable = getResources().getDrawable(R.drawable.radio_orange);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tempButton.setCompoundDrawables(null, null, null, drawable);
			tempButton.setPadding(20, 0, 0, 0);
			tempButton.setText(types.get(i).getCategory().trim());
			tempButton.setGravity(Gravity.CENTER);
			ids.add(types.get(i).getCategoryId());
			names.add(types.get(i).getCategory().trim());
			radio_group.addView(tempButton, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			// The first button is checked before the listener is set below, so this selects it
			// without loading news.
			if (i == 0) {
				radio_group.check(tempButton.getId());
			}
		}

		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton tempButton = (RadioButton) findViewById(checkedId);
				// The tapped button is matched to its category by label, since names and ids share
				// indexes: with labels [A, B], a tap on B gives index 1 and ids.get(1). Two
				// categories with the same trimmed label both map to the first one's id.
				int id = ids.get(names.indexOf(tempButton.getText().toString()));
				categoryId = id;
				// Page and list are reset before loading, so the new category starts from page 1
				// with no rows left from the old one.
				pageNum = 1;
				adapter.removeAll();
				loadGoodsData();
			}
		});
	}

	@Override
	public void onRefresh(int id) {
		// Loads the current pageNum without resetting it and without the loadfinish check, so the
		// result is appended as in load-more.
		loadGoodsData();
	}

	@Override
	public void onLoadMore(int id) {
		// Skipped while a list request is running, which keeps two requests from asking for the
		// same page.
		if(loadfinish){
			loadGoodsData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one, so position 1 maps to adapter.list index 0.
		SchemeUtil.startHtmlSchemeIntent(mContext, adapter.list.get(position -1).getDetailsUrl(),
				adapter.list.get(position -1).getTitle());
	}

}
