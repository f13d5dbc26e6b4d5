/*
 * Runs an attendance punch-in backed by a photo and a location fix. onCreate first posts the
 * attendance type taken from the "kqtype" extra; when that succeeds, loadData fetches company
 * info, and if the company needs a selected store and none is set yet, it opens the scanner, whose
 * result sets storeId and calls loadData again. Tapping the image starts the camera, which writes
 * a fixed temp file; its path becomes sorPath. The punch button needs that photo and shows a
 * confirm dialog. Confirming starts location, and the location callback builds a thumbnail and
 * uploads it with coordinates, address and ids; success opens a web page and finishes.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CommonStringAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgClasses;
import com.alvinor.mtbs.bean.MsgJoinCampany;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.controller.SwipeBackLayout;
import com.alvinor.mtbs.newmatan.bean.ResString;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.util.AMapUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.BitmapUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.PhotoFileUtils;
import com.alvinor.mtbs.view.PhotoPopupWindows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 新打卡
 * 
 */
public class CheckWork_PunchClockNewActivity extends BaseActivity {

	private static final String TAG = "CheckWork_PunchClockNewActivity";

	private static long lastClickTime;
	private static long nowClickTime;

	private CommonStringAdapter adapter;

	private ImageView punchclock_iv_photo;
	private Button confirm;
	private LinearLayout punchclock_ll_photo;

	private Dialog del_dialog;

	private Button button ;
	
	private AMapUtils locaUtils;

	private int goWorkId;

	private int classesId;

	private RadioGroup radio_group;

	private String storeId;

	/**
	 * Body of the UserInfo response; its special-store flag decides whether loadData must open the
	 * scanner.
	 */
	private MsgJoinCampany company;

	/**
	 * 班次
	 */
	private MsgClasses classes;

	private List<MsgClasses> classesArray = new ArrayList<>();

