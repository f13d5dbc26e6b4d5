/*
 * Lets the user pick one store and then hands it on to the screen chosen by the from extra.
 * onCreate sends a user without a billing login to Billing_LoginActivity. onResume then either
 * loads the store list or, on a later resume still without a login, closes the screen. load posts
 * GetMyStoreListV2, tags each store with a first-letter sort key, sorts the list, keeps a full
 * copy in localListItem and shows it. A letter side bar jumps within the list and the search box
 * filters the copy by dm. gotoNextPage saves the store's sn into the stored billing user and
 * routes on from.
 */
package com.alvinor.mtbs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.alvinor.mtbs.adapter.OutStoreInfoAdapter;
import com.alvinor.mtbs.bean.BillingUserEntity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutStoreInfo;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.PinyingComparatorbossshop;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * 门店列表
 */
@SuppressLint("DefaultLocale")
public class BossShopChooseActivity extends BaseActivity implements
		XListView.IXListViewListener,AdapterView.OnItemClickListener {
	private static final String TAG = "BossShopChooseActivity";
	private OutStoreInfoAdapter adapter;
	/**
	 * 列表
	 */
	private XListView listView;
	/**
	 * 列表数据
	 */
	private List<OutStoreInfo> list;

	private CharacterParser characterParser;

	private PinyingComparatorbossshop pinyinComparator;

	// 悬浮快速索引条
	private SideBar sideBar;
	private TextView tv_dialog;

	public static BillingUserEntity billing;
	private EditText search;

	/**
	 * Holds the full sorted result of the last load. The search filter always starts from this
	 * copy, never from what the adapter currently shows.
	 */
	private List<OutStoreInfo> localListItem = new ArrayList<OutStoreInfo>();

	/**
	 * Menu number from the "from" extra, -1 when absent. It is sent as menuNum and decides the
	 * next screen in gotoNextPage.
	 */
	private int from;

	/**
	 * Counts onResume calls, so the first resume right after onCreate can be told apart from a
	 * return from the login screen.
	 */
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshopsearch);

		initTitle(getResources().getString(R.string.myshop));
		initBack();
		find();
		// The list must exist before onResume calls load, because the reply handler writes
		// straight into adapter.
		initListView();
		// 判断是否报表登陆
		if (!isBillingLogin()) {
			// Flag 1 is passed to the login screen. This activity stays underneath and checks the
			// login again in onResume.
			Intent intent = new Intent(mContext, Billing_LoginActivity.class);
			intent.putExtra("flag", 1);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否报表登陆，没有则返回
		if (isBillingLogin()) {
			load();
		} else {
			if (count > 0) {
				finish();
			}
		}
		count++;
	}

	@Override
	protected void refeshData() throws Exception {
		
	}



	/**
	 * 排序
	 * 
	 * @param list
	 * @return
	 */
	private List<OutStoreInfo> peixuload(List<OutStoreInfo> list) {
		// Builds a new list but reuses the same OutStoreInfo objects, setting sortLetters on each
		// one in place.
		List<OutStoreInfo> list2 = new ArrayList<OutStoreInfo>();
		for (OutStoreInfo outStoreInfo : list) {

			// 汉字转换成汉语拼音
			String pinyin = characterParser.getSelling(outStoreInfo.dm);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				outStoreInfo.sortLetters = sortString.toUpperCase();
			} else {
				outStoreInfo.sortLetters = "#";
			}
			list2.add(outStoreInfo);
		}
		return list2;
	}

	private void load() {
		RequestParams params = new RequestParams();
		params.put("_Interface",
				"IOutStoreHR");
		params.put("_Methed",
				"GetMyStoreListV2");
		params.put("phoneNum",
				GSONUtils.toJson(getUser_2().accountMobile));
		params.put("conn", GSONUtils.toJson(getBillingUser()
				.getConn()));
		params.put("gh", GSONUtils.toJson(getBillingUser()
				.getGh()));
		// roleType and menuNum, which carries the from value, are sent along with the usual phone,
		// conn and gh, all JSON-encoded.
		params.put("roleType", GSONUtils.toJson(getBillingUser().getRoleType()));
		params.put("menuNum", GSONUtils.toJson(from));
		HttpUtil.post("http://203.0.113.10:30099/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						Log.i("TAG", data);
						TypeToken<Message<List<OutStoreInfo>>> token = new TypeToken<Message<List<OutStoreInfo>>>() {
						};

						Message<List<OutStoreInfo>> dataPackage = GSONUtils
								.fromJson(data, token);
						if (dataPackage.State == 1) {
							List<OutStoreInfo> temp = dataPackage.Body;
							// Sort keys are assigned by peixuload before the list is sorted with
							// pinyinComparator.
							List<OutStoreInfo> result = peixuload(temp);
							Collections.sort(result, pinyinComparator);
							// localListItem is cleared first, so a reload on a later resume
							// replaces the search copy instead of adding to it.
							localListItem.clear();
							localListItem.addAll(result);
							adapter.changeList(result,0);
							// No stores shows a toast and closes the screen. Exactly one store is
							// chosen at once through gotoNextPage, which also closes this screen.
							// With two or more, the list stays for the user to pick.
							if (result.size() == 0) {
								AppToast.toastShortMessage(mContext, getString(R.string.no_distribution_store));
								finish();
							}else if(result.size() == 1){
								gotoNextPage(result.get(0));
							}
						} else {
							AppToast.toastShortMessage(mContext,
									dataPackage.CustomMessage);
							// Every failure shows CustomMessage, but only CustomCode "2001" also
							// closes the screen.
							if ("2001".equals(dataPackage.CustomCode)) {
								finish();
							}
						}

					}

					@Override
					public void onStart() {
						if (dialog != null) {
							dialog.show();
						}
					}

					@Override
					public void onFinish() {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

	}

	private void find() {
		from = getIntent().getIntExtra("from", -1);
		pinyinComparator = new PinyingComparatorbossshop();
		characterParser = CharacterParser.getInstance();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// The touched letter's first character is looked up in the adapter. A result of -1
				// means that letter has no section, and the list is left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
		tv_dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(tv_dialog);

		search = (EditText) findViewById(R.id.search);
		search.addTextChangedListener(new EditChangedListener());

		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean ret = false;
				// Only the search key is consumed: it hides the soft keyboard and returns true,
				// and other actions return false for default handling. Filtering is not done here
				// but in EditChangedListener as the text changes.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}

					ret = true;
				}
				return ret;
			}
		});
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		listView = (XListView) findViewById(R.id.shoplistview);
		list = new ArrayList<OutStoreInfo>();
		// The adapter starts on an empty list, and load later replaces its contents through
		// changeList.
		adapter = new OutStoreInfoAdapter(this, list,null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Universal Image Loader's PauseOnScrollListener keeps loading images while scrolling
		// (pauseOnScroll false) but pauses during a fling (pauseOnFling true).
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is reduced by one to index adapter.list, so the first data row is taken to sit
		// at position 1.
		gotoNextPage(adapter.list.get(position - 1));
	}
	
	private void gotoNextPage(OutStoreInfo info){
		// 保存报表登陆信息
		BillingUserEntity temp = getBillingUser();
		// The store's sn is written into the billing user, and the whole object is stored back as
		// JSON under "billinguser" in the "MTBS" preferences. commit writes the change
		// synchronously.
		SharedPreferences sf = getSharedPreferences("MTBS",
				MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sf.edit();
		temp.setStoresn(info.getSn());
		editor.putString("billinguser", GSONUtils.toJson(temp));
		editor.commit();
		// from picks the next screen. The boss path gets Sn and dm extras, the billing path gets
		// no extras, and the employee-search path gets the store's depId, which
		// Billing_SearchEmployeesActivity reads. Any other from value starts nothing.
		if (from == CharConst.STRING_OA_BOSS) {
			Intent intent = new Intent(mContext,
					BossShopDayActivity.class);
			intent.putExtra("Sn", info.Sn);
			intent.putExtra("name", info.dm);
			AppToast.toastShortMessage(mContext, info.dm);
			startActivity(intent);
		}else if(from == CharConst.STRING_OA_BILLING){
			Intent intent = new Intent(mContext,Billing_MainActivity.class);
			startActivity(intent);
		}else if(from == CharConst.STRING_OA_SEARCHEMPLOYEEINFO){
			Intent intent = new Intent(mContext,Billing_SearchEmployeesActivity.class);
			intent.putExtra("depId", info.getDepId());
			startActivity(intent);
		}
		// This screen closes on every path, including when no branch matched.
		finish();
	}

	/**
	 * EditText View事件监听
	 */
	class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each keystroke hands localListItem back to the adapter, then removes every entry
			// whose dm, lowercased, does not contain the lowercased text. Example: typing "AB"
			// keeps a dm of "xabc". An empty box keeps every entry, because every string contains
			// "".
			adapter.changeList(localListItem,0);
			for (int i = 0; i < localListItem.size(); i++) {
				String searchStr = search.getText().toString().toLowerCase();
				if (!localListItem.get(i).dm.toLowerCase().contains(searchStr)) {
					adapter.remove(localListItem.get(i));
				}

			}
			// Called once after the loop, so the list is redrawn after all removals are done.
			adapter.notifyDataSetChanged();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

}
