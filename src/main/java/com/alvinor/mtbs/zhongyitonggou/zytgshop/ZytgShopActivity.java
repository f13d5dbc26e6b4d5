/*
 * Hosts the shop info fragment in R.id.frame1 and passes it the shop id received in the launching
 * intent, as a fragment argument. The contract's view methods have empty bodies here, so this
 * activity neither keeps a presenter nor shows results itself.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop;

import android.content.Intent;
import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgShopInfo;
import com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopinfo.ZytgShopInfoFragment;

public class ZytgShopActivity extends BaseAppCompatActivity implements ZytgShopContract.View {


    /**
     * Key shared by the launching intent and the fragment arguments. The info fragment reads its
     * argument with the same literal "shopid".
     */
    public static String INTANTNAME_SHOPID = "shopid";

    private ZytgShopInfoFragment mInfoFragment;//店铺信息 大小和介绍frg
    private int id;//店铺id

    @Override
    public void setPresenter(ZytgShopContract.Presenter presenter) {

    }

    @Override
    public void showError(String errorCode, String errorMessage) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zytgshop_act);
        Intent mIntent = getIntent();
        // Falls back to 0 when the intent carries no shop id.
        id = mIntent.getIntExtra(INTANTNAME_SHOPID, 0);

        // Must run after id is read, because a newly created fragment gets id in its arguments.
        findFragment();
    }

    private void findFragment() {

        mInfoFragment = (ZytgShopInfoFragment) getSupportFragmentManager().
                findFragmentById(R.id.frame1);
        // Reuses a fragment already in frame1, such as one restored after recreation, with the
        // arguments it was restored with, and creates one only when none is found.
        if (mInfoFragment == null) {
            mInfoFragment = ZytgShopInfoFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt(INTANTNAME_SHOPID, id);
            mInfoFragment.setArguments(bundle);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mInfoFragment, R.id.frame1);
        }
    }

    @Override
    public void setDetailShopResult(ZYMsgShopInfo info) {

    }

}
