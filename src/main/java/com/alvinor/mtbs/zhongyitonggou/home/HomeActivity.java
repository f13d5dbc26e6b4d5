/*
 * Shopping home screen that holds one HomeFragment in the content container and keeps the app-wide
 * Location in step with it. The Location is replaced either from an area picked elsewhere, through
 * onActivityResult, or from the fragment's latest map fix, through regetLocation. Both paths then
 * call resetCity so each child fragment of the home page reacts to the new area.
 */
package com.alvinor.mtbs.zhongyitonggou.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.bean.Location;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 购物首页
 */
public class HomeActivity extends BaseAppCompatActivity {


    @Bind(R.id.content)
    FrameLayout mContent;

    /**
     * Set in onCreate and read by resetCity and regetLocation, so neither may run before onCreate.
     */
    HomeFragment homeFragment;//主内容区域
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_activity_home);
        ButterKnife.bind(this);

        // After recreation the fragment manager may already hold a fragment in this container, so
        // it is looked up before a new one is made.
        homeFragment = (HomeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content); // 获取主内容区域fragment
        if (homeFragment == null) {
            // Create the fragment
            homeFragment = HomeFragment.newInstance();
        }
        ActivityUtils.addFragmentToActivity(
                getSupportFragmentManager(), homeFragment, R.id.content); // 添加fragment到主内容区域

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            // Only this result code with non-null data changes the city; the request code is not
            // checked, and the coordinates are stored as empty strings because only an area name
            // comes back.
            case 1002:
                if(data!=null){
                    Location location = new Location();
                    location.setCityName(data.getStringExtra("areaName"));
                    location.setLatitude("");
                    location.setLongitude("");
                    AppApplication.getInstance().setLocation(location);
                    resetCity();
                }
                break;
            default:
                break;
        }


    }

    public void resetCity() {
        // Notifies callbacks in list order; the list stays empty until HomeFragment gets its first
        // location result, so an earlier call notifies nothing.
        for (int i = 0; i < homeFragment.getCallbacks().size(); i++)
            homeFragment.getCallbacks().get(i).onAreaChange();
    }

    public void regetLocation(){
        Location location = new Location();
        // Needs the fragment's map helper to already hold a location fix; it is read three times,
        // once for each field.
        location.setCityName(homeFragment.getLocaUtils().getAMapLocation().getCity());
        location.setLongitude(String.valueOf(homeFragment.getLocaUtils().getAMapLocation().getLongitude()));
        location.setLatitude(String.valueOf(homeFragment.getLocaUtils().getAMapLocation().getLatitude()));
        AppApplication.getInstance().setLocation(location);
        resetCity();
    }
}
