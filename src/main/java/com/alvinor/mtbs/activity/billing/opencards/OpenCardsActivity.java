/*
 * Hosts the card-opening screen: it inflates a layout with a contentFrame container and reuses the
 * fragment already there or adds a new one. It passes the customer phone from the launching intent
 * on as a fragment argument, sets the title and back button, and then builds the presenter, which
 * wires itself into the fragment.
 */
package com.alvinor.mtbs.activity.billing.opencards;

import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

public class OpenCardsActivity extends BaseAppCompatActivity {

    public static String OPENCARDS_CUSTOMERPHONE = "customerphone";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);

        try{

            // Looking for an existing fragment first keeps a recreated activity from stacking a
            // second fragment in contentFrame.
            OpenCardsFragment openCardsFragment = (OpenCardsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.contentFrame);
            Bundle bundleOut=new Bundle();
            bundleOut.putString(OPENCARDS_CUSTOMERPHONE,getIntent().getStringExtra(OPENCARDS_CUSTOMERPHONE));

            if (openCardsFragment == null){
                openCardsFragment = OpenCardsFragment.newInstance();
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),openCardsFragment,R.id.contentFrame);
            }
            initTitle_T("开卡");
            initBack();

            openCardsFragment.setArguments(bundleOut);
            // the presenter registers itself with the fragment
            new OpenCardsPresenter(openCardsFragment);
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
