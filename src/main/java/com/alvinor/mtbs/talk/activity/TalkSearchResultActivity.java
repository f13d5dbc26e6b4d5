/*
 * Shows one user found by search, with nickname, city and head image, and offers two chat-API
 * actions on that user. find() reads the Serializable "searchuser" extra, so the caller must pass
 * a User under that key. Starting a private chat posts both user ids. On success, the returned
 * long room id names a local SQLite table that is created before TalkContactMessageActivity opens
 * with that id as processId, and this screen then closes. Following posts the same pair of ids and
 * hides the follow button once the server confirms.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.bean.Result_Long;
import com.alvinor.mtbs.db.DbHelper;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

@SuppressLint({"HandlerLeak", "rawtypes", "DefaultLocale"})
public class TalkSearchResultActivity extends BaseActivity {
    private static final String TAG = "ContactMessageAdapter";
    private ImageView talk_iv_photo;
    private TextView talk_tv_name;
    private TextView talk_tv_location;
    private Button talk_btn_talking;
    private Button talk_btn_follow;
    // Set once in find() and read by both requests. find() dereferences it immediately, so the
    // "searchuser" extra is a precondition of opening this screen.
    private User searchuser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_activity_searchresult);
        initTitle(getResources().getString(R.string.searchresult_tv_title));
        // find() must come before initAction, since the click handlers are set on the buttons it
        // looks up.
        find();
        initBack2();
        initAction();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    private void find() {
        searchuser = (User) getIntent().getSerializableExtra("searchuser");
        talk_tv_name = (TextView) findViewById(R.id.talk_tv_name);
        talk_tv_name.setText(searchuser.getNickName());
        talk_tv_location = (TextView) findViewById(R.id.talk_tv_location);
        talk_tv_location.setText(searchuser.getCityName());
        talk_iv_photo = (ImageView) findViewById(R.id.talk_iv_photo);
        // ImageLoader fetches the head image asynchronously, so the text fields fill in before the
        // photo appears.
        ImageLoader.getInstance().displayImage(searchuser.getHeadImg(), talk_iv_photo, ImageLoadOptions.getPhotoOptions());
        talk_btn_talking = (Button) findViewById(R.id.talk_btn_talking);
        talk_btn_follow = (Button) findViewById(R.id.talk_btn_follow);
    }

    private void initAction() {
        talk_btn_talking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPrivateChat();
            }
        });
        talk_btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
    }

    private void createPrivateChat() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MaTan.Api.Chat.IChatServer");
        params.put("_Methed", "创建私聊");
        // userid is the signed-in user from getUser_2() and userid2 is the displayed search
        // result.
        params.put("userid", GSONUtils.toJson(getUser_2().userId));
        params.put("userid2", GSONUtils.toJson(searchuser.getUserId()));
        HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://chat.api.example/", throwable);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i(TAG, responseString);
                // Body of the Result_Long holds the id of the private room the server created or
                // returned.
                Result_Long dataPackage = GSONUtils.fromJson(responseString, Result_Long.class);
                if (dataPackage.State == 1) {
                    SQLiteDatabase db = DbHelper.getDBInstance(mContext).getReadableDatabase();
                    // DbHelper.createTableName derives the table name from the room id, and
                    // createTalkRoomTable makes sure that table exists before the message screen
                    // is opened.
                    String tableName = DbHelper.createTableName(dataPackage.Body, mContext);
                    DbHelper.createTalkRoomTable(db, tableName);
                    Intent intent = new Intent(mContext, TalkContactMessageActivity.class);
                    // The room id travels as a string, so a Body of 42 arrives as processId "42".
                    intent.putExtra("processId", String.valueOf(dataPackage.Body));
                    mContext.startActivity(intent);
                    // Closing this screen takes the result page off the back stack, so leaving the
                    // chat returns to the screen before it.
                    finish();
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
        });
    }

    private void follow() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
        params.put("_Methed", "添加关注");
        params.put("userid", GSONUtils.toJson(getUser_2().userId));
        params.put("FriendUserid", GSONUtils.toJson(searchuser.getUserId()));
        HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://chat.api.example/", throwable);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i(TAG, responseString);
                Result_Boolean dataPackage = GSONUtils.fromJson(responseString, Result_Boolean.class);
                if (dataPackage.State == 1) {
                    // When State is 1 but Body is false, nothing happens: no toast, and the follow
                    // button stays visible.
                    if (dataPackage.Body) {
                        talk_btn_follow.setVisibility(View.GONE);
                        AppToast.toastShortMessage(mContext, "添加关注成功。");
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
        });
    }
}
