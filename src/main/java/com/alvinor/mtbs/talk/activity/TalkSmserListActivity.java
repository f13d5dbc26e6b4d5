/*
 * Shows the signed-in user's followed contacts as a list sorted by first letter, with a side
 * letter index, a name filter, and a top pop-up menu. onCreate wires the views, and every onResume
 * calls loadTemp to fetch the contacts again. loadTemp gives each contact a sort letter, sorts the
 * list, keeps a master copy in localListItem and hands the sorted list to the adapter. Each
 * keystroke in the search box rebuilds the adapter from that master copy and removes the contacts
 * whose names do not match. The pop-up menu can create a group chat through createPrivateChat,
 * open friend search, or open the scanner.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_Int;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.talk.adapter.TalkSmserAdapter;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.TalkUserComparator;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({"HandlerLeak", "rawtypes", "DefaultLocale"})
public class TalkSmserListActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "SmserListActivity";

    // Read from the "phone_content" intent extra in find and passed to the adapter, so it must be
    // set before initListView runs.
    private String phone_content = "";

    private XListView listView;
    private List<User> list;
    private EditText search;
    // Master copy of the last server result; the adapter shows a filtered view that is rebuilt
    // from this list on every search keystroke.
    private List<User> localListItem = new ArrayList<User>();
    private TalkSmserAdapter adapter;

    private TalkUserComparator comparator;
    private CharacterParser characterParser;
    private SideBar sideBar;
    private TextView tv_dialog;
    private PopupWindow popFromtop;
    private ImageView action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_activity_smser_list);
        initTitle(getResources().getString(R.string.talk_smser_list));
        // Order matters: find assigns the action view that initAction attaches its listener to,
        // and initListView creates the adapter that the side-bar listener reads when a letter is
        // touched.
        find();
        initBack2();
        initAction();
        initListView();
        // initPopFromtop declares Exception; if it fails, popFromtop stays null and the action
        // button's click handler does nothing.
        try {
            initPopFromtop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the screen comes back into view, not only on
        // first creation.
        loadTemp();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    private void find() {
        action = (ImageView) findViewById(R.id.action);
        action.setVisibility(View.VISIBLE);
        phone_content = getIntent().getStringExtra("phone_content");
        comparator = new TalkUserComparator();
        characterParser = CharacterParser.getInstance();
        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new EditChangedListener());
        // The search key only hides the keyboard, because filtering already happens per keystroke;
        // the event is consumed only for IME_ACTION_SEARCH, and other editor actions are left
        // unhandled.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void initAction() {
        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the menu: a tap while it is showing closes it; otherwise it drops below
                // the button, offset 50 px right and 15 px down.
                if (popFromtop != null) {
                    if (popFromtop.isShowing()) {
                        popFromtop.dismiss();
                    } else {
                        popFromtop.showAsDropDown(v, 50, 15);
                    }
                }
            }
        });
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        tv_dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(tv_dialog);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Uses the first character of the touched letter; -1 means no contact carries that
                // letter, so the list is left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.smser_listview);
        list = new ArrayList<User>();
        adapter = new TalkSmserAdapter(this, list, phone_content);

        // Pull-to-refresh and pull-to-load are off, which is why onRefresh and onLoadMore are
        // empty; the data comes only from loadTemp.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        // Keeps loading images during a normal touch scroll but pauses during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
    }

    private static long firstTime;

    private void loadTemp() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
        params.put("_Methed", "我的关注");
        // The user id is sent as GSON-serialised JSON, not as a raw string.
        params.put("userid", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://chat.api.example/", throwable);
            }

            @SuppressWarnings({"unchecked"})
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<User>>> token = new TypeToken<Message<List<User>>>() {
                };
                Message<List<User>> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 means success; any other state shows the server's CustomMessage and
                // leaves the current list as it is.
                if (dataPackage.State == 1) {
                    List<User> array = dataPackage.Body;
                    // Sort letter: the pinyin of the nickname, first character upper-cased. For
                    // example, "zhang" gives "Z". A first character outside A–Z, such as "1",
                    // gives "#", and so does a null or empty pinyin.
                    for (int i = 0; i < array.size(); i++) {
                        String pinyin = characterParser.getSelling(array.get(i).getNickName());
                        if (pinyin != null && !"".equals(pinyin)) {
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                array.get(i).setSortLetters(sortString);
                            } else {
                                array.get(i).setSortLetters("#");
                            }
                        } else {
                            array.get(i).setSortLetters("#");
                        }
                    }
                    // Body and array are the same list object, so this sorts what is then copied
                    // and displayed.
                    Collections.sort(dataPackage.Body, comparator);
                    // the list is reloaded on every resume, so replace rather than append
                    localListItem.clear();
                    localListItem.addAll(array);
                    adapter.changeList(array, 0);

                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // dialog is the inherited progress dialog; it is shown for the length of the
                // request and closed in onFinish, whether the request succeeds or fails.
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

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
    }

    // Filters by nickname on every text change; beforeTextChanged and afterTextChanged are left
    // empty.
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Resets the adapter to the full list, then removes every contact whose nickname
            // contains the typed text neither case-insensitively nor exactly. For example, "LI"
            // keeps "Alice" because "alice" contains "li". Empty text matches every name, so
            // clearing the box restores the whole list.
            adapter.changeList(localListItem, 0);
            for (int i = 0; i < localListItem.size(); i++) {
                String searchStr = search.getText().toString().toLowerCase();
                if (localListItem.get(i).getNickName().toLowerCase().contains(searchStr)
                        || localListItem.get(i).getNickName().contains(search.getText().toString())) {
                } else {
                    adapter.remove(localListItem.get(i));
                }
            }
            // A single refresh after all removals, instead of one per removed item.
            adapter.notifyDataSetChanged();

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    // Holds the most recently built group-name dialog, so createPrivateChat's success callback can
    // close it.
    private Dialog private_chat_dialog;

    private void initPopFromtop() throws Exception {
        View view = LayoutInflater.from(this).inflate(R.layout.talk_pop_moremenu, null);
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside the menu or the back key close it.
        popFromtop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popFromtop.setBackgroundDrawable(new BitmapDrawable());
        popFromtop.setOutsideTouchable(true);
        popFromtop.setFocusable(true);
        Button btnMyStore = (Button) view.findViewById(R.id.ms_pop_moremenu_mystore);
        Button btnStaff = (Button) view.findViewById(R.id.ms_pop_moremenu_staffspirit);
        Button btnSweep = (Button) view.findViewById(R.id.ms_pop_moremenu_sweep);
        btnMyStore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popFromtop.dismiss();
                // A new dialog is built on every tap rather than reused.
                private_chat_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
                private_chat_dialog.setContentView(R.layout.prompt_text);
                TextView prompt_title = (TextView) private_chat_dialog.findViewById(R.id.prompt_title);
                prompt_title.setText("创建新的聊天群");
                if (private_chat_dialog != null) {
                    private_chat_dialog.show();
                }
                WindowManager windowManager = mContext.getWindowManager();
                Display display = windowManager.getDefaultDisplay();

                // The full-screen width is applied after show, once the dialog window exists.
                LayoutParams lp = private_chat_dialog.getWindow().getAttributes();
                // 设置宽度为屏幕的宽度
                lp.width = display.getWidth();
                private_chat_dialog.getWindow().setAttributes(lp);
                Window window = private_chat_dialog.getWindow();
                final Button cancel = (Button) window.findViewById(R.id.cancel);
                cancel.setText("取消");
                final EditText prompt_et_groupname = (EditText) window.findViewById(R.id.prompt_et_groupname);
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        private_chat_dialog.dismiss();
                    }
                });
                final Button confirm = (Button) window.findViewById(R.id.confirm);
                confirm.setText("创建");
                confirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String groupName = prompt_et_groupname.getText().toString();
                        // Only an exactly empty name is rejected with a toast; a name of spaces is
                        // sent as it is.
                        if (!"".equals(groupName)) {
                            createPrivateChat(prompt_et_groupname.getText().toString());
                        } else {
                            AppToast.toastShortMessage(mContext, "请输入群名称");
                        }
                    }
                });
            }
        });
        btnStaff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popFromtop.dismiss();
                Intent intent = new Intent(mContext, TalkSearchFriendsActivity.class);
                startActivity(intent);
            }
        });

        btnSweep.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popFromtop.dismiss();
                Intent intent = new Intent(mContext, CaptureActivity.class);
                startActivity(intent);
            }
        });
    }

    // Posts the group name with the user id. On State 1 it closes the naming dialog and opens the
    // message screen, passing the returned Body as a "processId" string. On any other state it
    // shows CustomMessage and keeps the dialog open so the name can be edited. Network failures
    // are only logged.
    private void createPrivateChat(String name) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MaTan.Api.Chat.IChatServer");
        params.put("_Methed", "创建聊天");
        params.put("userid", GSONUtils.toJson(getUser_2().userId));
        params.put("name", GSONUtils.toJson(name));
        HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://chat.api.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result_Int dataPackage = GSONUtils.fromJson(data, Result_Int.class);
                if (dataPackage.State == 1) {
                    private_chat_dialog.dismiss();
                    Intent intent = new Intent(mContext, TalkContactMessageActivity.class);
                    intent.putExtra("processId", String.valueOf(dataPackage.Body));
                    startActivity(intent);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
