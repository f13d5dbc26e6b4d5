/*
 * Loads a list of schemes for the order number passed in the launching Intent, shows them in a
 * one-column list, and lets the user pick one. Tapping a row posts a SelectCS request with that
 * row's id, and on success it opens ChargePhoneActivity for the same order. Both requests share
 * one envelope: the interface and method names, then the user's phone number and every argument,
 * each passed through GSONUtils.toJson. The shared progress dialog is shown when a request starts
 * and hidden when it ends.
 */
package com.alvinor.mtbs.charge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChargeProgramActivity extends BaseActivity {

    private RecyclerView mListView;
    private RecyclerAdapter<OutCSObject> mAdapter;
    private List<OutCSObject> strlist = new ArrayList<>();
    /**
     * Order number from the Intent's "sn" extra, null if the extra is absent; both requests use it
     * and it is forwarded to the next screen.
     */
    private String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargeprogram);
        initBack();
        initTitle("选择方案");
        // Read before find() and GetCSList, because the row click handler reads this field when a
        // row is tapped.
        sn = getIntent().getStringExtra("sn");
        // Builds the adapter that the list request's success handler later fills with replaceAll.
        find();
        GetCSList(sn);
    }

    @Override
    protected void refeshData() throws Exception {

    }

    void find() {
        mListView = ((RecyclerView) findViewById(R.id.list));
        // A span count of 1 lays the rows out as a single vertical column.
        mListView.setLayoutManager(new GridLayoutManager(this, 1));
        HorizontalItemDecoration divider = new HorizontalItemDecoration.Builder(this)
                .sizeResId(R.dimen.line)
                .colorResId(R.color.gray_theme)
                .build();
        mListView.addItemDecoration(divider);

        mAdapter = new RecyclerAdapter<OutCSObject>(this, new int[]{R.layout.item_program}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final OutCSObject item) {
                helper.setText(R.id.programname, item.getCSName());

                // The whole row (R.id.parent) is the tap target; item is final so each row's
                // listener sends its own scheme id with the order number.
                helper.setOnClickListener(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectCS(sn, item.getId());
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
    }

    /**
     * The parameter sn shadows the field, but onCreate passes the field, so they hold the same
     * value.
     */
    private void GetCSList(String sn) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutRRKD");
        params.put("_Methed", "GetCSList");
        params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
        params.put("sn", GSONUtils.toJson(sn));

        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);

                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // OutCSObject items instead of untyped maps.
                TypeToken<Message<List<OutCSObject>>> typeToken = new TypeToken<Message<List<OutCSObject>>>() {
                };
                Message<List<OutCSObject>> dataPackage = GSONUtils
                        .fromJson(data, typeToken);
                // Only State 1 counts as success and replaces the whole list; any other state
                // leaves the list unchanged and shows the server's CustomMessage.
                if (dataPackage.State == 1) {
                    mAdapter.replaceAll(dataPackage.getBody());
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext,
                            dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // dialog may be null, hence the guard. The loopj handler calls onFinish after
                // either onSuccess or onFailure, so the dialog is dismissed on both paths.
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * sn is final because the success callback forwards it. csid is JSON-encoded like the other
     * arguments.
     */
    public void SelectCS(final String sn, int csid) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutRRKD");
        params.put("_Methed", "SelectCS");
        params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
        params.put("sn", GSONUtils.toJson(sn));
        params.put("csId", GSONUtils.toJson(csid));

        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);

                TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                };
                Message<String> dataPackage = GSONUtils
                        .fromJson(data, typeToken);
                // On success the next screen gets the same order number. This activity is not
                // finished, so Back returns to the list.
                if (dataPackage.State == 1) {
                    Intent intent = new Intent(mContext, ChargePhoneActivity.class);
                    intent.putExtra("sn", sn);
                    startActivity(intent);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext,
                            dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
