/*
 * Hosts the account-opening screen: it places an OpenAccountFragment in the content frame, sets
 * the title and back action, then creates an OpenAccountPresenter that registers itself with that
 * fragment. Any exception during this setup is only printed, so the screen may open partly set up.
 */
package com.alvinor.mtbs.activity.billing.openaccount;

import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

public class OpenAccountActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        try {
            OpenAccountFragment openAccountFragment =
                    (OpenAccountFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            // After a configuration change the fragment manager has already restored the fragment,
            // so a new one is created and added only when none is found.
            if (openAccountFragment == null) {
                openAccountFragment = OpenAccountFragment.newInstance();
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), openAccountFragment, R.id.contentFrame);
            }
            initTitle_T("开户");
            initBack();
            // The presenter is not kept here; its constructor calls setPresenter on the fragment,
            // which holds the only reference.
            new OpenAccountPresenter(openAccountFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
