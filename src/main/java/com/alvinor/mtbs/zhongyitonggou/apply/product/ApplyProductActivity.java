/*
 * Screen for entering and submitting one listing of one of three types, chosen by the type extra:
 * PRODUCTYPE_CHANPIN, PRODUCTYPE_KAQUAN or PRODUCTYPE_WAIMAI, each with its own ViewStub form.
 * onCreate reads the type and an optional product id, asks the presenter for product info, then
 * inflates only the matching stub and wires the listeners. Text description, detail pictures, tips
 * and head pictures are edited in child activities whose results come back through
 * onActivityResult into the shared ZyMsgUploadproduct. Payment choices are toggled in a bottom
 * dialog on that object's pay list. setProductInfo swaps in a fetched object and fills the form
 * from it, and commit checks the form, copies it into the object and hands it to the presenter.
 */
package com.alvinor.mtbs.zhongyitonggou.apply.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.convenientbanner.NetworkImageHolderView;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pickerview.TimePickerView;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.util.CashierInputFilter;
import com.alvinor.mtbs.util.NumberInputFilter;
import com.alvinor.mtbs.zhongyitonggou.apply.DescriptionPicActivity;
import com.alvinor.mtbs.zhongyitonggou.apply.DescriptionTextActivity;
import com.alvinor.mtbs.zhongyitonggou.apply.DescriptionTipsActivity;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgPay;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgUploadproduct;
import com.alvinor.mtbs.zhongyitonggou.constant.Const;
import com.alvinor.mtbs.zhongyitonggou.enums.DeliveryType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The view side of ApplyProductContract: setProductInfo receives fetched data and getUploadResult
 * receives the upload outcome.
 */
