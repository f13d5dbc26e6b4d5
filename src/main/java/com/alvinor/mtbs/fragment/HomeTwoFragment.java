/*
 * Fills a grid of eleven image tiles from a server reply and opens a web page or the brand list
 * when a tile is tapped. onCreateView inflates the layout, caches the image views through find,
 * registers this fragment as click listener and then posts the request. A successful reply with
 * State 1 passes its list to setText, which loads the picture URLs into the cached views. onClick
 * turns a tapped id into a page URL plus share extras for HtmlActivity. The brand layout instead
 * opens BrandListActivity.
 */
package com.alvinor.mtbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BrandListActivity;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeTwoFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "HomeTwoFragment";

	/**
	 * Filled by find and read by setText. The async reply writes into these fields, so find must
	 * run before loadData.
	 */
	private ImageView image1, image2, image3, image11, image12, image13,
			image14, image21, image22, image23, image24;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("RightFragment--->onCreate");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.home_two, container, false);
		find(v);
		// Registers this fragment as listener on the brand layout and all eleven images so onClick
		// can dispatch on the view id; the returned list is not used here.
		addOnClickListener(v,R.id.brand_layout,R.id.image1,R.id.image2,R.id.image3,R.id.image11,R.id.image12,R.id.image13,
				R.id.image14,R.id.image21,R.id.image22,R.id.image23,R.id.image24);
		// The request is sent each time the view is created, so a recreated view fetches the
		// pictures again.
		loadData();
		return v;
	}

	private void find(View v) {
		image1 = (ImageView) v.findViewById(R.id.image1);
		image2 = (ImageView) v.findViewById(R.id.image2);
		image3 = (ImageView) v.findViewById(R.id.image3);
		image11 = (ImageView) v.findViewById(R.id.image11);
		image12 = (ImageView) v.findViewById(R.id.image12);
		image13 = (ImageView) v.findViewById(R.id.image13);
		image14 = (ImageView) v.findViewById(R.id.image14);
		image21 = (ImageView) v.findViewById(R.id.image21);
		image22 = (ImageView) v.findViewById(R.id.image22);
		image23 = (ImageView) v.findViewById(R.id.image23);
		image24 = (ImageView) v.findViewById(R.id.image24);
	}

	/**
	 * Looks up each id under rootView, sets this as its listener and returns the views in id
	 * order. The cast to T is unchecked, so a wrong T only fails where a caller reads an element.
	 * An id absent from the layout makes findViewById return null, and setOnClickListener then
	 * throws.
	 */
	protected<T extends View> List<T> addOnClickListener(View rootView,int... ids){
		List<T> list = new ArrayList<>();
		for (int id : ids) {
			T view = (T)rootView.findViewById(id);
			list.add(view);
			view.setOnClickListener(this);
		}
		return list;
	}
	
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "PageDesign_1");
		params.put("_Methed", "GetIndexBrand");
		params.put("areaName", GSONUtils.toJson("index_brand"));
		// userid is added only when a user is present; otherwise the request carries just the
		// three fixed fields.
		if (getUser() != null){
			params.put("userid", GSONUtils.toJson(getUser().userId));
		}
		
		HttpUtil.post("http://api.brandmall.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onFinish() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				TypeToken<Message<List<IconInfo>>> token = new TypeToken<Message<List<IconInfo>>>() {};
				Message<List<IconInfo>> dataPackage = GSONUtils.fromJson(data, token);
				// Only State 1 updates the tiles; any other state leaves the previous pictures in
				// place, with the raw reply only logged above.
				if (dataPackage.State == 1) {
					setText(dataPackage.Body);
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Failures are only logged with the endpoint as message, so the tiles keep what
				// they showed before.
				LogUtil.e(TAG, "http://api.brandmall.example/", throwable);
			}
		});
	}

	// image13 uses a fixed picture, so list index 6 is skipped
	private void setText(List<IconInfo> list) {
		// Eleven entries are required because the highest index read is 10. A list of 10 items
		// changes nothing, and entries past index 10 are ignored.
		if (list.size() < 11) {
			return;
		}
		ImageLoader.getInstance().displayImage(list.get(0).ImgUrl, image1, ImageLoadOptions.getPhotoOptions());
		ImageLoader.getInstance().displayImage(list.get(1).ImgUrl, image2, ImageLoadOptions.getPhotoOptions());
		ImageLoader.getInstance().displayImage(list.get(2).ImgUrl, image3, ImageLoadOptions.getPhotoOptions());
		ImageLoader.getInstance().displayImage(list.get(3).ImgUrl, image11, ImageLoadOptions.getPhotoOptions());
		ImageLoader.getInstance().displayImage(list.get(4).ImgUrl, image12, ImageLoadOptions.getPhotoOptions());
		ImageLoader.getInstance().displayImage("http://m.brandmall.example/img/bana/xiquegu.jpg", image13, ImageLoadOptions.getPhotoOptions());
		// The list indices fall out of step with the view order here: image14 reads index 5, and
		// image21 to image24 read indices 7 to 10.
		ImageLoader.getInstance().displayImage(list.get(5).ImgUrl, image14, ImageLoadOptions.getPhotoOptions());
		ImageLoader.getInstance().displayImage(list.get(7).ImgUrl, image21, ImageLoadOptions.getPhotoOptions());
		ImageLoader.getInstance().displayImage(list.get(8).ImgUrl, image22, ImageLoadOptions.getPhotoOptions());
		ImageLoader.getInstance().displayImage(list.get(9).ImgUrl, image23, ImageLoadOptions.getPhotoOptions());
		ImageLoader.getInstance().displayImage(list.get(10).ImgUrl, image24, ImageLoadOptions.getPhotoOptions());
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		String url = "";
		// Each image id selects a fixed page URL and a share picture. An id without a case keeps
		// url empty but still reaches the launch below.
		switch (v.getId()) {
		// Returning early here skips the HtmlActivity extras that are set after the switch.
		case R.id.brand_layout:
			intent.setClass(getActivity(), BrandListActivity.class);
			startActivity(intent);
			return;
		case R.id.image1:
			url = "http://m.brandmall.example/Brand.aspx?key=19";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/Band_011.jpg");
			break;
		case R.id.image2:
			url = "http://m.brandmall.example/Product.aspx?id=1711";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/Band_023.png");
			break;
		case R.id.image3:
			url = "http://m.brandmall.example/YaShenYouHui/YaShenList.aspx";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/Band_031.jpg");
			break;
		case R.id.image11:
			url = "http://m.brandmall.example/Brand.aspx?key=17";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/Band_04.jpg");
			break;
		case R.id.image12:
			url = "http://m.brandmall.example/Brand.aspx?key=6";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/Band_05.jpg");
			break;
		case R.id.image13:
			url = "http://m.brandmall.example/Brand.aspx?key=35";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/xiquegu.jpg ");
			break;
		case R.id.image14:
			url = "http://m.brandmall.example/Brand.aspx?key=15";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/Band_071.jpg");
			break;
		case R.id.image21:
			url = "http://m.brandmall.example/Brand.aspx?key=29";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/Band_08.jpg");
			break;
		case R.id.image22:
			url = "http://m.brandmall.example/Brand.aspx?key=30";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/Band_09.jpg");
			break;
		case R.id.image23:
			url = "http://m.brandmall.example/Brand.aspx?key=31";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/Band_010.jpg");
			break;
		case R.id.image24:
			url = "http://m.brandmall.example/Brand.aspx?key=18";
			intent.putExtra("showShare_img", "http://m.brandmall.example/img/bana/Band_011.jpg");
			break;
		default:
			break;
		}
		// Shared by all image cases: HtmlActivity gets the chosen url and share picture, together
		// with the same share text, share flag, title and html_type 0.
		intent.setClass(getActivity(), HtmlActivity.class);
		intent.putExtra("showShare_text", "品牌汇");
		intent.putExtra("showShare", "1");
		intent.putExtra("title", getResources().getString(R.string.brands));
		intent.putExtra("html_type", 0);
		intent.putExtra("url", url);
		startActivity(intent);
	}
}
