/*
 * Shows two titled, horizontally auto-scrolling message strips on the home screen. On view
 * creation it binds the layout, builds two adapters, attaches them to the lists and asks the
 * presenter for message types 1 and 4. The presenter answers through the two result setters, which
 * set a title, append the messages and start scrolling. mPresenter must be set through
 * setPresenter before the view is created, because initData calls it there.
 */
package com.alvinor.mtbs.activity.home.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.internal.$Gson$Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgNewInfor;
import com.alvinor.mtbs.bean.MsgNewInforMess;
import com.alvinor.mtbs.controller.AutoPollRecyclerView;
import com.alvinor.mtbs.fragment.BaseFragment;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.zhy.base.adapter.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HomeFragment
 * @Description: 主页
 */
public class HomeFragment_Message extends BaseFragment implements HomeContract_Message.View {

	@Bind(R.id.second_apr)
	AutoPollRecyclerView secondApr;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.title2)
	TextView title2;
	private HomeContract_Message.Presenter mPresenter;
	private GridLayoutManager mLayoutManager;
	/* ---- Adapters ---- */
	private RecyclerAdapter<MsgNewInforMess> adapter1;
	private RecyclerAdapter<MsgNewInforMess> adapter2;
	private List<MsgNewInforMess> mList1 = new ArrayList<>();
	private List<MsgNewInforMess> mList2 = new ArrayList<>();
	@Bind(R.id.first_apr)
	AutoPollRecyclerView firstApr;
	@Bind(R.id.ll_message1)
	LinearLayout llMessage1;
	@Bind(R.id.ll_message2)
	LinearLayout llMessage2;
	@Bind(R.id.cvMain)
	LinearLayout cvMain;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ydmd_homefrag_message, container, false);
		ButterKnife.bind(this, view);
		// initAdapter must run before initViews, which hands adapter1 and adapter2 to the lists,
		// and both must run before initData, whose results are appended to those adapters. Any
		// exception is printed and the view is still returned.
		try {
			initAdapter();
			initViews();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initViews() throws Exception {
		// horizontal, auto-scrolling lists
		firstApr.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		firstApr.addItemDecoration(
				new DividerItemDecoration(getActivity(), 0));
		firstApr.setAdapter(adapter1);
		secondApr.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		secondApr.addItemDecoration(
				new DividerItemDecoration(getActivity(), 0));
		secondApr.setAdapter(adapter2);
	}

	/**
	 * Both adapters fill message_adp the same way: the title into message2 and the first image url
	 * into img2. A click on the row opens the message's url as a scheme intent.
	 */
	private void initAdapter() throws Exception {
		adapter1 = new RecyclerAdapter<MsgNewInforMess>(getActivity(), new int[]{R.layout.message_adp}) {
			@Override
			protected void convert(RecyclerAdapterHelper holder, final MsgNewInforMess info) {
				try {
					holder.setText(R.id.message2,info.getTitle())
							.setImageUrl(R.id.img2,info.getFirstImage())
							.getItemView().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							IntentUtils.startSchemeIntent(getActivity(),info.getUrl());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Reports Integer.MAX_VALUE items however many messages were added, so the
			// RecyclerView sees a practically endless list.
			@Override
			public int getItemCount() {
				return Integer.MAX_VALUE;
			}
		};

		adapter2 = new RecyclerAdapter<MsgNewInforMess>(getActivity(), new int[]{R.layout.message_adp}) {
			@Override
			protected void convert(RecyclerAdapterHelper holder, final MsgNewInforMess info) {
				try {
					holder.setText(R.id.message2,info.getTitle())
							.setImageUrl(R.id.img2,info.getFirstImage())
							.getItemView().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							IntentUtils.startSchemeIntent(getActivity(),info.getUrl());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public int getItemCount() {
				return Integer.MAX_VALUE;
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		// Needs mPresenter to be attached already; with HomePresenter_Message, start does nothing.
		mPresenter.start();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound fields, including title, the two lists and the layouts.
		ButterKnife.unbind(this);
	}

	private void initData() throws Exception {
		// A signed-in user sends its verify and userId. Otherwise verify is null and userId is -1,
		// which the presenter reads as a sign to leave userId out.
		if(user!=null){
			mPresenter.getBannerListByQuery1(Constants.serialNumber,user.verify,user.userId);
			mPresenter.getBannerListByQuery4(Constants.serialNumber, user.verify, user.userId);
		}else{
			mPresenter.getBannerListByQuery1(Constants.serialNumber,null,-1);
			mPresenter.getBannerListByQuery4(Constants.serialNumber,null,-1);
		}
	}


	@Override
	public void setPresenter(HomeContract_Message.Presenter presenter) {
		// Throws on a null presenter, so this never stores null.
		mPresenter = $Gson$Preconditions.checkNotNull(presenter);
	}

	@Override
	public void showError(String errorCode, String errorMessage) {
		ExceptionHandle.handleError(getActivity(), cvMain, errorCode, errorMessage);
	}

	@Override
	public void setGetBannerListByQueryResult1(MsgNewInfor result) {
		title.setText(result.getMemuName());
		// addAll appends, so each response adds its messages after the ones already held.
		adapter1.addAll(result.getMess());
		// Unlike the second strip, this one starts polling even with zero or one message.
		firstApr.start();
	}

	@Override
	public void setGetBannerListByQueryResult4(MsgNewInfor result) {
		title2.setText(result.getMemuName());
		adapter2.addAll(result.getMess());
		// Polling starts only with at least two messages, so a single message stays still.
		if(adapter2.getAll().size()>1){
			secondApr.start();
		}
	}

	public static HomeFragment_Message newInstance() {
		return new HomeFragment_Message();
	}
}
