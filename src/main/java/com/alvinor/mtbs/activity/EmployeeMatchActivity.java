/*
 * Shows a location-driven screen with an ad carousel, an icon grid and a task list, each filled
 * from a POST to the same API with different _Methed values. onCreate binds the views and
 * adapters, registers the location callback, and starts the ad and icon requests once. The city,
 * longitude and latitude are kept under three SharedPreferences keys in sharedata and mirrored in
 * tv_local. Every city change (a first location fix, the popup's "get again", or a result from the
 * city picker) rewrites those keys and calls loadData4Url, which sends tv_local's text as the
 * city.
 */
package com.alvinor.mtbs.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.AdIconAdapter;
import com.alvinor.mtbs.adapter.TaskListAdapter;
import com.alvinor.mtbs.adapter.ViewPagerAdapter;
import com.alvinor.mtbs.bean.MESystemInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgAdsInPage;
import com.alvinor.mtbs.bean.MsgIco;
import com.alvinor.mtbs.bean.MsgTaskList;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalCityListActivity2;
import com.alvinor.mtbs.util.AMapUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.DecoratorViewPager;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.MyListView;
import com.alvinor.mtbs.view.ViewPagerProduce;
import com.alvinor.mtbs.widget.LoadingViewHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/***
 * 雇员信息
 */