public class ApplyProductActivity extends BaseAppCompatActivity implements ApplyProductContract.View{

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * initView inflates only the stub that matches type, so the other two stubs stay null, along
     * with the views inside them.
     */
    ViewStub mViewStub1;
    ViewStub mViewStub2;
    ViewStub mViewStub3;
    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.addtext)
    TextView mAddtext;
    @Bind(R.id.addpic)
    TextView mAddpic;
    @Bind(R.id.addtip)
    TextView mAddtip;
    @Bind(R.id.submit)
    Button mSubmit;
    @Bind(R.id.addpayway)
    TextView mAddpayway;
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.convenientBanner)
    ConvenientBanner mConvenientBanner;

    /**
     * Each REQUEST code starts a child activity, and its RESPOND partner is the result code that
     * must come back with it. onActivityResult applies a result only when both codes match, so a
     * cancelled child, which returns result code 0, changes nothing.
     */
    public static final int REQUEST_HEADPIC=0x7000;
    public static final int RESPOND_HEADPIC=0x71000;
    public static final int REQUEST_PIC=0x6000;
    public static final int RESPOND_PIC=0x6100;
    public static final int REQUEST_TEXT=0x5000;
    public static final int RESPOND_TEXT=0x5100;
    public static final int REQUEST_TIPS=0x4000;
    public static final int RESPOND_TIPS=0x4100;

    /**
     * Intent extra keys. A missing type falls back to PRODUCTYPE_CHANPIN and a missing product id
     * falls back to -1.
     */
    public static final String ID_TYPE = "producttype";
    public static final String ID_PRODUCT = "productid";
    int type = Const.PRODUCTYPE_CHANPIN;
    private int productid;

    private ApplyProductContract.Presenter mPresenter;
    /**
     * Shared state that the child results, the pay dialog and commit all write into.
     * setProductInfo replaces it with the fetched instance.
     */
    private ZyMsgUploadproduct mUploadproduct;
    private Spinner mSpinner;
    /**
     * Set only for PRODUCTYPE_CHANPIN. It is the postage row that the spinner listener shows or
     * hides.
     */
    private LinearLayout llPostage;

    /**
     * Inputs of the PRODUCTYPE_WAIMAI stub, which stay null for the other types.
     */
    private EditText et_min,et_pricew,et_oldprice,et_xiangoushu;
    private EditText et_canhefei;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_act_applyproduct);
        ButterKnife.bind(this);
        mUploadproduct = new ZyMsgUploadproduct();
        Intent intent = getIntent();
        type=intent.getIntExtra(ID_TYPE,Const.PRODUCTYPE_CHANPIN);
        // -1 means no product id was passed; setProductInfo turns it into a null id on the upload
        // object.
        productid=intent.getIntExtra(ID_PRODUCT,-1);

        mPresenter = new ApplyProductPresenter(this);
        // Requests the stored product info for this user and id. setProductInfo is the callback
        // that fills the form from such info.
        mPresenter.findProductInfo(user.getUserId(),productid);

        // initView must run before initAction, because initAction attaches the spinner and date
        // listeners only to views that initView has already created.
        initView();
        // A type outside these three keeps the toolbar's existing title.
        if (type==Const.PRODUCTYPE_CHANPIN)mToolbar.setTitle("发布产品");
        else if (type==Const.PRODUCTYPE_KAQUAN)mToolbar.setTitle("发布卡券");
        else if (type==Const.PRODUCTYPE_WAIMAI)mToolbar.setTitle("发布外卖");
        setSupportActionBar(mToolbar);
        initBack();
        initAction();
    }
    /**
     * Wires every click target. Each description screen opens preloaded with the current value
     * from mUploadproduct when that value is non-null.
     */
    private void initAction() {

        mAddpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detail pictures and head pictures both use DescriptionPicActivity. The code
                // extra carries the result code expected back, and the request code keeps the two
                // cases apart in onActivityResult.
                Intent intent=new Intent(ApplyProductActivity.this, DescriptionPicActivity.class);
                if (mUploadproduct!=null&&mUploadproduct.getDetailsImagesList()!=null){
                    intent.putStringArrayListExtra("piclist",mUploadproduct.getDetailsImagesList());
                }
                intent.putExtra("code",RESPOND_PIC);
                startActivityForResult(intent,REQUEST_PIC);
            }
        });

        mAddtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ApplyProductActivity.this, DescriptionTextActivity.class);
                if (mUploadproduct!=null&&mUploadproduct.getDescribe()!=null){
                    intent.putExtra("text",mUploadproduct.getDescribe());
                }
                startActivityForResult(intent,REQUEST_TEXT);
            }
        });

        mAddtip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ApplyProductActivity.this,DescriptionTipsActivity.class);
                if (mUploadproduct!=null&&mUploadproduct.getReminderList()!=null){
                    intent.putStringArrayListExtra("tiplist",mUploadproduct.getReminderList());
                }
                startActivityForResult(intent,REQUEST_TIPS);
            }
        });

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ApplyProductActivity.this,DescriptionPicActivity.class);
                if (mUploadproduct!=null&&mUploadproduct.getFirstFigureList()!=null){
                    intent.putStringArrayListExtra("piclist",mUploadproduct.getFirstFigureList());
                }
                intent.putExtra("code",RESPOND_HEADPIC);
                startActivityForResult(intent,REQUEST_HEADPIC);

            }
        });

        mAddpayway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog toggles payState on the items of this list and rewrites the
                // mAddpayway label as it does so.
                showDialog(mUploadproduct.getPayList());
            }
        });

        // mSpinner is null for every type but PRODUCTYPE_CHANPIN, whose stub is the only one
        // searched for a spinner.
        if (mSpinner!=null){
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 hides the postage row and sets sendType STORE; any other position
                    // shows it and sets HOME. setProductInfo maps DeliveryType.HOME to position 1 and
                    // everything else to 0, so the spinner order has to agree with those indices.
                    if (i==0)  {
                        sendType=DeliveryType.STORE.getIndex();
                        llPostage.setVisibility(View.GONE);}
                    else {
                        llPostage.setVisibility(View.VISIBLE);
                        sendType=DeliveryType.HOME.getIndex();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        // All checks and the upload happen in commit.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });

        // The start and end text views exist only for PRODUCTYPE_KAQUAN. A picked day is written
        // as yyyy-MM-dd text, and commit sends that text unchanged as the start or end time.
        if (mSTTextView!=null)mSTTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is built on each click, so nothing carries over from an earlier
                // pick.
                TimePickerView pickerView=new TimePickerView(ApplyProductActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        mSTTextView.setText(dateFormat.format(date));
                    }
                });
            }
        });

        if (mETTextView!=null)mETTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerView pickerView=new TimePickerView(ApplyProductActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            mETTextView.setText(dateFormat.format(date));
                    }
                });
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_TEXT&&resultCode==RESPOND_TEXT){
            String text = data.getStringExtra("text");
            mUploadproduct.setDescribe(text);
            // An empty text restores the plain label, and commit later rejects an empty
            // description.
            if (!"".equals(text))mAddtext.setText("文字描述:"+text);
            else mAddtext.setText("文字描述");
        } else if (requestCode==REQUEST_PIC&&resultCode==RESPOND_PIC){
            ArrayList<String> list = data.getStringArrayListExtra("piclist");
            mUploadproduct.setDetailsImagesList(list);
            if (list.size()>0) mAddpic.setText("图片描述:" + list.size() + "张");
            else mAddpic.setText("图片描述");
        } else if (requestCode==REQUEST_TIPS&&resultCode==RESPOND_TIPS){

            ArrayList<String> list = data.getStringArrayListExtra("tiplist");
            mUploadproduct.setReminderList(list);
            if (list.size()>0)mAddtip.setText("温馨提示:"+list.size()+"条");
            else mAddtip.setText("温馨提示");
        } else if (requestCode==REQUEST_HEADPIC&&resultCode==RESPOND_HEADPIC){
            ArrayList<String> list = data.getStringArrayListExtra("piclist");
            mUploadproduct.setFirstFigureList(list);
            // Rebuilds the banner from the new head-picture list, with a two-state page indicator,
            // and turns pages automatically every 3000 ms.
            if (mUploadproduct != null && mUploadproduct.getFirstFigureList() != null) {
                mConvenientBanner.setPages(
                        new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, mUploadproduct.getFirstFigureList())
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                mConvenientBanner.startTurning(3000);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the automatic paging while paused. Within this class, paging restarts only through
        // a new head-picture result or setProductInfo.
        mConvenientBanner.stopTurning();
    }

    /**
     * Inflates the ViewStub for the current type and keeps its inputs. Money inputs get
     * CashierInputFilter and count inputs get NumberInputFilter. Inputs of the other types stay
     * null, and commit and setProductInfo touch them only under the same type check.
     */
    private void initView() {
        if (type==Const.PRODUCTYPE_CHANPIN){
            mViewStub1 = (ViewStub) findViewById(R.id.vs_product);
            View view = mViewStub1.inflate();

            mSpinner = (Spinner) view.findViewById(R.id.spinner);
            // The PRODUCTYPE_CHANPIN and PRODUCTYPE_KAQUAN stubs use the same ids et_oldprice,
            // et_price and et_remain. The lookups run on the inflated stub's view, so each id
            // resolves inside that stub.
            metoldprice = (EditText) view.findViewById(R.id.et_oldprice);
            metprice = (EditText) view.findViewById(R.id.et_price);
            metremain = (EditText) view.findViewById(R.id.et_remain);
            metpostage = (EditText) view.findViewById(R.id.et_postage);
            // The postage row starts in whatever state the layout gives it, until the spinner
            // listener sets its visibility.
            llPostage = (LinearLayout) view.findViewById(R.id.ll_postage);

            metoldprice.setFilters(new InputFilter[]{new CashierInputFilter()});
            metprice.setFilters(new InputFilter[]{new CashierInputFilter()});
            metpostage.setFilters(new InputFilter[]{new CashierInputFilter()});
            metremain.setFilters(new InputFilter[]{new NumberInputFilter()});

        }else if (type==Const.PRODUCTYPE_KAQUAN){
            mViewStub2 = (ViewStub) findViewById(R.id.vs_kaquan);
            View view = mViewStub2.inflate();

            mSTTextView = (TextView) view.findViewById(R.id.tvstart);
            mETTextView = (TextView) view.findViewById(R.id.tvend);
            metoldpricek = (EditText) view.findViewById(R.id.et_oldprice);
            metpricek = (EditText) view.findViewById(R.id.et_price);
            metremiank = (EditText) view.findViewById(R.id.et_remain);
            // metusecountk gets no input filter, and commit handles a failed parse of it with a
            // prompt.
            metusecountk = (EditText) view.findViewById(R.id.et_usecount);

            metoldpricek.setFilters(new InputFilter[]{new CashierInputFilter()});
            metpricek.setFilters(new InputFilter[]{new CashierInputFilter()});
            metremiank.setFilters(new InputFilter[]{new NumberInputFilter()});

        }else if (type==Const.PRODUCTYPE_WAIMAI){
            mViewStub3 = (ViewStub) findViewById(R.id.vs_waimai);
            View view = mViewStub3.inflate();

            et_min = (EditText) view.findViewById(R.id.et_minutes);
            et_pricew = (EditText) view.findViewById(R.id.et_waimaiprice);
            et_oldprice = (EditText) view.findViewById(R.id.et_oldprice);
            // et_xiangoushu gets no input filter, and commit logs and skips a failed parse of it.
            et_xiangoushu = (EditText) view.findViewById(R.id.et_xiangoushu);
            et_canhefei = (EditText) view.findViewById(R.id.et_canhefei);

            et_min.setFilters(new InputFilter[]{new NumberInputFilter()});
            et_pricew.setFilters(new InputFilter[]{new CashierInputFilter()});
            et_oldprice.setFilters(new InputFilter[]{new CashierInputFilter()});
            et_canhefei.setFilters(new InputFilter[]{new CashierInputFilter()});

        }
    }

    @Override
    public void setPresenter(ApplyProductContract.Presenter presenter) {
        mPresenter=presenter;
    }

    /**
     * Unsuffixed fields belong to the PRODUCTYPE_CHANPIN stub and fields ending in k to the
     * PRODUCTYPE_KAQUAN stub. Each group stays null unless its stub was inflated.
     */
    private EditText metoldprice,metprice,metremain,metoldpricek,metpricek,metremiank,metusecountk,metpostage;
    /**
     * HOME until the spinner or the fetched product sets it. It is only sent for type 1.
     */
    private int sendType=DeliveryType.HOME.getIndex();
    /**
     * Start and end date labels of the PRODUCTYPE_KAQUAN stub. commit treats their fixed initial
     * texts as not yet picked.
     */
    private TextView mSTTextView;
    private TextView mETTextView;

    /**
     * Shows a screen-wide dialog at the bottom with one row per ZyMsgPay. A row is checked when
     * its payState is non-zero, and the confirm button only closes the dialog.
     */
    private void showDialog(final List<ZyMsgPay> list) {
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View v = View.inflate(this, R.layout.zytg_applypayway, null);
        RecyclerView recyclerView= (RecyclerView) v.findViewById(R.id.rv);
        TextView btn = (TextView) v.findViewById(R.id.confirm);

        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        recyclerView.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .sizeResId(R.dimen.line)
                .colorResId(R.color.gray_theme)
                .build());

        RecyclerAdapter<ZyMsgPay> recyclerAdapter = new RecyclerAdapter<ZyMsgPay>(this,new int[]{R.layout.zytg_payitem_apply}){
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final ZyMsgPay item) {
                helper.setText(R.id.tv_title, item.getPayName());
                // The CheckBox is kept so a row click can read its current state.
                final CheckBox cb= (CheckBox) helper.getItemView().findViewById(R.id.cb);
                helper.setChecked(R.id.cb,item.getPayState()!=0);
                helper.setOnCheckedChangeListener(R.id.cb, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes 1 or 0 back into the item, then rebuilds the label from every
                        // item with state 1, joined by commas. For example, states A=1, B=0, C=1
                        // give "A,C". A non-empty list with nothing checked still gets the
                        // prefixed label, with nothing after the colon.
                        item.setPayState(isChecked?1:0);

                        StringBuffer temp = new StringBuffer();
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).getPayState()==1){
                                if (temp.length()==0)temp.append(list.get(i).getPayName());
                                else temp.append(","+list.get(i).getPayName());
                            }
                        }
                        if (list.size()>0){
                            mAddpayway.setText("选择支付方式:"+temp.toString());
                        } else {
                            mAddpayway.setText("选择支付方式");
                        }
                    }
                });
                helper.setOnClickListener(R.id.parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping anywhere on the row sets the opposite of the checkbox's current
                        // state.
                        helper.setChecked(R.id.cb,!cb.isChecked());
                    }
                });
            }
        };

        // Selections are already written into the items as they change, so confirm only needs to
        // dismiss.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        recyclerView.setAdapter(recyclerAdapter);
        // Fills the adapter from the same list whose items the listeners change.
        recyclerAdapter.replaceAll(list);
        dialog.setContentView(v);
        // The layout params are read after setContentView has attached v. Their width is then set
        // to the full screen width in pixels.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        v.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Checks and copies in this order: title, then the type-specific fields, then text
     * description, detail pictures and head pictures. The first failing check shows a message and
     * returns without uploading. An empty title shows only its toast, because everything else sits
     * in the else branch.
     */
    private void commit() {
        if (TextUtils.isEmpty(mEtTitle.getText())){
            Toast.makeText(this,"标题为空",Toast.LENGTH_SHORT).show();
        }else {
            mUploadproduct.setGoodsName(mEtTitle.getText().toString());

        if (type==Const.PRODUCTYPE_CHANPIN){
            if (!TextUtils.isEmpty(metoldprice.getText())){
                // The old price is optional. A blank field leaves whatever value mUploadproduct
                // already holds, for example one loaded by setProductInfo.
                BigDecimal oldp = new BigDecimal(metoldprice.getText().toString());
                mUploadproduct.setGoodsOldPrice(oldp);
            }
            if (TextUtils.isEmpty(metprice.getText())){
                T.showShort(getApplicationContext(),"请输入现价");return;
            }else {
                BigDecimal price = new BigDecimal(metprice.getText().toString());
                mUploadproduct.setGoodsPrice(price);
            }
            if (!TextUtils.isEmpty(metpostage.getText())){
                BigDecimal postage= new BigDecimal(metpostage.getText().toString());
                mUploadproduct.setGoosPostage(postage);
            }
            try {

                // A blank stock returns from inside the try. A non-numeric stock is only logged,
                // and the upload goes on with the stock already held.
                if (TextUtils.isEmpty(metremain.getText())){
                    T.showShort(getApplicationContext(),"请输入库存");return;
                }else{
                    int stock=Integer.parseInt(metremain.getText().toString());
                    mUploadproduct.setStock(stock);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUploadproduct.setSendType(sendType);
        }else if (type==Const.PRODUCTYPE_KAQUAN){
            // The PRODUCTYPE_KAQUAN branch requires price, use count, stock and both dates, while
            // the old price stays optional.
            if (!TextUtils.isEmpty(metoldpricek.getText())){
                BigDecimal oldp = new BigDecimal(metoldpricek.getText().toString());
                mUploadproduct.setGoodsOldPrice(oldp);
            }
            if (TextUtils.isEmpty(metpricek.getText())){
                T.showShort(getApplicationContext(),"请输入现价");return;
            }else{
                BigDecimal price = new BigDecimal(metpricek.getText().toString());
                mUploadproduct.setGoodsPrice(price);
            }
            if (TextUtils.isEmpty(metusecountk.getText())){
                T.showShort(getApplicationContext(),"请输入使用次数");return;
            }else{
                // An unparsable use count shows the prompt and stops the submit.
                try {
                    int usecount=Integer.parseInt(metusecountk.getText().toString());
                    mUploadproduct.setBuyNumber(usecount);
                } catch (NumberFormatException e) {
                    T.showShort(getApplicationContext(),"请输入使用次数");return;
                }
            }


            // Same rule as the PRODUCTYPE_CHANPIN stock: blank stops the submit, and non-numeric
            // is logged and passed over.
            try {
                if (TextUtils.isEmpty(metremiank.getText())){
                    T.showShort(getApplicationContext(),"请输入库存");return;
                }else{
                    int stock=Integer.parseInt(metremiank.getText().toString());
                    mUploadproduct.setStock(stock);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Each date view must no longer show its fixed initial text, meaning a date was picked
            // or loaded.
            if ("开始".equals(mSTTextView.getText().toString())){
                T.showShort(getApplicationContext(),"请输入开始时间");return;
            }else{
                mUploadproduct.setStartTime(mSTTextView.getText().toString());
            }
            if ("结束".equals(mETTextView.getText().toString())){
                T.showShort(getApplicationContext(),"请输入结束时间");return;
            }else{
                mUploadproduct.setEndTime(mETTextView.getText().toString());
            }

        }else if (type==Const.PRODUCTYPE_WAIMAI){

            // Every PRODUCTYPE_WAIMAI field is optional. A blank field keeps the value already in
            // mUploadproduct, and an integer that fails to parse is logged and skipped.
            if (!TextUtils.isEmpty(et_min.getText())){
                int time=0;
                try {
                    time = Integer.parseInt(et_min.getText().toString());
                    mUploadproduct.setEstimateTime(time);
                } catch ( NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(et_pricew.getText())){
                BigDecimal price = new BigDecimal(et_pricew.getText().toString());
                mUploadproduct.setGoodsPrice(price);
            }

            if (!TextUtils.isEmpty(et_oldprice.getText())){
                BigDecimal oldp = new BigDecimal(et_oldprice.getText().toString());
                mUploadproduct.setGoodsOldPrice(oldp);
            }

            if (!TextUtils.isEmpty(et_xiangoushu.getText())){
                try {
                    int xiang = Integer.parseInt(et_xiangoushu.getText().toString());
                    mUploadproduct.setBuyNumber(xiang);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(et_canhefei.getText())){
                BigDecimal xiang = new BigDecimal(et_canhefei.getText().toString());
                mUploadproduct.setPackingCharge(xiang);
            }
        }

        // Shared checks for all types, which run only after the type-specific ones have passed.
        if (mUploadproduct.getDescribe()==null||"".equals(mUploadproduct.getDescribe())){
            T.showShort(getApplicationContext(), "请输入文字描述");return;
        }else if (mUploadproduct.getDetailsImagesList()==null||mUploadproduct.getDetailsImagesList().size()==0){
            T.showShort(getApplicationContext(), "请输入图片描述");return;
        }else if (mUploadproduct.getFirstFigureList()==null||mUploadproduct.getFirstFigureList().size()==0){
            T.showShort(getApplicationContext(), "请输入产品首图");return;
        }
        // type tells the presenter which form the object holds.
        mPresenter.uploadproduct(user.getUserId(),type,mUploadproduct);
        }
    }

    @Override
    public void getUploadResult(Boolean b) {
        Toast.makeText(this,"上传成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void setProductInfo(ZyMsgUploadproduct productInfo) {
        mUploadproduct = productInfo;

        // An id of -1 from the intent becomes a null product id. Any other id overrides the one in
        // the fetched object.
        if (productid==-1)mUploadproduct.setProductId(null);
        else mUploadproduct.setProductId(productid);

        mEtTitle.setText(productInfo.getGoodsName());

        if (type==Const.PRODUCTYPE_CHANPIN){
            if (productInfo.getGoodsOldPrice()!=null)
                metoldprice.setText(productInfo.getGoodsOldPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            if (productInfo.getGoodsPrice()!=null)
            metprice.setText(productInfo.getGoodsPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            if (productInfo.getGoosPostage()!=null)
            metpostage.setText(productInfo.getGoosPostage().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            // A null send type leaves both sendType and the spinner untouched.
            if (productInfo.getSendType()!=null){
                sendType=productInfo.getSendType();
                if (sendType== DeliveryType.HOME.getIndex())mSpinner.setSelection(1);
                else mSpinner.setSelection(0);
            }

            if (productInfo.getStock()!=null)
            metremain.setText(String.valueOf(productInfo.getStock()));
        }else if (type==Const.PRODUCTYPE_KAQUAN){
            if (productInfo.getGoodsOldPrice()!=null)
            metoldpricek.setText(productInfo.getGoodsOldPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            if (productInfo.getGoodsPrice()!=null)
            metpricek.setText(productInfo.getGoodsPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            if (productInfo.getStock()!=null)
            metremiank.setText(String.valueOf(productInfo.getStock()));

            if (productInfo.getStartTime()!=null)
            mSTTextView.setText(productInfo.getStartTime());
            if (productInfo.getEndTime()!=null)
            mETTextView.setText(productInfo.getEndTime());
            if (productInfo.getBuyNumber()!=null)
            metusecountk.setText(String.valueOf(productInfo.getBuyNumber()));
        }else if (type==Const.PRODUCTYPE_WAIMAI){
            // The estimate time is shown through its intValue, and only when it is non-null.
            if (productInfo.getEstimateTime()!=null)
            et_min.setText(String.valueOf(productInfo.getEstimateTime().intValue()));
            if (productInfo.getGoodsPrice()!=null)
            et_pricew.setText(productInfo.getGoodsPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            if (productInfo.getGoodsOldPrice()!=null)
            et_oldprice.setText(productInfo.getGoodsOldPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            if (productInfo.getBuyNumber()!=null)
            et_xiangoushu.setText(productInfo.getBuyNumber().toString());
            if (productInfo.getPackingCharge()!=null)
            et_canhefei.setText(productInfo.getPackingCharge().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        }

        if (productInfo.getDescribe()!=null&&!"".equals(productInfo.getDescribe())){
            mAddtext.setText("文字描述:"+productInfo.getDescribe());
        }else{
            mAddtext.setText("文字描述");
        }

        if (productInfo.getDetailsImagesList()!=null&&productInfo.getDetailsImagesList().size()>0){
            mAddpic.setText("图片描述:" + productInfo.getDetailsImagesList().size() + "张");
        }else {
            mAddpic.setText("图片描述");
        }

        if (productInfo.getReminderList()!=null&&productInfo.getReminderList().size()>0){
            mAddtip.setText("温馨提示:" + productInfo.getReminderList().size() + "条");
        } else{
            mAddtip.setText("温馨提示");
        }
        // Builds the pay label with the same comma-joined rule the dialog uses.
        StringBuffer temp = new StringBuffer();
        for (int i=0;i<mUploadproduct.getPayList().size();i++){
            if (mUploadproduct.getPayList().get(i).getPayState()==1){
                if (temp.length()==0)temp.append(mUploadproduct.getPayList().get(i).getPayName());
                else temp.append(","+mUploadproduct.getPayList().get(i).getPayName());
            }
        }
        if (mUploadproduct.getPayList().size()>0){
            mAddpayway.setText("选择支付方式:"+temp.toString());
        }else{
            mAddpayway.setText("选择支付方式");
        }

        // Shows the loaded head pictures in the banner, turning every 3000 ms, just as a
        // head-picture result does.
        if (mUploadproduct != null && mUploadproduct.getFirstFigureList() != null) {
            mConvenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, mUploadproduct.getFirstFigureList())
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            mConvenientBanner.startTurning(3000);
        }
    }
}
