/*
 * Shows one chat image full screen and, on long press, offers a menu whose recognize entry reads a
 * QR or bar code from the local file. find picks the view from the staff extra. JPEG or JPG goes
 * to the ImageView, loaded from the local file when it opens or else from imgurl through
 * ImageLoader, while GIF plays the local file in the GIF view. A recognized code goes from the
 * menu into loadData. Text containing "://" opens as a web page, and other text is looked up as a
 * goods barcode. A hit leads to the goods page and a miss to showResult's not-found dialog.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.activity.GoodsDetailsActivity;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgGeneOrder;
import com.alvinor.mtbs.controller.GifMovieView;
import com.alvinor.mtbs.sweep.CaptureTool;
import com.alvinor.mtbs.sweep.decoding.CaptureActivityHandler;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.Header;

@SuppressLint("DefaultLocale")
public class TalkNetPhotoActivity extends BaseActivity{
	private static final String TAG = "TalkNetPhotoActivity";
	/**
	 * Read only by restartPreviewAfterDelay, which does nothing while it is null.
	 */
	private CaptureActivityHandler handler;
	private ImageView imageView;
	/**
	 * GIF动画
	 */
	private GifMovieView gif1;
	/**
	 *  本地地址
	 */
	private String localImgurl;
    /**
     * Created anew on each long press; loadData dismisses it only when no code is recognized.
     */
    private Dialog private_chat_dialog;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_netphoto);
		// 设置标题
		initTitle(getResources().getString(R.string.common_photo_title));
		// 设置返回
		initBack2();
		// An exception from find, for example a missing staff extra reaching toUpperCase, is
		// printed instead of closing the screen. The rest of find after the throw point is
		// skipped, including the tap and long-press listeners.
		try {
			// 查找控件
			find();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void refeshData() throws Exception {
	}
    
	private void find() {
		// 图片
		imageView = (ImageView) findViewById(R.id.image);
		gif1 = (GifMovieView) findViewById(R.id.gif1);
		// 网络地址
		String imgurl = getIntent().getStringExtra("imgurl");
		// 本地地址
		localImgurl = getIntent().getStringExtra("localImgurl");
		String staff = getIntent().getStringExtra("staff");
		// The type check ignores case, so "jpg" and "JPEG" both take this branch. A type other
		// than JPEG, JPG or GIF changes neither view's visibility.
		if ("JPEG".equals(staff.toUpperCase()) || "JPG".equals(staff.toUpperCase())) {
			imageView.setVisibility(View.VISIBLE);
			gif1.setVisibility(View.GONE);
			// A non-empty local path is tried first, and a missing file falls back to the network
			// address.
			if (localImgurl != null && !"".equals(localImgurl)) {
				try {
					FileInputStream f;
					f = new FileInputStream(localImgurl);
					BitmapFactory.Options options = new BitmapFactory.Options();
					BufferedInputStream bis = new BufferedInputStream(f);
					// Decodes at full size with default options. The stream is closed right after,
					// whether or not a bitmap was produced.
					Bitmap bm = BitmapFactory.decodeStream(bis, null, options);
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					imageView.setImageBitmap(bm);
				} catch (FileNotFoundException e) {
					ImageLoader.getInstance().displayImage(imgurl,imageView, ImageLoadOptions.getPhotoOptions());
				}
			} else {
				ImageLoader.getInstance().displayImage(imgurl,imageView, ImageLoadOptions.getPhotoOptions());
			}

		} else if ("GIF".equals(staff.toUpperCase())) {
			gif1.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			// The GIF branch uses only the local path; imgurl plays no part here.
			gif1.setMovieFile(localImgurl);
		}
		// Both listeners are attached to the ImageView, which is hidden in the GIF case.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭当前界面
				TalkNetPhotoActivity.this.finish();
			}
		});
		imageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// 长按弹出菜单
				private_chat_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
				private_chat_dialog.setContentView(R.layout.prompt_netphoto);
				if (private_chat_dialog != null) {
					private_chat_dialog.show();
				}
				// 设置显示大小
				WindowManager windowManager = mContext.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				// The width is set after show to 90% of the display width, so 1080 px gives 972,
				// while the height keeps the dialog's own setting.
				WindowManager.LayoutParams lp = private_chat_dialog.getWindow().getAttributes();
				lp.width = (int) (display.getWidth() * 0.9); // 宽度为屏幕的九成
				private_chat_dialog.getWindow().setAttributes(lp);
				Window window = private_chat_dialog.getWindow();
				TextView prompt_common_zhuanfa = (TextView) window.findViewById(R.id.prompt_common_zhuanfa);
				TextView prompt_common_baocun = (TextView) window.findViewById(R.id.prompt_common_baocun);
				TextView prompt_common_shoucang = (TextView) window.findViewById(R.id.prompt_common_shoucang);
				TextView prompt_common_shibie = (TextView) window.findViewById(R.id.prompt_common_shibie);
				prompt_common_zhuanfa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 转发
					}
				});
				prompt_common_baocun.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 保存
					}
				});
				prompt_common_shoucang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 收藏
					}
				});
				prompt_common_shibie.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 识别二维码
						Result result = com.alvinor.mtbs.sweep.CaptureTool.scanningImage(localImgurl);
						// Decodes the code from the local path, then passes loadData both the
						// result and a bitmap of the same file, which becomes the not-found
						// dialog's icon.
						loadData(result, getDiskBitmap(localImgurl));
					}
				});
				// Returning true consumes the long press, so no normal click is delivered
				// afterwards.
				return true;
			}
		});
	}

	/**
	 * 从本地路径读取图片
	 */
	private Bitmap getDiskBitmap(String pathString) {
		// Returns null when the path does not exist, when the file cannot be decoded, or when any
		// exception is thrown, since the catch is empty.
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {
		}
		return bitmap;
	}
	
	/**
	 * Routes a decode result. Null closes the menu and shows an invalid-image toast. Empty text
	 * goes straight to the not-found dialog. Text containing "://" opens HtmlActivity on that
	 * address. Anything else is treated as a barcode and looked up on the server.
	 */
	private void loadData(Result rawResult, Bitmap barcode) {
		if (null == rawResult) {
			private_chat_dialog.dismiss();
			AppToast.toastShortMessage(mContext, "无效图片");
		} else {
			String rawString = rawResult.getText();
			if (null == rawString || "".equals(rawString)) {
				showResult(rawResult, barcode);
			} else {
				// A plain substring test, so any scheme followed by "://" counts as a link. A
				// digit-only code such as 6901234567892 has no "://" and goes to the lookup.
				if (rawString.contains("://")) {
					Intent intent = new Intent(mContext, HtmlActivity.class);
					intent.putExtra("html_type", 0);
					intent.putExtra("url", rawString);
					startActivity(intent);
				} else {
					// 按条码查询商品
					RequestParams params = new RequestParams();
					params.put("_Interface", "Matan.GoodsInfo_1");
					params.put("_Methed", "MEGetGoodsCodeBar");
					// The device id and the code are JSON-encoded like the other parameters;
					// passportid is added only when a user is logged in.
					params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
					params.put("CodeBar", GSONUtils.toJson(rawResult.getText()));
					if (isLogin()) {
						params.put("passportid", GSONUtils.toJson(getUser_2().userId));
					}
					HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							LogUtil.e(TAG, "http://api-md.example/", throwable);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String data) {
							LogUtil.i(TAG, data);
							TypeToken<Message<MsgGeneOrder>> token = new TypeToken<Message<MsgGeneOrder>>() {
							};
							Message<MsgGeneOrder> dataPackage = GSONUtils.fromJson(data, token);
							// A null parse result is ignored. State 1 with a Body opens the goods
							// page by ItemId and closes this screen, and State 1 without a Body
							// shows the not-found dialog. Any other state shows CustomMessage as a
							// toast.
							if (dataPackage != null) {
								if (dataPackage.State == 1) {
									if (dataPackage.Body != null && !"".equals(dataPackage.Body)) {
										Intent intent = new Intent();
										intent.setClass(mContext, GoodsDetailsActivity.class);
										intent.putExtra("goodsId", dataPackage.Body.ItemId);
										startActivity(intent);
										TalkNetPhotoActivity.this.finish();
									} else {
										showResult(rawResult, barcode);
									}
								} else {
									AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
								}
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

		}
	}

	/**
	 * 显示结果
	 */
	private void showResult(Result rawResult, Bitmap barcode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The decoded bitmap becomes the dialog icon. setCancelable(false) forces the user to pick
		// one of the two buttons.
		Drawable drawable = new BitmapDrawable(barcode);
		builder.setIcon(drawable);
		builder.setTitle("提示");
		builder.setMessage("对不起，没有找到该商品");
		// The wish button opens a web form and closes this screen.
		builder.setPositiveButton("许愿", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("html_type", 0);
				intent.putExtra("title", "许愿");
				intent.putExtra("url", "http://mm.example/AddSnCode.aspx");
				intent.setClass(mContext, HtmlActivity.class);
				startActivity(intent);
				TalkNetPhotoActivity.this.finish();
			}
		});

		builder.setNegativeButton("重新扫描", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Rescan only posts to the capture handler, so it has an effect only when handler
				// is set.
				restartPreviewAfterDelay(0L);
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	public void restartPreviewAfterDelay(long delayMS) {
		// Sends an empty message with what = 8 to the handler after delayMS milliseconds.
		if (handler != null) {
			handler.sendEmptyMessageDelayed(8, delayMS);
		}
	}

	/**
	 * 控制gif播放与暂停
	 */
	public void onGifClick(View v) {
		// The cast assumes v is a GifMovieView; each call switches it between paused and playing.
		GifMovieView gif = (GifMovieView) v;
		gif.setPaused(!gif.isPaused());
	}
	
}
