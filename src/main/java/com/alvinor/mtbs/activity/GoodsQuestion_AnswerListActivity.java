/*
 * Shows one product question with its answers, and lets a logged-in user post a new answer. The
 * product id and question id arrive as intent extras and are sent with every request. onCreate
 * starts two independent POSTs: one fills the header views with the product and question, the
 * other appends the first page of answers. Further pages load on pull-up, with page advancing only
 * after a successful reply and loadfinish blocking a second request while one is pending. After a
 * successful post, page, adapter contents and the input box are reset and both requests run again.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GoodsQuestion_AnswerListAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgProAskMessage;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 商品问题的回答列表
 */
public class GoodsQuestion_AnswerListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final String TAG = "NewsListActivity";
	private Button btn_send;
	private EditText et_sendmessage;
	private XListView listView;
	private GoodsQuestion_AnswerListAdapter adapter;
	private List<MsgProAskMessage> list;
	/**
	 * Next answer page to request, starting at 1; load increments it only on a State 1 reply, and
	 * ask resets it to 1 after a successful post.
	 */
	private int page = 1;
	private int goodsId;
	private int questionId;
	private ImageView answer_iv_goodsheader;
	private TextView answer_tv_goodname;
	private TextView answer_tv_content;
	private TextView answer_tv_count;
	private TextView answer_tv_askquestion;
	/**
	 * Set false in a load request's onStart and true again in its onFinish, so onLoadMore ignores
	 * pull-ups while an answers request is pending.
	 */
	private boolean loadfinish = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsquestion_answerlist);
		// 加载title
		initTitle(getResources().getString(
				R.string.goodsquestion_answerlist_title));
		initBack();
		// 加载view
		find();
		initAction();
		// 加载listview
		initListView();
		// 获取商品基本信息
		loadGoodsData();
		// 加载回答列表
		load();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void find() {
		// Both ids fall back to -1 when the extra is missing and are then sent unchanged as
		// productid and id.
		goodsId = getIntent().getIntExtra(
				"goodsId", -1);
		questionId = getIntent().getIntExtra(
				"questionId", -1);
		btn_send = (Button) findViewById(R.id.btn_send);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		answer_iv_goodsheader = (ImageView) findViewById(R.id.answer_iv_goodsheader);
		answer_tv_goodname = (TextView) findViewById(R.id.answer_tv_goodname);
		answer_tv_content = (TextView) findViewById(R.id.answer_tv_content);
		answer_tv_count = (TextView) findViewById(R.id.answer_tv_count);
		answer_tv_askquestion = (TextView) findViewById(R.id.answer_tv_askquestion);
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
		listView = (XListView) findViewById(R.id.answer_listview);
		list = new ArrayList<MsgProAskMessage>();
		adapter = new GoodsQuestion_AnswerListAdapter(this, list);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		listView.setRefreshTime();
		// The footer is shown straight away because load is started at the end of onCreate; load's
		// onFinish stops it.
		listView.startLoadMore();
		listView.setXListViewListener(this, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 获取问题及商品基本信息
	 * */
	private void loadGoodsData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "GetQuestionMessage");
		params.put("productid", GSONUtils.toJson(goodsId));
		params.put("id", GSONUtils.toJson(questionId));
		HttpUtil.post("http://api.mall.example/", params,
				new TextHttpResponseHandler() {
					public void onStart() {
						// The dialog is shown only when it exists, and onFinish applies the same
						// null check, so show and dismiss stay paired.
						if (null != dialog) {
							dialog.show();
						}
					}

					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						LogUtil.e(TAG, "http://api.mall.example/", arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String repson) {
						LogUtil.i(TAG, repson);
						TypeToken<Message<MsgProAskMessage>> token = new TypeToken<Message<MsgProAskMessage>>() {
						};
						Message<MsgProAskMessage> dataPackage = GSONUtils
								.fromJson(repson, token);
						if (dataPackage.State == 1) {
							// Body holds both product fields (image, name) and question fields
							// (content, answer count), which fill the header views above the list.
							MsgProAskMessage messageInfo = dataPackage.Body;
							ImageLoader.getInstance().displayImage(
									messageInfo.getImageName(),
									answer_iv_goodsheader,
									ImageLoadOptions.getPhotoOptions());
							answer_tv_goodname.setText(messageInfo
									.getProductName());
							answer_tv_content
									.setText(messageInfo.getConetnts());
							// A null count is shown as 0, so the answer_num format always receives
							// a number.
							if (messageInfo.getAskCounts() == null) {
								answer_tv_count.setText(String.format(
										getString(R.string.answer_num), 0));
							} else {
								answer_tv_count.setText(String.format(
										getString(R.string.answer_num),
										messageInfo.getAskCounts()));

							}
						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFinish() {
						if (null != dialog) {
							dialog.dismiss();
						}
					}
				});
	}

	/**
	 * 请求答案列表
	 * */
	private void load() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.GoodsInfo_1");
		params.put("_Methed", "GetAskMessage");
		params.put("productid", GSONUtils.toJson(goodsId));
		params.put("id", GSONUtils.toJson(questionId));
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
						TypeToken<Message<List<MsgProAskMessage>>> token = new TypeToken<Message<List<MsgProAskMessage>>>() {
						};
						Message<List<MsgProAskMessage>> dataPackage = GSONUtils
								.fromJson(repson, token);
						if (dataPackage.State == 1) {
							// Answers are appended, not replaced, so the list grows page by page;
							// ask clears the adapter before reloading from page 1.
							adapter.addAll(dataPackage.Body);
							page += 1;

						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}

					@Override
					public void onFinish() {
						// onFinish runs after success or failure, so the footer is hidden and
						// loadfinish restored even when the request fails, letting the user pull
						// up to retry the same page.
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
	 * 发送回答
	 * */
	private void ask() {
		// Posting requires login; without it only a prompt toast appears and nothing is sent.
		if (isLogin()) {
			RequestParams params = new RequestParams();
			params.put("_Interface", "Matan.GoodsInfo_1");
			params.put("_Methed", "MEAddProAskMessage");
			// passportid carries the logged-in user's id, and releaionid carries the question
			// being shown, tying the new answer to it; types is sent as 0.
			params.put("passportid", GSONUtils.toJson(getUser_2().userId));
			params.put("contents",
					GSONUtils.toJson(et_sendmessage.getText().toString()));
			params.put("types", GSONUtils
					.toJson(0));
			params.put("productid",
					GSONUtils.toJson(goodsId));
			params.put("releaionid",
					GSONUtils.toJson(questionId));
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
								// 重新加载问题信息和回答列表
								AppToast.toastShortMessage(mContext,
										getString(R.string.post_success));
								// Resetting page and clearing the adapter before load keeps the
								// fresh answer list from being appended after the old rows;
								// loadGoodsData also runs again so the answer count is refreshed.
								page = 1;
								adapter.removeAll();
								et_sendmessage.setText("");
								loadGoodsData();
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
		// Skips the call while an answers request is still running, so the same page is not
		// fetched and appended twice.
		if (loadfinish) {
			load();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

}
