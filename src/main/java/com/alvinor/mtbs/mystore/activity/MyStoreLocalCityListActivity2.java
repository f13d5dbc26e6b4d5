/*
 * Shows a list of service areas and returns the one the user picks to the calling screen. On
 * creation it checks the local SQLite city table: if the table is empty it fetches areas from the
 * server, stores them, then reads them back; otherwise it reads the stored rows at once. The
 * adapter is the shared state that the search box, the letter sidebar and the item click all read
 * or replace, so initListView must run before any load. Picking a row sends back the area name,
 * latitude and longitude with result code 1002 and closes the screen.
 */
package com.alvinor.mtbs.mystore.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.mystore.adapter.MyStoreCityAdapter;
import com.alvinor.mtbs.mystore.bean.MsgServiceArea;
import com.alvinor.mtbs.talk.base.TalkBaseActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 切换服务中心地址
 */
@SuppressLint({"HandlerLeak", "rawtypes", "DefaultLocale"})
public class MyStoreLocalCityListActivity2 extends TalkBaseActivity implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "SmserListActivity";
    // Read from the launching intent's "phone_content" extra in find() and passed to the adapter.
    private String phone_content = "";
    private ImageView action;
    private XListView listView;
    private List<MsgServiceArea> list;
    private MyStoreCityAdapter adapter;
    // Holds the full area list as read from the database by loadTemp().
    private List<MsgServiceArea> totalArray = new ArrayList<>();
    private SideBar sideBar;
    private TextView tv_dialog;
    private EditText et_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mystore_local_citylist2);
        initTitle(getResources().getString(R.string.mystore_citylist_title));
        find();
        initBack();
        initAction();
        initListView();
        // A count of zero means nothing is cached yet, so the network request fills the table; any
        // other count shows the stored rows without a request.
        if(SQLiteDataController.queryStoreCityListSize(mContext)==0) {
            initLocalAreaData();
        }else{
            loadTemp();
        }
    }
    private void initLocalAreaData() {
        RequestParams params = new RequestParams();
        params.put("_Interface","Matan.ShopAbout_1");
        params.put("_Methed","MEGetServiceAres");
        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG,"http://api.example/",throwable);
            }
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG,s);
                TypeToken<Message<List<MsgServiceArea>>> token = new TypeToken<Message<List<MsgServiceArea>>>(){};
                Message<List<MsgServiceArea>> dataPackage = GSONUtils.fromJson(s,token);
                // Only a State of 1 is written to the database; any other value shows the server's
                // CustomMessage and leaves the list as it is.
                if(dataPackage.State==1) {
                    SQLiteDataController.addStoreCityListData(mContext,dataPackage.Body);
                    // The list is filled by reading the table back rather than from Body directly,
                    // so what is shown always comes from the database.
                    loadTemp();
                }else{
                    AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // dialog comes from the base activity and may be null, so the progress dialog is
                // shown and dismissed only when it exists.
                if(dialog!=null){
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });

    }

    private void find() {
        phone_content = getIntent().getStringExtra("phone_content");
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text runs a filtered database query; when the field is cleared,
                // the list keeps its last filtered rows.
                if(s.toString()!=null&&!"".equals(s.toString())){
                    List<MsgServiceArea> list = SQLiteDataController.queryStoreCityListData(mContext,s.toString());
                    adapter.changeList(list,0);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAction() {
        action = (ImageView) findViewById(R.id.menu_img);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        tv_dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(tv_dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The sidebar gives the touched letter, and the adapter finds the first row in
                // that letter's section; -1 means no row matches, so the list does not scroll.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.smser_listview);
        list = new ArrayList<MsgServiceArea>();
        adapter = new MyStoreCityAdapter(this, list, phone_content);
        // Both pull-to-refresh and pull-to-load are turned off, which is why onRefresh and
        // onLoadMore do nothing.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void loadTemp() {
        // The empty list made here is replaced at once by the query result on the next line.
        totalArray = new ArrayList<>();
        totalArray = SQLiteDataController.queryStoreCityListData(mContext);
        adapter.changeList(totalArray,0);
    }


    // Kept empty because pulling is disabled in initListView.
    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The adapter index is one less than the clicked position, so clicking position 1 reads
        // adapter.list entry 0; this assumes one row sits ahead of the adapter's items.
        intent.putExtra("areaName",adapter.list.get(position-1).getAreaName());
        intent.putExtra("latitude",adapter.list.get(position-1).getLatitude());
        intent.putExtra("longitude",adapter.list.get(position-1).getLongitude());
        // The caller must check for result code 1002 to read the areaName, latitude and longitude
        // extras.
        setResult(1002,intent);
        finish();
    }
}
