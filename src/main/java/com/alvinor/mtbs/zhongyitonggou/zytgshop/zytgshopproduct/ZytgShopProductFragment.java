/*
 * Shows a shop's product cards as a vertical list of sections and shows or hides the takeaway row
 * from the shop detail. onCreateView binds views, creates the presenter and builds the adapter,
 * then requests the shop detail and the first card. Each card result decides the next request, so
 * the list fills through a chain of callbacks. Each row hosts its own inner RecyclerView, filled
 * with either coupons or card goods depending on which list the ZYMsgCard carries.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopproduct;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.zhongyitonggou.adapter.ZytgKaQuanFootAdapter;
import com.alvinor.mtbs.zhongyitonggou.adapter.ZytgYouHuiQuanFootAdapter;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgCard;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgShopInfo;
import com.alvinor.mtbs.zhongyitonggou.talkawaylist.TalkAwayListActivity;
import com.alvinor.mtbs.zhongyitonggou.zytgshop.ZytgShopActivity;

import java.util.HashMap;
import java.util.List;

public class ZytgShopProductFragment extends BaseFragment implements ZytgShopProductContract.View {


    private ZytgShopProductContract.Presenter mPresenter;
    @Bind(R.id.rvcard)
    RecyclerView rvcard;
    private RecyclerView mRvCard;
    @Bind(R.id.tv_watch)
    TextView tvWatch;

    public ZytgShopProductFragment() {
    }

    private int shopid;
    private RecyclerAdapter<ZYMsgCard> cardadapter;
    /**
     * Type ids sent as typeId to getDetailShopproduct; the contract documents 1 as the card type.
     */
    private final int TYPE_PRODUCT_KQ = 1;
    private final int TYPE_PRODUCT_CP = 2;
    private final int TYPE_PRODUCT_WM = 3;

    public static ZytgShopProductFragment newInstance() {
        ZytgShopProductFragment fragment = new ZytgShopProductFragment();

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: fields must be bound before use, the presenter must exist before any
        // request, and initAdapter must run before initView so the list receives a non-null
        // adapter.
        View view = inflater.inflate(R.layout.zytg_frag_shopproduct, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new ZytgShopProductPresenter(this);
        initAdapter();
        initView(view);
        initAction();
        Bundle bundle = getArguments();
        // The fragment must be created with arguments holding the shop id under
        // ZytgShopActivity.INTANTNAME_SHOPID; getInt returns 0 when the key is absent.
        shopid = bundle.getInt(ZytgShopActivity.INTANTNAME_SHOPID);
        // Starts the card chain at position 0 with type 2; the shop detail request runs alongside
        // it and only affects the takeaway row.
        mPresenter.getDetailShopproduct(user.getUserId(), shopid, TYPE_PRODUCT_CP, 0);
        mPresenter.getDetailShop(user.getUserId(), shopid);
        return view;
    }

    private void initAction() {
        tvWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("shopid", shopid);
                IntentUtils.startActivity(getActivity(), TalkAwayListActivity.class, map);
            }
        });

    }

    private void initView(View v) {
        // Looks up the same rvcard view that ButterKnife bound; a one-column grid lays the rows
        // out as a single vertical list with margin10 gray_theme dividers.
        mRvCard = (RecyclerView) v.findViewById(R.id.rvcard);
        mRvCard.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mRvCard.addItemDecoration(new HorizontalItemDecoration.Builder(getActivity())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.margin10)
                .build());
        mRvCard.setAdapter(cardadapter);
    }

    /**
     * Drives the load chain. Trace: the type-2 card lands at index 0 and triggers the type-1
     * request with position 1. That card lands at index 1 and triggers the coupon list, which
     * setshowLingquListResult inserts at index 1, moving the type-1 card to index 2. Final order:
     * type 2, coupons, type 1.
     */
    @Override
    public void setDetailShopResult(ZYMsgCard info, int position) {
        cardadapter.addAt(position, info);
        if (position == 0) {
            mPresenter.getDetailShopproduct(user.getUserId(), shopid, TYPE_PRODUCT_KQ, 1);
        } else if (position == 1) {
            mPresenter.showLingquList(user.getUserId(), shopid);
        }
    }

    @Override
    public void setDetailShopResult(ZYMsgShopInfo info) {
        // An outFood of 0 hides the takeaway row; every other value shows it.
        if (info.getOutFood() == 0) {
            llWaimai.setVisibility(View.GONE);
        } else {
            llWaimai.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setshowLingquListResult(List<MsgZongCounpon> result) {
        // Wraps the coupons in an otherwise empty card, so convert recognizes it by its non-null
        // coupon list.
        ZYMsgCard info = new ZYMsgCard();
        info.setYouhuiquanList(result);
        cardadapter.addAt(1, info);
    }

    @Override
    public void setlingquCounponResult(String result) {
        T.showShort(getContext(), "领取成功");
    }

    @Override
    public void setPresenter(ZytgShopProductContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String errorCode, String errorMessage) {

    }

    private void initAdapter() {
        // Every row uses zyitem_msgshopinfo; convert fills the header and sets a fresh inner
        // adapter on each bind, so a recycled row shows the current item's list.
        cardadapter = new RecyclerAdapter<ZYMsgCard>(getActivity(), new int[]{R.layout.zyitem_msgshopinfo}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, ZYMsgCard item) {
                RecyclerView rv = (RecyclerView) helper.getItemView().findViewById(R.id.rv_content);
                rv.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                // A recycled row keeps its list, so the divider is added on the first bind only.
                if (rv.getTag(R.id.rv_content) == null) {
                    rv.addItemDecoration(new HorizontalItemDecoration.Builder(getActivity())
                            .colorResId(R.color.gray_theme)
                            .sizeResId(R.dimen.line)
                            .build());
                    rv.setTag(R.id.rv_content, Boolean.TRUE);
                }
                // A card with a coupon list becomes a coupon section with a fixed title and icon,
                // and its adapter receives the user id and the presenter. Other cards use their
                // service name, image URL and goods list.
                if (item.getYouhuiquanList() != null) {
                    helper.setText(R.id.classify, "优惠券");
                    helper.setImageResource(R.id.icon, R.drawable.zytgshopdetail_shopticket);
                    rv.setAdapter(new ZytgYouHuiQuanFootAdapter(getActivity(), item.getYouhuiquanList(), user.getUserId(), mPresenter));
                } else {
                    helper.setText(R.id.classify, item.getServiceName());
                    helper.setImageUrl(R.id.icon, item.getImageurl());
                    rv.setAdapter(new ZytgKaQuanFootAdapter(getActivity(), item.getGoodsinfoList()));
                }

            }
        };
    }

    @Bind(R.id.ll_waimai)
    LinearLayout llWaimai;
}
