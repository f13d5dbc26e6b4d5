/*
 * Shows a paged grid of local goods loaded from a server by POST, optionally narrowed by a search
 * string taken from the launching intent. onCreate binds the header views, points the search
 * button at the search screen, builds a grid inside a view that becomes the XListView header, and
 * requests the first page. Each successful non-empty response is appended to the grid adapter and
 * moves pageNum forward; an empty page turns pull-to-load off. Later pages are requested from
 * onLoadMore, which only calls loadData while loadfinish is true, a flag the response handler
 * clears in onStart and sets again in onFinish.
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
public class MyStoreLocalGoodsListActivity extends MyStoreBaseActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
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
     * True whenever the response handler is not between onStart and onFinish; onLoadMore reads it
     * to decide whether to request again.
     */
    private boolean loadfinish = true;// 加载完成

    /**
     * Null when the intent has no "search" extra; loadData sends it only when it is neither null
     * nor empty.
     */
    private String search_info;// search

    /**
     * Next page to request, starting at 1; it grows only after a non-empty page is appended, so
     * after two full pages it is 3, and a failed or rejected request leaves it unchanged.
     */
    private Integer pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list);

        // Order matters: the header setup and click wiring use the views found here, initListView
        // adds the layout built by initGridView, and loadData's callback touches both adapter and
        // listview.
        find();
        initHeader();
        initAction();
        initGridView();
        initListView();
        loadData();
    }

    private void find() {
        search_info = getIntent().getStringExtra("search");
        // ---------------top bar----------------------------------//
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);// 顶部布局
        back_img = (ImageView) findViewById(R.id.back_img);// 返回
        menu_img = (ImageView) findViewById(R.id.menu_img);// 搜索
        menu_img.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);// 标题
    }

    private void initHeader() {
        initTitle(getResources().getString(R.string.goods_list));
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
        // The goods are shown in this grid, which lives in a separately inflated view that
        // initListView adds as the list header, not in list rows.
        layout = inflateView(R.layout.mystore_goods_list);
        gridview = (MyGridView) layout.findViewById(R.id.goods_grid);
        gridview.setOnItemClickListener(this);
        list = new ArrayList<SaleInfo>();
        // The adapter starts empty; the response handler fills it through adapter.addAll.
        adapter = new GoodsListAdapter(this, list);
        gridview.setAdapter(adapter);
    }

    private void initListView() {
        listview = (XListView) findViewById(R.id.goods_listview);
        // With a null adapter the list has no rows of its own and serves as the scrolling,
        // load-more container around the header grid.
        listview.setAdapter(null);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(false);
        listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true));
        listview.setRefreshTime();
        // The load-more state started here is ended by stopLoadMore in the request's onFinish.
        listview.startLoadMore();
        // Registers this activity for refresh and load-more callbacks; their id argument is not
        // read in this class.
        listview.setXListViewListener(this, 1);
        listview.addHeaderView(layout);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.ShopAbout_1");
        params.put("_Methed", "MELocalGoodsList");
        // Every value, numbers included, is passed through GSONUtils.toJson before it is put into
        // the form.
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("distance", GSONUtils.toJson(0));
        params.put("goodsType", GSONUtils.toJson(""));
        params.put("orderType", GSONUtils.toJson(0));
        params.put("deasc", GSONUtils.toJson(0));
        params.put("page", GSONUtils.toJson(pageNum));
        // Twenty items are asked for per page.
        params.put("pagecount", GSONUtils.toJson(20));
        if (null != search_info && !search_info.equals("")) {
            params.put("searchValue", GSONUtils.toJson(search_info));
        }
        // City and coordinates come from shared preferences, falling back to the CharConst
        // defaults when a key has not been stored.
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
                // Failure is only logged; onFinish still runs and resets loadfinish, so the next
                // load-more asks for the same page again.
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
                // The anonymous TypeToken keeps the full generic type, so Body.List is read as a
                // list of SaleInfo.
                Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(
                        responseString, token);

                /**
                 * 请求成功
                 */
                if (dataPackage.State == 1) {
                    // On State 1 a non-empty page is appended and pageNum advances; an empty page
                    // means no more results, so pull-to-load is switched off.
                    if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
                        adapter.addAll(dataPackage.Body.List);
                        pageNum++;
                    } else {
                        listview.setPullLoadEnable(false);
                    }
                } else {
                    // Any State other than 1 shows the server's CustomMessage and appends nothing.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                loadfinish = false;
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, ending the load-more indicator and allowing the
                // next request.
                listview.stopLoadMore();
                loadfinish = true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext,
                MyStoreLocalGoodsDetailsActivity.class);
        // The click comes from the grid, so position indexes adapter.list directly; tapping the
        // third cell reads list.get(2) and passes its GoodsId.
        intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
        startActivity(intent);
    }

    /**
     * Left empty because pull-to-refresh is disabled in initListView.
     */
    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        // Ignores the load-more callback while a request is still running, so the same page is not
        // fetched twice at once.
        if (loadfinish)
            loadData();
    }
}
