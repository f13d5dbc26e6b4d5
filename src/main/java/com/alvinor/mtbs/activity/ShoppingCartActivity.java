/*
 * Shows the signed-in user's shopping cart and turns the checked items into an order. Each
 * onResume resets the total and the select-all box, builds a new empty adapter, and then sends two
 * POST requests. One fills the list with cart items and switches between the items layout and the
 * empty layout. The other decides whether to show a web page in the web view. Each item's ischeck
 * flag and GoodsNum are the state shared with ShoppingCartAdapter, which also receives the
 * select-all box and the total label. Checkout posts the checked items as JSON and opens
 * SettlementActivity, or opens a page chosen by the server's CustomCode when the order is refused.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ShoppingCartAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgActivityWeb;
import com.alvinor.mtbs.bean.MsgGeneOrder;
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.bean.MsgOrderInfo;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.WebViewClientUtil;
import com.alvinor.mtbs.view.MyWebView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ShoppingCartActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {


    /**
     * Log tag used when logging response bodies and request failures.
     */
    private static final String TAG = "ShoppingCartActivity";


    /**
     * Required by BaseActivity and does nothing here; the cart is reloaded in onResume instead.
     */
    @Override
    protected void refeshData() throws Exception {

    }


    private XListView listView;
    private TextView go_shopping;
    private CheckBox all_choose;
    private TextView total_text;
    private Button btn_clear;
    private ShoppingCartAdapter adapter;
    /**
     * Backing list handed to the adapter in initListView and replaced on every resume. The
     * checkout handler reads checked flags and quantities from this field, while select-all
     * iterates adapter.list.
     */
    private List<MsgGoodsListItem> list;
    /**
     * Shown when the cart has items; ll_noItem is shown instead when it is empty. Only one of the
     * two is visible after a successful load.
     */
    public RelativeLayout ll_haveItems;
    public LinearLayout ll_noItem;
    /**
     * Formats totals with exactly two decimals, e.g. 2 × 12.5 gives "25.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private MyWebView myWebView;

    /**
     * Wires the views only once; all data loading is left to onResume, so returning from
     * settlement shows a refreshed cart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart);
        initTitle(getResources().getString(R.string.shopping_cart));
        initBack();
        find();
    }

    @Override
    protected void onResume() {
        super.onResume();
        total_text.setText("￥0.00");
        // initSelect must run before initListView, because the adapter is built with all_choose
        // and total_text. The list and adapter are rebuilt before loadData, so rows from the
        // previous load are not kept.
        initSelect();
        initListView();
        loadData();
        loadData4Url();
    }

    /**
     * Must run before onResume, which uses total_text and all_choose straight away.
     */
    private void find() {
        myWebView = (MyWebView) findViewById(R.id.event_webview);
        myWebView = (MyWebView) findViewById(R.id.event_webview);
        myWebView.requestDisallowInterceptTouchEvent(false);
        // JavaScript is enabled and a custom client is set so pages from loadData4Url run and load
        // inside the view.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClientUtil(mContext, myWebView));

        go_shopping = (TextView) findViewById(R.id.go_shopping);
        all_choose = (CheckBox) findViewById(R.id.all_choose);
        total_text = (TextView) findViewById(R.id.total);
        btn_clear = (Button) findViewById(R.id.clearing);
        ll_haveItems = (RelativeLayout) findViewById(R.id.total_layout);
        ll_noItem = (LinearLayout) findViewById(R.id.empty_layout);

        total_text.setText("￥0.00");

        // Leaves the cart for TabActivity and finishes, so back does not return to this screen.
        go_shopping.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TabActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MsgGeneOrder> listMgoGeneOrders = new ArrayList<MsgGeneOrder>();
                // With an empty cart the click does nothing and shows no toast.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // The first checked item with a quantity of zero stops the whole checkout
                        // with a toast naming that item, so no partial order is sent.
                        if (list.get(i).ischeck) {
                            if (list.get(i).GoodsNum == 0) {
                                AppToast.toastShortMessage(mContext,
                                        "【" + list.get(i).name + "】" + "所选数量不能为零。");
                                return;
                            }
                            MsgGeneOrder itemGeneOrder = new MsgGeneOrder();
                            // Each order line gets Id 0, and its ItemId, ItemNum and Typ come from
                            // the cart item. For example, two checked items with quantities 2 and
                            // 1 become a two-element JSON array.
                            itemGeneOrder.Id = 0;
                            itemGeneOrder.ItemId = list.get(i).Id;
                            itemGeneOrder.ItemNum = list.get(i).GoodsNum;
                            itemGeneOrder.Typ = list.get(i).typeInfo;
                            listMgoGeneOrders.add(itemGeneOrder);
                        }
                    }
                    // If nothing is checked, the user is asked to pick goods first.
                    if (listMgoGeneOrders.size() > 0) {
                        orderCenter(GSONUtils.toJson(listMgoGeneOrders));
                    } else {
                        AppToast.toastShortMessage(mContext, getString(R.string.pick_goods_first));
                    }
                }

            }
        });
    }

    /**
     * Asks the server whether a web page should appear on the cart screen. Credentials are added
     * only when a user is present, while the device and store ids are always sent.
     */
    private void loadData4Url() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.MobileStoreAbout_1");
        params.put("_Methed", "ShoppingCartIsNoWeb");
        if (null != getUser_2()) {
            params.put("userid", GSONUtils.toJson(getUser_2().userId));
            params.put("verify", GSONUtils.toJson(getUser_2().verify));
        }
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("storesId", GSONUtils.toJson(getShopInfo().getStoresId()));

        HttpUtil.post("https://api.mall.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                LogUtil.i(TAG, arg2);
                TypeToken<Message<MsgActivityWeb>> token = new TypeToken<Message<MsgActivityWeb>>() {
                };
                Message<MsgActivityWeb> mMsgMessage = GSONUtils.fromJson(arg2, token);
                // Only State 1 changes the web view. It becomes visible for a non-empty URL and is
                // hidden for an empty or null one; any other state leaves it as it was.
                if (mMsgMessage.State == 1) {
                    if (!"".equals(mMsgMessage.Body.getUrl()) && null != mMsgMessage.Body.getUrl()) {
                        myWebView.setVisibility(View.VISIBLE);
                        myWebView.loadUrl(mMsgMessage.Body.getUrl());
                    } else {
                        myWebView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // A failure is only logged, so the web view keeps whatever visibility it had.
                LogUtil.e(TAG, "https://api.mall.example/", arg3);


            }
        });
    }

    /**
     * Submits the checked lines as liItem with orderType 0, together with the device id and user
     * credentials.
     */
    private void orderCenter(String listitem) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderCenter");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("orderType", GSONUtils.toJson(0));
        params.put("liItem", listitem);


        HttpUtil.post("https://api.mall.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // The progress dialog covers the request and is dismissed in onFinish, which runs
                // after both success and failure.
                if (null != dialog) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                LogUtil.i(TAG, arg2);
                TypeToken<Message<MsgOrderInfo>> token = new TypeToken<Message<MsgOrderInfo>>() {
                };
                Message<MsgOrderInfo> mMsgMessage = GSONUtils.fromJson(arg2, token);
                if (null != mMsgMessage) {
                    if (mMsgMessage.State == 1) {
                        // On success, the new order's Id and its orderType, converted to a string,
                        // are passed to SettlementActivity.
                        Intent intent = new Intent(mContext, SettlementActivity.class);
                        intent.putExtra("orderId", mMsgMessage.Body.Id);
                        intent.putExtra("ordertype", String.valueOf(mMsgMessage.Body.orderType));
                        startActivity(intent);
                    } else {
                        AppToast.toastShortMessage(mContext, mMsgMessage.CustomMessage);
                        // the custom code tells which missing user info page to open
                        fromUrl = "";
                        if ("1".equals(mMsgMessage.CustomCode)) {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_PAYPASSWORD, "");
                        } else if ("2".equals(mMsgMessage.CustomCode)) {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_RECEIVEADDRESS, "");
                        } else if ("3".equals(mMsgMessage.CustomCode)) {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDUSERNAME, "");
                        } else if ("4".equals(mMsgMessage.CustomCode)) {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDPERSONIDCARD, "");
                        } else if ("5".equals(mMsgMessage.CustomCode)) {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDBANKCARD, "");
                        } else if ("6".equals(mMsgMessage.CustomCode)) {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_VERIFYBANKCARDVERIFY, "");
                        }
                        SchemeUtil.startSchemeIntent(mContext, fromUrl);
                    }
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                LogUtil.e(TAG, "https://api.mall.example/", arg3);
                // A network failure here gets a long toast, unlike the cart and web-page loads,
                // which only log.
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));

            }
        });
    }

    /**
     * Unchecks select-all and handles its clicks. When checked, every adapter item is marked and
     * the total becomes the sum of GoodsNum × Price, e.g. 2 × 12.5 + 1 × 3 = 28 gives "￥28.00".
     * When unchecked, every item is cleared and the total resets to zero.
     */
    private void initSelect() {
        all_choose.setChecked(false);
        all_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (all_choose.isChecked()) {
                    double t = 0d;
                    for (MsgGoodsListItem item : adapter.list) {
                        item.ischeck = true;
                        t += item.GoodsNum * item.Price;
                    }
                    total_text.setText("￥" + df.format(t));
                } else {
                    for (MsgGoodsListItem item : adapter.list) {
                        item.ischeck = false;
                    }
                    total_text.setText("￥0.00");
                }
                // Redraws the rows so their own checkboxes match the new ischeck flags.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates a new empty list and adapter on every call, and turns off pull-to-refresh and
     * load-more.
     */
    private void initListView() {
        listView = (XListView) findViewById(R.id.listView_shopping);
        list = new ArrayList<MsgGoodsListItem>();
        adapter = new ShoppingCartAdapter(this, list, all_choose, total_text);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Image loading keeps running during a normal scroll and pauses only during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false,
                true));
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Fetches the cart items for the current user and device.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEGoodsShoppingCart");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));


        HttpUtil.post("https://api.mall.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                if (null != dialog) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                LogUtil.i(TAG, arg2);
                TypeToken<Message<List<MsgGoodsListItem>>> token = new TypeToken<Message<List<MsgGoodsListItem>>>() {
                };
                Message<List<MsgGoodsListItem>> mMsgMessage = GSONUtils.fromJson(arg2, token);
                if (mMsgMessage.State == 1) {
                    // A non-empty body is appended to the new adapter; an empty or missing one
                    // switches to the empty layout.
                    if (CollectionUtils.isNotEmpty(mMsgMessage.Body)) {
                        adapter.addAll(mMsgMessage.Body);
                        {
                            // size the ListView to the full height of its items
                            int totalHeight = 0;
                            for (int i = 0; i < adapter.getCount(); i++) {
                                View listItem = adapter.getView(i, null, listView);
                                listItem.measure(0, 0);
                                totalHeight += listItem.getMeasuredHeight();
                            }
                            ViewGroup.LayoutParams params = listView.getLayoutParams();
                            params.height = totalHeight
                                    + (listView.getDividerHeight() * (adapter.getCount() - 1));
                            listView.setLayoutParams(params);
                        }
                        // Shows the item layout with the totals and hides the empty notice.
                        ll_haveItems.setVisibility(View.VISIBLE);
                        ll_noItem.setVisibility(View.GONE);
                    } else {
                        ll_haveItems.setVisibility(View.GONE);
                        ll_noItem.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-1 state shows the server's CustomMessage and leaves both layouts
                    // unchanged.
                    AppToast.toastShortMessageWithNoticfi(mContext, mMsgMessage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // Failures are only logged, so the screen keeps its current layouts.
                LogUtil.e(TAG, "https://api.mall.example/", arg3);

            }
        });
    }


    /**
     * Row clicks have no effect in this activity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

    /**
     * Back always goes to TabActivity and finishes this activity, instead of returning to whatever
     * screen opened the cart.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), TabActivity.class);
        startActivity(intent);
        finish();
    }

}
