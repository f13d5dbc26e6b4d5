/*
 * Shows a goods item's comments page by page, filtered by the comment type picked in a radio
 * group. onCreate looks up the views, wires the radio listener and the list, resets pageNum to 1
 * and calls loadData for the first page. loadData posts the goods id, orderStatus and pageNum; a
 * successful response is appended to the adapter, advances pageNum and turns pull-to-load on or
 * off. Changing the filter resets pageNum, loadfinish and the adapter's list, then calls
 * startLoadMore on the list. onLoadMore calls loadData only while loadfinish is true, and
 * requestSeq makes responses from superseded requests get dropped.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CommentListAdapter;
import com.alvinor.mtbs.bean.Comment;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CommentListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final String TAG = "CommentListActivity";
	private RadioGroup radio_group;
	private RadioButton	comment_all_rb;
	private RadioButton	comment_good_rb;
	private RadioButton	comment_middle_rb;
	private RadioButton	comment_bad_rb;
	private RadioButton	comment_photo_rb;
	private XListView	listView;
	private CommentListAdapter adapter;
	private List<Comment> list;
	private int goodsId;
	/**
	 * True when no request for the current filter is running; onStart clears it and the latest
	 * request's onFinish sets it back, so onLoadMore cannot send a second request for the same
	 * page.
	 */
	private boolean loadfinish = true;
	/**
	 * Bumped by each loadData call; a response is applied only if its captured number still equals
	 * this, e.g. request 1 still pending when a filter change sends request 2 makes requestSeq 2,
	 * so request 1's data is ignored.
	 */
	private int requestSeq = 0;
	/**
	 * Static, so the value is shared by every instance of this activity; onCreate resets it to 1
	 * before the first load.
	 */
	private static int pageNum = 1;						//页数
	public int orderStatus = CharConst.COMMENT_ALL_RB;				//评价类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		initTitle(getResources().getString(R.string.comment_list));
		initBack();
		find();
		initRadio();
		initListView();
		pageNum = 1;
		loadData();
	}
	
	@Override
	protected void refeshData() throws Exception {
		
	}
	
	//查找控件、获取数据等
	private void find(){
		// Falls back to -1 when the launching intent carries no goodsId, and that value is still
		// sent in the request.
		goodsId = this.getIntent().getIntExtra("goodsId", -1);
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		comment_all_rb = (RadioButton) findViewById(R.id.comment_all_rb);
		comment_good_rb = (RadioButton) findViewById(R.id.comment_good_rb);
		comment_middle_rb = (RadioButton) findViewById(R.id.comment_middle_rb);
		comment_bad_rb = (RadioButton) findViewById(R.id.comment_bad_rb);
		comment_photo_rb = (RadioButton) findViewById(R.id.comment_photo_rb);
	}
	
	//初始化radio
	private void initRadio(){
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Starting over at page 1 and reopening loadfinish lets the next load run for the
				// new type even while a request for the old type is still pending.
				pageNum = 1;
				loadfinish = true;
				if (checkedId == comment_all_rb .getId()) {
					orderStatus = CharConst.COMMENT_ALL_RB;
					// Clearing before loading keeps comments of the previous type out of the new
					// list.
					adapter.list.clear();
					adapter.notifyDataSetChanged();
					listView.startLoadMore();
				} else if (checkedId == comment_good_rb .getId()) { 
					orderStatus = CharConst.COMMENT_GOOD_RB; 
					adapter.list.clear();
					adapter.notifyDataSetChanged();
					listView.startLoadMore();
				} else if (checkedId == comment_middle_rb .getId()) {
					orderStatus = CharConst.COMMENT_MIDDLE_RB;
					adapter.list.clear();
					adapter.notifyDataSetChanged();
					listView.startLoadMore();
				} else if (checkedId == comment_bad_rb .getId()) { 
					orderStatus = CharConst.COMMENT_BAD_RB; 
					adapter.list.clear();
					adapter.notifyDataSetChanged();
					listView.startLoadMore();
				} else if (checkedId == comment_photo_rb .getId()) { 
					orderStatus = CharConst.COMMENT_PHOTO_RB; 
					adapter.list.clear();
					adapter.notifyDataSetChanged();
					listView.startLoadMore();
				}
			}
		});
	}

	//初始化listView
	private void initListView(){
		listView = (XListView) findViewById(R.id.comment_listview);
		list = new ArrayList<Comment>();
		adapter = new CommentListAdapter(CommentListActivity.this, list);
		// Pull-to-load stays off until a response shows that more pages exist.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	//获取数据
	private void loadData(){
		// Captured per call so the callbacks below can tell whether a newer request has replaced
		// this one.
		final int seq = ++requestSeq;
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");  //接口名称：GoodsInfo_1
		params.put("_Methed", "MEGoodsDiscuss");  //方法名称：MEGoodsDiscuss
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));  //设备id
		params.put("goodsId", GSONUtils.toJson(goodsId));
		params.put("discussType", GSONUtils.toJson(orderStatus));
		// pageNum only advances after a non-empty successful page, so a failed or rejected request
		// is sent again with the same page number.
		params.put("page", pageNum);
		params.put("pagecount", GSONUtils.toJson(20));
		
		HttpUtil.post("http://api.example/" , params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable throwable) {
				// Only logged; the list and pageNum stay as they were.
				LogUtil.e(TAG, "http://api.example/", throwable);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				if (seq != requestSeq) {
					return;
				}
				TypeToken<Message<Page<Comment>>> token = new TypeToken<Message<Page<Comment>>>(){};//TypeToken是个抽象类，构造时加上{}可以防止泛型在运行时被抹去
		        Message<Page<Comment>> dataPackage = GSONUtils.fromJson(data, token);
		        if (dataPackage.State == 1) {
		        	if (CollectionUtils.isNotEmpty(dataPackage.Body.List)) {
		        		adapter.addAll(dataPackage.Body.List);
		        		// Compares the server's own PageNo with PageCnt: with PageNo 1 and PageCnt
		        		// 3 further loading stays on; with 3 and 3 it is turned off.
		        		if (dataPackage.Body.PageNo != dataPackage.Body.PageCnt) {
		        			listView.setPullLoadEnable(true);						//未加载到最后一页 
						} else {
							listView.setPullLoadEnable(false);				//加载完毕
						}
		        		pageNum ++;
		        	} else {
		        		listView.setPullLoadEnable(false);						//加载的数据为空	
		        	}
				} else {
					// On a State other than 1 the list and pageNum are left unchanged and only the
					// server's message is shown.
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}
			
			@Override
			public void onStart() {
				loadfinish = false;
			}
			
			@Override
			public void onFinish() {
				// onFinish runs after both success and failure, so for the latest request the
				// loading footer is always stopped and loadfinish is always reopened.
				if (seq != requestSeq) {
					return;
				}
				listView.stopLoadMore();
				loadfinish = true;
			}
		});
	}
	
	@Override
	public void onRefresh(int id) {
		
	}
	
	@Override
	public void onLoadMore(int id) {
		// Calls that arrive while a request is in flight are dropped, not queued.
		if (loadfinish) {				//防止重复加载
			loadData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	
}
