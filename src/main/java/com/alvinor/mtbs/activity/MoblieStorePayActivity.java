/*
 * Lets a member pay a payee from one chosen card or balance. On creation it reads the payee id and
 * pay code from the launching intent, wires the three buttons and builds the card list. It then
 * posts a GetMemberCard request whose reply fills the list: the MaJin balance as row 0, followed
 * by the bound cards. Tapping a row makes it the only checked one. Confirm builds the card payment
 * object from the checked row, chooses the pay type, and posts SubmitPay with the typed password;
 * a successful reply opens MobileStoreActivity.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.MoblieStorePayAdapter;
import com.alvinor.mtbs.bean.MemberCardBind;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Msg_MJT_MemberCard;
import com.alvinor.mtbs.bean.OrderPayByMenberCard;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MoblieStorePayActivity extends BaseActivity implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener{
    private static final String TAG = "MoblieStorePayActivity";
    private Intent intent_t;
    private Bundle bundle_t;
    private EditText EditText;
    private TextView confirm,money_tv,add_card;
    private int payeeUserId;

    private XListView listView;
    private TextView TextView;
    private List<MemberCardBind> list;
    private MoblieStorePayAdapter adapter;
    /**
     * Filled in onClick from the first checked row (connection code, card number, phone) and sent
     * as JSON by load; it keeps the value from the latest confirm.
     */
    private OrderPayByMenberCard payMenberCard;
    private String payCode,conn,cardNo;
    /**
     * Backing list built by loadData: index 0 is the balance row, then the server's bound cards.
     * It is handed to the adapter once the reply arrives.
     */
    private List<MemberCardBind> cards=new ArrayList<>();
    /**
     * Set in onClick when at least one row is checked; load is only called when it is true.
     */
    private Boolean OK=false;
    /**
     * Stays 2 unless onClick finds that the balance row at index 0 is the only checked row, in
     * which case it becomes 1.
     */
    private int payType = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mobile_store_pay);

        // initListView must create the adapter before loadData's reply reaches adapter.changeList
        // in onSuccess.
        find();
        initListView();
        loadData();//加载会员的所有卡信息

    }

    /**
     * 请求数据
     */

    private void loadData() {
        RequestParams rp = new RequestParams();
        rp.put("_Interface", "Matan.Api.IMJT.IMJT_ShopPay");
        rp.put("_Methed", "GetMemberCard");
        // The user id is sent as JSON text, like every other parameter in these requests.
        rp.put("UserId",GSONUtils.toJson(getUser_2().userId));

        // 请求接口
        HttpUtil.post("http://api.example/", rp,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        LogUtil.e(TAG, "http://api.example/", throwable);

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {

                        LogUtil.i(TAG, result);
                        Message<Msg_MJT_MemberCard> data;
                        TypeToken<Message<Msg_MJT_MemberCard>> token = new TypeToken<Message<Msg_MJT_MemberCard>>() {
                        };

                        data = GSONUtils.fromJson(result, token);


                        // State 1 means the cards were returned; any other value shows the
                        // server's CustomMessage and leaves the list empty.
                        if (data.State == 1) {

                            // A row built locally for the MaJin balance, holding only the amount
                            // fields. Both the usable amount and the display text come from the
                            // same value.
                            MemberCardBind datas = new MemberCardBind();
                            BigDecimal MaJin = data.Body.getMaJin();
                            datas.setUsableAmt(MaJin);
                            datas.setAmt(MaJin.toString());
                            // Added before the bound cards so that it sits at index 0, which
                            // onClick checks to pick pay type 1.
                            cards.add(datas);
                            cards.addAll(data.Body.getMsg_MJT_MemberCardBindList());
                            adapter.changeList(cards,0);

                        } else {
                            AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
                        }
                    }

                    @Override
                    public void onStart() {
                        // The dialog stays up for the whole request and is closed in onFinish,
                        // whether the request succeeds or fails.
                        dialog.show();//开始加载
                    }

                    @Override
                    public void onFinish() {

                        dialog.dismiss();//结束加载
                    }
                });
    }





    private void initListView() {

        listView = (XListView) findViewById(R.id.news_listview);
        list = new ArrayList<>();
        // Starts empty; the rows appear only after loadData succeeds.
        adapter = new MoblieStorePayAdapter(this, list);
        // Pull-to-refresh and load-more are both off, which is why onRefresh and onLoadMore do
        // nothing.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Universal Image Loader keeps loading images during normal scrolling and pauses only
        // while the list is flung.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setRefreshTime();
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);

    }
    private void find(){
        TextView=(TextView)findViewById(R.id.TextView);

        add_card=(TextView)findViewById(R.id.add_card);
        confirm=(TextView)findViewById(R.id.confirm);
        money_tv=(TextView)findViewById(R.id.money_tv);
        EditText=(EditText) findViewById(R.id.editText);
        intent_t=getIntent();
        bundle_t=intent_t.getExtras();//得到传过来的bundle

        // Bundle.getInt returns 0 when the extra is absent.
        payeeUserId= bundle_t.getInt("payeeUserId");
        payCode=getIntent().getStringExtra("payCode");


        TextView.setOnClickListener(this);
        add_card.setOnClickListener(this);
        confirm.setOnClickListener(this);



    }
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.confirm:
                //确认点击为确定要使用哪张卡来支付,获得选中状态的卡的类
                OK = false;
                // Counts the checked rows. Only the first checked row (a == 1) fills
                // payMenberCard; later checked rows only raise the count.
                int a = 0;
                payType = 2;
                for (MemberCardBind u : adapter.list) {
                    if (u.isChecked()) {
                            a++;
                        if (a == 1) {
                            payMenberCard = new OrderPayByMenberCard();
                            payMenberCard.setConn(u.getConnCode());
                            payMenberCard.setCardNo(u.getCardNo());
                            payMenberCard.setPhoneNum(u.getPhoneNum());


                        }

                        OK = true;
                    }
                }
                // Example: only the balance row is checked, so a = 1, get(0) is checked and
                // payType = 1. If only row 2 is checked, a = 1 but row 0 is not checked, so
                // payType stays 2. With two checked rows, a = 2 and payType stays 2.
                if (a == 1 && adapter.list.get(0).isChecked()) {
                    payType = 1;
                }
                // If no row is checked, a prompt toast is shown and nothing is sent.
                if (OK ==true) {
                    load();
                } else {
                    AppToast.toastShortMessage(mContext, getString(R.string.settlepaylist_title));
                }
                break;
            case R.id.TextView:

                // Opens the password screen in pay-password mode.
                Intent intent_TextView=new Intent(mContext,Common_PassPort_FirstActivity.class);//进入设置界面

                intent_TextView.putExtra("pwdType",CharConst.PASSPWORD_TYPE_PAY);
                startActivity(intent_TextView);


                break;
            case R.id.add_card:
                Intent intent_add_card=new Intent(mContext,MyShopSearchActivity.class);
                startActivity(intent_add_card);
                break;
            default:
                break;

        }
    }
    @Override
    protected void refeshData() throws Exception {
        
    }
    private void load() {
        RequestParams rp = new RequestParams();
        rp.put("_Interface", "Matan.Api.IMJT.IMJT_ShopPay");
        rp.put("_Methed", "SubmitPay");
        rp.put("PayCode",GSONUtils.toJson(payCode));
        rp.put("PayUserId",GSONUtils.toJson(getUser_2().userId));
        rp.put("PayeeUserId",GSONUtils.toJson(payeeUserId));
        rp.put("PayType",GSONUtils.toJson(payType));
        // The password is read from the field at the moment of submission, exactly as typed.
        rp.put("PassWord",GSONUtils.toJson(EditText.getText().toString()));
        rp.put("PayMenberCard",GSONUtils.toJson(payMenberCard));


        HttpUtil.post("https://api.example/", rp,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        LogUtil.e(TAG, "https://api.example/", throwable);

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String result) {

                        LogUtil.i(TAG, result);
                        Result_Boolean data;
                        data = GSONUtils.fromJson(result, Result_Boolean.class);


                        // On success a toast is shown and MobileStoreActivity is started; this
                        // screen is not closed here.
                        if (data.State == 1) {

                            AppToast.toastShortMessage(mContext, getString(R.string.pay_suc));
                            Intent intent=new Intent(mContext,MobileStoreActivity.class);
                            startActivity(intent);


                        } else {
                            AppToast.toastShortMessageWithNoticfi(mContext, data.CustomMessage);
                        }
                    }

                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });
    }
    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {

    }

    // 列表
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        // Clears every row first, so that at most one row is checked after a tap.
        for (MemberCardBind u : adapter.list) {
            u.setChecked(false);
        }
        // The position includes the XListView header row at 0, so subtracting one maps it onto
        // adapter.list. Example: tapping the first card row (position 1) checks index 0, the
        // balance row.
        adapter.list.get(position - 1).setChecked(true);
        adapter.notifyDataSetChanged();


    }


}
