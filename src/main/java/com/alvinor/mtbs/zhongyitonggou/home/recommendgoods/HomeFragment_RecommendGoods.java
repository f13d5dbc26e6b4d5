/*
 * Shows a vertical, paged list of recommended shops, fetched page by page through the presenter
 * and appended as each page arrives. Each request sends the current city and, when a latitude is
 * present, a latitude_longitude point. pagenum and isLoadmore hold the shared paging state.
 * setIcons appends a page and advances pagenum, and a bottom scroll asks for the next page only
 * while no load is pending. An area change clears the list and starts again from page one. The
 * presenter must be set before onCreateView, because that method already requests the first page.
 */
package com.alvinor.mtbs.zhongyitonggou.home.recommendgoods;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgRecommend;
import com.alvinor.mtbs.newmatan.components.BottomNestScrollView;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.S;
import com.alvinor.mtbs.widget.RatingBar;
import com.alvinor.mtbs.zhongyitonggou.bean.ZongShop;
import com.alvinor.mtbs.zhongyitonggou.couponget.CouponGetActivity;
import com.alvinor.mtbs.zhongyitonggou.home.HomeFragment;
import com.alvinor.mtbs.zhongyitonggou.zytgshop.ZytgShopActivity;

import java.util.HashMap;
import java.util.List;

public class HomeFragment_RecommendGoods extends BaseFragment implements HomeContract_RecommendGoods.View, HomeFragment.AreaChangedCallback,BottomNestScrollView.ISmartScrollChangedListener {
	private HomeContract_RecommendGoods.Presenter mPresenter;
	@Bind(R.id.ll_main)
	LinearLayout llMain;
	@Bind(R.id.rv_icon)
	RecyclerView rvIcon;
	@Bind(R.id.tv_moreload)
	TextView tvMoreload;
	@Bind(R.id.ll_iv)
	LinearLayout mLlIv;

