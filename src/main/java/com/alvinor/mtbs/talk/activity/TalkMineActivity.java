/*
 * Shows the signed-in user's chat profile and entry points to related settings. find first fills
 * in the name and avatar from the locally held user, and every onResume calls load, which asks the
 * chat server for current user info and overwrites both on success. initAction wires the rows: the
 * blacklist and profile rows open other activities, and the font row opens a dialog that saves the
 * chosen chat text size in sharedata under content_size. Leaving the chat section requires two
 * back presses within two seconds.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.talk.tabhost.TalkTabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 移动门店，聊天--我--个人信息
 * 
 */
@SuppressLint({ "HandlerLeak", "rawtypes", "DefaultLocale" })
public class TalkMineActivity extends BaseActivity {
	private final static String TAG = "TalkMineActivity";

	private LinearLayout talk_ll_heimingdan;// 黑名单
	private LinearLayout talk_ll_contentfont;// 聊天内容字体
	private ImageView talk_iv_photo;
	private TextView talk_tv_name;
	private RelativeLayout talk_rl_personinfo;
	// Time of the last back press. It is static, so it is shared by all instances and survives
	// recreation of the activity; it starts at 0, so the first press only shows the warning.
	private static long firstTime;

	// A new dialog replaces this on every tap of the font row, and the size listeners dismiss
	// whichever dialog is current.
	private Dialog private_chat_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.talk_activity_mine);
		initTitle(getResources().getString(R.string.talk_person_info));
		find();
		initBack();
		initAction();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading in onResume refreshes the name and avatar each time the user returns from any
		// screen opened here.
		load();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	/**
	 * 初始化view
	 */
	private void find() {
		talk_ll_heimingdan = (LinearLayout) findViewById(R.id.talk_ll_heimingdan);
		talk_ll_contentfont = (LinearLayout) findViewById(R.id.talk_ll_contentfont);
		talk_tv_name = (TextView) findViewById(R.id.talk_tv_name);
		// Cached values appear immediately, and load replaces them once the server answers.
		talk_tv_name.setText(getUser_2().nickName);

		talk_iv_photo = (ImageView) findViewById(R.id.talk_iv_photo);

		ImageLoader.getInstance().displayImage(getUser_2().headImg,
				talk_iv_photo, ImageLoadOptions.getPhotoOptions());

		talk_rl_personinfo = (RelativeLayout) findViewById(R.id.talk_rl_personinfo);
	}

	/***
	 * 初始化事件
	 */
	private void initAction() {
		talk_ll_heimingdan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TalkBlackListActivity.class);
				startActivity(intent);
			}
		});
		talk_ll_contentfont.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				private_chat_dialog = new Dialog(mContext,
						R.style.MyDialogStyleTheme);
				private_chat_dialog
						.setContentView(R.layout.prompt_fontsize);
				((TextView) private_chat_dialog
						.findViewById(R.id.prompt_title))
						.setText("选择字体大小");
				if (private_chat_dialog != null) {
					private_chat_dialog.show();
				}
				// The width is applied after show() and stretched to the full width of the default
				// display.
				WindowManager windowManager = mContext
						.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = private_chat_dialog
						.getWindow().getAttributes();
				lp.width = display.getWidth(); // 设置宽度
				private_chat_dialog.getWindow().setAttributes(lp);

				final Window window = private_chat_dialog.getWindow();

				final RadioButton fontsize_cb_14 = (RadioButton) window
						.findViewById(R.id.fontsize_cb_14);
				RadioButton fontsize_cb_18 = (RadioButton) window
						.findViewById(R.id.fontsize_cb_18);
				RadioButton fontsize_cb_22 = (RadioButton) window
						.findViewById(R.id.fontsize_cb_22);

				// Each saved size checks its matching button. The value is read with a default of
				// 14, so an unset preference checks the 14 button, while a stored value other than
				// 14, 18 or 22 checks none.
				if (14 == sharedata.getFloat("content_size",
						14)) {
					fontsize_cb_14.setChecked(true);
				}
				if (18 == sharedata.getFloat("content_size",
						14)) {
					fontsize_cb_18.setChecked(true);
				}
				if (22 == sharedata.getFloat("content_size",
						14)) {
					fontsize_cb_22.setChecked(true);
				}

				// The listeners are attached only after the initial check above, so pre-selecting
				// the saved size neither writes the preference nor closes the dialog.
				fontsize_cb_14
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								SharedPreferences.Editor editor = sharedata
										.edit();
								editor.putFloat("content_size", 14);
								// commit writes the preference synchronously before the dialog is
								// dismissed.
								editor.commit();
								private_chat_dialog.dismiss();
							}
						});

				fontsize_cb_18
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								SharedPreferences.Editor editor = sharedata
										.edit();
								editor.putFloat("content_size", 18);
								editor.commit();
								private_chat_dialog.dismiss();
							}
						});

				fontsize_cb_22
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								SharedPreferences.Editor editor = sharedata
										.edit();
								editor.putFloat("content_size", 22);
								editor.commit();
								private_chat_dialog.dismiss();
							}
						});

			}
		});

		talk_rl_personinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,
						TalkPersonInfoActivity.class);
				startActivity(intent);
			}
		});
	}

	private void load() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IUserServer");
		params.put("_Methed", "获取用户信息");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.post("http://chat.api.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG,"http://chat.api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {

				LogUtil.i(TAG, data);
				TypeToken<Message<User>> token = new TypeToken<Message<User>>() {
				};
				Message<User> dataPackage = GSONUtils.fromJson(data, token);

				// Only State 1 updates the views; otherwise the server's CustomMessage is shown as
				// a toast and the cached values stay. Transport failures are only logged.
				if (dataPackage.State == 1) {
					talk_tv_name.setText(dataPackage.Body.getNickName());
					ImageLoader.getInstance().displayImage(
							dataPackage.Body.getHeadImg(), talk_iv_photo,
							ImageLoadOptions.getPhotoOptions());
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		// A second press within 2000 ms exits. For example, a press at 10000 ms stores firstTime;
		// a press at 11500 ms then exits because 12000 > 11500, while a press at 12500 ms only
		// warns again.
		if ((firstTime + 2000) > System.currentTimeMillis()) {

			Intent intent = new Intent(mContext, TabActivity.class);
			startActivity(intent);
			finish();
			// TabActivity is started first, and then both this activity and the chat tab host are
			// finished, so the whole chat section is left.
			TalkTabActivity.instance.finish();
		} else {
			AppToast.toastMessage(this, "再按一次退回移动门店", Toast.LENGTH_LONG);
		}
		// The time is updated on every press, including the one that exits, so each warning
		// restarts the two-second window.
		firstTime = System.currentTimeMillis();
	}

}
