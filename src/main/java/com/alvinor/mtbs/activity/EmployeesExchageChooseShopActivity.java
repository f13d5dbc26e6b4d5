/*
 * Lets the user pick a target department from a server-supplied list and returns that choice to
 * the calling activity. onCreate wires the views, then load posts a GetDepList request; the reply
 * is tagged with initial letters by peixuload, sorted, and stored both in localListItem and in the
 * adapter. The side bar jumps to a letter's first row, and the search box narrows the adapter from
 * localListItem on every keystroke. A row tap records shopname and targetDepId, and confirming the
 * dialog returns them as the result and closes the activity.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.EmloyeesExchageChooseAdapter;
import com.alvinor.mtbs.bean.Department;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.PyingComparatorEmloyee;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

public class EmployeesExchageChooseShopActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private static final String TAG = "MyShopSearchActivity";
	private XListView listView;
	private EmloyeesExchageChooseAdapter adapter;
	private List<Department> list;
	/**
	 * Set together with shopname in onItemClick and read only when the confirm button builds the
	 * result Intent.
	 */
	private int targetDepId;
	private SideBar sideBar;
	private TextView tv_dialog;
	private EditText search;
	/**
	 * Holds every fetched department in sorted order; each search starts from this list, while the
	 * adapter holds only the rows currently shown.
	 */
	private List<Department> localListItem = new ArrayList<Department>();
	// 根据拼音来排列ListView里面的数据类
	private PyingComparatorEmloyee pinyinComparator;
	private CharacterParser characterParser;
	@Override
	protected void refeshData() throws Exception {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshopsearch);
		initTitle(getResources().getString(R.string.exchage_dp));
		initBack();
		find();
		initListView();
		load();
	}
	/**
	 * Tags each department in place with the upper-cased first letter of
	 * characterParser.getSelling(name); e.g. a spelling starting "zhong" yields "Z", and one
	 * starting with a digit yields "#". The returned list holds the same objects in their original
	 * order.
	 */
	private List<Department> peixuload(List<Department> list) {
		String sortString;
		List<Department> pingyings=new ArrayList<Department>();
		for(Department d:list){
			sortString=characterParser.getSelling(d.getName()).substring(0, 1)
					.toUpperCase();
			// Anything outside A–Z after upper-casing, such as digits or symbols, falls into the
			// shared "#" bucket.
			if (sortString.matches("[A-Z]")) {
				d.sortLetters = sortString.toUpperCase();
			} else {
				d.sortLetters = "#";
			}
			pingyings.add(d);
		}
		return pingyings;
		
	}

	/**
	 * Called once from onCreate; the inherited dialog is shown during the request, and conn is
	 * sent only when a billing user exists.
	 */
	private void load() {
		RequestParams paras = new RequestParams();
		paras.put("_Interface", "MatanF3.IOutUser");
		paras.put("_Methed", "GetDepList");
		if (getBillingUser() != null) {
			String conn = GSONUtils.toJson(getBillingUser().getConn());
			paras.put("conn", conn);
		}
		HttpUtil.post("http://203.0.113.10:30099/", paras,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<Department>>> typeToken = new TypeToken<Message<List<Department>>>() {
						};
						Message<List<Department>> datapackage = GSONUtils
								.fromJson(data, typeToken);
						// Only State 1 is handled as success; any other state shows the server's
						// CustomMessage and leaves the list unchanged.
						if (datapackage.State == 1) {
							List<Department> temp = datapackage.Body;
							temp = peixuload(temp);
							Collections.sort(temp, pinyinComparator);
							// The master copy and the adapter receive the same sorted objects, so
							// later searches filter in this order.
							localListItem.addAll(temp);
							adapter.addAll(temp);

						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									datapackage.CustomMessage);
						}
					}

					public void onStart() {
						dialog.show();
					};

					public void onFinish() {
						dialog.dismiss();
					};

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
					}
				});
	}

	private void find() {
		pinyinComparator = new PyingComparatorEmloyee();
		characterParser = CharacterParser.getInstance();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
		tv_dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(tv_dialog);
		search = (EditText) findViewById(R.id.search);
		search.setHint("搜索部门");
		search.addTextChangedListener(new EditChangedListener());// 输入框监听函数
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				// Only the search action is consumed, and it just hides the keyboard, since
				// filtering already happens as text changes; other actions return false so default
				// handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Service.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						// 如果开启
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);

					}
					flag = true;
				}
				return flag;
			}
		});

	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.shoplistview);
		list = new ArrayList<Department>();
		// The adapter starts on an empty list; rows arrive only through adapter.addAll in load.
		adapter = new EmloyeesExchageChooseAdapter(this, list, null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one from the clicked position before indexing adapter.list, so row 1 maps to
		// the first visible department.
		shopname = adapter.list.get(position - 1).getName();
		targetDepId = adapter.list.get(position - 1).getId();
		shownewDialog();

	}

	private String shopname;

	private void shownewDialog() {
		// This local dialog is separate from the inherited loading dialog used in load.
		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
		dialog.setContentView(R.layout.dialog_confirm);
		TextView theme_tv = (TextView) dialog.findViewById(R.id.theme_tv);
		theme_tv.setText(getString(R.string.you_dp_selected) + shopname);
		if (dialog != null) {
			dialog.show();
		}
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		// 这句就是设置dialog横向填满屏幕
		lp.width = display.getWidth();

		dialog.getWindow().setAttributes(lp);

		Window window = dialog.getWindow();

		// 取消
		TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
		cancel_tv.setText(getString(R.string.cancel));
		cancel_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 确定
		TextView confirm_tv = (TextView) window.findViewById(R.id.confirm_tv);
		confirm_tv.setText(getString(R.string.confirm));
		confirm_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The caller receives the department name and id; "result" is always the fixed
				// string "aa".
				intent.putExtra("result", "aa");
				intent.putExtra("shopname", shopname);
				intent.putExtra("targetDepId", targetDepId);
				EmployeesExchageChooseShopActivity.this.setResult(RESULT_OK,
						intent);
				AppToast.toastShortMessage(mContext, shopname);
				// finish() runs before dismiss(), and both are needed so the confirm dialog is
				// closed as the activity ends.
				finish();
				dialog.dismiss();
			}
		});
	}

	class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
				// Hands the full localListItem to the adapter, then removes every entry whose
				// lower-cased name lacks the lower-cased query; e.g. "sh" keeps "East Shop" and
				// drops "Office". An empty query matches every name, so nothing is removed.
				adapter.changeList(localListItem,0);
				for (int i = 0; i < localListItem.size(); i++) {
					String string = search.getText().toString().toLowerCase();
					if (!localListItem.get(i).getName().toLowerCase().contains(string)) {
						adapter.remove(localListItem.get(i));
					}
				}
				
			adapter.notifyDataSetChanged();

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
