/*
 * Shows two linked lists: brands on the left, loaded once at start, and the selected brand's goods
 * on the right. loadData() fetches the brands, and only on success does it call initListViewOne(),
 * which builds both adapters, loads goods for the first brand and wires selection. Selecting a
 * brand highlights it and fetches up to 40 goods for its Id. Tapping a good opens
 * GoodsDetailsActivity.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.BrandOneAdapter;
import com.alvinor.mtbs.adapter.BrandTwoAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgBrand;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.DoubleListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BrandListActivity extends BaseActivity {
    private static final String TAG = "BrandListActivity";
    private BrandOneAdapter oneadapter;
    private BrandTwoAdapter twoadapter;
    private DoubleListView listview_one;
    private DoubleListView listview_two;
    /**
     * list_one is replaced wholesale by the server's brand list before any adapter is built;
     * list_two backs the goods adapter.
     */
    private List<MsgBrand> list_one = new ArrayList<MsgBrand>();
    private List<SaleInfo> list_two = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_list);
        initTitle(getResources().getString(R.string.brand_goods));
        initBack();
        find();
        // No adapters exist yet at this point. They are created only after the brand request
        // succeeds, because initListViewOne runs from its success callback.
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {
        listview_one = (DoubleListView) findViewById(R.id.classify_listview_one);
        listview_two = (DoubleListView) findViewById(R.id.classify_listview_two);
    }

    private void initListViewOne() {
        oneadapter = new BrandOneAdapter(getApplicationContext(), list_one);
        listview_one.setAdapter(oneadapter);
        twoadapter = new BrandTwoAdapter(getApplicationContext(), list_two);
        listview_two.setAdapter(twoadapter);
        listview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> goodsParent,
                                    View goodsView, int goodsPosition, long goodsId) {
                Intent intent = new Intent();
                intent.setClass(mContext, GoodsDetailsActivity.class);
                // Passes the tapped good's GoodsId, together with type 1, to the detail screen.
                intent.putExtra("goodsId", twoadapter.list.get(goodsPosition).GoodsId);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        // The first brand's goods load right away; with no brands the right list stays empty.
        if (!list_one.isEmpty()) {
            loadGoodsData(0);
        }
        listview_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Marks the tapped brand as selected and invalidates the list so the highlight is
                // redrawn.
                oneadapter.setSelectedPosition(position);
                oneadapter.notifyDataSetInvalidated();
                // A fresh goods adapter over the same list_two is attached. The request started
                // just before fills it when its response arrives.
                twoadapter = new BrandTwoAdapter(
                        getApplicationContext(), list_two);
                loadGoodsData(position);
                listview_two.setAdapter(twoadapter);
            }
        });
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsBrand");
        // Brands are requested with only the device id; no paging parameters are sent.
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<Page<MsgBrand>>> token = new TypeToken<Message<Page<MsgBrand>>>() {
                };
                Message<Page<MsgBrand>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    list_one = dataPackage.Body.List;
                    initListViewOne();
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void loadGoodsData(int position) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        // The brand at the selected position supplies its Id. Only the first page of 40 goods is
        // requested, with no load-more.
        params.put("BrandId", GSONUtils.toJson(list_one.get(position).Id));
        params.put("page", GSONUtils.toJson(1));
        params.put("pagecount", GSONUtils.toJson(40));

        HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
                };
                Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // Old goods are cleared before the new brand's goods are added, so the right
                    // list shows one brand's goods at a time.
                    twoadapter.list.clear();
                    twoadapter.notifyDataSetChanged();
                    twoadapter.addAll(dataPackage.Body.List);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // Unlike the brand request, this one shows the shared dialog while it runs and
                // dismisses it in onFinish.
                if (dialog != null)
                    dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }
}