public class EmployeeMatchActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Log tag for every request's success and failure logging.
	 */
	private static final String TAG = "EmployeeMatchActivity";
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	/**
	 * Location helper; getAMapLocation() is read both by the location callback and by the popup's
	 * "get again" button, and both check it for null first.
	 */
	private AMapUtils locaUtils;
	/**
	 * Its text is the city that loadData4Url sends, so it must hold a city name before any task
	 * list request.
	 */
	private TextView tv_local;

	private ImageView mImageView;
	private MyListView listview;
	/**
	 * Backing list handed to adapter2; each successful task list response replaces its contents
	 * through the adapter.
	 */
	private List<MsgTaskList> list;
	private TaskListAdapter adapter2;
	private MyGridView gridview;
	private AdIconAdapter adapter;
	/**
	 * Starts empty; loadIconData appends the server's icons through adapter.
	 */
	private List<MsgIco> icon_list;
	/**
	 * Kept as a field so onPause can dismiss whichever popup was last opened.
	 */
	PopupWindow popupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee);
		
		this.addOnClickListener(R.id.tv_local,R.id.ivhead);
		// find must run before initAction because the listeners use locaUtils and tv_local. Both
		// adapters are built before the requests start, because their callbacks call
		// adapter.addAll and adapter2.
		find();
		initAction();
		initGridView();
		initListView();
		loadAdvData();
		loadIconData();
		
	}
	
	private void find(){
		tv_local = (TextView) findViewById(R.id.tv_local);
		// The helper is built and initialised here so initAction can register its listener on it.
		locaUtils = new AMapUtils(mContext, true, false, true);
		locaUtils.init();
		
		mImageView = (ImageView) findViewById(R.id.ivhead);
	}
	private void initAction(){
		locaUtils.setOnGetLocationListen(new AMapUtils.OnGetLocationListening() {
				
				@Override
				public void GetLocationListening(AMapLocation aLocation) {
					
					// Location is saved only when any of the three keys is still empty, so a
					// stored or picked city is not overwritten by later fixes.
					SharedPreferences.Editor editor = sharedata.edit();
					if("".equals(sharedata.getString("sp_string_areaname", ""))||
							"".equals(sharedata.getString("sp_string_longitude", ""))||
							"".equals(sharedata.getString("sp_string_latitude", ""))){
						// Without a fix, the user is told and sent to the city picker with request
						// code 1002; commit then runs with nothing written.
						if(locaUtils.getAMapLocation()!=null){
							editor.putString("sp_string_areaname", modifyCityName(locaUtils.getAMapLocation().getCity()));
							editor.putString("sp_string_longitude", String.valueOf(locaUtils.getAMapLocation().getLongitude()));
							editor.putString("sp_string_latitude", String.valueOf(locaUtils.getAMapLocation().getLatitude()));
						}else{
							AppToast.toastShortMessage(mContext, getString(R.string.get_position));
							Intent intent = new Intent(mContext,MyStoreLocalCityListActivity2.class);
							startActivityForResult(intent,1002);
						}
						editor.commit();
					}
					// Falls back to the default label string when no city has been stored yet.
					tv_local.setText(sharedata.getString("sp_string_areaname", getString(R.string.mystore_local)));
					// The task list is reloaded on every location callback, even when the picker
					// was just opened, using whatever text tv_local now holds.
					loadData4Url();
				}
			});
			
			tv_local.setOnClickListener(new View.OnClickListener() {
					
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
							// A new popup is built on every tap and replaces the previous
							// reference in popupWindow.
							popupWindow = new PopupWindow(EmployeeMatchActivity.this);
							popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
							popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
							View view = LayoutInflater.from(EmployeeMatchActivity.this).inflate(R.layout.location_popupwindow, null);
							if(view != null){
								 view.setFocusable(true);
								 view.setFocusableInTouchMode(true);
								 // While the popup view has focus, the back key is consumed and
								 // LoadingViewHandler.dismiss is called.
								 view.setOnKeyListener(new View.OnKeyListener()
								 {
								     @Override
								     public boolean onKey(View v, int keyCode, KeyEvent event)
								     {
								         switch (keyCode)
								         {
								         case KeyEvent.KEYCODE_BACK:
								        	 LoadingViewHandler.dismiss();
								        	 return true;
								         default:
								         }
								         return false;
								     }
								 });
							 }
							TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
							TextView tv_getagain = (TextView) view.findViewById(R.id.tv_getagain);
							TextView tv_cancel = (TextView) view.findViewById(R.id.cancel);
							tv_select.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClass(mContext, MyStoreLocalCityListActivity2.class);
										startActivityForResult(intent, 1002);
										popupWindow.dismiss();
									}
								});
							tv_getagain.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										// Without a fix, the popup closes and the stored city
										// stays unchanged.
										if(locaUtils.getAMapLocation() == null){
											AppToast.toastShortMessage(mContext, getString(R.string.get_position));
											popupWindow.dismiss();
											return;
										}
										// Unlike the location callback, this overwrites all three
										// keys unconditionally and then reloads the task list for
										// the new city.
										SharedPreferences.Editor editor = sharedata.edit();
										editor.putString("sp_string_areaname", modifyCityName(locaUtils.getAMapLocation().getCity()));
										editor.putString("sp_string_longitude", String.valueOf(locaUtils.getAMapLocation().getLongitude()));
										editor.putString("sp_string_latitude", String.valueOf(locaUtils.getAMapLocation().getLatitude()));
										editor.commit();
										tv_local.setText(modifyCityName(locaUtils.getAMapLocation().getCity()));
										loadData4Url();
										popupWindow.dismiss();
									}
								});
							tv_cancel.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										popupWindow.dismiss();
										
									}
								});
							popupWindow.setContentView(view);
							// Touches outside the popup close it; it is anchored just below the
							// city label.
							popupWindow.setOutsideTouchable(true);
					        popupWindow.showAsDropDown(tv_local); 
					}
				});
		}
		/*
		 * 广告接口	
		 */
		private void loadAdvData() {
		
				RequestParams params = new RequestParams();
				// _Interface and _Methed pick the server operation. The other values go through
				// GSONUtils.toJson, as in every request here.
				params.put("_Interface", "ydmd.USL.Interface.MatchingInfo");
				params.put("_Methed", "getAdsInPage");
				params.put("deviceId",GSONUtils.toJson(getDeviceId_2()));
				
				// userId and verify are sent only when a user is logged in; anonymous requests
				// carry just deviceId.
				if(getUser_2() != null){
					params.put("userId", GSONUtils.toJson(getUser_2().userId));
					params.put("verify", GSONUtils.toJson(getUser_2().verify));
				}
				
				HttpUtil.post("http://api.service.example/", params, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						// dialog may be null, so it is shown and dismissed around the request only
						// when present.
						if(dialog != null){
							dialog.show();
						}
					}
					
					@Override
					public void onFinish() {
						if(dialog != null){
							dialog.dismiss();
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api.service.example/", throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						LogUtil.i(TAG, responseString);
						TypeToken<Message<List<MsgAdsInPage>>> token = new TypeToken<Message<List<MsgAdsInPage>>>(){};
						Message<List<MsgAdsInPage>> result = GSONUtils.fromJson(responseString, token);
						// The carousel is built only for State 1; any other state leaves the pager
						// empty.
						if (result.State == 1) {
							initload(result.Body);
						}
						
					}
					
				});
		}

	
	private void initload(List<MsgAdsInPage> dataArray) {
		
		
		// An empty list is replaced by one placeholder entry, so the carousel always has at least
		// one page.
		if (dataArray.size() == 0) {	// no ads: show a single placeholder image
			dataArray = new ArrayList<MsgAdsInPage>();
			for (int index = 0; index < 1; index++){
				MsgAdsInPage msgAdsInPage = new MsgAdsInPage();
				msgAdsInPage.img = "http://www.baidu.com/img/bd_logo1.png";
				dataArray.add(msgAdsInPage);
			}
		}
		
		// 动态栏目
		DecoratorViewPager viewPagerHuandeng = (DecoratorViewPager) findViewById(R.id.view_pager);
		LinearLayout pointGroup = (LinearLayout) findViewById(R.id.pointGroup);
		// ViewPagerProduce builds one page per entry through crateView and uses pointGroup for the
		// page indicator.
		new ViewPagerProduce<MsgAdsInPage>(viewPagerHuandeng, pointGroup, mContext,
				dataArray, 2,new ViewPagerAdapter.ViewPagerChild<MsgAdsInPage>(){
					@Override
					public View crateView(final MsgAdsInPage path,Context context) {
						
						ImageView mImageView = new ImageView(context);
						LinearLayout.LayoutParams viewPagerImageViewParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						mImageView.setLayoutParams(viewPagerImageViewParams);
						mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						ImageLoader.getInstance().displayImage(path.img, mImageView, ImageLoadOptions.getManuOptions());
						mImageView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Ads without an appLink do nothing when tapped. Others are opened
								// with an ACTION_VIEW intent on the parsed link.
								if(path.appLink == null){
									return;
								}
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(path.appLink);
								intent.setData(content_url);
								startActivity(intent);
							}
						});
						return mImageView;
					}	
				});
		}
	
	private void initListView() {
		// Binds the icon grid to AdIconAdapter over icon_list; item clicks go to onItemClick.
		gridview = (MyGridView) findViewById(R.id.icon_gridview);
		icon_list = new ArrayList<MsgIco>();
		adapter = new AdIconAdapter(EmployeeMatchActivity.this, icon_list);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
	}
	
	private void initGridView() {
		// Binds the task list to TaskListAdapter over list; item clicks also go to onItemClick.
		listview = (MyListView) findViewById(R.id.local_listview);
		list = new ArrayList<MsgTaskList>();
		adapter2 = new TaskListAdapter(EmployeeMatchActivity.this, list);
		listview.setAdapter(adapter2);
		listview.setOnItemClickListener(this);
	}
	/*
	 * 掌上招聘主页顶部小图标
	 */
	private void loadIconData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "ydmd.USL.Interface.MatchingInfo");
		params.put("_Methed", "getIco");
		// Unlike the ad request, this one shows no dialog, and a network failure is reported to
		// the user with a long toast.
		params.put("deviceId",GSONUtils.toJson(getDeviceId_2()));
		
		if(getUser_2() != null){
			params.put("userId", GSONUtils.toJson(getUser_2().userId));
			params.put("verify", GSONUtils.toJson(getUser_2().verify));
		}
		
		HttpUtil.post("http://api.service.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.service.example/", throwable);
				AppToast.toastLongMessage(mContext, 
						getString(R.string.wrong_network));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				
				LogUtil.i(TAG, responseString);
				TypeToken<Message<List<MsgIco>>> token = new TypeToken<Message<List<MsgIco>>>(){};
				Message<List<MsgIco>> result = GSONUtils.fromJson(
						responseString, token);
				// Only the State check and the adapter update are guarded; any exception there is
				// printed rather than thrown.
				try {
					if (result.State == 1) {
						List<MsgIco> icomArray = result.Body;
						// Icons are appended, so calling this twice would show each icon twice.
						adapter.addAll(icomArray);
					} else {
						AppToast.toastShortMessage(mContext,
								result.CustomMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		});

	}
	
	private void loadData4Url() {
		// Requests page 1 (current = 1) of the task list for the city on tv_local. A State 1
		// response replaces the list; an empty Body leaves it cleared.
		RequestParams params = new RequestParams();
		params.put("_Interface", "ydmd.USL.Interface.MatchingInfo");
		params.put("_Methed", "showTaskList");
		params.put("deviceId",GSONUtils.toJson(getDeviceId_2()));
		
		if(getUser_2() != null){
			params.put("userid", GSONUtils.toJson(getUser_2().userId));
			params.put("verify", GSONUtils.toJson(getUser_2().verify));
		}
		
		// The city comes from the label text. After a pick of "广州市", for example, it is "广州",
		// because modifyCityName has already run.
		params.put("city", GSONUtils.toJson(tv_local.getText().toString()));
		params.put("current",GSONUtils.toJson(1));
		HttpUtil.post("http://api.service.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						
						LogUtil.e(TAG, "http://api.service.example/", arg3);
					}


					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						LogUtil.i(TAG, arg2);
						TypeToken<Message<List<MsgTaskList>>> token = new TypeToken<Message<List<MsgTaskList>>>(){};
						Message<List<MsgTaskList>> result = GSONUtils.fromJson(
								arg2, token);
						if (result.State == 1) {
							// Clearing before adding makes the list show only the latest response,
							// never a mix of cities.
							adapter2.removeAll();
							if(result.Body.size() != 0){
								List<MsgTaskList> icomArray = result.Body;
								adapter2.addAll(icomArray);
							}
							adapter2.notifyDataSetChanged();
						}
					}
				});
	}
	
	
	/**
	 * 获取系统配置信息
	 */
	private void loadSystemData() {
		// Fetches system configuration. On State 1 it stores Body as JSON under "system" in the
		// "MTBS" preferences; otherwise it shows CustomMessage as a notification toast.
		RequestParams params = new RequestParams();
		params.put("_Interface", "PayInfo_1");
		params.put("_Methed", "MBSystemInfo");
		params.put("deviceid",GSONUtils.toJson(getDeviceId_2()));

		HttpUtil.post("http://api.system.example/", 
				params, new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						// This request shows and hides dialog without the null check used in
						// loadAdvData.
						dialog.show();
					}

					@Override
					public void onFinish() {
						dialog.dismiss();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						
						LogUtil.e(TAG, "http://api.system.example/", arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						LogUtil.i(TAG, arg2);
						TypeToken<Message<MESystemInfo>> token = new TypeToken<Message<MESystemInfo>>(){};
						Message<MESystemInfo> result = GSONUtils.fromJson(
								arg2, token);
						if (result.State == 1) {
							
							SharedPreferences shared = getSharedPreferences("MTBS", MODE_PRIVATE);
							SharedPreferences.Editor editor = shared.edit();
							editor.putString("system", GSONUtils.toJson(result.Body));
							editor.commit();
						}else{
							
							AppToast.toastShortMessageWithNoticfi(mContext,
									result.CustomMessage);
						}
					}
				});
	}
	@Override
	public void onClick(View v) {
		// Only the head image is handled here. It opens HtmlActivity with the target page passed
		// in the "url" extra.
		switch (v.getId()) {
	
		case R.id.ivhead:
			Intent intent = new Intent(this,HtmlActivity.class);
			intent.putExtra("url", "http://home.service.example/waiyuan/personMessage/per_center.aspx");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void refeshData() throws Exception {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Acts when the result code is 1002 and data came back; anything else is ignored.
		switch (resultCode) {
		case 1002:
			if (intent != null) {
				SharedPreferences.Editor editor = sharedata.edit();
				// The picker returns areaName, longitude and latitude extras; only the name is
				// normalised before storing.
				editor.putString("sp_string_areaname", modifyCityName(intent.getStringExtra("areaName")));
				editor.putString("sp_string_longitude", intent.getStringExtra("longitude"));
				editor.putString("sp_string_latitude", intent.getStringExtra("latitude"));
				editor.commit();
				tv_local.setText(modifyCityName(intent.getStringExtra("areaName")));
				// The old city's tasks are cleared at once, so they are not shown while the new
				// request runs.
				adapter2.removeAll();
				adapter2.notifyDataSetChanged();
				loadData4Url();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
	}
	@Override
	protected void onPause() {
		// Closes any open popup when the screen leaves the foreground, so it does not stay
		// attached to a paused window.
		if(popupWindow != null){
			popupWindow.dismiss();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private static long firstTime;
    
	 /**
     * Municipalities are cut to their two-character name; other cities lose a trailing "市".
     */
    String modifyCityName(String cityString){
		
		// For "北京市" it keeps the first two characters and returns "北京". For "广州市" it drops the
		// last character and returns "广州". A name that neither starts with one of the four nor
		// ends in "市" is returned unchanged.
		if(cityString.startsWith("北京")||cityString.startsWith("上海")||cityString.startsWith("重庆")||cityString.startsWith("天津")){
			cityString = cityString.substring(0, 2);
		}else if(cityString.endsWith("市")){
			cityString = cityString.substring(0, cityString.length()-1);
		}
		return cityString;
	}
}
