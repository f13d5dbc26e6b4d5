package com.alvinor.mtbs.sweep;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.bean.MsgGeneOrder;
import com.alvinor.mtbs.bean.MsgstoresInfo;
import com.alvinor.mtbs.sweep.camera.CameraManager;
import com.alvinor.mtbs.sweep.decoding.CaptureActivityHandler;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 扫一扫: 识别二维码/条形码
 * <p>
 * flag=1: 把识别出的内容作为 "result" 返回给调用者(考勤扫门店码);<br>
 * flag=2 (带 Sn): 识别出的员工号用于转单, 成功后返回 RESULT_TRANSFERRED;<br>
 * fromFlag=1: 从选择门店进入, 识别出门店号即加入该门店;<br>
 * 其他: 应用内链接跳转, 网址在网页中打开, 其余按商品条码查询商品
 */
public class CaptureActivity extends BaseActivity {
	private static final String TAG = "CaptureActivity";

	/** 转单成功的返回码, 调用者随后打开该单的开单列表 */
	public static final int RESULT_TRANSFERRED = 17;

	private CaptureActivityHandler handler;
	private ImageView capture_preview;
	private TextView capture_hint;

	private int flag;
	private int fromFlag;
	private String sn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		initTitle("扫一扫");
		initBack();

		flag = getIntent().getIntExtra("flag", 0);
		fromFlag = getIntent().getIntExtra("fromFlag", -1);
		sn = getIntent().getStringExtra("Sn");

		findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		capture_preview = (ImageView) findViewById(R.id.capture_preview);
		capture_hint = (TextView) findViewById(R.id.capture_hint);
		capture_preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击取景框重新扫描
				restartPreviewAfterDelay(0L);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		capture_hint.setText(getScanHint());
		CameraManager.get().openDriver();
		if (handler == null) {
			handler = new CaptureActivityHandler(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	/**
	 * 显示一帧预览图像
	 */
	public void drawFrame(Bitmap frame) {
		capture_preview.setImageBitmap(frame);
	}

	/**
	 * 过 delayMS 毫秒后重新扫描
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		if (handler != null) {
			capture_hint.setText(getScanHint());
			handler.sendEmptyMessageDelayed(CaptureActivityHandler.RESTART_PREVIEW, delayMS);
		}
	}

	private String getScanHint() {
		if (flag == 2) {
			return "请扫描员工二维码转单";
		} else if (fromFlag == 1) {
			return "请扫描门店二维码";
		}
		return "将二维码/条码放入框内，即可自动扫描";
	}

	/**
	 * 识别出码后处理结果
	 *
	 * @param rawResult 识别结果
	 * @param barcode   识别出码的那一帧
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		if (barcode != null) {
			drawFrame(barcode);
		}
		String rawString = rawResult.getText();
		if (rawString == null) {
			rawString = "";
		}
		rawString = rawString.trim();
		capture_hint.setText(rawString);

		if (flag == 1) {
			Intent data = new Intent();
			data.putExtra("result", rawString);
			setResult(RESULT_OK, data);
			finish();
		} else if (flag == 2) {
			sendOtherUser(rawString);
		} else if ("".equals(rawString)) {
			showResult(rawResult, barcode);
		} else if (fromFlag == 1 && rawString.matches("\\d{1,9}")) {
			joinStores(Integer.parseInt(rawString));
		} else if ("matansalon".equals(Uri.parse(rawString).getScheme())) {
			// 应用内链接
			SchemeUtil.startSchemeIntent(mContext, rawString);
			finish();
		} else if (rawString.contains("://")) {
			Intent intent = new Intent(mContext, HtmlActivity.class);
			intent.putExtra("html_type", 0);
			intent.putExtra("url", rawString);
			startActivity(intent);
			finish();
		} else {
			getGoodsByCodeBar(rawResult, barcode);
		}
	}

	/**
	 * 转单给扫出的员工号
	 */
	private void sendOtherUser(String gh) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "IOutKdV3");
		params.put("_Methed", "SendOtherUser");
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		params.put("sn", GSONUtils.toJson(sn));
		params.put("targetGh", GSONUtils.toJson(gh));
		HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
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
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
				};
				Message<String> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage != null && dataPackage.State == 1) {
					AppToast.toastShortMessage(mContext, "转单成功！");
					if (getCallingActivity() != null) {
						setResult(RESULT_TRANSFERRED);
					} else {
						Intent intent = new Intent();
						intent.setClassName(mContext, "com.alvinor.mtbs.billing.BillingListActivity");
						intent.putExtra("from", 1);
						intent.putExtra("Sn", sn);
						startActivity(intent);
					}
					finish();
				} else {
					String msg = dataPackage == null || dataPackage.CustomMessage == null ? "转单失败" : dataPackage.CustomMessage;
					AppToast.toastShortMessageWithNoticfi(mContext, msg);
					capture_hint.setText(msg + "，点击重新扫描");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
				capture_hint.setText("网络异常，点击重新扫描");
			}
		});
	}

	/**
	 * 加入扫出的门店
	 */
	private void joinStores(int storeId) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.MobileStoreAbout_1");
		params.put("_Methed", "joinStores");
		params.put("storesId", GSONUtils.toJson(storeId));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		HttpUtil.post("http://api-md.shop.example/", params, new TextHttpResponseHandler() {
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
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MsgstoresInfo>> token = new TypeToken<Message<MsgstoresInfo>>() {
				};
				Message<MsgstoresInfo> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage != null && dataPackage.State == 1) {
					SharedPreferences sf = getSharedPreferences("MTBS", MODE_PRIVATE);
					SharedPreferences.Editor editor = sf.edit();
					editor.putString("shopInfo", GSONUtils.toJson(dataPackage.Body));
					editor.commit();
					finish();
				} else {
					String msg = dataPackage == null || dataPackage.CustomMessage == null ? "门店不存在" : dataPackage.CustomMessage;
					AppToast.toastShortMessageWithNoticfi(mContext, msg);
					capture_hint.setText(msg + "，点击重新扫描");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api-md.shop.example/", throwable);
				capture_hint.setText("网络异常，点击重新扫描");
			}
		});
	}

	/**
	 * 按条码查询商品
	 */
	private void getGoodsByCodeBar(final Result rawResult, final Bitmap barcode) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGetGoodsCodeBar");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("CodeBar", GSONUtils.toJson(rawResult.getText()));
		if (isLogin()) {
			params.put("passportid", GSONUtils.toJson(getUser_2().userId));
		}
		HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {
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
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MsgGeneOrder>> token = new TypeToken<Message<MsgGeneOrder>>() {
				};
				Message<MsgGeneOrder> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage == null) {
					capture_hint.setText("查询失败，点击重新扫描");
				} else if (dataPackage.State == 1) {
					if (dataPackage.Body != null && dataPackage.Body.ItemId != null) {
						Intent intent = new Intent();
						intent.setClassName(mContext, "com.alvinor.mtbs.activity.GoodsDetailsActivity");
						intent.putExtra("goodsId", dataPackage.Body.ItemId.intValue());
						startActivity(intent);
						finish();
					} else {
						showResult(rawResult, barcode);
					}
				} else {
					String msg = dataPackage.CustomMessage == null ? "查询失败" : dataPackage.CustomMessage;
					AppToast.toastShortMessageWithNoticfi(mContext, msg);
					capture_hint.setText(msg + "，点击重新扫描");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api-md.example/", throwable);
				capture_hint.setText("网络异常，点击重新扫描");
			}
		});
	}

	/**
	 * 没有找到商品: 许愿或重新扫描
	 */
	private void showResult(Result rawResult, Bitmap barcode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (barcode != null) {
			builder.setIcon(new BitmapDrawable(getResources(), barcode));
		}
		builder.setTitle("提示");
		builder.setMessage("对不起，没有找到该商品");
		builder.setPositiveButton("许愿", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(mContext, HtmlActivity.class);
				intent.putExtra("html_type", 0);
				intent.putExtra("title", "许愿");
				intent.putExtra("url", "http://mm.example/AddSnCode.aspx");
				startActivity(intent);
				finish();
			}
		});
		builder.setNegativeButton("重新扫描", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				restartPreviewAfterDelay(0L);
			}
		});
		builder.setCancelable(false);
		builder.show();
	}
}
