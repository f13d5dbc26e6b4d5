/*
 * Shows the shipping details of one order. onCreate inflates the layout, binds the views, and
 * reads the order id, express number and guid from the launching Intent. It then sends a GET
 * request. When the response parses to a successful Message<MsgExpress>, resetView fills in the
 * image, the carrier, the order number and the step list. Views are touched only after
 * ButterKnife.bind has run, because the request starts at the end of onCreate.
 */
package com.alvinor.mtbs.huangdou.wuliu;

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
import com.alvinor.mtbs.huangdou.base.BaseAppCompatActivity;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgExpress;
import com.alvinor.mtbs.huangdou.bean.MsgIogisticsInfo;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.newmatan.components.stepview.StepView;
import com.alvinor.mtbs.util.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WuliuActivity extends BaseAppCompatActivity {

    /**
     * Like guidNo, set from the Intent and sent with the request only when it is non-null.
     */
    private String expressNo;
    private String guidNo;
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
    List list = new ArrayList();
    /**
     * The order id read from the Intent. A value of 0 means the extra was absent, and it is then
     * left out of the request.
     */
    private int orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangdou_wuliu);
        // Must run before anything reads the bound fields. resetView relies on mImage, mCompany,
        // mOrdernum and mStepview being set.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setTitle("消费日志");
        this.setSupportActionBar(toolbar);
        this.initBack();

        Intent i = this.getIntent();
        // getIntExtra falls back to 0 when the extra is missing, which matches the `orderid!=0`
        // check in GetDeliverInfoByExpressNo.
        orderid = i.getIntExtra(INTANTNAME_ORDERID, 0);
        expressNo = i.getStringExtra(INTANTNAME_EXPRESSNO);
        guidNo = i.getStringExtra(INTANTNAME_GUIDNO);

        this.GetDeliverInfoByExpressNo();

    }

    /**
     * These keys name the Intent extras and are also used as the request parameter names.
     */
    public static final String INTANTNAME_ORDERID = "orderId";
    public static final String INTANTNAME_EXPRESSNO = "expressNo";
    public static final String INTANTNAME_GUIDNO = "guidNo";

    /**
     * The request always sends _Interface, _Method and userId, and adds each identifier only if it
     * was supplied. Example: orderid 0, expressNo "A1" and guidNo null send _Interface, _Method,
     * userId and expressNo=A1.
     */
    public void GetDeliverInfoByExpressNo() {
        HashMap params = // 拼接请求数据
                new HashMap();
        params.put("_Interface", "Fy.Mall.Api.IOrderInfo");
        params.put("_Method", "GetDeliverInfoByExpressNo");
        // The user id is serialized with GSONUtils.toJson, not String.valueOf, before it is sent
        // as the parameter value.
        params.put("userId", GSONUtils.toJson(user.getUserId()));
        if(orderid!=0) {
            params.put(INTANTNAME_ORDERID, String.valueOf(orderid));
        }
        if(expressNo!=null) {
            params.put(INTANTNAME_EXPRESSNO, expressNo);
        }
        if(guidNo!=null) {
            params.put(INTANTNAME_GUIDNO, guidNo);
        }
        OkHttpUtils.get()//
                .url("http://shop-api.example/")//
                .params(params)//
                .build()//
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        // Reads the whole response body as one string. That string is what
                        // onResponse receives.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The anonymous subclass keeps the full generic type
                            // Message<MsgExpress>, so the parser can build the nested body object.
                            TypeToken<Message<MsgExpress>> typeToken = new TypeToken<Message<MsgExpress>>() {
                            };
                            Message<MsgExpress> m = GSONUtils.fromJson(response, typeToken);
                            // Only success updates the views. Any other state, or an exception
                            // while parsing or binding, leaves them unchanged and only prints a
                            // stack trace.
                            if (m.getState() == Constants.OKHTTP_RESULT_SUCESS) {
                                resetView(m.getBody());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Any exception thrown here, such as a failed cast in the row listener, propagates to the
     * catch in onResponse.
     */
    private void resetView(MsgExpress exp) throws Exception{
        ImageLoader.getInstance().displayImage(exp.getExImgPath(),mImage);
        mCompany.setText("承运公司:" + exp.getExpressCom());
        mOrdernum.setText("订单编号:" + exp.getExpressSn());
        // The step list is filled from the body's getImei() items. The listener below renders each
        // item's info text and time text into a row.
        mStepview.setDatas(exp.getImei());
        mStepview.setBindViewListener(new StepView.BindViewListener() {
            @Override
            public void onBindView(TextView itemMsg, TextView itemDate, Object object) {
                // Each item handed to a row must be a MsgIogisticsInfo. Any other type fails this
                // cast.
                MsgIogisticsInfo loi= (MsgIogisticsInfo) object;
                itemMsg.setText(loi.getInfo());
                itemDate.setText(loi.getTime());
            }
        });
    }
}
