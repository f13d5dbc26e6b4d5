/*
 * Shows one shop's details and goods, and lets the user page through the goods, open one, view the
 * shop on a map or share it. onCreate builds the grid and its backing list, reads the shop id from
 * the Intent, then requests the shop record. Only when that request succeeds does the code store
 * shopInfo, fill the header views and request the first goods page using the shop's passport id.
 * Each goods page that comes back non-empty is appended through the adapter and advances pageNum,
 * which the load-more button reuses for the next request. Share callbacks become messages carrying
 * a result code, and handleMessage turns that code into a toast.
 */
package com.alvinor.mtbs.mystore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.map.activity.GeocoderActivity;
import com.alvinor.mtbs.mystore.adapter.MyStoreLocalGoodsAdapter;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 店铺详情
 * 
 */
public class MyStoreLocalStoreDetailActivity extends MyStoreBaseActivity implements
        AdapterView.OnItemClickListener, PlatformActionListener, Handler.Callback {

    private static final String TAG = "CourseDetailsActivity";
    private MyGridView gridview;
    private MyStoreLocalGoodsAdapter adapter;
    private List<SaleInfo> list;

    private ImageView course_img;
    private ImageView menu_img;
    private TextView tv_phone;
    private TextView tv_address;
    private RelativeLayout storedetail_rl_address;
    private TextView tv_loadmore;
    /**
     * Next goods page to request, starting at 1. It advances only after a page with at least one
     * item is appended, so an empty or failed response makes the next request ask for the same
     * page again.
     */
    private Integer pageNum = 1;

    /**
     * Seller passport id taken from the shop response and sent as shopPass in every goods request.
     * It stays null until that response succeeds.
     */
    private Integer passPortId;
    /**
     * Shop id from the launching Intent, or -1 when the extra is absent.
     */
    private Integer storeId;

    /**
     * The what value on share messages. handleMessage ignores it and reads only arg1, where 1
     * means success, 2 failure and 3 cancel.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;
    private MsgShopMenber shopInfo;
    /** 处理分享的监听器 */
    protected PlatformActionListener paListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystore_local_storedetail);
        initTitle(getResources().getString(R.string.store_details));
        initBack();
        // The grid and its list are created before find and loadData, because the load-more click
        // reads list and the responses append through adapter.
        initGridView();
        // find reads storeId from the Intent, so it has to run before loadData sends it.
        find();
        loadData();
    }

    private void find() {
        tv_loadmore = (TextView) findViewById(R.id.mystore_tv_loadmore);
        tv_loadmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goods arrive 10 per page, so another request is allowed while fewer than 50 are
                // held. With 40 items, 40/10+1 = 5, so it loads. With 50 items, 50/10+1 = 6, so
                // the button is hidden instead. Integer division makes 45 items count as 5 as
                // well.
                if (list.size() / 10 + 1 <= 5) {
                    loadGoodsData();
                } else {
                    tv_loadmore.setVisibility(View.GONE);
                }
            }
        });
        storeId = getIntent().getIntExtra("storeId", -1);
        tv_phone = (TextView)findViewById(R.id.storedetail_phone);
        tv_address = (TextView)findViewById(R.id.storedetail_address);
        course_img = (ImageView) findViewById(R.id.course_img);
        menu_img = (ImageView) findViewById(R.id.menu_img);
        // The header menu icon is made visible here and acts as the share button.
        menu_img.setVisibility(View.VISIBLE);
        menu_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        storedetail_rl_address = (RelativeLayout)findViewById(R.id.storedetail_rl_address);
        storedetail_rl_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shopInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, GeocoderActivity.class);
                intent.putExtra("type", CharConst.MAP_SEARCHTYPE_LOCATION);
                // Coordinates are packed into one string, latitude first, joined by '&'. For
                // example, latitude 32.0 and longitude 120.9 become "32.0&120.9".
                intent.putExtra("value",
                        shopInfo.getLatitude() + "&" + shopInfo.getLongitude());
                startActivity(intent);
            }
        });
    }

    private void initGridView() {
        gridview = (MyGridView) findViewById(R.id.home_grid);
        gridview.setOnItemClickListener(this);
        list = new ArrayList<SaleInfo>();
        adapter = new MyStoreLocalGoodsAdapter(mContext, list);
        gridview.setAdapter(adapter);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.ShopAbout_1");
        params.put("_Methed", "MEGetShopMenberByShopId");
        // The id is sent as Gson JSON text, so when no storeId was passed the default -1 goes out
        // as "-1".
        params.put("id", GSONUtils.toJson(storeId));
        HttpUtil.post("http://api.store.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                LogUtil.e(TAG, "http://api.store.example/", arg3);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                LogUtil.i(TAG, arg2);
                TypeToken<Message<MsgShopMenber>> token = new TypeToken<Message<MsgShopMenber>>() {
                };
                Message<MsgShopMenber> dataPackage = GSONUtils.fromJson(arg2, token);
                // State 1 marks success. Any other state shows the server's CustomMessage, and
                // goods are never requested.
                if (dataPackage.State == 1) {
                    // shopInfo stays null until this succeeds; the address click and the share
                    // menu both do nothing until this response has arrived.
                    shopInfo = dataPackage.Body;
                    setText(dataPackage.Body);
                    // The title switches from the generic store-details string to the shop's own
                    // name.
                    initTitle(shopInfo.getShopName());
                    passPortId = dataPackage.Body.getPassPortId();
                    // Goods are requested only after passPortId is set, because every goods
                    // request carries it as shopPass.
                    loadGoodsData();
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // dialog comes from the base activity and may be null. The progress dialog is
                // shown around the shop request only when one exists.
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

    private void loadGoodsData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("orderCriteria", GSONUtils.toJson(1));
        params.put("shopPass", GSONUtils.toJson(passPortId));//商家PID
        params.put("page", pageNum);
        // Ten goods per page. The load-more limit in find counts pages by this size.
        params.put("pagecount", GSONUtils.toJson(10));
        HttpUtil.post("http://api.store.example/", params, new TextHttpResponseHandler() {

            // The goods request shows no progress dialog, unlike the shop request.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                LogUtil.i(TAG, arg2);
                TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
                };
                Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(arg2, token);
                if (dataPackage.State == 1) {
                    // An empty page adds nothing and keeps pageNum, so repeated load-more taps
                    // keep asking for the same page.
                    if (dataPackage.Body.List.size() != 0) {
                        adapter.addAll(dataPackage.Body.List);
                        pageNum++;
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // Failures are only logged. pageNum is unchanged, so the next tap asks for the
                // same page again.
                LogUtil.e(TAG, "http://api.store.example/", arg3);
            }
        });
    }

    /**
     * 显示店铺信息
     */
    private void setText(MsgShopMenber info) {
        // Universal Image Loader fetches the shop photo asynchronously into the header image,
        // using the shared photo options.
        ImageLoader.getInstance().displayImage(info.getPathFile(), course_img,
                ImageLoadOptions.getPhotoOptions());
        tv_phone.setText(info.getPhoneNumber());
        tv_address.setText(info.getShopAddress());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, MyStoreLocalGoodsDetailsActivity.class);
        // position indexes the adapter's list, which holds goods in the order they were appended
        // across pages.
        intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
        startActivity(intent);
    }

    /**
     * Builds a one-key share panel titled with the app's share string and filled from the text,
     * image and link in shopInfo's share detail.
     */
    public void showShare() {
        if (shopInfo == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.share));
        // Requires shopInfo and its share details to be loaded; tapping share before the shop
        // request succeeds does nothing.
        oks.setText(shopInfo.getShareDetail().getContent());
        oks.setImageUrl(shopInfo.getShareDetail().getDetailImageUrl());
        oks.setUrl(shopInfo.getShareDetail().getUrl());
        oks.show(this);
    }

    // 监听器的具体操作
    @Override
    public void onCancel(Platform arg0, int action) {
        // The callbacks do not show anything themselves. Each one wraps its result as a message
        // and posts it through UIHandler to this activity's handleMessage; arg1 3 means cancelled.
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform arg0, int action, HashMap<String, Object> arg2) {
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // arg1 1 marks a completed share. The platform and action travel in obj and arg2, but
        // handleMessage does not read them.
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform arg0, int action, Throwable arg2) {
        // The error is printed, then posted with arg1 2. Here obj carries the Throwable rather
        // than the platform.
        arg2.printStackTrace();
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = arg2;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // Only arg1 decides the toast. Any other code matches no case and does nothing.
        switch (msg.arg1) {
            case 1: { // 成功
                AppToast.toastShortMessage(mContext, getString(R.string.share_success));
            }
            break;
            case 2: { // 失败
                AppToast.toastShortMessage(mContext, getString(R.string.share_fail));
            }
            break;
            case 3: { // 取消
                AppToast.toastShortMessage(mContext, getString(R.string.share_cancel));
            }
            break;
        }
        // Returning false tells the dispatcher that this callback did not fully consume the
        // message.
        return false;
    }
}
