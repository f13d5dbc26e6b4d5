package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.util.AppToast;

/**
 * 搜索商品: 输入关键字后打开商品列表 (GoodsListActivity, 按关键字查询)
 */
public class SearchActivity extends BaseActivity {
	private EditText search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_goods);
		initTitle(getString(R.string.search_goods));
		initBack();
		search = (EditText) findViewById(R.id.search);
		TextView action = (TextView) findViewById(R.id.action);
		action.setVisibility(View.VISIBLE);
		action.setText(getString(R.string.retrieval));
		action.setOnClickListener(this);
	}

	@Override
	protected void refeshData() throws Exception {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action) {
			String keyword = search.getText().toString().trim();
			if (keyword.length() == 0) {
				AppToast.toastShortMessage(mContext, getString(R.string.search_keyword_empty));
				return;
			}
			Intent intent = new Intent(mContext, GoodsListActivity.class);
			intent.putExtra("search", keyword);
			intent.putExtra("type", 1);
			startActivity(intent);
		}
	}
}
