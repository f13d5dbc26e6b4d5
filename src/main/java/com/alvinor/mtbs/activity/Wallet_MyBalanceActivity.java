package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.common.CharConst;

/**
 * 我的余额: 显示钱包中心传来的余额, 可去充值或提现
 */
public class Wallet_MyBalanceActivity extends BaseActivity {

	private TextView mybalance_tv_money;
	private Button mybalance_btn_recharge;
	private Button mybalance_btn_withdraw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_mybalance);
		initTitle(getResources().getString(R.string.mybalance_tv_title));
		initBack();
		find();
		initAction();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void find() {
		mybalance_tv_money = (TextView) findViewById(R.id.mybalance_tv_money);
		mybalance_btn_recharge = (Button) findViewById(R.id.mybalance_btn_recharge);
		mybalance_btn_withdraw = (Button) findViewById(R.id.mybalance_btn_withdraw);
		mybalance_tv_money.setText(getIntent().getStringExtra("balacenumber"));
	}

	private void initAction() {
		mybalance_btn_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, Wallet_RechangeActivity.class));
			}
		});
		mybalance_btn_withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Wallet_WithDrawCashActivity.class);
				intent.putExtra("acctype", String.valueOf(CharConst.WALLET_ACCTYPE_YUE));
				startActivity(intent);
			}
		});
	}
}
