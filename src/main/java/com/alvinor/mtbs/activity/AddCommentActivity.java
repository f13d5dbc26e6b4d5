/*
 * Shows the Items of the order passed in the "orderInfo" extra, in a list backed by
 * AddCommentAdapter. The items are added once when the list is built. Pull-to-refresh and
 * load-more are switched off, so the list is not reloaded by pull gestures.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.AddCommentAdapter;
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.bean.MsgOrderInfo;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class AddCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView listview;
	private AddCommentAdapter adapter;
	private List<MsgGoodsListItem> list;
	private MsgOrderInfo order_info = new MsgOrderInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_comment);
		initTitle(getString(R.string.comment));
		initBack();
		// The extra replaces the empty MsgOrderInfo from the field initializer, and initListView
		// reads its Items, so this step must come first.
		order_info = (MsgOrderInfo) getIntent().getSerializableExtra("orderInfo");
		initListView();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void initListView() {
		listview = (XListView) findViewById(R.id.add_comment_listview);
		list = new ArrayList<MsgGoodsListItem>();
		adapter = new AddCommentAdapter(this, list);
		// Items are copied into the adapter before the adapter is attached to the list view.
		adapter.addAll(order_info.Items);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(this, 1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
}
