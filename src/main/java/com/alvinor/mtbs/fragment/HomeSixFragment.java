/*
 * Shows the first page of a sale goods list in a grid, and hides the whole section when that first
 * page comes back empty. find sets page to 1 and binds the container, and initGridView creates the
 * adapter. loadData then posts a request for the current page; on success the items are appended
 * and page advances. Tapping an item opens goods details for that product.
 */
package com.alvinor.mtbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.GoodsDetailsActivity;
import com.alvinor.mtbs.adapter.SpecialGoodsAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeSixFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "HomeSixFragment";
    private SpecialGoodsAdapter adapter;
    private List<SaleInfo> list;
    private MyGridView gridview;
    /**
     * Page number to request next. It is reset to 1 on every view creation and increased after
     * each successful load.
     */
    private int page;
    private LinearLayout home6_ll_main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("RightFragment--->onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_six, container, false);
        find(v);
        initGridView(v);
        loadData();
        return v;
    }

    private void find(View v){
        // Reset here so a rebuilt view asks for page 1 again instead of continuing from the last
        // page loaded.
        page=1;
        home6_ll_main=(LinearLayout) v.findViewById(R.id.home6_ll_main);
    }

    private void initGridView(View v) {
        gridview = (MyGridView) v.findViewById(R.id.home_grid);
        gridview.setOnItemClickListener(this);
        list = new ArrayList<SaleInfo>();
        adapter = new SpecialGoodsAdapter(getActivity(), list);
        gridview.setAdapter(adapter);
    }

    /**
     * 调用网络接口
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId()));
        // The request asks for page number page with ten items per page; orderCriteria and
        // SaleType are fixed values.
        params.put("orderCriteria", GSONUtils.toJson(1));
        params.put("SaleType", GSONUtils.toJson(7));
        params.put("page", GSONUtils.toJson(page));
        params.put("pagecount", GSONUtils.toJson(10));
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
                TypeToken<Message<Page<SaleInfo>>> token = new TypeToken<Message<Page<SaleInfo>>>() {
                };
                Message<Page<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // Only an empty first page hides the section; an empty later page just appends
                    // nothing. For example, page 1 with zero items sets home6_ll_main to GONE,
                    // while page 1 with 10 items shows them and moves page to 2.
                    if(page==1
                            && dataPackage.Body.List.size()==0){
                        home6_ll_main.setVisibility(View.GONE);
                    }
                    adapter.addAll(dataPackage.Body.List);
                    // Advances only on State 1, so a failed or error response leaves page
                    // unchanged for the next request.
                    page++;
                } else {
                    // A State other than 1 shows the server's CustomMessage as a toast.
                    AppToast.toastShortMessage(getActivity(), dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GoodsDetailsActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
        startActivity(intent);
    }
}
