/*
 * Shows a paged list of friend-circle posts for the current user and adds each next page as the
 * user pulls up. onCreate wires the title, the add-friend button and the list, then load() posts a
 * ReadPosts request for the current page. A successful reply adds the posts to the adapter and
 * moves page forward, and onLoadMore just calls load() again. Tapping a post opens its detail page
 * through a scheme intent built from the post id and user id. Two back presses within two seconds
 * return to the main tab screen.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.talk.adapter.TalkFriendsRingListAdapter;
import com.alvinor.mtbs.talk.bean.MsgPost;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 好友圈列表
 */
@SuppressLint({"HandlerLeak", "rawtypes", "DefaultLocale"})
public class TalkFriendsRingListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener
{
	private static final String TAG = "TalkFriendsRingListActivity";

	private ImageView action;

	public XListView listview;

	// Next page to request, starting at 1; it moves forward only after a successful reply, so a
	// failed or rejected load asks for the same page again.
	private int page = 1;

	private List<MsgPost> list;

	private TalkFriendsRingListAdapter adapter;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.talk_activity_friendsringlist );

		initTitle( getResources().getString( R.string.talk_friendsring ) );
		find();
		initBack();
		initAction();
		initListView();
		// Runs after initListView because the load callbacks use adapter and listview.
		load();
	}
	
	@Override
	protected void refeshData() throws Exception
	{

	}

	private void find()
	{

	}

	// 新增朋友
	private void initAction()
	{
		action = ( ImageView ) findViewById( R.id.action );
		action.setVisibility( View.VISIBLE );
		action.setOnClickListener( new android.view.View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				Intent intent = new Intent( mContext, TalkAddFriendsActivity.class );
				startActivity( intent );
			}
		} );
	}

	// 好友圈列表
	private void initListView()
	{
		listview = ( XListView ) findViewById( R.id.list_listview );
		list = new ArrayList< MsgPost >();
		adapter = new TalkFriendsRingListAdapter( this, this.list );

		// Only pull-up loading is on; onRefresh is empty, so pull-down would have nothing to do.
		listview.setPullLoadEnable( true );
		listview.setPullRefreshEnable( false );
		listview.setXListViewListener( this, 1 );
		listview.setAdapter( adapter );
		listview.setOnItemClickListener( this );
	}


	// 加载数据
	private void load()
	{
		RequestParams params = new RequestParams();
		params.put( "_Interface", "MaTan.Api.Chat.IPostServer" );
		params.put( "_Methed", "ReadPosts" );
		// Values are sent as JSON text, so page 2 goes out as the string "2".
		params.put( "userid", GSONUtils.toJson( getUser_2().userId ) );
		params.put( "page", GSONUtils.toJson( page ) );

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
				TypeToken< Message< List< MsgPost >>> typeToken = new TypeToken< Message< List< MsgPost >>>()
				{
				};

				// The pattern tells the parser how the date fields in the reply are written.
				Message< List< MsgPost >> dataPackage = GSONUtils.fromJson( data, typeToken, "yyyy-MM-dd HH:mm" );
				if ( dataPackage.State == 1 )
				{
					// Example: page 1 succeeds, page becomes 2, and the next pull-up asks for page
					// 2.
					page++;
					adapter.addAll( dataPackage.Body );
				}
				else
				{

					AppToast.toastShortMessageWithNoticfi( mContext, dataPackage.CustomMessage );
				}
			}

			@Override
			public void onFinish()
			{
				// Runs after success or failure, so the load-more footer is always reset and
				// another pull-up can start a new request.
				listview.stopLoadMore();
				if ( dialog != null )
				{
					dialog.dismiss();
				}
			}

			@Override
			public void onStart()
			{
				if ( dialog != null )
				{
					dialog.show();
				}
			}
		} );
	}
	
	// Static, so the time of the last back press carries over between instances of this screen.
	private static long firstTime;

	@Override
	public void onBackPressed()
	{
		// Example: a press at 10000 ms stores 10000; a second press at 11500 ms passes 12000 >
		// 11500 and leaves, while one at 12500 ms only shows the toast again.
		if ( firstTime + 2000 > System.currentTimeMillis() )
		{
			Intent intent = new Intent( mContext, TabActivity.class );
			startActivity( intent );

			finish();
			TalkTabActivity.instance.finish();
		}
		else
		{
			AppToast.toastMessage( this, "再按一次退回移动门店", Toast.LENGTH_LONG );
		}
		// Set on every press, so each press starts a new two-second window.
		firstTime = System.currentTimeMillis();
	}

	@Override
	public void onRefresh( int id )
	{
		
	}


	@Override
	public void onLoadMore( int id )
	{
		load();
	}

	@Override
	public void onItemClick( AdapterView< ? > arg0, View arg1, int arg2, long arg3 )
	{
		// The clicked position is lowered by one before indexing adapter.list, so position 1 maps
		// to the first post; the user id is added to the detail page query.
		SchemeUtil.startSchemeIntent(mContext, "matansalon://mm.app.example/" + SchemeUtil.CLASSIFY_PAGE + "/" +SchemeUtil.RULES_PAGE_HTML + "?" + "pageUrl=" + "http://h5.app.example/" + "post/detail?id=" + adapter.list.get( arg2 - 1 ).getId() + "&userid=" + getUser_2().userId);
		
	}
}
