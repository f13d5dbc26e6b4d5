/*
 * Shows one video's details and its paged comment list, with actions to like, comment, share, read
 * the description and play. The id from the intent's "CityId" extra, held in cityId, drives every
 * request. loadData fetches the video and replaces cityId with the server's V_Id, loadDiscuss
 * pages comments for it, and the like and comment calls send it as V_Id. The fetched V_Videos kept
 * in item gates playback and sharing, which do nothing until it arrives. Comment paging uses
 * page_num and loadfinish in the same way as the hot-video list, and a successful comment goes
 * back to page 1 and reloads.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.V_DiscussAdpter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.bean.V_Discuss;
import com.alvinor.mtbs.bean.V_Videos;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.controller.InternetVideo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class VideoDetailActivity extends BaseActivity implements XListView.IXListViewListener, PlatformActionListener, Handler.Callback {
	private static final String TAG = "VideoDetailActivity";

	/**
	 * Next comment page to request. It moves on only after a non-empty page and goes back to 1
	 * after a comment is posted.
	 */
	private int page_num = 1;
	/**
	 * False while a comment page request is running, so onLoadMore skips overlapping loads.
	 */
	private boolean loadfinish = true;
	private List<V_Discuss> list;
	private V_DiscussAdpter adapter;
	private XListView listView;
	private EditText et_sendmessage;
	private ImageView imageView,video_pay_iv;
	private Button btn_send;
	private TextView play_tv, void_comments_tv, void_time_tv, void_tv,
			video_details;
	private String v_Url, title;
	private LinearLayout play_ll, void_comments_ll, void_share_ll,
			void_time_ll;
	/**
	 * cityId is the video id used by all requests: it is set from the intent, then replaced by the
	 * fetched V_Id. now holds the like count from the last fetch and is used to show that count
	 * plus one after a like.
	 */
	private int cityId, now;
	/**
	 * Null until loadData succeeds; the playback and share handlers check it first.
	 */
	private V_Videos item;
	private TextView action;
	private RelativeLayout imageView_ll;

	/**
	 * Description text of the fetched video, shown in the intro dialog; it stays null until
	 * loadData succeeds.
	 */
	private String now_String;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videodetails);
		title = getIntent().getStringExtra("title");
		initTitle(title);
		initBack();
		// find must run first, because it reads the video id from the intent and binds the views
		// that initListView, initAction and the response handlers use.
		find();
		initListView();
		initAction();
		// Both requests start at once with the intent's id; the comment list does not wait for the
		// video details.
		loadData();
		loadDiscuss();

	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void loadDiscuss() {
		// Asks for page page_num of the comments for the current video, sent as D_VId. Non-empty
		// pages are appended and move page_num on.
		RequestParams params = new RequestParams();
		params.put("_Interface", "V_Interfaces.IV_Discuss");
		params.put("_Method", "GetDiscussList");
		params.put("PageNumber", GSONUtils.toJson(page_num));
		params.put("D_VId", GSONUtils.toJson(cityId));
		if (isLogin())
			params.put("PassportId", GSONUtils.toJson(getUser_2().userId));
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
						LogUtil.i(TAG, data);
						TypeToken<Message<List<V_Discuss>>> token = new TypeToken<Message<List<V_Discuss>>>() {
						};
						Message<List<V_Discuss>> dataPackage = GSONUtils
								.fromJson(data, token);
						// Only State 1 counts as success. An empty body appends nothing and keeps
						// the page number; any other state shows the server's message.
						if (dataPackage.State == 1) {
							if (CollectionUtils.isNotEmpty(dataPackage.Body)) {
								adapter.addAll(dataPackage.Body);
								page_num++;
							}
						} else
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);

					}

					@Override
					public void onStart() {
						loadfinish = false;
					}

					@Override
					public void onFinish() {
						// Runs after success or failure, so loadfinish is always reopened and the
						// list leaves its loading state.
						listView.stopLoadMore();
						loadfinish = true;
					}

				});

	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.answer_listview);
		list = new ArrayList<V_Discuss>();
		adapter = new V_DiscussAdpter(this, list);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		// The list starts in load-more mode to go with the first comment request sent from
		// onCreate.
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
	}

	private void loadData() {
		// Fetches the single video by V_Id and fills the header views, the play URL, the
		// description and the pay badge from it.
		RequestParams params = new RequestParams();
		params.put("_Interface", "V_Interfaces.IVideo");
		params.put("_Method", "GetModelVideo");
		params.put("V_Id", GSONUtils.toJson(cityId));
		if (isLogin())
			params.put("PassportId", GSONUtils.toJson(getUser_2().userId));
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
						LogUtil.i(TAG, data);
						TypeToken<Message<V_Videos>> token = new TypeToken<Message<V_Videos>>() {
						};
						Message<V_Videos> dataPackage = GSONUtils.fromJson(
								data, token);

						if (dataPackage.State == 1) {

							item = dataPackage.Body;
							// cityId takes the server's V_Id, so later likes, comments and comment
							// pages use the fetched video's id.
							cityId = dataPackage.Body.getV_Id();
							play_tv.setText(String.valueOf(dataPackage.Body
									.getV_ClickCount()));
							// Kept so that a successful like can show now + 1 without fetching
							// again; the same value fills void_comments_tv.
							now = dataPackage.Body.getV_Good();
							void_comments_tv.setText(String
									.valueOf(dataPackage.Body.getV_Good()));
							void_time_tv.setText(String.valueOf(dataPackage.Body.getV_Time()));
							void_tv.setText(dataPackage.Body.getV_Title());
							v_Url = dataPackage.Body.getV_Url();

							now_String = dataPackage.Body.getV_Content();

							ImageLoader.getInstance().displayImage(dataPackage.Body.getV_ImgSrc(), imageView, ImageLoadOptions.getPhotoOptions());

							// A fee of zero hides the pay badge; any other fee shows it.
							if (item.getV_Fee() == 0) {
								video_pay_iv.setVisibility(View.GONE);
							}else{
								video_pay_iv.setVisibility(View.VISIBLE);
							}

						} else
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}
				});
	}

	private void initAction() {
		/** 点赞 */
		void_comments_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				load(cityId);
			}
		});
		/** 评论 */
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadSaveData(cityId);
			}
		});
		/** 介绍 */
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAmandNameDialog();
			}
		});

		/** 播放视频，收费视频先弹框 */
		imageView_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Taps before the video details arrive are ignored.
				 if (item == null) return;
				 // A paid video opens the confirm dialog instead of playing. A free one starts
				 // InternetVideo with the stream URL under the "path" extra.
				 if (item.getV_Fee() > 0) {
						showDialog(item);
				 } else {
						Intent intent = new Intent(mContext,
								InternetVideo.class);
						intent.putExtra("path", v_Url);
						mContext.startActivity(intent);
				 }
			}
		});

		void_share_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item != null) showShare(item);
			}
		});
	}

	/** 显示弹框 */
	private void showDialog(final V_Videos item) {
		
		// With no fee page there is nowhere to send the user, so no dialog is shown at all.
		if(item.getV_FeePage() != null) {
				
		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
		dialog.setContentView(R.layout.dialog_confirm);
		if (dialog != null) {
			dialog.show();
		}
		@SuppressWarnings("deprecation")
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The dialog is made 80 pixels narrower than the screen, for example 640 px wide on a 720
		// px display.
		lp.width = display.getWidth() - 80;
		dialog.getWindow().setAttributes(lp);

		Window window = dialog.getWindow();

		TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
		cancel_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});

		TextView confirm_tv = (TextView) window.findViewById(R.id.confirm_tv);
		
		confirm_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			 // Confirm passes the fee page to SchemeUtil; this handler does not dismiss the
			 // dialog.
			 SchemeUtil.startSchemeIntent(mContext, item.getV_FeePage());

			}
		});

		}
		
	}

	/** 分享 */
	private void showShare(V_Videos item) {
		// Title, text and link are all taken from the video's share details.
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(item.getShareDetail().getTitle().toString()); //设置分享内容
		oks.setText(item.getShareDetail().getContent().toString());
		oks.setUrl(item.getShareDetail().getUrl());
		oks.show(mContext);
	}

	/** 介绍弹框 */
	private void showAmandNameDialog() {
		final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
		dialog.setContentView(R.layout.dialog_detail);
		TextView deatils = (TextView) dialog.findViewById(R.id.details);
		// The leading spaces indent the first line of the description.
		deatils.setText("     " + now_String);

		if (dialog != null) {
			dialog.show();
		}
		@SuppressWarnings("deprecation")
		WindowManager windowManager = mContext.getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Same sizing as the fee dialog: screen width minus 80 pixels.
		lp.width = display.getWidth() - 80;
		dialog.getWindow().setAttributes(lp);

		TextView confirm = (TextView) dialog.getWindow().findViewById(
				R.id.cancel);
		confirm.setText(getString(R.string.cancel));
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/** 评论接口 */
	private void loadSaveData(int cityId) {
		// Posts the text in the input box as a comment from the logged-in user on the given video.
		RequestParams params = new RequestParams();
		params.put("_Interface", "V_Interfaces.IV_Discuss");
		params.put("_Method", "DiscussSaveData");
		params.put("V_Id", GSONUtils.toJson(cityId));
		params.put("D_PassportId", GSONUtils.toJson(getUser_2().userId));
		// The comment is JSON-encoded, so it goes out quoted, for example hi is sent as "hi".
		params.put("D_Content", GSONUtils.toJson(et_sendmessage.getText()
				.toString()));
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
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {
							AppToast.toastShortMessage(mContext,
									getString(R.string.comment_finish));
							// After a successful post the list is rebuilt from page 1 so the new
							// comment shows in server order. Clearing the adapter before
							// loadDiscuss keeps rows already on screen from appearing twice.
							page_num = 1;
							adapter.removeAll();
							et_sendmessage.setText("");
							loadDiscuss();
						} else
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);

					}

					@Override
					public void onStart() {
						// The activity's dialog is shown for the length of the request, and
						// onFinish dismisses it whether the call succeeded or failed.
						if (dialog != null)
							dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog != null)
							dialog.dismiss();

					}
				});
	}
	/** 点赞接口 */
	private void load(int cityId) {
		// Sends a like for the given video on behalf of the logged-in user.
		RequestParams params = new RequestParams();
		params.put("_Interface", "V_Interfaces.IVideo");
		params.put("_Method", "ClickGood");
		params.put("V_Id", GSONUtils.toJson(cityId));
		params.put("PassportId", GSONUtils.toJson(getUser_2().userId));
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
						LogUtil.i(TAG, data);
						Result_Boolean dataPackage = GSONUtils.fromJson(data,
								Result_Boolean.class);
						if (dataPackage.State == 1) {
							AppToast.toastShortMessage(mContext,
									getString(R.string.zan_success));
							// The shown count becomes the fetched count plus one. now itself is
							// not changed, so a second successful like still shows the same
							// number.
							void_comments_tv.setText(String.valueOf(now + 1));
						} else
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
					}

					@Override
					public void onStart() {
						if (dialog != null)
							dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog != null)
							dialog.dismiss();
					}
				});
	}

	private void find() {
		// Falls back to 0 when the intent has no "CityId" extra.
		cityId = getIntent().getIntExtra("CityId", 0);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		imageView = (ImageView) findViewById(R.id.imageView1);
		video_pay_iv = (ImageView) findViewById(R.id.video_pay_iv);
		btn_send = (Button) findViewById(R.id.btn_send);
		play_tv = (TextView) findViewById(R.id.play_tv);
		void_comments_tv = (TextView) findViewById(R.id.void_comments_tv);
		void_time_tv = (TextView) findViewById(R.id.void_time_tv);
		void_tv = (TextView) findViewById(R.id.void_tv);
		video_details = (TextView) findViewById(R.id.video_details);

		void_comments_ll = (LinearLayout) findViewById(R.id.void_comments_ll);
		void_share_ll = (LinearLayout) findViewById(R.id.void_share_ll);

		imageView_ll = (RelativeLayout) findViewById(R.id.imageView_ll);
		action = (TextView) findViewById(R.id.action);
		action.setVisibility(View.VISIBLE);
		//介绍
		action.setText(getString(R.string.video_details));

		
		//设置图片大小
		ViewTreeObserver vto2 = imageView.getViewTreeObserver();
		// The listener removes itself on the first layout pass, so the height is set only once,
		// after the image's width is known.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				imageView.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				// 调整图片的大小
				RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				// Integer division happens before the multiply and rounds down: a 1080 px wide
				// image gets 1080/16 = 67, times 9 = 603 px tall.
				linearParams.height = (imageView.getWidth()/16 *9);// 高度按宽度的16:9比例设置
				imageView.setLayoutParams(linearParams); // 应用设置好的布局参数
			}
		});
	}


	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		// A load-more that arrives while a comment request is running is dropped.
		if (loadfinish) {
			loadDiscuss();
		}
	}

 

	@Override
	public boolean handleMessage(android.os.Message msg) {
		// Returning false leaves every message unhandled by this callback.
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> data) {
		
	}

	@Override
	public void onError(Platform platform, int action, Throwable arg2) {
		
	}

}
