/*
 * Lists nearby shops in pages of 20, optionally narrowed by a search term from the Intent, and
 * opens a shop's detail screen on tap. onCreate binds the header views, styles the header, turns
 * its menu icon into a search button, sets up the list and its adapter, then requests the first
 * page. Each request sends the stored city and coordinates, falling back to preset defaults when
 * none are saved. The loadfinish flag covers a request from start to finish, so onLoadMore does
 * not start a second one meanwhile. pageNum advances only when a page returns shops.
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
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.mystore.adapter.MyStoreLocalListAdapter;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.MyListView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 店铺列表
 * 
 */
public class MyStoreLocalStoreListActivity extends MyStoreBaseActivity implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final String TAG = "GoodsListActivity";
    private ImageView back_img;
    private ImageView menu_img;
    private MyGridView gridview;
    private MyListView listview;
    private List<MsgShopMenber> list;
    private MyStoreLocalListAdapter adapter;

    private View layout;
    private RelativeLayout header_layout;
    private TextView title;
    private String search_info;
    /**
     * True when no shop request is running. It starts true, so the first load-more is allowed.
     */
    private boolean loadfinish = true;
    /**
     * Next shop page to request. It advances only after a non-empty page is appended.
     */
    private Integer pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystore_local_store_list);
        find();
        // initHeader and initAction use views bound in find, so find must run first.
        initHeader();
        initAction();
        initGridView();
        loadData();
    }

    private void find() {
        // Search term from the Intent, possibly null. It only shapes the request built in
        // loadData.
        search_info = getIntent().getStringExtra("search");
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        back_img = (ImageView) findViewById(R.id.back_img);
        menu_img = (ImageView) findViewById(R.id.menu_img);
        menu_img.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);

    }

    private void initHeader() {
        initTitle(getResources().getString(R.string.store_list));
        header_layout.setBackgroundResource(R.color.base_bg_color);
        back_img.setImageResource(R.drawable.btn_navb_back);
        // The menu icon is drawn as a search icon, and initAction makes it open the search screen.
        menu_img.setImageResource(R.drawable.btn_navb_search);
        title.setTextColor(getResources().getColor(R.color.black));
        initBack();
    }

    private void initAction() {
        menu_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyStoreLocalSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initGridView() {
        listview = (MyListView) findViewById(R.id.local_listview);
        list = new ArrayList<MsgShopMenber>();
        adapter = new MyStoreLocalListAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.ShopAbout_1");
        params.put("_Methed", "MELoaclShopList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("distance", GSONUtils.toJson(0));
        params.put("shopClass", GSONUtils.toJson(""));
        params.put("shopType", GSONUtils.toJson(""));
        params.put("orderType", GSONUtils.toJson(0));
        params.put("deasc", GSONUtils.toJson(1));
        params.put("page", GSONUtils.toJson(pageNum));
        params.put("pagecount", GSONUtils.toJson(20));
        // searchValue is sent only for a non-null, non-empty term. With null or "", shops are
        // listed without any search value.
        if (search_info != null && !search_info.equals("")) {
            params.put("searchValue", GSONUtils.toJson(search_info));
        }
        // City and coordinates come from shared preferences under the sp_string_ keys. When a key
        // is missing, the request falls back to the CharConst default city and coordinates.
        params.put(
                "city",
                GSONUtils.toJson(sharedata.getString("sp_string_areaname",
                        CharConst.COMMON_STRING_CITY_NANTONG)));
        params.put("longitude",
                GSONUtils.toJson(sharedata.getString("sp_string_longitude",
                        CharConst.COMMON_STRING_CITY_NANTONG_LONGITUDE)));
        params.put("latitude",
                GSONUtils.toJson(sharedata.getString("sp_string_latitude",
                        CharConst.COMMON_STRING_CITY_NANTONG_LATITUDE)));
        HttpUtil.post("http://api.store.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                // The flag is cleared here and set again in onFinish. onFinish runs after both
                // success and failure, so a failed request does not leave load-more locked.
                loadfinish = false;
            }

            @Override
            public void onFinish() {
                loadfinish = true;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                LogUtil.i(TAG, arg2);
                TypeToken<Message<Page<MsgShopMenber>>> token = new TypeToken<Message<Page<MsgShopMenber>>>() {
                };
                Message<Page<MsgShopMenber>> dataPackage = GSONUtils.fromJson(arg2, token);
                if (dataPackage.State == 1) {
                    // A page that isNotEmpty rejects adds nothing and leaves pageNum unchanged, so
                    // the next load-more asks for the same page.
                    if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
                        adapter.addAll(dataPackage.Body.List);
                        pageNum++;
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                LogUtil.e(TAG, "http://api.store.example/", arg3);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, MyStoreLocalStoreDetailActivity.class);
        // Both ids come from the tapped row. The detail screen reads storeId to fetch the shop.
        intent.putExtra("storeId", adapter.list.get(position).getId());
        intent.putExtra("passPortId", adapter.list.get(position).getPassPortId());
        startActivity(intent);
    }

    /**
     * Refresh does nothing; the list keeps whatever it has already loaded.
     */
    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
        // Load-more is ignored while a request is running, so scrolling cannot send the same page
        // twice.
        if (!loadfinish) {
            return;
        }
        loadData();
    }

}
