/*
 * Shows one advertising block: a header with the block's title and a background image loaded
 * asynchronously, above a grid of the block's goods. The block is read from the arguments in
 * onCreate; the no-argument constructor sets no arguments, so this needs the block constructor.
 * onCreateView then finds the header views, attaches an empty adapter and fills it. Tapping the
 * header opens the block's link in an external viewer, and tapping a grid item opens goods details
 * for that item's GoodsId.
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.GoodsDetailsActivity;
import com.alvinor.mtbs.adapter.GoodsListAdapter;
import com.alvinor.mtbs.bean.MsgAdvBlock;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-常规-滚动广告条
 */
@SuppressLint("ValidFragment")
public class HomeCommonFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "HomeCommonFragment";
	private RelativeLayout recommend_layout; // 第二区域
	private TextView special_text;
	private MyGridView gridview;
	private List<SaleInfo> list;
	private GoodsListAdapter adapter;
	
	private MsgAdvBlock mBlock;

	public HomeCommonFragment() {
	}

	/**
	 * The block goes into the arguments, so a fragment that the system recreates keeps it.
	 */
	public HomeCommonFragment(MsgAdvBlock block) {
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
			// The order matters: loadData writes to special_text and adapter, which the two
			// earlier calls set.
			find(v);
			
			initGridView(v);
			
			loadData();
		} catch (Exception e) {
			// On any setup error the view is still returned, possibly with an empty grid or no
			// title.
			Log.e(TAG, e.toString());
		}
		return v;
	}

	private void find(View v) throws Exception {
		special_text = (TextView) v.findViewById(R.id.special_text);
		recommend_layout = (RelativeLayout) v.findViewById(R.id.recommend_layout);
		recommend_layout.setOnClickListener(this);
	}
	
	

	private void initGridView(View v) throws Exception {
		gridview = (MyGridView) v.findViewById(R.id.home_grid);
		gridview.setOnItemClickListener(this);
		list = new ArrayList<SaleInfo>();
		adapter = new GoodsListAdapter(getActivity(), list);
		gridview.setAdapter(adapter);
	}
	
	private void loadData() throws Exception {
		// Items are added only after the adapter is attached to the grid, so the grid shows them
		// through the adapter rather than from the initial empty list.
		adapter.addAll(mBlock.getAdvGoods());
		special_text.setText(mBlock.getTitle());
		
		if(mBlock.getTitleImage() != null && mBlock.getTitleImage().getImageUrl() != null)
		{
			ImageLoader.getInstance().loadImage(mBlock.getTitleImage().getImageUrl(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The background changes only when the download completes; if it fails, the
					// layout keeps its default background.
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
			// NEW_TASK lets the viewer start in its own task, and EXCLUDE_FROM_RECENTS keeps that
			// task out of the recent-apps list.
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
		// The grid has no header rows, so position indexes straight into adapter.list, the list
		// filled by loadData.
		intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
		startActivity(intent);
	}
}
