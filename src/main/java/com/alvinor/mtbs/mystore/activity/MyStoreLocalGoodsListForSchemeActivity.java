/*
 * Shows a paged grid of local goods fetched by POST, with the title and the filters (goodsType,
 * goodsClass, searchValue) all taken from intent extras. onCreate reads those extras and binds the
 * header views, wires the search button to the search screen, puts the goods grid inside a view
 * used as the XListView header, and requests page 1. Each successful non-empty response is
 * appended to the grid adapter and advances pageNum, while an empty page disables pull-to-load.
 * Further pages come from onLoadMore, which calls loadData only while loadfinish is true; the
 * handler clears that flag in onStart and sets it in onFinish.
 */
package com.alvinor.mtbs.mystore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GoodsListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 商品列表
 */
public class MyStoreLocalGoodsListForSchemeActivity extends MyStoreBaseActivity
        implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "GoodsListActivity";
    // 顶部布局
    private RelativeLayout header_layout;
    private ImageView back_img;// 返回按钮
    private ImageView menu_img;// 搜索
    private TextView title;// 标题
    private XListView listview;// 商品列表
    private MyGridView gridview;// 商品列表
    private View layout;// 顶部布局
    private List<SaleInfo> list;// 记录列表
    private GoodsListAdapter adapter;// 记录列表适配器
    /**
     * True whenever no request is between the handler's onStart and onFinish; onLoadMore checks it
     * before requesting.
     */
    private boolean loadfinish = true;// 加载完成
    /**
     * The four extras below are each null when the launching intent does not carry them.
     */
    private String goodsType;// 类型
    private String searchValue;// 关键字
    /**
     * Used as the header title text by initHeader.
     */
    private String TitleValue;// 标题
    private String goodsClass;// 商品栏目

    /**
     * Page number of the next request, starting at 1; it advances only after a non-empty page is
     * added, so failures retry the same page.
     */
    private Integer pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list);

        // find must run first because the later setup steps use the fields it fills, and
        // initGridView must precede initListView, which adds its layout as the list header.
        find();
        initHeader();
        initAction();
        initGridView();
        initListView();
        loadData();
    }

    private void find() {
        goodsType = getIntent().getStringExtra("goodsType");
        searchValue = getIntent().getStringExtra("searchValue");
        TitleValue = getIntent().getStringExtra("TitleValue");
        goodsClass = getIntent().getStringExtra("goodsClass");

        // ---------------top bar----------------------------------//
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);// 顶部布局
        back_img = (ImageView) findViewById(R.id.back_img);// 返回
        menu_img = (ImageView) findViewById(R.id.menu_img);// 搜索
        menu_img.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);// 标题
    }

    private void initHeader() {
        // Passes the TitleValue extra straight through, including null when the intent omits it.
        initTitle(TitleValue);
        header_layout.setBackgroundResource(R.color.base_bg_color);
        back_img.setImageResource(R.drawable.btn_navb_back);
        menu_img.setImageResource(R.drawable.btn_navb_search);
        title.setTextColor(getResources().getColor(R.color.black));
        initBack();
    }

    private void initAction() {
        menu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyStoreSearchActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initGridView() {
        // The grid sits in a separately inflated view that initListView adds as the list header,
        // so the goods appear in the grid rather than as list rows.
        layout = inflateView(R.layout.mystore_goods_list);
        gridview = (MyGridView) layout.findViewById(R.id.goods_grid);
        gridview.setOnItemClickListener(this);
        list = new ArrayList<SaleInfo>();
        // The adapter starts empty and is filled by adapter.addAll in the response handler.
        adapter = new GoodsListAdapter(this, list);
        gridview.setAdapter(adapter);
    }

    private void initListView() {
        listview = (XListView) findViewById(R.id.goods_listview);
        // A null adapter leaves the list without rows, so it only scrolls the header grid and
        // drives load-more.
        listview.setAdapter(null);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(false);
        listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true));
        listview.setRefreshTime();
        // Paired with stopLoadMore in onFinish, which ends this loading state after the first
        // response.
        listview.startLoadMore();
        // Registers this activity for load-more and refresh callbacks; the id they receive is
        // ignored here.
        listview.setXListViewListener(this, 1);
        listview.addHeaderView(layout);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.ShopAbout_1");
        params.put("_Methed", "MELocalGoodsList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("distance", GSONUtils.toJson(0));

        // goodsType and goodsClass are sent only when their extras exist; an empty string extra is
        // still sent.
        if (goodsType != null) {
            params.put("goodsType", GSONUtils.toJson(goodsType));
        }
        if (goodsClass != null) {
            params.put("goodsClass", GSONUtils.toJson(goodsClass));
        }
        params.put("orderType", GSONUtils.toJson(0));
        params.put("deasc", GSONUtils.toJson(0));
        params.put("page", GSONUtils.toJson(pageNum));
        // Each page asks for twenty items.
        params.put("pagecount", GSONUtils.toJson(20));
        // Unlike the two filters above, searchValue is also left out when it is an empty string.
        if (null != searchValue && !searchValue.equals("")) {
            params.put("searchValue", GSONUtils.toJson(searchValue));
        }
        // Location values come from shared preferences, with the CharConst defaults used for any
        // key not yet stored.
        params.put("city", GSONUtils.toJson(sharedata.getString(
                "sp_string_areaname", CharConst.COMMON_STRING_CITY_NANTONG)));
        params.put("longitude", GSONUtils.toJson(sharedata.getString(
                "sp_string_longitude",
                CharConst.COMMON_STRING_CITY_NANTONG_LONGITUDE)));
        params.put("latitude", GSONUtils.toJson(sharedata.getString(
                "sp_string_latitude",
                CharConst.COMMON_STRING_CITY_NANTONG_LATITUDE)));

        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Only logs; pageNum is not changed, and onFinish still resets loadfinish so a
                // later load-more can retry.
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i(TAG, responseString);

                /**
                 * 转换响应JSON
                 */
                TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
                };
                // The TypeToken subclass carries the full generic type so that Body.List is
                // deserialized as SaleInfo items.
                Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(
                        responseString, token);

                /**
                 * 请求成功
                 */
                if (dataPackage.State == 1) {
                    // With State 1, a non-empty page is appended and pageNum moves to the next
                    // page; an empty page ends paging by turning pull-to-load off.
                    if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
                        adapter.addAll(dataPackage.Body.List);
                        pageNum++;
                    } else {
                        listview.setPullLoadEnable(false);
                    }
                } else {
                    // Any State other than 1 only shows the server's CustomMessage.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                loadfinish = false;
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, closing the load-more indicator and reopening the
                // loadfinish guard.
                listview.stopLoadMore();
                loadfinish = true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext,
                MyStoreLocalGoodsDetailsActivity.class);
        // Clicks come from the grid, so position maps straight to adapter.list; the first cell,
        // position 0, sends that item's GoodsId.
        intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
        startActivity(intent);
    }

    /**
     * Empty because initListView disables pull-to-refresh.
     */
    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        // Skips the callback while a request is in flight, so one page is never requested twice
        // concurrently.
        if (loadfinish)
            loadData();
    }
}
