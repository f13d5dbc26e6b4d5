/*
 * Shows the current user's blacklist as a list indexed by first letter, and lets the user remove
 * checked entries from it. onCreate sets things up in a fixed order: find reads the intent extra
 * and creates the sorting helpers, initAction binds the action button and the side bar,
 * initListView builds the adapter over an empty list, and then loadTemp posts the blacklist
 * request. On success, each user gets a sort letter taken from the spelled form of the nickname,
 * the list is sorted and passed to the adapter. The action button sends one unblock request per
 * checked user, and each successful unblock calls loadTemp again to reload the whole list from the
 * server.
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
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.talk.adapter.TalkBlackListAdapter;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.TalkUserComparator;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({ "HandlerLeak", "rawtypes", "DefaultLocale" })
public class TalkBlackListActivity extends BaseActivity implements XListView.IXListViewListener
{
	private static final String TAG = "SmserListActivity";
	// Read from the "phone_content" intent extra in find and handed to the adapter; it stays ""
	// until find runs.
	private String phone_content = "";
	private XListView listView;
	// This is only the adapter's starting empty list; loaded data reaches the adapter through
	// changeList, not through this field.
	private List<User> list;
	private TalkBlackListAdapter adapter;
	private TextView action;
	private TextView tv_dialog;
	private SideBar sideBar;
	private TalkUserComparator pinyinComparator;
	private CharacterParser characterParser;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_blacklist);
		// 标题栏
		initTitle(getResources().getString(R.string.talk_smser_list));
		// find must run first: initListView passes phone_content to the adapter, and loadTemp's
		// callback uses characterParser and pinyinComparator.
		find();
		initBack2();
		initAction();
		initListView();
		loadTemp();
	}

	@Override
	protected void refeshData() throws Exception
	{

	}

	private void find()
	{
		phone_content = getIntent().getStringExtra("phone_content");
		pinyinComparator = new TalkUserComparator();
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
	}

	private void initAction()
	{
		action = (TextView) findViewById(R.id.action);
		action.setVisibility(View.VISIBLE);
		action.setText(getString(R.string.starttalking_btn_nodefriend));
		action.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This walks the adapter's current list and sends one request per checked user, so
				// three checked users cause three requests and up to three reloads; a null check
				// flag counts as unchecked.
				for (int i = 0; i < adapter.getList().size(); i++)
				{
					if (adapter.getList().get(i).getIsChecked() != null && adapter.getList().get(i).getIsChecked())
					{
						cancelBlack(adapter.getList().get(i).getUserId());
					}
				}
			}
		});
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		tv_dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(tv_dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
		{

			@Override
			public void onTouchingLetterChanged(String s)
			{
				// getPositionForSection returns -1 when no user has the touched letter, and then
				// the list does not move.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1)
				{
					listView.setSelection(position);
				}
			}
		});
	}

	private void initListView()
	{
		listView = (XListView) findViewById(R.id.smser_listview);
		list = new ArrayList<User>();
		adapter = new TalkBlackListAdapter(this, list, phone_content);
		// Both pull gestures are off, so the empty onRefresh and onLoadMore are never driven by
		// the user.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// With pauseOnScroll false and pauseOnFling true, image loading pauses only while the list
		// is flung.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}

	private void cancelBlack(int id)
	{
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
		params.put("_Methed", "解黑");
		// Both ids are passed through GSONUtils.toJson before being sent as form fields.
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("FriendUserid", GSONUtils.toJson(id));
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
			{
				LogUtil.e(TAG, "http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				LogUtil.i(TAG, responseString);
				Result_Boolean dataPackage = GSONUtils.fromJson(responseString, Result_Boolean.class);
				// State 1 means success; the list is then fetched again rather than edited
				// locally, so it shows what the server holds.
				if (dataPackage.State == 1)
				{
					loadTemp();
				} else
				{
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onFinish()
			{

			}
		});
	}

	private void loadTemp()
	{
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
		params.put("_Methed", "我的黑名单");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
			{
				// Failures are only logged, and the list keeps its previous contents.
				LogUtil.e(TAG, "http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				LogUtil.i(TAG, responseString);
				// The anonymous TypeToken subclass keeps the full generic type, so Gson can build
				// the Body as a List of User.
				TypeToken<Message<List<User>>> token = new TypeToken<Message<List<User>>>()
				{
				};
				Message<List<User>> dataPackage = GSONUtils.fromJson(responseString, token);
				if (dataPackage.State == 1)
				{
					List<User> arrayList = new ArrayList<User>();
					// The local variable named User hides the class name and refers to the
					// server's Body list.
					List<User> User = dataPackage.Body;
					// 根据a-z进行排序源数据
					for (int i = 0; i < User.size(); i++)
					{
						// A null or empty nickname gets "#", so it sorts into the non-letter
						// group.
						if (User.get(i).getNickName() != null && !"".equals(User.get(i).getNickName()))
						{
							String pinyin = characterParser.getSelling(User.get(i).getNickName());
							// Only the first character of the spelled nickname is upper-cased and
							// kept; "zhang" gives "Z", while a leading digit fails the A-Z test
							// below and becomes "#".
							String sortString = pinyin.substring(0, 1).toUpperCase();
							// 正则表达式，判断首字母是否是英文字母
							if (sortString.matches("[A-Z]"))
							{
								User.get(i).setSortLetters(sortString);
							} else
							{
								User.get(i).setSortLetters("#");
							}
						} else
						{
							User.get(i).setSortLetters("#");
						}
					}
					// This sorts Body in place, and Body is the same list object as User, so the
					// adapter receives the sorted order.
					Collections.sort(dataPackage.Body, pinyinComparator);
					adapter.changeList(User, 0);
				} else
				{
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onFinish()
			{

			}
		});
	}

	@Override
	public void onRefresh(int id)
	{

	}

	@Override
	public void onLoadMore(int id)
	{

	}

}
