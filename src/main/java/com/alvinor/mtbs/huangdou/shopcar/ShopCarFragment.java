/*
 * Shows the user's shopping cart as a list of stores, each holding a nested list of goods, and
 * lets the user check goods, change quantities, and delete, collect or order them. State lives in
 * mData, a list of store objects whose goods carry checked flags and quantities. Every checkbox
 * and stepper listener writes into those objects and then refreshes the total shown in
 * goodsSalvenum. Requests go out through mPresenter, and results come back through the
 * ShopCarContract.View callbacks at the bottom. Each onResume or pull-to-refresh clears the total
 * and reloads the stores.
 */
package com.alvinor.mtbs.huangdou.shopcar;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgGoodsCart;
import com.alvinor.mtbs.huangdou.bean.MsgShoppingCart;
import com.alvinor.mtbs.huangdou.bean.MsgShoppingCartByApp;
import com.alvinor.mtbs.huangdou.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.BigDecimalUtil;
import com.alvinor.mtbs.huangdou.utils.IntentUtils;
import com.alvinor.mtbs.huangdou.utils.S;
import com.alvinor.mtbs.newmatan.components.TitleTextview;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.tabhost.TabActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopCarFragment extends BaseFragment implements ShopCarContract.View {
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.btn_buy)
    TextView btnBuy;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    @Bind(R.id.cb_choice)
    CheckBox cbChoice;
    @Bind(R.id.goods_salvenum)
    TitleTextview goodsSalvenum;
    @Bind(R.id.rl_button)
    RelativeLayout rlButton;
    @Bind(R.id.sf_home)
    SwipeRefreshLayout sfHome;
    @Bind(R.id.btn_collect)
    TextView mBtnCollect;
    @Bind(R.id.head_title)
    TextView mHeadTitle;
    /**
     * Outer adapter with one row per store. It is built over mData in initAdapter and must exist
     * before initViews attaches it.
     */
    private RecyclerAdapter<MsgShoppingCartByApp> adapter;
    /**
     * Backing list shared by the adapter, getSum, and the buy, collect and select-all handlers.
     * setStores refills it in place, so all of them see the same store objects.
     */
    private List<MsgShoppingCartByApp> mData;
    private ShopCarContract.Presenter mPresenter;
    /**
     * Running total of checked goods. Item checkboxes adjust it by price times quantity, the
     * select-all box rebuilds it, and initData resets it to zero.
     */
    private BigDecimal totalChoicedMoney;
    private boolean isAllChecked;
    @Bind(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Sets up state before any view exists. The presenter object created here is not kept:
     * mPresenter is only assigned in setPresenter, and onResume calls it, so that assignment must
     * have happened by then.
     */
    public ShopCarFragment() {
        mData = new ArrayList<>();
        totalChoicedMoney = new BigDecimal("0");
        isAllChecked = false;

        new ShopCarPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shopcar_huangdou_frg, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Keeps this fragment instance, and with it mData and mPresenter, across configuration
        // changes, while the views are inflated and bound again.
        setRetainInstance(true);
        setFragmentTitle(view, "购物车");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initAdapter must run first because initViews hands the adapter to the RecyclerView. A
        // failure in either is only printed, and initAction still runs.
        try {
            initAdapter();
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen always reloads the cart and clears the
        // selection total.
        mPresenter.start();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the view binder, since the retained instance
        // outlives its views.
        ButterKnife.unbind(this);
    }


    /**
     * Resets the visible selection to zero before the new data arrives. The master checkbox is set
     * in code, so its listener, which only reacts when pressed, does nothing here.
     */
    private void initData() {
        totalChoicedMoney = new BigDecimal("0");
        goodsSalvenum.setTt_text_back("0.00");
        cbChoice.setChecked(false);
        mPresenter.getStores(user.getVerify(),user.getUserId());
    }

    public static ShopCarFragment newInstance() {
        return new ShopCarFragment();
    }

    private void initViews() throws Exception {
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIcon.addItemDecoration(
                new HorizontalItemDecoration.Builder(getContext()).colorResId(R.color.gray_theme)
                        .sizeResId(R.dimen.height_explore_divider_1).build());
        rvIcon.setAdapter(adapter);
    }

    private void initAdapter() throws Exception {
        // Each store row shows the store name, a store checkbox, an edit toggle and a nested goods
        // list. The goods list has its own adapter, built inside convert, so every bind of a store
        // row gets a fresh goods adapter over that store's items.
        adapter = new RecyclerAdapter<MsgShoppingCartByApp>(
                getContext(), mData, new int[]{
                R.layout.shopcar_huangdou_adp_stores}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final MsgShoppingCartByApp info) {
                helper.getAdapterPosition();
                helper.setText(R.id.store_name, info.getShopInfo().getShopName());
                // Store-level checkbox, captured here so that unchecking a single item can also
                // clear it.
                final CheckBox allCheck = (CheckBox) helper.getItemView().findViewById(R.id.cb_choice);

                final BaseAdapter goodsAdapter = new BaseListAdapter<MsgGoodsCart>(
                        getActivity(), info.getItems()) {
                    @Override
                    public View bindView(int position, View convertView, ViewGroup parent) {
                        View view = null;
                        try {
                            MsgGoodsCart cart = list.get(position);
                            // 每次都重新创建条目视图
                            view = createViewByType();
                            setData(list.get(position), view, position);
                        } catch (Exception e) {
                            Logger.e(e, TAG);
                            e.printStackTrace();
                        }
                        return view;
                    }

                    private View createViewByType() {
                        return mInflater.inflate(R.layout.shopcar_huangdou_adp_goods, null);
                    }

                    private void setData(final MsgGoodsCart item, View convertView, final int position) throws Exception {
                        CheckBox cb_choice = (CheckBox) ViewHolder.get(convertView, R.id.cb_choice);
                        TextView goods_name = (TextView) ViewHolder.get(convertView, R.id.goods_name);
                        TextView goods_price = (TextView) ViewHolder.get(convertView, R.id.goods_price);
                        TextView goods_oldprice = (TextView) ViewHolder.get(convertView, R.id.goods_oldprice);
                        TextView goods_comment = (TextView)ViewHolder.get(convertView, R.id.goods_comment);
                        TextView goods_count = (TextView) ViewHolder.get(convertView, R.id.goods_count);
                        ImageView goods_image = (ImageView) ViewHolder.get(convertView, R.id.goods_image);
                        ImageView iv_delete = (ImageView)ViewHolder.get(convertView,R.id.iv_delete);
                        final SnappingStepper stepper = (SnappingStepper) ViewHolder.get(convertView, R.id.stepper);
                        RelativeLayout status1 = (RelativeLayout)ViewHolder.get(convertView,R.id.goods_status1);
                        RelativeLayout status2 = (RelativeLayout)ViewHolder.get(convertView,R.id.goods_status2);
                        // shopStatus is toggled by the store's edit button: 0 shows the status1
                        // block and any other value shows status2.
                        if(info.getShopStatus() == 0){//非编辑状态
                            status1.setVisibility(View.VISIBLE);
                        }else{
                            status2.setVisibility(View.VISIBLE);
                        }
                        // 刷新界面
                        goods_name.setText(item.getGoodsName());
                        goods_price.setText("￥" + BigDecimalUtil.df.format(item.getGoodsPrice()));
                        ImageLoader.getInstance().displayImage(item.getImagePath(),goods_image);
                        cb_choice.setChecked(item.isChecked());
                        stepper.setValue(item.getGoodsNum());//对应商品的数量
                        stepper.setMaxValue(item.getCanbuyNum());//可购买数量
                        goods_comment.setText(item.getAttrValue());
                        goods_count.setText("X" + String.valueOf(item.getGoodsNum()));
                        goods_oldprice.setText("￥" + BigDecimalUtil.df.format(item.getOldPrice()));
                        goods_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
                        // Goods checkbox. The isPressed check limits this to taps by the user, so
                        // setChecked calls made in code, like the two below on the master and
                        // store boxes, do not re-enter their listeners. Example: checking an item
                        // priced 12.50 with quantity 2 adds 25.00 to totalChoicedMoney, and
                        // unchecking it subtracts the same 25.00.
                        cb_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (buttonView.isPressed()) {
                                    item.setChecked(isChecked);
                                    if (isChecked) {
                                        totalChoicedMoney = totalChoicedMoney.add(item.getGoodsPrice().
                                                multiply(new BigDecimal(item.getGoodsNum())));
                                    } else {
                                        // Unchecking any single item also clears the screen-wide
                                        // and store checkboxes, since neither can stay fully
                                        // selected.
                                        cbChoice.setChecked(isChecked);
                                        allCheck.setChecked(isChecked);
                                        totalChoicedMoney = totalChoicedMoney.subtract(item.getGoodsPrice().
                                                multiply(new BigDecimal(item.getGoodsNum())));
                                    }
                                    goodsSalvenum.setTt_text_back(BigDecimalUtil.df.format(totalChoicedMoney));
                                    goodsSalvenum.setTt_text_back(BigDecimalUtil.df.format(new BigDecimal(getSum())));
                                }
                            }
                        });

                        // Deletes just this goods line by its cart id. position is the index
                        // within this store's goods list, not the store row.
                        iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    List<Integer> mList = new ArrayList<Integer>();
                                    mList.add(item.getShopCartId());
                                    mPresenter.deleteGoods(BaseFragment.user.getUserId(), mList, position);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        // A stepper change writes the new quantity straight into the item and
                        // re-sums. A checked item's share of the total therefore follows the
                        // quantity, while a change on an unchecked item leaves the total as it
                        // was.
                        stepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
                            @Override
                            public void onValueChange(View view, int value) {
                                item.setGoodsNum(value);
                                goodsSalvenum.setTt_text_back(BigDecimalUtil.df.format(new BigDecimal(getSum())));
                            }
                        });
                    }
                };
                isAllChecked = false;
                helper.setAdapter(R.id.rv_item, goodsAdapter);
                helper.setChecked(R.id.cb_choice,info.isChecked());
                // Toggles the store between display (0) and edit (1) mode and swaps the button
                // label. Notifying the goods adapter rebinds every goods row, so each one picks
                // status1 or status2 from the new mode.
                helper.setOnClickListener(R.id.edit_stores, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(info.getShopStatus() == 0){//非编辑状态
                            info.setShopStatus(1);
                            helper.setText(R.id.edit_stores,"完成");
                        }else{
                            info.setShopStatus(0);
                            helper.setText(R.id.edit_stores,"编辑");
                        }
                        goodsAdapter.notifyDataSetChanged();
                    }
                });
                // Store checkbox. On a user tap, every goods item of the store takes the new
                // state, the goods rows are rebound to show it, and the total is recomputed across
                // all stores by getSum rather than adjusted.
                helper.setOnCheckedChangeListener(R.id.cb_choice, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.isPressed()) {
                            isAllChecked = true;
                            if (isChecked) {
                                info.setChecked(isChecked);
                            }
                            for (MsgGoodsCart msgGoodsCart : info.getItems()) {
                                msgGoodsCart.setChecked(isChecked);
                            }
                            goodsAdapter.notifyDataSetChanged();
                            goodsSalvenum.setTt_text_back(BigDecimalUtil.df.format(new BigDecimal(getSum())));
                        }
                    }
                });
            }
        };
    }

    /**
     * Sums price times quantity over every checked goods item in every store and returns the
     * result as a string, which callers parse back into a BigDecimal for formatting. Example:
     * checked items 12.50 x 2 and 3.00 x 1 give 28.00, and with nothing checked it returns 0.
     */
    private String getSum() {
        BigDecimal bigDecimal = new BigDecimal("0");
        for (MsgShoppingCartByApp msgShoppingCartOut : mData) {
            for (MsgGoodsCart msgGoodsCart : msgShoppingCartOut.getItems()) {
                if (msgGoodsCart.isChecked()) {
                    BigDecimal single = msgGoodsCart.getGoodsPrice().multiply(new BigDecimal(msgGoodsCart.getGoodsNum()));
                    bigDecimal = bigDecimal.add(single);
                }
            }
        }
        return String.valueOf(bigDecimal);
    }

    private void initAction() {
        // Collects each checked item as a cart id with its current quantity, including any
        // quantity changed with the stepper, and asks the presenter to place the order. With
        // nothing checked, only a prompt is shown and no request is sent.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MsgShoppingCart> msgShoppingCart = new ArrayList<MsgShoppingCart>();
                for (MsgShoppingCartByApp out : mData) {
                    for (MsgGoodsCart cart : out.getItems()) {
                        if (cart.isChecked()) {
                            msgShoppingCart.add(
                                    new MsgShoppingCart(cart.getShopCartId(), cart.getGoodsNum()));
                        }
                    }
                }
                if (msgShoppingCart.size() != 0) {
                    mPresenter.addOrder(user.getUserId(), msgShoppingCart);
                } else {
                    S.showShort(rlMain, "请选择需要购买的商品");
                }

            }
        });
        // Same selection walk as the buy button, but only the cart ids are sent for collecting.
        mBtnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Integer> cartIds = new ArrayList<Integer>();
                for (MsgShoppingCartByApp out : mData) {
                    for (MsgGoodsCart cart : out.getItems()) {
                        if (cart.isChecked()) {
                            cartIds.add(cart.getShopCartId());
                        }
                    }
                }
                if (cartIds.size() != 0) {
                    mPresenter.collectionCartGoods(user.getUserId(), cartIds);
                } else {
                    S.showShort(rlMain, "请选择需要收藏的商品");
                }
            }
        });
        // Select-all rebuilds totalChoicedMoney from zero. Checking marks every store and item and
        // adds each item's price times quantity; for example, 10 x 1 plus 5 x 3 gives 25.
        // Unchecking clears only the items and leaves the total at zero.
        cbChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    totalChoicedMoney = new BigDecimal("0");
                    for (MsgShoppingCartByApp store : mData) {
                        if (isChecked) {
                            store.setChecked(isChecked);
                        }
                        for (MsgGoodsCart goods : store.getItems()) {
                            if (isChecked) {
                                goods.setChecked(isChecked);
                            } else {
                                goods.setChecked(isChecked);
                            }
                            if (isChecked) {
                                totalChoicedMoney = totalChoicedMoney.
                                        add(goods.getGoodsPrice().multiply(new BigDecimal(goods.getGoodsNum())));
                            }
                        }
                    }
                    goodsSalvenum.setTt_text_back(BigDecimalUtil.df.format(totalChoicedMoney));
                    // replaceAll and notify rebind every store row, so each store and goods
                    // checkbox shows the flags just written.
                    adapter.replaceAll(mData);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Pull-to-refresh reloads through initData, and setStores stops the spinner once the
        // stores arrive.
        sfHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    initViews();
                    initData();
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }
            }
        });
        // Back starts TabActivity anew and finishes the host activity, which also ends this
        // fragment.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TabActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void setPresenter(@NonNull ShopCarContract.Presenter presenter) {
        // Fails fast with a NullPointerException on a null presenter, so later calls never see
        // null through this path.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        ExceptionHandle.handleError(getContext(), rlMain, errorCode, errorMessage);
    }

    @Override
    public void setStores(List<MsgShoppingCartByApp> array) {
        // An empty result clears the adapter. Otherwise mData is refilled in place rather than
        // replaced, so the adapter and every handler that reads mData keep the same list. The
        // refresh indicator is stopped in both cases.
        if (array.size() == 0) {
            adapter.clear();
        } else {
            mData.clear();
            mData.addAll(array);
            adapter.replaceAll(mData);
        }
        sfHome.setRefreshing(false);
    }

    @Override
    public void setDeleteRes(boolean result, int position) {

    }

    @Override
    public void setDeleteGoodsRes(boolean result, int position) {
        // The result flag and position are not read. A message is shown and the whole cart is
        // reloaded, which also clears the selection total.
        S.showShort(rlMain, "删除成功");
        initData();
    }

    /**
     * 下单成功后进入确认订单页
     * @param result 订单号
     */
    @Override
    public void setAddOrderRes(String result) {
        // Passes the order number under the extra key orderNo. A failure to start the activity is
        // only logged.
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("orderNo", result);
            IntentUtils.startActivity(getActivity(), FirmOrderActivity.class, map);
        } catch (Exception e) {
            Logger.e(e, TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void setCollection(boolean b) {
        // Only a successful result gives feedback; a false result shows nothing.
        if(b){
            S.showShort(rlMain,"收藏成功");
        }
    }

}
