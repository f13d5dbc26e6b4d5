/*
 * Hosts the five-tab main screen. prepare builds one Intent per tab and stores them, in display
 * order, as TabItem entries in mItems, which the overridden getters then serve to TabHostActivity
 * by position. Login state, read from the private "MTBS" preferences, decides whether the points
 * and mine tabs open their real screens or LoginActivity. onCreate selects the tab requested
 * through the launching intent, publishes the instance in a static field and, for a stored user,
 * opens the web login page. onResume lets an app-wide tab index kept in AppApplication override
 * the current tab.
 */
package com.alvinor.mtbs.tabhost;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.activity.NewMineActivity;
import com.alvinor.mtbs.activity.SetepActivity;
import com.alvinor.mtbs.activity.SetepDHActivity;
import com.alvinor.mtbs.activity.SetepZHyActivity;
import com.alvinor.mtbs.activity.home.HomeActivity;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.util.GSONUtils;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends TabHostActivity {

    /**
     * Tab position requested by the launching intent's "index" extra, 0 when absent; onCreate
     * reads it to pick the first tab shown.
     */
    private int mIndex;

    private Class mine_clzss, sc_clzss, community_clzss, cart_clzss;

    /**
     * Latest created instance, assigned in onCreate and never cleared in this class.
     */
    public static TabActivity instance;

    public TabWidget mTabWidget;

    private String url = "";

    @Override
    protected void prepare() {

        // The launching intent is reused as the home tab's intent, so any other extras it carries
        // reach HomeActivity too.
        Intent intent = getIntent();
        intent.setClass(this, HomeActivity.class);
        // The requested tab is read before the next line overwrites the extra with 0; swapping the
        // two lines would always open the home tab.
        mIndex = intent.getIntExtra("index",0);
        intent.putExtra("index", 0);

        Intent sc_intent = new Intent();
        // Login state is checked once, while prepare builds the tabs, so the class chosen here
        // stays fixed for this tab's intent.
        if (isLogin()) {
            sc_clzss=SetepDHActivity.class;
        } else {
            sc_clzss=LoginActivity.class;
        }
        sc_intent.setClass(this, sc_clzss);
        sc_intent.putExtra("index", 1);

        Intent mine_intent = new Intent();
        if (isLogin()) {
            mine_clzss=NewMineActivity.class;
        } else {
            mine_clzss=LoginActivity.class;
        }
        mine_intent.setClass(this, mine_clzss);
        mine_intent.putExtra("index", 4);

        Intent merchant_intent = new Intent();
        community_clzss=SetepZHyActivity.class;
        merchant_intent.setClass(this, community_clzss);
        merchant_intent.putExtra("index", 3);

        Intent mtyg_intent = new Intent();
        mtyg_intent.setClass(this, SetepActivity.class);
        mtyg_intent.putExtra("index", 2);


        TabItem home = new TabItem(getString(R.string.convenient), R.drawable.tab_home,R.drawable.theme_tab_item_bg, intent);
        TabItem merchant = new TabItem("商家", R.drawable.tab_chat, R.drawable.theme_tab_item_bg, merchant_intent);
        TabItem mtyg = new TabItem("MTYG",R.drawable.newmatan, R.drawable.theme_tab_item_bg, mtyg_intent);
        TabItem points = new TabItem("积分兑换", R.drawable.tab_more,R.drawable.theme_tab_item_bg, sc_intent);
        TabItem mine = new TabItem(getString(R.string.mine), R.drawable.tab_mine, R.drawable.theme_tab_item_bg, mine_intent);


        // List order is tab order, and each intent's "index" extra matches its position: home 0,
        // points 1, MTYG 2, merchant 3, mine 4.
        mItems = new ArrayList<>();
        mItems.add(home);
        mItems.add(points);
        mItems.add(mtyg);
        mItems.add(merchant);
        mItems.add(mine);

        getTabWidget().setDividerDrawable(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mIndex is used after super.onCreate; it holds the requested tab only once prepare has
        // run, otherwise it is still 0.
        setCurrentTab(mIndex);

        System.out.println("==================onCreate================= mIndex= " + mIndex + " user = ");
        instance = this;

        loginEvent();
    }

    public void loginEvent() {


        SharedPreferences sf = getSharedPreferences("MTBS", Activity.MODE_PRIVATE);
        MsgUserInfo user = GSONUtils.fromJson(sf.getString("user", null), MsgUserInfo.class);
        // Runs only when a user JSON was stored and a device id other than the "0" default exists;
        // the web page then gets the device id, user id and verify value as query parameters.
        if (user != null && !"0".equals(sf.getString("sp_device_id", "0"))) {
            this.url = "https://h5.mall.example/user/applogin/?deviceid=" + sf.getString("sp_device_id", "0") + "&userid=" + user.userId + "&verify=" + user.verify;
            Intent intent = new Intent(getApplicationContext(), HtmlActivity.class);
            intent.putExtra("html_type", 9);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("==================onResume =================");
        try {
            // An index of 0 counts as no request, so this path never switches back to the home
            // tab; any failure is printed and the current tab stays.
            if (AppApplication.getInstance().getTabIndex() != 0) {
                this.setCurrentTab(AppApplication.getInstance().getTabIndex());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setTabItemTextView(TextView textView, int position) {
        textView.setPadding(5, 5, 5, 5);
        textView.setText(mItems.get(position).getTitle());
        textView.setCompoundDrawablesWithIntrinsicBounds(0, mItems.get(position).getIcon(), 0, 0);
    }

    @Override
    protected String getTabItemId(int position) {
        // The title doubles as the tab id, so titles must differ between tabs.
        return mItems.get(position).getTitle();
    }

    @Override
    protected Intent getTabItemIntent(int position) {
        return mItems.get(position).getIntent();
    }

    @Override
    protected int getTabItemCount() {
        return mItems.size();
    }

    List<TabItem> mItems;


    public boolean isLogin() {
        // An absent flag means logged out.
        return getSharedPreferences("MTBS", Activity.MODE_PRIVATE).getBoolean("is_login", false);
    }
}
