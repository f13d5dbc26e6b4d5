/*
 * Provides a keyword search over tasks, filtered by two dropdowns: a sort order and an icon label.
 * On create it wires the views, starts the location helper, sets up the dropdown controller and
 * requests the available icons. The icons become label objects, which the nested controller turns
 * into items for two label lists. Tapping confirm clears the adapter and posts a search with both
 * dropdowns' current ids, the keyword and the current longitude and latitude; results are appended
 * to the adapter. A grey mask sits behind an open dropdown and closes it when tapped.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.TaskListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgIco;
import com.alvinor.mtbs.bean.MsgTaskList;
import com.alvinor.mtbs.util.AMapUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.widget.dropdownmenu.DropdownButton;
import com.alvinor.mtbs.widget.dropdownmenu.DropdownItemObject;
import com.alvinor.mtbs.widget.dropdownmenu.DropdownListView;
import com.alvinor.mtbs.widget.dropdownmenu.TopicLabelObject;

import java.util.ArrayList;
import java.util.List;

public class EmployeeMatchSearchActivity extends BaseActivity {
	private ImageView backimg;
	private TextView mTextView;
	
	//搜索相关
	private EditText etSearch;
	/**
	 * Id of the leading "all" item in both label lists; searchTaskList leaves out typeId when it
	 * receives this value.
	 */
	private static final int ID_LABEL_ALL = -1;
	/**
	 * Ids of the two sort-order items; getCurrentLabels picks datasetMyLabel only for ID_TYPE_MY.
	 */
	private static final int ID_TYPE_ALL = 0, ID_TYPE_MY = 1;
	private static final String LABEL_ALL = "全部", TYPE_ALL = "智能排序", TYPE_MY = "距离最近"; 
	/**
	 * Filled only by loadIconData and never cleared, so flushLabels rebuilds both label lists from
	 * everything received so far.
	 */
	private List<TopicLabelObject> labels = new ArrayList<TopicLabelObject>();
	private DropdownButtonsController dropdownButtonsController = new DropdownButtonsController();
	
	DropdownButton chooseType, chooseLabel; //下拉按钮：排序方式，筛选标签
	DropdownListView dropdownType, dropdownLabel;
	View mask;
	ListView listView; 
	private AMapUtils locaUtils;
	
	Animation dropdown_in, dropdown_out, dropdown_mask_out; //定义3个变量存储下拉框需要用到的3个动画(两个弹出/收回，一个灰色遮罩的渐隐)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employeesearch);
		backimg=(ImageView) findViewById(R.id.back_img);
		etSearch = (EditText) findViewById(R.id.search);
		mTextView = (TextView) findViewById(R.id.confirm);
		// The helper is initialised here because searchTaskList reads its latest location for the
		// longitude and latitude parameters.
		locaUtils=new AMapUtils(mContext,true,false,true);
		locaUtils.init();
		listView = (ListView) findViewById(R.id.listView);
		
		mask = findViewById(R.id.mask);
		chooseType = (DropdownButton) findViewById(R.id.chooseType);
		chooseLabel = (DropdownButton) findViewById(R.id.chooseLabel);
		dropdownType = (DropdownListView) findViewById(R.id.dropdownType);
		dropdownLabel = (DropdownListView) findViewById(R.id.dropdownLabel);
		
		
		
		//listview数据
		initListView();
		backimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A blank or whitespace-only keyword sends nothing, but the untrimmed text is what
				// gets sent. The adapter is emptied first so results replace the previous search.
				// The sort-order id is sent as icoId and the label id as typeId.
				if(!TextUtils.isEmpty(etSearch.getText().toString().trim())){
					adapter.removeAll();
					searchTaskList(dropdownType.current.id, etSearch.getText().toString(), dropdownLabel.current.id);
				}
			}
		});
		
		dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
		dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);
		dropdown_mask_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out); 
		// Must come after the three animations are loaded, because init attaches a listener to
		// dropdown_mask_out.
		dropdownButtonsController.init();
		loadIconData();
		mask.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dropdownButtonsController.hide();
			}
		});
	}
	
	@Override
	protected void refeshData() throws Exception {
		
	}

	/**
	 * 获取任务可用图标
	 */
	private void loadIconData(){
		RequestParams mRequestParams = new RequestParams();
	    // Every value is JSON-encoded through GSONUtils; userId and verify are added only when a
	    // user is present.
	    mRequestParams.put("_Interface", "ydmd.USL.Interface.MatchingInfo");
		mRequestParams.put("_Methed", "getIco");
		mRequestParams.put("deviceId",GSONUtils.toJson(getDeviceId_2()));
		if(getUser_2() != null){
			mRequestParams.put("userId",GSONUtils.toJson(getUser_2().userId));
			mRequestParams.put("verify",GSONUtils.toJson(getUser_2().verify));
		}
		HttpUtil.post("http://api.service.example/", mRequestParams, new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int arg0, org.apache.http.Header[] arg1, String arg2, Throwable arg3) {
				LogUtil.e(TAG,"http://api.service.example/",arg3);
				AppToast.toastLongMessage(mContext,getString(R.string.wrong_network));
			}
			
			@Override
			public void onSuccess(int arg0, org.apache.http.Header[] arg1, String arg2) {
				LogUtil.i(TAG,arg2);
				TypeToken<Message<List<MsgIco>>> mTypeToken = new TypeToken<Message<List<MsgIco>>>(){};
				Message<List<MsgIco>> mMessage = GSONUtils.fromJson(arg2, mTypeToken);
				try {
					// State 1 means success. Each icon becomes a label with count 1, so
					// flushLabels never drops it from the all-labels list. Any exception while
					// reading the body is only printed.
					if (mMessage.State == 1) {
						final List<MsgIco> icomArray = mMessage.Body;
						for (int i = 0; i < icomArray.size(); i++) {
							labels.add(new TopicLabelObject(icomArray.get(i).id, 1,icomArray.get(i).icoName));
						}
						dropdownButtonsController.flushCounts();
						dropdownButtonsController.flushAllLabels();
						dropdownButtonsController.flushMyLabels();
					} else {
						AppToast.toastShortMessage(mContext, mMessage.CustomMessage);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	private TaskListAdapter adapter;
	private List<MsgTaskList> list;
	/**
	 * The adapter is backed by list; searches change it only through adapter.removeAll and addAll.
	 */
	public void initListView(){
		list = new ArrayList<MsgTaskList>();
		adapter=new TaskListAdapter(this, list);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 根据搜索条件查找任务列表，TYPEID为ID_LABEL_ALL时不传typeId
	 */
	public void searchTaskList(int icoid,String keyWord,int TYPEID){
		RequestParams mRequestParams = new RequestParams();
	    mRequestParams.put("_Interface", "ydmd.USL.Interface.MatchingInfo");
		mRequestParams.put("_Methed", "searchTaskList");
		mRequestParams.put("deviceId",GSONUtils.toJson(getDeviceId_2()));
		if(getUser_2() != null){
			mRequestParams.put("userId",GSONUtils.toJson(getUser_2().userId));
			mRequestParams.put("verify",GSONUtils.toJson(getUser_2().verify));
		}
		// The page parameter "current" is always 1, so only the first page of results is
		// requested.
		mRequestParams.put("icoId", GSONUtils.toJson(icoid));
		mRequestParams.put("keywords", GSONUtils.toJson(keyWord));		
		mRequestParams.put("longitude",GSONUtils.toJson(locaUtils.getAMapLocation().getLongitude()));
		mRequestParams.put("latitude",GSONUtils.toJson(locaUtils.getAMapLocation().getLatitude()));		
		mRequestParams.put("current",GSONUtils.toJson(1));
		if(TYPEID!=ID_LABEL_ALL){
		mRequestParams.put("typeId", GSONUtils.toJson(TYPEID));
		}
		HttpUtil.post("http://api.service.example/", mRequestParams, new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int arg0, org.apache.http.Header[] arg1, String arg2, Throwable arg3) {
				LogUtil.e(TAG,"http://api.service.example/",arg3);
				AppToast.toastLongMessage(mContext,getString(R.string.wrong_network));
			}
			
			@Override
			public void onSuccess(int arg0, org.apache.http.Header[] arg1, String arg2) {
				LogUtil.i(TAG,arg2);
				TypeToken<Message<List<MsgTaskList>>> mTypeToken = new TypeToken<Message<List<MsgTaskList>>>(){};
				Message<List<MsgTaskList>> mMessage = GSONUtils.fromJson(arg2, mTypeToken);
				try {
					if (mMessage.State == 1) {
						final List<MsgTaskList> taskList = mMessage.Body;
						// Results are appended; the confirm handler cleared the adapter before
						// sending the request.
						adapter.addAll(taskList);
						
					} else {
						AppToast.toastShortMessage(mContext, mMessage.CustomMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 控制筛选下拉框的打开/隐藏
	 * 实现DropdownListView.Container，获取对下拉项的单击事件，以更新当前项，并更新标题
	 */
	private class DropdownButtonsController implements DropdownListView.Container{ 
		/**
		 * Null when no dropdown is open; the mask fade-out listener calls reset only if this is
		 * still null when the fade ends.
		 */
		private DropdownListView currentDropdownList; //当前打开的列表
		
		private List<DropdownItemObject> datasetType = new ArrayList<DropdownItemObject>(2); //排序方式列表
		private List<DropdownItemObject> datasetAllLabel = new ArrayList<DropdownItemObject>(); //全部主题标签列表 
		private List<DropdownItemObject> datasetMyLabel = new ArrayList<DropdownItemObject>(); //我的主题标签列表
		/**
		 * The label list currently bound to dropdownLabel; updateLabels switches it between the
		 * all and my lists.
		 */
		private List<DropdownItemObject> datasetLabel = datasetAllLabel; //当前显示的标签列表，默认全部标签
		
		@Override
		public void show(DropdownListView view) { //显示列表
			if(currentDropdownList != null) { 
				//先隐藏已经显示的列表
				currentDropdownList.clearAnimation();
				currentDropdownList.startAnimation(dropdown_out);
				currentDropdownList.setVisibility(View.GONE);
				currentDropdownList.button.setChecked(false);
			}
			
			// The mask is shown at once, with no fade-in, behind the newly opened list.
			currentDropdownList = view;
			
			mask.clearAnimation();
			mask.setVisibility(View.VISIBLE);
			
			currentDropdownList.clearAnimation();
			currentDropdownList.startAnimation(dropdown_in);
			currentDropdownList.setVisibility(View.VISIBLE);	//显示当前列表
			currentDropdownList.button.setChecked(true); //选中当前列表对应的按钮
		} 
		
		@Override
		public void hide() { //隐藏列表 
			// The list is not set to GONE here. It and the mask become hidden when the mask fade
			// ends and the listener in init calls reset.
			if(currentDropdownList != null) {
				currentDropdownList.clearAnimation();
				currentDropdownList.startAnimation(dropdown_out);
				currentDropdownList.button.setChecked(false);
				
				mask.clearAnimation();
				mask.startAnimation(dropdown_mask_out);
			} 
			
			// Cleared before the fade ends. If show runs again during the fade, this field is
			// non-null again and the listener skips reset, so the new list stays visible.
			currentDropdownList = null;
		} 
		
		@Override
		public void onSelectionChanged(DropdownListView view) { //选项改变时同步改变标题
			// Only a change of sort order can swap label lists; picking a label leaves the binding
			// as it is.
			if(view == dropdownType)updateLabels(getCurrentLabels());
		} 
		
		//重置
		void reset() {
			chooseType.setChecked(false);
			chooseLabel.setChecked(false);
			dropdownType.setVisibility(View.GONE);
			dropdownLabel.setVisibility(View.GONE);
			mask.setVisibility(View.GONE);
			
			dropdownType.clearAnimation();
			dropdownLabel.clearAnimation();
			mask.clearAnimation();
		} 
		
		//初始化下拉控件，配置数据
		void init() { 
			// Starts from a clean state: both buttons unchecked, and both lists and the mask
			// hidden with no animation running.
			reset();
			
			//排序方式列表 

			datasetType.add(new DropdownItemObject(TYPE_ALL, ID_TYPE_ALL, "all")); 
			datasetType.add(new DropdownItemObject(TYPE_MY, ID_TYPE_MY, "my")); 
			dropdownType.bind(datasetType, chooseType, this, ID_TYPE_ALL); //绑定数据(默认选中全部)
			
			
			
			// This "all" item shows the current sort item's suffix, or an empty string before any
			// sort item is selected.
			datasetAllLabel.add(new DropdownItemObject(LABEL_ALL, ID_LABEL_ALL, null) {
				public String getSuffix() { //重写后缀计算函数
					return dropdownType.current == null ? "" : dropdownType.current.getSuffix();
				} 
			} ); 
			 // The my-label list gets a plain "all" item with no suffix override, so index 0 of
			 // both lists is always an "all" entry.
			 datasetMyLabel.add(new DropdownItemObject(LABEL_ALL, ID_LABEL_ALL, null));
			datasetLabel = datasetAllLabel; 
			dropdownLabel.bind(datasetLabel, chooseLabel, this, ID_LABEL_ALL); //绑定数据(默认选中全部) 
			dropdown_mask_out.setAnimationListener(new Animation.AnimationListener() { //恢复到未有浮层时的默认状态
				public void onAnimationStart(Animation animation) {} 
				public void onAnimationRepeat(Animation animation) {} 
				public void onAnimationEnd(Animation animation) { if(currentDropdownList == null) reset(); } 
			} );
		} 
		/**
		 * 获取当前要显示的lable列表,如果选择的是智能排序，返回AllTabel，如果是距离最近，就返回MyList
		 * */
		private List<DropdownItemObject> getCurrentLabels() {
			// For example, with the nearest-distance item (id 1) selected this returns
			// datasetMyLabel; with the default item (id 0), or with nothing selected, it returns
			// datasetAllLabel.
			return dropdownType.current != null && dropdownType.current.id == ID_TYPE_MY ? datasetMyLabel : datasetAllLabel;
		} 
		
		//更新主题标签列表
		void updateLabels( List<DropdownItemObject> target ) {
			// Flushing the list that is not shown only updates its contents. A rebind happens only
			// for the list that should be visible now, and it keeps the current label id selected.
			if(target == getCurrentLabels()) { //仅当该列表为当前应该显示的那个对象时，赋值
				datasetLabel = target;
				dropdownLabel.bind(datasetLabel, chooseLabel, this, dropdownLabel.current.id); //重绑定
			} 
		} 
		
		public void flushCounts() {
			dropdownType.flush(); //刷新
			dropdownLabel.flush(); //刷新
		}
		
		//刷新全部标签列表
		void flushAllLabels() {
			flushLabels(datasetAllLabel);
		} 
		
		//刷新我的标签列表
		void flushMyLabels() {
			flushLabels(datasetMyLabel);
		}
		
		//列表刷新操作 
		private void flushLabels(List<DropdownItemObject> target) {
			// Removes everything except index 0, so the "all" item survives. With three named
			// labels, a list of any size ends up with four items.
			while (target.size() > 1) {
				target.remove(target.size()-1);
			}
			for (int i = 0,n=labels.size(); i < n; i++) {
				int id = labels.get(i).getId();
				String name = labels.get(i).getName();
				// Labels with an empty name are skipped in both lists.
				if (!TextUtils.isEmpty(name)) {
					int topicsCount = labels.get(i).getCount(); 
					// A zero count drops a label only from the all-labels list; labels built by
					// loadIconData have count 1 and always appear.
					if(topicsCount == 0 && target == datasetAllLabel) continue; //若全部标签下文章数为0，不添加到列表
					// The item's third value is its id written as a string.
					DropdownItemObject item = new DropdownItemObject(name, id, String.valueOf(id)); 
					target.add(item);
				}
			}
			updateLabels(target); //更新主题标签列表
		}
		
	}
}
