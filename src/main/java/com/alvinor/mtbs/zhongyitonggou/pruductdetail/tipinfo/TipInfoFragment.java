/*
 * Displays a product's images, remark, description and validity period inside the product-detail
 * screen. The constructor creates a TipInfoPresenter, which registers itself back through
 * setPresenter. onActivityCreated builds the list, reads the product id from the arguments and
 * requests the data. The presenter's reply arrives in setgetproductShopResult, which fills the
 * image list and shows or hides each text block. Tapping an image opens PhotoActivity with every
 * image path and the tapped position.
 */
package com.alvinor.mtbs.zhongyitonggou.pruductdetail.tipinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsImage;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.photo.PhotoActivity;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgShopproduct;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.PruductDetailActivity;

import java.util.ArrayList;

/**
 * mPresenter, adapter and the bound views are shared between the setup steps and the asynchronous
 * result callback.
 */
public class TipInfoFragment extends BaseFragment implements TipInfoContract.View {

    /**
     * Filled by setPresenter while the constructor runs, so it is already set before any lifecycle
     * method uses it.
     */
    private TipInfoContract.Presenter mPresenter;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    /**
     * Created in initAdapter before initView attaches it, and later filled by
     * setgetproductShopResult.
     */
    private RecyclerAdapter<MsgGoodsImage> adapter;
    /**
     * Read from the arguments in initData. A missing key gives getInt's default of 0.
     */
    private Integer productId;
    @Bind(R.id.tv_shopComment)
    TextView tvShopComment;
    @Bind(R.id.ll_main)
    RelativeLayout llMain;
    @Bind(R.id.tv_remark)
    TextView tvRemark;

    /**
     * The presenter is not stored here. It reaches this fragment only through the setPresenter
     * call made by its own constructor.
     */
    public TipInfoFragment() {
        new TipInfoPresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tipinfo_frg, container,false);
        // Fills the @Bind fields from the new view. The matching unbind happens in onDestroyView.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Keeps this fragment instance, together with its presenter and adapter, across
        // configuration changes, while onCreateView runs again to build and bind fresh views.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView attaches the adapter that initAdapter creates, and initData
        // starts the request whose result needs both. Any exception is printed and stops the
        // remaining steps.
        try {
            initAdapter();
            initView();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // getArguments returns null when no arguments were set, and the resulting exception is
        // caught in onActivityCreated, so no request is sent.
        productId = getArguments().getInt(PruductDetailActivity.INTANTNAME_PRODUCTID);
        // user comes from BaseFragment. The reply is delivered later through
        // setgetproductShopResult.
        mPresenter.getproductShop(user.getUserId(), productId);
    }

    private void initView() throws Exception {
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a divider between rows, with its colour and size taken from resources.
        rvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_0)
                .build());
        rvIcon.setAdapter(adapter);
    }

    private void initAction() throws Exception {
    }
    @Bind(R.id.tv_youxiaoqi)
    TextView tvYouxiaoqi;
    @Bind(R.id.ll_youxiaoqi)
    LinearLayout llYouxiaoqi;
    /**
     * Called by TipInfoPresenter's constructor. checkNotNull rejects a null presenter.
     */
    @Override
    public void setPresenter(@NonNull TipInfoContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setgetproductShopResult(MsgShopproduct result) {
        // addAll appends to what the adapter already holds, so each delivered result adds its
        // images to the list.
        adapter.addAll(result.getProductImage());
        if(result.getReamk()!=null&&!"".equals(result.getReamk())) {
            // Turns each two-character sequence of a backslash followed by n into a real line
            // break. For example, the text a\nb becomes a and b on separate lines.
            tvRemark.setText(result.getReamk().replace("\\n","\n"));
        }else{
            // Both a null remark and an empty one hide the text view, rather than showing it
            // blank.
            tvRemark.setVisibility(View.GONE);
        }
        if(result.getGoodsDetail()!=null&&!"".equals(result.getGoodsDetail())) {
            tvShopComment.setText(result.getGoodsDetail().replace("\\n","\n"));
        }else{
            tvShopComment.setVisibility(View.GONE);
        }
        // The validity row appears if either the start or the end time is non-empty, and it is
        // hidden only when both are null or empty.
        if((result.getStartime()!=null&&!"".equals(result.getStartime()))||(result.getEndtime()!=null&&!"".equals(result.getEndtime()))){
            llYouxiaoqi.setVisibility(View.VISIBLE);
            // The displayed text is the start value, then the separator, then the end value,
            // joined exactly as returned.
            tvYouxiaoqi.setText(result.getStartime() + "至" + result.getEndtime());
        }else{
            llYouxiaoqi.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a fragment with no arguments. The caller must supply arguments holding the product
     * id before it is attached, or initData finds no bundle.
     */
    public static TipInfoFragment newInstance() {
        return new TipInfoFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. TipInfoPresenter's start does nothing, so resuming does not reload
        // the data.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A result arriving after this point would find them null.
        ButterKnife.unbind(this);
    }

    /**
     * Each row shows one image from its large-image path. Tapping a row opens PhotoActivity with
     * the paths of all images in adapter order, plus the tapped row's position.
     */
    private void initAdapter() throws Exception {
        adapter = new RecyclerAdapter<MsgGoodsImage>(getContext(), R.layout.common_adp_siglepic_matchwrap) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, MsgGoodsImage info) {
                // a failed image load still leaves the item clickable
                try {
                    helper.setImageUrl(R.id.iv_pic, info.getBigImagePath());
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(), PhotoActivity.class);
                            ArrayList<String> mstr = new ArrayList<String>();
                            // The list is rebuilt from the adapter's current contents at tap time,
                            // so it includes every image added so far.
                            for(MsgGoodsImage a:adapter.getAll()){
                                mstr.add(a.getBigImagePath());
                            }
                            i.putStringArrayListExtra(Constants.JUMP_STRING, mstr);
                            // getAdapterPosition is read when the row is tapped, so it reflects
                            // the row's current place in the list and not the place it had when
                            // bound.
                            i.putExtra(Constants.JUMP_STRING1, helper.getAdapterPosition());
                            startActivity(i);
                        }
                    });
                    helper.getItemView().setTag("hello world");
                }catch (Exception e){
                    Logger.e(e,TAG);
                    e.printStackTrace();
                }
            }
        };
    }


}
