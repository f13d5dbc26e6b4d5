/*
 * Fetches a code string for the signed-in user's mobile number and draws it as a CODE_128 barcode
 * image. onCreate calls initWidget() first, because the initData() response writes into the
 * ImageView that initWidget() looks up.
 */
package com.alvinor.mtbs.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.sweep.CaptureTool;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

public class BarCodeActivity extends BaseActivity {
	private static final String TAG = "BarCodeActivity";
	private ImageView iv_barcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
		initData();
		initAction();
	}

	@Override
	protected void refeshData() throws Exception {

	}

	public void initWidget() {
		setContentView(R.layout.activity_bar_code);
		initTitle(getResources().getString(R.string.title_activity_bar_code));
		initBack();

		iv_barcode = (ImageView) findViewById(R.id.iv_barcode);

	}

	/**
	 * Posts the account's mobile number. On State 1, CaptureTool.generateCode renders the returned
	 * Body as a CODE_128 bitmap; any other state toasts the server's CustomMessage.
	 */
	public void initData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MatanF3.IOutMember");
		params.put("_Methed", "GetBarCode");
		params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
		HttpUtil.post("http://203.0.113.10:30099/", params,
				new TextHttpResponseHandler() {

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

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String data) {
						LogUtil.i(TAG, data);
						Result_string dataPackage = GSONUtils.fromJson(data,
								Result_string.class);
						if (dataPackage.State == 1) {
							Bitmap qrcode = CaptureTool.generateCode(
									dataPackage.Body, BarcodeFormat.CODE_128);
							iv_barcode.setImageBitmap(qrcode);

						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Failures are only logged, so the image view stays blank.
						LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
					}
				});
	}

	/**
	 * Attaches no actions; onCreate still calls it last.
	 */
	public void initAction() {
	}

}
