/*
 * Sets up the home screen. On creation it binds four target TextViews, saves the current user's
 * id, verify value and account mobile as one JSON string in shared preferences, and places a
 * HomeFragment in the content frame. On the first launch, tracked by an int flag in the "SP"
 * preferences, it builds three guide overlays that run as a chain: tapping the first shows the
 * second, and tapping the second shows the third. Back must be pressed twice within two seconds to
 * exit. OkHttp requests tagged with this class name are cancelled on destroy.
 */
package com.alvinor.mtbs.activity.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.controller.GuideView;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;
import com.alvinor.mtbs.newmatan.utils.DensityUtils;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.SPUtils;
import com.alvinor.mtbs.util.AppToast;
import com.zhy.http.okhttp.OkHttpUtils;

public class HomeActivity extends BaseAppCompatActivity {
    /**
     * Time in milliseconds of the last back press. It is static, so it is shared by every
     * instance. It starts at 0, so the first press always shows the toast.
     */
    private static long firstTime;
    @Bind(R.id.shangzhong)
    TextView shangzhong;
    @Bind(R.id.youshang)
    TextView youshang;
    @Bind(R.id.xiazhong)
    TextView xiazhong;
    @Bind(R.id.zuozhong)
    TextView zuozhong;
    /**
     * Each click callback reads the next guide from these fields. They stay null unless the
     * first-launch branch runs.
     */
    private GuideView guideView1, guideView2, guideView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ydmd_act_home);
        // Binding must come before the guides are built, because the guides target the bound
        // TextViews.
        ButterKnife.bind(this);
        //保存当前用户信息

        try {
            // If getUser_2 or the save throws, the stack trace is printed and onCreate carries on
            // without storing the user.
            MsgUserInfo msgUserInfo = new MsgUserInfo();
            msgUserInfo.userId = getUser_2().getUserId();
            msgUserInfo.verify = getUser_2().getVerify();
            msgUserInfo.accountMobile = getUser_2().getAccountMobile();

            SPUtils.put(getApplicationContext(),
                    "SP_STRING_USER",
                    GSONUtils.toJson(msgUserInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HomeFragment homeFragment = HomeFragment.onNewInstance();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.contentFrame);


        SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // 首次启动时显示引导
        int kailejici = sp.getInt("INT_KEY", 0);
        // INT_KEY reads as 0 only when it was never written, which is the first launch. Guides 3
        // and 2 are created before initGuideView because it shows guide 1 at once. Tapping guide 1
        // calls guideView2.show(), and guideView2's tap calls guideView3.show(), so both must
        // already exist.
        if (kailejici == 0) {
            createGuide3();
            createGuide2();
            initGuideView();

            kailejici = 1;

        }
        // The flag is written on every launch. After the first launch it stays 1, so the guides
        // never appear again. commit writes synchronously.
        editor.putInt("INT_KEY", kailejici);
        editor.commit();
    }

    /**
     * Second guide: it cuts a circular hole of radius 30 around zuozhong and puts its image to the
     * right, with a 20 dp left margin converted to pixels. Tapping it hands over to guideView3.
     */
    private void createGuide2() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.guidancealeft);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dip2px(this.getApplicationContext(), 20), 0, 0, 0);
        imageView.setLayoutParams(params);

        guideView2 = GuideView.Builder.newInstance(this)
                .setTargetView(zuozhong)
                .setCustomGuideView(imageView)
                .setRadius(30)
                .setDirction(GuideView.Direction.RIGHT)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置透明区域形状为圆形
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView2.hide();
                        guideView3.show();
                    }
                })
                .build();
    }

    /**
     * Last guide: it circles xiazhong with the image above it, and its tap only hides it.
     */
    private void createGuide3() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.guidancehome);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dip2px(this.getApplicationContext(), 20), 0, 0, 0);
        imageView.setLayoutParams(params);

        guideView3 = GuideView.Builder.newInstance(this)
                .setTargetView(xiazhong)
                .setCustomGuideView(imageView)
                .setRadius(30)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置透明区域形状为圆形
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView3.hide();
                    }
                })
                .build();
    }

    /**
     * First guide: it circles youshang with the image to the lower left and is shown immediately.
     * Its tap hides it and shows guideView2.
     */
    private void initGuideView() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.guidanceflexo);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dip2px(this.getApplicationContext(), 20), 0, 0, 0);
        imageView.setLayoutParams(params);

        guideView1 = GuideView.Builder.newInstance(this)
                .setTargetView(youshang)
                .setCustomGuideView(imageView)
                .setRadius(30)
                .setDirction(GuideView.Direction.LEFT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)   // 设置透明区域形状为圆形
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView1.hide();
                        guideView2.show();
                    }
                })
                .build();
        guideView1.show();
    }

    @Override
    public void onBackPressed() {

        // A press within 2000 ms of the previous one exits through AppManager. Otherwise a toast
        // asks for one more press. For example, with presses at 10000 and 11500, 10000+2000 >
        // 11500, so the second press exits. At 12500 it would only toast again.
        if (firstTime + 2000 > System.currentTimeMillis()) {
            AppManager.getAppManager().AppExit(getApplicationContext());
        } else {
            AppToast.toastShortMessage(this, getString(R.string.click_again_exit));
        }
        // This is updated on every press, so each toast starts a fresh two-second window.
        firstTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests started under this class-name tag are cancelled once the activity is gone.
        OkHttpUtils.getInstance().cancelTag(HomeActivity.class.getName());
    }
}
