/*
 * Shows the member cards a shop offers to the logged-in user, identified by the "conncode" extra
 * and the user's phone number, and lets the user bind the ones they tick. onResume fetches the
 * list with GetCardList and hands it to the adapter. The ticked state lives on the OutCardInfo
 * objects in adapter.list, which the select-all box writes and the bind step reads. Pressing the
 * button sends the ticked card numbers with BindMemberCard, and on success the list is cleared and
 * fetched again. Both the header action and the button open RecordsConsumptionActivity with the
 * same conncode.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.OutCardInfoAdpter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.OutCardInfo;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyShopChooseCardActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static final String TAG       = "MyShopChooseCardActivity";
    /**
     * Starting backing list handed to the adapter; later reads go through adapter.list, not this
     * field.
     */
    private List<OutCardInfo> list;
    private XListView         listView;
    private OutCardInfoAdpter adapter;
    private CheckBox          checkbox;
    /**
     * Set false when either request starts and true when it finishes.
     */
    private boolean           loadfinish  = true;
    private Button            button;
    /**
     * Recomputed on every button press; true only if at least one card is ticked.
     */
    private Boolean           nowdo;
    /**
     * Reused by every bind; load() clears it first so card numbers from an earlier bind are not
     * sent again.
     */
    private List<String>      idArray     = new ArrayList<>();
    private TextView            action;
    /**
     * Replaced in find() by the "conncode" intent extra; getStringExtra returns null when the
     * extra is absent.
     */
    private String connCode = "";

    @Override
    protected void refeshData() throws Exception {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // find() must run before initSelect(), because initSelect() uses the checkbox that find()
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myshop_choosecard);
        initTitle(getResources().getString(R.string.choose_the_membership_card));
        initBack();
        find();
        initListView();
        initSelect();
    }

    @Override
    protected void onResume() {
        // The list is fetched here rather than in onCreate, so it is loaded on first show and
        // again each time the user returns from another screen.
        super.onResume();
        loadData();
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutMember");
        params.put("_Methed", "GetCardList");
        params.put("conn", GSONUtils.toJson(connCode));
        params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
        HttpUtil.get("http://203.0.113.10:30099/",
                          params,
                          new TextHttpResponseHandler() {

                              @Override
                              public void onFailure(int arg0, Header[] arg1,
                                                    String arg2, Throwable arg3) {
                                  LogUtil.e(TAG, "http://203.0.113.10:30099/", arg3);
                              }

                              @Override
                              public void onSuccess(int arg0, Header[] arg1,
                                                    String data) {
                                  LogUtil.i(TAG, data);
                                  TypeToken<Message<List<OutCardInfo>>> token =
                                                                                new TypeToken<Message<List<OutCardInfo>>>() {
                                                                                };
                                  Message<List<OutCardInfo>> dataPackage =
                                                                           GSONUtils.fromJson(data,
                                                                                              token);
                                  // State 1 means success and the Body list goes to the adapter;
                                  // any other state shows the server's CustomMessage instead.
                                  if (dataPackage.State == 1) {
                                      adapter.changeList(dataPackage.Body, 0);
                                  } else {
                                      AppToast.toastShortMessageWithNoticfi(mContext,
                                                                            dataPackage.CustomMessage);
                                  }

                              }

                      	@Override
                      	public void onStart() {
                      		// dialog comes from BaseActivity and may be null, so both show and
                      		// dismiss are guarded.
                      		if (dialog != null) {
                      			dialog.show();
                      		}
                      		loadfinish = false;
                      	}

                      	@Override
                      	public void onFinish() {
                      		if (dialog != null) {
                      			dialog.dismiss();
                      		}
                      		// Ends the load-more footer that initListView started, whether the
                      		// request succeeded or failed.
                      		listView.stopLoadMore();
                      		loadfinish = true;
                      	}
                      
                          });
    }

    /**
     * Sends the card numbers of all ticked items in one request. Example: with three cards where
     * only the second and third are ticked, idArray holds those two CardSn values and CardList is
     * their JSON array.
     */
    private void load() {
        idArray.clear();
        for (OutCardInfo confirm : adapter.list) {
            if (confirm.getIsChecked()) {
                idArray.add(confirm.getCardSn());
            }
        }
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutMember");
        params.put("_Methed", "BindMemberCard");
        params.put("conn", GSONUtils.toJson(connCode));
        params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
        params.put("CardList", GSONUtils.toJson(idArray));
        HttpUtil.get("http://203.0.113.10:30099/",
                          params,
                          new TextHttpResponseHandler() {

                              @Override
                              public void onFailure(int arg0, Header[] arg1,
                                                    String arg2, Throwable arg3) {
                                  LogUtil.e(TAG, "http://203.0.113.10:30099/", arg3);
                              }

                              @Override
                              public void onSuccess(int arg0, Header[] arg1,
                                                    String data) {
                                  LogUtil.i(TAG, data);
                                  Result_Boolean dataPackage =
                                                               GSONUtils.fromJson(data,
                                                                                  Result_Boolean.class);
                                  // After a successful bind the adapter is emptied and loadData()
                                  // fetches the list again.
                                  if (dataPackage.State == 1) {
                                      adapter.removeAll();
                                      loadData();
                                      AppToast.toastShortMessage(mContext, getString(R.string.bind_success));

                                  } else {
                                      AppToast.toastShortMessageWithNoticfi(mContext,
                                                                            dataPackage.CustomMessage);
                                  }

                              }

                      	@Override
                      	public void onStart() {
                      		if (dialog != null) {
                      			dialog.show();
                      		}
                      		loadfinish = false;
                      	}

                      	@Override
                      	public void onFinish() {
                      		if (dialog != null) {
                      			dialog.dismiss();
                      		}
                      		listView.stopLoadMore();
                      		loadfinish = true;
                      	}
                      
                          });
    }


    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
    }

    private void initListView() {
        // Both pull gestures are turned off below, so the empty onRefresh and onLoadMore callbacks
        // have no work to do.
        listView = (XListView) findViewById(R.id.attendancelistView);
        list = new ArrayList<>();
        adapter = new OutCardInfoAdpter(this, list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // With these flags, image loading pauses only during a fling, not during an ordinary
        // scroll.
        listView.setOnScrollListener(new PauseOnScrollListener(
                                                               ImageLoader.getInstance(),
                                                               false, true));
        listView.setRefreshTime();
        // The footer shown here stays visible until the first request's onFinish calls
        // stopLoadMore().
        listView.startLoadMore();
        listView.setXListViewListener(this, 1);
        listView.setAdapter(adapter);
    }

    private void find() {
        // Must run before any request, since both requests send connCode.
        connCode = getIntent().getStringExtra("conncode");
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        action = (TextView) findViewById(R.id.action);
        // The header action is hidden by default and is shown here as a link to the card records
        // screen.
        action.setVisibility(View.VISIBLE);
        action.setText(getString(R.string.card_list));
        action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, RecordsConsumptionActivity.class);
                intent.putExtra("conncode", connCode);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.button:
            // Reset on each press so that a state left over from an earlier press is never reused.
            nowdo = false;
            for (OutCardInfo item : adapter.list) {
                if (item.getIsChecked()) {
                    nowdo = true;
                }
            }
            if (nowdo) {
                // load() only starts the asynchronous bind; the records screen opens right away,
                // without waiting for its result.
                load();
                Intent intent = new Intent(mContext, RecordsConsumptionActivity.class);
                intent.putExtra("conncode", connCode);
                startActivity(intent);
            } else {
                // With nothing ticked, no request is sent and the user stays on this screen.
                AppToast.toastShortMessage(mContext, getString(R.string.not_select));
            }
            break;
        default:
            break;
        }
    }


    /**
     * The box starts unchecked, so the first tap ticks every card.
     */
    private void initSelect() {
        checkbox.setChecked(false);
        checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The box's new state is copied to every item. Unticking it clears all items,
                // including ones ticked one by one.
                if (checkbox.isChecked()) {
                    for (OutCardInfo item : adapter.list) {
                        item.setIsChecked(true);
                    }
                } else {
                    for (OutCardInfo item : adapter.list) {
                        item.setIsChecked(false);
                    }
                }
                // Redraws the rows so their check marks match the flags just set.
                adapter.notifyDataSetChanged();
            }
        });

    }
}
