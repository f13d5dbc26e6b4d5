/*
 * Lists users who asked to join a chat room and lets the current user approve or reject each one.
 * Each row's yes and no buttons store that row's user id in memberUserId and call load. load posts
 * an ApprovalDeal request with the current user id, that member id, the room id and the decision.
 * The buttons are then swapped for the agreed or rejected label. The reply only produces a toast
 * or a log entry and never changes the row.
 */
package com.alvinor.mtbs.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

public class TalkGroupApplyAdapter extends BaseListAdapter<User> {

    private static final String TAG = "TalkGroupApplyAdapter";
    /**
     * The room id given to the constructor, sent as RoomId with every decision.
     */
    private Long processId;
    /**
     * One field shared by all rows. load reads it instead of taking a parameter, so it must hold
     * the right user before load runs.
     */
    private Integer memberUserId;

    public TalkGroupApplyAdapter(Context context, List<User> list, long mprocessId) {
        super(context, list);
        processId = mprocessId;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // view is null at the check, so each bind inflates a new row.
        View view = null;
        final User item = list.get(position);
        if (view == null) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.talk_group_apply_list_item, null);
    }

    private void setData(final User item, View convertView, final int position) {
        TextView id_name = ((TextView) ViewHolder.get(convertView, R.id.id_name));
        TextView tv_catalog = (TextView) ViewHolder.get(convertView, R.id.tv_catalog);
        ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.imageView);
        final Button yes_b = (Button) ViewHolder.get(convertView, R.id.yes_b);
        final Button no_b = (Button) ViewHolder.get(convertView, R.id.no_b);
        final RelativeLayout agree_rl = (RelativeLayout) ViewHolder.get(convertView, R.id.agree_rl);
        final RelativeLayout disagree_rl = (RelativeLayout) ViewHolder.get(convertView,
                R.id.disagree_rl);
        // This is rewritten on every bind, so after scrolling it holds the last bound row's user,
        // not the clicked one.
        memberUserId=item.getUserId();
        id_name.setText(item.getNickName());
        ImageLoader.getInstance().displayImage(item.getHeadImg(), imageView,
                ImageLoadOptions.getPhotoOptions());
        yes_b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting the field to this row's user is what makes load send the clicked
                // applicant. Without it the request would name whichever row was bound last.
                memberUserId = item.getUserId();
                load(true);
                // The buttons are hidden as soon as the request is queued, before any reply
                // arrives.
                yes_b.setVisibility(View.GONE);
                no_b.setVisibility(View.GONE);
                agree_rl.setVisibility(View.VISIBLE);

            }
        });

        no_b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                memberUserId = item.getUserId();
                load(false);
                yes_b.setVisibility(View.GONE);
                no_b.setVisibility(View.GONE);
                disagree_rl.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * now is the decision, sent as Approval: true approves and false rejects.
     */
    private void load(boolean now) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.Api.Chat.IChatManager");
        params.put("_Methed", "ApprovalDeal");
        // GSONUtils JSON-encodes each value, so an id of 42 is sent as 42 and the decision as true
        // or false.
        params.put("userId", GSONUtils.toJson(getUser().userId));
        params.put("memberUserId", GSONUtils.toJson(memberUserId));
        params.put("RoomId", GSONUtils.toJson(processId));
        params.put("Approval", GSONUtils.toJson(now));

        HttpUtil.post("http://chat.api.example/", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        // A failed request is only logged, and nothing is shown to the user.
                        LogUtil.e(TAG, "http://chat.api.example/", throwable);
                        
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String data) {
                        LogUtil.i(TAG, data);
                        Result_Boolean dataPackage = GSONUtils.fromJson(data,
                                Result_Boolean.class);
                        // State 1 means the server accepted the decision. The toast text is the
                        // same for approvals and rejections.
                        if (dataPackage.State == 1) {
                            AppToast.toastShortMessage(mContext, "同意入群");
                        } else {
                           
                            // For any other state, the server's CustomMessage is shown instead.
                            AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

}
