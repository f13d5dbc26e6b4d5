/*
 * Search entry screen that lists earlier search terms stored in SQLite and starts a goods search.
 * A search can start from the keyboard search action, from the action button, or by tapping a
 * history row. Each path opens MyStoreGoodsListActivity with the term in the "search" extra and
 * type 1, then finishes. The keyboard and button paths save the term with the current time first;
 * tapping a history row does not save it again.
 */
package com.alvinor.mtbs.mystore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.SearchAdapter;
import com.alvinor.mtbs.bean.SearchListLocal;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyStoreSearchActivity extends MyStoreBaseActivity implements AdapterView.OnItemClickListener {
	private String search_info; 
	private EditText search_text;

	private ListView listview;
	private SearchAdapter adapter;
	private List<SearchListLocal> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list);

		// Sends clicks on R.id.action to onClick below, where the typed term is trimmed and
		// checked.
		addOnClickListener(R.id.action);
		
		initBack();

		search_text = (EditText) findViewById(R.id.search_text);
		search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is handled; returning false lets the system handle
				// any other action. The text is passed as typed, without trimming or an empty
				// check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					AddSearchDataDB(search_text.getText().toString());
					Intent intent = new Intent();
					intent.setClass(mContext, MyStoreGoodsListActivity.class);
					intent.putExtra("search", search_text.getText().toString());
					intent.putExtra("type", 1);
					startActivity(intent);
					finish();
					
					return true;
				}
				return false;
			}
		});

		initListView();
		
		setList();
	}

	private void initListView() {
		listview = (ListView) findViewById(R.id.search_listview);

		// The adapter is built on this list, and onItemClick reads names from it by position.
		list = new ArrayList<SearchListLocal>();
		adapter = new SearchAdapter(this, list);

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	private void setList() {
		// The history list is filled once when the screen is created; it does not reload while the
		// screen is open.
		adapter.addAll(SQLiteDataController.queryAllSearchData(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen name is written into the field first, and the extra then reads it back from
		// the field, so both carry the same text.
		search_text.setText(list.get(position).getName());
		Intent intent = new Intent();
		intent.setClass(mContext, MyStoreGoodsListActivity.class);
		intent.putExtra("search", search_text.getText().toString());
		intent.putExtra("type", 1);
		startActivity(intent);
		finish();
	}
	
	private void AddSearchDataDB(String search){
		// Each saved term is stored with the current time in milliseconds as its timestamp.
		SQLiteDataController.addSearchData(mContext, search, System.currentTimeMillis());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action:
			search_info = search_text.getText().toString().trim();
			// After trim an empty or blank entry does nothing, so no history row or search starts
			// for it.
			if(search_info != null && !search_info.equals("")){
				
				AddSearchDataDB(search_info);
				
				Intent intent = new Intent();
				intent.setClass(mContext, MyStoreGoodsListActivity.class);
				intent.putExtra("search", search_info);
				intent.putExtra("type", 1);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
