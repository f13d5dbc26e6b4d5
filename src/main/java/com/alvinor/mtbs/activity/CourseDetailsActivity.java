/*
 * Shows one course. It reads the course id passed in by the caller, posts one info request, and on
 * a successful reply fills the image, price, name, stock and sales views and loads the course's
 * intro page into an embedded web view. The request is asynchronous, so find() must run before
 * loadData() for the views to exist when the reply's callback writes into them. A loading dialog
 * inherited from BaseActivity is shown while the request runs. The buy button opens
 * CourseBuyActivity.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgCourse;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyWebView;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 *课程详情
 */
public class CourseDetailsActivity extends BaseActivity{
    private static final String TAG = "CourseDetailsActivity";
    
    private ImageView course_img;
    private TextView money;
    private TextView market_text;
    private TextView market;
    private TextView goods_name;
    private TextView goods_stock;
    private TextView goods_sales;
    /**
     * Looked up only in initWeb, once a successful reply arrives; it stays null until then.
     */
    private MyWebView webView;
    /**
     * Id of the course to show, read from the "course_id" extra. It is -1 when the starting intent
     * carries no such extra, and that value is still sent to the server.
     */
    private int courseId;
    /**
     * Formats prices with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_details);
        // Registers buy_now so that its clicks reach this activity's onClick.
        addOnClickListener(R.id.buy_now);
        initTitle(getResources().getString(R.string.course_details));
        initBack();
        courseId = getIntent().getIntExtra("course_id",-1);
        
        // Views are bound before the request is sent because the success callback writes into
        // them.
        find();
        
        loadData();
    }

    /**
     * Left empty, so nothing here reloads the course.
     */
    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {
        course_img = (ImageView) findViewById(R.id.course_img);
        money = (TextView) findViewById(R.id.money);
        market_text = (TextView) findViewById(R.id.market_text);
        market = (TextView) findViewById(R.id.market);
        goods_name = (TextView) findViewById(R.id.goods_name);
        goods_stock = (TextView) findViewById(R.id.goods_stock);
        goods_sales = (TextView) findViewById(R.id.goods_sales);
    }
    
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.CourseAbout_1");
        params.put("_Methed", "MECourseInfo");
        // Every value, even a plain number, is sent JSON-encoded through GSONUtils.
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("Id", GSONUtils.toJson(courseId));
        HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                // Network or HTTP failures are only logged, and the screen keeps its empty views.
                LogUtil.e(TAG, "http://api-md.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i(TAG, responseString);
                TypeToken<Message<MsgCourse>> type = new TypeToken<Message<MsgCourse>>(){};
                // The reply is parsed as a Message envelope whose Body holds one MsgCourse. State
                // 1 marks success; any other State shows the server's CustomMessage as a notice.
                Message<MsgCourse> dataPackage = GSONUtils.fromJson(responseString, type);
                if (dataPackage.State == 1) {
                    setText(dataPackage.Body);
                    initWeb(dataPackage.Body);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // dialog comes from BaseActivity and may be null, so it is checked before show and
                // dismiss. onFinish runs after both success and failure, so the dialog is always
                // closed.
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
    
    private void  setText(MsgCourse info) {
        // Universal Image Loader loads the image into course_img asynchronously, using the shared
        // photo options.
        ImageLoader.getInstance().displayImage(info.imgUrlArray, course_img, ImageLoadOptions.getPhotoOptions());
        money.setText(df.format(info.price));
        market.setText(df.format(info.price));
        // Both the market label and its value are drawn with strikethrough text.
        market_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goods_name.setText(info.title);
        // Each count is joined to an empty string to make it text, because setText(int) would
        // treat the number as a resource id.
        goods_stock.setText(""+info.stockCnt);
        goods_sales.setText(""+info.saleCnt);
    }
    

    private void initWeb(MsgCourse info) {
        webView = (MyWebView) findViewById(R.id.course_details_web);
        // Passing false lets parent views keep intercepting touch events.
        webView.requestDisallowInterceptTouchEvent(false);
        webView.loadUrl(info.introUrl);
        // Links clicked inside the page load in this same web view instead of an external browser.
        // Returning true marks the URL as handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Opens the purchase screen with an empty intent, so no course id is passed to it.
            case R.id.buy_now://立即购买
                intent.setClass(mContext, CourseBuyActivity.class);
                startActivity(intent);
                break;
        }
    }

}
