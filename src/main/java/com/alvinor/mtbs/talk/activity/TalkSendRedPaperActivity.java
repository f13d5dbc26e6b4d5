/*
 * Lets the user send a single red packet into a chat process. The amount field, an optional
 * message and a radio choice of account type are posted together with a payment password typed
 * into a confirmation dialog. onCreate looks up the views, then wires the radio listener and the
 * actions, and a text watcher mirrors the typed amount into a preview label. The request always
 * asks for one packet with IsRandom false. The screen finishes as soon as the request is queued,
 * and the response handlers report problems only by toast or log.
 */
package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 发单红包
 */
@SuppressLint({ "HandlerLeak", "rawtypes", "DefaultLocale" })
public class TalkSendRedPaperActivity extends BaseActivity {
	private static final String TAG = "ContactMessageAdapter";
	private EditText send_et_signmoney;
	private EditText send_et_comment;
	private Button talk_btn_sendredpaper;
	private TextView sendredpaper_tv_show;
	private RadioGroup radio_group;
	private RadioButton sent_tv_majin,sent_tv_jifen,sent_tv_xianjin;
	// Chat process id taken from the launching intent; it is -1 when the extra is absent and is
	// sent unchanged as ChatProcessId.
	private long processId;
	// Sent as accountType; it keeps this default until a radio button is checked.
	private int orderStatus=CharConst.REDPAPER_TYPE_XIANJIN;// 红包类型：马金、积分、现金
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk_activity_sendredpaper);
		initTitle(getResources().getString(R.string.sendredpaper_hint_title));
		// find must run before initRadio and initAction, because both use the views it looks up.
		find();
		initRadio();
		initBack2();
		initAction();
	}

	@Override
	protected void refeshData() throws Exception {
	}
	
	private void find() {
		processId=getIntent().getLongExtra("processId", -1);
		radio_group=(RadioGroup) findViewById(R.id.radio_group);
		sent_tv_majin=(RadioButton) findViewById(R.id.sent_tv_majin);
		sent_tv_jifen=(RadioButton) findViewById(R.id.sent_tv_jifen);
		sent_tv_xianjin=(RadioButton) findViewById(R.id.sent_tv_xianjin);
		send_et_signmoney=(EditText) findViewById(R.id.sendredpaper_et_signmoney);
		send_et_comment=(EditText) findViewById(R.id.sendredpaper_et_comment);
		sendredpaper_tv_show=(TextView) findViewById(R.id.sendredpaper_tv_show);
		talk_btn_sendredpaper=(Button) findViewById(R.id.talk_btn_sendredpaper);
	}
	
	private void initRadio() {
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id that matches none of the three buttons leaves orderStatus
				// unchanged.
				if(checkedId==sent_tv_majin.getId()){
					orderStatus=CharConst.REDPAPER_TYPE_MAJIN;
				}else if(checkedId==sent_tv_jifen.getId()){
					orderStatus=CharConst.REDPAPER_TYPE_JIFEN;
				}else if(checkedId==sent_tv_xianjin.getId()){
					orderStatus=CharConst.REDPAPER_TYPE_XIANJIN;
				}
			}
		});
	}

	private void initAction() {
		talk_btn_sendredpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a new dialog; the password is read from its field only when
				// confirm is pressed, so the value sent is whatever the field holds at that
				// moment.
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
				final EditText send_et_passwd=(EditText) window.findViewById(R.id.send_et_passwd);
				confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRedPaper(send_et_passwd.getText().toString());
						// finish() runs right after the request is queued, without waiting for a
						// response, and also when sendRedPaper returned early on a bad amount; the
						// asynchronous handlers still run afterwards.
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
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Empty text and the exact string "0" both show ￥0.00 without parsing; other text goes
			// through BigDecimal and df, and text BigDecimal rejects, such as a lone ".", also
			// falls back to ￥0.00.
			if(s!=null&&s.length()>0&&!"0".equals(s.toString())){
				try {
					sendredpaper_tv_show.setText("￥"+df.format(new BigDecimal(String.valueOf(s))));
				} catch (NumberFormatException e) {
					sendredpaper_tv_show.setText("￥0.00");
				}
			}else{
				sendredpaper_tv_show.setText("￥0.00");
			}
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	
	/**
	 * 单个红包发送
	 * @param password   支付密码
	 */
	private void sendRedPaper(String password) {
		RequestParams params=new RequestParams();
		params.put("_Interface", "MaTan.Api.Chat.IChatServer");
		params.put("_Methed", "发红包");
		params.put("userid", GSONUtils.toJson(getUser_2().userId));
		params.put("ChatProcessId", GSONUtils.toJson(processId));
		BigDecimal amount;
		try {
			// An empty or unparsable amount throws NumberFormatException here, and the method
			// returns before any request is sent, without telling the user.
			amount = new BigDecimal(send_et_signmoney.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		params.put("Amount", GSONUtils.toJson(amount));
		params.put("accountType", GSONUtils.toJson(orderStatus));
		// This screen always asks for exactly one packet, and IsRandom below is fixed to false.
		params.put("num", GSONUtils.toJson(1));
		// An empty comment is replaced by the hint string resource before being sent as Message.
		if("".equals(send_et_comment.getText().toString())){
			params.put("Message", GSONUtils.toJson(getString(R.string.sendredpaper_hint_comment)));
		}else{
			params.put("Message", GSONUtils.toJson(send_et_comment.getText().toString()));
		}
		params.put("IsRandom", GSONUtils.toJson(false));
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
				LogUtil.i(TAG,data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
				// Only a State other than 1 produces feedback, a toast of the server's
				// CustomMessage; State 1 is silent.
				if (dataPackage.State!= 1) {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
					// Transport or HTTP failures are only logged, and the user sees nothing.
					LogUtil.e(TAG, "https://chat.api.example/", throwable);
			}
		});
	}
}
