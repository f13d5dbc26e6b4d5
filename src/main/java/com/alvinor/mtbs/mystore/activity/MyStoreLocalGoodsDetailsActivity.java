/*
 * Shows one store item fetched by id from the server: prices, stock, sales and comment counts, an
 * image pager, a web detail page and extra purchase terms. onCreate binds the views and then
 * starts the request, and the success callback fills every view. For items whose IsService matches
 * either of two constants, it also builds one selectable grid per parent attribute and hides the
 * cart button. Grid taps are kept in two ordered maps that produce param1 and param2, which
 * onClick merges into a "remark" extra for the selection screen. Share results are relayed through
 * UIHandler to handleMessage, which shows a toast.
 */
package com.alvinor.mtbs.mystore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.CommentListActivity;
import com.alvinor.mtbs.adapter.ViewPagerAdapter;
import com.alvinor.mtbs.bean.GoodsInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgGoodsAttr;
import com.alvinor.mtbs.bean.MsgParentAttr;
import com.alvinor.mtbs.constant.Constant;
import com.alvinor.mtbs.mystore.adapter.ImageViewAdapter;
import com.alvinor.mtbs.mystore.adapter.TextViewAdapter;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.mystore.bean.Servicer;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.DecoratorViewPager;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.MyWebView;
import com.alvinor.mtbs.view.ViewPagerProduce;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own share listener and Handler.Callback, so the share callbacks can hand their
 * outcome back to handleMessage as messages.
 */
public class MyStoreLocalGoodsDetailsActivity extends MyStoreBaseActivity implements PlatformActionListener, Handler.Callback{

