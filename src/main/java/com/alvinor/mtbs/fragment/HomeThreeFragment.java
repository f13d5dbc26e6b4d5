/*
 * Shows ten category images plus a brand entry, fills the images from a brand/category request,
 * and turns taps into list screens. onCreateView inflates the layout, caches the ten ImageViews in
 * find, and registers this fragment as click listener on the brand layout and every image, then
 * starts loadData. A successful response replaces the shared list field; when it holds at least
 * ten entries, the images are painted. onClick reads the same list by fixed position to pick the
 * class id. image1 and image2 use entries 0 and 1, image11 to image14 use 2 to 5, and image21 to
 * image24 use 6 to 9.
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
import com.alvinor.mtbs.activity.ClassifyListActivity;
import com.alvinor.mtbs.activity.GoodsListActivity;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeThreeFragment extends BaseFragment implements View.OnClickListener{
	
	private static final String TAG = "HomeThreeFragment";
	private ImageView image1,image2,image11,image12,image13,image14,image21,image22,image23,image24;
	/**
	 * Starts empty, never null, so the size check in onClick works before any response arrives.
	 * The response body replaces it as a whole.
	 */
	private List<IconInfo> list = new ArrayList<IconInfo>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("RightFragment--->onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.home_three, container,false);
		find(v);
		// The views returned by addOnClickListener are discarded here; only the listener
		// registration matters.
		addOnClickListener(v, R.id.brand_layout,R.id.image1,R.id.image2,R.id.image11,R.id.image12,R.id.image13,R.id.image14,R.id.image21,R.id.image22,R.id.image23,R.id.image24);
		loadData();
		return v;
	}
	
	
	private void find(View v){
		image1=(ImageView)v.findViewById(R.id.image1);
		image2=(ImageView)v.findViewById(R.id.image2);
		image11=(ImageView)v.findViewById(R.id.image11);
		image12=(ImageView)v.findViewById(R.id.image12);
		image13=(ImageView)v.findViewById(R.id.image13);
		image14=(ImageView)v.findViewById(R.id.image14);
		image21=(ImageView)v.findViewById(R.id.image21);
		image22=(ImageView)v.findViewById(R.id.image22);
		image23=(ImageView)v.findViewById(R.id.image23);
		image24=(ImageView)v.findViewById(R.id.image24);
	}
	
	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("_Interface", "PageDesign_1");
		params.put("_Methed", "GetIndexBrand");
		// areaName and userid are both JSON-encoded before sending, and userid is added only when
		// getUser() is non-null.
		params.put("areaName", GSONUtils.toJson("index_type"));
		if(getUser()!= null){
			params.put("userid", GSONUtils.toJson(getUser().userId));
		}
		HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				
			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String data) {
				LogUtil.i(TAG, data);
				

				TypeToken<Message<List<IconInfo>>> token =new TypeToken<Message<List<IconInfo>>>(){};
				Message<List<IconInfo>> dataPackage =GSONUtils.fromJson(data, token);
				if (dataPackage.State == 1) {
					// The list is kept even when it has fewer than ten entries. In that case
					// setText paints nothing and onClick ignores image taps. For example, with 8
					// entries the images keep their defaults and only brand_layout still responds.
					list=dataPackage.Body;
					setText(dataPackage.Body);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				LogUtil.e(TAG, "http://api.shop.example/",throwable);
			}

		});
	}
	
	private void setText(List<IconInfo> list){
		// At least ten entries are needed because indices 0 to 9 are read; any entries beyond the
		// tenth are ignored.
		if(list.size()>=10){
			ImageLoader.getInstance().displayImage(list.get(0).ImgUrl, image1,
					ImageLoadOptions.getPhotoOptions());
			ImageLoader.getInstance().displayImage(list.get(1).ImgUrl, image2,
					ImageLoadOptions.getPhotoOptions());
			ImageLoader.getInstance().displayImage(list.get(2).ImgUrl, image11,
					ImageLoadOptions.getPhotoOptions());
			ImageLoader.getInstance().displayImage(list.get(3).ImgUrl, image12,
					ImageLoadOptions.getPhotoOptions());
			ImageLoader.getInstance().displayImage(list.get(4).ImgUrl, image13,
					ImageLoadOptions.getPhotoOptions());
			ImageLoader.getInstance().displayImage(list.get(5).ImgUrl, image14,
					ImageLoadOptions.getPhotoOptions());
			ImageLoader.getInstance().displayImage(list.get(6).ImgUrl, image21,
					ImageLoadOptions.getPhotoOptions());
			// image22 gets a fixed image URL instead of entry 7's ImgUrl, while its click still
			// uses entry 7's class id.
			ImageLoader.getInstance().displayImage("http://media.shop.example/img/bana/leimu_06.jpg", image22,
					ImageLoadOptions.getPhotoOptions());
			ImageLoader.getInstance().displayImage(list.get(8).ImgUrl, image23,
					ImageLoadOptions.getPhotoOptions());
			ImageLoader.getInstance().displayImage(list.get(9).ImgUrl, image24,
					ImageLoadOptions.getPhotoOptions());
		}
	}
	
	/**
	 * Finds each id under v, sets this fragment as its click listener and returns the views in id
	 * order. The cast to T is unchecked, so the element type is whatever the caller assumes.
	 */
	protected <T extends View> List<T> addOnClickListener(View v, int... ids) {
		List<T> ts = new ArrayList<T>();
		T t;
		for (int id : ids) {
			t = (T) v.findViewById(id);
			ts.add(t);
			t.setOnClickListener(this);
		}
		return ts;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Image taps need all ten entries to be loaded; the brand entry does not depend on the
		// list.
		if (v.getId() != R.id.brand_layout && list.size() < 10) {
			return;
		}
		// Each image case opens GoodsListActivity with type 1 and the class id of its list slot.
		// Integer.parseInt turns a classId such as "12" into 12 and throws NumberFormatException
		// for text that is not a plain integer.
		switch (v.getId()) {
		case R.id.brand_layout:
			intent.setClass(getActivity(), ClassifyListActivity.class);
			startActivity(intent);
			break;
		case R.id.image2:
			intent.setClass(getActivity(), GoodsListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ClassId", Integer.parseInt(list.get(1).Reference.Argments.classId));
			startActivity(intent);
			break;
		case R.id.image1:
			intent.setClass(getActivity(), GoodsListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ClassId", Integer.parseInt(list.get(0).Reference.Argments.classId));
			startActivity(intent);
			break;
		case R.id.image11:
			intent.setClass(getActivity(), GoodsListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ClassId", Integer.parseInt(list.get(2).Reference.Argments.classId));
			startActivity(intent);
			break;
		case R.id.image12:
			intent.setClass(getActivity(), GoodsListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ClassId", Integer.parseInt(list.get(3).Reference.Argments.classId));
			startActivity(intent);
			break;
		case R.id.image13:
			intent.setClass(getActivity(), GoodsListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ClassId", Integer.parseInt(list.get(4).Reference.Argments.classId));
			startActivity(intent);
			break;
		case R.id.image14:
			intent.setClass(getActivity(), GoodsListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ClassId", Integer.parseInt(list.get(5).Reference.Argments.classId));
			startActivity(intent);
			break;
		case R.id.image21:
			intent.setClass(getActivity(), GoodsListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ClassId", Integer.parseInt(list.get(6).Reference.Argments.classId));
			startActivity(intent);
			break;
		case R.id.image22:
			intent.setClass(getActivity(), GoodsListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ClassId", Integer.parseInt(list.get(7).Reference.Argments.classId));
			startActivity(intent);
			break;
		case R.id.image23:
			intent.setClass(getActivity(), GoodsListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ClassId", Integer.parseInt(list.get(8).Reference.Argments.classId));
			startActivity(intent);
			break;
		case R.id.image24:
			intent.setClass(getActivity(), GoodsListActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ClassId", Integer.parseInt(list.get(9).Reference.Argments.classId));
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	

	
}
