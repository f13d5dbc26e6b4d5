package com.alvinor.mtbs.zhongyitonggou.dealmanagerorderlist;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 商家订单管理: 本店订单类型 (ORDER_TYPE) 的各状态标签, 打开时选中 ORDER_STATE 的标签.
 * The tab strip's fragment finds the pager (R.id.vp) in this screen's layout.
 */
public class SettleOrderActivity extends BaseAppCompatActivity {

    public static final String ORDER_TYPE = "ordertype";
    public static final String ORDER_STATE = "orderstate";

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_act_settleorder);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("订单管理");
        setSupportActionBar(toolbar);
        initBack();
        SettleOrderFragment fragment = (SettleOrderFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = SettleOrderFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt(ORDER_TYPE, getIntent().getIntExtra(ORDER_TYPE, 0));
            bundle.putInt(ORDER_STATE, getIntent().getIntExtra(ORDER_STATE, 0));
            fragment.setArguments(bundle);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
