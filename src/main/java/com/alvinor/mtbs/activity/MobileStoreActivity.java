/*
 * Shows the current user's shop payment records, filtered by a payment status chosen with three
 * radio buttons. onCreate looks up the views, builds the list and adapter, wires the radio group,
 * then makes the first request with the default status. Every radio change writes the shared
 * status field and repeats the same POST request. A successful reply with State 1 hands its list
 * body to the adapter. Any other reply shows the server's message as a toast.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.MobileStoreAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.ShopPay;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MobileStoreActivity extends BaseActivity implements  XListView.IXListViewListener, AdapterView.OnItemClickListener {

    // logcat tag
    private static final String TAG = "MobileStoreActivity";
    private XListView listView;
    private List<ShopPay> list;
    private MobileStoreAdapter adapter;
    private RadioButton unfinished;//待确认
    private RadioButton confirm;//进行中
    private RadioButton complete;//已完成
    private RadioGroup radio_group;
    /**
     * Sent as PayStatic on every request. It is written only by the radio listener and starts at
     * the pending-confirmation value, so the first load asks for that status.
     */
    public int status = CharConst.MOBILE_PAY_FOR;//默认待确认


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mobile_stores);

        initTitle(getResources().getString(R.string.moblie_store));
        initBack();

        // The order matters: find must set the radio fields before initRadio uses them, and
        // initListView must create the adapter before loadData's reply reaches it.
        find();
        initListView();
        initRadio();
        loadData();

    }


    @Override
    protected void refeshData() throws Exception {
    }

    /**
     * Each checked button maps to one status constant and triggers a fresh request. Checking an id
     * that matches none of the three changes nothing and sends no request.
     */
    private void initRadio(){
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radionId) {
                if (radionId == unfinished.getId()) {//待确认
                    status = CharConst.MOBILE_PAY_FOR;
                    loadData();
                } else if (radionId == confirm.getId()) {
                    status = CharConst.MOBILE_PAY_ING;
                    loadData();
                } else if (radionId == complete.getId()) {
                    status = CharConst.MOBILE_PAY_END;
                    loadData();
                }
            }
        });

    }


    /**
     * 请求数据
     */

    private void loadData() {

        // UserId and PayStatic are each sent as a JSON-encoded value, not as raw text.
        RequestParams rp = new RequestParams();
        rp.put("_Interface", "Matan.Api.IMJT.IMJT_ShopPay");
        rp.put("_Method", "GetShopPayList");
        rp.put("UserId", GSONUtils.toJson(getUser_2().userId));
        rp.put("PayStatic", GSONUtils.toJson(status));

        // 请求接口
        HttpUtil.post("http://api.example/", rp,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                        // A network or HTTP failure is only logged, so the list keeps whatever it
                        // showed before.
                        LogUtil.e(TAG, "http://api.example/", arg3);

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {
                        LogUtil.i(TAG, result);
                        Message<List<ShopPay>> data;
                        // The empty anonymous subclass keeps the full generic type
                        // Message<List<ShopPay>> at runtime, so Gson can build typed ShopPay
                        // objects.
                        TypeToken<Message<List<ShopPay>>> token = new TypeToken<Message<List<ShopPay>>>(
                        ) {

                        };
                        data = GSONUtils.fromJson(result, token);
                        // State 1 means success, and only then is the body passed to the adapter.
                        if (data.State == 1) {
                            // 列表信息数据
                            adapter.changeList(data.Body, 0);
                        } else {
                            AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
                        }

                    }

                    @Override
                    public void onStart() {
                        // The async HTTP library calls onFinish after both success and failure, so
                        // this dialog is always dismissed.
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });

    }

    private void find() {
        radio_group = (RadioGroup) findViewById(R.id.radio_group1);
        unfinished = (RadioButton) findViewById(R.id.unfinished);
        confirm = (RadioButton) findViewById(R.id.confirm);
        complete = (RadioButton) findViewById(R.id.complete);

    }
    /**
     * 加载基本控件
     */
    private void initListView() {
        listView = (XListView) findViewById(R.id.attendancelistView);
        list = new ArrayList<>();
        adapter = new MobileStoreAdapter(this, list);
        // Pull-to-refresh and pull-to-load are both off, so the list changes only when loadData
        // runs.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // With these flags, image loading pauses while the list is flung but not during a normal
        // scroll.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }



    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

}
