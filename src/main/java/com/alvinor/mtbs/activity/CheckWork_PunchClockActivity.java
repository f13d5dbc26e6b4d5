/*
 * Drives one attendance punch: the user photographs themselves with the system camera and confirms
 * in a dialog, and the activity then asks for a location fix and posts the shrunken photo with
 * coordinates to the server. Launch extras read in find() (dates, type, style, store id, company
 * value) are kept in fields and sent with the punch. The field sorPath links the steps: it stays
 * empty until a camera result arrives, and the submit button will not go on while it is empty. A
 * reply with State 1 opens an attendance web page and closes this screen.
 */
package com.alvinor.mtbs.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CommonStringAdapter;
import com.alvinor.mtbs.bean.MsgClasses;
import com.alvinor.mtbs.bean.MsgJoinCampany;
import com.alvinor.mtbs.bean.Result_Boolean;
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
 * 打卡
 * 
 */
@SuppressLint("InflateParams")
public class CheckWork_PunchClockActivity extends BaseActivity {
	/** log的标签页 */
	private static final String TAG = "CheckWork_PunchClockActivity";

	/** 打卡照片 */
	private ImageView punchclock_iv_photo;
	/** 打卡凭证 */
	private LinearLayout punchclock_ll_photo;
	/** 提交 */
	private Button button;
	/** 拍照 */
	private String sorPath = "";
	private RadioGroup radio_group;
	private int goWorkId;//上下班
	private List<MsgClasses> classesArray = new ArrayList<MsgClasses>();
	private CommonStringAdapter adapter;
	/** AMapLocation定位类*/
	private AMapUtils locaUtils;
	/** 进出类型*/
	private int type;
	/**
	 * Set only from a result with result code 1006; when it is non-null, serverCompany is added to
	 * the upload.
	 */
	private MsgClasses classes;
	private String userclasses = "";
	/** 签到类型*/
	private int style;
	/** 专卖点ID*/
	private String selectedSpecialStoreId;
	/** 允许外出点id*/
	private String storeId;
	/** 服务器时间*/
	private String dates;
	private SharedPreferences.Editor editor; 
	private SharedPreferences sp;
	/** 进入这个界面 得类型*/
	private int serverCompany;
	private int classesId;
	private MsgJoinCampany company;
	/**
	 * Created by the submit button and dismissed by the upload's success handler, so both places
	 * share this one dialog.
	 */
	private Dialog del_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkwork_punchclock);
		initTitle(getResources().getString(R.string.punchclock_tv_title));
		initBack();
		find();
		initAction();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This switch looks at the result code alone, whatever request produced it; the switch
		// below looks at the request code.
		switch (resultCode) {
			case 1006:
				classes = GSONUtils.fromJson(data.getExtras().getString("result"), MsgClasses.class);
				break;
		}
		// 根据上面发送过去的请求吗来区别
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					// Same path the camera intent was told to write to in showPopupWindow, so this
					// reads the picture just taken.
					File picture = new File(Environment.getExternalStorageDirectory() + "/MTBS/PIC/temp.jpg");
					savePhotoFromFile(Uri.fromFile(picture));
				}
				break;
			case 1007:// 获取外出点(消息)
				// With no result extras the screen closes instead of going on without an outing
				// store id.
				if (data!=null&&data.getExtras()!=null&&!"".equals(data.getExtras().toString())) {
					storeId =  data.getExtras().getString("result");
				}else{
					finish();
				}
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
	protected void onDestroy() {
		super.onDestroy();
		// locaUtils is created in find(), which onCreate calls, so it is already set by the time
		// the activity is destroyed.
		locaUtils.destroyLocation();
	}

	@Override
	protected void refeshData() throws Exception {
		
	}
	private void find() {
		// The same AMapUtils instance is started by the confirm button and reports back through
		// the listener set in initAction.
		locaUtils = new AMapUtils(mContext, true, false,true);
		dates = getIntent().getStringExtra("dates");
		selectedSpecialStoreId = getIntent().getStringExtra("selectedSpecialStoreId");
		type = getIntent().getIntExtra("type", 0);
		style = getIntent().getIntExtra("style", 0);
		serverCompany = getIntent().getIntExtra("serverCompany", 0);
		punchclock_iv_photo = (ImageView) findViewById(R.id.punchclock_iv_photo);
		punchclock_ll_photo = (LinearLayout)findViewById(R.id.punchclock_ll_photo);
		button = (Button) findViewById(R.id.button);
		button.setText(getString(R.string.common_punchclock));
	}
	/**
	 *  监听事件 
	 */
	private void initAction() {
		/** 拍照 */
		punchclock_iv_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow();

			}
		});
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					// sorPath starts as "" and only gets a value after a camera result, so tapping
					// submit before taking a photo only shows a reminder toast.
					if ("".equals(sorPath)) {
						AppToast.toastShortMessage(mContext, getString(R.string.punchclock_take_photo));
					} else if (sorPath != null && !"".equals(sorPath)) {
							del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
							del_dialog.setContentView(R.layout.prompt);
							TextView prompt_title = (TextView) del_dialog.findViewById(R.id.prompt_title);
							prompt_title.setText(getString(R.string.notification_finish_punchclock));
							if (del_dialog != null) {
								del_dialog.show();
							}
							WindowManager windowManager1 = mContext.getWindowManager();
							Display display1 = windowManager1.getDefaultDisplay();
							WindowManager.LayoutParams lp1 = del_dialog.getWindow().getAttributes();
							// Makes the prompt dialog as wide as the screen.
							lp1.width = display1.getWidth();
							del_dialog.getWindow().setAttributes(lp1);
							final Window window = del_dialog.getWindow();
							Button cancel = ((Button) (window.findViewById(R.id.cancel)));
							// The cancel button only dismisses the dialog, so the user can retake
							// the photo and submit again.
							cancel.setText(getString(R.string.take_photo_aggin));
							cancel.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									del_dialog.dismiss();

								}
							});
							Button confirm = ((Button) (window.findViewById(R.id.confirm)));
							confirm.setText(getString(R.string.punchclock_confirm));
							confirm.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Confirming does not upload straight away; it starts
									// location, and the upload runs in the location callback so
									// coordinates are there when the request is built.
									locaUtils.init();

								}
							});

						}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		locaUtils.setOnGetLocationListen(new AMapUtils.OnGetLocationListening() {

			@Override
			public void GetLocationListening(AMapLocation aMapLocation) {
				locaUtils.getAMapLocation();
				try {
					// Any failure while shrinking, decoding or building the request is logged and
					// reported with a toast, and the dialog stays open for another try.
					savePhoto(sorPath);
				} catch (Exception e) {
					LogUtil.e(TAG, "savePhoto", e);
					AppToast.toastShortMessage(mContext, "打卡失败，请重试");
				}
			}
		});

	}
	// 选择弹出框
	private void showPopupWindow() {
		// 得到弹出框
		PhotoPopupWindows popupWindows = new PhotoPopupWindows(mContext, punchclock_ll_photo, 2);
		popupWindows.setCameraOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拍照后存放位置
				File picture = new File(Environment.getExternalStorageDirectory() + "/MTBS/PIC/temp.jpg");
				// 启动系统拍照
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// action is capture
				// Each capture overwrites the same temp.jpg, so only the latest photo is kept.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
				// Request code 1 is the one onActivityResult matches to load this photo.
				startActivityForResult(intent, 1);
			}
		});
	}
	
	// =====================打开相册或者相机中图片==============================================
	private void savePhotoFromFile(Uri uri) {
		try {
			// The URI is the same temp.jpg every time, and ImageView ignores a repeat of its
			// current URI, so clearing it first forces the new picture to be shown.
			punchclock_iv_photo.setImageURI(null);
			punchclock_iv_photo.setImageURI(uri);
			sorPath = uri.getPath();
		} catch (Exception e) {
			Log.e("", "", e);
		}
	}
	/**保存图片      sorPath原图路径  targetPath缓存卡里面的路径*/
	private void savePhoto(String sorPath) throws Exception {
		if (!PhotoFileUtils.isFileExist("")) {
			PhotoFileUtils.createSDDir("");
		}
		// A new name from the current time in milliseconds for each punch, so earlier thumbnails
		// are not overwritten.
		String targetPath = PhotoFileUtils.SDPATH + System.currentTimeMillis() + ".JPEG";
		BitmapUtils.getPicThumbnail(sorPath, targetPath);
		// The bitmap is decoded from the thumbnail, not from the full camera photo.
		Bitmap bitmap = getLoacalBitmap(targetPath);
		UpdateData(bitmap, targetPath);
	}
	/**
	 * Returns null when the file cannot be opened; BitmapFactory also gives null for data it
	 * cannot decode.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		FileInputStream fis;
		Bitmap bitmap = null;
		try {
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * Every value is JSON-encoded by GSON before being added, so strings go out quoted and arrays
	 * as JSON lists.
	 */
	private void UpdateData(final Bitmap bitmap,   final String targetPath) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.WorkAttendAbout_1");
		params.put("_Methed", "WorkAtt");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userID", GSONUtils.toJson(getUser_2().userId));
		params.put("type", GSONUtils.toJson(type));
		params.put("style", GSONUtils.toJson(style));
		// The special store id is sent only when the launching intent supplied one.
		if(selectedSpecialStoreId!=null){
			params.put("selectedSpecialStoreId", GSONUtils.toJson(selectedSpecialStoreId));
		}
		
		if(classes!=null){
			params.put("serverCompany", GSONUtils.toJson(serverCompany));
		}
		// The photo goes out as a JSON array of unsigned byte values made by Bitmap2Bytes and then
		// getCByte.
		params.put("Headportraits", GSONUtils.toJson(getCByte(Bitmap2Bytes(bitmap))));
		// Longitude, latitude and address are all read from the fix that the location callback has
		// just delivered.
		params.put("longitude", GSONUtils.toJson(locaUtils.getAMapLocation().getLongitude()));
		params.put("Latitude", GSONUtils.toJson(locaUtils.getAMapLocation().getLatitude()));
		params.put("address", GSONUtils.toJson(locaUtils.getAMapLocation().getAddress()));
		params.put("dates", GSONUtils.toJson(dates));

		HttpUtil.post("https://api.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "https://api.example/", throwable);
				
			}

	/**
	 * State 1成功
	 * CustomMessage 返回数据
	 */
			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				// On State 1 the confirm dialog is closed, the attendance web page opens in
				// HtmlActivity, and this activity finishes; any other state only shows the
				// server's CustomMessage.
				if (dataPackage.State == 1) {
					del_dialog.dismiss();
					Intent intent1 = new Intent();
					String urlHtml = "http://web.example/matanexpand/attendanceweb.aspx";
					intent1.setClass(mContext, HtmlActivity.class);
					intent1.putExtra("title", getString(R.string.have_a_look));
					intent1.putExtra("html_type", 0);
					intent1.putExtra("url", urlHtml);
					startActivity(intent1);
					finish();
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				// dialog is the progress dialog inherited from the base activity, shown for the
				// length of the request.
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

	private byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG quality 10 keeps the upload small at the cost of heavy compression.
		bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);
		return baos.toByteArray();
	}

	/**
	 * Java bytes are signed, so masking with 0xFF maps them to 0..255: byte -1 becomes 255 and
	 * -128 becomes 128, while 0..127 stay as they are.
	 */
	public static int[] getCByte(byte[] bytes) {
		// 组装
		int[] data = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			data[i] = bytes[i] & 0xFF;
		}
		return data;
	}
	
	
}
