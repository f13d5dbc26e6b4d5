/*
 * Lets the user pick one department from a list passed in as JSON. The list is sorted by the
 * pinyin initial of each name, with a side letter bar for jumping and a search box for filtering.
 * initListView parses the "departlist" extra, tags every entry with an uppercase letter or "#",
 * sorts it with the comparator and keeps a full copy in localListItem for filtering. Picking a row
 * returns that entry as JSON under "result" with result code 1006, while back or the title back
 * action returns RESULT_CANCELED. find must run before initListView and initAction, because both
 * use the parser, comparator and views that find sets.
 */
package com.alvinor.mtbs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CheckWork_DepartChooseAdapter;
import com.alvinor.mtbs.bean.MsgClasses;
import com.alvinor.mtbs.bean.MsgJoinCampany;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.CheckWorkDepartComparator;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 
 * 分组列表
 */
@SuppressLint({"HandlerLeak", "rawtypes", "DefaultLocale"})
public class CheckWork_DepartChooseActivity extends BaseActivity implements XListView.IXListViewListener {
	private static final String TAG = "SmserListActivity";
	private static long firstTime;				// 退出事件
	
	private XListView listView;
	private CheckWork_DepartChooseAdapter adapter;
	private EditText search;
	private ImageView action;
	private SideBar sideBar;
	private TextView tv_dialog;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	private List<MsgClasses> list;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private CheckWorkDepartComparator comparator; 
	// Full sorted copy of the entries. Each filter pass rebuilds the adapter from this copy, so
	// rows removed by one search come back when the text changes.
	private List<MsgClasses> localListItem = new ArrayList<MsgClasses>();
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkwork_depart_choose);
		initTitle(getString(R.string.title_dp_select));
		initBack();
		
		find();
		initListView();
		initAction();
	}
	

	/**
	 * 查找布局里面的控件
	 */
	private void find() { 
		comparator = new CheckWorkDepartComparator(); 
		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		search = (EditText) findViewById(R.id.search);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		tv_dialog = (TextView) findViewById(R.id.dialog);
		listView = (XListView) findViewById(R.id.smser_listview);
	}
 
	/**
	 * 实现控件点击事件
	 */
	private void initAction() {
		sideBar.setTextView(tv_dialog);
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() { 
			@Override
			public void onTouchingLetterChanged(String s) {//该字母首次出现的位置 
				// The adapter maps the touched letter's first char to the first row of that
				// section. A result of -1 means no such row, and the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					listView.setSelection(position);
				} 
			}
		});
		//根据输入框输入值的改变来过滤搜索
		search.addTextChangedListener(new EditChangedListener());
		//继续搜索按钮回调
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    	boolean isNextPager = false;
		        // Only the search action hides the keyboard and returns true to consume the event;
		        // other actions return false and keep their default handling.
		        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            if (imm.isActive()) {
		                //隐藏软键盘 
		                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		            }
		            isNextPager = true;
		        }
		        return isNextPager;
		    }
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Reads list at position-1, so a click reported at position 1 returns element 0.
				String result = GSONUtils.toJson(list.get(position-1));
				bundle.putString("result",result);
				intent.putExtras(bundle);
				
				// The caller sees result code 1006 and reads the chosen entry from the "result"
				// string extra.
				setResult(1006, intent);
				CheckWork_DepartChooseActivity.this.finish();
			}
		});
	}

	/**
	 * 生成初始化列表
	 */
	private void initListView() { 
		// The starting intent must carry "departlist" as the JSON of a MsgJoinCampany, whose
		// getCompanyList supplies the rows.
		String json = getIntent().getStringExtra("departlist");
		MsgJoinCampany classeslist = GSONUtils.fromJson(json, MsgJoinCampany.class);
		List<MsgClasses> mSortList = classeslist.getCompanyList();
		for (int i = 0; i < mSortList.size(); i++) {
			// The sort letter is the first char of the pinyin, uppercased. For example, pinyin
			// "shichang" gives "S", while a pinyin starting with a digit, or a null or empty
			// pinyin, gives "#".
			String pinyin = characterParser.getSelling(mSortList.get(i).getClasses());
			if (pinyin != null && !"".equals(pinyin)) {
				String sortString = pinyin.substring(0, 1).toUpperCase();

				if (sortString.matches("[A-Z]")) {
					mSortList.get(i).setSortLetters(sortString);
				} else {
					mSortList.get(i).setSortLetters("#");
				}
			} else {
				mSortList.get(i).setSortLetters("#");
			}
			
		}
		// 根据a-z进行排序源数据
		Collections.sort(mSortList, comparator);
		localListItem.addAll(mSortList);
		
		// list is the same object as mSortList, which the adapter also uses. localListItem holds a
		// separate copy of its contents.
		list = mSortList;
		adapter = new CheckWork_DepartChooseAdapter(this, list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}
	 
	@Override
	public void onRefresh(int id) {
		
	}
	
	@Override
	public void onLoadMore(int id) {
		
	}
	
	@Override
	public void onBackPressed() {
		// The cancel result is set before finishing, so the caller receives RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
	
	@Override
	protected void initBack() {
		// Same as onBackPressed: the title back action also reports a cancel before the base class
		// handles it.
		setResult(RESULT_CANCELED);
		super.initBack();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	} 
	
	/**
	 * 输入框输入值的改变来过滤搜索
	 *
	 */
	class EditChangedListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every text change first resets the adapter to the full list. It then removes each
			// entry whose name does not contain the lowercased search text, and refreshes the view
			// once at the end.
			adapter.changeList(localListItem, 0);
			for (int i = 0; i < localListItem.size(); i++) {
				// Read from the box inside the loop, so the current text is always compared.
				String contacterName = search.getText().toString().toLowerCase();
				if(!localListItem.get(i).getClasses().contains(contacterName) && !localListItem.get(i).getClasses().contains(contacterName)){
					adapter.remove(localListItem.get(i));
				}
				
			}
			adapter.notifyDataSetChanged();
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}
	@Override
	protected void refeshData() throws Exception {
	}
}
