/*
 * Placeholder list of 9 entries built locally, with both pull gestures disabled on the XListView.
 * Each entry's title and intro are its index as text, and its time is a fixed prefix plus that
 * index. Tapping any row opens HtmlActivity with no extras. The action text is styled, but no
 * click handler is set here.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.MaLetterClassifyAdapter;
import com.alvinor.mtbs.bean.MEMaXinTypeList;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class MaLetterClassifyActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;
    private List<MEMaXinTypeList> list;
    private MaLetterClassifyAdapter adapter;
    private TextView action;
    private MEMaXinTypeList menbers_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.members_list);
        initTitle(getResources().getString(R.string.ma_letter_classify));
        initBack();
        initAction();
        initListView();
        load();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void initAction() {
        action = (TextView) findViewById(R.id.action);
        action.setText(getResources().getString(R.string.release));
        action.setTextColor(getResources().getColor(R.color.bule_57));
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.members_listview);
        list = new ArrayList<>();
        adapter = new MaLetterClassifyAdapter(this, list);
        // Pulls are off, so the empty onRefresh and onLoadMore are not relied on.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void load() {
        for (int i = 0; i < 9; i++) {
            menbers_info = new MEMaXinTypeList();
            menbers_info.title = "" + i;
            menbers_info.intro = "" + i;
            // i runs 0 to 8, so exactly one digit is appended to the prefix.
            menbers_info.time = "2015-02-1" + i;
            list.add(menbers_info);
        }
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(mContext, HtmlActivity.class);
        startActivity(intent);
    }
}
