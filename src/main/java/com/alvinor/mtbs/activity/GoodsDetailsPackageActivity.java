/*
 * Shows a package product's price, name, image pager and embedded detail page, looked up by an int
 * goods id from the launching intent. onCreate binds the three text views and starts loadData. On
 * success, loadData fills the pager, the texts and the web view straight from the response body.
 * Nothing from the response is kept in fields, and no click handling, sharing or attribute rows
 * are set up here.
 */
package com.alvinor.mtbs.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GoodsDetailsPackageActivity extends BaseActivity {

    private static final String TAG = "GoodsDetailsActivity";
    private DecimalFormat df = new DecimalFormat("0.00");
    private MyWebView webView;
    /**
     * Read with a default of -1, so a missing extra requests id -1 from the server.
     */
    private int goodsId;
    private TextView money;
    private TextView market;
    private TextView goods_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_details_packages);
        initTitle(getResources().getString(R.string.goods_details));
        initBack();
        goodsId = getIntent().getIntExtra("goodsId", -1);
        find();
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {

        money = (TextView) findViewById(R.id.money);
        market = (TextView) findViewById(R.id.market);
        goods_name = (TextView) findViewById(R.id.goods_name);

    }

    private void loadData() {

        // Uses the same interface and method as the single-goods screen, adding a device id and
        // sending the id as an int; userid is only sent when logged in.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsInfo2");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("id", GSONUtils.toJson(goodsId));
        if (isLogin()) {
            params.put("userid", GSONUtils.toJson(getUser_2().userId));
        }
        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures are only logged; the screen keeps its layout defaults.
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<GoodsInfo>> token = new TypeToken<Message<GoodsInfo>>() {
                };
                Message<GoodsInfo> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 is success; the body feeds the three fill steps directly without being
                // stored, and initload needs Body.imgShow to be present. Any other state shows the
                // server's CustomMessage.
                if (dataPackage.State == 1) {
                    initload(dataPackage.Body);
                    seText(dataPackage.Body);
                    initWeb(dataPackage.Body);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }

            }

            @Override
            public void onStart() {
                // dialog may be null; when present it is shown for the request, and onFinish
                // dismisses it after either outcome.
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

    private void seText(GoodsInfo goodsInfo) {
        // Prices use two fixed decimals, so 99 shows as "¥99.00", and the original price is struck
        // through.
        money.setText("¥" + df.format(goodsInfo.price));
        market.setText("¥" + df.format(goodsInfo.priceOrg));
        market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goods_name.setText(goodsInfo.name);
    }

    private void initWeb(GoodsInfo goodsInfo) {
        webView = (MyWebView) findViewById(R.id.web);
        // Lets ancestor views intercept touches again, then loads the detail page from the
        // response's detailUrl.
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
        // The image URLs are copied into a new list, which is what the pager receives.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < goodsInfo.imgShow.size(); i++) {
            list.add(goodsInfo.imgShow.get(i));
        }
        DecoratorViewPager mainViewPager = (DecoratorViewPager) findViewById(R.id.view_pager);
        LinearLayout pointGroup = (LinearLayout) findViewById(R.id.pointGroup);

        // Same pager setup as the single-goods screen but with 2 instead of 1 as the fifth
        // argument. Each page is a full-size, unscaled, centred ImageView that ImageLoader fills
        // asynchronously.
        new ViewPagerProduce<String>(mainViewPager, pointGroup, mContext, list, 2, new ViewPagerAdapter.ViewPagerChild<String>() {

            @Override
            public View crateView(String object, Context context) {
                ImageView im;
                im = new ImageView(context);
                LinearLayout.LayoutParams viewPagerImageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                im.setLayoutParams(viewPagerImageViewParams);
                im.setScaleType(ImageView.ScaleType.CENTER);
                ImageLoader.getInstance().displayImage(object, im, ImageLoadOptions.getManuOptions());
                return im;
            }
        });
    }


}
