/*
 * Shows a paged grid of sale items and loads the next page from the shop API each time the list's
 * load-more footer fires. The grid is added as a header of an XListView, so the grid scrolls with
 * the list and the list supplies the paging trigger. loadData derives the page number from how
 * many items are already held and appends each result through the adapter. The loadfinish flag is
 * cleared when a request starts and set again when it finishes, so only one page request runs at a
 * time. Tapping an item with typeInfo 1 opens its detail screen.
 */
package com.alvinor.mtbs.activity;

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
import com.alvinor.mtbs.adapter.OddListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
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
 * Acts as its own grid item listener and as the XListView refresh/load-more listener.
 */
public class OddListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private final static String TAG = "OddListActivity";


    private XListView listview;
    private MyGridView gridview;
    private OddListAdapter adapter;
    /**
     * Backing list handed to the adapter; its size drives the page number requested in loadData.
     */
    private List<SaleInfo> list;

    /**
     * True when no request is in flight; onLoadMore checks it before starting another request.
     */
    private boolean loadfinish = true;
    /**
     * Header style chosen by the launching intent; -1 when no "type" extra was supplied.
     */
    private int type;

    private ImageView menu_img,back_img;
    private RelativeLayout header_layout;
    private TextView title;
    private View layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.odd_list);

        // Views must be looked up before initHeader, which styles them.
        find();
        type = getIntent().getIntExtra("type", -1);
        initHeader();
        initAction();

        // The grid lives in a separate layout that initListView later adds as the list header, so
        // it must be inflated and wired first.
        layout = inflateView(R.layout.odd_list_grid);
        gridview = (MyGridView) layout.findViewById(R.id.odd_grid);
        gridview.setOnItemClickListener(this);
        list = new ArrayList<SaleInfo>();
        adapter = new OddListAdapter(this, list);
        gridview.setAdapter(adapter);

        initListView();

        loadData();


    }

    @Override
    protected void refeshData() throws Exception {
    }

    private void find(){
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        back_img = (ImageView) findViewById(R.id.back_img);
        menu_img = (ImageView) findViewById(R.id.menu_img);
        // The menu icon starts visible; initAction makes it open the search screen.
        menu_img.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
    }

    private void initHeader() {
        switch (type) {
            // With no type extra the header keeps its layout styling and only the back action is
            // set.
            case -1:
                break;
            // Type 1 uses a light header, so the icons and title are switched to dark variants.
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
        }
        initBack();
    }
    private void initAction() {
        menu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initListView() {
        listview = (XListView) findViewById(R.id.goods_listview);

        // The list has no item adapter of its own; the grid header carries all the content and the
        // list only provides the load-more footer.
        listview.setAdapter(null);
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(false);
        // From Universal Image Loader: image loading keeps running during a normal scroll and
        // pauses only during a fling.
        listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listview.setRefreshTime();
        // Puts the footer in its loading state, since onCreate starts the first loadData right
        // after this.
        listview.startLoadMore();
        listview.setXListViewListener(this, 1);

        listview.addHeaderView(layout);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("SaleType", GSONUtils.toJson(3));
        params.put("orderCriteria", GSONUtils.toJson(1));
        // Pages hold 20 items, so the next page is the count held divided by 20, plus one: 0 items
        // asks for page 1, and 20 items asks for page 2.
        params.put("page", GSONUtils.toJson(list.size() / 20 + 1));
        params.put("pagecount", GSONUtils.toJson(20));

        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
                };
                Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);
                // Unparseable responses are dropped silently; onFinish still stops the footer and
                // clears the busy state.
                if (dataPackage == null) {
                    return;
                }
                if (dataPackage.State == 1) {
                    if (dataPackage.Body != null && CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
                        adapter.addAll(dataPackage.Body.List);
                        // Further loading stays enabled until the page just received is the last
                        // one the server reports.
                        if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
                            listview.setPullLoadEnable(true);
                        } else {
                            listview.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty or missing page also ends paging.
                        listview.setPullLoadEnable(false);
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
                // Blocks onLoadMore from starting a second request until onFinish runs.
                loadfinish = false;
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Runs on success and on failure alike, so the footer always leaves its loading
                // state.
                listview.stopLoadMore();
                loadfinish = true;

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions come from the grid, so they index the adapter's list directly; only typeInfo 1
        // has a destination.
        switch (adapter.list.get(position).typeInfo) {
            case 1:
                intent.setClass(mContext, GoodsDetailsActivity.class);
                intent.putExtra("type", adapter.list.get(position).typeInfo);
                intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
                startActivity(intent);
                break;
            default:
                break;
        }


    }

    @Override
    public void onRefresh(int id) {


    }

    @Override
    public void onLoadMore(int id) {
        // Ignores load-more events that arrive while a page request is still running.
        if (loadfinish) {
            loadData();
        }
    }
}
