/*
 * Shows the account balance menu as four rows, and each row hands a fixed app-scheme URI and a
 * caption to SchemeUtil.startSchemeIntentAndHtml when tapped. onCreate must call find before
 * initAction, because the listeners are attached to the row views that find stores; in the reverse
 * order they would be set on null fields.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.common.SchemeUtil;

/**
 * 账户余额
 */

public class AccountBalanceActivity extends BaseActivity {
	private LinearLayout ll_account, ll_pay, ll_widthdraw, ll_history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountbalance);
		initTitle(getResources().getString( R.string.account_balance));
		initBack();
		find();
		initAction();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	void find() {
		ll_account = (LinearLayout) findViewById(R.id.ll_account);
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
		ll_widthdraw = (LinearLayout) findViewById(R.id.ll_widthdraw);
		ll_history = (LinearLayout) findViewById(R.id.ll_history);
	}

	/**
	 * Each row maps to exactly one URI (transfer, recharge, withdraw, wallet log), and the caption
	 * string is passed alongside it.
	 */
	void initAction() {
		ll_account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SchemeUtil.startSchemeIntentAndHtml(mContext,"matansalon://mm.shop.example/moneypage/transactionmoney","转账");
			}

		});

		ll_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                SchemeUtil.startSchemeIntentAndHtml(mContext,"matansalon://mm.shop.example/moneypage/rechargemoney","充值");

			}

		});

		ll_widthdraw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the withdraw URI carries a query parameter, and it is passed through
				// unchanged.
				SchemeUtil.startSchemeIntentAndHtml(mContext,"matansalon://mm.shop.example/moneypage/takeoutmoney?acctype=4","提现");
			}

		});

		ll_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SchemeUtil.startSchemeIntentAndHtml(mContext,"matansalon://mm.shop.example/usercenter/mywalletlogs","账户日志");
			}

		});
	}

}
