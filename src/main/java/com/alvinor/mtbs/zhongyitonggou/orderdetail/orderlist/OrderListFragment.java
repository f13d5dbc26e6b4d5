/*
 * Shows the details of one order taken from a serialized MsgOrderDetail argument. Setup in
 * onCreateView runs in a fixed order: bind views, create the presenter, build the adapter, attach
 * it to the list, then fill the fields. Each row whose value is missing is hidden, the order's
 * items are listed with their image, name, count and price, and tapping an item opens its product
 * page. When the presenter reports a confirm or cancel result, the fragment shows a short toast
 * and finishes its activity.
 */
package com.alvinor.mtbs.zhongyitonggou.orderdetail.orderlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgOrderDetail;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.PruductDetailActivity;

import java.util.HashMap;

public class OrderListFragment extends BaseFragment implements OrderListContract.View {


    @Bind(R.id.tv_ordernum)
    TextView tvOrdernum;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_ordertime)
    TextView tvOrdertime;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_postage)
    TextView tvPostage;
    @Bind(R.id.tv_sumprice)
    TextView tvSumprice;
    @Bind(R.id.tv_payprice)
    TextView tvPayprice;
    /**
     * Created in onCreateView; setPresenter below does not change it, so this assignment is the
     * only one.
     */
    private OrderListContract.Present mPresent;
    /**
     * Read from the arguments in initData.
     */
    private MsgOrderDetail msgOrderDetail;
    /**
     * Must be built by initAdapter before initView attaches it to rvIcon and before initData adds
     * items to it.
     */
    private RecyclerAdapter<MsgOrderItem> adapter;
    @Bind(R.id.ll_ordernum)
    LinearLayout llOrdernum;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.ll_ordertime)
    LinearLayout llOrdertime;
    @Bind(R.id.ll_count)
    LinearLayout llCount;
    @Bind(R.id.ll_postage)
    LinearLayout llPostage;
    @Bind(R.id.ll_sumprice)
    LinearLayout llSumprice;
    @Bind(R.id.ll_payprice)
    LinearLayout llPayprice;
    @Bind(R.id.tv_dabaofei)
    TextView tvDabaofei;
    @Bind(R.id.ll_dabaofei)
    LinearLayout llDabaofei;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.ll_remark)
    LinearLayout llRemark;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // machinery.
        View view = inflater.inflate(R.layout.orderdetail_list_frag, container, false);
        // Binding comes first because every init method below uses the bound fields.
        ButterKnife.bind(this, view);
        // Any exception in setup is printed and swallowed, and the view is still returned with
        // whatever steps had finished, so for example missing arguments leave an unfilled screen
        // rather than a crash.
        try {
            mPresent = new OrderListPresent(this);
            // The order matters: initView hands the adapter to rvIcon, so the adapter has to exist
            // before initView runs.
            initAdapter();
            initView();
            initData();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initData() throws Exception {
        // newInstance sets no arguments, so the caller has to supply a Bundle with a Serializable
        // MsgOrderDetail under "msgOrderDetail"; without one, this line throws and onCreateView's
        // catch stops the remaining setup.
        msgOrderDetail = (MsgOrderDetail) getArguments().getSerializable("msgOrderDetail");
        // The order-number row is never hidden; if the number is null it only keeps the layout's
        // default text.
        if (msgOrderDetail.getOrderNo() != null) {
            tvOrdernum.setText(msgOrderDetail.getOrderNo());
        }

        if (msgOrderDetail.getOrderMemo() != null) {
            tvRemark.setText(msgOrderDetail.getOrderMemo());
        } else {
            llRemark.setVisibility(View.GONE);
        }

        if (msgOrderDetail.getDabaopage() != null) {
            tvDabaofei.setText(msgOrderDetail.getDabaopage());
        } else {
            llDabaofei.setVisibility(View.GONE);
        }
        if (msgOrderDetail.getPhone() != null) {
            tvPhone.setText(msgOrderDetail.getPhone());

        } else {
            llPhone.setVisibility(View.GONE);
        }

        if (msgOrderDetail.getOrderDate() != null) {
            tvOrdertime.setText(msgOrderDetail.getOrderDate());
        } else {
            llOrdertime.setVisibility(View.GONE);
        }

        // The count comes from the first item alone; for example, items with goodsNum 2 and 5 show
        // "2". The row is hidden when the list is null or empty or when that first count is zero
        // or less.
        if (msgOrderDetail.getOrderItem() != null && msgOrderDetail.getOrderItem().size() > 0 && msgOrderDetail.getOrderItem().get(0).getGoodsNum() > 0) {
            tvCount.setText(String.valueOf(msgOrderDetail.getOrderItem().get(0).getGoodsNum()));
        } else {
            llCount.setVisibility(View.GONE);
        }

        if (msgOrderDetail.getPostpage() != null) {
            tvPostage.setText(msgOrderDetail.getPostpage());
        } else {
            llPostage.setVisibility(View.GONE);
        }

        if (msgOrderDetail.getOrderAmt() != null) {
            // Like the order number, the total row stays visible even when the amount is null.
            tvSumprice.setText(BigDecimalUtil.df.format(msgOrderDetail.getOrderAmt()));
        }

        if (msgOrderDetail.getPayAmt() != null) {
            tvPayprice.setText(BigDecimalUtil.df.format(msgOrderDetail.getPayAmt()));
        } else {
            llPayprice.setVisibility(View.GONE);
        }
        // Items go into the adapter that initView has already set on rvIcon; with no items, the
        // whole list is hidden.
        if (msgOrderDetail.getOrderItem() != null && msgOrderDetail.getOrderItem().size() > 0) {
            adapter.addAll(msgOrderDetail.getOrderItem());
        } else {
            rvIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        // Unbinding after super.onDestroyView nulls the bound fields, so callbacks that arrive
        // later must not touch them.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this has to stay.
     */
    public OrderListFragment() {
    }


    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }


    public void initView() throws Exception {
        // Items stack vertically, and the decoration below draws a gray divider between them.
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme).sizeResId(R.dimen.height_explore_divider_1).build());
        rvIcon.setAdapter(adapter);
    }

    public void initAdapter() throws Exception {
        // Every row uses the single layout orderdetail_list_item.
        adapter = new RecyclerAdapter<MsgOrderItem>(getActivity(), new int[]{R.layout.orderdetail_list_item}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgOrderItem item) {

                // A count of 3 shows as "X 3"; when the count is zero or less, the text is left as
                // it is.
                if (item.getGoodsNum() > 0) {
                    helper.setText(R.id.tv_pruductcount, "X " + String.valueOf(item.getGoodsNum()));
                }

                if (item.getGoodsImage() != null) {
                    helper.setImageUrl(R.id.iv_pruductpic, item.getGoodsImage());
                }

                if (item.getGoodsName() != null) {
                    helper.setText(R.id.tv_pruductname, item.getGoodsName());
                }

                if (item.getGoodsPrice() != null) {
                    // Prices go through the same shared formatter that the order totals use.
                    helper.setText(R.id.tv_pruductprice, BigDecimalUtil.df.format(item.getGoodsPrice()));
                }

                //点击商品进入商品详情;
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        // The product page receives the item id under its own INTANTNAME_PRODUCTID
                        // key.
                        params.put(PruductDetailActivity.INTANTNAME_PRODUCTID, item.getId());
                        IntentUtils.startActivity(OrderListFragment.this.getContext(), PruductDetailActivity.class, params);
                    }
                });
            }

        };

    }

    public void initAction() throws Exception {
    }

    @Override
    public void setPresenter(OrderListContract.Present presenter) {
    }


    /**
     * The result value is not read: any call shows "交易完成" (transaction complete) and closes the
     * hosting activity.
     */
    @Override
    public void setOrderConfirmByOrderIdResult(int result) {
        T.showShort(getContext(), "交易完成");
        // getActivity() returns null once the fragment is detached, so the check avoids calling
        // finish on null when a result arrives late.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setOrderCancelByOrderIdResult(int result) {
        // Same flow as the confirm result, with "取消成功" (cancelled successfully) as the message.
        T.showShort(getContext(), "取消成功");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
