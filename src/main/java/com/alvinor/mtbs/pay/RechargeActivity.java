/*
 * Shows a payment screen for paying a receiver described by an encrypted intent extra, then
 * submits the payment to a server. onCreate decrypts and parses the extra into bean, find binds
 * views and starts a lookup of the receiver's name and avatar, initAction wires the clicks, and
 * showScanPay loads the payer's payment kinds. The chosen kind lives in mMsgSetScanCodePay and the
 * kinds in mScanCodePayList; server responses or picks in PayKindWindow replace both. Confirming
 * leads to recevieAmt, sometimes after a password dialog, which signs and posts the request and
 * then either finishes, opens a returned URI, or shows the server message.
 */
package com.alvinor.mtbs.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgSetScanCodePay;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.ReceiveMoneyBean;
import com.alvinor.mtbs.pay.AES.AES;
import com.alvinor.mtbs.pay.adapter.PayKindAdapter;
import com.alvinor.mtbs.pay.widget.IGetData;
import com.alvinor.mtbs.pay.widget.PayKindWindow;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CashierInputFilter;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.MathTool;
import com.alvinor.mtbs.util.Tool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;

public class RechargeActivity extends BaseActivity {
	/**
	 * Empty until showScanPay succeeds, after which it is the server's list object; PayKindWindow
	 * receives whatever list is current when the pay kind is tapped, so a tap before the response
	 * passes an empty list.
	 */
	private java.util.ArrayList<MsgSetScanCodePay> mScanCodePayList = new java.util
			.ArrayList<MsgSetScanCodePay>();
	private ImageView iv_icon, iv_userhead, back_img;
	private TextView tv_username, tv_paykind, tv_inputdecimal, tv_shuoming;
	private EditText et_inputdecimal;
	private Button btn_confirm;
	/**
	 * Currently chosen payment kind; it starts as a fresh instance and is replaced by the first
	 * server entry in showScanPay or by an accepted pick in the window. Its accType decides both
	 * the balance check and whether a password is asked for.
	 */
	private MsgSetScanCodePay mMsgSetScanCodePay = new MsgSetScanCodePay();
	private PayKindAdapter mAdapter;
	private LinearLayout mParentLinearLayout;
	private ReceiveMoneyBean bean;
	/**
	 * Formats amounts with exactly two decimals before sending, e.g. 12.5 becomes "12.50" and 3
	 * becomes "3.00".
	 */
	public DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// The order matters: bean must be parsed before find, which reads its amount, remark and
		// receiver id, and views must be bound before initAction attaches listeners to them.
		AES mAes = new AES();
		String str = this.getIntent().getStringExtra("str");
		str = mAes.decrypt(str);
		bean = GSONUtils.fromJson(str, ReceiveMoneyBean.class);
		find();
		initAction();
		showScanPay();
	}

	@Override
	protected void refeshData() throws Exception {

	}
	void find(){
		tv_paykind = (TextView) this.findViewById(R.id.tv_paykind);
		tv_username = (TextView) this.findViewById(R.id.tv_username);
		tv_inputdecimal = (TextView) this.findViewById(R.id.tv_inputdecimal);
		mParentLinearLayout = (LinearLayout) findViewById(R.id.ll_parent);
		tv_shuoming = (TextView) this.findViewById(R.id.tv_shuoming);
		et_inputdecimal = (EditText) this.findViewById(R.id.et_inputdecimal);
		et_inputdecimal.setFilters(new InputFilter[]{new CashierInputFilter
				()});
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		iv_userhead = (ImageView) findViewById(R.id.iv_userhead);
		btn_confirm = (Button) this.findViewById(R.id.btn_confirm);
		back_img = (ImageView) this.findViewById(R.id.back_img);
		// A non-empty preset amount is shown read-only and the edit field is hidden; otherwise the
		// payer types the amount. The pay-kind click and recevieAmt repeat the same non-empty
		// test, so all three agree on which source holds the amount.
		if (bean.getNumMoney() != null && !"".equals(bean.getNumMoney())) {
			et_inputdecimal.setVisibility(View.GONE);
			tv_inputdecimal.setVisibility(View.VISIBLE);
			tv_inputdecimal.setText(bean.getNumMoney());
		} else {
			et_inputdecimal.setVisibility(View.VISIBLE);
			tv_inputdecimal.setVisibility(View.GONE);
		}
		// With no preset remark the existing text stays; recevieAmt skips the memo while that text
		// equals the payment_addreceiveexplain string.
		if (bean.getStrRemark() != null && !"".equals(bean.getStrRemark())) {
			tv_shuoming.setText(bean.getStrRemark());
		}
		// Runs asynchronously; the receiver's name and avatar appear only when the response
		// arrives.
		getUserById(bean.getNumUserId());
	}
	void initAction(){
		tv_paykind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Amount used for the balance check: the preset amount, else the typed one, else
                // zero for an empty field, e.g. typed "25" gives 25 and nothing typed gives 0.
                BigDecimal decimal ;
				if(bean.getNumMoney()!=null&&!"".equals(bean.getNumMoney()))
                    decimal = new BigDecimal(bean.getNumMoney())  ;
                else
                {
                    if(TextUtils.isEmpty(et_inputdecimal.getText()))
                        decimal = new BigDecimal("0");
                    else
                        decimal = new BigDecimal(et_inputdecimal.getText().toString())  ;
                }
				final PayKindWindow mWindow = new PayKindWindow(mContext,
						mParentLinearLayout, mScanCodePayList,decimal);

                // decimal is assigned in branches, so it is not effectively final and the
                // anonymous callback cannot capture it; this final copy is what the callback
                // reads.
                final BigDecimal decimal1 = decimal;
                mWindow.setOnData(new IGetData() {

					@Override
					public void onDataCallBack(int nSectlect,
							ArrayList<MsgSetScanCodePay> mArrayList) {
						// For kinds other than accType 1000 and 1001, a pick is refused with a
						// toast when MathTool.compare of its accAmt against the amount returns -1,
						// and the window then stays open. Otherwise the pick becomes the current
						// kind, its icon and name are shown and the window closes.
						if ((mArrayList.get(nSectlect).accType != 1000)
								&& (mArrayList.get(nSectlect).accType != 1001)
								&& (MathTool.compare(
								mArrayList.get(nSectlect).accAmt,
								decimal1) == -1))
							Toast.makeText(mContext, "余额不足",
									Toast.LENGTH_SHORT).show();
						else {
							mMsgSetScanCodePay = mArrayList.get(nSectlect);
							ImageLoader.getInstance().displayImage(
									mMsgSetScanCodePay.imageUrl, iv_icon);
							tv_paykind
									.setText(mMsgSetScanCodePay.accTypeName);
							mWindow.dismiss();
						}
					}
				});
			}
		});
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RechargeActivity.this.finish();
			}
		});
		tv_shuoming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remark editor; after showing, the dialog is stretched to the full display width
				// by changing its window layout attributes.
				final Dialog mydialog = new Dialog(RechargeActivity.this.mContext, R.style.MyDialogStyle);
				mydialog.setContentView(R.layout.dialog_inputnumber);
				if (mydialog != null) {
					mydialog.show();
				}
				WindowManager windowManager = RechargeActivity.this.mContext.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = mydialog.getWindow().getAttributes();
				lp.width = display.getWidth(); //设置宽度

				mydialog.getWindow().setAttributes(lp);
				Window window = mydialog.getWindow();
				final EditText textView = (EditText) window.findViewById(R.id.et_reason);
				TextView cancel = (TextView) window.findViewById(R.id.cancel);
				TextView confirm = (TextView) window.findViewById(R.id.confirm);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mydialog.dismiss();
					}
				});
				confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A blank or whitespace-only entry keeps the previous remark instead of
						// clearing it.
						if (!textView.getText().toString().trim().equals("")) {
							tv_shuoming.setText(textView.getText().toString());
						}
						mydialog.dismiss();
					}
				});
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the editable field is checked; a preset amount always passes. The field
				// must be non-empty because recevieAmt builds a BigDecimal from its text.
				if(et_inputdecimal.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(et_inputdecimal.getText())){
					Toast.makeText(mContext, "请输入金额", Toast.LENGTH_SHORT).show();
					return;
				}
				// Kinds other than accType 1000 and 1001 require a password dialog; those two go
				// straight to recevieAmt with an empty password, which it treats as no paypass.
				if (mMsgSetScanCodePay.accType != 1000
						&& mMsgSetScanCodePay.accType != 1001) {
					final Dialog mydialog = new Dialog(RechargeActivity.this
							.mContext, R.style.MyDialogStyle);
					mydialog.setContentView(R.layout.dialog_inputpassword);
					if (mydialog != null) {
						mydialog.show();
					}
					WindowManager windowManager = RechargeActivity.this
							.mContext.getWindowManager();
					Display display = windowManager.getDefaultDisplay();
					WindowManager.LayoutParams lp = mydialog.getWindow()
							.getAttributes();
					lp.width = display.getWidth(); // 设置宽度
					mydialog.getWindow().setAttributes(lp);
					Window window = mydialog.getWindow();
					final EditText pwdtextView = (EditText) window
							.findViewById(R.id.et_pwd);
					TextView cancel = (TextView) window
							.findViewById(R.id.cancel);
					TextView confirm = (TextView) window
							.findViewById(R.id.confirm);
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mydialog.dismiss();
						}
					});
					confirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The dialog closes either way, so an empty password only shows a
							// toast and the payer must tap confirm again.
							if(TextUtils.isEmpty(pwdtextView.getText().toString())){
								Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
							}else {
								recevieAmt(pwdtextView.getText().toString());
							}
							mydialog.dismiss();
						}
					});
				}else {
					recevieAmt("");
				}
			}
		});
	}
	/**
	 * Requests the payer's payment kinds with typeId 0, sending device id, verify token and user
	 * id, each JSON-encoded as in the other requests.
	 */
	void showScanPay() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "ydmd.USL.Interface.ScanCodePayInfo");
		params.put("_Method", "showScanPay");
		params.put("deviceId", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("userId", GSONUtils.toJson(getUser_2().userId));
		params.put("typeId", GSONUtils.toJson(0));
		HttpUtil.post("http://api-pay.example/", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api-pay.example/", throwable);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<java.util.ArrayList<MsgSetScanCodePay>>> typeToken = new TypeToken<Message<java.util.ArrayList<MsgSetScanCodePay>>>() {
						};
						Message<java.util.ArrayList<MsgSetScanCodePay>> dataPackage = GSONUtils
								.fromJson(data, typeToken);
						// On State 1 the list is replaced and its first entry is auto-selected; an
						// empty list keeps the previous selection. Any other state shows
						// CustomMessage.
						if (dataPackage.State == 1) {
							mScanCodePayList = dataPackage.Body;
							if (mScanCodePayList.size() != 0) {
								mMsgSetScanCodePay = mScanCodePayList.get(0);
								tv_paykind
										.setText(mMsgSetScanCodePay.accTypeName);
								ImageLoader.getInstance().displayImage(
										mMsgSetScanCodePay.imageUrl, iv_icon);
							}
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onStart() {
						// dialog is inherited; it is shown and dismissed only when set.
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

	/**
	 * Sends the payment. params carry each value JSON-encoded for the request, while map collects
	 * the same fields as plain values to be signed, so each optional field is added to both or to
	 * neither.
	 */
	void recevieAmt(String password) {
		// This progress dialog is local to the call and is closed in onFinish, which runs after
		// success or failure.
		final ProgressDialog mDialog = new ProgressDialog(mContext);
		mDialog.setMessage("支付中");
		mDialog.show();
		RequestParams params = new RequestParams();
		params.put("_Interface", "ydmd.USL.Interface.ScanCodePayInfo");
		params.put("_Method", "recevieAmt");
		HashMap<String, Object> map = new HashMap<>();
		params.put("deviceId", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("payuserId",
				GSONUtils.toJson(String.valueOf(getUser_2().userId)));
		params.put("acctype",
				GSONUtils.toJson(String.valueOf(mMsgSetScanCodePay.accType)));
		params.put("recevieuserId", GSONUtils.toJson(bean.getNumUserId()));
		// An empty password means no password step was needed, so paypass is left out of both the
		// request and the signed map.
		if (!password.equals("")) {
			params.put("paypass", GSONUtils.toJson(password));
			map.put("paypass", password);
		}
		// The memo is sent only when the remark is non-empty and differs from the
		// payment_addreceiveexplain string, so untouched default text is not sent.
		if (!TextUtils.isEmpty(tv_shuoming.getText())
				&& !tv_shuoming.getText().toString().equals(getString(R.string.payment_addreceiveexplain))) {
			params.put("memo", GSONUtils
					.toJson(tv_shuoming.getText().toString()));
			map.put("memo", tv_shuoming.getText().toString());
		}
		// The amount comes from the same source the screen shows; e.g. a typed "7.5" is sent as
		// "7.50". An empty field would make the BigDecimal constructor throw, which the check in
		// btn_confirm's listener prevents.
		if (bean.getNumMoney() != null && !"".equals(bean.getNumMoney())) {
			BigDecimal decimal = new BigDecimal(bean.getNumMoney());
			params.put("amt", GSONUtils.toJson(df.format(decimal)));
			map.put("amt", df.format(decimal));
		} else {
			BigDecimal decimal = new BigDecimal(et_inputdecimal.getText().toString());
			params.put("amt", GSONUtils.toJson(df.format(decimal)));
			map.put("amt", df.format(decimal));
		}
		// One Date feeds both the request and the signed map, so the two timestamps always match.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		params.put("timeSpacn", GSONUtils.toJson(sdf.format(date)));
		map.put("deviceId", getDeviceId_2());
		map.put("verify", getUser_2().verify);
		map.put("payuserId", getUser_2().userId);
		map.put("acctype", mMsgSetScanCodePay.accType);
		map.put("recevieuserId", bean.getNumUserId());
		map.put("timeSpacn", sdf.format(date));
		// The signature covers map exactly as built above; the result of Tool.getRSA is sent
		// JSON-encoded as rsa.
		params.put("rsa", GSONUtils.toJson(Tool.getRSA(map)));
		// params carry the pay password, so only the address is logged
		LogUtil.i(TAG, "http://api-pay.example/");
		HttpUtil.post("http://api-pay.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						LogUtil.e(TAG, "http://api-pay.example/", throwable);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String data) {
						LogUtil.i(TAG, data);
						TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
						};
						Message<String> dataPackage = GSONUtils.fromJson(data,
								typeToken);
						// With State 1, an empty Body means the payment is complete, so the screen
						// closes. A non-empty Body is opened as a URI through ACTION_VIEW and the
						// screen stays open. Other states show CustomMessage.
						if (dataPackage.State == 1) {
							if (dataPackage.Body.equals("")) {
								AppToast.toastShortMessage(mContext, "支付成功");
								RechargeActivity.this.finish();
							} else {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(dataPackage.Body);
								intent.setData(content_url);
								RechargeActivity.this.startActivity(intent);
							}
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
						}
					}

					@Override
					public void onStart() {
						if (dialog != null)
							dialog.show();
					}

					@Override
					public void onFinish() {
						mDialog.dismiss();
						if (dialog != null)
							dialog.dismiss();
					}
				});
	}

	/**
	 * Fetches the user with the given id and shows the nickname and head image; only the display
	 * changes, and bean is left as it is.
	 */
	void getUserById(String userid) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.User_1");
		params.put("_Method", "GetUserInfo");
		params.put("userId", GSONUtils.toJson(userid));
		HttpUtil.post("http://api-user.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api-user.example/", throwable);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MsgUserInfo>> typeToken = new TypeToken<Message<MsgUserInfo>>() {
				};
				Message<MsgUserInfo> dataPackage = GSONUtils
						.fromJson(data, typeToken);
				if (dataPackage.State == 1) {
					tv_username.setText(dataPackage.Body.nickName);

					ImageLoader.getInstance().displayImage(
							dataPackage.Body.headImg, iv_userhead);
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}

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
		});
	}

}
