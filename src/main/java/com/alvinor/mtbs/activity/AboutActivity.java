/*
 * Shows the about screen: it sets the title and back button, hides the header action view, shows
 * the app name followed by the version name, and opens a help page when the help row is tapped.
 * onCreate runs find before initAction because the click listener goes on the help row that find
 * looks up. Any exception from either step is logged, which leaves the screen partly set up
 * instead of crashing.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.util.VersionMsg;
import com.alvinor.mtbs.view.xlist.XListView;

public class AboutActivity extends BaseActivity implements   XListView.IXListViewListener {
    private static final String TAG = "AboutActivity";
    public LinearLayout empty_layout;
    public XListView listview;
    public LinearLayout help_ll;
    private TextView action,version_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initTitle(getResources().getString(R.string.about));
        initBack();
        try {
            find();
            initAction();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() throws Exception {
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        help_ll = (LinearLayout) findViewById(R.id.help_ll);
        action = (TextView) findViewById(R.id.action);
        // The shared header's action view has no use on this screen, so it is hidden.
        action.setVisibility(View.GONE);
        version_tv = (TextView) findViewById(R.id.version_tv);
        // The name and version are joined with no separator, e.g. a name "Shop" and version "1.2"
        // give "Shop1.2".
        version_tv.setText(getResources().getString(R.string.app_name)+VersionMsg.getVersionName(mContext));
    }




    private void initAction() {
        help_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SchemeUtil.startHtmlSchemeIntent(mContext,"http://help.salon.example",getResources().getString(R.string.heip_center));
            }

        });
        
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
    }
}
