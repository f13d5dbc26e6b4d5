/*
 * Lists the enterprises linked to the user's phone number, grouped by the first pinyin letter of
 * each name, with a side letter bar for jumping and a search box for filtering. load() posts
 * GetEnterpriseInfoList. peixuload tags each result with a sort letter, and PiyingComparatorMyShop
 * then orders the list. The sorted objects go into localListItem, the full unfiltered copy, and
 * into the adapter. Each keystroke rebuilds the adapter from localListItem and drops names that do
 * not contain the query. Tapping a row opens MyShopChooseCardActivity with that enterprise's
 * ConnCode.
 */
package com.alvinor.mtbs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.OutEnterpriseInfoAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutEnterpriseInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.PiyingComparatorMyShop;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("DefaultLocale")
public class MyShopSearchActivity extends BaseActivity implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    private static final String   TAG             = "MyShopSearchActivity";
    /**
     * Holds every fetched enterprise so filtering can bring back rows that an earlier query
     * removed.
     */
    private List<OutEnterpriseInfo> localListItem   = new ArrayList<OutEnterpriseInfo>();
    private List<OutEnterpriseInfo>        list;
    private XListView             listView;
    private OutEnterpriseInfoAdapter adapter;

    private EditText              search;
    private SideBar               sideBar;
    private TextView              tv_dialog;
    private CharacterParser       characterParser;
    private PiyingComparatorMyShop  pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // find() creates the parser and comparator before load() runs, and the reply handler needs
        // both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myshopsearch);
        initTitle(getResources().getString(R.string.myshop));
        initBack();
        find();
        initListView();
        load();
    }

    @Override
    protected void refeshData() throws Exception {

    }

   

    /**
     * 按企业名称的拼音首字母设置排序字母，非字母开头的设为“#”
     * @param list 企业列表
     * @return 设置好排序字母的企业列表
     */
    private List<OutEnterpriseInfo> peixuload(List<OutEnterpriseInfo> list) {

        // The objects in the result are the same instances passed in, now with sortLetters set;
        // they are not copies.
        List<OutEnterpriseInfo> result = new ArrayList<OutEnterpriseInfo>();

        //汉字转换成拼音
        for (OutEnterpriseInfo confirm : list) {

            String pinyin = characterParser.getSelling(confirm.EnterpriseName);
            // substring(0, 1) needs at least one character, so an empty pinyin string would throw
            // StringIndexOutOfBoundsException here.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // Example: a pinyin string starting with "b" gives "B". One starting with "3" fails
            // the [A-Z] match and gets "#".
            if (sortString.matches("[A-Z]")) {
                confirm.sortLetters = sortString.toUpperCase();
            } else {
                confirm.sortLetters = "#";
            }
            result.add(confirm);
        }
        return result;
    }

    private void load() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutMemberConnBind");
        params.put("_Methed", "GetEnterpriseInfoList");
        params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
        HttpUtil.post("http://203.0.113.10:30099/",
                         params, new TextHttpResponseHandler() {

                             @Override
                             public void onFailure(int arg0, Header[] arg1, String arg2,
                                                   Throwable arg3) {
                                 LogUtil.e(TAG, "http://203.0.113.10:30099/", arg3);
                             }


                             @Override
                             public void onSuccess(int arg0, Header[] arg1, String data) {
                                 LogUtil.i(TAG, data);
                                 TypeToken<Message<List<OutEnterpriseInfo>>> token =
                                                                                       new TypeToken<Message<List<OutEnterpriseInfo>>>() {
                                                                                       };
                                 Message<List<OutEnterpriseInfo>> dataPackage =
                                                                                  GSONUtils.fromJson(data,
                                                                                                     token);
                                 // Sort letters are set before sorting, so the comparator sees
                                 // tagged entries. The same objects go into both localListItem and
                                 // the adapter.
                                 if (dataPackage.State == 1) {
                                     List<OutEnterpriseInfo> temp = dataPackage.Body;
                                     List<OutEnterpriseInfo> result = peixuload(temp);
                                     Collections.sort(result, pinyinComparator);
                                     // Entries are appended rather than replaced. load() runs only
                                     // once, from onCreate, so nothing is added twice.
                                     localListItem.addAll(result);
                                     adapter.addAll(result);
                                 } else {
                                     AppToast.toastShortMessageWithNoticfi(mContext,
                                                                           dataPackage.CustomMessage);
                                 }
                             }

                             @Override
                             public void onStart() {
                                 dialog.show();
                             }

                             @Override
                             public void onFinish() {
                                 dialog.dismiss();
                             }
                         });
    }

    private void find() {
        pinyinComparator = new PiyingComparatorMyShop();
        characterParser = CharacterParser.getInstance();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        // Touching a letter on the side bar scrolls to the first row in that letter's group.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no enterprise starts with that letter, so the list keeps its position.
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });

        tv_dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(tv_dialog);
        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new EditChangedListener());
        // Filtering already happens on each keystroke, so the search key only hides the keyboard.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)

                {
                    InputMethodManager imn =
                                             (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imn.isActive()) {
                        imn.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Returning true consumes the search action. Any other action returns false
                    // and gets the default handling.
                    return true;
                }

                return false;
            }
        });

    }

    /**
     * Filters on every change to the text. beforeTextChanged and afterTextChanged are not used.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // The adapter is first reset to the full list, so a shorter query can restore rows
            // that a longer one removed.
            adapter.changeList(localListItem, 0);
            for (int i = 0; i < localListItem.size(); i++) {
                // The query is lowercased; an empty query matches every name, so the full list
                // stays.
                String string = search.getText().toString().toLowerCase();
                // Example: the query "Shop" becomes "shop". "Bookshop" contains it and stays,
                // while "Cafe" is removed from the adapter.
                if (!localListItem.get(i).EnterpriseName.contains(string)) {
                    adapter.remove(localListItem.get(i));
                }
            }
            // Redraws once, after all removals are done.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.shoplistview);
        list = new ArrayList<OutEnterpriseInfo>();
        // The third constructor argument is passed as null.
        adapter = new OutEnterpriseInfoAdapter(this, list, null);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(new PauseOnScrollListener(
                                                               ImageLoader.getInstance(),
                                                               false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        // Row taps are handled in onItemClick below.
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long id) {
        // 列表第一行是下拉头，所以下标减一
        Intent intent = new Intent(mContext, MyShopChooseCardActivity.class);
        // Example: the first enterprise row arrives as position 1 and maps to index 0 in
        // adapter.list.
        intent.putExtra("conncode", adapter.list.get(position - 1).ConnCode);
        AppToast.toastShortMessage(mContext, adapter.list.get(position - 1).EnterpriseName);
        startActivity(intent);
    }

}
