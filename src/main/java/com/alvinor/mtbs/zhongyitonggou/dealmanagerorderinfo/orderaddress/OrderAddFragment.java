package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.orderaddress;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.util.QRCodeUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgMaCode;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderDetail;
import com.alvinor.mtbs.zhongyitonggou.dealmanagerconfirmfahuo.FaHuoActivity;
import com.alvinor.mtbs.zhongyitonggou.enums.DeliveryType;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderStatus;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderType;

import java.util.HashMap;

public class OrderAddFragment extends BaseFragment implements OrderAddContract.View{



	@Bind(R.id.tv_delivertype_title)
	TextView tvDelivertypeTitle;
	@Bind(R.id.tv_delivertype)
	TextView tvDelivertype;
	@Bind(R.id.tv_orderstatus)
	TextView tvOrderstatus;
	@Bind(R.id.rl_delivertype)
	RelativeLayout rlDelivertype;
	@Bind(R.id.tv_usernamephone)
	TextView tvUsernamephone;
	@Bind(R.id.ll_usernamephone)
	LinearLayout llUsernamephone;
	@Bind(R.id.tv_address)
	TextView tvAddress;
	@Bind(R.id.ll_address)
	LinearLayout llAddress;
	@Bind(R.id.tv_postagenum)
	TextView tvPostagenum;
	@Bind(R.id.ll_postagenum)
	LinearLayout llPostagenum;
	@Bind(R.id.ll_addressinfo)
	LinearLayout llAddressinfo;
	@Bind(R.id.rv_icon)
	RecyclerView rvIcon;
	@Bind(R.id.tv_cancelorder)
	TextView tvCancelorder;
	@Bind(R.id.tv_payorder)
	TextView tvPayorder;
	@Bind(R.id.tv_fahuo)
	TextView tvFahuo;
	@Bind(R.id.tv_jiezhishijian)
	TextView tvJiezhishijian;
	@Bind(R.id.ll_jiezhishijain)
	LinearLayout llJiezhishijain;
	@Bind(R.id.tv_peisongxinxi)
	TextView tvPeisongxinxi;
	@Bind(R.id.ll_peisongxinxi)
	LinearLayout llPeisongxinxi;
	@Bind(R.id.tv_songdashijian)
	TextView tvSongdashijian;
	@Bind(R.id.ll_songdashijian)
	LinearLayout llSongdashijian;
	@Bind(R.id.tv_confirmorder)
	TextView tvConfirmorder;
	@Bind(R.id.tv_lianxishangjia)
	TextView tvLianxishangjia;
	@Bind(R.id.btn_daohang)
	TextView btnDaohang;
	@Bind(R.id.ll_buttons)
	LinearLayout llButtons;
	@Bind(R.id.ll_main)
	LinearLayout llMain;

