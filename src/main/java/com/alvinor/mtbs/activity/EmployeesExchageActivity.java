/*
 * Shows the employee identified by the "gh" intent extra and lets the user request a move to
 * another shop. On create it reads the views and gh, then posts a lookup that fills in name,
 * number and department while a progress dialog is shown. Tapping the shop row opens a shop
 * chooser for a result. The returned shop name is displayed, and when the returned target
 * department id is not -1, a change request is posted with gh, that id, the billing connection and
 * the user's mobile number.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.bean.UserEntity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 员工异店
 */
public class EmployeesExchageActivity extends BaseActivity {
	private static final String TAG = "EmployeesExchageActivity";
	
	private TextView  number_tv,department_tv,exchage_tv,name_tv;
	private RelativeLayout exchage_rl;
	private String newGh;
	private String result;
	private String shopname;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.employees_exchage_shop);
		initTitle(getResources().getString(R.string.employee_exchange_shop));
		initBack();
		// find must run before loadData, because find reads newGh from the intent and loadData
		// sends it.
		find();
		loadData();
		initAction();
	}
	@Override
	protected void refeshData() throws Exception {
		
	}

	private void initAction(){
		exchage_rl.setOnClickListener(new View.OnClickListener() {
			
			//点击选择门店
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(EmployeesExchageActivity.this, EmployeesExchageChooseShopActivity.class), 1);
			}
		});
	}
	
	//根据新工号加载用户信息
	private void loadData(){
		RequestParams mRequestParams = new RequestParams();	
	    mRequestParams.put("_Interface", "MatanF3.IOutUser");
		mRequestParams.put("_Methed", "GetObjectByGh");
		// The billing connection is added only when a billing user exists.
		if(getBillingUser()!=null){
			mRequestParams.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		}
		mRequestParams.put("gh",GSONUtils.toJson(newGh));
		mRequestParams.put("phoneNum",GSONUtils.toJson(getUser_2().accountMobile));
		HttpUtil.post("http://203.0.113.10:30099/", mRequestParams, new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				dialog.dismiss();
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				LogUtil.e(TAG,"http://203.0.113.10:30099/",arg3);
			}
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG,arg2);
				TypeToken<Message<UserEntity>> mTypeToken = new TypeToken<Message<UserEntity>>(){};
				Message<UserEntity> mMessage = GSONUtils.fromJson(arg2, mTypeToken);
				// State 1 fills the three text fields from the returned body; any other state
				// shows the server's message as a notice.
				if (mMessage.State == 1) {
					
					name_tv.setText(mMessage.Body.getXm());
					number_tv.setText(mMessage.Body.getGh());
					department_tv.setText(mMessage.Body.getDepName());
				}else {
					AppToast.toastShortMessageWithNoticfi(mContext, mMessage.CustomMessage);
				}
			}
		});
	}
	
	private void find(){
		name_tv = (TextView) findViewById(R.id.name_tv);
		number_tv = (TextView) findViewById(R.id.number_tv);
		department_tv = (TextView) findViewById(R.id.department_tv);
		exchage_tv = (TextView) findViewById(R.id.exchage_tv);
		exchage_rl  = (RelativeLayout) findViewById(R.id.exchage_rl);
		newGh=getIntent().getStringExtra("gh");
		
	}
	
	/**
	 * Stays -1 until a chooser result supplies a department id; a change request is sent only when
	 * it is not -1.
	 */
	private int targetDepId = -1;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//未选择门店直接返回时没有数据
		if (data == null || data.getExtras() == null) {
			return;
		}
		// Neither requestCode nor resultCode is checked, so any returned result that carries
		// extras is handled here.
		shopname = data.getExtras().getString("shopname");
		targetDepId = data.getExtras().getInt("targetDepId");
		if (targetDepId != -1) {
			applyChangeDeptData();
		}
		Log.e("aa", " bbbbbbbbbbbbbb");
		// The shop name is shown whether or not a change request was sent.
		exchage_tv.setText(shopname);
	}

	//提交调店申请
	private void applyChangeDeptData(){
		
		RequestParams mRequestParams = new RequestParams();	
	    mRequestParams.put("_Interface", "MatanF3.IOutUser");
		mRequestParams.put("_Methed", "applyChangeDept");
		// Unlike loadData, conn is always taken from the billing user here.
		mRequestParams.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
		mRequestParams.put("gh", GSONUtils.toJson(newGh));
		mRequestParams.put("targetDepId", GSONUtils.toJson(targetDepId));
		mRequestParams.put("phoneNum",GSONUtils.toJson(getUser_2().accountMobile));
		HttpUtil.post("http://203.0.113.10:30099/", mRequestParams, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				LogUtil.e(TAG,"http://203.0.113.10:30099/",arg3);
			}
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG,arg2);
				Result_Boolean mMessage = GSONUtils.fromJson(arg2, Result_Boolean.class);
				// Success only means the request was accepted; the user is told it is waiting for
				// review.
				if (mMessage.State == 1) {
					
					AppToast.toastShortMessage(mContext, getString(R.string.wait_for_check));
				}else {
					AppToast.toastShortMessageWithNoticfi(mContext, mMessage.CustomMessage);
				}
			}
		});
	}
	
}
