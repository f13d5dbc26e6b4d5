/*
 * Splash screen that, as soon as it is created, opens LoginActivity with an "index" extra of 11
 * and finishes itself. The rest of the class manages a pager of banner images. loadData fetches a
 * list of image entries, turns each into a full-size ImageView in views and notifies the pager
 * adapter, or goes straight to the same login screen when the list is empty. A row of dot views
 * tracks the page: initDots binds the first pics.length children of the ll layout, and page
 * changes or dot taps move the current page and the disabled dot together.
 */
package com.alvinor.mtbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.SlidePagerAdapter;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 滑动广告页面，启动后直接跳转到登录页
 *
 */
public class SlidePagerActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private static final String TAG = "HomeActivity";
	/**
	 * Only its length is used, which fixes the number of dots and the valid page range at three.
	 */
	private static final int pics[] = { R.drawable.default_loading1080, R.drawable.default_loading1080,
			R.drawable.default_loading1080, };
	private Button button;
	private ViewPager vp;
	private SlidePagerAdapter vpAdapter;
	private List<View> views;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_activity);
		button = (Button) findViewById(R.id.button);
		views = new ArrayList<View>();
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		// The login screen is started before finish, so this activity leaves the back stack and
		// pressing back does not return to it.
		intent.putExtra("index", 11);
		startActivity(intent);
		finish();
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.PageDesign_1");
		params.put("_Methed", "GetIndexBrand");
		params.put("areaName", GSONUtils.toJson("100"));
		HttpUtil.post("http://api.store.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.store.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<IconInfo>>> token = new TypeToken<Message<List<IconInfo>>>() {
				};
				Message<List<IconInfo>> dataPackage = GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					List<IconInfo> arrayIconInfos = dataPackage.Body;
					// Each entry becomes one ImageView scaled with FIT_XY to fill the page; views
					// is cleared first, so a repeat load replaces the pages instead of adding to
					// them.
					if (arrayIconInfos.size() > 0) {
						ImageView iv;
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						views.clear();
						for (int i = 0; i < arrayIconInfos.size(); i++) {
							iv = new ImageView(SlidePagerActivity.this);
							iv.setLayoutParams(mParams);
							ImageLoader.getInstance().displayImage(arrayIconInfos.get(i).ImgUrl, iv,
									ImageLoadOptions.getManuOptions());
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							views.add(iv);
						}
						vpAdapter.notifyDataSetChanged();
					} else {
						// 如果没有滑动图，直接跳转
						Intent intent = new Intent();
						intent.setClass(SlidePagerActivity.this, LoginActivity.class);
						intent.putExtra("index", 11);
						startActivity(intent);
						SlidePagerActivity.this.finish();
					}
				} else {
					// A State other than 1 only shows the server message and leaves the pages as
					// they were.
					AppToast.toastShortMessageWithNoticfi(SlidePagerActivity.this, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * 示意圆点的初始化
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		dots = new ImageView[pics.length];

		// 循环取得小点图片
		for (int i = 0; i < pics.length; i++) {
			// Dots are taken by child position, so the layout must hold at least pics.length
			// ImageView children; the tag is the page index read back in onClick.
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);
			// 给小点设定Tag用于识别
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);
		}

		// 第一个圆点为当前选中
		currentIndex = 0;
		// The disabled dot marks the current page, starting at page 0.
		dots[currentIndex].setEnabled(false);
	}

	/**
	 * 设置当前的引导项
	 *
	 * @param position
	 */
	private void setCurView(int position) {
		// Indexes outside 0 to pics.length - 1 are ignored.
		if (position < 0 || position >= pics.length) {
			return;
		}
		vp.setCurrentItem(position);
	}

	/**
	 * 示意圆点
	 */
	private ImageView[] dots;

	/**
	 * 设定当前圆点的位置
	 *
	 * @param positon
	 */
	private void setCurDot(int positon) {
		// Does nothing when the index is out of range or already current; e.g. moving from page 0
		// to page 1 disables dot 1 and re-enables dot 0.
		if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
			return;
		}
		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = positon;
	}

	private int currentIndex;

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int positon) {
		// 设定底部小点选中状态
		setCurDot(positon);
		// Any page selection makes the button visible.
		button.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The tag set in initDots gives the page index; both the pager and the dot are updated,
		// and setCurDot ignores the call if the dot has already moved.
		int position = (Integer) v.getTag();
		setCurView(position);
		setCurDot(position);
	}

}
