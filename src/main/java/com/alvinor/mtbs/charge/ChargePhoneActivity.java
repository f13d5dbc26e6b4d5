/*
 * Collects what a recharge needs: a customer phone number, a stored-value account type, one member
 * card and at least one staff member. It then posts the recharge and opens the URL the server
 * returns. onCreate wires the views and loads the account types into the shared option list.
 * onResume reloads the staff already attached to the order sn. Typing an 11-digit number fetches
 * that customer's cards. The popup reports the chosen type back through onItemClick. The confirm
 * button checks that every piece is present before calling EndRechargeRecords. All requests go
 * through HttpUtil.post to one endpoint with an interface name and a method name, and each handler
 * shows the shared dialog while the request runs.
 */
package com.alvinor.mtbs.charge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutCardInfo;
import com.alvinor.mtbs.billing.BillingAddStaffActivity;
import com.alvinor.mtbs.map.util.ToastUtil;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements OnWindowItemClickListener so the popup's ChargeCardAdapter can hand the picked option
 * straight back to this activity through onItemClick.
 */
public class ChargePhoneActivity extends BaseActivity implements OnWindowItemClickListener {

    private LinearLayout mParent;
    private TextView tv_choose;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter<OutCardInfo> mAdapter;
    private EditText et_phone;
    private PopupWindow popupWindow;
    /**
     * The same list instance is given to mCardAdapter, so GetStoredCardType fills it in place and
     * the popup adapter sees the new items after notifyDataSetChanged.
     */
    private List<SysOption> mOptionList = new ArrayList<>();
    private ChargeCardAdapter mCardAdapter;
    private Button btn;
    /**
     * Read from the launching intent; it is sent with every request and forwarded to the add-staff
     * screen.
     */
    private String sn;
    private Button btn_addStaff;
    private RecyclerView rv_addStaff;
    private RecyclerAdapter<GetSalesManBeanDeatil> mGetSalesManBeanDeatilAdapter;
    /**
     * Taken from the ZYMC field of the GetSalesMan response. It stays null until the first
     * successful response, and it is passed both to the add-staff screen and to staff removal.
     */
    private String userType;
    /**
     * Null until the user picks an entry in the popup; the confirm button refuses to proceed while
     * it is null.
     */
    private SysOption mSysOption;
    /**
     * Adapter positions of checked cards. The checkbox listener keeps at most one entry, so the
     * first element the iterator yields is always the selected card.
     */
    private HashSet<Integer> set = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargephone);
        initBack();
        initTitle("填写手机号");
        // find must run before iniAdapter and initAction, because both dereference the views it
        // looks up, such as rv_addStaff, tv_choose and et_phone.
        find();
        iniAdapter();
        initAction();
        // The listeners registered above read sn only when clicked, so assigning it after
        // initAction still gives them the value.
        sn = getIntent().getStringExtra("sn");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .sizeResId(R.dimen.line)
                .colorResId(R.color.gray_theme)
                .build());
        mAdapter = new RecyclerAdapter<OutCardInfo>(this, new int[]{R.layout.item_cardlist}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final OutCardInfo item) {
                // The old listener is detached first because the checkbox may be a recycled view.
                // Restoring its checked state below would otherwise fire that listener and change
                // set for a different row.
                helper.setOnCheckedChangeListener(R.id.cb, (CompoundButton.OnCheckedChangeListener) null);
                // Checked state is derived from set rather than kept in the view, so rebinding a
                // row after notifyItemChanged shows its true state.
                helper.setChecked(R.id.cb, set.contains(helper.getAdapterPosition()));
                helper.setText(R.id.programname, item.getBizType_());
                helper.setOnCheckedChangeListener(R.id.cb, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // only one card may stay checked: uncheck the previous one first
                        if(isChecked){
                            // Example: card 2 is checked and the user checks card 5. The iterator
                            // yields 2, which is removed, and row 2 is rebound as unchecked. Then
                            // 5 is added, leaving set as {5}.
                            Iterator<Integer> iterator = set.iterator();
                            if (iterator.hasNext()){
                                Integer preIndex = iterator.next();
                                set.remove(preIndex);
                                mAdapter.notifyItemChanged(preIndex);
                            }
                            set.add(helper.getAdapterPosition());
                        }else{
                            // Unchecking the selected card leaves set empty, so the confirm button
                            // then asks for a card to be chosen.
                            set.remove(helper.getAdapterPosition());
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Created before GetStoredCardType runs, so the response's notifyDataSetChanged always has
        // an adapter to refresh.
        mCardAdapter = new ChargeCardAdapter(this, mOptionList, this);
        GetStoredCardType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate. Because it refetches here, staff added in
        // BillingAddStaffActivity appear when the user returns to this screen.
        GetSalesMan(user.accountMobile, sn);
    }

    private void iniAdapter() {
        mGetSalesManBeanDeatilAdapter = new RecyclerAdapter<GetSalesManBeanDeatil>(this, new int[]{R.layout.itemitem_billingstaff}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final GetSalesManBeanDeatil item) {
                helper.setText(R.id.name, item.getXm())
                        .setText(R.id.duty, item.getZw())
                        .setImageUrl(R.id.image, item.getImgUrl())
                        .setOnClickListener(R.id.delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the row's adapter position at click time. The row itself
                                // is removed only in the success callback of
                                // RemoveUserFromSellRes.
                                RemoveUserFromSellRes(userType, item.getId(), helper.getAdapterPosition());
                                mGetSalesManBeanDeatilAdapter.notifyDataSetChanged();
                            }
                        });
            }
        };
        rv_addStaff.setLayoutManager(new LinearLayoutManager(mContext));
        rv_addStaff.addItemDecoration(new HorizontalItemDecoration.Builder(mContext)
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1).build());
        rv_addStaff.setAdapter(mGetSalesManBeanDeatilAdapter);
    }

    @Override
    protected void refeshData() throws Exception {

    }

    void find() {
        mParent = (LinearLayout) findViewById(R.id.parent);
        tv_choose = (TextView) findViewById(R.id.btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn = (Button) findViewById(R.id.btnsure);
        btn_addStaff = (Button) findViewById(R.id.btn_add_staff);
        rv_addStaff = (RecyclerView) findViewById(R.id.rv_add_staff);
    }

    void initAction() {
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow();
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the text reaches exactly 11 characters, so deleting a digit and
                // retyping it sends a new lookup. Other lengths leave the current card list
                // untouched.
                if (s.length() == 11) {
                    try {
                        GetMyCardList(s.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every requirement is met the order proceeds. Otherwise the branches are
                // tried in order (phone, staff, account type), so only the first missing item is
                // reported.
                if (mSysOption != null && mGetSalesManBeanDeatilAdapter.getSize() >= 1 && !"".equals(et_phone.getText().toString())) {
                    Iterator<Integer> integerIterator = set.iterator();
                    if(integerIterator.hasNext()){
                        // This is the single selected position, and its card's cardSn is sent
                        // along with the chosen option's value as isStore.
                        int i = integerIterator.next();
                        EndRechargeRecords(et_phone.getText().toString(), mSysOption.getValueData(), mAdapter.get(i).getCardSn());
                    }else{
                        // Reached when phone, staff and account type are all present but no card
                        // is checked.
                        ToastUtil.show(mContext,"请选择项目！");
                    }
                } else if("".equals(et_phone.getText().toString())){
                    ToastUtil.show(mContext,"请输入手机号！");
                }else if(mGetSalesManBeanDeatilAdapter.getSize() < 1){
                    ToastUtil.show(mContext,"请选择员工！");
                }else if(mSysOption == null){
                    ToastUtil.show(mContext,"请选择充值账号类型！");
                }
            }
        });

        btn_addStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-staff screen receives the same order sn and the userType from the last
                // GetSalesMan response; its result shows up through the onResume refresh.
                Intent intent = new Intent(mContext, BillingAddStaffActivity.class);
                intent.putExtra("sn", sn);
                intent.putExtra("userType", userType);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 加载储值项目
     */
    private void GetStoredCardType() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutRRKD");
        params.put("_Methed", "GetStoredCardType");
        // The caller's own account number is JSON-encoded through GSONUtils.toJson, as with the
        // other parameters of these IOutRRKD calls.
        params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
                // On any network failure the error is logged and a long toast is shown; the option
                // list is left as it was.
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<SysOption>>> typeToken = new TypeToken<Message<List<SysOption>>>() {
                };
                Message<List<SysOption>> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.State == 1) {
                    // Appends rather than replaces. This request is made only from onCreate, so
                    // the list is filled once per activity instance.
                    mOptionList.addAll(dataPackage.getBody());
                    mCardAdapter.notifyDataSetChanged();
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // dialog may be null, hence the check; onFinish dismisses it after either success
                // or failure.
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

    /**
     * 通过手机号查询会员卡账户列表
     */
    private void GetMyCardList(String phoneNum) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutMember");
        params.put("_Methed", "GetMyCardList");
        // The typed number is sent as the raw string, not JSON-encoded like the parameters of the
        // other calls here.
        params.put("phoneNum", phoneNum);
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<OutCardInfo>>> typeToken = new TypeToken<Message<List<OutCardInfo>>>() {
                };
                Message<List<OutCardInfo>> dataPackage = GSONUtils.fromJson(data, typeToken);
                // The list and the selection are both cleared before State is checked. A failed
                // lookup therefore leaves an empty list, and no stale position in set can point at
                // a card of the previous customer.
                mAdapter.clear();
                set.clear();
                if (dataPackage.State == 1) {
                    // Positions in set start empty for the new list, so the user must check a card
                    // again after every lookup.
                    mAdapter.addAll(dataPackage.getBody());
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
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

    public void showWindow() {
        // A new window is built on every tap. The field keeps the latest one so that onItemClick
        // can dismiss it.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.window_cardstore, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        // Reuses the shared mCardAdapter, so the window lists whatever account types have loaded
        // by the time it opens.
        listView.setAdapter(mCardAdapter);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        // Being focusable lets the window take touches and the back key; with outside touches
        // disabled, the usual way to close it is picking an item.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(tv_choose);
    }

    @Override
    public void onItemClick(SysOption sysOption) {
        // The choice is stored for the confirm check, and its text label replaces the chooser's
        // caption.
        mSysOption = sysOption;
        tv_choose.setText(mSysOption.getTextData());
        popupWindow.dismiss();
    }

    /**
     * 充值结束
     */
    public void EndRechargeRecords(String customerPhoneNum, int isStore, final String cardSn) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutRRKD");
        params.put("_Methed", "EndRechargeRecords");
        params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
        params.put("sn", GSONUtils.toJson(sn));
        params.put("customerPhoneNum", GSONUtils.toJson(customerPhoneNum));
        // isStore carries the integer value of the chosen account type, the value the confirm
        // button passed in from getValueData.
        params.put("isStore", GSONUtils.toJson(isStore));
        params.put("cardSn", GSONUtils.toJson(cardSn));

        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                };
                Message<String> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.State == 1) {
                    // On success the response body is treated as a URL string and opened through
                    // ACTION_VIEW with the browsable category, handing the user to whatever app
                    // handles that link.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri content_url = Uri.parse(dataPackage.getBody());
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    // A server-side refusal shows the server's CustomMessage instead of the
                    // network error toast.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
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

    /**
     * 获取已选择的员工
     */
    public void GetSalesMan(String phoneNum, String sn) {

        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutRRKD");
        params.put("_Methed", "GetSalesMan");
        params.put("phoneNum", GSONUtils.toJson(phoneNum));
        params.put("sn", GSONUtils.toJson(sn));

        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<GetSalesManBean>> typeToken = new TypeToken<Message<GetSalesManBean>>() {
                };
                Message<GetSalesManBean> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.State == 1) {
                    // userType is refreshed on every successful load so the add-staff and remove
                    // actions use the current value.
                    userType = dataPackage.getBody().getZYMC();
                    // The list is cleared before addAll so that the repeated onResume reloads
                    // replace the rows rather than duplicating them.
                    mGetSalesManBeanDeatilAdapter.clear();
                    mGetSalesManBeanDeatilAdapter.addAll(dataPackage.getBody().getSellPrefItems());
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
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

    /**
     * 计单台剔除销售员工
     */
    void RemoveUserFromSellRes(String userType, int userid, final int position) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutKdV3");
        params.put("_Methed", "RemoveUserFromSellRes");
        params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
        params.put("sn", GSONUtils.toJson(sn));
        // The item index is always sent as 0 from this screen.
        params.put("itemIndex", GSONUtils.toJson(0));
        params.put("userType", GSONUtils.toJson(userType));
        params.put("userId", GSONUtils.toJson(userid));
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                };
                Message<String> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // Removes the position captured when delete was clicked, and only after the
                    // server reports State 1.
                    mGetSalesManBeanDeatilAdapter.removeAt(position);
                    ToastUtil.show(mContext, "删除成功！");
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
}
