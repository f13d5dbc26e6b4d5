/*
 * Shows a store's home screen: it fetches the store's member record, then uses it to load a banner
 * pager, a grid of shop buttons and system info, and to build a top-right drop-down menu. Control
 * always starts with getMyStoreInfo from onCreate. Only its successful response sets shopInfo and
 * triggers the other loaders and initPopFromtop, so every later step depends on that first request
 * having succeeded. Results are cached as JSON in the "MTBS" private preferences. Share outcomes
 * from OnekeyShare come back on the listener methods, which hand them to handleMessage through
 * UIHandler so the toasts run on the UI thread.
 */
package com.alvinor.mtbs.mystore.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ViewPagerAdapter;
import com.alvinor.mtbs.bean.MESystemInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.mystore.adapter.MsgShopButtonAdapter;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.mystore.bean.MsgShopButton;
import com.alvinor.mtbs.mystore.bean.MsgShopFirstImage;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;
import com.alvinor.mtbs.util.AMapUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.DecoratorViewPager;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.ViewPagerProduce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的店铺首页
 * 
 */
@SuppressLint("InflateParams")
public class MyStoreHomeActivity extends MyStoreBaseActivity implements
        PlatformActionListener, Handler.Callback {
    private static final String TAG = "HomeActivity";
    /**
     * Stays null until shop info has loaded; the right-hand title button checks for null before
     * using it.
     */
    private PopupWindow popFromtop;
    /**
     * Set only in getMyStoreInfo's success path; initPopFromtop and showShare read it, so both
     * assume that request succeeded.
     */
    private MsgShopMenber shopInfo;
    /**
     * The same list instance is handed to the adapter in initListView, and later rows arrive
     * through adapter.addAll.
     */
    private List<MsgShopButton> icon_list;
    private MyGridView gridview;
    private MsgShopButtonAdapter adapter;
    protected PlatformActionListener paListener;
    /**
     * Written to Message.what by the share callbacks, but handleMessage routes on arg1, not on
     * this value.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;
    /**
     * Recreated on every call to updateLocation rather than kept between calls.
     */
    private AMapUtils locaUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystore_activity_home);
        // The three title-bar areas are routed to the onClick override below.
        addOnClickListener(R.id.left_layout, R.id.center_layout,
                R.id.right_layout);

        // Starts the only chain that fills the page; nothing else loads until this response
        // arrives.
        getMyStoreInfo();
        
        SharedPreferences cookie = getSharedPreferences(
                "MTBS", Context.MODE_PRIVATE);
        // "0" is the default when no device id has been stored, so the branch below runs only
        // while that key is missing or holds "0".
        String device_id = cookie.getString("sp_device_id", "0");
        if("0".equals(device_id) && getUser_2() != null){
            // Saves the inherited user field as JSON and marks is_login false; commit() writes
            // synchronously before onCreate returns.
            SharedPreferences.Editor editor = getSharedPreferences(
                    "MTBS", Context.MODE_PRIVATE).edit();
            editor.putString("user", GSONUtils.toJson(user));
            editor.putBoolean("is_login", false);
            editor.commit();
        }
        

    }

    /**
     * Asks the server for this store's member record and, on State 1, caches it and starts every
     * dependent loader in a fixed order.
     */
    private void getMyStoreInfo() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.ShopAbout_1");
        params.put("_Methed", "MEGetShopMenberId");
        // Every request value is JSON-encoded through GSONUtils.toJson before it is put into the
        // form parameters.
        params.put("deviceid", GSONUtils.toJson(SerialNumber));
        // Credentials are attached only when logged in, so anonymous visitors send just the device
        // id.
        if (isLogin()) {
            params.put("verify", GSONUtils.toJson(getUser_2().verify));
            params.put("passportId", GSONUtils.toJson(getUser_2().userId));
        }
        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.example/", throwable);
                // A network failure stops the whole chain: shopInfo stays null and the menu is
                // never built.
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<MsgShopMenber>> token = new TypeToken<Message<MsgShopMenber>>() {
                };
                Message<MsgShopMenber> datapackage = GSONUtils.fromJson(data,
                        token);
                try {
                    // Any State other than 1 shows the server's CustomMessage, and none of the
                    // page sections load.
                    if (datapackage.State == 1) {
                        shopInfo = datapackage.Body;
                        // The body is committed to preferences before any follow-up request is
                        // started.
                        SharedPreferences.Editor editor = getSharedPreferences(
                                "MTBS",
                                Context.MODE_PRIVATE).edit();
                        editor.putString("shopInfo", GSONUtils.toJson(shopInfo));
                        editor.commit();
                        SharedPreferences sf = getSharedPreferences(
                                "MTBS",
                                Context.MODE_PRIVATE);
                        // shopInfo is replaced by a copy parsed back from the stored JSON, so the
                        // field matches what was persisted.
                        shopInfo = GSONUtils.fromJson(
                                sf.getString("shopInfo", null),
                                MsgShopMenber.class);
                        // initListView must run before loadIconData's response is handled, because
                        // that handler calls adapter.addAll. It does, because initListView is
                        // synchronous and the icon response arrives later.
                        loadAdvData();
                        initListView();
                        loadIconData();
                        initFragment();
                        loadSystemData();
                        // Built last, once shopInfo exists, because the menu compares the user's
                        // id with shopInfo.getPassPortId().
                        initPopFromtop();

                    } else {

                        AppToast.toastShortMessage(mContext,
                                datapackage.CustomMessage);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } // end OnSuccess
        });
    }

    /**
     * Binds an empty list to the grid; rows are added later by the icon request.
     */
    private void initListView() {
        gridview = (MyGridView) findViewById(R.id.icon_gridview);
        icon_list = new ArrayList<MsgShopButton>();
        adapter = new MsgShopButtonAdapter(this, icon_list);
        gridview.setAdapter(adapter);

    }

    /**
     * Requests the store's shop buttons and appends them to the grid adapter.
     */
    private void loadIconData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.ShopAbout_1");
        params.put("_Methed", "MEGetShopButtonByid");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        // verify is sent only when a user exists, but passportId always comes from the store, so
        // the buttons belong to the viewed store and not to the visitor.
        if (getUser_2() != null) {
            params.put("verify", GSONUtils.toJson(getUser_2().verify));
        }
        // Calls getShopInfo() on the store record, so it must be available before this runs.
        params.put("passportId", GSONUtils.toJson(getShopInfo().getPassPortId()));
        params.put("type", GSONUtils.toJson(-1));
        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.example/", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<MsgShopButton>>> token = new TypeToken<Message<List<MsgShopButton>>>() {
                };
                Message<List<MsgShopButton>> datapackage = GSONUtils.fromJson(
                        data, token);
                try {
                    if (datapackage.State == 1) {
                        List<MsgShopButton> icomArray = datapackage.Body;

                        // Rows are appended and not replaced, so a second load would add
                        // duplicates to the grid.
                        adapter.addAll(icomArray);

                    }

                    else {
                        AppToast.toastShortMessage(mContext,
                                datapackage.CustomMessage);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } // end OnSuccess
        });
    }

    /**
     * Loads the banner images and builds the pager from them; it shares the inherited progress
     * dialog with loadSystemData.
     */
    private void loadAdvData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.ShopAbout_1");
        params.put("_Methed", "MEGetShopFirstImage");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        if (getUser_2() != null) {
            params.put("verify", GSONUtils.toJson(getUser_2().verify));
        }
        params.put("passportId", GSONUtils.toJson(getShopInfo().getPassPortId()));
        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
                // A failure is only logged, with no toast, and the banner area stays unbuilt.
                LogUtil.e(TAG, "http://api.example/", throwable);
            }

            @Override
            public void onStart() {
                // loadSystemData shows and dismisses this same dialog, so whichever request
                // finishes first hides it while the other may still be running.
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<MsgShopFirstImage>>> token = new TypeToken<Message<List<MsgShopFirstImage>>>() {
                };
                Message<List<MsgShopFirstImage>> datapackage = GSONUtils
                        .fromJson(data, token);

                // Unlike the other handlers, this one has no try/catch and no message for a non-1
                // State.
                if (datapackage.State == 1) {
                    List<MsgShopFirstImage> advArray = datapackage.Body;
                    initload(advArray);
                }

            } // end OnSuccess
        });
    }

    /**
     * Builds the banner pager; an empty list is replaced by a single placeholder entry so the
     * pager always has at least one page.
     */
    private void initload(List<MsgShopFirstImage> list) {
        if (list.size() == 0) {

            list = new ArrayList<MsgShopFirstImage>();

            // The loop runs exactly once, so the fallback list holds one item that has an href but
            // no image name.
            for (int i = 0; i < 1; i++) {
                MsgShopFirstImage adv = new MsgShopFirstImage();
                adv.setShophref("http://www.baidu.com/img/bd_logo1.png");

                list.add(adv);
            }
        }
        DecoratorViewPager viewPager = (DecoratorViewPager) findViewById(R.id.view_pager);
        LinearLayout pointGroup = (LinearLayout) findViewById(R.id.pointGroup);
        // The constructed helper is not kept in a field. ViewPagerProduce receives the pager, the
        // dot indicator group, the data and a factory that creates each page view.
        new ViewPagerProduce<MsgShopFirstImage>(
                viewPager,
                pointGroup,
                mContext,
                list,
                2,
                new ViewPagerAdapter.ViewPagerChild<MsgShopFirstImage>() {

                    @Override
                    public View crateView(final MsgShopFirstImage adv,
                            final Context mContext) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams viewPagerImageViewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(viewPagerImageViewParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The image comes from getImageNames(), while the click target below comes
                        // from getShophref().
                        ImageLoader.getInstance().displayImage(
                                adv.getImageNames(), imageView,
                                ImageLoadOptions.getManuOptions());
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A null or empty href makes the banner inert; otherwise the link
                                // is handed to whatever app handles ACTION_VIEW for that URI.
                                if (adv.getShophref() != null
                                        && !"".equals(adv.getShophref())) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(adv
                                            .getShophref());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }

                            }
                        });
                        return imageView;
                    }
                });
    }

    private void initFragment() {

    }

    private void loadSystemData() {

        RequestParams params = new RequestParams();
        params.put("_Interface", "PayInfo_1");
        params.put("_Methed", "MBSystemInfo");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.example/", throwable);
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<MESystemInfo>> token = new TypeToken<Message<MESystemInfo>>() {
                };
                Message<MESystemInfo> datapackage = GSONUtils.fromJson(data,
                        token);
                if (datapackage.State == 1) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "MTBS",
                            Context.MODE_PRIVATE).edit();
                    editor.putString("system", GSONUtils.toJson(datapackage.Body));
                    editor.commit();

                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext,
                            datapackage.CustomMessage);
                }

            } // end OnSuccess
        });

    }

    @Override
    public void onClick(View v) {
        // Only the center case uses this intent; the other cases ignore it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.center_layout:
                // 进入商城主页
                String url = "http://shop.example/NewShop";
                intent.setClass(mContext, MyStoreHtmlActivity.class);
                intent.putExtra("title",
                        getResources().getString(R.string.mystore_title));
                // Both the store home and the menu entries pass html_type 0 with a title and url
                // to MyStoreHtmlActivity.
                intent.putExtra("html_type", 0);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.right_layout:
                // 店铺信息加载成功后才创建菜单
                if (popFromtop == null) {
                    break;
                }
                // Toggles the menu: a second tap while it is open closes it.
                if (popFromtop.isShowing()) {
                    popFromtop.dismiss();
                } else {
                    // Opens below the tapped view, shifted 50 px right and 15 px down.
                    popFromtop.showAsDropDown(v, 50, 15);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化右上弹出菜单
     */
    private void initPopFromtop() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.mystore_pop_moremenu, null);
        // WRAP_CONTENT in both directions, so the menu sizes itself to the inflated layout.
        popFromtop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置背景图
        popFromtop.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background drawable and focusable, this lets a tap outside, or the
        // back key, dismiss the menu.
        popFromtop.setOutsideTouchable(true);
        popFromtop.setFocusable(true);

        Button btn_myStore = (Button) view
                .findViewById(R.id.ms_pop_moremenu_mystore);
        Button btn_staffSpirit = (Button) view
                .findViewById(R.id.ms_pop_moremenu_staffspirit);
        Button btn_shareStore = (Button) view
                .findViewById(R.id.ms_pop_moremenu_sharestore);

        btn_myStore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each menu action dismisses the pop-up first so it does not stay over the next
                // screen.
                popFromtop.dismiss();
                // 跳转到我的店铺
                Intent intent = new Intent();
                String url = "http://shop.example/NewShop/ShopCenter.aspx";
                intent.setClass(mContext, MyStoreHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.mystore));
                intent.putExtra("html_type", 0);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        btn_staffSpirit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popFromtop.dismiss();
                // 跳转到员工精神
                Intent intent = new Intent();
                String url = "http://shop.example/newShop/FxPersonInt.aspx";
                intent.setClass(mContext, MyStoreHtmlActivity.class);
                intent.putExtra("title",
                        getResources().getString(R.string.staffspirit));
                intent.putExtra("html_type", 0);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        btn_shareStore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popFromtop.dismiss();
                // 分享店铺

                showShare();
            }
        });
        
        // update Location
        LinearLayout ll_location = (LinearLayout) view
                .findViewById(R.id.ms_pop_moremenu_location);
        Button btn_location = (Button) view
                .findViewById(R.id.btn_pop_moremenu_location);
        // Needs a non-null shopInfo with a passport id and a user whose userId is non-null; the
        // location row is shown only when the viewer owns the store.
        if (getUser_2() != null && getUser_2().userId.equals(shopInfo.getPassPortId())) {
            // 如果是自己的店铺，显示定位修改layout
            ll_location.setVisibility(View.VISIBLE);
            btn_location.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Asks for confirmation in a dialog before any location is sent.
                    popFromtop.dismiss();
                    // 弹出是否提交地位对话框
                    
                    final Dialog del_dialog = new Dialog(mContext,
                            R.style.MyDialogStyleTheme);
                    del_dialog.setContentView(R.layout.prompt_update);
                    del_dialog.show();
                    WindowManager windowManager = mContext.getWindowManager();
                    Display display = windowManager.getDefaultDisplay();
                    WindowManager.LayoutParams lp = del_dialog.getWindow()
                            .getAttributes();
                    // Set after show() so the window exists; this stretches the dialog to the full
                    // display width.
                    lp.width = display.getWidth();
                    del_dialog.getWindow().setAttributes(lp);
                    Window window = del_dialog.getWindow();
                    
                    Button del_cancel = (Button) window
                            .findViewById(R.id.cancel);
                    del_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel just closes the dialog, and nothing is uploaded.
                            del_dialog.cancel();
                        }
                    });
                    Button del_confirm = (Button) window
                            .findViewById(R.id.confirm);
                    del_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is closed before updateLocation starts, so its toasts
                            // appear without the dialog on top.
                            del_dialog.cancel();
                            // 更新地址
                            updateLocation();
                        }
                    });
                    
                }
            });
        }else{
            //其他人店铺不显示定位修改layout
            ll_location.setVisibility(View.GONE);
        }
    
    }
    
    /**
     * 启动定位，获取地址 更新地址
     */
    private void updateLocation() {
        // 启动获取地址
        String shopAddress;
        // Becomes true only when a location object is available, and it alone decides whether the
        // upload happens.
        boolean flag = false;

        // A fresh AMapUtils is created here and queried straight away; whether getAMapLocation()
        // already has a fix at that moment decides which branch runs.
        locaUtils = new AMapUtils(mContext, true, false, true);
        if (locaUtils.getAMapLocation() != null) {
            // Builds the address as city, then CharConst.COMMON_BREAK, then "longitude,latitude".
            // For example, city C with longitude 120.5 and latitude 32.0 gives C + break +
            // "120.5,32.0".
            shopAddress = locaUtils.getAMapLocation().getCity()
                    + CharConst.COMMON_BREAK
                    + locaUtils.getAMapLocation().getLongitude() + ","
                    + locaUtils.getAMapLocation().getLatitude();

            flag = true;

        } else {
            // Without a location the user is told so and a fixed string is assigned, but flag
            // stays false, so nothing is posted.
            AppToast.toastShortMessage(mContext, getString(R.string.get_position));
            shopAddress = "南通" + CharConst.COMMON_BREAK + "120.871901,32.02267";
        }

        // 上传后台
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.ShopAbout_1");
        params.put("_Methed", "MEShopAddressUpdate");

        // The address is the only parameter added raw; the passport id is JSON-encoded like the
        // values in the other requests.
        params.put("shopAddress", shopAddress);
        // The target is the store's passport id, which the menu check has already matched to the
        // logged-in user.
        params.put(
                "passportId",
                GSONUtils.toJson(MyStoreHomeActivity.this.getShopInfo()
                        .getPassPortId()));

        if (flag) {
            HttpUtil.post("http://api.example/", params,
                    new TextHttpResponseHandler() {

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                String responseString, Throwable throwable) {
                            LogUtil.e(TAG, "http://api.example/", throwable);
                            AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onSuccess(int arg0, Header[] arg1,
                                String data) {
                            LogUtil.i(TAG, data);
                            Result_Boolean datapackage = GSONUtils.fromJson(
                                    data, Result_Boolean.class);
                            try {
                                // Two levels of result: State reports whether the call itself
                                // worked, and Body reports whether the address was actually saved.
                                if (datapackage.State == 1) {
                                    if (datapackage.Body) {

                                        AppToast.toastShortMessage(mContext,
                                                getString(R.string.set_done));
                                    } else {
                                        AppToast.toastShortMessage(mContext,
                                                getString(R.string.set_fail));
                                    }

                                } else {
                                    AppToast.toastShortMessage(mContext,
                                            datapackage.CustomMessage);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
        }
    }
    
    /**
     * Fills a OnekeyShare panel from shopInfo's share detail; it is reached only from the menu,
     * which exists only after shopInfo has loaded.
     */
    public void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on during authorization for this share.
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.share)); // 标题
        oks.setText(shopInfo.getShareDetail().getContent());
        oks.setImageUrl(shopInfo.getShareDetail().getDetailImageUrl());
        oks.setUrl(shopInfo.getShareDetail().getUrl());
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // The share callbacks encode the outcome in arg1: 1 for complete, 2 for error, 3 for
        // cancel. Any other value shows nothing.
        switch (msg.arg1) {

            case 1: {// 成功
                AppToast.toastShortMessage(this, getString(R.string.share_success));
            }
                break;

            case 2: {// 失败
                AppToast.toastShortMessage(this, getString(R.string.share_fail));
            }
                break;

            case 3: {// 取消
                AppToast.toastShortMessage(this, getString(R.string.share_cancel));
            }
                break;
        }
        // Returns false in every case, so the message is reported as not consumed.
        return false;

    }

    /**
     * Runs on whatever thread ShareSDK calls back on, so it only packs the outcome and hands it to
     * handleMessage through UIHandler.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        // obj carries the platform here and the Throwable in onError, but handleMessage never
        // reads obj, arg2 or what.
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    /**
     * The result map argument is ignored; only the success code 1 is forwarded.
     */
    @Override
    public void onComplete(Platform platform, int action,
            HashMap<String, Object> arg2) {
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The stack trace is printed here because handleMessage only shows a generic failure
        // toast.
        t.printStackTrace();
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);

    }

    /**
     * onPause and onResume only call the base class; no state is saved or refreshed on resume, so
     * data loaded in onCreate is not fetched again.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
