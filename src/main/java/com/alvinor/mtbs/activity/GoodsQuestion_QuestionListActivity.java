/*
 * Lists the questions asked about one product, whose id comes from the goodsId intent extra, and
 * lets a logged-in user post a new question. The list is loaded in onResume, not onCreate, so the
 * first page is requested after setup and each later resume requests whatever page number is
 * currently held. Pull-up loads call the same load, guarded by loadfinish, and each successful
 * reply appends items and advances page. Tapping a row opens the answer list with the product id
 * and the tapped question's id.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GoodsQuestion_QuestionListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgProAskMessage;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 商品问题列表
 */
public class GoodsQuestion_QuestionListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final String TAG = "NewsListActivity";
	private Button btn_send;
	private EditText et_sendmessage;
	private XListView listView;
	private GoodsQuestion_QuestionListAdapter adapter;
	private List<MsgProAskMessage> list;
	/**
	 * Next question page to request; set to 1 in find, advanced by each State 1 reply and reset to
	 * 1 after a successful post.
	 */
	private int page;
	private int goodsId;
	/**
	 * False from a load request's onStart until its onFinish, so onLoadMore does not start an
	 * overlapping request.
	 */
	private boolean loadfinish = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsquestion_questionlist);
		// 加载title
		initTitle(getResources().getString(
				R.string.goodsquestion_questionlist_title));
		initBack();
		// 加载view
		find();
		initAction();
		// 加载listview
		initListView();
	}

	/**
	 * Runs after onCreate, so find has already set page to 1 for the first request; page is not
	 * reset here, so a later resume fetches the next page and appends it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 加载问题列表
		load();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void find() {
		goodsId = getIntent().getIntExtra(
				"goodsId", -1);
		page = 1;
		btn_send = (Button) findViewById(R.id.btn_send);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
	}

	/**
	 * 事件注册
	 * */
	private void initAction() {
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ask();
			}
		});
	}

	/**
	 * 初始化listView
	 * */
	private void initListView() {
		listView = (XListView) findViewById(R.id.news_listview);
		list = new ArrayList<MsgProAskMessage>();
		adapter = new GoodsQuestion_QuestionListAdapter(this, list);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 获取问题列表
	 * */
	private void load() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "MEGetAskMessageList");
		params.put("productid", GSONUtils.toJson(goodsId));
		params.put("page", GSONUtils.toJson(page));
		params.put("pagecount", GSONUtils.toJson(20));
		HttpUtil.post("http://api.mall.example/", params,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						loadfinish = false;
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String repson) {
						LogUtil.i(TAG, repson);
						TypeToken<Message<Page<MsgProAskMessage>>> token = new TypeToken<Message<Page<MsgProAskMessage>>>() {
						};
						Message<Page<MsgProAskMessage>> dataPackage = GSONUtils
								.fromJson(repson, token);
						if (dataPackage.State == 1) {
							// An empty page only shows nomore_data, but page still advances below,
							// so the next pull-up asks for the page after that.
							if (dataPackage.Body.List.size() == 0) {
								AppToast.toastShortMessage(mContext,
										getString(R.string.nomore_data));
							} else {
								adapter.addAll(dataPackage.Body.List);
							}
							page += 1;
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFinish() {
						// Runs on success and failure alike, hiding the footer and re-opening
						// onLoadMore for the next pull-up.
						listView.stopLoadMore();
						loadfinish = true;
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						LogUtil.e(TAG, "http://api.mall.example/", arg3);
					}
				});
	}

	/**
	 * 发送问题
	 * */
	private void ask() {
		if (isLogin()) {
			RequestParams params = new RequestParams();
			params.put("_Interface", "Matan.GoodsInfo_1");
			// Same request shape as posting an answer, except for the method name and a releaionid
			// of 0 instead of a question id.
			params.put("_Methed", "MEAddProQuestionMessage");
			params.put("passportid", GSONUtils.toJson(getUser_2().userId));
			params.put("contents",
					GSONUtils.toJson(et_sendmessage.getText().toString()));
			params.put("types", GSONUtils
					.toJson(0));
			params.put("productid", GSONUtils.toJson(goodsId));
			params.put("releaionid", GSONUtils
					.toJson(0));
			// 请求网络
			HttpUtil.post("http://api.mall.example/", params,
					new TextHttpResponseHandler() {
						public void onStart() {
							dialog.show();
						}

						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
							LogUtil.e(TAG, "http://api.mall.example/", arg3);
						}

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String repson) {
							LogUtil.i(TAG, repson);
							Result_Boolean dataPackage = GSONUtils.fromJson(
									repson, Result_Boolean.class);
							if (dataPackage.State == 1) {
								// 重新加载问题列表
								AppToast.toastShortMessage(mContext,
										getString(R.string.post_success));
								// Restarting from page 1 with an empty adapter reloads the list
								// from the start instead of appending to the rows already shown.
								page = 1;
								adapter.removeAll();
								et_sendmessage.setText("");
								load();
							} else {
								AppToast.toastShortMessageWithNoticfi(mContext,
										dataPackage.CustomMessage);
							}
						}

						@Override
						public void onFinish() {
							dialog.dismiss();
						}
					});
		} else {
			AppToast.toastShortMessage(mContext, getString(R.string.login_mtbs));
		}

	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		// Ignores the pull-up while a request is pending, so one page is never requested twice at
		// once.
		if (loadfinish) {
			load();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The position includes the list's header row, so a tap at position 3 reads adapter.list
		// index 2.
		Intent intent = new Intent(mContext,
				GoodsQuestion_AnswerListActivity.class);
		intent.putExtra("goodsId", goodsId);
		// 减去列表头部占用的位置
		intent.putExtra("questionId", adapter.list.get(arg2-1).getId());
		startActivity(intent);
	}

}
