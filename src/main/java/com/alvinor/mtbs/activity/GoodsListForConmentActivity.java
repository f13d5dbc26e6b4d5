/*
 * Lists the goods of one order and opens the comment screen for a tapped item. onCreate reads the
 * "orderId" extra, sets up the list and adapter, then posts one MEOrderDtl request carrying the
 * device id and the verify and userId from getUser_2(). The order's Items are appended in a single
 * call, with no paging.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GoodsItemForCommentAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.bean.MsgOrderInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GoodsListForConmentActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private static final String TAG = "GoodsListForConmentActivity";
	
	private GoodsItemForCommentAdapter adapter;
	public MyListView listview;
	private List<MsgGoodsListItem> list;
	
	/**
	 * Taken from the "orderId" extra, -1 when absent, and sent to the server as is.
	 */
	private Integer orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list_comment);
		orderId = getIntent().getIntExtra("orderId", -1);
		initTitle(getResources().getString(R.string.commentnew_title));
  		initBack();
		initAction();
		initListView();
		loadData();
	}
	@Override
	protected void refeshData() throws Exception {
	}
	private void initAction(){
		
	}
	private void initListView(){
		listview = (MyListView) findViewById(R.id.commentnew_list_listview);
		list = new ArrayList<MsgGoodsListItem>();
		adapter = new GoodsItemForCommentAdapter(this,list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}
	private void loadData(){
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.OrderAbout_1");
		params.put("_Methed", "MEOrderDtl");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("orderid", GSONUtils.toJson(orderId));
		HttpUtil.post("http://api.shop.example/",params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG,"http://api.shop.example/",throwable);
			}
			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				// Any exception while parsing the response or adding its items, such as a missing
				// Body, is logged here instead of leaving the callback.
				try{
					TypeToken<Message<MsgOrderInfo>> token = new TypeToken<Message<MsgOrderInfo>>(){};
					Message <MsgOrderInfo> dataPackage = GSONUtils.fromJson(data, token);
					// State 1 means success; any other state shows the server's CustomMessage as a
					// toast.
					if(dataPackage.State == 1){
						adapter.addAll(dataPackage.Body.Items);
					}else{
						AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
					}
				}catch(Exception e){
					Log.e(TAG,e.toString());
					e.printStackTrace();
				}
			}
			@Override
			public void onStart() {
				// The dialog, when present, covers the request and is dismissed in onFinish
				// whether the request succeeded or failed.
				if(dialog!=null){
					dialog.show();
				}
			};
			@Override
			public void onFinish() {
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Both ids are passed as Strings, so CommentNewActivity has to read them with
		// getStringExtra.
		Intent intent = new Intent(mContext,CommentNewActivity.class);
		intent.putExtra("goodsId", String.valueOf(adapter.list.get(position).GoodsId));
		intent.putExtra("orderItemId", String.valueOf(adapter.list.get(position).orderItemId));
		startActivity(intent);
	}
}
