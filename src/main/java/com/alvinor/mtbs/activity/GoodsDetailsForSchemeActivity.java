/*
 * Shows one product's details, looked up by a goods id passed in the launching intent, and lets
 * the user share, call, buy or open comments. onCreate binds views and starts loadData. On
 * success, loadData stores the response in goodsInfo, shareUrl and imgShow, then fills the image
 * pager, price and count texts, the embedded detail page and the optional attribute rows. onClick
 * reads that stored state later, so buying before the response arrives passes the empty initial
 * GoodsInfo. The share callbacks pack an outcome code into a message that handleMessage turns into
 * a toast.
 */
package com.alvinor.mtbs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alvinor.mtbs.adapter.ViewPagerAdapter;
import com.alvinor.mtbs.bean.GoodsInfo;
import com.alvinor.mtbs.bean.Message;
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

public class GoodsDetailsForSchemeActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final String TAG = "GoodsDetailsActivity";
    /**
     * Every amount is shown with two fixed decimals; for example 12.5 becomes "12.50" and 3
     * becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    protected PlatformActionListener paListener;
    private MyWebView webView;
    /**
     * Starts as an empty instance and is replaced by the response body on a successful load; the
     * buy_now branch passes whichever instance is current.
     */
    private GoodsInfo goodsInfo = new GoodsInfo();
    /**
     * Kept as the string received in the intent; it is sent to the server and must parse as an int
     * when buying.
     */
    private String goodsId;
    private TextView money;
    private TextView goods_stock;
    private TextView goods_sales;
    private TextView market;
    private TextView goods_name;
    private TextView user_comment_num;
    private ImageView menu_img;
    private List<String> imgShow;
    private String shareUrl;
    private LinearLayout rl_paytype;
    private LinearLayout rl_returngold;
    private LinearLayout rl_limitbuy;
    private TextView tv_paytype_value;
    private TextView tv_returngold_value;
    private TextView tv_freepost_value;
    private TextView tv_limitbuy_value;
    private Button to_kefu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is initialised here, before showShare can open a share sheet.
        ShareSDK.initSDK(this);
        setContentView(R.layout.goods_details);

        initTitle(getResources().getString(R.string.goods_details));
        initBack();
        goodsId = getIntent().getStringExtra("goodsId");
        find();
        addOnClickListener(R.id.color_select_layout, R.id.comment_layout, R.id.to_shoppingcart, R.id.buy_now, R.id.menu_img, R.id.to_kefu);

        // The request runs asynchronously; until it succeeds, the views keep their layout
        // defaults.
        loadData();

    }


    @Override
    protected void refeshData() throws Exception {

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

        tv_paytype_value = (TextView) findViewById(R.id.tv_paytype_value);
        tv_returngold_value = (TextView) findViewById(R.id.tv_returngold_value);
        tv_freepost_value = (TextView) findViewById(R.id.tv_freepost_value);
        tv_limitbuy_value = (TextView) findViewById(R.id.tv_limitbuy_value);

        to_kefu = (Button) findViewById(R.id.to_kefu);


    }

    private void loadData() {

        // The parameters name the server interface and method; id and userid go through
        // GSONUtils.toJson, and userid is only sent for a logged-in user.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsInfo2");
        params.put("id", GSONUtils.toJson(goodsId));
        if (isLogin()) {
            params.put("userid", GSONUtils.toJson(getUser_2().userId));
        }
        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure is only logged; no toast is shown and the screen keeps its
                // defaults.
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<GoodsInfo>> token = new TypeToken<Message<GoodsInfo>>() {
                };
                Message<GoodsInfo> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 marks success; any other value shows the server's CustomMessage and
                // leaves the screen unfilled.
                if (dataPackage.State == 1) {
                    goodsInfo = dataPackage.Body;
                    // With no customer-service user id (null or 0), the contact button is hidden.
                    if (goodsInfo.CustomerUserid == null || goodsInfo.CustomerUserid ==0 ){
                        to_kefu.setVisibility(View.GONE);
                    }


                    // shareUrl and imgShow are kept for showShare; until this runs imgShow is
                    // null, so sharing before the load completes does nothing.
                    shareUrl = dataPackage.Body.shareUrl;
                    imgShow = dataPackage.Body.imgShow;
                    // initload calls Body.imgShow.size(), so a successful response must include
                    // the image list.
                    initload(dataPackage.Body);
                    seText(dataPackage.Body);
                    initWeb(dataPackage.Body);
                    setAdditiveAttribute(dataPackage.Body);


                } else {
                    AppToast.toastShortMessageWithNoticfi(GoodsDetailsForSchemeActivity.this, dataPackage.CustomMessage);
                }

            }

            @Override
            public void onStart() {
                // dialog comes from the base class and may be null; when present it stays up for
                // the request, and onFinish dismisses it after success or failure.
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
     * Each optional row is shown only when its field carries a value, otherwise it is hidden. The
     * postage row is the exception: it always shows either the fee or the free-shipping text.
     */
    private void setAdditiveAttribute(GoodsInfo goodsInfo) {

        if (goodsInfo.IsPayAmt) {
            tv_paytype_value.setText(getString(R.string.pay_cash));
        } else {
            rl_paytype.setVisibility(View.GONE);
        }

        // A null memo hides the return-gold row; otherwise the memo is shown as given.
        if (goodsInfo.maYuanMemo != null) {
            tv_returngold_value.setText(goodsInfo.maYuanMemo);
        } else {
            rl_returngold.setVisibility(View.GONE);
        }

        // A null or zero limit hides the row; a limit of 3 shows the limit_num text followed by 3.
        if (goodsInfo.LimitNums != null && goodsInfo.LimitNums != 0) {
            tv_limitbuy_value.setText(getString(R.string.limit_num) + goodsInfo.LimitNums);
        } else {
            rl_limitbuy.setVisibility(View.GONE);
        }
        // compareTo ignores scale, so both 0 and 0.00 count as free postage; a fee of 8.5 shows as
        // "8.50".
        if (goodsInfo.PostAmt != null && goodsInfo.PostAmt.compareTo(BigDecimal.ZERO) != 0) {
            tv_freepost_value.setText("" + df.format(goodsInfo.PostAmt));
        } else {
            tv_freepost_value.setText(getString(R.string.free_transport));

        }

    }

    private void seText(GoodsInfo goodsInfo) {
        // Shows the current price and the original price struck through; stock, sales and comment
        // counts become text by string concatenation.
        money.setText("¥" + df.format(goodsInfo.price));
        market.setText("¥" + df.format(goodsInfo.priceOrg));
        market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goods_name.setText(goodsInfo.name);
        goods_stock.setText(goodsInfo.stockCnt + "");
        goods_sales.setText(goodsInfo.sellCnt + "");
        user_comment_num.setText(goodsInfo.DiscussCnt + "");
    }

    private void initWeb(GoodsInfo goodsInfo) {
        webView = (MyWebView) findViewById(R.id.web);
        // Passing false lets ancestor views intercept touch events again.
        webView.requestDisallowInterceptTouchEvent(false);
        webView.loadUrl(goodsInfo.detailUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initload(GoodsInfo goodsInfo) {
        // Copies the image URLs into a fresh list, which is the one handed to the pager.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < goodsInfo.imgShow.size(); i++) {
            list.add(goodsInfo.imgShow.get(i));
        }
        DecoratorViewPager mainViewPager = (DecoratorViewPager) findViewById(R.id.view_pager);
        LinearLayout pointGroup = (LinearLayout) findViewById(R.id.pointGroup);

        // ViewPagerProduce gets the pager, pointGroup, the URL list and this factory; crateView
        // builds the page view for one URL.
        new ViewPagerProduce<String>(mainViewPager, pointGroup, mContext, list, 1, new ViewPagerAdapter.ViewPagerChild<String>() {

            @Override
            public View crateView(String object, Context context) {
                ImageView im;
                im = new ImageView(context);
                LinearLayout.LayoutParams viewPagerImageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                im.setLayoutParams(viewPagerImageViewParams);
                // Each page fills the pager; CENTER draws the image centred at its own size
                // without scaling, while ImageLoader fetches it asynchronously.
                im.setScaleType(ImageView.ScaleType.CENTER);
                ImageLoader.getInstance().displayImage(object, im, ImageLoadOptions.getManuOptions());
                return im;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A blank intent is reused by the comment, question and buy branches, which each set its
        // target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.to_shoppingcart:
            case R.id.color_select_layout:
            case R.id.to_kefu:
                // The cart, option-selection and contact buttons all lead to the same phone call,
                // and only for a logged-in user; anyone else gets a login-prompt toast.
                if (isLogin()) {
                    intent = new Intent(
                            android.content.Intent.ACTION_CALL, Uri
                            .parse("tel:4000000000"));
                    startActivity(intent);
                } else {
                    AppToast.toastShortMessage(mContext, getString(R.string.login_mtbs));
                }
                break;
            case R.id.comment_layout:
                intent.setClass(mContext, CommentListActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;
            case R.id.question_layout:
                intent.setClass(mContext, GoodsQuestion_QuestionListActivity.class);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;

            case R.id.buy_now://立即购买
                intent.setClass(mContext, GoodsDetailsSelectActivity.class);
                intent.putExtra("goodsInfo", goodsInfo);
                // goodsId must be a decimal integer string here; a null or non-numeric id makes
                // parseInt throw NumberFormatException.
                intent.putExtra("goodsId", Integer.parseInt(goodsId));
                startActivity(intent);
                break;
            case R.id.menu_img://分享
                showShare();
                break;
        }
    }

    /**
     * 使用OneKeyShare进行分享操作
     */
    public void showShare() {
        // imgShow is still null before the first successful load.
        if (imgShow == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();


        oks.setTitle(getString(R.string.share));
        // The share text is the name currently on screen, which seText filled from the response.
        oks.setText(goods_name.getText().toString());
        // Uses the first gallery image; an empty imgShow shares without one.
        if (!imgShow.isEmpty()) {
            oks.setImageUrl(imgShow.get(0));
        }
        oks.setUrl(shareUrl);
        oks.show(this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Each share callback packs its outcome into arg1 (1 complete, 2 error, 3 cancel) and the
        // action into arg2. It then hands the message to UIHandler with this activity as the
        // callback, so handleMessage shows the matching toast.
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
        // Unlike the other two callbacks, obj carries the Throwable rather than the platform;
        // handleMessage reads neither.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {

        // Only arg1 decides the toast; what, arg2 and obj are not read, and any other code shows
        // nothing.
        switch (msg.arg1) {
            case 1:
                AppToast.toastShortMessage(this, getString(R.string.share_success));

                break;
            case 2:
                AppToast.toastShortMessage(this, getString(R.string.share_fail));
                break;
            case 3:
                AppToast.toastShortMessage(this, getString(R.string.share_cancel));
                break;
        }

        // Returns false, reporting the message as not consumed.
        return false;
    }
}
