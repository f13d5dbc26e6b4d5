/*
 * Group settings screen for one chat room: rename it, turn silence and join approval on or off,
 * open the list of pending applicants, invite a member and pick a new avatar. find() reads the
 * room id and current flags from the intent and sets the checkboxes to match. Only after that does
 * initAction attach the listeners, so the starting state is not sent back to the server. Each
 * change posts one IChatManager method with the user id, the room id and the new value, then shows
 * a toast with success or the server's message. An invited user comes back through
 * onActivityResult with request code 1002.
 */
package com.alvinor.mtbs.talk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.DialogViewUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.PhotoPopupWindows;

import java.io.File;

import org.apache.http.Header;

public class TalkGroupManageActivity extends BaseActivity
{
	private static final String TAG = "TalkGroupManageActivity";

	private DialogViewUtils mDialog = new DialogViewUtils();

	// 群头像设置
	private RelativeLayout amend_head_rl;

	// 群昵称设置
	private RelativeLayout amend_name_rl;

	// 群成员禁言
	private RelativeLayout shut_up_rl;

	// 新成员入群验证
	private RelativeLayout group_apply_rl;

	// 添加聊天室成员
	private RelativeLayout join_group_rl;

	// 群名称修改
	private EditText groud_name_et;

	// CheckBox
	private CheckBox confirm_cb;

	private CheckBox shup_cb;

	private Intent intent_t;

	private Bundle bundle_t;

	/**
	 * Room being managed, from the "processId" extra; every request sends it as RoomId, and it is
	 * passed on to the applicant list.
	 */
	public Long processId;

	/**
	 * Starting silence flag from the intent; it is used only to preset shup_cb in find().
	 */
	private Boolean roomSilence;

