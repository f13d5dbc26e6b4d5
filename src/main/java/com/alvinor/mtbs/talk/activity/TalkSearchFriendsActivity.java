/*
 * Runs the add-friends screen: a phone-number field whose keyboard search action posts a friend
 * search to the chat API, and three rows that open the nearby, phone-contact and service list
 * screens. On a hit, the first returned user goes to TalkSearchResultActivity as a Serializable
 * extra under "searchuser". Every request goes through HttpUtil.post with _Interface and _Methed
 * form fields naming the remote call, and each argument JSON-encoded by GSONUtils. Replies are
 * parsed into wrapper beans where State 1 means success; any other State makes CustomMessage
 * appear as a toast. A RESULT_OK reply for request code 1002 carrying a userId sends a follow
 * request for the current user.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.DialogViewUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

@SuppressLint({"HandlerLeak", "rawtypes", "DefaultLocale"})
public class TalkSearchFriendsActivity extends BaseActivity {
    private static final String TAG = "TalkAddFriendsActivity";
    // Only addFriends touches this, dismissing its dialog after a successful reply; nothing in
    // this class shows it.
    private DialogViewUtils mDialog = new DialogViewUtils();
    // Its text, JSON-encoded, becomes the PhoneNumber argument of the search request.
    private EditText addfriends_et_phone;
    private TextView action;
    private LinearLayout searchfriend_ll_bynear;
    private LinearLayout searchfriend_ll_byphone;
    private LinearLayout searchfriend_ll_addfrieds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_activity_addfriends);
        initTitle(getResources().getString(R.string.talk_addfriends));
        // find() must run before initAction, because the listeners are attached to the views it
        // looks up.
        find();
        // The catch discards any exception from initBack2 or initAction, so the screen still opens
        // even if some listeners were never attached.
        try {
            initBack2();
            initAction();
        } catch (Exception e) {
        }
    }

    @Override
    protected void refeshData() throws Exception {
    }

    private void find() {
        addfriends_et_phone = (EditText) findViewById(R.id.addfriends_et_phone);
        action = (TextView) findViewById(R.id.action);
        // Made visible here, but this class attaches no click handler to it.
        action.setVisibility(View.VISIBLE);
        searchfriend_ll_bynear = (LinearLayout) findViewById(R.id.searchfriend_ll_bynear);
        searchfriend_ll_byphone = (LinearLayout) findViewById(R.id.searchfriend_ll_byphone);
        searchfriend_ll_addfrieds = (LinearLayout) findViewById(R.id.searchfriend_ll_addfrieds);
    }

    private void initAction() throws Exception {
        addfriends_et_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it, while
                // other actions return false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the request is sent, so a result screen opens
                    // over an unobstructed view.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Exceptions from building or posting the request are swallowed here, leaving
                    // no visible feedback.
                    try {
                        search();
                    } catch (Exception e) {
                    }
                    return true;
                }
                return false;
            }
        });
        // The three rows only start their screens, with no extras and no result expected back.
        searchfriend_ll_bynear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TalkNearListActivity.class);
                startActivity(intent);
            }
        });
        searchfriend_ll_byphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TalkPhoneSmserListActivity.class);
                startActivity(intent);
            }
        });
        searchfriend_ll_addfrieds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TalkServiceListActivity.class);
                startActivity(intent);
            }
        });
    }

    // Posts the current user's id from getUser_2(). On State 1 it toasts success and dismisses
    // mDialog's dialog; otherwise it shows the server's CustomMessage.
    private void addFriends(String phone) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.Api.Chat.IChatManager");
        params.put("_Methed", "SetRoomSilence");
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures are only logged; the user sees nothing.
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
                    AppToast.toastShortMessage(mContext, "添加成功。");
                    mDialog.dialog.dismiss();
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
        });
    }

    // The field text is sent as-is, so an empty field still produces a request with an empty JSON
    // string.
    private void search() throws Exception {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
        params.put("_Methed", "搜索好友");
        params.put("PhoneNumber", GSONUtils.toJson(addfriends_et_phone.getText().toString()));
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
                // The anonymous TypeToken subclass keeps the full generic type Message<List<User>>
                // at runtime, so Gson builds User objects rather than generic maps.
                TypeToken<Message<List<User>>> token = new TypeToken<Message<List<User>>>() {
                };
                Message<List<User>> dataPackage = GSONUtils.fromJson(responseString, token);
                if (dataPackage.State == 1) {
                    // A null or empty Body counts as "user not found". With several matches only
                    // the first is shown; for example, three returned users open the result screen
                    // for Body.get(0) alone.
                    if (dataPackage.Body != null && dataPackage.Body.size() > 0) {
                        Intent intent = new Intent(mContext, TalkSearchResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("searchuser", dataPackage.Body.get(0));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        AppToast.toastShortMessage(mContext, "用户不存在");
                    }

                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result must be both request code 1002 and RESULT_OK. A missing userId extra falls
        // back to -1, which is then sent as the friend id.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            addPrivateChat(getUser_2().userId, data.getIntExtra("userId", -1));
        }
    }

    // Sends the same follow call that TalkSearchResultActivity uses, with the current user as
    // userid and the picked user as FriendUserid. Only the success toast or the server's message
    // follows.
    private void addPrivateChat(int userid, int FriendUserid) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
        params.put("_Methed", "添加关注");
        params.put("userid", GSONUtils.toJson(userid));
        params.put("FriendUserid", GSONUtils.toJson(FriendUserid));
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
                    AppToast.toastShortMessage(mContext, "添加成功");
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
        });
    }
}
