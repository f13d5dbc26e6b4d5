/*
 * Shows a home-page block with a flash-sale countdown and two banner images, each opening a
 * different screen when tapped. onCreateView inflates the layout and binds the views. It then
 * fires two independent POST requests and starts a one-second timer. The flash-sale response sets
 * remainTime and the snap image. The banner response fills image2 and image4 and stores the link
 * used when image2 is tapped. The timer tick and the response handler share remainTime, and
 * onDestroyView cancels the timer so ticks stop with the view.
 */
package com.alvinor.mtbs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.bean.FlashSale;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.mystore.activity.MyStoreHomeActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class HomeOneFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "HomeOneFragment";
    private View v;
    private LinearLayout snap_layout;
    private ImageView image2, image4;
    private ImageView image_snap;
    /**
     * Link taken from the second banner item. It stays null until a response with at least two
     * items arrives, and it is the page url passed when image2 is tapped.
     */
    private String inmage2_url;
    /**
     * Seconds left in the flash sale. It starts at 0 and only the flash-sale response sets it, so
     * ticks that run before the response drive it negative and the labels show zeros.
     */
    private long remainTime = 0;
    private TextView tv_hour, tv_minute, tv_second;
    /**
     * Replaced on every onCreateView, because a cancelled Timer cannot schedule further tasks.
     */
    private Timer timer = new Timer();
    /**
     * Tick body shared across view recreations. It is never scheduled itself; a fresh wrapper task
     * calls it each time, because a TimerTask instance can be scheduled only once.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Activity activity = getActivity();
            // Timer threads can still fire after the fragment detaches; with no activity the tick
            // is dropped instead of touching views.
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The decrement comes before the display, so with remainTime at 90 the first
                    // tick, one second after scheduling, shows 89.
                    remainTime--;
                    if (remainTime > 0) {
                        // Each label takes one part of the colon-split string from
                        // TimeUtil.secToTime, so that string must hold at least three
                        // colon-separated parts or the indexing throws.
                        tv_hour.setText(TimeUtil.secToTime(remainTime).split(":")[0]);
                        tv_minute.setText(TimeUtil.secToTime(remainTime).split(":")[1]);
                        tv_second.setText(TimeUtil.secToTime(remainTime).split(":")[2]);
                    } else {
                        tv_hour.setText("00");
                        tv_minute.setText("00");
                        tv_second.setText("00");
                    }

                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("RightFragment--->onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.home_one, container, false);
        find(v);
        // Both requests run at once and may complete in either order; each callback touches only
        // its own views.
        loadData();
        loadRemainTime();
        addOnClickListener(v, R.id.image2, R.id.image4);
        // Cancels any timer left from an earlier view of this fragment before a new one starts.
        timer.cancel();
        timer = new Timer();
        // First tick after one second, then one every second. Wrapping task in a new TimerTask
        // lets the same tick body be scheduled again each time the view is rebuilt.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, 1000, 1000);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Stops ticks before the views are released; if the view returns, onCreateView creates a
        // new Timer.
        timer.cancel();
        super.onDestroyView();
    }


    private void find(View v) {
        snap_layout = (LinearLayout) v.findViewById(R.id.snap_layout);
        snap_layout.setOnClickListener(this);
        image2 = (ImageView) v.findViewById(R.id.image2);
        image4 = (ImageView) v.findViewById(R.id.image4);
        image_snap = (ImageView) v.findViewById(R.id.snap_img);
        tv_hour = (TextView) v.findViewById(R.id.time_hour);
        tv_minute = (TextView) v.findViewById(R.id.time_minute);
        tv_second = (TextView) v.findViewById(R.id.time_secound);
    }

    /**
     * 加载剩余时间和图片地址
     */
    private void loadRemainTime() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "GoodsInfo_1");
        params.put("_Methed", "MEFlashSale");
        // Parameter values are JSON-encoded with GSONUtils before posting, as in the other
        // requests here.
        params.put("deviceid", GSONUtils.toJson(getDeviceId()));
        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<FlashSale>> token = new TypeToken<Message<FlashSale>>() {
                };
                Message<FlashSale> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage != null) {
                    if (dataPackage.State == 1) {
                        Long startDate = TimeUtil.stringToDate(dataPackage.Body.startTime, "yyyy-MM-dd HH:mm:ss").getTime();
                        Long endDate = TimeUtil.stringToDate(dataPackage.Body.endTime, "yyyy-MM-dd HH:mm:ss").getTime();
                        // Remaining whole seconds from now to the sale's end. An end time 90,500
                        // ms ahead gives 90, because integer division drops the partial second. A
                        // sale that has already ended gives a negative value, and the tick then
                        // shows zeros.
                        remainTime = (endDate - System.currentTimeMillis()) / 1000;
                        // Only the first imgShow entry goes into the snap slot; an empty list
                        // leaves the slot as it was.
                        if (dataPackage.Body.imgShow.size() > 0)
                            ImageLoader.getInstance().displayImage(dataPackage.Body.imgShow.get(0), image_snap, ImageLoadOptions.getPhotoOptions());

                    } else {
                        // A State other than 1 is treated as an error, and its CustomMessage is
                        // shown to the user.
                        AppToast.toastShortMessageWithNoticfi(getActivity(), dataPackage.CustomMessage);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }
        });
    }

    /**
     * 调用首页广告
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "PageDesign_1");
        params.put("_Methed", "GetIndexBrand");
        // areaName picks the ad area the server returns; userid is added only when a user is
        // present.
        params.put("areaName", GSONUtils.toJson("index_event"));
        if (getUser() != null) {
            params.put("userid", GSONUtils.toJson(getUser().userId));
        }
        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<IconInfo>>> token = new TypeToken<Message<List<IconInfo>>>() {
                };
                Message<List<IconInfo>> dataPackage = GSONUtils.fromJson(data, token);
                // A null parse result or a State other than 1 leaves both banners untouched and
                // shows no message.
                if (dataPackage != null && dataPackage.State == 1) {
                    setText(dataPackage.Body);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }
        });
    }

    /**
     * Maps the ad list by position: item 0 fills image4, and item 1 fills image2 and supplies
     * inmage2_url. Items past the second are ignored, and with a single item only image4 changes.
     */
    private void setText(List<IconInfo> list) {
        if (list.size() > 0)
            ImageLoader.getInstance().displayImage(list.get(0).ImgUrl, image4, ImageLoadOptions.getPhotoOptions());
        if (list.size() > 1) {
            ImageLoader.getInstance().displayImage(list.get(1).ImgUrl, image2, ImageLoadOptions.getPhotoOptions());
            inmage2_url = list.get(1).Url;
        }
    }

    /**
     * Looks up each id under v, sets this fragment as its click handler and returns the views in
     * argument order. The cast to T is unchecked, so a wrong type fails only when an element is
     * used. An id missing from the layout makes findViewById return null and setOnClickListener
     * throw.
     */
    protected <T extends View> List<T> addOnClickListener(View v, int... viewIds) {
        List<T> views = new ArrayList<>();
        for (int viewId : viewIds) {
            final T view = (T) v.findViewById(viewId);
            views.add(view);
            view.setOnClickListener(this);
        }
        return views;
    }

    @Override
    public void onClick(View v) {
        // Used by the two HtmlActivity branches; the image4 branch builds its own intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Opens a fixed activity page in HtmlActivity with sharing turned on and a fixed share
            // image and text.
            case R.id.snap_layout:
                String url = "http://m.shop.example/Activities.aspx?id=6156";
                intent.setClass(getActivity(), HtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.snap));
                intent.putExtra("showShare", "1");
                intent.putExtra("showShare_img", "http://static.shop.example/GoodsImg/m/20150717003020477.jpg");
                intent.putExtra("showShare_text", "马上抢购");
                intent.putExtra("html_type", 0);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.image4:
                Intent temp = new Intent(getActivity(), MyStoreHomeActivity.class);
                startActivity(temp);
                break;
            // Unlike snap_layout, the page url comes from the banner response, so it is whatever
            // inmage2_url holds at tap time.
            case R.id.image2:
                intent.setClass(getActivity(), HtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.majin_odds_area));
                intent.putExtra("showShare", "1");
                intent.putExtra("showShare_img", "http://m.shop.example/img/bana/majin2-.jpg");
                intent.putExtra("showShare_text", "马金特惠区");
                intent.putExtra("html_type", 0);
                intent.putExtra("url", inmage2_url);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
