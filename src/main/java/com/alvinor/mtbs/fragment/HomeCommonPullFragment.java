/*
 * Shows the same advertising block as HomeCommonFragment, but places the goods grid in a
 * separately inflated layout that is added as a header of a pull-to-load XListView. initGridView
 * must run before initListView, because initListView adds the layout that initGridView inflates.
 * Pull-to-refresh is off and load-more is on; onRefresh does nothing, and onLoadMore only shows a
 * toast. Header and item taps behave as in HomeCommonFragment.
 */
package com.alvinor.mtbs.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.GoodsDetailsActivity;
import com.alvinor.mtbs.adapter.SpecialGoodsAdapter;
import com.alvinor.mtbs.bean.MsgAdvBlock;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-常规-滚动广告条
 */
@SuppressLint("ValidFragment")
public class HomeCommonPullFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final String TAG = "HomeCommonFragment";
	private RelativeLayout recommend_layout; // 第二区域
	private View layout;
	private TextView special_text;
	private MyGridView gridview;
	private List<SaleInfo> list;
	private SpecialGoodsAdapter adapter;

	private MsgAdvBlock mBlock;

	public HomeCommonPullFragment() {
	}

	public HomeCommonPullFragment(MsgAdvBlock block) {
		Bundle args = new Bundle();
		args.putSerializable("block", block);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBlock = (MsgAdvBlock) getArguments().getSerializable("block");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.home_common_fragment, container, false);

		try {
			find(v);

			initGridView(v);

			initListView(v);

			loadData();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return v;
	}

	private void find(View v) throws Exception {
		special_text = (TextView) v.findViewById(R.id.special_text);
		recommend_layout = (RelativeLayout) v.findViewById(R.id.recommend_layout);
		recommend_layout.setOnClickListener(this);
	}

	private XListView listview;

	private void initGridView(View v) {
		// Inflated through inflateView with no parent, so it relies on BaseFragment.onCreate
		// having set mInflater; the grid is looked up in this layout, not in v.
		layout = inflateView(R.layout.goods_list_grid);
		gridview = (MyGridView) layout.findViewById(R.id.home_grid);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		adapter = new SpecialGoodsAdapter(getActivity(), list);
		gridview.setAdapter(adapter);
	}

	private void initListView(View v) {
		listview = (XListView) v.findViewById(R.id.goods_listview);
		listview.setAdapter(null);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(false);
		// The image loader keeps loading while the list scrolls and pauses only during flings.
		listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		listview.setRefreshTime();
		listview.startLoadMore();
		// Registers this fragment for the onRefresh and onLoadMore callbacks below.
		listview.setXListViewListener(this, 1);
		// The grid reaches the screen only as this header row, because the list itself has no
		// adapter with items.
		listview.addHeaderView(layout);
	}

	private void loadData() throws Exception {
		// Fills the header grid's adapter; the XListView's own rows stay empty.
		adapter.addAll(mBlock.getAdvGoods());
		special_text.setText(mBlock.getTitle());

		if (mBlock.getTitleImage() != null && mBlock.getTitleImage().getImageUrl() != null) {
			ImageLoader.getInstance().loadImage(mBlock.getTitleImage().getImageUrl(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					recommend_layout.setBackgroundDrawable(new BitmapDrawable(recommend_layout.getResources(), loadedImage));
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recommend_layout:
			// A block without a link makes the header tap do nothing.
			if (mBlock.getMoreLink() == null) {
				break;
			}
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(mBlock.getMoreLink());
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			i.setData(content_url);
			this.startActivity(i);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), GoodsDetailsActivity.class);
		intent.putExtra("type", 1);
		// The click listener is on the grid, not on the XListView, so position counts grid items
		// only and is not shifted by the list's header row.
		intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
		startActivity(intent);
	}

	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		// Load-more requests no data; it only shows a short toast.
		AppToast.toastShortMessage(getActivity(), "aaa");
	}
}
