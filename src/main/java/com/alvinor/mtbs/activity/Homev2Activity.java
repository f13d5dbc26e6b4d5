/*
 * Runs the home screen: a banner of advertisement images, an optional activity web page, and one
 * fragment per product block, all filled from network calls that run in a fixed chain. onCreate
 * binds the views and listeners and then calls loadAdvData. Each step starts the next from its own
 * response callback: loadAdvData, then loadWebViewData, then loadFragmentData, then one
 * loadEachFragment per block, then initFragment. State is shared through fields. flagTurning, set
 * by initload, decides whether onResume restarts the banner. isbottom, set by the scroll
 * callbacks, decides whether an upward swipe opens the classify list.
 */
package com.alvinor.mtbs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgActivityWeb;
import com.alvinor.mtbs.bean.MsgAdvBlock;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.controller.BottomScrollView;
import com.alvinor.mtbs.controller.ExTextView;
import com.alvinor.mtbs.controller.convenientbanner.NetworkImageHolderView;
import com.alvinor.mtbs.fragment.HomeCommonFragment;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.ScreenUtils;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.util.WebViewClientUtil;
import com.alvinor.mtbs.view.MyWebView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Homev2Activity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener{
    /**
     * The onItemClick required by AdapterView.OnItemClickListener has an empty body, so
     * implementing it adds no behaviour.
     */
    private static final String TAG = "Homev2Activity";
    private BottomScrollView scrollView1;
    private ExTextView mystore_tv_loadmore;

    private MyWebView home_wv_huodong;
    /**
     * Set by the scroll view's bottom and not-bottom callbacks and read by the touch listener when
     * the finger lifts.
     */
    private boolean isbottom = false;
    /**
     * Touch coordinates stored on ACTION_DOWN (x1, y1) and ACTION_UP (x2, y2); only y1 and y2
     * decide whether the swipe counts.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    private ConvenientBanner convenientBanner;
    /**
     * True only after initload receives two or more banner images; while false, onResume leaves
     * the banner still.
     */
    private boolean flagTurning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homev2);
        // Any exception in these steps is logged and the remaining steps are skipped. find must
        // run before initAction, which attaches listeners to the views find stores. findwebview
        // must run before loadAdvData, whose chain later loads a URL into home_wv_huodong.
        try {
            find();
            initAction();
            findwebview();
            BaseAppCompatActivity.carShow = true;
            loadAdvData();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // On the first onResume the banner data has not arrived yet, so flagTurning is still
        // false; initload starts the turning itself once images exist.
        if(flagTurning){
            convenientBanner.startTurning(5000);
        }
        convenientBanner.setCanLoop(true);
    }

    //停止翻页
    @Override
    public void onPause() {
        super.onPause();
        // Stops the 5000 ms auto-turning while the screen is not in front; onResume restarts it
        // when there are several pages.
        convenientBanner.stopTurning();
    }

    // 初始化控件
    private void find() throws Exception {
        mystore_tv_loadmore = (ExTextView) findViewById(R.id.mystore_tv_loadmore);
        scrollView1 = (BottomScrollView) findViewById(R.id.scrollView1);
        LinearLayout center = (LinearLayout) findViewById(R.id.center_layout);
        center.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,SearchActivity.class);
                startActivity(intent);
            }
        });
        convenientBanner = (ConvenientBanner)findViewById(R.id.convenientBanner);
        LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) convenientBanner.getLayoutParams();
        // Keeps the banner at a 32 to 13 width-to-height ratio of the screen width; for example a
        // 640-pixel-wide screen gives 640/32 = 20, times 13 = 260 pixels tall.
        relativeParams.height=(int)((float) (ScreenUtils.getScreenWidth(getApplicationContext())/32*13));
        convenientBanner.setLayoutParams(relativeParams);
        // Asks for a new layout pass so the changed height takes effect.
        convenientBanner.requestLayout();
    }

    // 初始化控件事件
    private void initAction() {
        mystore_tv_loadmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClassifyListActivity.class);
                startActivity(intent);
            }
        });
        // The isBottom argument is ignored: which of the two callbacks fires is what sets or
        // clears the flag.
        scrollView1.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                isbottom = true;
            }
        });
        scrollView1.setOnScrollToNoBottomLintener(new BottomScrollView.OnScrollToNoBottomListener() {
            @Override
            public void onScrollNoBottomListener(boolean isBottom) {
                isbottom = false;
            }
        });
        // Detects an upward swipe that ends while the scroll view is at its bottom. For example, a
        // press at y1 = 800 and a release at y2 = 500 gives 300 > 0, which opens
        // ClassifyListActivity if isbottom is true. Any upward movement counts, even one pixel.
        scrollView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    x1 = event.getX();
                    y1 = event.getY();
                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    x2 = event.getX();
                    y2 = event.getY();
                    // 在底部上划时打开分类列表
                    if(y1 - y2  > 0 && isbottom == true){
                        Intent intent = new Intent(mContext,ClassifyListActivity.class);
                        startActivity(intent);
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // normally.
                return false;
            }
        });
    }
    /**
     * 获取各fragment的数据
     *
     * @throws Exception
     */
    private void loadFragmentData() throws Exception {
        try {
            // Asks for the list of product blocks; this runs only from loadWebViewData's response,
            // after the banner and the web page requests.
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "PageDesign_1");
            map.put("_Method", "MEGetIndexBlockId");
            // userid and verify are sent only when a user is logged in; anonymous requests go
            // without them.
            if (user != null) {
                map.put("userid",
                        GSONUtils.toJson(user.getUserId()));
                map.put("verify",
                        GSONUtils.toJson(user.getVerify()));
            }
            // deviceid is JSON-encoded twice, unlike the other fields, which are encoded once.
            map.put("deviceid",
                    com.alvinor.mtbs.util.GSONUtils.toJson(com.alvinor.mtbs.util.GSONUtils
                            .toJson(getDeviceId_2())));

            String url = "http://api.mall.example";
            OkHttpUtils.post()
                    .url(url)
                    .params(map)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                TypeToken<Message<List<MsgAdvBlock>>> token = new TypeToken<Message<List<MsgAdvBlock>>>(){};
                                Message<List<MsgAdvBlock>> dataPackage=com.alvinor.mtbs.util.GSONUtils.fromJson(response,token);
                                // If the body or list is null, the access throws, and the
                                // exception is caught and logged below, so no fragments load.
                                if (dataPackage.State == Constants.OKHTTP_RESULT_SUCESS) {
                                    List<MsgAdvBlock> list = dataPackage.Body;
                                    // Each block's goods request runs on its own, so responses can
                                    // return in any order. Each one carries its index i, which
                                    // picks its container, so blocks still land in their listed
                                    // positions.
                                    for (int i = 0 ; i < list.size() ; i++)
                                        loadEachFragment(list.get(i),i);
                                }
                            } catch (Exception e) {
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取每一组数据 商品的集合
     *
     * @param params
     * @param i
     * @throws Exception
     */
    private void loadEachFragment(final MsgAdvBlock params, final int i) throws Exception {
        try {
            // Fetches the goods of one block by its id; on success the goods are stored on the
            // same MsgAdvBlock object and the fragment is built for slot i.
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "PageDesign_1");
            map.put("_Method",
                    "MEGetGoodsByBlockId");
            if (user != null) {
                map.put("userid",
                        GSONUtils.toJson(user.getUserId()));
                map.put("verify",
                        GSONUtils.toJson(user.getVerify()));
            }
            map.put("advId",
                    com.alvinor.mtbs.util.GSONUtils.toJson((params.getId())));

            map.put("deviceid",
                    com.alvinor.mtbs.util.GSONUtils.toJson(com.alvinor.mtbs.util.GSONUtils
                            .toJson(getDeviceId_2())));

            String url = "http://api.mall.example";
            OkHttpUtils.post()
                    .url(url)
                    .params(map)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                TypeToken<Message<List<SaleInfo>>> token = new TypeToken<Message<List<SaleInfo>>>(){};
                                Message<List<SaleInfo>> dataPackage = com.alvinor.mtbs.util.GSONUtils.fromJson(response,token);
                                if (dataPackage.State == Constants.OKHTTP_RESULT_SUCESS) {
                                    // Mutates the block object in place, so the fragment created
                                    // next receives the block together with its goods.
                                    params.setAdvGoods(dataPackage.Body);
                                    try
                                    {
                                        initFragment(params, i);
                                    }
                                    catch(Exception e)
                                    {
                                        Log.e(TAG, e.toString());
                                    }
                                }
                            } catch (Exception e) {
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places a HomeCommonFragment for the block into the container whose resource id is named
     * home_fragments plus the index, e.g. index 2 looks up home_fragments2. The layout therefore
     * needs one such container per block index. getIdentifier returns 0 when no id with that name
     * exists.
     */
    private void initFragment(final MsgAdvBlock params, int i) throws Exception {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A transaction that was just begun holds no operations yet, so this check passes on every
        // call.
        if (ft.isEmpty()) {
            HomeCommonFragment fragment = new HomeCommonFragment(params);
            int id = getResources().getIdentifier("home_fragments" + i, "id", "com.alvinor.mtbs");
            ft.replace(id, fragment, "fragment_" + i);
            // Runs from a network callback that may arrive after the activity saved its state; a
            // plain commit would throw IllegalStateException there, while this variant accepts
            // losing the change.
            ft.commitAllowingStateLoss();
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void findwebview() throws Exception {
        home_wv_huodong = (MyWebView) findViewById(R.id.home_wv_huodong);
        // Passing false lets the enclosing scroll view keep intercepting touches that start on the
        // web view.
        home_wv_huodong.requestDisallowInterceptTouchEvent(false);
        WebSettings webSettings = home_wv_huodong.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JavaScript is enabled above, and page navigation is handed to WebViewClientUtil.
        home_wv_huodong.setWebViewClient(new WebViewClientUtil(mContext,home_wv_huodong));
    }
    /**
     * 获取活动数据
     *
     * @throws Exception
     */
    private void loadWebViewData() throws Exception {
        try {
            // Requests the activity page URL; this runs only from loadAdvData's response and
            // itself starts loadFragmentData.
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface", "PageDesign_1");
            map.put("_Method",
                    "MEReturnActivityPageforIOS");
            if (user != null) {
                map.put("userid",
                        GSONUtils.toJson(user.getUserId()));
                map.put("verify",
                        GSONUtils.toJson(user.getVerify()));
            }
            map.put("webType",
                    com.alvinor.mtbs.util.GSONUtils.toJson(Integer.valueOf(170)));

            map.put("deviceid",
                    com.alvinor.mtbs.util.GSONUtils.toJson(com.alvinor.mtbs.util.GSONUtils
                            .toJson(getDeviceId_2())));

            String url = "http://api.mall.example";
            OkHttpUtils.post()
                    .url(url)
                    .params(map)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                TypeToken<Message<MsgActivityWeb>> token = new TypeToken<Message<MsgActivityWeb>>(){};
                                Message<MsgActivityWeb> dataPackage = com.alvinor.mtbs.util.GSONUtils.fromJson(response,token);
                                if (dataPackage.State == Constants.OKHTTP_RESULT_SUCESS) {
                                    // An empty or null URL hides the web view. "".equals is
                                    // checked first because it returns false for null instead of
                                    // throwing.
                                    if ("".equals(dataPackage.Body.getUrl())
                                            || dataPackage.Body.getUrl() == null) {
                                        home_wv_huodong.setVisibility(View.GONE);
                                    } else {
                                        home_wv_huodong.setVisibility(View.VISIBLE);
                                        home_wv_huodong.loadUrl(dataPackage.Body.getUrl());
                                    }

                                }
                                // The product blocks load whether or not the state was success.
                                // They are skipped only when parsing or reading the body threw,
                                // because that jumps to the outer catch.
                                try {
                                    loadFragmentData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * First request in the chain, for the top banner images. It sends only userid, with no verify
     * or deviceid.
     */
    private void loadAdvData() throws Exception {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("_Interface",
                    "PageDesign_1");
            map.put("_Method",
                    "GetIndexBrand");// 后台获取顶部广告图的方法

            if (user != null) {
                map.put("userid", GSONUtils.toJson(user
                        .getUserId()));
            }
            map.put("areaName", com.alvinor.mtbs.util.GSONUtils.toJson("index_bana"));

            String url = "http://api.mall.example";
            OkHttpUtils.post()
                    .url(url)
                    .params(map)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                        @Override
                        public String parseNetworkResponse(Response response) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            Logger.e(e, "something happend");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                TypeToken<Message<List<IconInfo>>> token = new TypeToken<Message<List<IconInfo>>>(){};
                                Message<List<IconInfo>> dataPackage = com.alvinor.mtbs.util.GSONUtils.fromJson(response,token);
                                if (dataPackage.State == Constants.OKHTTP_RESULT_SUCESS) {
                                    List<IconInfo> tempIcon= dataPackage.Body;
                                    // An empty list leaves the banner without pages; a null list
                                    // throws and is logged below, and the chain then stops.
                                    if(tempIcon.size()>0){
                                        initload(dataPackage.Body);
                                    }
                                }
                                // As with the web page step, the next request starts even when the
                                // state was not success, unless an exception was thrown above.
                                try {
                                    loadWebViewData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                Logger.e(e, TAG);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Decides auto-turning from the image count: exactly one image shows a still banner, two or
     * more turn pages automatically. From loadAdvData this is reached only with a non-empty list,
     * so a null array never gets here along that path.
     */
    private void initload(final List<IconInfo> array) throws Exception {
        if(array==null||array.size()==1){
            flagTurning=false;
            convenientBanner.setVisibility(View.VISIBLE);
        }
        else{
            if(array!=null&&array.size()!=0){
                flagTurning=true;
                convenientBanner.setVisibility(View.VISIBLE);
            }
        }

        // URLs are collected in list order, so banner position n shows item n, and the click
        // listener below uses that same position.
        List<String> strArray = new ArrayList<>();
        for (IconInfo temp : array) {
            strArray.add(temp.ImgUrl);
        }
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, strArray)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Opens the tapped item's own Url, not its image URL, through a scheme
                        // intent.
                        IntentUtils.startSchemeIntent(Homev2Activity.getActivity(), array.get(position).Url);
                    }
                }
        );
        // Turns pages every 5000 ms, the same interval onResume uses when restarting.
        if(flagTurning) {
            convenientBanner.startTurning(5000);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onBackPressed() {
        // Back always goes to TabActivity and finishes this screen, instead of returning to
        // whatever screen came before.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(),TabActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
