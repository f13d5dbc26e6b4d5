/*
 * Hosts TalkAwayListFragment in a shared layout for the shop whose id arrives in the launching
 * intent. onCreate reads the shop id and either reuses the fragment the fragment manager already
 * holds or adds a new one. It passes the id to the fragment as an argument and creates a
 * TalkAwayListPresenter for it each time the activity is created.
 */
package com.alvinor.mtbs.zhongyitonggou.talkawaylist;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

public class TalkAwayListActivity extends BaseAppCompatActivity {

    /**
     * Key used both for the intent extra and for the fragment's argument.
     */
    public static final String INTANTNAME_SHOPID = "shopid";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.contentFrame)
    FrameLayout contentFrame;
    @Bind(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    private int shopId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_common_act);
        ButterKnife.bind(this);
        try {

            try {
                // The id may arrive as a string or an int extra. For an int extra, getStringExtra
                // returns null and parseInt(null) throws NumberFormatException, so the catch reads
                // the int; "12" and 12 both give 12, and a missing extra gives -1.
                shopId = Integer.parseInt(getIntent().getStringExtra(INTANTNAME_SHOPID));

            } catch (NumberFormatException e) {

                shopId = getIntent().getIntExtra(INTANTNAME_SHOPID, -1);
            }
            TalkAwayListFragment talkawaylistFragment = (TalkAwayListFragment)
                    getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (talkawaylistFragment == null) {
                // Create the fragment
                talkawaylistFragment = TalkAwayListFragment.newInstance();
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(), talkawaylistFragment, R.id.contentFrame);
            }
            Bundle bundle = new Bundle();
            bundle.putInt(INTANTNAME_SHOPID, shopId);
            // Arguments are set only on a fragment that is not attached yet; a reused fragment
            // keeps the arguments it was restored with.
            if (!talkawaylistFragment.isAdded()) {
                talkawaylistFragment.setArguments(bundle);
            }
            new TalkAwayListPresenter(talkawaylistFragment);
            setSupportActionBar(toolbar);
            initBack();
        } catch (Exception e) {
            e.printStackTrace();
        }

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


}
