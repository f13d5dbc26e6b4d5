/*
 * Builds a shop home section with three parts: a header that opens MyStoreHomeActivity, an image
 * slider filled from a slides request, and a WebView whose address comes from a second request.
 * onCreateView inflates the layout and wires the views through find, then fires loadAdvData and
 * loadData4Url. Those two requests post independently, so their responses may come back in either
 * order. The fields v, webView, mProgressbarLayout and special_text are all set before either
 * request is sent, which lets the callbacks and initload use them. The progress layout is shown
 * while the WebView loads a page and hidden when a page finishes or the URL request ends.
 */
package com.alvinor.mtbs.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ViewPagerAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgShopWebView;
import com.alvinor.mtbs.mystore.activity.MyStoreHomeActivity;
import com.alvinor.mtbs.mystore.bean.MsgShopFirstImage;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.DecoratorViewPager;
import com.alvinor.mtbs.view.MyWebView;
import com.alvinor.mtbs.view.ViewPagerProduce;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeTenFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	private static final String TAG = "HomeTenFragment";
	/**
	 * Root view is kept so initload can look up the slider views after onCreateView has returned.
	 */
	private View v;
	private MyWebView webView;
	private LinearLayout mProgressbarLayout;
	private TextView special_text;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.home_ten, container, false);
		special_text = (TextView) v.findViewById(R.id.special_text);
		RelativeLayout recommend_layout = (RelativeLayout) v.findViewById(R.id.recommend_layout);
		recommend_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MyStoreHomeActivity.class);
				startActivity(intent);
			}
		});
		// find must run before the two loads because both response handlers use webView and
		// mProgressbarLayout.
		find(v);
		loadAdvData();
		loadData4Url();
		return v;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void find(View v) {
		mProgressbarLayout = (LinearLayout) v.findViewById(R.id.progressbar_layout);
		webView = (MyWebView) v.findViewById(R.id.event_webview);
		webView.requestDisallowInterceptTouchEvent(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Routes page navigation and load events through MyWebViewClient so the progress layout
		// follows each page.
		webView.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * Keeps custom-scheme links out of the WebView and toggles the progress layout around each
	 * page load.
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// App links are handed to the system as a view intent
			if(url.startsWith("matansalon:")){
				Intent intent=new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url=Uri.parse(url);
				// The flags start the target in a new task and keep it out of the recents list.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					          Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.setData(content_url);
				startActivity(intent);
				return true;
			}
			// Any URL without that scheme is loaded in this same WebView.
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mProgressbarLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Pairs with onPageStarted, so every navigation, not just the first, shows and then
			// hides the indicator, and the WebView is made visible once a page finishes.
			mProgressbarLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
	}
	// 广告
		private void loadAdvData() {
			// Sends the slide request. The passport id is added only when isLogin() is true, so
			// anonymous users send the request without it.
			RequestParams params = new RequestParams();
			params.put("_Interface", "Matan.ShopAbout_1");
			params.put("_Methed", "MEGetIndexSlidesByShop");
			if(isLogin()){
				// The user id is sent JSON-encoded through GSONUtils.toJson rather than as a raw
				// value.
				params.put("passportId", GSONUtils.toJson(getUser().userId));
			}
			HttpUtil.post("http://api.shop.example/",params,new TextHttpResponseHandler() {

				@Override
				public void onStart() {
					
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String data) {
					LogUtil.i(TAG, data);
					TypeToken<Message<MsgShopMenber>> token =new TypeToken<Message<MsgShopMenber>>(){};
					Message<MsgShopMenber> dataPackage =GSONUtils.fromJson(data, token);
					// State 1 is the only value treated as success; any other state leaves the
					// slider and the title untouched. Slides and shop name are checked separately,
					// so a response with a name but no slide list still sets the title.
					if (dataPackage.State == 1) {
						if(dataPackage.Body.getShopFirstImageList()!=null){initload(dataPackage.Body.getShopFirstImageList());}
						if(dataPackage.Body.getShopName()!=null){
							special_text.setText(dataPackage.Body.getShopName());
						}
						
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					LogUtil.e(TAG, "http://api.shop.example/", throwable);
				}

			});

		}
		/**
		 * Asks the server for the URL the WebView should show. The user id is sent only when
		 * getUser() returns non-null.
		 */
		private void loadData4Url() {
			RequestParams params = new RequestParams();
			params.put("_Interface", "Matan.PageDesign_1");
			params.put("_Methed", "MEReturnShopWebview");
			if (getUser()!=null){
				params.put("userid",GSONUtils.toJson(getUser().userId));
			}
			HttpUtil.post("http://api.shop.example/",params,new TextHttpResponseHandler() {

				@Override
				public void onStart() {
					
				}

				@Override
				public void onFinish() {
					// onFinish runs after both success and failure, so the progress layout is
					// hidden even when the request fails or returns no URL. A later loadUrl shows
					// it again through onPageStarted.
					mProgressbarLayout.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String data) {
					LogUtil.i(TAG, data);
					TypeToken<Message<MsgShopWebView>> token =new TypeToken<Message<MsgShopWebView>>(){};
					Message<MsgShopWebView> dataPackage =GSONUtils.fromJson(data, token);
					// Both State 1 and a non-null Body are required. An empty URL hides the
					// WebView and the progress layout; any other value is passed to loadUrl and
					// the WebView is shown.
					if (dataPackage.State == 1 && dataPackage.Body!=null) {
						if("".equals(dataPackage.Body.getUrl())){
							
							webView.setVisibility(View.GONE);
							mProgressbarLayout.setVisibility(View.GONE);
							
						}else{
							
							webView.setVisibility(View.VISIBLE);
							webView.loadUrl(dataPackage.Body.getUrl());
							
						}
						
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					LogUtil.e(TAG, "http://api.shop.example/", throwable);
				}

			});

		}
	/**
	 * Builds the slider from the slide list. The only caller passes a list it has already checked
	 * for null.
	 */
	private void initload(List<MsgShopFirstImage> list){
		// Without slides a single placeholder image is shown
		if(list.size()==0){
			// A new list is built instead of adding to the argument, so the caller's list is left
			// unchanged. The loop runs once, giving exactly one placeholder entry with a fixed
			// image URL and no shophref.
			list = new ArrayList<MsgShopFirstImage>();
			for (int i = 0; i < 1; i++) {
				MsgShopFirstImage adv = new MsgShopFirstImage();
				adv.setImageNames("http://www.baidu.com/img/bd_logo1.png");
				list.add(adv);
			}
		}
		DecoratorViewPager viewPager = (DecoratorViewPager) v
				.findViewById(R.id.view_pager);
		LinearLayout pointGroup = (LinearLayout) v.findViewById(R.id.pointGroup);
		// The ViewPagerProduce instance is not kept. Its constructor receives the pager, the dot
		// group, the host activity, the slide list and a factory that builds each page view.
		@SuppressWarnings("unused")
		ViewPagerProduce<MsgShopFirstImage> viewPagerProduce =new ViewPagerProduce<MsgShopFirstImage>(viewPager,pointGroup,activity,list,2,
		  new ViewPagerAdapter.ViewPagerChild<MsgShopFirstImage>(){
			@Override
			public View crateView(final MsgShopFirstImage adv, Context context) {
			    ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams viewPagerImageViewParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(viewPagerImageViewParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(
						adv.getImageNames(), imageView,
						ImageLoadOptions.getManuOptions());
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A slide opens its shophref through a VIEW intent only when that value is
						// non-null and non-empty. Placeholder slides have no shophref, so tapping
						// them does nothing.
						if(adv.getShophref()!=null &&!"".equals(adv.getShophref())){
						Intent intent=new Intent();
						intent.setAction("android.intent.action.VIEW");  
						Uri content_url=Uri.parse(adv.getShophref());     
						intent.setData(content_url);  
						startActivity(intent);
						}

					}
				});
				return imageView;
			}

		});
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
