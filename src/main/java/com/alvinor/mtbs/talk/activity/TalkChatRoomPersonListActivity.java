/*
 * Shows the members of one chat room as a list that loads page by page. It parses the room id from
 * a string extra. onCreate starts the first page request. Each load-more from the list then asks
 * for the next page, and the results are added to the adapter. pageNo is shared between the
 * request and the success handler, and it only moves forward after a page has loaded.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.talk.adapter.TalkNearByAdapter;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({ "HandlerLeak", "rawtypes", "DefaultLocale" })
public class TalkChatRoomPersonListActivity extends BaseActivity implements XListView.IXListViewListener {

	private static final String TAG = "SmserListActivity";
	private XListView listView;
	private List<User> list;
	private TalkNearByAdapter adapter;
	private TextView action;
	private String phone_content = "";// 查询条件
	
	// This is the zero-based page sent next. It increases only after a State-1 response, so a
	// failed page is asked for again on the next load-more.
	private int pageNo = 0;
	private int ChatProcessId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_roompersonlist);

		initTitle(getResources().getString(R.string.roompersonlist_tv_title));
		find();

		initBack2();
		initAction();
		initListView();
		loadTemp();
	}

	private void find() {
		// The detail screen sends this as String.valueOf of a long. Integer.parseInt throws when
		// the extra is missing or is not an int.
		ChatProcessId = Integer.parseInt(getIntent().getStringExtra("ChatProcessId"));
	}

	private void initAction() {
		action = (TextView) findViewById(R.id.action);
		action.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
			}
		});
	}

	@Override
	protected void refeshData() throws Exception {
	}


	private void initListView() {
		listView = (XListView) findViewById(R.id.smser_listview);
		list = new ArrayList<User>();
		adapter = new TalkNearByAdapter(this, list, phone_content);

		// Only load-more is turned on. Pull-to-refresh is off, which is why onRefresh is empty.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		// With these arguments, image loading keeps running while the list scrolls and pauses
		// while it flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setRefreshTime();
		// The load-more footer starts out in its loading state, to match the loadTemp call at the
		// end of onCreate.
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}

	private void loadTemp() {
		RequestParams params = new RequestParams();

		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "获取聊天室成员");
		params.put("ChatProcessId", GSONUtils.toJson(ChatProcessId));
		params.put("pageNo", GSONUtils.toJson(pageNo));

		String url = "http://chat.api.example/";
		HttpUtil.post(url, params, new TextHttpResponseHandler() {
			
			public void onStart() {
				if(dialog!=null){
					dialog.show();
				}
			}
			
			public void onSuccess(int statusCode, Header[] headers,String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<User>>> dataTypeToken = new TypeToken<Message<List<User>>>() {
				};
				Message<List<User>> dataPackage = GSONUtils.fromJson(data, dataTypeToken);
				if (dataPackage.State == 1) {
					List<User> array = dataPackage.Body;
					// Pages are appended and never replaced. If the same page were requested
					// twice, its members would appear twice in the list.
					pageNo++;
					adapter.addAll(array);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, url, throwable);
			}

			
			public void onFinish() {
				if(dialog!=null){
					dialog.dismiss();
				}
				// Stops the footer spinner whether the request succeeded or failed.
				listView.stopLoadMore();
			}
		});
	}



	public void onRefresh(int id) {

	}


	public void onLoadMore(int id) {
		loadTemp();
	}
}
