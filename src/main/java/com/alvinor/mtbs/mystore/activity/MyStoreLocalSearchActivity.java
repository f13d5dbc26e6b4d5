/*
 * Provides a search screen for the local store: a history list loaded from SQLite, a text field
 * and a popup that toggles between goods and store search. The label text of search_choice is the
 * only record of the current mode, and every launch compares it with the goods string resource.
 * Typing and submitting, either from the action button or the keyboard's search key, saves the
 * term with a timestamp and opens the matching list screen. Tapping a history entry opens the same
 * screen for that term. Both paths pass "search" and type 1, then finish this activity.
 */
package com.alvinor.mtbs.mystore.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.SearchAdapter;
import com.alvinor.mtbs.bean.SearchListLocal;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyStoreLocalSearchActivity extends MyStoreBaseActivity implements AdapterView.OnItemClickListener {
	private ListView listview;
	private List<SearchListLocal> list;
	private SearchAdapter adapter;
	private EditText search_text;
	private String search_info;
	private TextView search_choice;

	/**
	 * Popup offering store or goods mode. It is built in initPopFromtop() at the end of onCreate,
	 * before any tap on search_choice can reach it.
	 */
	private PopupWindow popFromtop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystore_local_search_list);
		addOnClickListener(R.id.action);
		initBack();
		search_choice = (TextView) findViewById(R.id.search_choice);
		search_choice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popFromtop.isShowing()) {
					popFromtop.dismiss();
				} else {
					// The popup opens offset 50 px right and 15 px below the label.
					popFromtop.showAsDropDown(v, 50, 15);
				}
			}
		});

		search_text = (EditText) findViewById(R.id.search_text);
		search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// The keyboard's search key reuses the action button's click logic. Returning true
				// marks the event as consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onClick(findViewById(R.id.action));
					flag = true;
				}
				return flag;
			}
		});

		initListView();
		setList();
		initPopFromtop();
	}

	private void initListView() {
		listview = (ListView) findViewById(R.id.search_listview);
		list = new ArrayList<SearchListLocal>();
		adapter = new SearchAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	/* 将搜索记录展示在listview */
	private void setList() {
		// Shows every stored search term through the adapter, which fills the list bound to the
		// ListView.
		adapter.addAll(SQLiteDataController.queryAllSearchData(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// History taps skip AddSearchDataDB, so reusing a term does not store it again or update
		// its time.
		search_text.setText(list.get(position).getName());
		Intent intent = new Intent();
		// Any label other than the goods string, including the initial one, sends the search to
		// the store list.
		if (getString(R.string.mystore_search_goods).equals(search_choice.getText().toString())) {
			intent.setClass(mContext, MyStoreLocalGoodsListActivity.class);
			intent.putExtra("search", adapter.list.get(position).getName());
			intent.putExtra("type", 1);
		} else {
			intent.setClass(mContext, MyStoreLocalStoreListActivity.class);
			intent.putExtra("search", adapter.list.get(position).getName());
			intent.putExtra("type", 1);
		}

		startActivity(intent);
		finish();
	}

	/**
	 * 添加搜索记录到sql
	 * 
	 * @param info
	 */
	private void AddSearchDataDB(String info) {
		SQLiteDataController.addSearchData(mContext, info, System.currentTimeMillis());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action:
			// The input is trimmed, so whitespace-only input counts as empty, and nothing is saved
			// or launched.
			search_info = search_text.getText().toString().trim();
			if (search_info != null && !search_info.equals("")) {
				// The term is stored with the current time in milliseconds before navigation.
				AddSearchDataDB(search_info);
				Intent intent = new Intent();
				if (getString(R.string.mystore_search_goods).equals(search_choice.getText().toString())) {
					intent.setClass(mContext, MyStoreLocalGoodsListActivity.class);
					intent.putExtra("search", search_info);
					intent.putExtra("type", 1);
				} else {
					intent.setClass(mContext, MyStoreLocalStoreListActivity.class);
					intent.putExtra("search", search_info);
					intent.putExtra("type", 1);
				}

				startActivity(intent);
				finish();
			}

			break;

		default:
			break;
		}
	}

	private void initPopFromtop() {
		View view = LayoutInflater.from(this).inflate(R.layout.mystore_local_pop_search, null);
		popFromtop = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// Giving the popup a background, together with outside-touchable, lets a touch outside it
		// dismiss it.
		popFromtop.setBackgroundDrawable(new BitmapDrawable());
		popFromtop.setOutsideTouchable(true);
		// Focusable lets the popup take focus, so the back key dismisses it.
		popFromtop.setFocusable(true);

		Button btnMyStore = (Button) view.findViewById(R.id.pop_search_store);
		Button btnStaff = (Button) view.findViewById(R.id.pop_search_goods);

		btnMyStore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popFromtop.dismiss();
				// Each button closes the popup and sets the label text, which is the value onClick
				// and onItemClick later compare to choose the target screen.
				search_choice.setText(getString(R.string.mystore_search_store));
			}
		});
		btnStaff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popFromtop.dismiss();
				search_choice.setText(getString(R.string.mystore_search_goods));
			}
		});

	}

}
