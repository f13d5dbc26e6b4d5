/*
 * Shows one store product's details: it reads the goods id from the launching intent, posts a
 * request for that product, and on a successful reply fills the image carousel, price and count
 * labels, the embedded detail page and the optional attribute rows. The parsed GoodsInfo, share
 * link and image list are kept in fields, so later clicks can pass the product to the selection
 * screen or build a share sheet. Share outcomes from the listener callbacks are posted as messages
 * back to this activity, where handleMessage shows a toast chosen by arg1.
 */
package com.alvinor.mtbs.mystore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.DecoratorViewPager;
import com.alvinor.mtbs.view.MyWebView;
import com.alvinor.mtbs.view.ViewPagerProduce;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 商品详情页面
 */
public class MyStoreGoodsDetailsActivity extends MyStoreBaseActivity implements PlatformActionListener, Handler.Callback {

    private static final String TAG = "GoodsDetailsActivity";
    private TextView money, market, goods_name, goods_stock, goods_sales, user_comment_num;
    /**
     * Stays -1 when the intent has no "goodsId" extra, and -1 is then still sent to the server and
     * forwarded to other screens.
     */
    private int goodsId;
    private MyWebView webView;
    /**
     * Prices always show two decimals, e.g. 12.5 is shown as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private RelativeLayout home_adv_gallery;
    /**
     * Starts as an empty object, so a buy click made before the reply arrives still passes a
     * non-null extra; a successful load replaces it.
     */
    private GoodsInfo goodsInfo = new GoodsInfo();
    private ImageView menu_img;
    /**
     * Every share message sets this as its what value, but handleMessage switches only on arg1.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;
    /**
     * Null until a successful reply, which is why showShare checks it before using the first
     * image.
     */
    private List<String> imgShow;
    protected PlatformActionListener paListener;
    private String shareUrl;

