/*
 * Sends a red packet to a chat process, split into a user-entered number of packets. The amount,
 * packet count, optional message, account type and a choice between two split modes are posted
 * together with a payment password typed into a confirmation dialog. find also installs a
 * clickable span on the mode label. Clicking the span swaps the label to the other span and flips
 * isRandom, which sendRedPaper reads at send time. A text watcher mirrors the amount into a
 * preview label. The activity finishes as soon as the request is queued, and the response handlers
 * report problems by toast or log.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.math.BigDecimal;

import org.apache.http.Header;

/**
 * 群红包发送
 */
@SuppressLint({ "HandlerLeak", "rawtypes", "DefaultLocale" })
public class TalkSendRedPaperForGroupActivity extends BaseActivity {
	private static final String TAG = "TalkSendRedPaperForGroupActivity";
	private EditText send_et_signmoney, send_et_comment, send_et_papercount;
	private Button talk_btn_sendredpaper;
	private TextView sendredpaper_tv_show, sendredpaperforgourp_tv_papertype;
	private RadioGroup radio_group;
	private RadioButton sent_tv_majin, sent_tv_jifen, sent_tv_xianjin;
	private long processId;
	private int orderStatus = CharConst.REDPAPER_TYPE_XIANJIN;// 红包类型：马金、积分、现金
	// Starts true, matching the span that find installs first; each click on the label's link
	// toggles it, so it tracks which span is showing.
	private boolean isRandom = true;// 默认随机分配
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_sendredpaperforgroup);
		initTitle(getResources().getString(R.string.sendredpaper_hint_title));
		find();
		initRadio();
		initBack2();
		initAction();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void find() {
		processId = getIntent().getLongExtra("processId", -1);
		radio_group = (RadioGroup) findViewById(R.id.radio_group);
		sent_tv_majin = (RadioButton) findViewById(R.id.sent_tv_majin);
		sent_tv_jifen = (RadioButton) findViewById(R.id.sent_tv_jifen);
		sent_tv_xianjin = (RadioButton) findViewById(R.id.sent_tv_xianjin);
		send_et_signmoney = (EditText) findViewById(R.id.sendredpaper_et_signmoney);
		send_et_comment = (EditText) findViewById(R.id.sendredpaper_et_comment);
		send_et_papercount = (EditText) findViewById(R.id.sendredpaperforgourp_et_redpapercount);
		sendredpaper_tv_show = (TextView) findViewById(R.id.sendredpaper_tv_show);
		talk_btn_sendredpaper = (Button) findViewById(R.id.talk_btn_sendredpaper);
		sendredpaper_tv_show = (TextView) findViewById(R.id.sendredpaper_tv_show);
		sendredpaperforgourp_tv_papertype = (TextView) findViewById(R.id.sendredpaperforgourp_tv_papertype);
		sendredpaperforgourp_tv_papertype.setClickable(true);
		// The first label is the span whose link switches to the other span and sets isRandom to
		// false.
		sendredpaperforgourp_tv_papertype.setText(getAverageClickableSpan());
		// LinkMovementMethod routes touches on the label text to the span set just above.
		sendredpaperforgourp_tv_papertype.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void initRadio() {
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id that matches none of the three buttons leaves orderStatus
				// unchanged.
				if (checkedId == sent_tv_majin.getId()) {
					orderStatus = CharConst.REDPAPER_TYPE_MAJIN;
				} else if (checkedId == sent_tv_jifen.getId()) {
					orderStatus = CharConst.REDPAPER_TYPE_JIFEN;
				} else if (checkedId == sent_tv_xianjin.getId()) {
					orderStatus = CharConst.REDPAPER_TYPE_XIANJIN;
				}
			}
		});
	}

	/**
	 * 拼手气
	 */
	private SpannableString getRandomClickableSpan() {
		// Clicking this span's link puts back the initial span and sets isRandom to true, the
		// reverse of the listener in getAverageClickableSpan.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendredpaperforgourp_tv_papertype.setText(getAverageClickableSpan());
				isRandom = true;
			}
		};
		SpannableString spanableInfo = new SpannableString(Html.fromHtml(getResources().getString(R.string.sendredpaperforgourp_tv_papertype_average)));
		// Only the characters from offset 11 to the end are clickable; the formatted resource text
		// must be at least 11 characters long, or setSpan throws IndexOutOfBoundsException.
		int start = 11;
		int end = spanableInfo.length();
		spanableInfo.setSpan(new Clickable(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	/**
	 * 平均分配
	 */
	private SpannableString getAverageClickableSpan() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendredpaperforgourp_tv_papertype.setText(getRandomClickableSpan());
				isRandom = false;
			}
		};
		SpannableString spanableInfo = new SpannableString(Html.fromHtml(getResources().getString(R.string.sendredpaperforgourp_tv_papertype_random)));
		// Same scheme as getRandomClickableSpan, with the link starting at offset 10 of this
		// resource's text.
		int start = 10;
		int end = spanableInfo.length();
		spanableInfo.setSpan(new Clickable(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	private void initAction() {
		talk_btn_sendredpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a new dialog; the password is read from its field only when
				// confirm is pressed.
				Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
				del_dialog.setContentView(R.layout.prompt_redpaper);
				if (del_dialog != null) {
					del_dialog.show();
				}
				// 获取显示屏
				WindowManager windowManager = mContext.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				// 获取对话框当前的参数值
				WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
				// The width is applied after show() so the dialog spans the display width.
				lp.width = display.getWidth(); // 设置宽度
				del_dialog.getWindow().setAttributes(lp);
				Window window = del_dialog.getWindow();
				Button confirm = (Button) window.findViewById(R.id.confirm);
				final EditText send_et_passwd = (EditText) window.findViewById(R.id.send_et_passwd);
				confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRedPaper(send_et_passwd.getText().toString());
						// finish() follows immediately, also when sendRedPaper returned early on a
						// bad amount; the response handlers run later, asynchronously.
						finish();
					}
				});
			}
		});
		send_et_signmoney.addTextChangedListener(new EditChangedListener());
	}

	// 金额输入监听
	class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				// "0" is formatted like any other number; text that BigDecimal rejects is caught
				// and only printed, so the label keeps its previous value.
				if (!"".equals(s.toString())) {
					sendredpaper_tv_show.setText("￥" + df.format(new BigDecimal(s.toString())));
				} else {
					sendredpaper_tv_show.setText("￥0.00");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * 群红包发送
	 */
	private void sendRedPaper(String password) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "发红包");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		BigDecimal amount;
		try {
			// An empty or unparsable amount shows a prompt toast and returns before the request is
			// sent.
			amount = new BigDecimal(send_et_signmoney.getText().toString());
		} catch (NumberFormatException e) {
			AppToast.toastShortMessageWithNoticfi(mContext, "请输入金额");
			return;
		}
		params.put("Amount", GSONUtils.toJson(amount));
		params.put("accountType", GSONUtils.toJson(orderStatus));
		// The packet count is sent as the field's raw text, without parsing, so an empty field is
		// sent as it is.
		params.put("num", GSONUtils.toJson(send_et_papercount.getText().toString()));
		if ("".equals(send_et_comment.getText().toString())) {
			params.put("Message", GSONUtils.toJson(getString(R.string.sendredpaper_hint_comment)));
		} else {
			params.put("Message", GSONUtils.toJson(send_et_comment.getText().toString()));
		}
		// Read at send time, so the mode sent is whatever the label toggle last set.
		params.put("IsRandom", GSONUtils.toJson(isRandom));
		params.put("PayPassword", GSONUtils.toJson(password));

		HttpUtil.post("https://chat.api.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				// Only a State other than 1 produces feedback, a toast of the server's
				// CustomMessage.
				if (dataPackage.State != 1) {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Transport or HTTP failures are only logged, and the user sees nothing.
				LogUtil.e(TAG, "https://chat.api.example/", throwable);
			}
		});
	}

}
