/*
 * Shows delivery tracking for an order. onCreate reads up to three optional identifiers from the
 * launching Intent, then GetDeliverInfoByExpressNo sends them with the user id in a GET request.
 * On a successful reply, resetView fills the header views and hands the tracking entries to the
 * StepView, whose listener writes each entry's text and time into its row. ButterKnife binds the
 * view fields in onCreate, before the request is sent.
 */
package com.alvinor.mtbs.newmatan.wuliu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.base.Message;
import com.alvinor.mtbs.newmatan.bean.MsgExpress;
import com.alvinor.mtbs.newmatan.bean.MsgIogisticsInfo;
import com.alvinor.mtbs.newmatan.components.stepview.StepView;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.util.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WuliuActivity extends BaseAppCompatActivity {
    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.state)
    TextView mState;
    @Bind(R.id.ordernum)
    TextView mOrdernum;
    @Bind(R.id.company)
    TextView mCompany;
    @Bind(R.id.stepview)
    StepView mStepview;

    /**
     * These are the Intent extra keys. A launcher may pass any mix of them, because each one is
     * sent only when present.
     */
    public static final String INTANTNAME_ORDERID = "orderId";
    public static final String INTANTNAME_EXPRESSNO = "expressNo";
    public static final String INTANTNAME_GUIDNO = "guidNo";
    List list = new ArrayList();
    private int orderid;
    private String expressNo;
    private String guidNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliu);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("消费日志");
        setSupportActionBar(toolbar);
        initBack();
        Intent intent = getIntent();
        // 0 doubles as "no order id", so an order id of 0 is never sent.
        orderid = intent.getIntExtra(INTANTNAME_ORDERID, 0);
        expressNo = intent.getStringExtra(INTANTNAME_EXPRESSNO);
        guidNo = intent.getStringExtra(INTANTNAME_GUIDNO);
        GetDeliverInfoByExpressNo();
    }

    /**
     * Builds the request from the identifiers read in onCreate, so call it only after those fields
     * and user are set.
     */
    public void GetDeliverInfoByExpressNo() {
        HashMap map = new HashMap<>();
        map.put("_Interface", "Fy.Mall.Api.IOrderInfo");
        map.put("_Method", "GetDeliverInfoByExpressNo");
        // The user id is JSON-encoded before it is added as a query parameter.
        map.put("userId", GSONUtils.toJson(user.getUserId()));
        if (orderid != 0)
            map.put("orderId", String.valueOf(orderid));
        if (expressNo != null)
            map.put("expressNo", expressNo);
        if (guidNo != null)
            map.put("guidNo", guidNo);
        OkHttpUtils
                .get()
                .url("http://203.0.113.10:30098/Api/")
                .params(map)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            TypeToken<Message<MsgExpress>> token = new TypeToken<Message<MsgExpress>>() {
                            };
                            // Any exception here, whether from parsing, a null message or
                            // resetView, is caught and printed, and the views stay unchanged.
                            Message<MsgExpress> message = GSONUtils.fromJson(response, token);
                            // Only a reply whose state equals the success constant fills the
                            // views; other states are dropped without notice.
                            if (message.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                resetView(message.getBody());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    private void resetView(MsgExpress msg) throws Exception {
        ImageLoader.getInstance().displayImage(msg.getExImgPath(), mImage);
        mCompany.setText("承运公司:" + msg.getExpressCom());
        mOrdernum.setText("订单编号:" + msg.getExpressSn());
        // The listener below casts every data object it receives to MsgIogisticsInfo, so the items
        // handed to the step view must be of that type.
        mStepview.setDatas(msg.getImei());
        mStepview.setBindViewListener(new StepView.BindViewListener() {
            @Override
            public void onBindView(TextView itemMsg, TextView itemDate, Object data) {
                MsgIogisticsInfo info = (MsgIogisticsInfo) data;
                itemMsg.setText(info.getInfo());
                itemDate.setText(info.getTime());
            }
        });
    }
}
