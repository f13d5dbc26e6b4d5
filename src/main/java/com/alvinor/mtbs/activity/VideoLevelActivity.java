/*
 * Shows a paged list of videos for one city, split into categories that are picked from a row of
 * radio buttons. On creation, the activity reads the title and city id from its intent and sets up
 * an empty list. It then posts a menu request, and the reply builds one radio button per category
 * and starts loading the first category's videos. A counter, requestSerial, marks the latest video
 * request so that replies to older ones are dropped. page_num and loadfinish track paging and
 * whether a load is still running.
 */
package com.alvinor.mtbs.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.VideoListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgNewsinfo;
import com.alvinor.mtbs.bean.V_Menu;
import com.alvinor.mtbs.bean.V_Videos;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;
import com.alvinor.mtbs.view.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoLevelActivity extends BaseActivity implements
		OnItemClickListener, IXListViewListener {

	private static final String TAG = "VideoLevelActivity";

	private String title;
	private int cityId;
	private int categoryId;
	private VideoListAdapter adapter;
	private XListView listView;
	private List<V_Videos> list;
	/**
	 * Next page to ask for. It is reset to 1 on every category change and goes up only when a page
	 * comes back non-empty.
	 */
	private int page_num = 1;
	/**
	 * Set false in a request's onStart and back to true only by the latest request's onFinish.
	 * onLoadMore checks it so loads never overlap.
	 */
	private boolean loadfinish = true;
	/**
	 * Incremented once per loadData call. Each callback compares its captured copy against this
	 * field to spot stale replies.
	 */
	private int requestSerial;

	private List<MsgNewsinfo> list1 = new ArrayList<MsgNewsinfo>();
	private RadioGroup radio_group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_level);
		title = getIntent().getStringExtra("Title");

		initTitle(title);
		initBack();
		// find must run before loadTypeData because it sets cityId, which the menu request sends.
		// initListView runs first so the adapter exists when the menu reply clears it.
		find();
		initAction();
		initListView();
		loadTypeData();

	}

	@Override
	protected void refeshData() throws Exception {

	}

	private void loadData() {
		// For example, if the user switches category while page 3 of the old one is loading, the
		// old call holds serial 3 and the new call makes it 4. The old reply sees 3 != 4 and its
		// videos are not appended to the new category's list.
		final int serial = ++requestSerial;
		RequestParams params = new RequestParams();
		params.put("_Interface", "V_Interfaces.IVideo");
		params.put("_Method", "GetCityVideo");
		params.put("PageNumber",
				GSONUtils.toJson(Integer.valueOf(page_num)));
		params.put("V_MenuLevel",
				GSONUtils.toJson(Integer.valueOf(2)));
		params.put("V_M_Id",
				GSONUtils.toJson(Integer.valueOf(categoryId)));

		// The user's id is sent only for a logged-in user; anonymous requests omit it.
		if (isLogin()) {
			params.put("PassportId",
					GSONUtils.toJson(getUser_2().userId));
		}
		HttpUtil.get("http://203.0.113.10:8089/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://203.0.113.10:8089/", throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						if (serial != requestSerial) {
							return;
						}
						LogUtil.i(TAG, data);
						TypeToken<Message<List<V_Videos>>> token = new TypeToken<Message<List<V_Videos>>>() {
						};
						Message<List<V_Videos>> dataPackage = GSONUtils
								.fromJson(data, token);
						// State 1 means success; any other state shows the server's CustomMessage
						// as a toast. An empty body leaves page_num unchanged, so the next
						// load-more asks for the same page again.
						if(dataPackage.State == 1) {	
							if (CollectionUtils.isNotEmpty(dataPackage.Body)) {
								adapter.addAll(dataPackage.Body);
								page_num++;
							}
						}else{
							AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
						}
					
						
					}

					@Override
					public void onStart() {
						loadfinish = false;
					}

					@Override
					public void onFinish() {
						// A stale request neither stops the footer nor resets loadfinish, so the
						// newer request still counts as running.
						if (serial != requestSerial) {
							return;
						}
						listView.stopLoadMore();
						loadfinish = true;
					}
				});
	}

	private void find() {
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		cityId = getIntent().getIntExtra("CityId", 0);
	}

	private void initAction() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.news_listview);
		list = new ArrayList<V_Videos>();
		adapter = new VideoListAdapter(this, list);
		// Pull-up loading is on and pull-down refresh is off, which is why onRefresh can stay
		// empty.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		// Image loading keeps going during a normal scroll and pauses only during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();// 加载一页数据后就显示加载更多
		// The id 1 is passed back to onLoadMore, which ignores it.
		listView.setXListViewListener(this, 1);

		listView.setAdapter(adapter);
	}

	private void loadTypeData() {

		RequestParams params = new RequestParams();
		params.put("_Interface", "V_Interfaces.IMenu");
		params.put("_Method", "MenuLevel");
		// Asks for the level-2 menu of the city taken from the intent.
		params.put("Level", GSONUtils.toJson(Integer.valueOf(2)));
		params.put("CityId", GSONUtils.toJson(Integer.valueOf(cityId)));

		if (isLogin()) {
			params.put("PassportId",
					GSONUtils.toJson(getUser_2().userId));
		}
		HttpUtil.post("http://203.0.113.10:8089/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://203.0.113.10:8089/", throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<List<V_Menu>>> token = new TypeToken<Message<List<V_Menu>>>() {
						};
						Message<List<V_Menu>> dataPackage = GSONUtils.fromJson(
								data, token);
						// On success with a body, the buttons are built and the first category is
						// loaded. categoryId is then set again to the same first id that
						// initListView already used.
						if(dataPackage.State == 1) {	
							if (dataPackage.Body != null) {
								createRadio(dataPackage.Body);
								initListView(dataPackage.Body);
							}
							if (dataPackage.Body != null
									&& dataPackage.Body.size() > 0)
								categoryId = dataPackage.Body.get(0).getId();
						}else{
							AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
						}
						
					}

					@Override
					public void onStart() {
						// The loading dialog comes from the base activity and is shown only for
						// the menu request.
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

	private void initListView(List<V_Menu> types) {
		// With an empty menu nothing is loaded, and the list stays empty.
		if (types.size() > 0) {
			categoryId = types.get(0).getId();// 默认获取第一页类型数据
			page_num = 1;
			// The list is cleared and loadfinish forced true so that the new category starts from
			// page 1, even while an older load is in flight.
			adapter.removeAll();
			loadfinish = true;
			loadData();
		}
	}

	private void createRadio(List<V_Menu> types) {
		// Old buttons are cleared so that a repeated menu reply does not duplicate them.
		radio_group.removeAllViews();
		final List<Integer> ids = new ArrayList<Integer>();
		final List<String> names = new ArrayList<String>();
		for (int i = 0; i < types.size(); i++) {
			RadioButton tempButton = (RadioButton) LayoutInflater.from(this)
					.inflate(R.layout.rb, null);
			tempButton.setBackgroundResource(android.R.color.transparent);
			tempButton.setBottom(android.R.color.transparent);
			Drawable drawable = getResources().getDrawable(
					R.drawable.radio_orange);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tempButton.setCompoundDrawables(null, null, null, drawable);
			tempButton.setPadding(20, 0, 0, 0);
			tempButton.setText(types.get(i).getTitle().trim());
			tempButton.setGravity(Gravity.CENTER);
			// ids and names are parallel lists in button order; the selection listener relies on
			// their positions matching.
			ids.add(types.get(i).getId());
			// stored trimmed so it matches the button text looked up on selection
			names.add(types.get(i).getTitle().trim());
			tempButton.setTextColor(getResources().getColorStateList(R.drawable.radio_text));
			radio_group.addView(tempButton, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// The first button is checked before the listener is attached below, so this does not
			// start a second load; initListView already loads that category.
			if (i == 0) {
				radio_group.check(tempButton.getId());
			}
		}

		radio_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						RadioButton tempButton = (RadioButton) findViewById(checkedId);
						// Finds the checked button's text in names and takes the id at the same
						// position.
						int id = ids.get(names.indexOf(tempButton.getText()));
						categoryId = id;
						page_num = 1;
						adapter.removeAll();
						loadfinish = true;
						loadData();
					}
				});
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		// A load-more gesture during a running request is ignored rather than queued.
		if (loadfinish) {
			loadData();
		}
	}

}
