package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.talk.adapter.TalkPerson4RedPaperAdapter;
import com.alvinor.mtbs.talk.bean.RedPacketGetRecorder;
import com.alvinor.mtbs.talk.bean.RedPacketsMsg;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;
import com.alvinor.mtbs.view.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({ "HandlerLeak", "rawtypes", "DefaultLocale" })
public class TalkRedPaperOpenActivity extends BaseActivity implements
	OnItemClickListener, IXListViewListener {

    private static final String TAG = "TalkRedPaperOpenActivity";

    private TextView openredp_tv_remark;
    private TextView openredp_tv_accounttype;// 账户类型
    private TextView openredp_tv_money;
    private TextView openredp_tv_num;
    private ImageView openredp_iv_userhead;// 头像
    private TextView openredp_tv_username;// 昵称

    private int userid;
    private long ChatProcessId;
    private int RedPacketId;

    private List<RedPacketGetRecorder> list;
    public XListView listview;
    public TalkPerson4RedPaperAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.talk_activity_openredpaper);
	initTitle(getResources().getString(R.string.openredpaper_hint_title));
	find();
	initBack2();
	initAction();

	initListView();

	getData();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    private void find() {
	final Intent intent = getIntent();
	userid = intent.getIntExtra("userid", -1);
	ChatProcessId = intent.getLongExtra("ChatProcessId", -1);
	RedPacketId = intent.getIntExtra("RedPacketId", -1);

	openredp_tv_remark = (TextView) findViewById(R.id.openredp_tv_remark);
	openredp_tv_accounttype = (TextView) findViewById(R.id.openredp_tv_accounttype);
	openredp_tv_money = (TextView) findViewById(R.id.openredp_tv_money);
	openredp_tv_num = (TextView) findViewById(R.id.openredp_tv_num);

	openredp_iv_userhead = (ImageView) findViewById(R.id.openredp_iv_userhead);
	openredp_tv_username = (TextView) findViewById(R.id.openredp_tv_username);

	ImageLoader.getInstance().displayImage(getUser_2().headImg,
		openredp_iv_userhead, ImageLoadOptions.getPhotoOptions());

	openredp_tv_username.setText(getUser_2().nickName);
    }

    private void initAction() {
    }

    private void initListView() {
	listview = (XListView) findViewById(R.id.list_listview);
	list = new ArrayList<RedPacketGetRecorder>();

	adapter = new TalkPerson4RedPaperAdapter(this, list);
	listview.setPullLoadEnable(false);
	listview.setPullRefreshEnable(false);

	listview.setRefreshTime();
	listview.startLoadMore();

	listview.setXListViewListener(this, 1);
	listview.setAdapter(adapter);
	listview.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    private void getData() {
	final RequestParams params = new RequestParams();
	params.put("_Interface", "MaTan.Api.Chat.IChatServer");
	params.put("_Methed", "领红包");
	params.put("userid", GSONUtils.toJson(userid));
	params.put("ChatProcessId", GSONUtils.toJson(ChatProcessId));
	params.put("RedPacketId", GSONUtils.toJson(RedPacketId));

	HttpUtil.post("http://chat.api.app.example/", params,
		new TextHttpResponseHandler() {

		    @Override
		    public void onFailure(int statusCode, Header[] headers,
			    String responseString, Throwable throwable) {
			LogUtil.e(TAG, "http://chat.api.app.example/", throwable);
		    }

		    @Override
		    public void onSuccess(int statusCode, Header[] headers,
			    String data) {
			LogUtil.i(TAG, data);
			final TypeToken<Message<RedPacketsMsg>> type = new TypeToken<Message<RedPacketsMsg>>() {
			};
			final Message<RedPacketsMsg> dataPackage = GSONUtils
				.fromJson(data, type);
			if (dataPackage.State == 1) {
			    final RedPacketsMsg redPacketsMsg = dataPackage.Body;
			    if (redPacketsMsg.getErrorCode() != CharConst.REDPAPER_OPEN_SUCESS)
				AppToast.toastShortMessageWithNoticfi(mContext,
					redPacketsMsg.getErrorMsg());

			    adapter.addAll(dataPackage.Body.getGetRecords());

			    if ((dataPackage.Body.getMessage() != null)
				    && !("".equals(dataPackage.Body.getMessage())))
				openredp_tv_remark.setText(dataPackage.Body
					.getMessage());
			    else
				openredp_tv_remark.setVisibility(View.GONE);

			    if (dataPackage.Body.getType() == 0)
				openredp_tv_money
					.setText("普通红包总金额 ： "
						+ df.format(dataPackage.Body
							.getAmount()));
			    else
				openredp_tv_money
					.setText("拼手气红包总金额 ： "
						+ df.format(dataPackage.Body
							.getAmount()));
			    openredp_tv_num.setText("共"
				    + dataPackage.Body.getNum() + "个");

			    if (dataPackage.Body.getAccountType() == CharConst.REDPAPER_TYPE_JIFEN)
				openredp_tv_accounttype.setText("积分账户");
			    else if (dataPackage.Body.getAccountType() == CharConst.REDPAPER_TYPE_MAJIN)
				openredp_tv_accounttype.setText("马金账户");
			    else if (dataPackage.Body.getAccountType() == CharConst.REDPAPER_TYPE_XIANJIN)
				openredp_tv_accounttype.setText("余额账户");

			} else
			    AppToast.toastShortMessageWithNoticfi(mContext,
				    dataPackage.CustomMessage);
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
