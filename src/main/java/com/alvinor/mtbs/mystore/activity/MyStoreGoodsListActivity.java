/*
 * Shows a paged grid of goods loaded from the server, with a menu button that opens the search
 * screen. onCreate reads the filter extras, styles the header according to type, builds a grid
 * that sits as the header view of a pull-to-load list, and requests the first page. Each load-more
 * gesture calls loadData, which posts the filters and the current page number, appends the
 * returned items to the grid adapter and advances pageNum. The loadfinish flag makes onLoadMore
 * ignore gestures while a request is still running, and tapping a grid cell opens that item's
 * detail screen.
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
 * 商品列表,提供搜索功能入口
 * type为1代表商品列表，为2代表砍一刀商品列表，为3代表推荐商品列表
 */
public class MyStoreGoodsListActivity extends MyStoreBaseActivity implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private TextView title;
    private ImageView back_img, menu_img;
    private GoodsListAdapter adapter;
    private MyGridView gridview;
    private XListView listview;
    /**
     * Set to false in onStart and back to true in onFinish, so at most one page request from
     * onLoadMore is in flight at a time.
     */
    private boolean loadfinish = true;// 获取数据是否完成
    /**
     * Handed to GoodsListAdapter at creation; onItemClick reads the items back through
     * adapter.list.
     */
    private List<SaleInfo> list;
    private int type;// 1为商品列表，2为砍一刀商品列表，3为推荐商品列表
    private String search_info;// 搜索信息
    /**
     * Stays -1 when the extra is absent, and loadData then leaves it out of the request.
     */
    private int typeId;// 表示商品分类编号 表示商品品牌类型编号
    private View layout;
    /**
     * Starts at 1 and is incremented only after a page returns a non-empty list, so a failed or
     * empty response leaves the same page to be requested again.
     */
    private Integer pageNum = 1;// 当前页码
    private RelativeLayout header_layout;
    private static final String TAG = "GoodsListActivity";

    /**
     * Like typeId, -1 means the extra was absent and the ClassId filter is not sent.
     */
    private int ClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list);
        find();
        typeId = getIntent().getIntExtra("typeId", -1);
        ClassId = getIntent().getIntExtra("ClassId", -1);
        type = getIntent().getIntExtra("type", -1);
        search_info = getIntent().getStringExtra("search");
        initHeader();
        initAction();
        // The grid lives in its own inflated layout that initListView adds as the list header, so
        // layout must be inflated before initListView runs.
        layout = inflateView(R.layout.goods_list_grid);
        gridview = (MyGridView) layout.findViewById(R.id.goods_grid);
        gridview.setOnItemClickListener(this);
        list = new ArrayList<SaleInfo>();
        adapter = new GoodsListAdapter(MyStoreGoodsListActivity.this, list);
        gridview.setAdapter(adapter);
        initListView();
        loadData();
    }

    private void find() {
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        back_img = (ImageView) findViewById(R.id.back_img);
        menu_img = (ImageView) findViewById(R.id.menu_img);
        menu_img.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);

    }

    private void initHeader() {
        // Type 1 gets the base background, a black title and a search icon. Types 2 and 3 only set
        // a title and a red background. Any other value, including -1 when the extra is missing,
        // keeps the layout defaults and gets only the back button.
        switch (type) {
            case 1:
                initTitle(getResources().getString(R.string.goods_list));
                header_layout.setBackgroundResource(R.color.base_bg_color);
                back_img.setImageResource(R.drawable.btn_navb_back);
                menu_img.setImageResource(R.drawable.btn_navb_search);
                title.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                initTitle(getResources().getString(R.string.bargain_goods));
                header_layout.setBackgroundResource(R.color.red_f7);
                break;
            case 3:
                initTitle(getResources().getString(R.string.goods_recommend));
                header_layout.setBackgroundResource(R.color.red_f7);
                break;
            default:
                break;
        }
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

    private void initListView() {
        listview = (XListView) findViewById(R.id.goods_listview);
        listview.setAdapter(null);
        listview.setPullLoadEnable(true);
        // Only load-more is enabled, so all paging goes through onLoadMore.
        listview.setPullRefreshEnable(false);
        // With these flags, image loading pauses while the list flings but continues during touch
        // scrolling.
        listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listview.setRefreshTime();
        // Shows the loading footer for the first request made from onCreate, and onFinish stops
        // it.
        listview.startLoadMore();
        listview.setXListViewListener(MyStoreGoodsListActivity.this, 1);
        listview.addHeaderView(layout);
    }

    /**
     * 请求商品列表
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        // The keyword is sent only when it is non-null and non-empty. Every value is JSON-encoded
        // through GSONUtils before being put.
        if (search_info != null && !search_info.equals("")) {
            params.put("Keyword", GSONUtils.toJson(search_info));
        }
        if (typeId != -1) {
            params.put("typeId", GSONUtils.toJson(typeId));
        }
        if (ClassId!=-1){
            params.put("ClassId",GSONUtils.toJson(ClassId));
        }
        // Both branches send sort order 0, and the recommended list (type 3) additionally sends a
        // SaleType filter.
        if (type == 3) {
            params.put("orderCriteria", GSONUtils.toJson(0));// 排序类型
            params.put("SaleType", GSONUtils.toJson(6));// 推荐商品
        } else {
            params.put("orderCriteria", GSONUtils.toJson(0));// 排序类型
        }
        params.put("page", GSONUtils.toJson(pageNum));
        // Page size is fixed at 20 items.
        params.put("pagecount", GSONUtils.toJson(20));
        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                loadfinish = false;
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
                };
                Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 is treated as success, and any other state shows the server's
                // CustomMessage as a toast.
                if (dataPackage.State == 1) {
                    if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
                        adapter.addAll(dataPackage.Body.List);
                        pageNum++;
                        // Load-more stays on until the returned page is the last one. For example,
                        // PageNo 2 of PageCnt 3 keeps it enabled, while PageNo 3 of 3 turns it
                        // off.
                        if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
                            listview.setPullLoadEnable(true);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty page also ends paging.
                        listview.setPullLoadEnable(false);
                    }

                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure is only logged, and because pageNum is unchanged the next load-more
                // retries the same page.
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the footer spinner always stops and
                // loading is unblocked.
                listview.stopLoadMore();
                loadfinish = true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent();
        // The position comes from the grid, not the XListView, so it indexes adapter.list directly
        // with no header offset. The item's typeInfo and GoodsId are passed as the extras "type"
        // and "goodsId".
        switch (adapter.list.get(position).typeInfo) {
            case 1:
                intent.setClass(mContext, MyStoreLocalGoodsDetailsActivity.class);
                intent.putExtra("type", adapter.list.get(position).typeInfo);
                intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
                startActivity(intent);
                break;
            default:
                intent.setClass(mContext, MyStoreLocalGoodsDetailsActivity.class);
                intent.putExtra("type", adapter.list.get(position).typeInfo);
                intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
                startActivity(intent);
                break;
        }

    }

    /**
     * Pull-to-refresh is disabled in initListView, so this callback has no work to do.
     */
    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        // Gestures that arrive while a request is running are dropped rather than queued.
        if (loadfinish) {
            loadData();
        }
    }
}
