/*
 * Shows a paged list of wallet log entries, filtered by account type and by direction (all, in or
 * out). The radio group sets orderStatus and the dialog opened from log_rl_type sets orderType.
 * Each filter change resets page_num to 1, empties the adapter and calls listView.startLoadMore.
 * onLoadMore calls loadData only when no request is pending, and loadData posts the current
 * filters and page number. A successful response appends its entries to the adapter and advances
 * page_num, and the loadfinish flag keeps requests from overlapping.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.Wallet_SeelogAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.WalletLog;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Wallet_WalletSeeLogActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	private static final String TAG = "Wallet_WalletSeeLogActivity";
	private RadioGroup radio_group;
	private RelativeLayout log_rl_type;
	private RadioButton balance;
	private RadioButton majin;
	private RadioButton bonus;
	private RadioButton mayuan;
	
	private XListView listView;
	private List<WalletLog> list;
	private Wallet_SeelogAdapter adapter;
	private TextView complete;
	private Dialog private_chat_dialog;
	
	/**
	 * Set false in onStart and back to true in onFinish, so it is false only while a request is in
	 * flight.
	 */
	private boolean loadfinish = true;
	public int orderStatus = CharConst.ACCOUNT_TYPE_BALANCE;;//查询要查看的是什么类型（余额、码金、码券。。。）
	public int orderType = CharConst.ACCOUNT_STATUS_ALL;//查询增加和减少的类型
	/**
	 * One-based page to request next; it advances only after a successful response and is reset to
	 * 1 whenever a filter changes.
	 */
	private int page_num=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_see_log);
		initTitle(getResources().getString(R.string.see_log));
		initBack();
		find();
		initRadio();
		initListView();
		initAction();
		// Requests the first page directly, using the default filters set on the fields above.
		loadData();
	}
	@Override
	protected void onResume() {
		// Nothing is reloaded on resume; the list keeps what it already holds.
		super.onResume();
	}
	@Override
	protected void refeshData() throws Exception {
		
	}
	private void find(){
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		balance = (RadioButton) findViewById(R.id.balance);
		majin = (RadioButton) findViewById(R.id.majin);
		bonus = (RadioButton) findViewById(R.id.bonus);
		mayuan = (RadioButton) findViewById(R.id.mayuan);
		log_rl_type = (RelativeLayout) findViewById(R.id.log_rl_type);
		complete = (TextView) findViewById(R.id.complete);
		
		
	}
	private void initAction() {
		log_rl_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on every click, and the row listeners below capture it
				// through the field.
				private_chat_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
				private_chat_dialog.setContentView(R.layout.prompt_status);
				if (private_chat_dialog!=null) {
					private_chat_dialog.show();
				}
				WindowManager wm = mContext.getWindowManager();
		    	Display display = wm.getDefaultDisplay();
		    	WindowManager.LayoutParams lp = private_chat_dialog.getWindow().getAttributes();
		    	// Applied after show() so the dialog spans the full display width.
		    	lp.width = display.getWidth();
		    	private_chat_dialog.getWindow().setAttributes(lp);
		    	
		    	Window window = private_chat_dialog.getWindow();
				RelativeLayout fontsize_cb_14 = (RelativeLayout) window.findViewById(R.id.fontsize_cb_14);
				RelativeLayout fontsize_cb_18 = (RelativeLayout) window.findViewById(R.id.fontsize_cb_18);
				RelativeLayout fontsize_cb_22 = (RelativeLayout) window.findViewById(R.id.fontsize_cb_22);
				
				// The three rows choose ALL, IN or OUT. Each one dismisses the dialog, restarts
				// paging, clears the current entries and updates the label.
				fontsize_cb_14.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						private_chat_dialog.dismiss();
						page_num=1;
						orderType = CharConst.ACCOUNT_STATUS_ALL;
						// Old entries must be dropped here; otherwise page 1 of the new filter
						// would be appended after results from the previous filter.
						adapter.list.clear();
						adapter.notifyDataSetChanged();
						listView.startLoadMore();
						complete.setText(getString(R.string.log_type_all));
					}
				});
				fontsize_cb_18.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						private_chat_dialog.dismiss();
						page_num=1;
						orderType = CharConst.ACCOUNT_STATUS_IN;
						adapter.list.clear();
						adapter.notifyDataSetChanged();
						listView.startLoadMore();
						complete.setText(getString(R.string.log_type_in));
					}
				});
				fontsize_cb_22.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						private_chat_dialog.dismiss();
						page_num=1;
						orderType = CharConst.ACCOUNT_STATUS_OUT;
						adapter.list.clear();
						adapter.notifyDataSetChanged();
						listView.startLoadMore();
						complete.setText(getString(R.string.log_type_out));
					}
				});
			}
		});
	}
	private void initRadio() {
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reset before the branch, so even a checked id that matches none of the four
				// buttons resets the page, though it triggers no reload.
				page_num=1;
				if(checkedId == balance.getId()){
					orderStatus = CharConst.ACCOUNT_TYPE_BALANCE;
					adapter.list.clear();
					adapter.notifyDataSetChanged();
					listView.startLoadMore();
				}else if (checkedId == majin.getId()){
					orderStatus = CharConst.ACCOUNT_TYPE_MAJIN;
					adapter.list.clear();
					adapter.notifyDataSetChanged();
					listView.startLoadMore();
				}else if (checkedId == bonus.getId()){
					orderStatus = CharConst.ACCOUNT_TYPE_BONUS;
					adapter.list.clear();
					adapter.notifyDataSetChanged();
					listView.startLoadMore();
				}else if (checkedId == mayuan.getId()){
					orderStatus = CharConst.ACCOUT_TYPE_MAYUAN;
					adapter.list.clear();
					adapter.notifyDataSetChanged();
					listView.startLoadMore();
				}
			}
		});
	}
	/**
	 * 初始化记录的listview
	 */
	private void initListView(){
		listView = (XListView) findViewById(R.id.see_logxlv);
		list = new ArrayList<WalletLog>();
		adapter = new Wallet_SeelogAdapter(this,list);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setRefreshTime();
		listView.startLoadMore();
		// Must be registered for onLoadMore to reach loadData; the listener is given id 1.
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	/**
	 * 请求数据
	 */
	private void loadData(){
		RequestParams params = new RequestParams();
		params.put("_Interface","Matan.User_1");
		params.put("_Methed","MEGetAccoutlogs2");
		// Every parameter value is passed through GSONUtils.toJson before it is added to the
		// request.
		params.put("deviceid",GSONUtils.toJson(getDeviceId_2()));
		params.put("verify",GSONUtils.toJson(getUser_2().verify));
		params.put("userId",GSONUtils.toJson(getUser_2().userId));
		params.put("acctype",GSONUtils.toJson(orderStatus));
		params.put("type",GSONUtils.toJson(orderType));
		params.put("page",GSONUtils.toJson(page_num));
		// The page size is fixed at 10 entries per request.
		params.put("pagecount",GSONUtils.toJson(10));
		HttpUtil.post("http://api.example/",params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failure is only logged. page_num stays the same, so the next load asks for the
				// same page again.
				LogUtil.e(TAG,"http://api.example/", throwable);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<Page<WalletLog>>> typeToken = new TypeToken<Message<Page<WalletLog>>>(){};
				Message<Page<WalletLog>> dataPackage = GSONUtils.fromJson(data,typeToken);
				// State 1 marks success. Any other state shows the server's CustomMessage and
				// leaves page_num unchanged.
				if(dataPackage.State == 1){
					adapter.addAll((dataPackage.Body.List));
					// For example, after the first successful load page_num goes from 1 to 2, so
					// the next scroll fetches page 2.
					page_num++;
				}else{
					AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
				}
			}
			@Override
			public void onStart() {
				// dialog is the progress dialog inherited from BaseActivity and may be null, so it
				// is checked before use.
				if (dialog!=null) {
	    			dialog.show();
	    		}
				loadfinish = false;
			}
			@Override
			public void onFinish() {
				if (dialog!=null) {
	    			dialog.dismiss();
	    		}
				// onFinish runs after both success and failure, so the list always leaves its
				// loading state and loadfinish is released.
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
		// Skipping the call while a request is pending stops the same page from being fetched and
		// appended twice.
		if(loadfinish){
			loadData();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
	}
}
