/*
 * Shows a fixed list of nine sample goods; nothing is fetched and the list callbacks do nothing.
 * intListView must run before load, because load appends into the list that intListView creates
 * and hands to the adapter.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CheckGoodsListAdapter;
import com.alvinor.mtbs.bean.CheckGoodsInfo;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class CheckGoodsListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private List<CheckGoodsInfo> list;
	private XListView listView;
	private CheckGoodsListAdapter adapter;
	private CheckGoodsInfo CheckGoodsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkgoods_list);
		initTitle(getResources().getString(R.string.checkgoods_list));
		initBack();
		intListView();
		load();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void intListView() {
		listView = (XListView) findViewById(R.id.checkgoods_listview);
		list = new ArrayList<CheckGoodsInfo>();
		adapter = new CheckGoodsListAdapter(this, list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Image loading keeps running during touch scrolling and pauses only while the list is
		// flung.
		listView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	private void load(){
		// Builds nine entries, with i from 0 to 8. Entry 3 gets goods number "3000000013" and name
		// "大显3", because i is appended as text to each string.
		int j=9;
		for (int i = 0; i < j; i++) {
			// A new object is created each pass, so every list element is distinct even though the
			// same field is reused.
			CheckGoodsInfo=new CheckGoodsInfo();
			CheckGoodsInfo.goodnumber="300000001"+i;
			CheckGoodsInfo.goods_name="大显"+i;
			list.add(CheckGoodsInfo);
		}
	}

	@Override
	public void onRefresh(int id) {// 下拉刷新

	}

	@Override
	public void onLoadMore(int id) {// 点击加载更多
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
