/*
 * Shows one product's detail screen. onCreate reads the goods id from the launching intent and
 * binds the views, then sends two independent POST requests: one for the product and one for a
 * list of recommended goods shown in a grid. When the product reply has State 1, its body is
 * stored in goodsInfo, shareUrl and imgShow, and it fills the image pager, the price and count
 * texts, an embedded details page and the optional attribute rows. Clicks open comments,
 * questions, the purchase screen, a phone call or a share sheet. Share callbacks are posted
 * through UIHandler to handleMessage, which shows a toast.
 */
package com.alvinor.mtbs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ScrollView;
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
import com.alvinor.mtbs.adapter.GoodsListAdapter;
import com.alvinor.mtbs.adapter.ViewPagerAdapter;
import com.alvinor.mtbs.bean.GoodsInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.controller.SwipeBackLayout;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.DecoratorViewPager;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.MyWebView;
import com.alvinor.mtbs.view.ViewPagerProduce;
import com.alvinor.mtbs.view.xlist.XListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as its own share listener, its own Handler.Callback for UIHandler, and the item listener
 * of the recommendation grid.
 */
public class GoodsDetailsActivity extends BaseActivity implements PlatformActionListener, Handler.Callback, AdapterView.OnItemClickListener {
    private static final String TAG = "GoodsDetailsActivity";
    protected PlatformActionListener paListener;

    /**
     * Every share callback sets this as msg.what, but handleMessage ignores it and switches on
     * arg1 instead: 1 for complete, 2 for error and 3 for cancel.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;

    private View layout;
    private Button to_kefu;
    private TextView tv_sevenday;
    private RelativeLayout home_adv_gallery;
    private TextView money;
    private TextView market;
    private TextView goods_name;
    private TextView goods_stock;
    private TextView goods_sales;
    private ImageView menu_img;
    private TextView user_comment_num;
    private LinearLayout rl_paytype;
    private LinearLayout rl_returngold;
    private LinearLayout rl_limitbuy;
    private LinearLayout rl_sevenday;
    private TextView tv_paytype_value;
    private TextView tv_returngold_value;
    private TextView tv_freepost_value;
    private TextView tv_limitbuy_value;
    /**
     * Always prints two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Holds -1 when the intent carries no "goodsId" extra, and that -1 is still sent to both
     * requests.
     */
    private int goodsId;
    /**
     * Starts as an empty GoodsInfo, so a buy-now tap before the reply arrives still passes a
     * non-null object. It is replaced by the reply body on success.
     */
    private GoodsInfo goodsInfo = new GoodsInfo();
    private String shareUrl;
    private ScrollView scrollView1;
    private MyWebView webView;
    /**
     * Stays null until a successful product reply, which is why showShare checks for both null and
     * empty.
     */
    private List<String> imgShow;
    private ImageView goods_kefu;

    private GoodsListAdapter adapter;
    private MyGridView gridview;
    /**
     * Only the starting list handed to the adapter. Later rows arrive through adapter.changeList,
     * and onItemClick reads adapter.list, not this field.
     */
    private List<SaleInfo> list;