	private OrderAddContract.Present mPresent;
	private RecyclerAdapter<MsgMaCode> adapter;
	private MsgOrderDetail msgOrderDetail;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.orderdetail_add_frag, container, false);
		ButterKnife.bind(this, view);
		mPresent = new OrderAddPresent(this);
		try {
			initAdapter();
			initView();
			initData();
			initAction();;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	private void initAction(){
		tvFahuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("guidNo", msgOrderDetail.getGuidNo());
				IntentUtils.startActivity(getContext(), FaHuoActivity.class,params);
			}
		});
		// 地址
		btnDaohang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.startSchemeIntent(getContext(), "demoapp://host.example/mymap/routeplanning?address="+msgOrderDetail.getDeliverInfo().getReciveAddress());
			}
		});
		//拨打电话
		tvLianxishangjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("是否拨打客服电话");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + msgOrderDetail.getPhone())));
					}
				});
				builder.create();
				builder.show();
			}
		});

		// 开始配送
		tvConfirmorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresent.sendOrder(user.getUserId(), msgOrderDetail.getGuidNo());
			}
		});
		//接单
		tvPayorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresent.receiveOrder(user.getUserId(), msgOrderDetail.getGuidNo());
			}
		});
		//拒绝订单
		tvCancelorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresent.refuseOrder(user.getUserId(), msgOrderDetail.getGuidNo());
			}
		});

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void setPresenter(OrderAddContract.Present presenter) {
		mPresent = Preconditions.checkNotNull(presenter);
	}

	public static OrderAddFragment newInstance() {
		return new OrderAddFragment();
	}

	public void initView() throws Exception{
		rvIcon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
				.colorResId(R.color.gray_theme)
				.sizeResId(R.dimen.height_explore_divider_1)
				.build());
		rvIcon.setAdapter(adapter);

	}
	private void initAdapter() throws Exception {
		adapter = new RecyclerAdapter<MsgMaCode>(getActivity(), new int[]{R.layout.orderdetail_erweima_item}) {
			@Override
			protected void convert(RecyclerAdapterHelper helper, final MsgMaCode item) {
				if(item.getGoodsName()!=null){
					helper.setText(R.id.tv_productname, item.getGoodsName());
				}
				helper.setText(R.id.tv_userstatus, item.getIsUse()?"已使用":"未使用");
				if(item.getErweima()!=null){
					helper.setImageBitmap(R.id.iv_erweima, QRCodeUtils.generateQRCode(item.getErweima()));
				}
				if(item.getRangTime()!=null){
					helper.setText(R.id.tv_usertime, item.getRangTime());
				}
			}
		};
	}


	private void initData() throws Exception {
		msgOrderDetail = (MsgOrderDetail) getArguments().getSerializable("msgOrderDetail");

		if(msgOrderDetail.getSendType()!=null){
			tvDelivertype.setText(DeliveryType.getEnumNameByIndex(msgOrderDetail.getSendType()));
		}else{
			rlDelivertype.setVisibility(View.GONE);
		}
		//订单状态
		if(msgOrderDetail.getOrderStatues()!=null){
			tvOrderstatus.setText(OrderStatus.getOrderStatusEnumByIndex(msgOrderDetail.getOrderStatues()).getName());
		}
		//订单配送信息
		if(msgOrderDetail.getDeliverInfo()!=null){
			tvUsernamephone.setText(msgOrderDetail.getDeliverInfo().getReceiveName() + "  " + msgOrderDetail.getDeliverInfo().getRecivePhone());
			if(msgOrderDetail.getDeliverInfo().getExpressInfoId()!=null || msgOrderDetail.getDeliverInfo().getExpressInfoName()!=null){
				tvPostagenum.setText(msgOrderDetail.getDeliverInfo().getExpressInfoName() + "  " + msgOrderDetail.getDeliverInfo().getExpressInfoId());
			}
			if(msgOrderDetail.getDeliverInfo().getReciveAddress()!=null){
				tvAddress.setText(msgOrderDetail.getDeliverInfo().getReciveAddress());
			}



		}else{
			llAddressinfo.setVisibility(View.GONE);
		}
		//二维码
		if(msgOrderDetail.getCodes()!=null && msgOrderDetail.getCodes().size()>0){
			adapter.addAll(msgOrderDetail.getCodes());
		}else{
			rvIcon.setVisibility(View.GONE);
		}
		// 根据状态显示不同的按钮
		if (msgOrderDetail.getOrderStatues() != null) {
			initButton(msgOrderDetail.getOrderStatues());
		}
	}
	private void initButton(int key) {
		OrderStatus status = OrderStatus.getOrderStatusEnumByIndex(key);
		switch (status){
			case YIJIEDAN:
				llButtons.setVisibility(View.VISIBLE);
				tvConfirmorder.setVisibility(View.VISIBLE);
				tvLianxishangjia.setVisibility(View.VISIBLE);
				break;
			case DAISHOUHUO:
				llButtons.setVisibility(View.VISIBLE);
				tvLianxishangjia.setVisibility(View.VISIBLE);
				btnDaohang.setVisibility(View.VISIBLE);
				break;
			case DAISHIYONG:
				llButtons.setVisibility(View.VISIBLE);
				//商品订单 配送状态判断
				if (msgOrderDetail.getOrderType() == OrderType.GOODS.getIndex() && msgOrderDetail.getSendType() == DeliveryType.HOME.getIndex()) {
					tvFahuo.setVisibility(View.VISIBLE);
				// 外卖 直接确认状态
				} else if( msgOrderDetail.getOrderType() == OrderType.WAIMAI.getIndex()){
					tvCancelorder.setVisibility(View.VISIBLE);
					tvPayorder.setVisibility(View.VISIBLE);
				}
				break;

		}
	}

	@Override
	public void setorderItemCancelResult(String result) {
		T.showShort(getContext(), "取消成功");
	}

	@Override
	public void setorderConfirmResult(String result) {
		T.showShort(getContext(), "确认成功");
	}

	@Override
	public void setapplyRefundResult(String result) {

	}

	@Override
	public void setrefuseOrderResult(String result) {
		try {
			T.showShort(getContext(), "拒绝成功");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setreceiveOrderResult(String result) {
		try {
			T.showShort(getContext(), "接单成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setsendOrderResult(String result) {
		try {
			T.showShort(getContext(), "开始配送");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
