/*
 * Shows a bank card list page in a WebView by posting a signed request. onCreate first calls
 * createJson, which fills the two static Base64 fields, and then posts them as form fields, so
 * createJson must run before the post. The request is a JSON object of merchant fields plus the
 * current user's id, encoded as Base64 of its UTF-8 bytes. The signature is a SHA1withRSA
 * signature over the same bytes, turned into hex text and then Base64. The WebView client keeps
 * links inside the view, hands custom-scheme URLs to the system and toggles a progress layout.
 */
package com.alvinor.mtbs.bankunitpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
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

@SuppressLint("SetJavaScriptEnabled")
public class AddCardsActivity extends BaseActivity {

	//配置webView
	public static WebView wv;
	/**
	 * Static, so the latest createJson result is shared across instances of this screen and is
	 * overwritten on each onCreate.
	 */
	public static String signDataString64;
	public static String ordPayReqPre64;
	private LinearLayout mProgressbarLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankpay);
		initTitle(getString(R.string.order_pay));
		initBack();

		createJson();
		wv = (WebView) findViewById(R.id.webView);
		mProgressbarLayout = ((LinearLayout) findViewById(R.id.progressbar_layout));
		WebSettings ws = wv.getSettings();

		ws.setJavaScriptEnabled(true);

		wv.setWebViewClient(new MyWebViewClient());
		// Both values have already had all whitespace stripped by replaceBlank, so they go into
		// the form body as they are.
		String postData = "cardListReq=" + ordPayReqPre64 + "&signData=" + signDataString64;
		wv.postUrl("https://www.jsums.cn/xposp/allchannels/withoutCardPay!toCardList.do",
				EncodingUtils.getBytes(postData,"base64"));
	}
	
	

	@Override
	protected void refeshData() throws Exception {
	}


	public void createJson() {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("merAbbr", "YOUR_MERCHANT_ABBR");
			jsonobject.put("mrchNo", "YOUR_MERCHANT_NO");
			jsonobject.put("appAccessKeyId", "YOUR_APP_ACCESS_KEY_ID");
			jsonobject.put("cardHolderNo", getUser_2().userId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String requestString = jsonobject.toString();
		try {
			ordPayReqPre64 = replaceBlank(Base64.encodeToString(requestString.getBytes("utf-8"), 10));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		byte[] data = null;
		try {
			data = requestString.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Signs the same UTF-8 bytes that were Base64-encoded above, so both values describe one
		// request.
		signDataString64 = replaceBlank(signData("YOUR_RSA_PRIVATE_KEY", data));
		System.out.println(signDataString64);
	}

	/**
	 * Removes every whitespace character, including any line breaks in Base64 output. A null input
	 * gives an empty result.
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
	 * Turns the raw signature into hex text first and then Base64-encodes that text, so a 128-byte
	 * signature becomes 256 hex characters before encoding.
	 */
	public static String signData(String key, byte[] data) {
		PrivateKey privateKey = RSAUtils.loadPrivateKey(key);
		byte[] signData = null;
		try {
			signData = RSAUtils.sign(privateKey, data, "SHA1withRSA");
		} catch (Exception e) {
			e.printStackTrace();
		}

		String signDataHex = bytesToHex(signData);

		String signature = "";
		try {
			signature = Base64.encodeToString(signDataHex.getBytes("utf-8"), 10);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return signature;
	}

	/**
	 * Emits two table lookups per byte, high nibble first and then low. The mask keeps each index
	 * in 0..15 despite sign extension. For example, byte 0xA5 is -91; -91 >> 4 is -6, and -6 &
	 * 0x0f is 10, while the low nibble is 5.
	 */
	public static String bytesToHex(byte[] bs) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bs) {
			int high = b >> 4 & 0x0f;
			int low = b & 0x0f;
			sb.append(ConstPay.HEX_VOCABLE[high]);
			sb.append(ConstPay.HEX_VOCABLE[low]);
		}
		return sb.toString();
	}

	@Override
	public void onBackPressed() {
		// Steps back through the WebView history first and leaves the screen only when there is
		// none.
		if (wv.canGoBack()) {
			wv.goBack();
		} else {
			super.onBackPressed();
		}
	}

	class MyWebViewClient extends WebViewClient {
		// 重写此方法表明点击网页里面的链接还是在当前的webView里跳转
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the custom-scheme URL. Instead it is
			// opened as a VIEW intent in a new task that is kept out of recent apps.
			if (url.startsWith("matansalon:")) { // 调用支付页面返回后,执行跳转
				Intent i = new Intent();
				i.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				i.setData(content_url);
				startActivity(i);
				return true;
			}

			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The progress layout covers each load. onPageFinished hides it again and also makes
			// the WebView visible.
			mProgressbarLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressbarLayout.setVisibility(View.GONE);
			wv.setVisibility(View.VISIBLE);
		}
	}

}