    private XListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is initialized here so it is ready before the menu icon can open the share
        // sheet.
        ShareSDK.initSDK(this);
        setContentView(R.layout.goods_details);
        SwipeBackLayout layout = new SwipeBackLayout(this);
        layout.attachToActivity(this);
        initTitle(getResources().getString(R.string.goods_details));
        initBack();
        // Read before loadData and loadGroomData, because both requests send it.
        goodsId = getIntent().getIntExtra("goodsId", -1);
        find();
        // Clicks on these ids reach onClick. Ids with no case there, such as color_select_layout,
        // to_shoppingcart and goods_kefu, do nothing when tapped.
        addOnClickListener(R.id.color_select_layout, R.id.comment_layout, R.id.to_shoppingcart, R.id.to_kefu, R.id.question_layout, R.id.buy_now, R.id.menu_img, R.id.goods_kefu);
        // Must run before loadGroomData, because that request's success handler calls
        // adapter.changeList.
        initGridView();
        loadData();
        loadGroomData();
    }


    /**
     * The grid starts with an empty list and fills in when the recommendation reply arrives.
     */
    private void initGridView() {
        gridview = (MyGridView) findViewById(R.id.goods_grid);
        gridview.setOnItemClickListener(this);
        list = new ArrayList<>();
        adapter = new GoodsListAdapter(this, list);
        gridview.setAdapter(adapter);
    }

    private void find() {
        to_kefu = (Button) findViewById(R.id.to_kefu);
        tv_sevenday = (TextView) findViewById(R.id.tv_sevenday);
        rl_sevenday = (LinearLayout) findViewById(R.id.rl_sevenday);
        money = (TextView) findViewById(R.id.money);
        market = (TextView) findViewById(R.id.market);
        goods_name = (TextView) findViewById(R.id.goods_name);
        goods_stock = (TextView) findViewById(R.id.goods_stock);
        goods_sales = (TextView) findViewById(R.id.goods_sales);
        user_comment_num = (TextView) findViewById(R.id.user_comment_num);
        menu_img = (ImageView) findViewById(R.id.menu_img);
        // This icon opens the share sheet through onClick.
        menu_img.setVisibility(View.VISIBLE);
        rl_paytype = (LinearLayout) findViewById(R.id.rl_paytype);
        rl_returngold = (LinearLayout) findViewById(R.id.rl_returngold);
        rl_limitbuy = (LinearLayout) findViewById(R.id.rl_limitbuy);
        tv_paytype_value = (TextView) findViewById(R.id.tv_paytype_value);
        tv_returngold_value = (TextView) findViewById(R.id.tv_returngold_value);
        tv_freepost_value = (TextView) findViewById(R.id.tv_freepost_value);
        tv_limitbuy_value = (TextView) findViewById(R.id.tv_limitbuy_value);
        goods_kefu = (ImageView) findViewById(R.id.goods_kefu);
        home_adv_gallery = (RelativeLayout) findViewById(R.id.home_adv_gallery);
        // square gallery: height equals screen width
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The cast requires the gallery's parent to be a LinearLayout. On a screen 1080 pixels
        // wide, the gallery is set to 1080 pixels tall.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) home_adv_gallery.getLayoutParams();
        linearParams.height = wm.getDefaultDisplay().getWidth();
        home_adv_gallery.setLayoutParams(linearParams);
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);


        // Null-checked because this view may not exist in this layout.
        ImageView main_menu_img = (ImageView) findViewById(R.id.main_menu_img);
        if (main_menu_img != null) {
            main_menu_img.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the interface and method names, plus the device id and goods id, each serialized to
     * JSON. The userid is added only when a user is logged in.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsInfo2");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("id", GSONUtils.toJson(goodsId));
        if (isLogin()) {
            params.put("userid", GSONUtils.toJson(getUser_2().userId));
        }

        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                if (dialog != null) dialog.show();
            }

            @Override
            public void onFinish() {
                // Runs after either success or failure, so the progress dialog shown in onStart is
                // always closed.
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure is only logged, so the screen keeps its layout defaults and the share
                // and buy actions use the empty placeholder data.
                LogUtil.e("GoodsDetailsActivity", "http://api.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i("GoodsDetailsActivity", data);
                TypeToken<Message<GoodsInfo>> token = new TypeToken<Message<GoodsInfo>>() {
                };
                Message<GoodsInfo> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 means success, and any other value shows the server's CustomMessage
                // instead. The fields are stored before the views are filled, so share and buy
                // taps from then on use the real data.
                if (dataPackage.State == 1) {
                    goodsInfo = dataPackage.Body;
                    shareUrl = dataPackage.Body.shareUrl;
                    imgShow = dataPackage.Body.imgShow;
                    initload(dataPackage.Body);
                    seText(dataPackage.Body);
                    initWeb(dataPackage.Body);
                    setAdditiveAttribute(dataPackage.Body);
                } else {
                    AppToast.toastShortMessageWithNoticfi(GoodsDetailsActivity.this, dataPackage.CustomMessage);
                }
            }
        });
    }

    /**
     * Each optional row either gets a value or is hidden. For example, LimitNums 5 shows the limit
     * text followed by "5", while null or 0 hides the limit row.
     */
    private void setAdditiveAttribute(GoodsInfo obj) {


        // The pay-type row stays visible, with the cash text, only when IsPayAmt is true.
        if (obj.IsPayAmt) {
            tv_paytype_value.setText(getString(R.string.pay_cash));
        } else {
            rl_paytype.setVisibility(View.GONE);
        }

        if (obj.maYuanMemo != null) {
            tv_returngold_value.setText(obj.maYuanMemo);
        } else {

            rl_returngold.setVisibility(View.GONE);
        }
        if (obj.LimitNums == null || obj.LimitNums == 0) {

            rl_limitbuy.setVisibility(View.GONE);
        } else {
            tv_limitbuy_value.setText(getString(R.string.limit_num) + obj.LimitNums);

        }

        // compareTo treats 0.00 as zero, whereas BigDecimal.equals would not because the scales
        // differ. So any numerically zero or null postage shows the free-shipping text, and 8.5
        // shows "8.50".
        if (obj.PostAmt == null || (obj.PostAmt.compareTo(BigDecimal.ZERO) == 0)) {
            tv_freepost_value.setText(getString(R.string.free_transport));
        } else {
            tv_freepost_value.setText("" + df.format(obj.PostAmt));
        }
        if (obj.threeguarantees != null) tv_sevenday.setText(obj.threeguarantees);
        else rl_sevenday.setVisibility(View.VISIBLE);

    }


    private void seText(GoodsInfo obj) {
        // Both prices get two decimals plus the duihuan suffix; a price of 9.9 shows "9.90"
        // followed by that text.
        money.setText(df.format(obj.price) + getString(R.string.duihuan));
        market.setText(df.format(obj.priceOrg) + getString(R.string.duihuan));
        // setFlags replaces the paint's whole flag set with only the strike-through flag.
        market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goods_name.setText(obj.name);
        goods_stock.setText(obj.stockCnt + "");
        goods_sales.setText(obj.sellCnt + "");
        user_comment_num.setText(obj.DiscussCnt + "");
    }

    /**
     * Loads the product's detailUrl into the embedded view. The client is attached right after
     * that first load and applies to every later navigation.
     */
    private void initWeb(GoodsInfo obj) {
        webView = (MyWebView) findViewById(R.id.web);
        // Passing false up the parent chain leaves the enclosing views free to intercept touches,
        // for example to scroll.
        webView.requestDisallowInterceptTouchEvent(false);
        webView.loadUrl(obj.detailUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the clicked link in the same view and returning true keeps navigation
                // inside this page rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Copies the image URLs into a new list and builds the pager and its dot indicators over them,
     * one page per URL.
     */
    private void initload(GoodsInfo dataPackage) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < dataPackage.imgShow.size(); i++) {
            list.add(dataPackage.imgShow.get(i));
        }
        DecoratorViewPager viewPager = (DecoratorViewPager) findViewById(R.id.view_pager);
        LinearLayout pointGroup = (LinearLayout) findViewById(R.id.pointGroup);
        new ViewPagerProduce<String>(viewPager, pointGroup, mContext, list, 1,
                new ViewPagerAdapter.ViewPagerChild<String>() {
                    @Override
                    public View crateView(final String obj, Context context) {
                        // Each page is an ImageView that fills the pager and is stretched with
                        // FIT_XY. ImageLoader fetches the picture into it asynchronously.
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams viewPagerImageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(viewPagerImageViewParams);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoader.getInstance().displayImage(obj, imageView, ImageLoadOptions.getManuOptions());
                        return imageView;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // A single intent is reused by each case; the to_kefu case replaces it with a call intent.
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
            case R.id.buy_now:
                intent.setClass(mContext, GoodsDetailsSelectActivity.class);
                // Passes the whole goodsInfo, which is still the empty placeholder if the product
                // reply has not arrived yet.
                intent.putExtra("goodsInfo", goodsInfo);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;
            case R.id.to_kefu:
                // A user who is not logged in gets a toast, and no call is made.
                if (!isLogin()) {
                    AppToast.toastShortMessage(mContext, getString(R.string.login_mtbs));
                    return;
                }
                // ACTION_CALL dials immediately rather than opening the dialer. It requires the
                // CALL_PHONE permission, and without it startActivity throws a SecurityException.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
                break;
            case R.id.question_layout:
                intent.setClass(mContext, GoodsQuestion_QuestionListActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void refeshData() throws Exception {

    }


    // 启动分享GUI
    public void showShare() {
        // The title and the text both come from the goods_name view. The image is the first
        // gallery URL, set only when the list is non-empty. The link is shareUrl, which stays null
        // until the product reply arrives.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(goods_name.getText().toString());
        // text是分享文本
        oks.setText(goods_name.getText().toString());
        if (imgShow != null && !imgShow.isEmpty()) {
            oks.setImageUrl(imgShow.get(0));
        }
        oks.setUrl(shareUrl);

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Packs cancel as arg1 3, with the platform action in arg2. UIHandler then calls
        // handleMessage on this activity, since it is passed as the callback.
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Prints the stack trace, then posts arg1 2 with the throwable, not the platform, as
        // msg.obj.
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
        switch (msg.arg1) {
            case 1: {
                AppToast.toastShortMessage(this, getString(R.string.share_success));
            }
            break;
            case 2: {
                AppToast.toastShortMessage(this, getString(R.string.share_fail));
            }
            break;
            case 3: {
                AppToast.toastShortMessage(this, getString(R.string.share_cancel));
            }
            break;
        }
        return false;
    }

    /**
     * Runs in parallel with loadData, but shows no dialog, and a failure is only logged.
     * passportid is added whenever getUser_2 is non-null, which is a different test from the
     * isLogin check in loadData.
     */
    private void loadGroomData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsLovePage");
        params.put("goodsid", GSONUtils.toJson(goodsId));
        if (getUser_2() != null) {
            params.put("passportid", GSONUtils.toJson(getUser_2().userId));
        }

        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e("GoodsDetailsActivity", "http://api.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i("GoodsDetailsActivity", data);
                TypeToken<Message<List<SaleInfo>>> token = new TypeToken<Message<List<SaleInfo>>>() {
                };
                Message<List<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // Hands the reply body to the adapter, which replaces what the grid shows.
                    adapter.changeList(dataPackage.Body, 0);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
        });
    }

    /**
     * Every typeInfo value, including 1, opens a new GoodsDetailsActivity for the tapped item on
     * top of this one. This activity reads only the goodsId extra, so the "type" extra has no
     * effect here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        switch (adapter.list.get(position).typeInfo) {
            case 1:
            default:
                intent.setClass(mContext, GoodsDetailsActivity.class);
                intent.putExtra("type", adapter.list.get(position).typeInfo);
                intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
                startActivity(intent);
                break;

        }
    }
}
