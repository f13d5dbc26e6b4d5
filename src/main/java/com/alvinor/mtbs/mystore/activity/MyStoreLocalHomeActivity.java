/*
 * Drives the local store home screen: a location label, an advertising pager, a grid of shop
 * buttons and an optional web panel. In onCreate, views and the location helper are set up first,
 * then four independent HTTP posts fill the screen as their responses arrive. Location and area
 * name live in the shared preferences object sharedata, under keys written both by the location
 * listener and by the city picker's result. The city picker is launched with code 1002, either
 * from the header or when no location is available, and its result overwrites those keys and the
 * label. Back must be pressed twice within two seconds to exit the app.
 */
package com.alvinor.mtbs.mystore.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ViewPagerAdapter;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.bean.MESystemInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgActivityWeb;
import com.alvinor.mtbs.mystore.adapter.LocalButtonAdapter;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.mystore.bean.MsgShopButton;
import com.alvinor.mtbs.mystore.fragment.MyStoreLocalHomeOneFragment;
import com.alvinor.mtbs.mystore.fragment.MyStoreLocalHomeTwoFragment;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.util.AMapUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.WebViewClientUtil;
import com.alvinor.mtbs.view.DecoratorViewPager;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.MyWebView;
import com.alvinor.mtbs.view.ViewPagerProduce;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class MyStoreLocalHomeActivity extends MyStoreBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Tag passed to every LogUtil call in this activity.
	 */
	private static final String TAG = "HomeActivity";

	private TextView tv_local;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	private MyStoreLocalHomeTwoFragment fragment_two;
	private MyStoreLocalHomeOneFragment fragment_one;

	/**
	 * Location helper. Created and initialised in find(), and its callback is attached in
	 * initAction().
	 */
	private AMapUtils locaUtils;
	private MyWebView webView;
	/**
	 * Backing list for the grid adapter, which starts empty. The icon request adds its items
	 * through the adapter.
	 */
	private List<MsgShopButton> icon_list;
	private MyGridView gridview;
	private LocalButtonAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystore_activity_localhome);
		// The three header areas route to onClick below: scan, search and city choice.
		addOnClickListener(R.id.left_layout, R.id.center_layout, R.id.right_layout);
		// find() must run before initAction(), which registers a listener on the locaUtils object
		// created here.
		find();
		initAction();
		// initListView() must run before loadIconData(), because the icon response calls
		// adapter.addAll.
		initListView();
		loadIconData();
		initFragment();
		loadSystemData();
		loadAdvData();
		loadData4Url();
	}

	private void find() {
		tv_local = (TextView) findViewById(R.id.tv_local);
		// The boolean flags are passed through as given, and init() must be called before a
		// listener is attached.
		locaUtils = new AMapUtils(this.mContext, true, false, true);
		locaUtils.init();
		webView = (MyWebView) findViewById(R.id.event_webview);
		webView.requestDisallowInterceptTouchEvent(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript is enabled because the panel shows a server-supplied activity page.
		webView.setWebViewClient(new WebViewClientUtil(mContext, webView));
	}

	private void initAction() {

		// Runs on each location callback. It fills the three stored values only when at least one
		// of them is still empty, so a city chosen earlier is kept.
		locaUtils.setOnGetLocationListen(new AMapUtils.OnGetLocationListening() {

			@Override
			public void GetLocationListening(AMapLocation mapLocation) {
				SharedPreferences.Editor editor = sharedata.edit();
				// If any of area name, longitude or latitude is missing, all three are rewritten
				// together so they stay consistent.
				if ("".equals(sharedata.getString("sp_string_areaname", ""))
						|| "".equals(sharedata.getString("sp_string_longitude", ""))
						|| "".equals(sharedata.getString("sp_string_latitude", ""))) {
					if (locaUtils.getAMapLocation() != null) {
						editor.putString("sp_string_areaname", locaUtils.getAMapLocation().getCity());
						// Coordinates are stored as strings by concatenating the double with an
						// empty string.
						editor.putString("sp_string_longitude", locaUtils.getAMapLocation().getLongitude() + "");
						editor.putString("sp_string_latitude", locaUtils.getAMapLocation().getLatitude() + "");
					} else {
						// With no fix, the user is prompted to pick a city by hand, and the result
						// comes back through onActivityResult.
						AppToast.toastShortMessage(mContext, getString(R.string.get_position));
						Intent intent = new Intent(mContext, MyStoreLocalCityListActivity2.class);
						startActivityForResult(intent, 1002);
					}
					// When the city picker was opened, nothing has been put into the editor, so
					// this commit changes nothing.
					editor.commit();
				}
				// Always shows the stored area name, which is empty if neither the fix nor the
				// picker has supplied one.
				tv_local.setText(sharedata.getString("sp_string_areaname", ""));

			}
		});

	}

	/********************* 广告 **********************************/
	private void loadAdvData() {
		// Requests the banner list for area key "bdfw_bana". The user id is sent only when a user
		// is logged in.
		RequestParams params = new RequestParams();
		params.put("_Interface", "PageDesign_1");
		params.put("_Methed", "GetIndexBrand");
		params.put("areaName", GSONUtils.toJson("bdfw_bana"));
		if (getUser_2() != null) {
			params.put("userid", GSONUtils.toJson(getUser_2().userId));
		}

		HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<IconInfo>>> type = new TypeToken<Message<List<IconInfo>>>() {
				};
				Message<List<IconInfo>> dataPackage = GSONUtils.fromJson(data, type);
				// Only State 1 builds the pager. Any other state leaves the pager area without
				// pages.
				if (dataPackage.State == 1) {
					initload(dataPackage.Body);

				}
			}

			@Override
			public void onStart() {
				// The dialog is null-checked here because this request can start before or after
				// the others that share it.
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

	private void initload(List<IconInfo> advList) {
		// An empty response is replaced by one placeholder entry (the loop runs once), so the
		// pager always has at least one page.
		if (advList.size() == 0) {
			advList = new ArrayList<IconInfo>();
			for (int i = 0; i < 1; i++) {
				IconInfo i_info = new IconInfo();
				i_info.ImgUrl = "http://www.baidu.com/img/bd_logo1.png";
				advList.add(i_info);
			}
		}
		DecoratorViewPager mViewPager = (DecoratorViewPager) this.findViewById(R.id.view_pager);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.pointGroup);

		// The value 2 is passed through to ViewPagerProduce unchanged. Each IconInfo becomes one
		// page built by crateView below.
		new ViewPagerProduce<IconInfo>(mViewPager, linearLayout, mContext, advList, 2,
				new ViewPagerAdapter.ViewPagerChild<IconInfo>() {

					@Override
					public View crateView(final IconInfo adv_single, Context mContext2) {
						ImageView imageView = new ImageView(mContext2);
						LinearLayout.LayoutParams viewPagerImageViewParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						imageView.setLayoutParams(viewPagerImageViewParams);
						// CENTER_CROP fills the full-size page and crops overflow instead of
						// letterboxing.
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						ImageLoader.getInstance().displayImage(adv_single.ImgUrl, imageView,
								ImageLoadOptions.getManuOptions());
						imageView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Banners without a link are display-only, and a tap does nothing.
								if (adv_single.Url == null || "".equals(adv_single.Url)) {
									return;
								}
								Intent intent = new Intent();
								// Hands the link to any app that handles ACTION_VIEW for that URI,
								// usually a browser.
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(adv_single.Url);
								intent.setData(content_url);
								startActivity(intent);

							}
						});
						return imageView;
					}
				});
	}

	private void initListView() {
		gridview = (MyGridView) findViewById(R.id.icon_gridview);
		icon_list = new ArrayList<MsgShopButton>();
		adapter = new LocalButtonAdapter(MyStoreLocalHomeActivity.this, icon_list);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
	}

	/********************* 图标按钮 **********************************/
	private void loadIconData() {
		// Fetches shop buttons for this device with type -2. A network failure is the only case
		// among these requests that shows the user a network-error toast.
		RequestParams params1 = new RequestParams();
		params1.put("_Interface", "Matan.ShopAbout_1");
		params1.put("_Methed", "MEGetShopButtonByid");
		params1.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params1.put("type", GSONUtils.toJson(-2));
		HttpUtil.post("http://api.example/", params1, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);

				AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<MsgShopButton>>> type = new TypeToken<Message<List<MsgShopButton>>>() {
				};
				Message<List<MsgShopButton>> dataPackage = GSONUtils.fromJson(data, type);
				// Handling of the parsed body is wrapped so an exception while adding items is
				// printed instead of escaping the callback.
				try {
					if (dataPackage.State == 1) {
						List<MsgShopButton> icomArray = dataPackage.Body;
						// addAll on the adapter updates icon_list, which the grid displays.
						adapter.addAll(icomArray);
					} else {
						// A non-success state shows the server's CustomMessage to the user.
						AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}
		});
	}

	private void loadData4Url() {
		// Asks for the activity page with webType 174. Credentials are added only for a logged-in
		// user, and the device id is always sent.
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "MEReturnActivityPageforIOS");
		params.put("webType", GSONUtils.toJson(174));
		if(getUser_2()!=null){
			params.put("userid", GSONUtils.toJson(getUser_2().userId));
			params.put("verify", GSONUtils.toJson(getUser_2().verify));
		}
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MsgActivityWeb>> type = new TypeToken<Message<MsgActivityWeb>>() {
				};
				Message<MsgActivityWeb> dataPackage = GSONUtils.fromJson(data, type);
				if (dataPackage.State == 1) {
					// The web panel is shown only for a non-empty URL. An empty or missing URL
					// hides it, and a non-1 state leaves its visibility unchanged.
					if (!"".equals(dataPackage.Body.getUrl()) && dataPackage.Body.getUrl() != null) {
						webView.setVisibility(View.VISIBLE);
						webView.loadUrl(dataPackage.Body.getUrl());
					} else {
						webView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}
		});
	}

	private void initFragment() {
	}

	private void updateFragment() {
	}

	/*************
	 * 系统参数
	 *****************************************/
	private void loadSystemData() {
		// Fetches system parameters and caches them as JSON under "system" in the private "MTBS"
		// preferences, for later readers to parse.
		RequestParams params1 = new RequestParams();
		params1.put("_Interface", "PayInfo_1");
		params1.put("_Methed", "MBSystemInfo");
		params1.put("deviceid", GSONUtils.toJson(getDeviceId_2()));

		HttpUtil.post("http://api.example/", params1, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MESystemInfo>> type = new TypeToken<Message<MESystemInfo>>() {
				};
				Message<MESystemInfo> dataPackage = GSONUtils.fromJson(data, type);
				if (dataPackage.State == 1) {

					SharedPreferences sp = getSharedPreferences("MTBS", MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					// The body is stored re-serialised as JSON, so readers must parse it back into
					// MESystemInfo.
					editor.putString("system", GSONUtils.toJson(dataPackage.Body));
					editor.commit();
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				dialog.show();

			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One Intent object is reused, and each case only sets its target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_layout:
			intent.setClass(mContext, CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.center_layout:
			intent.setClass(mContext, MyStoreLocalSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.right_layout:
			intent.setClass(mContext, MyStoreLocalCityListActivity2.class);
			// The city picker uses request code 1002, the same as the location fallback.
			startActivityForResult(intent, 1002);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode, so the returning screen must set result code
		// 1002 for the new city to be applied.
		switch (resultCode) {
		case 1002:
			if (data != null) {
				SharedPreferences.Editor editor = sharedata.edit();
				// The extras areaName, longitude and latitude replace all three stored values at
				// once, mirroring the keys written by the location listener.
				editor.putString("sp_string_areaname", data.getStringExtra("areaName"));
				editor.putString("sp_string_longitude", data.getStringExtra("longitude"));
				editor.putString("sp_string_latitude", data.getStringExtra("latitude"));
				editor.commit();

				tv_local.setText(data.getStringExtra("areaName"));
				updateFragment();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Time of the previous back press. It is static, so it survives recreation of this activity
	 * within the process.
	 */
	private static long firstTime;

	@Override
	public void onBackPressed() {
		// For example, a press at 10000 ms with firstTime 0 only shows a toast and records 10000.
		// A second press at 11500 satisfies 12000 > 11500 and exits.
		if (firstTime + 2000 > System.currentTimeMillis()) {
			AppManager.getAppManager().AppExit(mContext);
		} else {
			AppToast.toastShortMessage(this, getString(R.string.click_again_exit));
		}
		// Updated on every press, so a slow third press starts a new two-second window.
		firstTime = System.currentTimeMillis();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
