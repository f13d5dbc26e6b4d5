package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist.orderfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.newmatan.components.listadapter.BaseListAdapter;
import com.alvinor.mtbs.newmatan.components.listadapter.ViewHolder;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderList;
import com.alvinor.mtbs.zhongyitonggou.bean.param.GetOrderListShopQuery;
import com.alvinor.mtbs.zhongyitonggou.dealmanagerconfirmfahuo.FaHuoActivity;
import com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.OrderInfoActivity;
import com.alvinor.mtbs.zhongyitonggou.enums.DeliveryType;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderStatus;
import com.alvinor.mtbs.zhongyitonggou.enums.OrderType;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public  class SettleOrderCellFragment extends BaseFragment implements SettleOrderCellContract.View {
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    private RecyclerAdapter<MsgOrderList> adapter;
    private SettleOrderCellContract.Presenter mPresenter;

    private GetOrderListShopQuery mQuery;
    private boolean loadfalg = false;

    private int pageIndex = 1;

    private int currentIndex = -1;


    public SettleOrderCellFragment() {
        // the presenter registers itself through setPresenter
        new SettleOrderCellPresenter(this);
    }

    public static SettleOrderCellFragment getInstance(GetOrderListShopQuery query) {
        SettleOrderCellFragment sf = new SettleOrderCellFragment();
        Bundle args = new Bundle();
        args.putSerializable("query", query);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuery = (GetOrderListShopQuery) getArguments().getSerializable("query");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.order_frg, null);
        ButterKnife.bind(this, v);
        try {
            initAdapter();
            initViews();
            initAction();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            adapter.clear();
            pageIndex = 1;
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() throws Exception {
        mPresenter.getOrderListShop(user.getUserId(), mQuery.getOrderStatus(), pageIndex,mQuery.getOrderTyp());

    }

    private void initAction() {
        rvIcon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e(TAG, "" + dy);
                if (isSlideToBottom(recyclerView, dy)) {
                    if (!loadfalg) {
                        loadfalg = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                mPresenter.getOrderListShop(
                                        user.getUserId(),
                                        mQuery.getOrderStatus(), pageIndex,mQuery.getOrderTyp());
                            }
                        }, 200);
                    }
                }
            }

            protected boolean isSlideToBottom(RecyclerView recyclerView, int dy) {
                if (recyclerView == null) return false;
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange() && dy > 0)
                    return true;
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initViews() throws Exception {
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_5)
                .build());

        rvIcon.setAdapter(adapter);
    }

    private void initAdapter() throws Exception {
        adapter = new RecyclerAdapter<MsgOrderList>(getContext(),
                new int[]{R.layout.orderlist_adp}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final MsgOrderList info) {

                try {
                    final int position = helper.getAdapterPosition();

                    helper.setText(R.id.store_name, info.getShopInfo().getShopName());
                    setViews(helper, info);
                    BaseAdapter goodsAdapter = new BaseListAdapter<MsgOrderItem>(getActivity(), info.getOrderItem()) {
                        @Override
                        public View bindView(int position, View convertView, ViewGroup parent) {
                            View view = null;

                            final MsgOrderItem bean = list.get(position);

                            if (null == view) {
                                view = createViewByType();
                            }
                            setData(bean, view, position);
                            view.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                                    intent.putExtra("orderguid", info.getGuidNo());
                                    intent.putExtra("ordertype", mQuery.getOrderTyp());
                                    startActivity(intent);
                                }
                            });
                            return view;
                        }

                        private View createViewByType() {

                            return mInflater.inflate(R.layout.orderlist_adp_goods, null);
                        }

                        private void setData(MsgOrderItem bean, View convertView, int position) {
                            TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
                            TextView goods_count = ViewHolder.get(convertView, R.id.goods_count);
                            goods_name.setText(bean.getGoodsName());
                            goods_count.setText("X"+bean.getGoodsNum());
                        }
                    };

                    helper.setAdapter(R.id.rv_item, goodsAdapter);
                    setButtons(helper, info);
                    setButtonAction(helper, info, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void setViews(final RecyclerAdapterHelper helper, final MsgOrderList info) {

        try {
            helper.setText(R.id.order_number,
                    "（订单号:"+ info.getOrderNo()+")");
            if (info.getOrderStatues()!=null)
                helper.setText(R.id.buystatus,
                        OrderStatus.getOrderStatusEnumByIndex(info.getOrderStatues())
                                .getName());
            helper.setText(R.id.tv_comment1,"共有"+info.getBuySum()+"件商品 合计：");
            helper.setText(R.id.tv_comment2, BigDecimalUtil.df.format(info.getOrderAmt()));
            helper.setText(R.id.tv_comment3,"(含运费：￥"+BigDecimalUtil.df.format(info.getPostpage())+")");

            if (info.getOrderStatues()!=null)
                helper.setText(R.id.buystatus,
                        OrderStatus.getOrderStatusEnumByIndex(info.getOrderStatues()).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setButtonAction(final RecyclerAdapterHelper helper, final MsgOrderList info, final int position) {

        helper.setOnClickListener(R.id.btn_fahuo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String ,String> map=new HashMap<>();
                map.put("guidNo",info.getGuidNo());
                IntentUtils.startActivity(getContext(), FaHuoActivity.class,map);
            }
        });

        helper.setOnClickListener(R.id.btn_cancelorder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refuseOrder(user.getUserId(),info.getGuidNo());
            }
        });
        helper.setOnClickListener(R.id.btn_payorder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.receiveOrder(user.getUserId(),info.getGuidNo());
            }
        });

        helper.setOnClickListener(R.id.btn_comfirmpay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendOrder(user.getUserId(),info.getGuidNo());
            }
        });
        helper.setOnClickListener(R.id.btn_shouhou, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                intent.putExtra("orderguid", info.getGuidNo());
                intent.putExtra("ordertype", mQuery.getOrderTyp());
                startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.btn_daohang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                intent.putExtra("orderguid", info.getGuidNo());
                intent.putExtra("ordertype", mQuery.getOrderTyp());
                startActivity(intent);
            }
        });
    }


    private void setButtons(RecyclerAdapterHelper helper, MsgOrderList info) throws Exception {
        LinearLayout rl_group=(LinearLayout) helper.getItemView().findViewById(R.id.btn_group);

        TextView btn_fahuo = (TextView) helper.getItemView().findViewById(R.id.btn_fahuo);

        TextView btn_cancelorder = (TextView) helper.getItemView().findViewById(R.id.btn_cancelorder);

        TextView btn_payorder = (TextView) helper.getItemView().findViewById(R.id.btn_payorder);

        TextView btn_comfirmpay = (TextView) helper.getItemView().findViewById(R.id.btn_comfirmpay);
        TextView btn_shouhou = (TextView) helper.getItemView().findViewById(R.id.btn_shouhou);
        TextView btn_daohang = (TextView) helper.getItemView().findViewById(R.id.btn_daohang);

        if(info.getOrderStatues()!=null){

            if(info.getOrderType().intValue()!= OrderType.WAIMAI.getIndex()){
                if(info.getOrderStatues().intValue()== OrderStatus.DAIFUKUAN.getIndex()){

                }else if(info.getOrderStatues().intValue()==OrderStatus.DAISHOUHUO.getIndex())
                {

                }else if(info.getOrderStatues().intValue()==OrderStatus.DAISHIYONG.getIndex()&&
                        info.getSendType()==DeliveryType.HOME.getIndex())
                {
                    rl_group.setVisibility(View.VISIBLE);
                    btn_fahuo.setVisibility(View.VISIBLE);


                }else if(info.getOrderStatues().intValue()==OrderStatus.YIWANCHENG.getIndex()){


                }
            }else if(info.getOrderType().intValue()== OrderType.WAIMAI.getIndex()){
                if(info.getOrderStatues().intValue()==OrderStatus.DAISHIYONG.getIndex()){
                    rl_group.setVisibility(View.VISIBLE);
                    btn_cancelorder.setVisibility(View.VISIBLE);
                    btn_payorder.setVisibility(View.VISIBLE);

                }else if(info.getOrderStatues().intValue()==OrderStatus.YIJIEDAN.getIndex()){

                    rl_group.setVisibility(View.VISIBLE);
                    btn_comfirmpay.setVisibility(View.VISIBLE);
                    btn_shouhou.setVisibility(View.VISIBLE);

                }else if(info.getOrderStatues().intValue()==OrderStatus.DAISHOUHUO.getIndex()){

                    rl_group.setVisibility(View.VISIBLE);
                    btn_shouhou.setVisibility(View.VISIBLE);
                    btn_daohang.setVisibility(View.VISIBLE);

                }else if(info.getOrderStatues().intValue()==OrderStatus.YIWANCHENG.getIndex()){

                }
            }

        }
    }


    @Override
    public void setPresenter(SettleOrderCellContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }



    public static SettleOrderCellFragment newInstance(GetOrderListShopQuery query) {
        SettleOrderCellFragment fragment = new SettleOrderCellFragment();
        fragment.mQuery = query;
        return fragment;
    }

    @Override
    public void setgetOrderListShopResult(List<MsgOrderList> result) {
        try {
            if (result.size() != 0) {
                rvIcon.setVisibility(View.VISIBLE);
                ivEmpty.setVisibility(View.INVISIBLE);
                adapter.addAll(result);
                pageIndex++;
            } else {
                T.showShort(getContext(), "没有更多数据");
            }
            loadfalg = false;
        } catch (Exception e) {
            Logger.e(e,TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void setrefuseOrderResult(String result) {
        try {
            T.showShort(getContext(), "拒绝成功");
            adapter.clear();
            pageIndex=1;
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setreceiveOrderResult(String result) {
        try {
            T.showShort(getContext(), "接单成功");
            adapter.clear();
            pageIndex=1;
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setsendOrderResult(String result) {
        try {
            T.showShort(getContext(), "开始配送");
            adapter.clear();
            pageIndex=1;
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
