package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 评价订单中的一件商品: 打分和评价内容, 发表后返回
 */
public class CommentNewActivity extends BaseActivity {
	private static final String TAG = "CommentNewActivity";
	private String goodsId;
	private String orderItemId;
	private RatingBar ratingBar;
	private EditText contentText;
	private Button publish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_new);
		initTitle(getString(R.string.commentnew_title));
		initBack();
		goodsId = getIntent().getStringExtra("goodsId");
		orderItemId = getIntent().getStringExtra("orderItemId");
		ratingBar = (RatingBar) findViewById(R.id.commentnew_rb_score);
		contentText = (EditText) findViewById(R.id.commentnew_et_content);
		publish = (Button) findViewById(R.id.commentnew_btn_publish);
		publish.setOnClickListener(this);
	}

	@Override
	protected void refeshData() throws Exception {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.commentnew_btn_publish) {
			String content = contentText.getText().toString().trim();
			if (content.length() == 0) {
				AppToast.toastShortMessage(mContext, getString(R.string.comment_content_empty));
				return;
			}
			if (ratingBar.getRating() < 1) {
				AppToast.toastShortMessage(mContext, getString(R.string.comment_score_empty));
				return;
			}
			publish(content, (int) ratingBar.getRating());
		}
	}

	private void publish(String content, int score) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEAddGoodsDiscuss");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("goodsId", GSONUtils.toJson(Integer.valueOf(goodsId)));
		params.put("orderItemId", GSONUtils.toJson(Integer.valueOf(orderItemId)));
		params.put("score", GSONUtils.toJson(score));
		params.put("info", GSONUtils.toJson(content));
		HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop.example/", throwable);
				AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Message<Boolean> dataPackage = GSONUtils.fromJson(data, new TypeToken<Message<Boolean>>() {
				});
				if (dataPackage != null && dataPackage.State == 1) {
					AppToast.toastShortMessage(mContext, getString(R.string.post_success));
					finish();
				} else if (dataPackage != null) {
					AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				publish.setEnabled(false);
			}

			@Override
			public void onFinish() {
				publish.setEnabled(true);
			}
		});
	}
}
