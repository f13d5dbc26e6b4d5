/*
 * Lists the users waiting for approval to join one chat room. find() reads the room id from the
 * launching intent, initListView hands that id to the adapter, and loadData posts ApprovalUserList
 * with the current user and the room. On success the returned users are added to the list;
 * otherwise the server's message is shown. The list loads once each time the screen opens: pull-up
 * and pull-down are both off, and the load, refresh, click and item-click callbacks do nothing.
 */
package com.alvinor.mtbs.talk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.talk.adapter.TalkGroupApplyAdapter;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 申请入群
 */
public class TalkGroupApplyListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener
{
	private static final String TAG = "TalkGroupApplyListActivity";

	private XListView listView;

	private TalkGroupApplyAdapter adapter;

	private List< User > list;

	private Intent intent_t;

	private Bundle bundle_t;

	/**
	 * Room whose applicants are shown; find() fills it from the "processId" extra, and Bundle
	 * gives 0 when that extra is absent.
	 */
	public Long processId;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.talk_group_apply_list );
		initTitle( getResources().getString( R.string.chatroomdetail_tv_title ) );
		initBack2();
		// Must run before initListView and loadData, which both read processId.
		find();
		initListView();
		loadData();

	}

	@Override
	protected void refeshData() throws Exception
	{

	}

	// 获取申请入群数据
	@SuppressWarnings("unchecked")
	private void loadData()
	{
		RequestParams params = new RequestParams();
		params.put( "_Interface", "Matan.Api.Chat.IChatManager" );
		params.put( "_Methed", "ApprovalUserList" );
		params.put( "userid", GSONUtils.toJson( getUser_2().userId ) );
		// RoomId is the processId passed in by the opening screen, sent as JSON text.
		params.put( "RoomId", GSONUtils.toJson( processId ) );
		HttpUtil.post( "http://chat.api.talk.example/", params, new TextHttpResponseHandler()
		{

			@Override
			public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable )
			{
				LogUtil.e( TAG, "http://chat.api.talk.example/", throwable );
			}

			@Override
			public void onSuccess( int arg0, Header[] arg1, String data )
			{
				LogUtil.i( TAG, data );
				TypeToken< Message< List< User >>> typeToken = new TypeToken< Message< List< User >>>()
				{
				};

				Message< List< User >> dataPackage = GSONUtils.fromJson( data, typeToken );

				// State 1 marks success; any other state shows CustomMessage and leaves the list
				// as it was.
				if ( dataPackage.State == 1 )
				{
					adapter.addAll( dataPackage.Body );
				}
				else
				{
					AppToast.toastShortMessageWithNoticfi( mContext, dataPackage.CustomMessage );
				}
			}

			@Override
			public void onStart()
			{
				// The shared progress dialog stays up while the request runs; onFinish dismisses
				// it after either success or failure.
				if ( dialog != null )
				{
					dialog.show();
				}
			}

			@Override
			public void onFinish()
			{
				if ( dialog != null )
				{
					dialog.dismiss();
				}
			}
		} );
	}

	private void find()
	{
		intent_t = getIntent();
		bundle_t = intent_t.getExtras();
		processId = bundle_t.getLong( "processId" );

	}

	private void initListView()
	{
		listView = ( XListView ) findViewById( R.id.attendancelistView );
		list = new ArrayList< User >();
		// The adapter also gets the room id, so find() has to have read it before this point.
		adapter = new TalkGroupApplyAdapter( this, list, processId );

		listView.setPullLoadEnable( false );// 是否可以上拉刷新
		listView.setPullRefreshEnable( false );// 是否可以下拉刷新
		// Keeps loading images during normal scrolling and pauses only while the list is flung.
		listView.setOnScrollListener( new PauseOnScrollListener( ImageLoader.getInstance(), false, true ) );

		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener( this, 1 );
		listView.setAdapter( adapter );
		listView.setOnItemClickListener( this );
	}

	@Override
	public void onLoadMore( int arg0 )
	{

	}

	@Override
	public void onRefresh( int arg0 )
	{

	}

	@Override
	public void onItemClick( AdapterView< ? > arg0, View arg1, int arg2, long arg3 )
	{

	}

	@Override
	public void onClick( View v )
	{

	}
}