	/**
	 * Path of the last camera photo; it stays empty until request 1 returns RESULT_OK, and the
	 * punch button refuses to continue while it is empty.
	 */
	private String sorPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkwork_punchclock);
		SwipeBackLayout mSwipeBackLayout = new SwipeBackLayout(this);
		mSwipeBackLayout.attachToActivity(this);
		initTitle(getResources()
				.getString(R.string.punchclock_tv_title));
		initBack();
		// find must run before startData and initAction, because initAction registers listeners on
		// button and locaUtils, which are only created in find.
		find();
		startData();
		initAction();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// This is checked on resultCode alone, before the requestCode switch, so any request
		// returning 1006 reads "result" from data, which must then be non-null.
		switch (resultCode) {
		case 1006:
			classes =  GSONUtils.fromJson(data.getExtras().getString("result"),
					MsgClasses.class);
			break;
		}

		switch (requestCode) {
		// The camera wrote to the EXTRA_OUTPUT file set in showPopupWindow, so the same path is
		// rebuilt here instead of being read from data; both paths must stay identical.
		case 1:
			if (resultCode == RESULT_OK) {
				Uri uri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory()
						+ "/MTBS/PIC/temp.jpg"));
				savePhotoFromFile(uri);
			}
			break;
		case 1007:
			// A scan that returns no extras ends the activity, since a company that requires a
			// store cannot punch without one.
			if (data == null || data.getExtras() == null
					|| "".equals(data.getExtras().toString())) {
				finish();
				return;
			}
			// With storeId now non-null, the second loadData sends it and does not open the
			// scanner again.
			storeId = data.getExtras().getString("result");
			loadData();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locaUtils.destroyLocation();
	}

	private void find() {
		/**
		 * 定位工具类（申请定位）
		 */
		locaUtils = new AMapUtils(mContext, true, false, true);
		punchclock_iv_photo = (ImageView) findViewById(R.id.punchclock_iv_photo);
		punchclock_ll_photo = (LinearLayout) findViewById(R.id.punchclock_ll_photo);
		button = (Button)findViewById(R.id.button);
		button.setText(getString(R.string.common_punchclock));
	}

	private void initAction() {
		punchclock_iv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					if (("").equals(sorPath)) {
						AppToast.toastShortMessage(mContext,
								getString(R.string.punchclock_take_photo));
						return;
					} else if (sorPath != null && !"".equals(sorPath)) {
						// A new dialog is built on every tap. Its confirm button is stored in the
						// field confirm, which UpdateData and the location callback later disable
						// and enable, so those need this dialog to have been shown first.
						del_dialog = new Dialog(mContext,
								R.style.MyDialogStyleTheme);
						del_dialog
								.setContentView(R.layout.prompt);
						TextView prompt_title = (TextView) del_dialog
								.findViewById(R.id.prompt_title);
						prompt_title
								.setText(getString(R.string.notification_finish_punchclock));

						if (del_dialog != null) {
							del_dialog.show();
						}
						// 将dialog的宽度设置为手机屏幕的宽度
						WindowManager manager = mContext.getWindowManager();
						Display display = manager.getDefaultDisplay();
						WindowManager.LayoutParams lp = del_dialog.getWindow()
								.getAttributes();
						lp.width = display.getWidth();
						del_dialog.getWindow().setAttributes(lp);

						Window window = del_dialog.getWindow();
						final Button cancel = (Button) window
								.findViewById(R.id.cancel);
						cancel.setText(getString(R.string.take_photo_aggin));
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only dismisses, leaving the user free to retake the photo
								// through the image before punching.
								del_dialog.dismiss();
							}
						});

						confirm = (Button) window.findViewById(R.id.confirm);
						confirm.setText(getString(R.string.punchclock_confirm));
						confirm.setEnabled(true);
						confirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The upload does not start here: progress is shown and location
								// is requested, and savePhoto runs only when the location listener
								// fires.
								del_dialog.dismiss();
								progressDialog.show();
								locaUtils.init();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		locaUtils
				.setOnGetLocationListen(new AMapUtils.OnGetLocationListening() {

					@Override
					public void GetLocationListening(AMapLocation location) {
						AMapLocation aMapLocation = locaUtils.getAMapLocation();

						try {
							// Uses the sorPath field at callback time. Anything thrown
							// synchronously while building the thumbnail or the request re-enables
							// confirm, hides progress and shows a retry toast.
							savePhoto(sorPath);
						} catch (Exception e) {
							Log.e(TAG, "savePhoto", e);
							confirm.setEnabled(true);
							progressDialog.dismiss();
							AppToast.toastShortMessage(mContext, "打卡失败，请重试");
						}
					}
				});
	}

	private void showPopupWindow() {
		PhotoPopupWindows popupWindows = new PhotoPopupWindows(mContext,
				punchclock_ll_photo,2);
		popupWindows.setCameraOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory()
						+ "/MTBS/PIC/temp.jpg"));
				// 拍照
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				CheckWork_PunchClockNewActivity.this.startActivityForResult(
						cameraIntent, 1);
			}
		});
	}

	private void savePhotoFromFile(Uri uri) {
		try {
			// Clearing first forces the view to reload, because ImageView skips a URI equal to its
			// current one and every photo uses the same file name.
			punchclock_iv_photo.setImageURI(null);
			punchclock_iv_photo.setImageURI(uri);

			sorPath = uri.getPath();
		} catch (Exception e) {
			Log.e("", "", e);
		}
	}

	private void savePhoto(String sorPath) throws Exception {
		// 保存头像的目录
		if (PhotoFileUtils.isFileExist("")) {
		} else {
			// Makes sure the PhotoFileUtils directory exists before the thumbnail is written into
			// it.
			PhotoFileUtils.createSDDir("");
		}
		// 保存头像的目录
		String path_ = PhotoFileUtils.SDPATH + "temp" + ".JPEG";
		BitmapUtils.getPicThumbnail(sorPath, path_);
		Bitmap bitmap = getLoacalBitmap(path_);

		UpdateData(bitmap, path_);
	}

	/**
	 * 加载本地图片
	 */
	public static Bitmap getLoacalBitmap(String url) {
		// Returns null when the file cannot be opened; the caller then passes that null on to
		// Bitmap2Bytes.
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);

			bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private void UpdateData(Bitmap bitmap, final String path_) {
		// Disabled while the request is in flight so the punch cannot be sent twice; each failure
		// and rejection path below turns it back on.
		confirm.setEnabled(false);
		RequestParams params = new RequestParams();

		params.put("_Interface", "Matan.WorkAttendAbout_1");
		params.put("_Methed", "WorkAtt");
		// Every value is JSON-encoded by GSONUtils, so string ids are sent quoted.
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify",
				GSONUtils.toJson(getUser_2().verify));
		params.put("userID",
				GSONUtils.toJson(getUser_2().userId));

		// The store id is sent only when a scan has set it.
		if(storeId!=null){
			params.put("selectedSpecialStoreId",GSONUtils.toJson(storeId));
		}
		// The photo is sent as a JSON array of ints from 0 to 255, built from the JPEG bytes.
		params.put("Headportraits", GSONUtils.toJson(getCByte(Bitmap2Bytes(bitmap))));
		// 经度	
		params.put("longitude",
				GSONUtils.toJson(locaUtils.getAMapLocation()
						.getLongitude()));

		// 坐标
		params.put("Latitude",
				GSONUtils.toJson(locaUtils.getAMapLocation()
						.getLatitude()));
		// 地址名称
		params.put("address",
				GSONUtils.toJson(locaUtils.getAMapLocation().getAddress()));

			HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {
				// 访问失败
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					LogUtil.e(TAG, "http://api-md.example/", throwable);
					confirm.setEnabled(true);
					progressDialog.dismiss();
				}

				// 访问成功后，要做的事
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String data) {
					LogUtil.i(TAG, data);
					try {
						Result_Boolean dataPackage = GSONUtils
								.fromJson(data,
										Result_Boolean.class);
						// State 1 means the punch was accepted: the dialog closes, HtmlActivity
						// opens with a title, html_type 0 and a URL, and this activity finishes.
						if (dataPackage.State == 1) {
							del_dialog.dismiss();

							final String url = "http://mm.example/matanexpand/attendanceweb.aspx";
							Intent intent = new Intent();
							intent.setClass(mContext, HtmlActivity.class);
							intent.putExtra("title", getString(R.string.have_a_look));
							intent.putExtra("html_type", 0);
							intent.putExtra("url", url);
							startActivity(intent);
							finish();
						}else{
							// A rejection keeps the activity open and shows the server's
							// CustomMessage, so the user can confirm again.
							confirm.setEnabled(true);
							AppToast.toastShortMessageWithNoticfi(
									mContext, dataPackage.CustomMessage);
						}
					} catch (Exception e) {
						confirm.setEnabled(true);
						e.printStackTrace();
					}
					// Reached after both acceptance and rejection and after parse errors, so
					// progress never stays up once a response arrives.
					progressDialog.dismiss();
				}

				@Override
				public void onStart() {
					// dialog is a separate loading dialog from the base class, shown only while
					// the request is running.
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

	private byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 10 trades image detail for a much smaller payload, which matters because each
		// byte later becomes a JSON number.
		bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);
		return baos.toByteArray();
	}

	/**
	 * byte数组转换为c#的byte数组
	 */
	public static int[] getCByte(byte data[]) {
		// Turns each signed byte into its unsigned value and keeps the length: -1 becomes 255,
		// -128 becomes 128, and 5 stays 5.
		int rdata[] = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			rdata[i] = (data[i]) & 0xff;
		}
		return rdata;
	}

	/**
	 * 设置考勤类型，成功后加载用户信息
	 */
	private void startData() {
		 // The "kqtype" extra must be present and a decimal integer, otherwise parseInt throws
		 // during onCreate.
		 int kqType = Integer.parseInt(getIntent().getStringExtra("kqtype"));
		RequestParams params = new RequestParams();
		params.put("_Interface", "MatanF3.IOutUser");
		params.put("_Methed", "APPKQSetType");
		// phoneNum is sent only when a user is available; kqType is always sent.
		if(getUser_2()!=null){
			params.put("phoneNum",
					GSONUtils
							.toJson(getUser_2().accountMobile));
		}
		params.put("kqType",GSONUtils.toJson(kqType));

		HttpUtil.post("http://203.0.113.10:30099/", params,
				new TextHttpResponseHandler() {
					// 访问失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
					}

					// 访问成功后，要做的事
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String data) {
						LogUtil.i(TAG, data);
						ResString res = GSONUtils.fromJson(data,ResString.class);

							// Only an accepted type chains into loadData. A failed request is just
							// logged, so the company info is never loaded in that case.
							if(res.getState() == 1 ){
								loadData();
							}else {
								AppToast.toastShortMessageWithNoticfi(
										mContext,res.getCustomMessage());
							}
					}

					@Override
					public void onStart() {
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


	private void loadData(){
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.WorkAttendAbout_1");
		params.put("_Methed", "UserInfo");
		if(getUser_2()!=null){
			params.put("userId",
					GSONUtils.toJson(getUser_2().userId));
		}
		if(storeId!=null){
			params.put("selectedSpecialStoreId",GSONUtils.toJson(storeId));
		}

		// Same endpoint and interface as the punch upload, but it uses the UserInfo method.
		HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {
			// 访问失败
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api-md.example/", throwable);
			}

			// 访问成功后，要做的事
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MsgJoinCampany>> token = new TypeToken<Message<MsgJoinCampany>>() {
				};
				Message<MsgJoinCampany> dataPackage = GSONUtils.fromJson(
						data, token);

				// Only State 1 fills company. Otherwise company stays null, and the server message
				// is shown.
				if (dataPackage.State == 1) {
					company = dataPackage.Body;
					// The scanner is launched with flag 1 under request code 1007 only when a
					// store is required and none is chosen yet; its result returns through
					// onActivityResult.
					if (company.isbSelectedSpecialStore() && storeId == null) {
						Intent intent = new Intent(mContext,
								CaptureActivity.class);
						intent.putExtra("flag", 1);
						startActivityForResult(intent,
								1007);
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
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
}
