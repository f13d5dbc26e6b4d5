/*
 * Lists pending department-change requests and lets the user approve or reject each one from its
 * row. setData shows the employee's name, work number and the old and new departments, and wires
 * the yes and no buttons. A click stores the row's id and work number in the adapter's fields,
 * calls load with 1 or 2, and swaps the buttons for an agreed or disagreed label. load posts the
 * decision together with the account and billing connection data and reports the server's answer
 * in a toast.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.bean.hr_ChangeDept;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

public class ExchahgeShopCheckAdapter extends BaseListAdapter<hr_ChangeDept> {
    private static final String TAG = "TalkGroupApplyAdapter";
    /**
     * memberUserId and gh are shared by all rows and read by load, so they hold whichever row was
     * last bound or clicked.
     */
    private int memberUserId;
    private String gh;

    public ExchahgeShopCheckAdapter(Context context, List<hr_ChangeDept> msgList) {
        super(context, msgList);
    }


    /*
    * 统一处理数据绑定
    */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final View view;
        final hr_ChangeDept item = list.get(position);
        view = createViewByType();
        setData(item, view, position);
        return view;
    }

    /**
     * 加载列表项布局
     */
    private View createViewByType() {
        return mInflater.inflate(R.layout.exchage_shop_check_item, null);
    }

    private void setData(final hr_ChangeDept item, final View convertView,
                         int position) {
        final TextView name_tv = ViewHolder.get(convertView, R.id.name_tv);
        final TextView gh_tv = ViewHolder.get(convertView, R.id.gh_tv);
        final TextView before_tv = ViewHolder.get(convertView, R.id.before_tv);
        final TextView now_tv = ViewHolder.get(convertView, R.id.now_tv);
        Button yes_b = ViewHolder.get(convertView, R.id.yes_b);
        Button no_b = ViewHolder.get(convertView, R.id.no_b);
        final RelativeLayout agree_rl = ViewHolder.get(convertView, R.id.agree_rl);
        final RelativeLayout disagree_rl = ViewHolder.get(convertView, R.id.disagree_rl);
        final RelativeLayout the_button = ViewHolder.get(convertView, R.id.the_button);
        // These assignments leave the last bound row's values in the shared fields. The click
        // handlers set them again, so a request always carries the clicked row's id and work
        // number.
        memberUserId = item.getId();
        name_tv.setText(item.getXm());
        gh_tv.setText(item.getGh());
        before_tv.setText(item.getDeptId_());
        now_tv.setText(item.getDeptId2_());
        gh = item.getGh();
        yes_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                memberUserId = item.getId();
                gh = item.getGh();
                // 1 marks approval. The label swap below happens at once, without waiting for the
                // server's reply.
                load(1);
                the_button.setVisibility(View.GONE);
                agree_rl.setVisibility(View.VISIBLE);
            }
        });
        no_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                memberUserId = item.getId();
                gh = item.getGh();
                // 2 marks rejection and is sent as ChangeDeptState, just as approval sends 1.
                load(2);
                the_button.setVisibility(View.GONE);
                disagree_rl.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * now is the decision code, 1 to agree and 2 to refuse. The phone number, connection, id,
     * state and work number each pass through GSONUtils.toJson before being sent, while the
     * interface and method names go as plain strings.
     */
    private void load(int now) {
        RequestParams params = new RequestParams();
        params.put("_Interface","MatanF3.IOutUser");
        params.put("_Methed","confirmChangeDept");
        params.put("phoneNum", GSONUtils.toJson(getUser().accountMobile));
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("Id", GSONUtils.toJson(memberUserId));
        params.put("ChangeDeptState", GSONUtils.toJson(now));
        params.put("gh",GSONUtils.toJson(gh));

        HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
                    // A network or HTTP failure is logged with its exception, and the user is
                    // asked to retry.
                    AppToast.toastShortMessageWithNoticfi(mContext, "操作失败，请重试");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String data) {
                    LogUtil.i(TAG, data);
                    Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
                    // State 1 counts as success and shows the agree_apply text, whatever decision
                    // was sent; any other state shows the server's CustomMessage instead.
                    if (dataPackage.State == 1) {
                        AppToast.toastShortMessage(mContext, mContext.getString(R.string.agree_apply));
                    } else {
                        AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
                    }
                }
            });

    }
}
