/*
 * Runs the beauty-salon home screen: onCreate binds views, starts location tracking and wires the
 * location and pull-to-refresh listeners, then either sends the user to pick a store or shows the
 * welcome title. Every onResume re-fetches the logged-in user's third-party membership cards and
 * rebuilds the folding-cell list from them, and a swipe refresh repeats that fetch. The location
 * callback saves city and coordinates into the shared preferences once, or falls back to a city
 * picker. The banner and notice loaders post requests whose results fill the carousel and the
 * scrolling text. Shared state such as sharedata, dialog and mContext comes from BaseActivity.
 */
package com.alvinor.mtbs.beautysalon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ramotion.foldingcell.FoldingCell;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutCardInfo;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.controller.SlidingTextView;
import com.alvinor.mtbs.controller.WrapContentHeightListView;
import com.alvinor.mtbs.controller.convenientbanner.NetworkImageHolderView;
import com.alvinor.mtbs.controller.foldingcell.FoldingCellListAdapter;
import com.alvinor.mtbs.mystore.activity.MyStoreLocalCityListActivity2;
import com.alvinor.mtbs.util.AMapUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 功        能: 美容院首页
 */
@SuppressLint("InflateParams")
public class BeautySalonHomeActivity extends BaseActivity {

    /**
     * Tag passed to every log call made by the request handlers below.
     */
    private static final String TAG ="HomeActivity";
    private LinearLayout center_layout;
    private SwipeRefreshLayout sf_home;
    private ConvenientBanner convenientBanner;
    private SlidingTextView sliding_textview;
    private LinearLayout home_ll_news;
    /**
     * Created and initialised in find(); initAction() dereferences it, so find() has to run first.
     */
    private AMapUtils locaUtils;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: find() assigns locaUtils and sf_home, and initAction() registers
        // listeners on them, so swapping the two calls would throw a NullPointerException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautysalon_activity_home);
        find();
        initAction();
        initBack();
        // Any exception from getShopInfo() is only printed, so creation still finishes, just
        // without a title.
        try {
            // A null shop or a null store name both count as "no store chosen"; request code 1002
            // is also used by the city-list launch further down.
            if (getShopInfo() == null || getShopInfo().getStoresName() == null) {
                Intent intent = new Intent(mContext, BeautyStoreChooseActivity.class);
                intent.putExtra("fromFlag", 1);
                startActivityForResult(intent, 1002);
            } else {
                initTitle(getString(R.string.welcome_to_fuyuan));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start right after onCreate and again each time the screen returns to the
        // foreground, including after the chooser closes, so the card list is always rebuilt from
        // a fresh response.
        ydmdGetCardList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {
        // init() is called straight after construction; the callback that consumes the location is
        // attached later in initAction().
        locaUtils = new AMapUtils(mContext, true, false, true);
        locaUtils.init();

        center_layout = (LinearLayout) findViewById(R.id.center_layout);
        sf_home = (SwipeRefreshLayout) findViewById(R.id.sf_home);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        sliding_textview = (SlidingTextView) findViewById(R.id.sliding_textview);
        home_ll_news = (LinearLayout) findViewById(R.id.home_ll_news);
    }

    private void initAction() {
        //定位
        locaUtils.setOnGetLocationListen(new AMapUtils.OnGetLocationListening() {

            @Override
            public void GetLocationListening(AMapLocation aAMapLocation) {
                // The editor comes from sharedata, the preferences object inherited from the base
                // class.
                SharedPreferences.Editor editor = sharedata.edit();

                // Writes only when any of the three keys is missing or empty; once all three hold
                // values, later location callbacks change nothing, so the first stored fix is
                // kept.
                if ("".equals(sharedata.getString("sp_string_areaname", ""))
                        || "".equals(sharedata.getString("sp_string_longitude", ""))
                        || "".equals(sharedata.getString("sp_string_latitude", ""))) {
                    // Reads the location back from locaUtils instead of using the callback
                    // argument.
                    if (locaUtils.getAMapLocation() != null) {
                        editor.putString("sp_string_areaname", locaUtils.getAMapLocation().getCity());
                        editor.putString("sp_string_longitude", String.valueOf(locaUtils.getAMapLocation().getLongitude()));// 经度
                        editor.putString("sp_string_latitude", String.valueOf(locaUtils.getAMapLocation().getLatitude()));// 纬度
                    } else {
                        // Without a location the user gets a toast and is sent to the city list,
                        // using request code 1002.
                        AppToast.toastShortMessage(mContext, getString(R.string.get_position));
                        Intent intent = new Intent(mContext, MyStoreLocalCityListActivity2.class);
                        startActivityForResult(intent, 1002);
                    }
                    // Also runs in the else branch, where nothing was put, so that commit leaves
                    // the stored values unchanged.
                    editor.commit();
                }

            }
        });

        sf_home.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh resets the title and then re-fetches the card list.
                initTitle(getString(R.string.welcome_to_fuyuan));
                try {
                    ydmdGetCardList();
                    // The spinner is cleared after a fixed 50 ms; the request is asynchronous, so
                    // this does not wait for the response.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            sf_home.setRefreshing(false);
                        }
                    }, 50L);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    //加载广告
    private void loadAdvData() {
        // Every value is JSON-encoded with GSONUtils.toJson before sending, so a plain string goes
        // out as a quoted JSON string.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.MobileStoreAbout_1");
        params.put("_Methed", "GetHomeView");
        params.put("areaName", GSONUtils.toJson("home_bana"));

        if (getUser_2() != null) {
            params.put("userId", GSONUtils.toJson(getUser_2().userId));
        }
        // Unlike userId, the store id is sent unconditionally, so getShopInfo() must be non-null
        // when this runs.
        params.put("storesId", GSONUtils.toJson(getShopInfo().getStoresId()));
        HttpUtil.post("http://api-store.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The same inherited dialog is shown and dismissed around every request in this
                // class.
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

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-store.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);

                TypeToken<Message<List<IconInfo>>> token = new TypeToken<Message<List<IconInfo>>>() {
                };
                Message<List<IconInfo>> dataPackage = GSONUtils.fromJson(data, token);

                // Only State 1 is handled; any other state is dropped without a message.
                if (dataPackage.State == 1) {
                    setBanners(dataPackage.Body);

                }

            }
        });
    }

    //加载通知公告
    private void loadNewsData() {

        // Same request shape as the banner call, but the user id key here is "UserId" and no store
        // id is sent.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.NewsAbout_1");
        params.put("_Methed", "redNewsList");
        if (getUser_2() != null) {
            params.put("UserId", GSONUtils.toJson(getUser_2().userId));
        }
        HttpUtil.post("http://api-store.example/", params, new TextHttpResponseHandler() {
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

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-store.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<String>>> token = new TypeToken<Message<List<String>>>() {
                };
                Message<List<String>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // An empty Body hides the whole notice row; a non-empty one shows it and feeds
                    // the scrolling text.
                    int length = dataPackage.Body.size();
                    // Looks up the same view id the home_ll_news field already holds.
                    LinearLayout home_ll_news = (LinearLayout) findViewById(R.id.home_ll_news);
                    if (length == 0) {
                        home_ll_news.setVisibility(View.GONE);
                    } else {
                        home_ll_news.setVisibility(View.VISIBLE);
                        // Copies the list into an array because setShowText takes a String[]; for
                        // example a two-item Body becomes args of length 2 in the same order.
                        String[] args = new String[length];
                        for (int i = 0; i < length; i++) {
                            args[i] = dataPackage.Body.get(i);
                        }
                        sliding_textview.setShowText(args);
                    }
                } else {
                    // A non-1 State shows the server's CustomMessage to the user.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
        });
    }


    //加载第三方会员卡列表
    private void ydmdGetCardList() {
        // With no logged-in user the fetch is skipped, and whatever list was shown before stays on
        // screen.
        if (getUser_2() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutMember");
        params.put("_Methed", "YdmdGetCardList");
        // The phone number is JSON-encoded and, unlike the other two calls, sent with a GET
        // request.
        params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
        Log.e(TAG, "" + getUser_2().accountMobile);
        HttpUtil.get("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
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

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                // Wraps parsing and list setup so a malformed response is only printed instead of
                // crashing the callback.
                try {
                    TypeToken<Message<List<OutCardInfo>>> token = new TypeToken<Message<List<OutCardInfo>>>() {
                    };
                    Message<List<OutCardInfo>> dataPackage = GSONUtils.fromJson(data, token);
                    if (dataPackage.State == 1) {
                        // Each successful response builds a new adapter, so any cells toggled
                        // before are reset.
                        WrapContentHeightListView theListView = (WrapContentHeightListView) findViewById(R.id.mainListView);
                        List<OutCardInfo> items = dataPackage.getBody();
                        // Declared final so the click listener below can call registerToggle on
                        // it.
                        final FoldingCellListAdapter adapter = new FoldingCellListAdapter(mContext, items);
                        // set elements to adapter
                        theListView.setAdapter(adapter);

                        // set on click event listener to list view
                        theListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            // Flips the tapped cell and records its position in the adapter; if
                            // the row view is not a FoldingCell, the cast throws and the exception
                            // is only printed.
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                                // toggle clicked cell state
                                try {
                                    ((FoldingCell) view).toggle(false);
                                    // register in adapter that state for selected cell is toggled
                                    adapter.registerToggle(pos);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 设置广告位信息
     */
    public void setBanners(final List<IconInfo> array) {
        // Copies image URLs in list order, so carousel position i matches array index i, which the
        // click handler relies on.
        List<String> strArray = new ArrayList<>();
        for (IconInfo temp : array) {
            strArray.add(temp.ImgUrl);
        }

        // setPages replaces the carousel pages; the two indicator drawables are the normal and
        // focused dots.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, strArray)
                //设置指示器图片
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // Looks up the tapped item's Url from the captured list and hands it
                            // to SchemeUtil to open.
                            SchemeUtil.startSchemeIntent(mContext, array.get(position).Url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private static long firstTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode rather than requestCode, so a RESULT_OK from either 1002 launch
        // sets the title; any other result leaves the title unset.
        switch (resultCode) {
            case RESULT_OK: {
                //设置抬头
                initTitle(getString(R.string.welcome_to_fuyuan));
                break;
            }

            default:
                break;
        }
    }

}
