/*
 * Lets the user pick a phone number from a searchable, letter-indexed list and hands it back to
 * the calling screen. onCreate fixes the call order: find creates the pinyin parser and
 * comparator, initListView creates listItem and the adapter, setList adds stored numbers from the
 * local database, and load appends device contacts with mobile numbers before sorting. The sorted
 * result is copied into localListItem, which the search watcher uses as the full list to filter
 * from on every keystroke. Tapping a row finishes the activity with result code 1002 and the
 * chosen number in the "phone" extra.
 */
package com.alvinor.mtbs.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.WalletSearchAdapter;
import com.alvinor.mtbs.adapter.WalletSmserAdapter;
import com.alvinor.mtbs.bean.MsgMenber;
import com.alvinor.mtbs.bean.SmserInfo;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.PinyinComparator;
import com.alvinor.mtbs.util.Tool;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录选择手机号
 */
@SuppressLint("DefaultLocale")
public class Wallet_PhoneListActivity extends BaseActivity  implements android.widget.AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final String TAG = "Wallet_PhoneListActivity";

    private WalletSmserAdapter adapter;
    private WalletSearchAdapter adapter_search;

    private EditText search;
    private ListView listview_search;
    private List<MsgMenber> list_search;

    private TextView tv_dialog;
    private SideBar sideBar;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private XListView listView;
    /**
     * Projection for the contacts query, so the cursor holds only the display name and number
     * columns that load reads.
     */
    private static final String[] CONTACTOR_ION = new String[]{ Phone.DISPLAY_NAME, Phone.NUMBER };
        /**
         * Optional screen title from the launching intent; when it is absent, onCreate falls back
         * to the default title string.
         */
        private String title = null;

    /**
     * Working list backing the main adapter; initListView replaces it with a fresh list before
     * setList and load add to it.
     */
    private List<SmserInfo> listItem = new ArrayList<SmserInfo>();
    /**
     * Full, sorted copy of every entry, filled once at the end of load; search filtering always
     * starts again from this list, so deleting text brings entries back.
     */
    private List<SmserInfo> localListItem = new ArrayList<SmserInfo>();

    List<SmserInfo> smserList = new ArrayList<SmserInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_phonelist);

        title = getIntent().getStringExtra("title");
        if (title == null) {
            initTitle(getResources().getString(R.string.phonelist_tv_title));
        } else {
            initTitle(title);
        }

        initBack();
        find();
        initAction();

        // Must run before setList and load, because both add to listItem and load also hands the
        // result to the adapter created here.
        initListView();
        initSearchListView();
        setList();
        // Runs after find, because load turns each contact name into pinyin with the parser that
        // find creates.
        load();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        tv_dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(tv_dialog);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns -1 when no entry starts with the touched letter, and the
                // list then keeps its current scroll position.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }

        });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new EditChangedListener());

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 输入法监听
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initAction() {

    }

    private void initSearchListView() {
        listview_search = (ListView) this.findViewById(R.id.search_listview);
        list_search = new ArrayList<MsgMenber>();

        adapter_search = new WalletSearchAdapter(this, list_search);
        listview_search.setAdapter(adapter_search);
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.smser_listview);
        listItem = new ArrayList<SmserInfo>();

        adapter = new WalletSmserAdapter(this, listItem,"");
        // Pull-to-refresh and load-more are both turned off, which is why onRefresh and onLoadMore
        // are empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void setList() {
        // Database entries come first and are tagged with the sort letter "0" instead of a pinyin
        // initial, so they get a group of their own apart from the alphabet groups.
        List<MsgMenber> tempList = SQLiteDataController.querySearchPhoneData(this);
        smserList = new ArrayList<SmserInfo>();

        for (int i = 0; i < tempList.size(); i++) {
            SmserInfo info = new SmserInfo();
            info.Sms_Name = tempList.get(i).Name;
            info.Sms_Phone = tempList.get(i).PhoneNum;
            info.sortLetters = "0";
            smserList.add(info);
        }
        listItem.addAll(smserList);
    }

    @Override
    public void onRefresh(int id) {}

    @Override
    public void onLoadMore(int id) {}

    /**
     * 获取通信录的方法
     */
    private void load() {
        ContentResolver cr = getContentResolver();
        Cursor phones = null;
        try {
            // Rows come back ordered by the provider's sort_key column; the list is sorted again
            // with the pinyin comparator after the loop.
            phones = cr.query(Phone.CONTENT_URI, CONTACTOR_ION, null, null, "sort_key");// 获取联系人
            if (null != phones) {

                int nameIndex = phones.getColumnIndex(Phone.DISPLAY_NAME);// 获取联系人姓名索引
                int phoneNumberIndex = phones.getColumnIndex(Phone.NUMBER); // 获取联系人手机号索引

                while (phones.moveToNext()) {

                    String contact_phone = phones.getString(phoneNumberIndex).trim(); // 获取电话号码
                    String contact_name = phones.getString(nameIndex).trim(); // 获取联系人姓名

                    // Contacts with a blank name or a blank number are skipped.
                    if (contact_name != null && !"".equals(contact_name.trim()) && !"".equals(contact_phone)) {

                        // The +86 prefix is removed only for this mobile-number check; the stored
                        // number keeps its original form, so "+8613800000000" is tested as
                        // "13800000000" but saved with the prefix.
                        if (Tool.isMobileNO(contact_phone.replace("+86", ""))) {
                            SmserInfo info = new SmserInfo();
                            info.Sms_Name = contact_name;

                            String pinyin = characterParser.getSelling(contact_name);
                            // The index letter is the first character of the name's pinyin in
                            // upper case; a pinyin starting with "z" gives "Z", and anything
                            // outside A–Z is grouped under "#".
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                info.sortLetters = sortString.toUpperCase();
                            } else {
                                info.sortLetters = "#";
                            }
                            info.Sms_Phone = contact_phone;
                            listItem.add(info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (phones != null) {
                phones.close();
            }
        }
        // Sorting happens after both the database entries and the contacts have been added, so the
        // side bar's letter positions match the final order.
        Collections.sort(listItem, pinyinComparator);
        localListItem.addAll(listItem);
        adapter.addAll(listItem);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The number is read from the adapter's current list, so when a search filter is active
        // the position refers to the filtered rows.
        intent.putExtra("phone",adapter.list.get(position).Sms_Phone);
        // Result code 1002 is the value the pay-password recovery screen checks for in
        // onActivityResult.
        setResult(1002, intent);
        finish();
    }

    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The adapter is first reset to the full list, then each entry that matches neither
            // field is removed, so each keystroke filters from scratch rather than narrowing the
            // previous result.
            adapter.changeList(localListItem, 0);
            for (int i = 0; i < localListItem.size(); i++) {
                String searchStr = Wallet_PhoneListActivity.this.search.getText().toString().toLowerCase();

                // Matching is a case-insensitive substring test on the name and a plain substring
                // test on the number. Typing "138" keeps every number containing 138, and an empty
                // query keeps every entry, because every string contains "".
                if (!localListItem.get(i).Sms_Name.toLowerCase().contains(searchStr) && !localListItem.get(i).Sms_Phone.contains(searchStr)) {
                    adapter.remove(localListItem.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
