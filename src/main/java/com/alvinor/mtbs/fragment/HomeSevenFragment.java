/*
 * Shows a grid of sale goods fetched once when the view is created. A "more" link opens the store
 * home, and tapping an item opens its goods details. initGridView creates the adapter over an
 * empty list before loadData posts the request, so the success handler always has an adapter to
 * append into.
 */
package com.alvinor.mtbs.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.GoodsDetailsActivity;
import com.alvinor.mtbs.adapter.SpecialGoodsAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.mystore.activity.MyStoreHomeActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeSevenFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "HomeSevenFragment";
    /**
     * Backs the grid; item clicks read goods from its list by position.
     */
    private SpecialGoodsAdapter adapter;
    private List<SaleInfo> list;
    private TextView tv_more;
    private MyGridView gridview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("RightFragment--->onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_seven, container, false);
        find(v);
        initGridView(v);
        loadData();
        return v;
    }

    /**
     * Must run before loadData, because the success callback appends to adapter.
     */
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
        params.put("_Methed", "MEGetIndexMadianGoods");
        // The device id here is Build.SERIAL, JSON-encoded like the other parameters.
        params.put("deviceid", GSONUtils.toJson(Build.SERIAL));
        // The user id is added only when logged in, so anonymous requests carry just the device
        // id.
        if (isLogin()) {
            params.put("passprotId", GSONUtils.toJson(getUser().userId));
        }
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
                TypeToken<Message<List<SaleInfo>>> token = new TypeToken<Message<List<SaleInfo>>>() {
                };
                Message<List<SaleInfo>> dataPackage = GSONUtils.fromJson(data, token);
                // A response that cannot be parsed is dropped without a message.
                if (dataPackage == null) {
                    return;
                }
                if (dataPackage.State == 1) {
                    // Appends instead of replacing. Each view creation builds a new adapter, so
                    // items do not pile up across recreations.
                    adapter.addAll(dataPackage.Body);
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

    private void find(View v) {
        tv_more = (TextView) v.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyStoreHomeActivity.class);
                startActivity(intent);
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
