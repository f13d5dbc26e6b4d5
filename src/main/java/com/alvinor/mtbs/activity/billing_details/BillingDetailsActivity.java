/*
 * Hosts the bill detail screen. It inflates a layout holding contentFrame, reuses the
 * BillingDetailsFragment already there or adds a new one, and passes the record id from its intent
 * to that fragment as an argument. It then creates the presenter, which wires itself into the
 * fragment. Any exception during this setup is printed and otherwise ignored.
 */
package com.alvinor.mtbs.activity.billing_details;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 描述:   账单详情Activity
 */

public class BillingDetailsActivity extends BaseAppCompatActivity {

    @Bind(R.id.contentFrame)
    FrameLayout contentFrame;

    /**
     * Key for both the intent extra this activity reads and the fragment argument it writes.
     */
    public static final String INTANTNAME_BILLINGDETAILS="logid";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.x_common_notitle_act);

        ButterKnife.bind(this);
        try {

            BillingDetailsFragment billingdetailsFragment=(BillingDetailsFragment)getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            Bundle data = new Bundle();
            // A missing extra becomes -1, and the fragment then sends that as the record id.
            data.putInt(INTANTNAME_BILLINGDETAILS, getIntent().getIntExtra(INTANTNAME_BILLINGDETAILS, -1));
            if (billingdetailsFragment==null){
                billingdetailsFragment=BillingDetailsFragment.newInstance();
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                        billingdetailsFragment, R.id.contentFrame);
            }

            billingdetailsFragment.setArguments(data);
            new BillingDetailsPresenter(billingdetailsFragment);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
