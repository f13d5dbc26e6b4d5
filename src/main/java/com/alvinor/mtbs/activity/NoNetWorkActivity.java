/*
 * Shown when the device has no network. The overridden initBack shows the header and the
 * rl_uncontract block and wires the refresh text. Tapping it closes this screen if
 * Tool.isNetworkConnected reports a connection, or shakes the empty image if not. Back exits the
 * whole app.
 */
package com.alvinor.mtbs.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.util.Tool;
import com.alvinor.mtbs.view.xlist.XListView;

public class NoNetWorkActivity extends BaseActivity {

    public static String TAG = "NoNetWorkActivity";

    public XListView listview;

    public LinearLayout empty_layout;

    public LinearLayout help_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nonetwork);

        initTitle(getString(R.string.nonetwork));

        // Runs the override below, which binds the refresh action instead of a back action, and
        // must come after setContentView because it looks up views in this layout.
        initBack();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    @Override
    protected void initBack() {
        TextView tv_refresh = (TextView) findViewById(R.id.tv_refresh);

        View il_header = findViewById(R.id.il_header);
        il_header.setVisibility(View.VISIBLE);

        LinearLayout rl_uncontract = (LinearLayout) findViewById(R.id.rl_uncontract);
        rl_uncontract.setVisibility(View.VISIBLE);

        tv_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 判断是不是有网
                if (Tool.isNetworkConnected(getApplicationContext())) {
                    // 有网就关闭此页面
                    finish();
                } else {
                    // 没网就摇一摇提示
                    final Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    // The shake animation is loaded again on every failed tap and played on the
                    // empty-state image.
                    ImageView empty_img = (ImageView) findViewById(R.id.empty_img);
                    empty_img.startAnimation(shake);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back exits the app instead of returning to the previous screen; closing this screen only
        // happens through refresh once the network is back.
        AppManager.getAppManager().AppExit(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initTitle(String title) {
        TextView title_text = (TextView) findViewById(R.id.title);
        title_text.setText(title);
    }
}
