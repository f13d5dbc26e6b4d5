/*
 * Builds a signed payment request for one order and submits it as a form POST into an embedded
 * WebView, then shows the resulting pages. onCreate reads the order number and amount from the
 * launching Intent and calls createJson, which fills the two static encoded fields. Only after
 * that does onCreate post those fields as ordPayReq and signData. createJson serializes the order
 * as JSON and URL-safe Base64-encodes it. It then signs the same UTF-8 bytes through signData,
 * which hex-encodes the SHA1withRSA signature before Base64-encoding the hex text. The nested
 * client passes custom-scheme links to other apps and toggles a progress overlay on each page
 * load.
 */
package com.alvinor.mtbs.bankunitpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the lint warning raised by the setJavaScriptEnabled call in onCreate.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BankUnitActivity extends BaseActivity {

	/**
	 * Static and reassigned by every onCreate, so it refers to the WebView of the most recently
	 * created instance; onPageFinished and onBackPressed use it rather than the view they were
	 * given.
	 */
	public static WebView wv;
	private LinearLayout mProgressbarLayout;
	/**
	 * Outputs of createJson: the URL-safe Base64 request JSON, and the Base64 of the hex
	 * signature, both with whitespace removed; onCreate reads them right after createJson sets
	 * them.
	 */
	public static String ordPayReqPre64, signDataString64;
	/**
	 * Copied from the Intent extras and null if an extra is missing; "mtdd" plus null becomes
	 * "mtddnull", and org.json's put drops a key whose value is null.
	 */
	private String extOrderNo, orderAmt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankpay);
		initTitle("订单支付");
		initBack();

		extOrderNo = this.getIntent().getStringExtra("extOrderNo");
		orderAmt = this.getIntent().getStringExtra("orderAmt");
		// Must run before the POST body is built below, because it sets ordPayReqPre64 and
		// signDataString64.
		createJson();// 生成支付参数

		wv = (WebView) findViewById(R.id.webView);
		mProgressbarLayout = (LinearLayout) findViewById(R.id.progressbar_layout);
		wv.getSettings().setJavaScriptEnabled(true);
		// The client is installed before postUrl so that the first load already drives the
		// progress overlay.
		wv.setWebViewClient(new MyWebViewClient());
		// URL-safe Base64 uses '-' and '_' instead of '+' and '/', which have meaning in a
		// form-encoded body.
		String datas = "ordPayReq=" + ordPayReqPre64 + "&signData=" + signDataString64;
		wv.postUrl("https://www.jsums.cn/xposp/allchannels/withoutCardPay!toPay.do",
				EncodingUtils.getBytes(datas, "base64"));
	}

	@Override
	protected void refeshData() throws Exception {

	}

	/**
	 * The signature is computed over exactly the bytes that were Base64-encoded as ordPayReq, so
	 * the receiver can check one against the other; building the JSON string again between the two
	 * steps could break that match. JSONException is only printed, which leaves a partly filled
	 * object.
	 */
	public void createJson() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("merAbbr", "JSTG");
			jsonobject.put("mrchNo", "YOUR_MERCHANT_NO");
			jsonobject.put("appAccessKeyId", "YOUR_APP_ACCESS_KEY_ID");
			// The order number is sent with a fixed prefix; for example, extOrderNo "1024" is sent
			// as "mtdd1024".
			jsonobject.put("extOrderNo", "mtdd" + extOrderNo);
			jsonobject.put("cardHolderNo", getUser_2().userId);
			jsonobject.put("orderAmt", orderAmt);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This one string feeds both the encoding and the signature.
		String requestString = jsonobject.toString();
		System.out.println(requestString);
		try {
			// NO_WRAP leaves out line breaks; replaceBlank then removes any whitespace that is
			// still present.
			ordPayReqPre64 = replaceBlank(Base64.encodeToString(requestString.getBytes("utf-8"), Base64.NO_WRAP | Base64.URL_SAFE));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		System.out.println(ordPayReqPre64);
		byte[] dataBefSign = null;
		try {
			dataBefSign = requestString.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 用私钥签名
		signDataString64 = replaceBlank(signData("YOUR_RSA_PRIVATE_KEY", dataBefSign));
		System.out.println(signDataString64);
	}

	/**
	 * Returns the input with all whitespace removed, or an empty string for null. The \s*
	 * alternative already covers tab, CR and LF, so "a b\n" becomes "ab".
	 */
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * 生成签名
	 */
	public static String signData(String priKey, byte[] dataBefSign) {
		// 私钥
		PrivateKey privateKey2 = RSAUtils.loadPrivateKey(priKey);
		// Stays null if sign throws, because the exception is only printed.
		byte[] signData = null;
		try {
			signData = RSAUtils.sign(privateKey2, dataBefSign, "SHA1withRSA");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// byte数组转换成hex格式（16进制）；与签名验签方法对应
		String signDataHex = bytesToHex(signData);

		// 加密数据转成Base64，与签名验签方法对应
		String signData64 = "";
		try {
			// The hex text, not the raw signature, is Base64-encoded; for example, a 256-byte
			// signature becomes 512 hex characters and then 684 Base64 characters.
			signData64 = Base64.encodeToString(signDataHex.getBytes("utf-8"), Base64.NO_WRAP | Base64.URL_SAFE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return signData64;
	}

	/**
	 * byte数组转换成hex格式（16进制）；***与签名验签方法对应***
	 */
	public static String bytesToHex(byte[] bs) {
		// Each byte becomes two entries of ConstPay.HEX_VOCABLE, indexed by its high and low four
		// bits, so the output is twice the input length. The & 0xF after the shift removes sign
		// extension: byte 0xFF shifts to -1, and the mask turns it into 15. Byte 0x3A gives
		// indexes 3 and 10.
		StringBuilder sb = new StringBuilder();
		for (byte b : bs) {
			// 高4位值
			int h = (b >> 4) & 0xF;
			// 低4位值
			int l = (b & 0xF);

			sb.append(ConstPay.HEX_VOCABLE[h]);
			sb.append(ConstPay.HEX_VOCABLE[l]);
		}
		return sb.toString();
	}

	/**
	 * 回退
	 */
	@Override
	public void onBackPressed() {
		// Back first moves through the WebView history; the activity closes only when no earlier
		// page is left.
		if (wv.canGoBack()) {
			wv.goBack();
		} else {
			super.onBackPressed();
		}
	}

	// WebViewClient
	class MyWebViewClient extends WebViewClient {

		/**
		 * URLs with the custom scheme prefix are handed to the system as an ACTION_VIEW intent,
		 * and the method returns true so that the WebView does not load them. Any other URL is
		 * loaded into this WebView explicitly, and the result of the superclass is returned.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean booleans;
			if (url.startsWith("matansalon:")) {
				Intent i = new Intent();
				i.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				// NEW_TASK starts the target in its own task, and EXCLUDE_FROM_RECENTS keeps that
				// task out of the recents list.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				i.setData(content_url);
				// startActivity throws ActivityNotFoundException when no installed app handles the
				// URI.
				startActivity(i);
				booleans = true;
			} else {
				view.loadUrl(url);
				booleans = super.shouldOverrideUrlLoading(view, url);
			}
			return booleans;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown at every page start, including redirects; onPageFinished hides it again.
			mProgressbarLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressbarLayout.setVisibility(View.GONE);
			// Shows the WebView once a page has finished loading; later loads leave it visible.
			wv.setVisibility(View.VISIBLE);
		}
	}

}
