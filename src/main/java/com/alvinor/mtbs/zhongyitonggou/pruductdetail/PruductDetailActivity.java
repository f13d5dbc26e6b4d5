/*
 * Shows one product's details and lets the user order a chosen quantity of it. onCreate reads the
 * product id from the intent and fills three frames with detail, store and tip fragments, each
 * paired with its own presenter. It then asks the activity's presenter for the product data. That
 * reply is passed to the count widget; pressing commit sends a one-item order, and its reply opens
 * the order submission screen with the returned id.
 */
package com.alvinor.mtbs.zhongyitonggou.pruductdetail;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.bean.MsgOrderItem;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.widget.AmountViewCircle;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgShopproduct;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.pruductinfo.PruductDetailContract;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.pruductinfo.PruductDetailFragment;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.pruductinfo.PruductDetailPresenter;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.storeinfo.StoreInfoFragment;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.storeinfo.StoreInfoPresenter;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.tipinfo.TipInfoFragment;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.tipinfo.TipInfoPresenter;
import com.alvinor.mtbs.zhongyitonggou.submitorder.SubmitOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PruductDetailActivity extends BaseAppCompatActivity implements PruductDetailContract.View {


    @Bind(R.id.contentFrame)
    FrameLayout contentFrame;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    @Bind(R.id.rl_action)
    RelativeLayout rlAction;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.storeFrame)
    FrameLayout storeFrame;
    @Bind(R.id.tipFrame)
    FrameLayout tipFrame;
    @Bind(R.id.ac_count)
    AmountViewCircle acCount;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Intent extra key for the product id, also reused as the argument key in each fragment's
     * Bundle.
     */
    public static String INTANTNAME_PRODUCTID = "productid";
    private PruductDetailContract.Presenter mPresenter;
    /**
     * Starts as an empty product and is replaced by each product reply.
     */
    private MsgShopproduct mResult = new MsgShopproduct();
    /**
     * Holds -1 when the intent carries no product id; that value still goes to the fragments and
     * to both requests.
     */
    private int productId;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.x_common3_act);
        ButterKnife.bind(this);
        // Any failure during setup is only printed, leaving the later steps in this block not run.
        try {
            productId = getIntent().getIntExtra(INTANTNAME_PRODUCTID, -1);
            Bundle data = new Bundle();
            data.putInt(INTANTNAME_PRODUCTID, productId);
            // The presenter must exist before initData and the commit listener use it;
            // setPresenter may later replace this reference.
            mPresenter = new PruductDetailPresenter(this);
            initFragemt(data);
            initAction();
            initData();
            setSupportActionBar(toolbar);
            initBack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        // Loads the product for the current user; the reply arrives in setgetproductShopResult.
        mPresenter.getproductShop(user.getUserId(), productId);
    }

    private void initAction() {
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh one-item list from the product id and the count shown
                // at that moment, e.g. 3 units of product 42 becomes the single item (42, 3).
                MsgOrderItem item = new MsgOrderItem(productId, acCount.getCount());
                List<MsgOrderItem> arr = new ArrayList<>();
                arr.add(item);
                mPresenter.addOrderByGoodsDetail(getDeviceId_2(), user.getVerify(), user.getUserId(), arr);
            }
        });
    }

    private void initFragemt(Bundle data) {
        // Fragments are looked up first so that, after a restore, the ones the FragmentManager
        // recreated are reused rather than added a second time.
        PruductDetailFragment pruductdetailFragment =
                (PruductDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        StoreInfoFragment storeInfoFragment =
                (StoreInfoFragment) getSupportFragmentManager().findFragmentById(R.id.storeFrame);
        TipInfoFragment tipInfoFragment =
                (TipInfoFragment) getSupportFragmentManager().findFragmentById(R.id.tipFrame);
        if (pruductdetailFragment == null) {
            // Create the fragment
            pruductdetailFragment = PruductDetailFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), pruductdetailFragment, R.id.contentFrame);
        }
        if (storeInfoFragment == null) {
            // Create the fragment
            storeInfoFragment = StoreInfoFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), storeInfoFragment, R.id.storeFrame);
        }
        if (tipInfoFragment == null) {
            // Create the fragment
            tipInfoFragment = TipInfoFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), tipInfoFragment, R.id.tipFrame);
        }
        // Arguments are set only on fragments not attached yet; a reused fragment keeps the
        // arguments it was restored with.
        if (!pruductdetailFragment.isAdded()) {
            pruductdetailFragment.setArguments(data);
        }
        if (!storeInfoFragment.isAdded()) {
            storeInfoFragment.setArguments(data);
        }
        if (!tipInfoFragment.isAdded()) {
            tipInfoFragment.setArguments(data);
        }
        // A new presenter is created for each fragment on every onCreate, including reused
        // fragments; the activity keeps no reference to these instances.
        new PruductDetailPresenter(pruductdetailFragment);
        new StoreInfoPresenter(storeInfoFragment);
        new TipInfoPresenter(tipInfoFragment);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        super.showError(errorCode, errorMessage);
    }


    @Override
    public void setgetproductShopResult(MsgShopproduct result) {
        mResult = result;
        // result must be non-null here, since its getter is called directly.
        acCount.setGoods_storage(result.getBigBuy());
    }


    @Override
    public void setaddOrderByGoodsDetailResult(String result) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The returned string goes to SubmitOrderActivity under the extra key guid.
            map.put("guid", result);
            IntentUtils.startActivity(getActivity(), SubmitOrderActivity.class, map);

        } catch (Exception e) {
            Logger.e(e, TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(PruductDetailContract.Presenter presenter) {
        // A null presenter throws NullPointerException instead of being stored.
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
