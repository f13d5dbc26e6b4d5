/*
 * Shows the details of one order in a fragment: header fields, totals and a list of its items.
 * onCreateView inflates the layout, binds views and creates the presenter. It then fills
 * everything from the MsgOrderDetail passed in the arguments, hiding each row whose value is
 * missing. Tapping an item opens the product detail screen for it, and the presenter's confirm and
 * cancel results show a short toast and close the hosting activity.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderinfo.orderlist;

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

public class  OrderListFragment extends BaseFragment implements OrderListContract.View {
    /**
     * The fields stay package-private because the generated binder in this package assigns them
     * directly.
     */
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

    /**
     * Created in onCreateView, not received through setPresenter.
     */
    private OrderListContract.Present mPresent;
    private RecyclerAdapter<MsgOrderItem> adapter;
    /**
     * Read from the arguments in initData; it is the source of every displayed value.
     */
    private MsgOrderDetail msgOrderDetail;

    /**
     * Ignores its argument; mPresent is assigned directly in onCreateView instead.
     */
    @Override
    public void setPresenter(OrderListContract.Present present) {

    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.orderdetail_list_frag, container, false);
        // Binding must come before the init calls below, which all use the bound fields.
        ButterKnife.bind(this, view);

        // Any exception during setup is printed and swallowed, so the view is still returned with
        // whatever was filled before the failure.
        try {
            mPresent = new OrderListPresent(this);
            // Order matters: initView attaches the adapter to rvIcon and initData adds items to
            // it, so the adapter must exist first.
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
        // Requires a Serializable MsgOrderDetail under the key msgOrderDetail; without arguments
        // this throws, and setup stops at the catch in onCreateView.
        msgOrderDetail = (MsgOrderDetail) getArguments().getSerializable("msgOrderDetail");
        if (msgOrderDetail.getGuidNo() !=null)
        tvOrdernum.setText(msgOrderDetail.getGuidNo());
        else
            llOrdernum.setVisibility(View.GONE);
        if (msgOrderDetail.getPhone() !=null)
        tvPhone.setText(msgOrderDetail.getPhone());
        else
            llPhone.setVisibility(View.GONE);
        if (msgOrderDetail.getOrderDate() !=null)
        tvOrdertime.setText(msgOrderDetail.getOrderDate());
        else
            llOrdertime.setVisibility(View.GONE);
        // The count comes from the first item only: with items of 3 and 5 goods it shows 3, and an
        // empty list or a first count of 0 hides the row.
        if (msgOrderDetail.getOrderItem() !=null&&(msgOrderDetail.getOrderItem().size()>0&&msgOrderDetail.getOrderItem().get(0).getGoodsNum()>0))
        tvCount.setText(String.valueOf(msgOrderDetail.getOrderItem().get(0).getGoodsNum()));
        else
            llCount.setVisibility(View.GONE);
        if (msgOrderDetail.getPostpage() !=null)
        tvPostage.setText(msgOrderDetail.getPostpage());
        else
            llPostage.setVisibility(View.GONE);
        // Amounts are formatted with BigDecimalUtil.df before display.
        if (msgOrderDetail.getOrderAmt() !=null)
        tvSumprice.setText(BigDecimalUtil.df.format(msgOrderDetail.getOrderAmt()));
        if (msgOrderDetail.getPayAmt() !=null)
        tvPayprice.setText(BigDecimalUtil.df.format(msgOrderDetail.getPayAmt()));
        else
            llPayprice.setVisibility(View.GONE);
        // Items fill the adapter once; with no items the whole list is hidden.
        if (msgOrderDetail.getOrderItem() !=null&&msgOrderDetail.getOrderItem().size()>0)
            adapter.addAll(msgOrderDetail.getOrderItem());
        else
        rvIcon.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment no longer refers to the destroyed views.
        ButterKnife.unbind(this);
    }

    /**
     * Sets no arguments, so the caller must supply msgOrderDetail through setArguments before the
     * view is created.
     */
    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    public void initView() throws Exception {
        // Items stack vertically, separated by the divider added next.
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvIcon.addItemDecoration(
                new HorizontalItemDecoration.Builder(getContext())
                        .colorResId(R.color.gray_theme)
                        .sizeResId(R.dimen.height_explore_divider_1)
                        .build());
        rvIcon.setAdapter(adapter);
    }

    public void initAdapter() throws Exception {
        // Uses one item layout for all rows, and convert fills each row.
        adapter = new RecyclerAdapter<MsgOrderItem>(getActivity(), new int[]{R.layout.orderdetail_list_item}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgOrderItem item) {
                // Each field is set only when present; a count of 2 shows as X 2, and a count of 0
                // or less leaves the text view untouched.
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
                    helper.setText(R.id.tv_pruductprice, BigDecimalUtil.df.format(item.getGoodsPrice()));
                }
                // A click opens the product detail screen, passing the item id under
                // PruductDetailActivity.INTANTNAME_PRODUCTID.
                helper.getItemView().setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        HashMap map = new HashMap();
                        map.put(PruductDetailActivity.INTANTNAME_PRODUCTID, item.getId());
                        IntentUtils.startActivity(OrderListFragment.this.getContext(), PruductDetailActivity.class, map);
                    }
                });
            }
        };
    }
    public void initAction() throws Exception {

    }

    /**
     * The res value is not read; any call shows a short toast and closes the host activity,
     * skipping the close if the fragment is already detached.
     */
    @Override
    public void setOrderConfirmByOrderIdResult(int res) {
        T.showShort(getContext(),"交易完成");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Handled the same way as the confirm result, with a different toast text.
     */
    @Override
    public void setOrderCancelByOrderIdResult(int res) {
        T.showShort(getContext(),"取消成功");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