    private LinearLayout rl_paytype;
    private LinearLayout rl_returngold;
    private LinearLayout rl_limitbuy;
    private TextView tv_paytype_value;
    private TextView tv_returngold_value;
    private TextView tv_freepost_value;
    private TextView tv_limitbuy_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share SDK is initialised before any share sheet can be opened from the menu button.
        ShareSDK.initSDK(this);
        setContentView(R.layout.goods_details);
        initTitle(getResources().getString(R.string.goods_details));
        this.initBack();
        // Read before loadData, which sends this id in the request.
        goodsId = this.getIntent().getIntExtra("goodsId", -1);
        this.find();
        // These five ids are exactly the ones onClick handles.
        this.addOnClickListener(R.id.color_select_layout, R.id.comment_layout, R.id.to_shoppingcart, R.id.buy_now, R.id.menu_img);
        // Called last because the response callbacks write into the views looked up by find().
        loadData();
    }

    private void find() {
        this.money = (TextView) this.findViewById(R.id.money);
        this.market = (TextView) this.findViewById(R.id.market);
        this.goods_name = (TextView) this.findViewById(R.id.goods_name);
        this.goods_stock = (TextView) this.findViewById(R.id.goods_stock);
        this.goods_sales = (TextView) this.findViewById(R.id.goods_sales);
        this.user_comment_num = (TextView) this.findViewById(R.id.user_comment_num);

        menu_img = (ImageView) findViewById(R.id.menu_img);
        menu_img.setVisibility(View.VISIBLE);

        //附加属性
        rl_paytype = (LinearLayout) findViewById(R.id.rl_paytype);
        rl_returngold = (LinearLayout) findViewById(R.id.rl_returngold);
        rl_limitbuy = (LinearLayout) findViewById(R.id.rl_limitbuy);
        tv_paytype_value = (TextView) findViewById(R.id.tv_paytype_value);
        tv_returngold_value = (TextView) findViewById(R.id.tv_returngold_value);
        tv_freepost_value = (TextView) findViewById(R.id.tv_freepost_value);
        tv_limitbuy_value = (TextView) findViewById(R.id.tv_limitbuy_value);

        home_adv_gallery = (RelativeLayout) findViewById(R.id.home_adv_gallery);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // 轮播图高度与屏幕宽度一致
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) home_adv_gallery.getLayoutParams();
        // The carousel's height is set to the screen width, making it square, e.g. a 1080 px wide
        // screen gives a 1080 px tall carousel; the cast requires its parent to be a LinearLayout.
        linearParams.height = wm.getDefaultDisplay().getWidth();
        home_adv_gallery.setLayoutParams(linearParams);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsInfo2");
        // Each value is JSON-encoded before sending, so a goods id of 42 is sent as the text 42.
        params.put("deviceid", GSONUtils.toJson(this.getDeviceId_2()));
        params.put("id", GSONUtils.toJson(goodsId));
        // userid is added only for a logged-in user; guests send only the device id and goods id.
        if (this.isLogin()) {
            params.put("userid", GSONUtils.toJson(this.getUser_2().userId));
        }
        final String url = "http://api.example/";
        HttpUtil.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request is only logged, so the views keep their layout defaults.
                LogUtil.e(TAG, url, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<GoodsInfo>> token = new TypeToken<Message<GoodsInfo>>() {
                };
                Message<GoodsInfo> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 means success; any other value shows the server's CustomMessage and
                // leaves the fields unchanged.
                if (dataPackage.State == 1) {
                    // The fields are stored before the views are filled, so share and buy clicks
                    // see this product.
                    goodsInfo = dataPackage.Body;
                    shareUrl = dataPackage.Body.shareUrl;
                    imgShow = dataPackage.Body.imgShow;
                    // initload walks imgShow, so the reply must carry a non-null image list.
                    initload(dataPackage.Body);
                    seText(dataPackage.Body);
                    initWeb(dataPackage.Body);
                    setAdditiveAttribute(dataPackage.Body);
                } else {
                    AppToast.toastShortMessageWithNoticfi(MyStoreGoodsDetailsActivity.this, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // The base class's dialog is shown on start and dismissed in onFinish, which runs
                // after success and after failure.
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

        });
    }

    /**
     * 设置一些附加属性
     * @param goodsInfo
     */
    private void setAdditiveAttribute(GoodsInfo goodsInfo) {
        // Each optional row is hidden when its value is absent; the postage row is never hidden
        // and shows either the amount or the free-shipping text.
        if (goodsInfo.IsPayAmt) {
            tv_paytype_value.setText(getString(R.string.pay_cash));
        }else {
            rl_paytype.setVisibility(View.GONE);
        }

        if (goodsInfo.maYuanMemo != null) {
            tv_returngold_value.setText(goodsInfo.maYuanMemo);
        }else {
            rl_returngold.setVisibility(View.GONE);
        }

        // A limit of 0 counts as no limit, e.g. LimitNums 3 shows the limit label followed by 3,
        // while 0 or null hides the row.
        if (goodsInfo.LimitNums != null && goodsInfo.LimitNums != 0) {
            tv_limitbuy_value.setText(getString(R.string.limit_num) + goodsInfo.LimitNums);
        }else {
            rl_limitbuy.setVisibility(View.GONE);
        }

        // compareTo is used because it treats 0 and 0.00 as equal, which equals would not, so any
        // zero postage shows the free text.
        if (goodsInfo.PostAmt != null && goodsInfo.PostAmt.compareTo(BigDecimal.ZERO) != 0) {
            tv_freepost_value.setText(df.format(goodsInfo.PostAmt));
        }else {
            tv_freepost_value.setText(getString(R.string.free_transport));
        }
    }

    private void seText(GoodsInfo goodsInfo) {
        // Both prices go through df, so 99 is shown as "¥99.00".
        this.money.setText("¥" + this.df.format(goodsInfo.price));
        this.market.setText("¥" + this.df.format(goodsInfo.priceOrg));
        this.market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间加横线
        this.goods_name.setText(goodsInfo.name);
        // Concatenating with "" turns the number into text; passing an int to setText would be
        // read as a string resource id.
        this.goods_stock.setText("" + goodsInfo.stockCnt);
        this.goods_sales.setText("" + goodsInfo.sellCnt);
        this.user_comment_num.setText("" + goodsInfo.DiscussCnt);
    }

    private void initWeb(GoodsInfo goodsInfo) {
        webView = (MyWebView) this.findViewById(R.id.web);
        // Passing false lets the parent views keep intercepting touch events.
        webView.requestDisallowInterceptTouchEvent(false);
        // The page load starts before the client is set; the client below applies to the links
        // followed afterwards.
        webView.loadUrl(goodsInfo.detailUrl);
        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Clicked links are loaded inside the same view, and returning true tells the
                // WebView the navigation was handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initload(GoodsInfo goodsInfo) {
        // The image URLs are copied into a new list, so the carousel does not hold the GoodsInfo
        // list itself.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < goodsInfo.imgShow.size(); i++) {
            list.add(goodsInfo.imgShow.get(i));
        }
        // 用到的控件
        DecoratorViewPager viewPager = (DecoratorViewPager) this.findViewById(R.id.view_pager);// 大的viewpager
        LinearLayout pointGroup = (LinearLayout) this.findViewById(R.id.pointGroup);// 展示的点点
        new ViewPagerProduce<String>(viewPager, pointGroup, mContext, list, 1, new ViewPagerAdapter.ViewPagerChild<String>() {
            @Override
            public View crateView(String img, Context context) {
                ImageView imageView = new ImageView(context);
                // 设置参数
                LinearLayout.LayoutParams viewPagerImageViewParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(viewPagerImageViewParams);
                // FIT_XY stretches each image to fill the square carousel, ignoring its own aspect
                // ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(img, imageView, ImageLoadOptions.getManuOptions());
                return imageView;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One intent serves every case; a click on any other id does nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.menu_img://分享
                showShare();
                break;
            case R.id.comment_layout://条评论跳转
                intent.setClass(mContext, CommentListActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;
            // Buy now, add to cart and spec selection fall through to the same selection screen,
            // which receives the whole GoodsInfo and the id; putExtra with that object requires
            // GoodsInfo to be Serializable or Parcelable.
            case R.id.buy_now://立即购买
            case R.id.to_shoppingcart://添加购物车
            case R.id.color_select_layout: //规格
                intent.setClass(mContext, MyStoreGoodsDetailsSelectActivity.class);
                intent.putExtra("goodsInfo", goodsInfo);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;
        }
    }


    public void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(getString(R.string.share));
        // text是分享文本，所有平台都需要这个字段
        oks.setText(goods_name.getText().toString());
        // imageUrl是网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        if (imgShow != null && !imgShow.isEmpty()) {
            oks.setImageUrl(imgShow.get(0));
        }
        // url在微信、Facebook等平台中使用
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Posting through UIHandler hands the outcome to handleMessage instead of touching views
        // in this callback; arg1 3 marks a cancellation.
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // arg1 1 marks success.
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
        // Unlike the other callbacks, obj holds the error rather than the platform; handleMessage
        // reads neither.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // Dispatches on arg1, the outcome code set by the three callbacks: 1 success, 2 error, 3
        // cancel.
        int what = msg.arg1;
        switch (what) {
            case 1:
                // 成功
                AppToast.toastShortMessage(this, getString(R.string.share_success));
                break;
            case 2:
                // 失败
                AppToast.toastShortMessage(this, getString(R.string.share_fail));
                break;
            case 3: {
                // 取消
                AppToast.toastShortMessage(this, getString(R.string.share_cancel));
            }
            break;

            default:
                break;
        }
        // Returns false after the toast for every message.
        return false;
    }

}
