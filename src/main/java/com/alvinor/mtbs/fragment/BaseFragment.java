/*
 * Base for fragments that read the login flag, device id, user and shop data from the "MTBS"
 * preferences and show a progress dialog. user, shopInfo and mDialog are static, so every subclass
 * instance shares them. getUser parses the user once and caches it, while getShopInfo parses the
 * shop data again on each call.
 */
package com.alvinor.mtbs.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;
import com.alvinor.mtbs.util.GSONUtils;

public class BaseFragment extends Fragment {
	protected Activity activity;

	protected LayoutInflater mInflater;
	
	public static MsgShopMenber shopInfo;

	public SharedPreferences sharemtyg;
	
	public static MsgUserInfo user;
	
	
	
	public static ProgressDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("RightFragment--->onCreate");
		super.onCreate(savedInstanceState);
		// sharemtyg and mInflater both depend on this activity, so subclasses must call
		// super.onCreate before using getDeviceId or inflateView.
		activity = getActivity();
		sharemtyg = activity.getSharedPreferences("MTBS", Activity.MODE_PRIVATE);
		mInflater = LayoutInflater.from(getActivity());
	}
	
	protected <T extends View> T inflateView(int id) {
		// With no parent, the layout params of the XML root are not applied; the cast is
		// unchecked, so the caller's target type decides the result type.
		return (T) mInflater.inflate(id, null);
	}
	
	 /**
     * 获得设备码
     */
	public String getDeviceId(){
		// Returns "0" when no device id has been stored.
		return sharemtyg.getString("sp_device_id", "0");
	}
	/**
	 * 获取个人信息
	 */
	public MsgUserInfo getUser(){
		if (user == null) {
			user = GSONUtils.fromJson(
					getActivity().getSharedPreferences(
							"MTBS", Context.MODE_PRIVATE).getString("user", null),
					MsgUserInfo.class);
		}
		return user;
	}
	
	/**
	 * 获取商户信息
	 */
	public MsgShopMenber getShopInfo(){
		shopInfo = GSONUtils.fromJson(getActivity().getSharedPreferences("MTBS", Context.MODE_PRIVATE).getString("shopInfo", null), MsgShopMenber.class);
		return shopInfo;
	}
	
	/**
     * 获得登陆状态值
     */
	public boolean isLogin(){
		return getActivity().getSharedPreferences("MTBS", Context.MODE_PRIVATE).getBoolean("is_login", false);
	}
	
	/**
     * 提示框
     * @param text
     */
	public void mloading(String text) {
		// Each call creates a new dialog and replaces the static reference, so mcancleLoading
		// dismisses only the most recent dialog.
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage(text);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}
	/**
	 * 关闭提示框
	 */
	public void mcancleLoading() {
		mDialog.dismiss();
	}
}
