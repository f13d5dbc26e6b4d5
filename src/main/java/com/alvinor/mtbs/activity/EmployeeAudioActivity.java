/*
 * Shows a list of employees to audit, filled locally instead of from the server. load() builds ten
 * StoreManage entries with numbered default names and phone numbers and adds them to the list the
 * adapter was built with. Pull-to-refresh, load-more, item clicks and refeshData have no behavior.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.EmployeeAuditAdapter;
import com.alvinor.mtbs.bean.StoreManage;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *审核员工
 */
public class EmployeeAudioActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
    private XListView listview;
    private List<StoreManage> list;
    private EmployeeAuditAdapter adapter;
    /**
     * Used as a scratch reference while the list is filled. After load() it points at the last
     * entry added.
     */
    private StoreManage store_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employee_audit);
        initTitle(getResources().getString(R.string.employee_audio));
        initBack();
        
        initListView();
        // load() must run after initListView(), which creates list.
        load();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void initListView() {
        listview = (XListView) findViewById(R.id.employee_listview);
        list = new ArrayList<StoreManage>();
        adapter = new EmployeeAuditAdapter(this, list);
        // Both pull gestures are disabled because nothing is fetched.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setRefreshTime();
        listview.startLoadMore();
        listview.setXListViewListener(this, 1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    private void load() {
        // Adds entries 0 to 9. For example, i = 3 gives the default name followed by 3 and the
        // phone text "13000000003".
        for(int i=0;i<10;i++) {
            store_info=new StoreManage();
            store_info.username=getString(R.string.default_person)+i;
            store_info.phone="1300000000"+i;
            list.add(store_info);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

}
