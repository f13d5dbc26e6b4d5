/*
 * Builds the home screen: a top bar whose taps open scanning, search and message screens, an image
 * carousel, an icon grid and a scrolling news bar. Each of these is filled by its own asynchronous
 * POST to the same API endpoint. onCreate wires the views first, so the grid adapter and the
 * sliding text view exist before any response callback touches them. It then fires the four
 * requests, which may complete in any order. Results go to the adapter, the carousel, the news bar
 * or the "MTBS" shared preferences, which also hold the login flags written at start-up.
 */
package com.alvinor.mtbs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.IconInfoAdapter;
import com.alvinor.mtbs.adapter.ViewPagerAdapter;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.bean.MESystemInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.controller.SlidingTextView;
import com.alvinor.mtbs.db.DbHelper;
import com.alvinor.mtbs.news.activity.NewsMainActivity;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.DecoratorViewPager;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.ViewPagerProduce;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "HomeActivity";
	/**
	 * Time of the last back press in milliseconds. It is static, so it outlives this activity
	 * instance for as long as the process lives, and it starts at 0.
	 */
	private static long firstTime;
	private IconInfoAdapter adapter;
	/**
	 * Backing list handed to the adapter; it starts empty and grows only through adapter.addAll in
	 * loadIconData.
	 */
	private List<IconInfo> icon_list;
	private MyGridView gridview;
	private SlidingTextView sliding_textview;

	/**
	 * Views are looked up and the adapter is built before the load calls, because their success
	 * handlers write into sliding_textview and adapter without null checks.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		find();
		loginEvent();
		addOnClickListener(R.id.left_layout, R.id.center_layout,
				R.id.right_layout, R.id.home_ll_news);
		initListView();
		loadAdvData();
		loadIconData();
		loadNewsData();
		loadSystemData();
		DbHelper.getDBInstance(mContext).getWritableDatabase();
		// Runs only when no device id is stored, since a missing key also falls back to "0". With
		// a user present it saves the inherited user field as JSON and clears is_login.
		if ("0".equals(getSharedPreferences("MTBS", MODE_PRIVATE)
				.getString("sp_device_id", "0"))) {
			if (getUser_2() != null) {
				SharedPreferences.Editor editor = getSharedPreferences(
						"MTBS", MODE_PRIVATE).edit();
				editor.putString("user", GSONUtils.toJson(user));
				editor.putBoolean("is_login", false);
				editor.commit();
			}
		}
	}

	private void find() {
		sliding_textview = (SlidingTextView) findViewById(R.id.sliding_textview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initFragment();
	}
	
	private String url = "";
	/**
	 * When a user is available, opens HtmlActivity with html_type 9 on a URL whose query carries
	 * the device id, user id and verify token. This runs on every onCreate, so it fires again each
	 * time the activity is recreated.
	 */
	public void loginEvent(){
		if (getUser_2() != null) {
			url ="http://h5.shop-service.example/user/applogin/?deviceid="+getDeviceId_2()+"&userid="+getUser_2().userId+"&verify="+getUser_2().verify;
			Intent intent = new Intent(getApplicationContext(), HtmlActivity.class);
			intent.putExtra("html_type", 9);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	/**
	 * The grid starts with an empty list and the shared "MTBS" preferences; icons appear only
	 * after loadIconData's response arrives.
	 */
	private void initListView() {
		gridview = (MyGridView) findViewById(R.id.icon_gridview);
		icon_list = new ArrayList<IconInfo>();
		SharedPreferences sf = getSharedPreferences("MTBS", MODE_PRIVATE);
		adapter = new IconInfoAdapter(HomeActivity.this, icon_list,sf);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
	}

	private void initFragment() {

	}

	/**
	 * Builds the carousel from the received list. An empty list is swapped for a one-item list
	 * holding a single fixed image URL, so the pager never gets zero pages. A null list would
	 * throw at size().
	 */
	private void initload(List<IconInfo>list) {
		if(list.size() == 0){
			list = new ArrayList<IconInfo>();
			String[] url = new String[]{ "http://www.baidu.com/img/bd_logo1.png" };
			for(int i = 0; i < url.length; i++){
				IconInfo adv = new IconInfo();
				adv.ImgUrl = url[i];
				list.add(adv);
			}
		}
		DecoratorViewPager pager = (DecoratorViewPager)findViewById(R.id.view_pager);
		LinearLayout pointGroup = (LinearLayout)findViewById(R.id.pointGroup);
		new ViewPagerProduce<IconInfo>(pager, pointGroup, mContext, list, 2, new ViewPagerAdapter.ViewPagerChild<IconInfo>() {

			@Override
			public View crateView(final IconInfo adv, Context mContext) {
				ImageView imageView = new ImageView(mContext);
				LinearLayout.LayoutParams viewPagerImageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(viewPagerImageViewParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each page is a full-size, center-cropped image loaded asynchronously from
				// ImgUrl.
				ImageLoader.getInstance().displayImage(adv.ImgUrl, imageView, ImageLoadOptions.getManuOptions());
				imageView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Items without a target Url show an image but ignore taps; otherwise the
						// URL goes to whatever app handles ACTION_VIEW for it.
						if (adv.Url == null) {
							return;
						}
						Intent intent=new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url=Uri.parse(adv.Url);
						intent.setData(content_url);
						HomeActivity.this.startActivity(intent);
					}});
					return imageView;
			}
		});
	}
	
	/**
	 * Requests the banner images (areaName "index_bana"), adding the user id only when a user
	 * exists. Only State 1 reaches initload; any other state is ignored silently. There is no try
	 * block, so an exception in the handler is not caught here.
	 */
	private void loadAdvData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "PageDesign_1");
		params.put("_Methed", "GetIndexBrand");
		params.put("areaName", GSONUtils.toJson("index_bana"));
		if (getUser_2() != null) {
			params.put("userid", GSONUtils.toJson(getUser_2()
					.userId));
		}
		HttpUtil.post("http://api.shop-service.example/",
				params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.shop-service.example/",
								throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<IconInfo>>> type = new TypeToken<Message<List<IconInfo>>>() {
						};
						Message<List<IconInfo>> dataPackage = GSONUtils
								.fromJson(data, type);
						// For example, a response with State 1 and an empty Body still builds the
						// carousel, using the single fallback image from initload.
						if (dataPackage.State == 1) {
							initload(dataPackage.Body);
						}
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

	/**
	 * Same request shape as loadAdvData but for areaName "index_icons". On success the items are
	 * appended to the grid adapter, not substituted for what it holds, so a second call would add
	 * them again.
	 */
	private void loadIconData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "PageDesign_1");
		params.put("_Methed", "GetIndexBrand");
		params.put("areaName", GSONUtils.toJson("index_icons"));
		if (getUser_2() != null) {
			params.put("userid", GSONUtils.toJson(getUser_2()
					.userId));
		}
		HttpUtil.post("http://api.shop-service.example/"
				, params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.shop-service.example/"
								, throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<IconInfo>>> type = new TypeToken<Message<List<IconInfo>>>() {
						};
						Message<List<IconInfo>> dataPackage = GSONUtils
								.fromJson(data, type);
						// Everything here is caught, including a NullPointerException if
						// dataPackage is null, so a bad response only prints a stack trace.
						try {
							if (dataPackage.State == 1) {
								List<IconInfo>icomArray  = dataPackage.Body;
								adapter.addAll(icomArray);
							} else {
								AppToast.toastShortMessage(mContext,
										dataPackage.CustomMessage);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Unlike the other loads, this request leaves the dialog untouched.
					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	/**
	 * Sends only the device id, never the user id. On success it stores the body as JSON under the
	 * "system" preference key for later reads. On failure it shows the server's CustomMessage.
	 */
	private void loadSystemData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "PayInfo_1");
		params.put("_Methed", "MBSystemInfo");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		HttpUtil.post("http://api.shop-service.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.shop-service.example/",
								throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<MESystemInfo>> type = new TypeToken<Message<MESystemInfo>>() {
						};
						Message<MESystemInfo> dataPackage = GSONUtils
								.fromJson(data, type);
						if (dataPackage.State == 1) {
							// commit() writes synchronously, so the "system" value is on disk
							// before this handler returns.
							SharedPreferences.Editor editor = getSharedPreferences(
									"MTBS", MODE_PRIVATE).edit();
							editor.putString("system",
									GSONUtils.toJson(dataPackage.Body));
							editor.commit();
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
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

	/**
	 * Fetches the news headlines for the sliding text bar; note that this API spells the key as
	 * "UserId".
	 */
	private void loadNewsData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.NewsAbout_1");
		params.put("_Methed", "redNewsList");
		if (getUser_2() != null) {
			params.put("UserId", GSONUtils.toJson(getUser_2()
					.userId));
		}
		HttpUtil.post("http://api.shop-service.example/",
				params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.shop-service.example/",
								throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<String>>> type = new TypeToken<Message<List<String>>>() {
						};
						Message<List<String>> dataPackage = GSONUtils
								.fromJson(data, type);
						if (dataPackage.State == 1) {
							// An empty Body hides the whole news row. Otherwise the strings are
							// copied in order into an array; for example, a Body of three
							// headlines gives a three-slot array, and the row is made visible.
							int length = dataPackage.Body.size();
							LinearLayout home_ll_news = (LinearLayout) findViewById(R.id.home_ll_news);
							if (length == 0) {
								home_ll_news.setVisibility(View.GONE);
								
							} else {
								home_ll_news.setVisibility(View.VISIBLE);
								String[] mNewsList = new String[length];
								for(int i = 0; i < length; i++){
									mNewsList[i] = dataPackage.Body.get(i);
								}
								sliding_textview.setShowText(mNewsList);
							}
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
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
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_layout:
			intent.setClass(mContext, CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.center_layout:
			// 搜索
			intent.setClass(mContext, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.right_layout:
			// 消息
			intent.setClass(mContext, NewsListActivity.class);
			startActivity(intent);
			break;
		case R.id.home_ll_news:
			// 消息
			intent.setClass(mContext, NewsMainActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	protected void refeshData() throws Exception {

	}

	/**
	 * Exit requires two presses within 2000 ms. With firstTime at t, a press at t+1500 satisfies
	 * t+2000 > t+1500 and exits the app, while a press at t+2500 only shows the toast again.
	 */
	@Override
	public void onBackPressed() {
		if (firstTime + 2000 > System.currentTimeMillis()) {
			AppManager.getAppManager().AppExit(mContext);
		} else {
			AppToast.toastShortMessage(this,
					getString(R.string.click_again_exit));
		}
		// This is updated on every press, including the exiting one, so each toast starts a fresh
		// two-second window.
		firstTime = System.currentTimeMillis();
	}

}
