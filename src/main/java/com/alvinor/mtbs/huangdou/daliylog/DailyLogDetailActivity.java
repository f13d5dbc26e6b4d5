/*
 * Shows one account log entry in detail, picked by the "logsid" string extra of the launching
 * intent. onCreate binds the views, sets up the toolbar, stores the id and requests the entry from
 * the API. initView writes a successful reply into the text views. A help link opens HtmlActivity
 * with a fixed title and page address.
 */
package com.alvinor.mtbs.huangdou.daliylog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.base.BaseAppCompatActivity;
import com.alvinor.mtbs.huangdou.base.Message;
import com.alvinor.mtbs.huangdou.bean.MsgAccountLog;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.html.HtmlActivity;
import com.alvinor.mtbs.util.GSONUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

public class DailyLogDetailActivity extends BaseAppCompatActivity {
    /**
     * Null when the intent has no "logsid" string extra.
     */
    private String logsid;
    @Bind(R.id.number)
    TextView mNumber;
    @Bind(R.id.tvstate)
    TextView mTvstate;
    /**
     * initView writes to mNumber, mTvstate and the four mTv pay fields; mPayway, mPaydetail,
     * mPayid and mPaytime are bound but never written in this class.
     */
    @Bind(R.id.payway)
    TextView mPayway;
    @Bind(R.id.paydetail)
    TextView mPaydetail;
    @Bind(R.id.payid)
    TextView mPayid;
    @Bind(R.id.paytime)
    TextView mPaytime;
    @Bind(R.id.tv_payway)
    TextView mTvPayway;
    @Bind(R.id.tv_paydetail)
    TextView mTvPaydetail;
    @Bind(R.id.tv_payid)
    TextView mTvPayid;
    @Bind(R.id.tv_paytime)
    TextView mTvPaytime;
    @Bind(R.id.tvquestion)
    TextView mTvquestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailylogdetail);
        // Must come after setContentView so the bound ids resolve in this layout; initView depends
        // on these fields being set.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("消费日志");
        setSupportActionBar(toolbar);
        initBack();
        Intent intent = getIntent();
        try {
            logsid = intent.getStringExtra("logsid");
            // Sends the inherited user field's id along with the log id read just above.
            returnAccountLogs(user.getUserId(),logsid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mTvquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the heading and the page address to HtmlActivity as the "title" and "url"
                // extras.
                Intent intent = new Intent(getActivity(), HtmlActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", "http://web-host.example/mall/matanabout/index-help.html");
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches a single entry, parsed as Message<MsgAccountLog> rather than a list, for the given
     * user and log id.
     */
    public void returnAccountLogs(int userid,String id){
        OkHttpUtils
                .get()
                .url("http://api-host.example/")
                .addParams("_Interface", "Fy.Mall.Api.IUserAbout")
                .addParams("_Method", "returnAccountLogs")
                .addParams("userId", GSONUtils.toJson(userid))
                .addParams("logsId", GSONUtils.toJson(id))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return response.body().string();
                    }

                    // Failures are dropped silently, so the views keep whatever text the layout
                    // gives them.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        TypeToken<Message<MsgAccountLog>> typeToken = new TypeToken<Message<MsgAccountLog>>(){};
                        Message<MsgAccountLog> message = GSONUtils.fromJson(response,typeToken);
                        // Only success fills the views; any other state leaves the screen blank.
                        if(message.getState()==Constants.OKHTTP_RESULT_SUCESS){
                            initView(message.getBody());
                        }
                    }
                });
    }
    /**
     * Maps one entry onto the screen: amount into mNumber, states into mTvstate, then pay type,
     * memo, order GUID and time into the matching mTv fields.
     */
    private void initView(MsgAccountLog msgAccountLog){
        mNumber.setText(msgAccountLog.getAmount());
        mTvstate.setText(msgAccountLog.getStates());
        mTvPayway.setText(msgAccountLog.getPayType());
        mTvPaydetail.setText(msgAccountLog.getMemo());
        mTvPayid.setText(msgAccountLog.getOrderGuid());
        mTvPaytime.setText(msgAccountLog.getTime());
    }

}
