package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.common.CharConst;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式: 余额不足 (type 为 1) 时不列余额支付; 选中后以结果码 1003 返回 payway (名称) 和 paywayid
 */
public class SettlePayWayListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private final List<String> names = new ArrayList<String>();
	private final List<Integer> ids = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settle_pay_way_list);
		initTitle(getString(R.string.settlepaylist_title));
		initBack();
		if (getIntent().getIntExtra("type", 0) != 1) {
			add(getString(R.string.pay_balance), CharConst.PAY_TYPE_BALANCE);
		}
		add(getString(R.string.yinlianfukuan), CharConst.PAY_TYPE_BLANK);
		add(getString(R.string.pay_wechat), CharConst.PAY_TYPE_WECHAT);
		add(getString(R.string.alipay), CharConst.PAY_TYPE_ALIPAY);
		ListView listView = (ListView) findViewById(R.id.settlepay_lv_payway);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.string_item, R.id.tv_text, names));
		listView.setOnItemClickListener(this);
	}

	private void add(String name, int id) {
		names.add(name);
		ids.add(id);
	}

	@Override
	protected void refeshData() throws Exception {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("payway", names.get(position));
		data.putExtra("paywayid", ids.get(position).intValue());
		setResult(1003, data);
		finish();
	}
}
