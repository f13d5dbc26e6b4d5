/*
 * Runs the checkout screen for one order. It posts the order reference to the server, fills the
 * summary, goods list and address rows from the returned MsgOrderInfo, then lets the user adjust
 * the payable amount and submit payment from a dialog. Running amounts live mostly in TextView
 * text and are parsed back into BigDecimal whenever a later step needs them, so the views act as
 * shared state. Deduction switches, the checkbox, address and pay-way pickers, coupon and card
 * results all rewrite those views. loadData must succeed before any switch or the commit button is
 * used, since their handlers dereference msgOrderInfo.
 */
package com.alvinor.mtbs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GoodsForSettlementAdapter;
import com.alvinor.mtbs.bean.MemberCardBind;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgCouponGet;
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.bean.MsgOrderInfo;
import com.alvinor.mtbs.bean.MsgOrderPayByMenberCard;
import com.alvinor.mtbs.bean.Result_BigDecimal;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.bese.BaseDialogView;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.MathTool;
import com.alvinor.mtbs.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({"InflateParams", "HandlerLeak"})
public class SettlementActivity extends BaseActivity implements OnItemClickListener {
	private final static String TAG = "SettlementActivity";
	private MyListView listview;
	// Set in onCreate to the latest created instance so other code can reach it; nothing in this
	// class clears it.
	public static SettlementActivity instance;
	private GoodsForSettlementAdapter adapter;
	private TextView tv_delivery_user;
	private TextView tv_phone;
	private TextView tv_address;
	// The same list object is handed to the adapter; server results replace the adapter's contents
	// through changeList rather than through this field.
	private List<MsgGoodsListItem> list;
	private ImageView iv_arrow1;
	private ImageView iv_arrow2;
	private TextView tv_payway;
	// Lives inside the payment dialog layout, not the main screen. Its text holds the numeric pay
	// type id that orderPay and its response handler parse with Integer.parseInt, so it must hold
	// an integer string by then.
	private TextView tv_paywayid;
	private RelativeLayout relative_address;
	private RelativeLayout rl_pucker;
	private ScrollView scrollView1;
	
	private Button btn_commit;
	
	// Null until loadData's first successful response; the switch, commit and result handlers all
	// read it without a null check.
	private MsgOrderInfo msgOrderInfo;
	// Rebuilt on every commit click; orderPay's success path dismisses whichever dialog was built
	// last.
	private BaseDialogView builder;
	// Together with orderId, selects what loadData sends: the item list only when orderId is 0,
	// the order id only when listitem is null.
	private String listitem;
	// Holds an integer as text; find parses it, and each successful loadData overwrites it with
	// the server's order type.
	private String orderType;
	private int orderId;

	// Reassigned to a freshly inflated dialog layout on each commit click, so the dialog TextView
	// fields always point into the latest one.
	private View view;

	private TableLayout settle_tl_money;
	private ImageView iv_zhifu;

	private TextView settlepay_tv_ordertotalamount;
	private TextView settlepay_tv_posttotalamount;
	private TextView settlepay_tv_paytotalamount;
	private TextView settlepay_tv_availablebalance;
	private TextView settlepay_tv_majinbalance;
	private CheckBox settlepay_ck_majinbalance;
	private TextView settlepay_tv_discountmemo;
	private LinearLayout settlepay_ll_refereer;
	private EditText settlepay_et_refereer;
	private LinearLayout settlepay_ll_discountmemo;
	private TextView settlepay_tv_paytotalmajin;
	private TextView majin_tv_majindikou;
	// Copy of the payable amount shown in the dialog; the pay-way row opens the list only when
	// this is not zero.
	private TextView poptv_amount;
	private TextView settlepay_tv_availablemayuan;
	private TextView settlepay_tv_availablehuiyuanjifen;
	private TextView settlepay_forgetpwd;

	private RelativeLayout settlepay_rl_youhuijuan;
	private RelativeLayout settlepay_rl_majindikou;
	private RelativeLayout settlepay_rl_mayuandikou;

	private TextView majin_majindikou;
	private TextView mayuan_mayuandikou;
	private TextView tv_amounts;
	private TextView huiyuan_huiyuandikou;
	
	private SwitchView sv_majin;
	private SwitchView sv_mayuan;
	private SwitchView sv_huiyuanjifen;

    // Set from a coupon result and sent as CoupinCard; picking a coupon clears memberCardBind and
    // the majin deduction.
    private MsgCouponGet msgCouponGet;
    // Kept only when the returned card has a card number; orderPay then sends it as PayMenberCard.
    private MemberCardBind memberCardBind;
    
    // 0 means no address chosen; loadData sends ReceiverId only when this is non-zero.
    private int addressId;
    