	private List<MsgRecommend> infoArray;
	private RecyclerAdapter<ZongShop> adapter;
	private int tabposition = 0;
	/**
	 * Next page to request. It starts at 1 and only grows when a non-empty page arrives.
	 */
	private int pagenum = 1;//分页
	/**
	 * Set before a bottom-scroll request and cleared in setIcons or onAreaChange, so repeated
	 * scroll events send one request at a time.
	 */
	private boolean isLoadmore = false;//是否在加载数据
	public SharedPreferences sharedata;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_zytg_recommend, container, false);
		// Binding has to happen before the init calls below, because they use rvIcon.
		ButterKnife.bind(this, view);
		// Any setup failure is logged and the inflated view is still returned, possibly without
		// its adapter or its first request.
		try {
			// Resets paging when the view is recreated while the fragment instance lives on.
			pagenum = 1;
			// initAdapter must run before initViews, which attaches the adapter to rvIcon.
			initAdapter();
			initViews();
			initAction();
			initData();
		}catch (Exception ex){
			Logger.e(ex, TAG);
			ex.printStackTrace();
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Relies on setPresenter having run, because the presenter field has no default value.
		mPresenter.start();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//解绑ButterKnife
		ButterKnife.unbind(this);
	}

	public static HomeFragment_RecommendGoods newInstance() {
		return new HomeFragment_RecommendGoods();
	}

	@Override
	public void setPresenter(HomeContract_RecommendGoods.Presenter presenter) {
		// Rejects null, so the presenter calls elsewhere in this class can assume a value once
		// this has run.
		mPresenter = Preconditions.checkNotNull(presenter);
	}

	@Override
	public void showError(String errorCode, String errorMessage) {
		ExceptionHandle.handleError(getContext(), llMain, errorCode, errorMessage);
	}

	private void initViews() throws Exception {
		// A grid with one column lays the shops out as a single vertical list.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
		rvIcon.setLayoutManager(layoutManager);
		rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext()).colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_5).build());
		rvIcon.setAdapter(adapter);
	}


	private void initAdapter() throws Exception {
		// Every row inflates the same item layout, and convert fills it from one ZongShop. An
		// exception while filling a row is logged, so one bad item does not stop the list.
		adapter = new RecyclerAdapter<ZongShop>(getContext(), new int[]{R.layout.item_zytg_recommend}) {
			@Override
			protected void convert(final RecyclerAdapterHelper helper, final ZongShop info) {
				try {
					helper.setImageUrl(R.id.image, info.getShopImage());
					// The distance label is only written when the distance is positive; for
					// example, a distance of 2 shows as "2km".
					if(info.getShopDistance() > 0) {
						helper.setText(R.id.distance, info.getShopDistance()+"km");
					}
					RatingBar bar = (RatingBar) helper.getItemView().findViewById(R.id.ratingbar);
					bar.setStar(info.getShopScore());
					helper.setText(R.id.tv_shopname,info.getShopName());
					// Shows the first one, two or three remarks; any remarks beyond three are
					// ignored. All remark views are hidden first, so an empty list shows none.
					helper.setVisible(R.id.tv_remark1,View.GONE);
					helper.setVisible(R.id.tv_remark2,View.GONE);
					helper.setVisible(R.id.tv_remark3,View.GONE);
					if(info.getShopRemarks().size() == 1){
						helper.setVisible(R.id.tv_remark1,View.VISIBLE);
						helper.setText(R.id.tv_remark1,info.getShopRemarks().get(0));
					}else if(info.getShopRemarks().size() == 2){
						helper.setVisible(R.id.tv_remark1,View.VISIBLE);
						helper.setVisible(R.id.tv_remark2,View.VISIBLE);
						helper.setText(R.id.tv_remark1,info.getShopRemarks().get(0));
						helper.setText(R.id.tv_remark2,info.getShopRemarks().get(1));
					}
					else if(info.getShopRemarks().size() > 2){
						helper.setVisible(R.id.tv_remark1,View.VISIBLE);
						helper.setVisible(R.id.tv_remark2,View.VISIBLE);
						helper.setVisible(R.id.tv_remark3,View.VISIBLE);
						helper.setText(R.id.tv_remark1,info.getShopRemarks().get(0));
						helper.setText(R.id.tv_remark2,info.getShopRemarks().get(1));
						helper.setText(R.id.tv_remark3,info.getShopRemarks().get(2));
					}

					// Tapping the row opens the shop screen with this shop's id as an extra.
					helper.setOnClickListener(R.id.rl_parent, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(getActivity(), ZytgShopActivity.class);
							intent.putExtra(ZytgShopActivity.INTANTNAME_SHOPID, info.getShopId());
							startActivity(intent);
						}
					});
					// The coupon button instead passes the id as a string under the key shopid
					// through IntentUtils.
					helper.setOnClickListener(R.id.tv_lingqukaquan, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							HashMap<String,String> map = new HashMap<String, String>();
							map.put("shopid", String.valueOf(info.getShopId()));
							IntentUtils.startActivity(getContext(), CouponGetActivity.class, map);
						}
					});
					helper.getItemView().setTag("hello world");
				} catch (Exception e) {
					Logger.e(e, TAG);
					e.printStackTrace();
				}
			}
		};
	}

	private void initAction() throws Exception {

	}

	/**
	 * Requests the current page for the stored location. When the latitude is empty, the point is
	 * sent as an empty string. Otherwise the point is latitude and longitude joined by an
	 * underscore; for example, 30.5 and 114.3 give "30.5_114.3".
	 */
	public void initData() throws Exception {
		if(!AppApplication.getInstance().getLocation().getLatitude().equals("")) {
			mPresenter.getIndexGoodsList(
					AppApplication.getInstance().getLocation().getCityName(),
					AppApplication.getInstance().getLocation().getLatitude() + "_" + AppApplication.getInstance().getLocation().getLongitude(),
					pagenum);
		}else{
			mPresenter.getIndexGoodsList(
					AppApplication.getInstance().getLocation().getCityName(),
					"",
					pagenum);
		}
	}

	@Override
	public void setIcons(List<ZongShop> list) {
		try {
			// An empty page shows a short notice instead and keeps pagenum, so the next bottom
			// scroll asks for the same page again.
			if(list.size()>0) {
				adapter.addAll(list);
				mLlIv.setVisibility(View.GONE);
				// Advances only after a non-empty page; for example, page 1 with results makes the
				// next request ask for page 2.
				pagenum++;
			}else{
				S.showShort(llMain, "没有更多记录了");
			}
			// Cleared for empty pages too, so a later scroll can trigger another request.
			isLoadmore = false;
		}catch (Exception ex){
			Logger.e(ex, TAG);
			ex.printStackTrace();
		}
	}

	@Override
	public void onAreaChange() {
		// Resets paging and empties the list before the new request, so the list refills from page
		// one for the changed area.
		isLoadmore = false;
		adapter.clear();
		pagenum = 1;
		if(!AppApplication.getInstance().getLocation().getLatitude().equals("")) {
			mPresenter.getIndexGoodsList(
					AppApplication.getInstance().getLocation().getCityName(),
					AppApplication.getInstance().getLocation().getLatitude() + "_" +
							AppApplication.getInstance().getLocation().getLongitude(),
					pagenum);
		}else{
			mPresenter.getIndexGoodsList(
					AppApplication.getInstance().getLocation().getCityName(),
					"",
					pagenum);
		}
	}

	@Override
	public void onScrolledToBottom() {
		// Allows only one bottom-scroll request at a time, because the flag stays set until
		// setIcons or onAreaChange clears it.
		if(!isLoadmore) {
			isLoadmore = true;
			// Uses the same city and point rules as initData, with the pagenum left by the last
			// non-empty page.
			if (!AppApplication.getInstance().getLocation().getLatitude().equals("")) {
				mPresenter.getIndexGoodsList(
						AppApplication.getInstance().getLocation().getCityName(),
						AppApplication.getInstance().getLocation().getLatitude() + "_" +
								AppApplication.getInstance().getLocation().getLongitude(),
						pagenum);
			} else {
				mPresenter.getIndexGoodsList(
						AppApplication.getInstance().getLocation().getCityName(),
						"",
						pagenum);
			}
		}
	}
}
