/*
 * Lets a logged-in user share an invitation, showing their name, avatar, invite text and a QR code
 * of the invite link. Its buttons open a one-key share dialog, pass the text to an SMS picker, or
 * save a screenshot to external storage. onCreate sends users who are not logged in to
 * LoginActivity and finishes. Otherwise it fires two independent requests: loadData for the link
 * and text, and load for the profile. contentString and urlString are set only by loadData, so the
 * share and SMS buttons pass null until it succeeds. Platform callbacks are posted back and shown
 * as toasts in handleMessage.
 */
package com.alvinor.mtbs.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.Result_Array;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;

public class ShareActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

	/**
	 * Set as msg.what on every message the three PlatformActionListener callbacks post;
	 * handleMessage switches on arg1, not on this.
	 */
	private static final int MSG_ACTION_CCALLBACK = 2;
	private static final String TAG = "ShareNewActivity";
	private ImageView weixin;// 微信
	private ImageView save;// 保存
	private ImageView qr_code;// 二维码图片
	private ImageView sms;// 短信
	private ImageView head_portrait;
	private TextView name;
	private TextView personal_introduction;
	protected PlatformActionListener paListener;
	/**
	 * Invite text, taken from the second Body entry of the share-inviter response.
	 */
	private String contentString;
	/**
	 * Invite link, taken from the first Body entry and encoded into the QR code.
	 */
	private String urlString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);

		if (!isLogin()) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			intent.putExtra("index", 10);
			startActivity(intent);
			finish();
		} else {
			initTitle(getResources().getString(R.string.share));
			initBack();
			find();
			// The two requests run independently, so either may finish first. Each one touches
			// only its own views.
			loadData();
			
			load();
		}

	}

	@Override
	protected void refeshData() throws Exception {
		
	}
	
	/**
	 * Looks up the current user's profile. A null parse result is ignored and a failure is only
	 * logged, so the name and avatar can simply stay blank.
	 */
	private void load() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Methed", "GetUserInfo");
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.post("https://api.mall.example/", params, new TextHttpResponseHandler() {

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

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				TypeToken<Message<MsgUserInfo>> typeToken = new TypeToken<Message<MsgUserInfo>>() {
				};
				Message<MsgUserInfo> data = GSONUtils.fromJson(arg2, typeToken);
				if (data == null) {
					return;
				}
				if (data.State == 1) {
					name.setText(data.Body.nickName);
					ImageLoader.getInstance().displayImage(data.Body.headImg, head_portrait, ImageLoadOptions.getPhotoOptions());
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				LogUtil.e(TAG, "https://api.mall.example/", arg3);
			}
		});
	}

	 private void find() {
	
	weixin = (ImageView) findViewById(R.id.weixin);
	save= (ImageView) findViewById(R.id.save);
	head_portrait= (ImageView) findViewById(R.id.head_portrait);
	name= (TextView) findViewById(R.id.name);
	personal_introduction= (TextView) findViewById(R.id.personal_introduction);
	weixin.setOnClickListener(new OnClickListener() {
	
	 @Override
	 public void onClick(View arg0) {
	 try {
	 showShare(contentString, urlString);
	 } catch (Exception e) {
	 e.printStackTrace();
	 }
	
	 }
	 });
	qr_code = (ImageView) findViewById(R.id.qr_code);


	sms = (ImageView) findViewById(R.id.sms);
	sms.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(mContext, SmserListv2Activity.class);
			intent.putExtra("phone_content", contentString);
			startActivity(intent);
		}
	});
	save.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",Locale.US);
			// The path is /sdcard/MTBS/publish/ plus a yyyy-MM-dd_HH-mm-ss timestamp plus .png.
			// Two saves within the same second share a name, and the later one overwrites the
			// earlier file.
			String filene ="/sdcard/"+ SDPATH +sdf.format(new Date())+".png";
			// Captures the window's whole decor view, not only the QR code.
			getScreenHot(getWindow().getDecorView(),filene);
			// getScreenHot swallows its errors, so the written file is checked before reporting.
			File imageFile = new File(filene);
			if (!imageFile.exists() || imageFile.length() == 0) {
				return;
			}
			AppToast.toastShortMessageWithNoticfi(mContext, getString(R.string.pic_saved));
			
		    // The scan broadcast and the MediaStore insert below both register the saved picture
		    // with the gallery.
		    broadcast(filene);
		    ContentValues localContentValues = new ContentValues();// 创建ContentValues
		     localContentValues.put(MediaStore.Images.Media.DATA, imageFile.toString());// 添加图片路径信息
		    localContentValues.put(MediaStore.Images.Media.DESCRIPTION,"save image ---");
		    localContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");// 添加图片类型信息
		    ContentResolver localContentResolver = getContentResolver();// 创建ContentResolver
		    localContentResolver.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
			
		}
	});
	}
	 private void  broadcast(String path) {
	        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        File file = new File(path);
	        Uri uri = Uri.fromFile(file);
	        intent.setData(uri);
	        mContext.sendBroadcast(intent);
	    }
		/**
		 * Folder under /sdcard/ for screenshots; it ends with a slash because the file name is
		 * appended to it directly.
		 */
		public static String SDPATH = "MTBS/publish/";
	/**
	 * Draws v into a new ARGB_8888 bitmap of v's current size and writes it to filePath as PNG at
	 * quality 100. An unopenable path becomes an InvalidParameterException. A view of zero width
	 * or height makes createBitmap throw IllegalArgumentException. Both are caught and printed
	 * here, so the caller never sees a failure.
	 */
	private void getScreenHot(View v,String filePath) {
		Bitmap bmp;
		try {
			bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bmp);
			v.draw(canvas);
			
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(filePath);
				bmp.compress(CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same text as both title and body, a fixed remote icon image and the given link,
	 * then shows the share dialog over this activity.
	 */
	public void showShare(String content,String url) throws Exception {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(content);
		oks.setText(content);
		oks.setImageUrl("http://img.mall.example/img/icon.png");
		oks.setUrl(url);
		// 启动分享GUI
		oks.show(this);
	}
	/**
	 * Requests the invite link and text by GET. Body must hold at least two entries, with entry 0
	 * the link and entry 1 the text; with fewer, nothing is shown. A non-success state toasts the
	 * server message and closes the screen, while a network failure only toasts.
	 */
	private void loadData() {
		RequestParams params=new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Methed", "MBGetShareInviter");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.get("https://api.mall.example/", params, new TextHttpResponseHandler() {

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

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				LogUtil.i(TAG, arg2);
				Result_Array data = GSONUtils.fromJson(arg2, Result_Array.class);
				if (data == null) {
					return;
				}
				if (data.State == 1) {
					if (data.Body.size() > 1) {
						urlString = data.Body.get(0);// 所获取的url连接
						contentString = data.Body.get(1);
						personal_introduction.setText(contentString);
						createTwoDCode(urlString);
					}
				} else {
					
					AppToast.toastShortMessage(mContext, data.CustomMessage);
					finish();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				LogUtil.e(TAG, "https://api.mall.example/", arg3);
				AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));

			}
		});
	}

	/**
	 * Builds one map per device contact with the keys choose (always false), textViewName and, for
	 * contacts with a phone number, textViewMobileNo. All of a contact's phone rows are read, but
	 * each number overwrites the one before. So a contact with two numbers keeps the second, and
	 * one with no number has no textViewMobileNo key. No contacts gives an empty list.
	 */
	public List<Map<String, Object>> getContact() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		ContentResolver cr = getContentResolver();
		// 获取手机联系人
		Cursor cur = cr.query(
				ContactsContract.Contacts.CONTENT_URI,
				null, null, null, null);
		// The contacts cursor here is not closed after use.
		if (cur.moveToFirst()) {
			// 获取联系人的ID
			int idindex = cur.getColumnIndex(ContactsContract.Contacts._ID);
			// 获取联系人的姓名
			int nameindex = cur
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			do {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("choose", false);
				// 获取联系人的ID
				String contactid = cur.getString(idindex);
				// 获取联系人的姓名
				String disPlayName = cur.getString(nameindex);
				map.put("textViewName", disPlayName);
				// 获取联系人的电话号码
				int phoneCount = cur
						.getInt(cur.
								getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				if (phoneCount > 0) {
					Cursor phones = cr.
							query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactid,
									null, null);
					if (phones.moveToFirst()) {
						do {
							String phoneNumber = phones.getString(phones
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							System.out.println(getString(R.string.contact_phone1) + phoneNumber);
							
							map.put("textViewMobileNo", phoneNumber);

						} while (phones.moveToNext());
					}
					phones.close();
				}
				list.add(map);
			} while (cur.moveToNext());
		}
		return list;
	}

	/*
	 * 根据电话号码取得联系人姓名
	 */
	public String getNumberName(String NumberString) {
		// Returns null for a null number or when no phone row matches exactly. The number is bound
		// as a selection argument, and only the first match's display name is used.
		String resultString = null;
		if (NumberString == null) {
			return resultString;
		}
		ContentResolver resolver = getContentResolver();
		Cursor phoneCursor = resolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
				new String[] { NumberString }, null);
		if (phoneCursor.moveToFirst()) {
			resultString = phoneCursor.getString(phoneCursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
		}
		return resultString;
	}

	private void createTwoDCode(String content) {
		// 生成二维码图片
		Bitmap qrcode = generateQRCode(content);
		qr_code.setImageBitmap(qrcode);
	}

	/**
	 * 将字符串生成二维码
	 */
	private Bitmap generateQRCode(String str) {
		Bitmap bitmap;
		try {
			QRCodeWriter writer = new QRCodeWriter();
			// Requests a 500 by 500 matrix; a WriterException is printed and turns into a null
			// bitmap, which leaves the QR view empty.
			BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, 500, 500);
			bitmap = bitMatrix2Bitmap(matrix);
		} catch (WriterException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
		Bitmap bitmap = null;

		int w = matrix.getWidth();
		int h = matrix.getHeight();
		// Pixels are stored row by row, with column i and row j at index i + j * w. With w = 500,
		// column 3, row 2 goes to 3 + 1000 = 1003.
		int[] rawData = new int[w * h];
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {

				int color = Color.WHITE;
				if (matrix.get(i, j)) {
					color = Color.BLACK;
				}
				rawData[i + (j * w)] = color;
			}
		}

		// RGB_565 is enough because only opaque black and white are written, and setPixels uses w
		// as the stride to match that layout.
		bitmap = Bitmap.createBitmap(w, h, Config.RGB_565);
		bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
		return bitmap;
	}

	@Override
	public boolean handleMessage(android.os.Message msg) {

		// arg1 holds the outcome code set by onComplete (1), onError (2) or onCancel (3); any
		// other value shows nothing.
		switch (msg.arg1) {
		case 1:
			// 成功
			AppToast.toastShortMessage(this, getString(R.string.share_success));
			break;
		case 2:
			// 失败
			AppToast.toastShortMessage(this, getString(R.string.share_fail));
			break;
		case 3:
			AppToast.toastShortMessage(this, getString(R.string.share_cancel));
		default:
			break;
		}
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Cancellation goes out as code 3 with the action and platform attached, posted through
		// UIHandler to this activity's handleMessage.
		android.os.Message msg = new android.os.Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
		android.os.Message msg = new android.os.Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		android.os.Message msg = new android.os.Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		// On error obj holds the Throwable rather than the platform, and its stack trace is
		// printed first.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}}