	private static final String TAG = "GoodsDetailsActivity";
	/**
	 * Set as msg.what by all three share callbacks; handleMessage switches only on arg1, so this
	 * value is not checked there.
	 */
	private static final int MSG_ACTION_CCALLBACK = 2;
	/**
	 * Always prints two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private TextView money, market, goods_name, goods_stock, goods_sales,user_comment_num;
	private MyWebView webView;
	/**
	 * Starts as an empty object so onClick and showShare have something to read before the
	 * response arrives; it is replaced only when State is 1.
	 */
	private GoodsInfo goodsInfo = new GoodsInfo();;
	protected PlatformActionListener paListener;
	private List<String> imgShow;
	/**
	 * Is -1 when the launching intent carries no "goodsId", and is sent to the server and passed
	 * on as is.
	 */
	private int goodsId;
	private String shareUrl;
	private RelativeLayout home_adv_gallery;
	private Button to_shoppingcart;
	/**
	 * Joined picks from the image grids; stays null until the first tap in any image grid.
	 */
	private String param1;
	/**
	 * Joined picks from the text grids; stays null until the first tap in any text grid.
	 */
	private String param2;
	/**
	 * Keyed by each grid's title view. A LinkedHashMap keeps groups in the order of their first
	 * pick, and a re-pick replaces the value in place. For example, picks of Size L, then Color
	 * Red, then Size M join to "Size : M ， Color : Red".
	 */
	private LinkedHashMap<View, String> textPicks = new LinkedHashMap<View, String>();
	private LinkedHashMap<View, String> imagePicks = new LinkedHashMap<View, String>();
	private ImageView menu_img;
	private TextView tv_paytype_value;
	private TextView tv_returngold_value;
	private TextView tv_freepost_value;
	private TextView tv_limitbuy_value;
	private LinearLayout rl_paytype;
	private LinearLayout rl_returngold;
	private LinearLayout rl_limitbuy;
	private LinearLayout local_ll_goodsdetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		setContentView(R.layout.mystore_local_goods_detail);
		initTitle(getResources().getString(R.string.goods_details));
		initBack();
		// Read before loadData, which sends this id in the request.
		goodsId = getIntent().getIntExtra("goodsId", -1);
		find();
		// buy_now, to_shoppingcart and color_select_layout all lead to the same selection screen
		// in onClick.
		addOnClickListener(R.id.color_select_layout, R.id.comment_layout, R.id.to_shoppingcart, R.id.buy_now,R.id.menu_img);
		loadData();
	}

	private void find() {
		money = (TextView) findViewById(R.id.money);
		market = (TextView) findViewById(R.id.market);
		goods_name = (TextView) findViewById(R.id.goods_name);
		goods_stock = (TextView) findViewById(R.id.goods_stock);
		goods_sales = (TextView) findViewById(R.id.goods_sales);
		user_comment_num = (TextView) findViewById(R.id.user_comment_num);
		menu_img = (ImageView) findViewById(R.id.menu_img);
		menu_img.setVisibility(View.VISIBLE);
		rl_paytype = (LinearLayout) findViewById(R.id.rl_paytype);
		rl_returngold = (LinearLayout) findViewById(R.id.rl_returngold);
		rl_limitbuy = (LinearLayout) findViewById(R.id.rl_limitbuy);
		local_ll_goodsdetails = (LinearLayout) findViewById(R.id.local_ll_goodsdetails);
		tv_paytype_value = (TextView) findViewById(R.id.tv_paytype_value);
		tv_returngold_value = (TextView) findViewById(R.id.tv_returngold_value);
		tv_freepost_value = (TextView) findViewById(R.id.tv_freepost_value);
		tv_limitbuy_value = (TextView) findViewById(R.id.tv_limitbuy_value);
		to_shoppingcart = (Button) findViewById(R.id.to_shoppingcart);
		home_adv_gallery = (RelativeLayout)findViewById(R.id.home_adv_gallery);
		// Sets the gallery height to the screen width, which makes it square; a 1080 px wide
		// screen gives a 1080 px tall gallery. The cast assumes the gallery's parent is a
		// LinearLayout.
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) home_adv_gallery.getLayoutParams(); 
		linearParams.height =  wm.getDefaultDisplay().getWidth();
		home_adv_gallery.setLayoutParams(linearParams);
	}
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "GetShopGoodsById2");
		// Each value is JSON-encoded through GSONUtils, so an int goodsId of 42 is sent as the
		// text 42 and a string value is sent with quotes.
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("goodsId", GSONUtils.toJson(goodsId));
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.post("http://api.shop.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(
							int statusCode,
							Header[] headers,
							String responseString,
							Throwable throwable) {
						LogUtil.e(TAG, "http://api.shop.example/", throwable);
					}

					@Override
					public void onSuccess(int statusCode,
							Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<GoodsInfo>> token = new TypeToken<Message<GoodsInfo>>() {};
						Message<GoodsInfo> dataPackage = GSONUtils.fromJson(data, token);
						// State 1 is treated as success; any other state only shows the server's
						// CustomMessage as a toast.
						if (dataPackage.State == 1) {
							goodsInfo = dataPackage.Body;
							shareUrl = goodsInfo.shareUrl;
							imgShow = dataPackage.Body.imgShow;
							// initload reads imgShow from the body, and the calls after it read
							// the stored goodsInfo; the attribute grids are added after these
							// calls.
							initload(dataPackage.Body);
							seText(goodsInfo);
							initWeb(goodsInfo);
							setAdditiveAttribute(goodsInfo);
							// Only these two IsService values get selectable attribute grids.
							// Every other value hides the grid container and shows the cart button
							// instead.
							if (Constant.MYSTORE_GOODS_ISSERVICE.equals(goodsInfo.IsService) || Constant.MYSTORE_GOODS_ISSHOPGOODS.equals(goodsInfo.IsService)) {//判断是否是服务
								to_shoppingcart.setVisibility(View.GONE);
								local_ll_goodsdetails.setVisibility(View.VISIBLE);
								// Grids are built only when the parent list is non-empty. Each
								// pass is one network response, so grids are appended each time
								// this callback succeeds.
								if (dataPackage.Body.pGoodsAttrList != null && dataPackage.Body.pGoodsAttrList.size() != 0) {
									List<MsgParentAttr> pGoodsAttrs =  dataPackage.Body.pGoodsAttrList;
									List<MsgGoodsAttr> goodsAttrs = dataPackage.Body.goodsAttrList;
									// Each parent attribute becomes one grid listing the child
									// attributes whose pid equals its id. Parents with a remark
									// type that is neither text nor image produce nothing.
									for (int i = 0; i < pGoodsAttrs.size(); i++) {
										Integer pid = pGoodsAttrs.get(i).getId(); 
										String title = pGoodsAttrs.get(i).getAttrName(); 
										if (Constant.PROPERTIES_CONTROL_TEXT.equals(pGoodsAttrs.get(i).getRemarkType())) {
											createTextView(title, getChildListForTextView(goodsAttrs, pid));
										}else if (Constant.PROPERTIES_CONTROL_IMAGE.equals(pGoodsAttrs.get(i).getRemarkType())) {
											createTextViewWithImage(title, getChildListForImageView(goodsAttrs, pid));
										}
									}
								}
							}else {
								local_ll_goodsdetails.setVisibility(View.GONE);
								to_shoppingcart.setVisibility(View.VISIBLE);
							}
						} else {
							AppToast.toastShortMessageWithNoticfi(MyStoreLocalGoodsDetailsActivity.this, dataPackage.CustomMessage);
						}
					}
					// Scans every child in list order and keeps the attrName of those whose pid
					// equals the parent id; returns an empty list if none match.
					private List<String> getChildListForTextView(List<MsgGoodsAttr> goodsAttrs,Integer pid){
						List<String> tempAttrs = new ArrayList<String>();
						for (int j = 0; j < goodsAttrs.size(); j++) {
							MsgGoodsAttr tempAttr = new MsgGoodsAttr();
							tempAttr = goodsAttrs.get(j);
							if (tempAttr.getPid().equals(pid)) {
								tempAttrs.add(tempAttr.getAttrName());
							}
						}
						return tempAttrs;
					}
					// Same scan as the text version, but wraps each match in a Servicer, with the
					// child's remark as the image url and its attrName as the name.
					private	 List<Servicer>getChildListForImageView(List<MsgGoodsAttr> goodsAttrs,Integer pid){
						List<Servicer> tempAttrs = new ArrayList<Servicer>();
						for (int j = 0; j < goodsAttrs.size(); j++) {
							MsgGoodsAttr tempAttr = new MsgGoodsAttr();
							tempAttr = goodsAttrs.get(j);
							if (tempAttr.getPid().equals(pid)) {
								Servicer tempServicer = new Servicer();
								tempServicer.setImgUrl(tempAttr.getRemark());
								tempServicer.setName(tempAttr.getAttrName());
								tempAttrs.add(tempServicer);
							}
						}
						return tempAttrs;
					}
					// The dialog comes from the base class and is shown for the lifetime of the
					// request; the null checks skip it when absent.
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
	 * 控制类型为text的购物属性显示
	 * @param title
	 * @param list
	 */
	private void createTextView(final String title,final List<String> list){
		// Each call appends one white vertical block to the container: the title view above a
		// four-column grid, with a 10 px top margin between blocks.
		LinearLayout layout_sub_Lin= new LinearLayout(mContext);
		final TextView tView = new TextView(mContext);
		tView.setTextSize(16);
		tView.setText(getString(R.string.click_select)+title);
		layout_sub_Lin.setBackgroundColor(Color.WHITE);
		layout_sub_Lin.setOrientation(LinearLayout.VERTICAL);
		layout_sub_Lin.setPadding(15, 0, 15, 0);
		TextViewAdapter adapter = new TextViewAdapter(this,list);
		MyGridView gridview = new MyGridView(mContext);
		gridview.setNumColumns(4);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				String temp = list.get(position);
				// param2 joins the latest pick of each text grid, so every text group keeps its
				// own choice.
				textPicks.put(tView, title+" : "+temp);
				param2 = TextUtils.join(" ， ", textPicks.values());
				AppToast.toastShortMessage(mContext, getString(R.string.selected)+title+" : "+temp);
				// The title line keeps showing the latest pick for this group, so the user sees
				// the current choice without the toast.
				tView.setText(getString(R.string.click_select)+title+" : "+temp);
			}
		});
		gridview.setAdapter(adapter);
		layout_sub_Lin.addView(tView);
		layout_sub_Lin.addView(gridview);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(0,10,0,0);
		local_ll_goodsdetails.addView(layout_sub_Lin, lParams);
	}
	/**
	 * 控制类型为image的购物属性显示
	 * @param title
	 * @param list
	 */
	private void createTextViewWithImage(final String title,final List<Servicer> list){
		// Same layout as createTextView but with an image adapter and no top margin; picks go to
		// imagePicks and param1 instead.
		LinearLayout layout_sub_Lin= new LinearLayout(mContext);
		final TextView tView = new TextView(mContext);
		tView.setText(getString(R.string.click_select)+title);
		tView.setTextSize(16);
		layout_sub_Lin.setBackgroundColor(Color.WHITE);
		layout_sub_Lin.setOrientation(LinearLayout.VERTICAL);
		layout_sub_Lin.setPadding(15, 0, 15, 0);
		MyGridView gridview = new MyGridView(mContext);
		gridview.setNumColumns(4);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				String temp = list.get(position).getName();
				// param1 joins the latest pick of each image grid, so every image group keeps its
				// own choice.
				imagePicks.put(tView, title+" : "+temp);
				param1 = TextUtils.join(" ， ", imagePicks.values());
				AppToast.toastShortMessage(mContext, getString(R.string.selected)+title+" : "+temp);
				tView.setText(getString(R.string.click_select)+title+" : "+temp);
			}
		});
		ImageViewAdapter adapter = new ImageViewAdapter(this,list);
		gridview.setAdapter(adapter);
		layout_sub_Lin.addView(tView);
		layout_sub_Lin.addView(gridview);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		local_ll_goodsdetails.addView(layout_sub_Lin, lParams);
	}
	/**
	 * 显示附加属性
	 * @param info
	 */
	private void setAdditiveAttribute(GoodsInfo info){
		// Each extra term hides its row when the data is absent, except postage, whose row always
		// stays visible.
		if (info.IsPayAmt) {
			tv_paytype_value.setText(getString(R.string.pay_cash));
		}else {
			rl_paytype.setVisibility(View.GONE);
		}
		if (info.maYuanMemo != null) {
			tv_returngold_value.setText(info.maYuanMemo);
		}else {
			rl_returngold.setVisibility(View.GONE);
		}
		// A limit that is null or 0 means no limit, so the row is hidden.
		if (info.LimitNums != null && info.LimitNums != 0) {
			tv_limitbuy_value.setText(getString(R.string.limit_num)+info.LimitNums);
		}else {
			rl_limitbuy.setVisibility(View.GONE);
		}
		// compareTo is used so that 0.00 counts as zero regardless of scale. Nonzero postage shows
		// as e.g. "8.00", and null or zero shows the free-transport text.
		if (info.PostAmt != null && info.PostAmt.compareTo(BigDecimal.ZERO) != 0) {
			tv_freepost_value.setText(""+df.format(info.PostAmt));
		}else {
			tv_freepost_value.setText(getString(R.string.free_transport));
		}
	}

	private void seText(GoodsInfo info) {
		// Both prices use the two-decimal format; the market price is drawn struck through to mark
		// it as the original price.
		money.setText("¥" + df.format(info.price));
		market.setText("¥" + df.format(info.priceOrg));
		market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		goods_name.setText(info.name);
		// stockCnt is printed as is, while sellCnt and DiscussCnt fall back to "0" when null.
		goods_stock.setText("" + info.stockCnt);
		if (info.sellCnt != null) {
			goods_sales.setText("" + info.sellCnt);
		}else {
			goods_sales.setText("0");
		}
		if (info.DiscussCnt != null) {
			user_comment_num.setText(""+info.DiscussCnt);
		}else {
			user_comment_num.setText("0");
		}
	}

	private void initWeb(GoodsInfo info) {
		webView = (MyWebView) findViewById(R.id.web);
		webView.requestDisallowInterceptTouchEvent(false);
		webView.loadUrl(info.detailUrl);
		// Loads every clicked link inside this same view and returns true, so navigation stays in
		// the detail page.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void initload(GoodsInfo info) {
		// Copies the response's image urls. The pager and dot indicator are built only when there
		// is at least one url, which leaves the gallery empty for items without images.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < info.imgShow.size(); i++) {
			String url = info.imgShow.get(i);
			list.add(url);
		}
		DecoratorViewPager viewPager = (DecoratorViewPager) findViewById(R.id.view_pager);
		LinearLayout pointGroup = (LinearLayout) findViewById(R.id.pointGroup);
		if (list.size() != 0) {
			new ViewPagerProduce<String>(viewPager, pointGroup, mContext, list,
					1,
					new ViewPagerAdapter.ViewPagerChild<String>() {
						@Override
						public View crateView(String data, Context mContext) {
							ImageView imageView = new ImageView(mContext);
							LinearLayout.LayoutParams viewPagerImageViewParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							imageView
									.setLayoutParams(viewPagerImageViewParams);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							ImageLoader.getInstance().displayImage(data, imageView, ImageLoadOptions.getManuOptions());
							return imageView;
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is made per click, and only the branches that start an activity use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.menu_img:
			showShare();
			break;
		case R.id.comment_layout:
			intent.setClass(mContext, CommentListActivity.class);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
			break;
		// The three ids open the selection screen with the whole goodsInfo, the id and the
		// combined remark. Before the response arrives, goodsInfo is still the initial empty
		// object.
		case R.id.buy_now:
		case R.id.to_shoppingcart:
		case R.id.color_select_layout:
			intent.setClass(mContext, MyStoreLocalGoodsDetailsSelectActivity.class);
			intent.putExtra("goodsInfo", goodsInfo);
			intent.putExtra("goodsId", goodsId);
			// Image picks come first, then text picks, joined by " ， ". For example, "Color : Red"
			// and "Size : L" give "Color : Red ， Size : L"; with no picks at all, remark is an
			// empty string.
			if (param1 != null && param2 != null) {
				intent.putExtra("remark", param1+" ， "+param2);
			}else if (param1 != null && param2 == null) {
				intent.putExtra("remark", param1);
			}else if(param1 == null && param2 != null){
				intent.putExtra("remark", param2);
			}else{
				intent.putExtra("remark", "");
			}
			startActivity(intent);
			break;
		}
	}
	// 一键分享的方法
	public void showShare() {
		// Sharing needs the shareDetail from a successful response; before that, or when the
		// server omits it, a tap on the menu does nothing.
		if (goodsInfo.shareDetail == null) {
			return;
		}
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享标题
		oks.setTitle(getString(R.string.share));
		// 分享文本
		oks.setText(goodsInfo.shareDetail.CustomMessage);
		// imageUrl是图片的网络路径
		oks.setImageUrl(goodsInfo.shareDetail.getDetailImageUrl());
		// 分享链接
		oks.setUrl(goodsInfo.shareDetail.getUrl());
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// arg1 encodes the outcome (1 complete, 2 error, 3 cancel), and handleMessage reads it;
		// arg2 carries the share action, and obj carries the platform.
		android.os.Message msg = new android.os.Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,HashMap<String, Object> values) {
		android.os.Message msg = new android.os.Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		android.os.Message msg = new android.os.Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public boolean handleMessage(android.os.Message msg) {
		// Shows one toast per outcome code, and any other arg1 value is ignored; it returns false
		// in every case.
		switch (msg.arg1) {
		case 1: {// 成功
			AppToast.toastShortMessage(this,getString(R.string.share_success));
		}
			break;
		case 2: {// 失败
			AppToast.toastShortMessage(this,getString(R.string.share_fail));
		}
			break;
		case 3: {// 取消
			AppToast.toastShortMessage(this,getString(R.string.share_cancel));
		}
			break;
		}
		return false;
	}
}