	/**
	 * Starting join-approval flag from the intent; it presets confirm_cb and the applicant entry
	 * in find().
	 */
	private Boolean needApproval;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.talk_group_manage );
		initTitle( "群管理" );
		initBack2();
		find();
		// Must come after find(), since initAction uses the views found there and must not react
		// to the checkbox presets.
		initAction();
	}

	@Override
	protected void refeshData() throws Exception
	{

	}

	private void initAction()
	{
		amend_head_rl.setOnClickListener( new android.view.View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				showPopupWindow();
			}
		} );
		amend_name_rl.setOnClickListener( new android.view.View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				showAmandNameDialog();
			}
		} );
		shup_cb.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				// The new checked state is sent as it is: checking turns silence on and unchecking
				// turns it off.
				if ( isChecked )
				{
					loadSetRoomSilence( true );
				}
				else
				{
					loadSetRoomSilence( false );
				}
			}
		} );

		group_apply_rl.setOnClickListener( new android.view.View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				Intent intent = new Intent( mContext, TalkGroupApplyListActivity.class );
				// The applicant screen reads this extra in its own find() to know which room to
				// load.
				intent.putExtra( "processId", processId );
				startActivity( intent );

			}
		} );

		confirm_cb.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if ( isChecked )
				{
					// The applicant entry is shown only while approval is required, matching the
					// preset done in find().
					group_apply_rl.setVisibility( View.VISIBLE );
					loadSetApproval( true );
				}
				else
				{
					group_apply_rl.setVisibility( View.GONE );
					loadSetApproval( false );
				}
			}
		} );

		join_group_rl.setOnClickListener( new android.view.View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				Intent intent = new Intent( mContext, TalkSearchUserListActivity.class );
				// 1002 is the request code onActivityResult checks for the chosen user.
				startActivityForResult( intent, 1002 );
			}
		} );
	}

	// 修改禁言
	private void loadSetRoomSilence( boolean now )
	{
		RequestParams params = new RequestParams();
		params.put( "_Interface", "Matan.Api.Chat.IChatManager" );
		params.put( "_Methed", "SetRoomSilence" );
		params.put( "userId", GSONUtils.toJson( getUser_2().userId ) );
		params.put( "RoomId", GSONUtils.toJson( processId ) );
		// set carries the requested silence state as JSON true or false.
		params.put( "set", GSONUtils.toJson( now ) );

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
				Result_Boolean dataPackage = GSONUtils.fromJson( data, Result_Boolean.class );

				// State 1 means the server accepted the change; otherwise its CustomMessage is
				// shown.
				if ( dataPackage.State == 1 )
				{
					AppToast.toastShortMessage( mContext, "设置成功。" );

				}
				else
				{
					AppToast.toastShortMessageWithNoticfi( mContext, dataPackage.CustomMessage );
				}
			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onFinish()
			{

			}
		} );
	}

	// 是否修改入群申请 type
	private void loadSetApproval( boolean now )
	{
		RequestParams params = new RequestParams();
		params.put( "_Interface", "Matan.Api.Chat.IChatManager" );
		params.put( "_Methed", "SetApprovalType" );
		params.put( "userId", GSONUtils.toJson( getUser_2().userId ) );
		params.put( "RoomId", GSONUtils.toJson( processId ) );
		// Approval carries whether new members now need approval before they join.
		params.put( "Approval", GSONUtils.toJson( now ) );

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
				Result_Boolean dataPackage = GSONUtils.fromJson( data, Result_Boolean.class );

				if ( dataPackage.State == 1 )
				{
					AppToast.toastShortMessage( mContext, "设置成功。" );
					Log.e( "cccccc", "ccccc" );
				}
				else
				{
					AppToast.toastShortMessageWithNoticfi( mContext, dataPackage.CustomMessage );
				}
			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onFinish()
			{

			}
		} );
	}

	// 修改群名称
	private void loadSetRoomName()
	{
		RequestParams params = new RequestParams();
		params.put( "_Interface", "Matan.Api.Chat.IChatManager" );
		params.put( "_Methed", "SetRoomName" );
		params.put( "userId", GSONUtils.toJson( getUser_2().userId ) );
		params.put( "RoomId", GSONUtils.toJson( processId ) );
		// Reads the field created in showAmandNameDialog, so this is called only from that
		// dialog's confirm button.
		params.put( "RoomName", GSONUtils.toJson( groud_name_et.getText().toString() ) );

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
				Result_Boolean dataPackage = GSONUtils.fromJson( data, Result_Boolean.class );

				if ( dataPackage.State == 1 )
				{
					AppToast.toastShortMessage( mContext, "设置成功。" );
					Log.e( "cccccc", "ccccc" );
				}
				else
				{
					AppToast.toastShortMessageWithNoticfi( mContext, dataPackage.CustomMessage );
				}
			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onFinish()
			{

			}
		} );
	}

	// 群名称修改
	private void showAmandNameDialog()
	{

		final Dialog dialog = new Dialog( mContext, R.style.MyDialogStyleTheme );
		dialog.setContentView( R.layout.talk_amand_name_dialog );
		TextView title = ( TextView ) dialog.findViewById( R.id.prompt_title );

		title.setText( "请输入修改的群名字" );
		if ( dialog != null )

			dialog.show();
		// After the dialog is shown, its width is set to the full display width so it spans the
		// screen.
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes( lp );
		Window window = dialog.getWindow();
		Button dissmiss = ( Button ) window.findViewById( R.id.cancel );
		dissmiss.setText( "取消" );
		dissmiss.setOnClickListener( new android.view.View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dialog.dismiss();
			}
		} );
		Button confirm = ( Button ) window.findViewById( R.id.confirm );
		confirm.setText( "确认" );
		// Kept in a field so loadSetRoomName can read the typed name once confirm is pressed.
		groud_name_et = ( EditText ) window.findViewById( R.id.groud_name_et );

		confirm.setOnClickListener( new android.view.View.OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				loadSetRoomName();
				// The request runs asynchronously, so the dialog closes at once and the result
				// arrives later as a toast.
				dialog.dismiss();
			}
		} );
	}

	private void find()
	{
		intent_t = getIntent();
		bundle_t = intent_t.getExtras();
		// 设置入群申请
		needApproval = bundle_t.getBoolean( "NeedApproval" );
		// processId must be read here, before any listener or request uses it.
		processId = bundle_t.getLong( "processId" );
		// 设置禁言
		roomSilence = bundle_t.getBoolean( "RoomSilence" );

		Log.e( "aaa", " " + needApproval );

		amend_head_rl = ( RelativeLayout ) findViewById( R.id.amend_head_rl );
		// 群名称
		amend_name_rl = ( RelativeLayout ) findViewById( R.id.amend_name_rl );
		// 禁言
		shut_up_rl = ( RelativeLayout ) findViewById( R.id.shut_up_rl );
		// 入群申请
		group_apply_rl = ( RelativeLayout ) findViewById( R.id.group_apply_rl );

		// 入群验证的CheckBox
		confirm_cb = ( CheckBox ) findViewById( R.id.confirm_cb );
		// 禁言
		shup_cb = ( CheckBox ) findViewById( R.id.shup_cb );
		// Presets the checkboxes and the applicant entry before any listener exists, so nothing is
		// sent to the server here.
		if ( needApproval )
		{
			confirm_cb.setChecked( true );
			group_apply_rl.setVisibility( View.VISIBLE );
		}
		else
		{
			confirm_cb.setChecked( false );
			group_apply_rl.setVisibility( View.GONE );
		}
		if ( roomSilence )
		{
			shup_cb.setChecked( true );
		}
		else
		{
			shup_cb.setChecked( false );
		}

		join_group_rl = ( RelativeLayout ) findViewById( R.id.join_group_rl );

	}

	/**
	 * 更改头像的弹窗
	 */
	private void showPopupWindow()
	{
		PhotoPopupWindows popupWindows = new PhotoPopupWindows( mContext, amend_head_rl, 0 );
		popupWindows.setCameraOnclick( new android.view.View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
				// The camera is told to write the photo to a fixed temp.jpg file under external
				// storage; this uses request code 1.
				intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( new File( Environment.getExternalStorageDirectory(), "/MTBS/PIC/temp.jpg" ) ) );
				startActivityForResult( intent, 1 );
			}
		} );

		popupWindows.setChooseOnclick( new android.view.View.OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				Intent intent = new Intent( Intent.ACTION_PICK, null );
				// The gallery picker is limited to images and uses request code 2.
				intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*" );
				startActivityForResult( intent, 2 );
			}
		} );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Only a user returned from the invite picker (request 1002 with RESULT_OK) is acted on
		// here.
		if ( requestCode == 1002 && resultCode == RESULT_OK )
		{
			// -1 means no userId extra came back, which leads to the retry toast instead of an
			// invite.
			final int id = data.getIntExtra( "userId", -1 );

			if ( id == -1 )
			{
				AppToast.toastLongMessage( mContext, "添加失败，请重新选择好友" );
			}
			else
			{
				addPrivateChat( this.processId, id );
			}

		}

	}

	// 添加聊天室成员
	private void addPrivateChat( long processId, final int id )
	{
		// The processId parameter hides the field of the same name; the caller passes
		// this.processId, and id is the user picked on the search screen.
		RequestParams params = new RequestParams();
		params.put( "_Interface", "Matan.Api.Chat.IChatManager" );
		params.put( "_Methed", "InviteUser" );
		params.put( "userId", GSONUtils.toJson( getUser_2().userId ) );

		params.put( "RoomId", GSONUtils.toJson( processId ) );
		// memberUserId is the user being added; userId is the current user making the request.
		params.put( "memberUserId", GSONUtils.toJson( id ) );
		HttpUtil.post( "http://chat.api.talk.example/", params, new TextHttpResponseHandler()
		{
			@Override
			public void onStart()
			{

			}

			@Override
			public void onFailure( int statusCode, Header[] headers, String responseString, Throwable throwable )
			{
				LogUtil.e( TAG, "http://chat.api.talk.example/", throwable );
			}

			@Override
			public void onSuccess( int arg0, Header[] arg1, String data )
			{
				LogUtil.i( TAG, data );

				Result_Boolean dataPackage = GSONUtils.fromJson( data, Result_Boolean.class );

				if ( dataPackage.State == 1 )
				{

					AppToast.toastShortMessage( mContext, "添加成功" );
				}
				else
				{

					AppToast.toastShortMessageWithNoticfi( mContext, dataPackage.CustomMessage );
				}
			}

			@Override
			public void onFinish()
			{

			}
		} );
	}
}