    //true收起
    private boolean openFlag = true;

    PayReq req;
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement);
		instance = this;
		initTitle(getResources().getString(R.string.settle_center));
		initBack();
		// find must run before initAction and initUrl: it reads the extras that initUrl uses and
		// looks up the views that initAction attaches listeners to.
		find();
		initAction();
		initListView();
		initUrl();
		// Runs last because its response handler fills the adapter created in initListView and the
		// views found in find.
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void initUrl() {
		// Stores the screen's address in the inherited thisUrl field, built from the order type
		// and order id read in find.
		thisUrl = UrlConst.getWholeUrl(UrlConst.URL_SETTLEMENT, "ordertype="
				+ orderType + "&orderid=" + orderId);
	}

	private void find() {
		Intent intent = this.getIntent();
		listitem = intent.getStringExtra("listitem");
		orderType = intent.getStringExtra("ordertype");
		// An absent extra yields 0, which loadData treats as no existing order.
		orderId = intent.getIntExtra("orderId", 0);
		settle_tl_money = (TableLayout) findViewById(R.id.settle_tl_money);
		rl_pucker = (RelativeLayout) findViewById(R.id.rl_pucker);
		iv_zhifu = (ImageView) findViewById(R.id.iv_zhifu);

		settlepay_tv_ordertotalamount = (TextView) this.findViewById(R.id.settlepay_tv_ordertotalamount);
		settlepay_tv_posttotalamount = (TextView) this.findViewById(R.id.settlepay_tv_posttotalamount);
		settlepay_tv_paytotalamount = (TextView) this.findViewById(R.id.settlepay_tv_paytotalamount);
		settlepay_tv_availablebalance = (TextView) this.findViewById(R.id.settlepay_tv_availablebalance);
		settlepay_tv_majinbalance = (TextView) this.findViewById(R.id.settlepay_tv_majinbalance);
		settlepay_ck_majinbalance = (CheckBox) this.findViewById(R.id.settlepay_ck_majinbalance);
		settlepay_tv_discountmemo = (TextView) this.findViewById(R.id.settlepay_tv_discountmemo);
		settlepay_tv_paytotalmajin = (TextView) this.findViewById(R.id.settlepay_tv_paytotalmajin);
		majin_tv_majindikou = (TextView) this.findViewById(R.id.majin_tv_majindikou);
		settlepay_tv_availablemayuan = (TextView) this.findViewById(R.id.settlepay_tv_availablemayuan);

		settlepay_ll_refereer = (LinearLayout) this.findViewById(R.id.settlepay_ll_refereer);
		settlepay_et_refereer = (EditText) this.findViewById(R.id.settlepay_et_refereer);
		settlepay_ll_discountmemo = (LinearLayout) this.findViewById(R.id.settlepay_ll_discountmemo);
		sv_majin = (SwitchView)this.findViewById(R.id.sv_majin);
		sv_mayuan = (SwitchView)this.findViewById(R.id.sv_mayuan);
		
		settlepay_rl_majindikou = (RelativeLayout)this.findViewById(R.id.settlepay_rl_majindikou);
		majin_majindikou = (TextView)this.findViewById(R.id.majin_majindikou);
		settlepay_rl_mayuandikou = (RelativeLayout)this.findViewById(R.id.settlepay_rl_mayuandikou);
		mayuan_mayuandikou = (TextView)this.findViewById(R.id.mayuan_mayuandikou);
		tv_delivery_user = (TextView)this.findViewById(R.id.delivery_user);
		tv_phone = (TextView)this.findViewById(R.id.phone);
		tv_address = (TextView)this.findViewById(R.id.address);
		tv_amounts = (TextView)this.findViewById(R.id.amounts);
		iv_arrow1 = (ImageView)this.findViewById(R.id.arrow1);
		iv_arrow2 = (ImageView)this.findViewById(R.id.arrow2);
		
		relative_address = (RelativeLayout)this.findViewById(R.id.relative_address);
		// Integer.parseInt throws if the ordertype extra is missing or not numeric. For the
		// service order class the address row is hidden, so the address picker cannot be reached.
		if(CharConst.ORDER_CLASS_SERVICE.equals(Integer.parseInt(orderType))){
			relative_address.setVisibility(View.GONE);
		}else{
			relative_address.setVisibility(View.VISIBLE);
		}
		
		btn_commit = (Button)this.findViewById(R.id.now_payment);
		
		huiyuan_huiyuandikou = (TextView)this.findViewById(R.id.huiyuan_huiyuanjifen);
		sv_huiyuanjifen = (SwitchView)this.findViewById(R.id.sv_yuanyuanjifen);
		settlepay_tv_availablehuiyuanjifen = (TextView) this.findViewById(R.id.settlepay_tv_availablehuiyuanjifen);
	}

	private void initAction() {
		// Toggles the amount breakdown table; openFlag true means it is collapsed, so a click
		// expands it and flips the flag.
		rl_pucker.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(openFlag){
					iv_zhifu.setImageResource(R.drawable.matannewjiesuan_open);
					settle_tl_money.setVisibility(View.VISIBLE);
					openFlag = false;
				}else{
					iv_zhifu.setImageResource(R.drawable.matannewjiesuan_close);
					settle_tl_money.setVisibility(View.GONE);
					openFlag = true;
				}
				
			}
		});
		
		settlepay_rl_majindikou.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		// The three deduction switches are mutually exclusive: each click first closes the other
		// two, then applies its own cap. paytotalmajin holds total plus freight minus PayMoney.
		// With total 100, freight 10, PayMoney 80 it is 30; if PayMYDjq is 20, 30 > 20, so 20 is
		// deducted and 90 is shown; if PayMYDjq is 50, the deduction is 30 and the payable becomes
		// PayMoney, 80.
		sv_mayuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sv_majin.isOpened()) sv_majin.toggleSwitch(false);
				if(sv_huiyuanjifen.isOpened()) sv_huiyuanjifen.toggleSwitch(false);
				if(sv_mayuan.isOpened()){
					// setScale(2) without a rounding mode throws ArithmeticException if the server
					// value has non-zero digits past two decimals.
					if(MathTool.compare(new BigDecimal(settlepay_tv_paytotalmajin.getText().toString()), msgOrderInfo.PayMYDjq.setScale(2)) > 0){
						mayuan_mayuandikou.setText(msgOrderInfo.PayMYDjq.setScale(2).toString());
						tv_amounts.setText(MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight), msgOrderInfo.PayMYDjq).setScale(2).toString());
						
					}else{
						mayuan_mayuandikou.setText(settlepay_tv_paytotalmajin.getText().toString());
						tv_amounts.setText(msgOrderInfo.PayMoney.setScale(2).toString());
					}
					majin_majindikou.setText("0.00");
					huiyuan_huiyuandikou.setText("0.00");
					
				}else{
					// Closing the switch restores the undiscounted total plus freight and zeroes
					// this deduction; the other two were already zeroed when they were closed
					// above.
					tv_amounts.setText(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight).setScale(2).toString());
					mayuan_mayuandikou.setText("0.00");
				}
			}
		});
		
		// Same capping rule as the mayuan switch, but the cap is PayDjq and the amount is written
		// to the majin row, which commit and orderPay also read.
		sv_majin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sv_mayuan.isOpened()) sv_mayuan.toggleSwitch(false);
				if(sv_huiyuanjifen.isOpened()) sv_huiyuanjifen.toggleSwitch(false);
				if(sv_majin.isOpened()){
					if(MathTool.compare(new BigDecimal(settlepay_tv_paytotalmajin.getText().toString()), msgOrderInfo.PayDjq.setScale(2)) > 0){
						majin_majindikou.setText(msgOrderInfo.PayDjq.setScale(2).toString());
						tv_amounts.setText(MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight), msgOrderInfo.PayDjq).setScale(2).toString());
						
					}else{
						majin_majindikou.setText(settlepay_tv_paytotalmajin.getText().toString());
						tv_amounts.setText(msgOrderInfo.PayMoney.setScale(2).toString());
					}
					mayuan_mayuandikou.setText("0.00");
					huiyuan_huiyuandikou.setText("0.00");
				}else{
					majin_majindikou.setText("0.00");
					tv_amounts.setText(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight).setScale(2).toString());
				}
			}
		});
		
		// Same capping rule again with PayHYjifen as the cap; the amount is written to the huiyuan
		// row, which orderPay sends as d4.
		sv_huiyuanjifen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sv_mayuan.isOpened()) sv_mayuan.toggleSwitch(false);
				if(sv_majin.isOpened()) sv_majin.toggleSwitch(false);
				if(sv_huiyuanjifen.isOpened()){
					if(MathTool.compare(new BigDecimal(settlepay_tv_paytotalmajin.getText().toString()), msgOrderInfo.PayHYjifen.setScale(2)) > 0){
						huiyuan_huiyuandikou.setText(msgOrderInfo.PayHYjifen.setScale(2).toString());
						tv_amounts.setText(MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight), msgOrderInfo.PayHYjifen).setScale(2).toString());
						
					}else{
						// Unlike the other two switches, re-parses and rescales the displayed text
						// before writing it.
						huiyuan_huiyuandikou.setText(new BigDecimal(settlepay_tv_paytotalmajin.getText().toString()).setScale(2).toString());
						tv_amounts.setText(msgOrderInfo.PayMoney.setScale(2).toString());
					}
					majin_majindikou.setText("0.00");
					mayuan_mayuandikou.setText("0.00");
				}else{
					huiyuan_huiyuandikou.setText("0.00");
					tv_amounts.setText(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight).setScale(2).toString());
				}
			}
		});
		
		// setData recomputes the payable amount from the checkbox state, so checking it applies
		// min(total + freight − PayMoney, PayDjq).
		settlepay_ck_majinbalance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setData();
			}
		});
		
		relative_address.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), AddressListActivity.class);
				intent.putExtra("tag_inner", "SettlementActivity");
				// onActivityResult branches on the result code, not this request code, so the
				// address list must finish with result code 1002 for the address to be applied.
				startActivityForResult(intent, 1002);
			}
		});

		btn_commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BigDecimal temp;
				String majinString;
				// An empty majin row, as left after some resets, is treated as "0" because new
				// BigDecimal("") would throw.
				if("".equals(majin_majindikou.getText().toString())){
					majinString = "0";
				}else{
					majinString = majin_majindikou.getText().toString();
				}
				temp = MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight), new BigDecimal(majinString));
				view = getLayoutInflater().inflate(R.layout.pop_settlepay, null);
				Button btnYes = (Button) view.findViewById(R.id.settle_btn_commit);
				Button btlNo = (Button) view.findViewById(R.id.settle_btn_cancel);
				LinearLayout llPayway = (LinearLayout) view.findViewById(R.id.settle_ll_payway);
				EditText et_password = (EditText) view.findViewById(R.id.settlepay_et_password);
				tv_payway = (TextView) view.findViewById(R.id.settlepay_tv_payway);
				tv_paywayid = (TextView) view.findViewById(R.id.settlepay_tv_paywayid);
				poptv_amount = (TextView) view.findViewById(R.id.settlepay_tv_amount);
				settlepay_forgetpwd = (TextView)view.findViewById(R.id.settlepay_forgetpwd);
				// When the payable amount exceeds the available balance, the dialog preselects
				// PAY_TYPE_BLANK; otherwise the pay way shown is whatever the layout starts with.
				if(MathTool.compare(new BigDecimal(tv_amounts.getText().toString()), new BigDecimal(settlepay_tv_availablebalance.getText().toString())) > 0){
					tv_payway.setText(getString(R.string.yinlianfukuan));
					tv_paywayid.setText(String.valueOf(CharConst.PAY_TYPE_BLANK));
				}
				
				// Opens the pay-password reset flow; the dialog stays open behind it.
				settlepay_forgetpwd.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, Common_PassPort_FirstActivity.class);
						intent.putExtra("pwdType", CharConst.PASSPWORD_TYPE_PAY);
						startActivity(intent);
					}
				});
				
				// The dialog shows the same payable figure as the main screen at the moment of the
				// click; later changes to tv_amounts do not update it.
				poptv_amount.setText(tv_amounts.getText().toString());
				builder = new BaseDialogView(
						SettlementActivity.this, 0, 0, view, R.style.dialog);
				if(temp.compareTo(new BigDecimal("0.00")) == 0){
				}
				// orderPay runs only when the selected id is one of the four known pay types; any
				// other text makes the confirm button do nothing.
				btnYes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(String.valueOf(CharConst.PAY_TYPE_BALANCE).equals(tv_paywayid.getText().toString())
								|| String.valueOf(CharConst.PAY_TYPE_BLANK).equals(tv_paywayid.getText().toString())
								|| String.valueOf(CharConst.PAY_TYPE_ALIPAY).equals(tv_paywayid.getText().toString())
								|| String.valueOf(CharConst.PAY_TYPE_WECHAT).equals(tv_paywayid.getText().toString())){
							orderPay(et_password);
						}

					}
				});
				// Cancelling only hides the dialog and opens the order list; this screen is not
				// finished.
				btlNo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						builder.hide();
						Intent intent = new Intent(mContext, MyOrderActivity.class);
						startActivity(intent);

					}
				});
					builder.show();
				// Attached after show; for a zero amount nothing opens. The type extra marks that
				// the balance does not cover the amount, using the same comparison as the
				// preselection above.
				llPayway.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(MathTool.compare(new BigDecimal(poptv_amount.getText().toString()), new BigDecimal("0.00")) != 0){
							Intent intent = new Intent(mContext, SettlePayWayListActivity.class);
							if(MathTool.compare(new BigDecimal(tv_amounts.getText().toString()), new BigDecimal(settlepay_tv_availablebalance.getText().toString())) > 0){
								intent.putExtra("type", 1);
							}
							startActivityForResult(intent, 1003);
						}
					}
				});

			}
		});

	}

	private void initListView() {
		// Item clicks on the goods list are routed to onItemClick below.
		listview = (MyListView) this.findViewById(R.id.settlement_listview);
		list = new ArrayList<>();
		adapter = new GoodsForSettlementAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	private void orderPay(EditText et_password) {
		// Every value is JSON-encoded with GSONUtils before being put, including plain strings and
		// numbers, so the server receives JSON literals.
		RequestParams p = new RequestParams();
		p.put("_Interface", "Matan.Api.MallCenter.OrderAbout2");
		p.put("_Methed", "MeOrderPay");
		p.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		p.put("verify", GSONUtils.toJson(getUser_2().verify));
		p.put("userId", GSONUtils.toJson(getUser_2().userId));
		p.put("orderid", GSONUtils.toJson(msgOrderInfo.Id));
		p.put("paypass", GSONUtils.toJson(et_password.getText().toString()));
		p.put("deliveryId", GSONUtils.toJson(addressId));
		// Throws NumberFormatException if the dialog's pay type id text is not an integer.
		p.put("payType", GSONUtils.toJson(Integer.parseInt(tv_paywayid.getText().toString())));

		if(msgCouponGet != null){
			 p.put("CoupinCard", GSONUtils.toJson(msgCouponGet));
		}
		
		if(memberCardBind != null){
			MsgOrderPayByMenberCard  msgOrderPayByMenberCard = new MsgOrderPayByMenberCard();
			msgOrderPayByMenberCard.setCardNo(memberCardBind.getCardNo());
			msgOrderPayByMenberCard.setConn(memberCardBind.getConnCode());
			msgOrderPayByMenberCard.setPhoneNum(memberCardBind.getPhoneNum());
			p.put("PayMenberCard", GSONUtils.toJson(msgOrderPayByMenberCard));
		}
		
		// d1 carries the displayed payable amount and d2 to d4 the majin, mayuan and huiyuan
		// deductions; an empty row is sent as 0 because new BigDecimal("") would throw.
		p.put("d1", GSONUtils.toJson(new BigDecimal(tv_amounts.getText().toString())));
		if("".equals(majin_majindikou.getText().toString())){
			p.put("d2", GSONUtils.toJson(new BigDecimal("0")));
		}else{
			p.put("d2", GSONUtils.toJson(new BigDecimal(majin_majindikou.getText().toString())));
		}
		if("".equals(mayuan_mayuandikou.getText().toString())){
			p.put("d3", GSONUtils.toJson(new BigDecimal("0")));
		}else{
			p.put("d3", GSONUtils.toJson(new BigDecimal(mayuan_mayuandikou.getText().toString())));
		}
		if("".equals(huiyuan_huiyuandikou.getText().toString())){
			p.put("d4", GSONUtils.toJson(new BigDecimal("0")));
		}else{
			p.put("d4", GSONUtils.toJson(new BigDecimal(huiyuan_huiyuandikou.getText().toString())));
		}
		p.put("orderType",GSONUtils.toJson(orderType));
		
		//推荐领取码
		if(!"".equals(settlepay_et_refereer.getText().toString())){
			// The country code prefix is stripped from the entered text before sending; an empty
			// field sends no IntervitedPhone at all.
			p.put("IntervitedPhone", GSONUtils.toJson(settlepay_et_refereer.getText().toString().replace(CharConst.PHONNE_CHINA_CODE, "")));
		}

		HttpUtil.post("http://api.example/", p, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
				AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				// A null parse result is ignored with no message; State 1 means success and
				// anything else shows the server's CustomMessage.
				Result_string dataPackage = GSONUtils.fromJson(data, Result_string.class);
				if(dataPackage != null){
					if(1 == dataPackage.State){
						// Balance payment completes in-app, so the user goes to the order list.
						// Every other pay type opens the returned Body as a URI in a new task kept
						// out of recents, and this screen finishes in every success branch.
						if(Integer.parseInt(tv_paywayid.getText().toString()) == CharConst.PAY_TYPE_BALANCE){
							Intent intent = new Intent();
							intent.setClass(mContext, MyOrderActivity.class);
							startActivity(intent);
							finish();
						} else if(Integer.parseInt(tv_paywayid.getText().toString()) == CharConst.PAY_TYPE_WECHAT) {
							// 浏览器打开
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(dataPackage.Body);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							intent.setData(content_url);
							startActivity(intent);
							finish();
						} else if(Integer.parseInt(tv_paywayid.getText().toString()) == CharConst.PAY_TYPE_ALIPAY){
							// 浏览器打开
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(dataPackage.Body);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							intent.setData(content_url);
							startActivity(intent);
							finish();
						} else{
							// 浏览器打开
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(dataPackage.Body);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							intent.setData(content_url);
							startActivity(intent);
							finish();
						}
						builder.dismiss();
					} else {
						AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
					}
				}
			}

			@Override
			public void onStart() {
				// dialog is an inherited progress dialog shown for the request's duration when
				// present.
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

	private void loadData() {
		RequestParams p = new RequestParams();

		p.put("_Interface",   "Matan.OrderAbout_1");
		p.put("_Methed",      "MEOrderCenter");
		p.put("deviceid",     GSONUtils.toJson(getDeviceId_2()));
		p.put("verify",       GSONUtils.toJson(getUser_2().verify));
		p.put("userId",       GSONUtils.toJson(getUser_2().userId));
		p.put("orderType",    GSONUtils.toJson(orderType));

		// After an address is picked, sending ReceiverId lets the server recompute the order for
		// that address.
		if(addressId != 0) {
			p.put("ReceiverId",   GSONUtils.toJson(addressId));
		}
		// The two conditions are exclusive; with both listitem and a non-zero orderId set, neither
		// field is sent.
		if (listitem != null && orderId == 0) {
			p.put("liItem",   GSONUtils.toJson(listitem));
		}

		if (listitem == null && orderId != 0) {
			p.put("orderid",  GSONUtils.toJson(orderId));
		}

		HttpUtil.post("http://api.example/", p, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
				AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<MsgOrderInfo>> token = new TypeToken<Message<MsgOrderInfo>>(){};
				Message<MsgOrderInfo> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage != null) {
					// On success the goods list, msgOrderInfo and orderType are replaced together
					// before setData, which needs the new msgOrderInfo.
					if (1 == dataPackage.State) {
						adapter.changeList(dataPackage.Body.Items, 0);
						msgOrderInfo = dataPackage.Body;
						orderType = dataPackage.Body.orderType + "";
						setData();
					} else {
						AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
						
						// Reset first so an unknown CustomCode leaves it empty; that empty value
						// is still passed to startSchemeIntent.
						fromUrl = "";
						if("1".equals(dataPackage.CustomCode)){//支付密码
							fromUrl = UrlConst.getWholeUrl(UrlConst.URL_PAYPASSWORD,"");
							
						}else if("2".equals(dataPackage.CustomCode)){//收货地址
							fromUrl = UrlConst.getWholeUrl(UrlConst.URL_RECEIVEADDRESS,"");
							
						}else if("3".equals(dataPackage.CustomCode)){//用户资料
							fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDUSERNAME,"");
							
						}else if("4".equals(dataPackage.CustomCode)){//身份证
							fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDPERSONIDCARD,"");
							
						}else if("5".equals(dataPackage.CustomCode)){//提现银行卡
							fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDBANKCARD,"");
							
						}else if("6".equals(dataPackage.CustomCode)){//银行卡验证
							fromUrl = UrlConst.getWholeUrl(UrlConst.URL_VERIFYBANKCARDVERIFY,"");
						}
						SchemeUtil.startSchemeIntent(mContext, fromUrl);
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

	private void setData() {
		// Rebuilds every summary view from msgOrderInfo; the switches' displayed deductions are
		// not reapplied here.
		tv_delivery_user.setText(msgOrderInfo.deliveryAccountName);
		tv_phone.setText(msgOrderInfo.deliveryMobile);
		tv_address.setText(msgOrderInfo.deliveryAddress);
		// A null deliveryAddressId keeps the previously chosen addressId instead of clearing it.
		if(msgOrderInfo.deliveryAddressId != null){
			addressId = msgOrderInfo.deliveryAddressId;
		}
		settlepay_tv_ordertotalamount.setText(MathTool.bigDecimalToString(msgOrderInfo.moneyTotal, 2));
		settlepay_tv_posttotalamount.setText(MathTool.bigDecimalToString(msgOrderInfo.moneyFreight, 2));
		settlepay_tv_paytotalamount.setText(MathTool.bigDecimalToString(msgOrderInfo.PayMoney, 2));
		settlepay_tv_availablebalance.setText(MathTool.bigDecimalToString(msgOrderInfo.PayAmt, 2));
		settlepay_tv_availablemayuan.setText(MathTool.bigDecimalToString(msgOrderInfo.PayMYDjq, 2));
		settlepay_tv_availablehuiyuanjifen.setText(MathTool.bigDecimalToString(msgOrderInfo.PayHYjifen, 2));
		// majinpay stays 0 unless the checkbox is visible and checked. BigDecimal.equals also
		// compares scale, so 100.0 and 100.00 count as different here. Example: total 100, freight
		// 10, PayMoney 80, PayDjq 25 gives sum 30; 30 is not below 25, so majinpay is 25 and the
		// payable is 85.
		BigDecimal majinpay = new BigDecimal("0.00");
		if(msgOrderInfo.moneyTotal.equals(msgOrderInfo.PayMoney)) {
			settlepay_ck_majinbalance.setVisibility(View.GONE);
		} else if(settlepay_ck_majinbalance.isChecked()) {
			BigDecimal sum = MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight), msgOrderInfo.PayMoney);
			if(MathTool.compare(sum, msgOrderInfo.PayDjq) == -1){
				majinpay = sum;
			} else {
				majinpay = msgOrderInfo.PayDjq;
			}
		}
		// Parses the freight and PayMoney views set just above, so those setText calls must come
		// first; df is an inherited formatter.
		settlepay_tv_paytotalmajin.setText(df.format(MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, new BigDecimal(settlepay_tv_posttotalamount.getText().toString())), new BigDecimal(settlepay_tv_paytotalamount.getText().toString()))));
		settlepay_tv_majinbalance.setText(MathTool.bigDecimalToString(msgOrderInfo.PayDjq, 2));
		BigDecimal total = MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight), majinpay);
		tv_amounts.setText(MathTool.bigDecimalToString(total, 2));

		if(msgOrderInfo.DiscountMemo == null || "".equals(msgOrderInfo.DiscountMemo)) {
			settlepay_ll_discountmemo.setVisibility(View.GONE);
		} else {
			settlepay_tv_discountmemo.setText(msgOrderInfo.DiscountMemo);
		}
		if(msgOrderInfo.IsRecommended) {
			settlepay_ll_refereer.setVisibility(View.VISIBLE);
		} else {
			settlepay_ll_refereer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), GoodsDetailsActivity.class);
		// Uses the adapter's own list, which holds the goods most recently passed to changeList.
		intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode; each child activity must finish with the matching code for its
		// result to be applied.
		switch(resultCode){
		case 1002:
			// 获取收货地址
			if (data != null) {
				tv_delivery_user.setText(data.getStringExtra("acountName"));
				tv_address.setText(data.getStringExtra("address"));
				addressId = data.getIntExtra("Id", 0);
				loadData();
			}
			break;

		case 1003:
			// 支付方式
			if (data != null) {
				view = getLayoutInflater().inflate(R.layout.pop_settlepay, null);
				Bundle bundle = data.getExtras();
				// Writes into the dialog built by the last commit click, which is where orderPay
				// reads the pay type id.
				tv_payway.setText(bundle.getString("payway"));
				tv_paywayid.setText(Integer.toString(bundle.getInt("paywayid")));
			}
			break;
			
		case 1004:
			// 获取可用麻金
			if(data != null){
				if(data.getStringExtra("majinInfo") != null){
					// With no card number the generic label is used and the bind is dropped after
					// use, so orderPay sends no PayMenberCard. The usable amount is capped at
					// paytotalmajin: usable 50 against 30 shows 30.
					memberCardBind = GSONUtils.fromJson(data.getStringExtra("majinInfo"), MemberCardBind.class);
					if(memberCardBind.getCardNo() == null){
						majin_tv_majindikou.setText(getString(R.string.jinbidikou));
						majin_majindikou.setText(String.valueOf(df.format(memberCardBind.getUsableAmt())));
						if(MathTool.compare(memberCardBind.getUsableAmt(), new BigDecimal(settlepay_tv_paytotalmajin.getText().toString())) > 0){
							 majin_majindikou.setText(settlepay_tv_paytotalmajin.getText().toString());
						}else{
							majin_majindikou.setText(String.valueOf(df.format(memberCardBind.getUsableAmt())));
						}
						getTotalResult();
						memberCardBind = null;
						
					}else{
						// With a card number the enterprise name becomes the label and the bind is
						// kept for orderPay.
						majin_tv_majindikou.setText(memberCardBind.getEnterpriseName() + "：");
						majin_majindikou.setText(String.valueOf(df.format(memberCardBind.getUsableAmt())));
						if(MathTool.compare(memberCardBind.getUsableAmt(), new BigDecimal(settlepay_tv_paytotalmajin.getText().toString())) > 0){
							 majin_majindikou.setText(settlepay_tv_paytotalmajin.getText().toString());
						}else{
							majin_majindikou.setText(String.valueOf(df.format(memberCardBind.getUsableAmt())));
						}
						getTotalResult();
					}
				}else{
					// No card returned clears any kept bind and zeroes the majin row before
					// recomputing the payable amount.
					memberCardBind = null;
					majin_tv_majindikou.setText(getString(R.string.jinbidikou));
					majin_majindikou.setText("0.00");
					getTotalResult();
				}
				
			}
			break;
		case 1005:
			// 获取优惠券
			if(data != null){
				if(data.getStringExtra("youhuijuan") != null){
					// A coupon replaces any card deduction. With total 100, freight 10, PayMoney
					// 80 and a coupon of 12, paytotalmajin drops from 30 to 18 (floored at 0.00)
					// and the payable becomes 110 − 12 − 0 = 98.
					msgCouponGet = GSONUtils.fromJson(data.getStringExtra("youhuijuan"), MsgCouponGet.class);
					memberCardBind = null;
					majin_tv_majindikou.setText(getString(R.string.jinbidikou));
					majin_majindikou.setText("0.00");
					BigDecimal temp1;
					BigDecimal temp2;
					temp1 = MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, new BigDecimal(settlepay_tv_posttotalamount.getText().toString())), new BigDecimal(settlepay_tv_paytotalamount.getText().toString()));
					temp2 = MathTool.sub(temp1, msgCouponGet.getAmout());
					if(MathTool.compare(temp2, new BigDecimal("0.00")) >= 0){
						settlepay_tv_paytotalmajin.setText(df.format(temp2));
					}else{
						settlepay_tv_paytotalmajin.setText("0.00");
					}
						
					temp1 = MathTool.add(new BigDecimal(settlepay_tv_ordertotalamount.getText().toString()), new BigDecimal(settlepay_tv_posttotalamount.getText().toString()));
					temp2 = MathTool.sub(MathTool.sub(temp1, msgCouponGet.getAmout()), new BigDecimal(majin_majindikou.getText().toString()));
					
					tv_amounts.setText(df.format(temp2));
				}else{
					// No coupon returned clears the stored coupon but leaves the displayed amounts
					// as they were.
					msgCouponGet = null;
				}
				
			}
		}
	}
	
	// Payable is order total plus freight, minus the coupon when one is held, minus the majin row.
	// The majin row must hold a number. Example: 100 + 10 − 12 − 5 gives 93.
	private void getTotalResult(){
		BigDecimal totalWithPost = MathTool.add(new BigDecimal(settlepay_tv_ordertotalamount.getText().toString()), new BigDecimal(settlepay_tv_posttotalamount.getText().toString()));
		BigDecimal payAmount = new BigDecimal("0.00");
		if(msgCouponGet != null){
			payAmount = MathTool.sub(MathTool.sub(totalWithPost, msgCouponGet.getAmout()), new BigDecimal(majin_majindikou.getText().toString()));
		}else{
			payAmount = MathTool.sub(MathTool.sub(totalWithPost, new BigDecimal("0.00")), new BigDecimal(majin_majindikou.getText().toString()));
		}
			
		tv_amounts.setText(df.format(payAmount));
	}
	
	private void loadFreightData() {
		RequestParams p = new RequestParams();

		p.put("_Interface",   "Matan.OrderAbout_1");
		p.put("_Methed",      "GetPostAmt");
		p.put("deviceid",     GSONUtils.toJson(getDeviceId_2()));
		p.put("verify",       GSONUtils.toJson(getUser_2().verify));
		p.put("userId",       GSONUtils.toJson(getUser_2().userId));
		p.put("OrderId",    GSONUtils.toJson(msgOrderInfo.Id));
		p.put("receiveId",  GSONUtils.toJson(addressId));

		HttpUtil.post("http://api.example/", p, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				LogUtil.e(TAG, "http://api.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_BigDecimal dataPackage = GSONUtils.fromJson(data, Result_BigDecimal.class);
				if (1 == dataPackage.State) {
					settlepay_tv_posttotalamount.setText(MathTool.bigDecimalToString(dataPackage.Body, 2));
					msgOrderInfo.moneyFreight = dataPackage.Body;
					BigDecimal majinpay = new BigDecimal("0.00");
					if(settlepay_ck_majinbalance.isChecked()) {
						BigDecimal sum = MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight), msgOrderInfo.PayMoney);
						if(MathTool.compare(sum, msgOrderInfo.PayDjq) == -1){
							majinpay = sum;
						} else {
							majinpay = msgOrderInfo.PayDjq;
						}
					}
					BigDecimal total = MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, msgOrderInfo.moneyFreight), majinpay);
					tv_amounts.setText(MathTool.bigDecimalToString(total, 2));
					settlepay_tv_paytotalmajin.setText(df.format(MathTool.sub(MathTool.add(msgOrderInfo.moneyTotal, new BigDecimal(settlepay_tv_posttotalamount.getText().toString())), new BigDecimal(settlepay_tv_paytotalamount.getText().toString()))));
					memberCardBind = null;
					majin_tv_majindikou.setText(getString(R.string.jinbidikou));
					majin_majindikou.setText("");
					msgCouponGet = null;
					
				}else{
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}
		});
	}

}
