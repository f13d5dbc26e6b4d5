/*
 * Hosts the tabbed screen that SplashActivity opens when its strland is not "1", and shows text
 * posted by fragments as toasts. A tab change builds a fragment from the tab label via
 * FragmentFactory, hands it this activity's own handler and replaces the content container with
 * it. For self kick-out, disconnect and failed entry the handler also starts SplashActivity and
 * finishes this activity, which is also what the back key does. At creation the orientation flag
 * is copied from SplashActivity into mStrland.
 */
package com.alvinor.mtbs.seeding.guoshi.action;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.fragment.BaseFragment;
import com.alvinor.mtbs.seeding.guoshi.fragment.FragmentFactory;

public class DemoActivity1 extends Activity {
    private RadioGroup radioGroup;
    /**
     * An instance field, so each activity has its own handler and fragments created here post only
     * to it.
     */
    private Handler mhandler;
    /**
     * Message.what codes; every handled case reads msg.obj as a String, so anything else there
     * makes handling throw ClassCastException.
     */
    public static final int MSG_TYPE_TOAST = 0;
    public static final int MSG_TYPE_MEMBEREXIT = 1;
    public static final int MSG_TYPE_MEMBERENTER = 2;
    public static final int MSG_TYPE_DISCONNECT = 3;
    /**
     * No case below handles this code; such messages fall to default and are dropped.
     */
    public static final int MSG_TYPE_ENTERCONF_TIMEOUT = 4;
    public static final int MSG_TYPE_KICKOUT_SELF = 5;
    public static final int MSG_TYPE_KICKOUT_OTHER = 6;
    public static final int MSG_TYPE_PUSH_FAILED = 7;
    public static final int MSG_TYPE_ENTERCONF_FAILED = 8;
    public static final int MSG_TYPE_ENTERCONF_SUCCESS = 9;
    /**
     * Public static and copied once per onCreate, so it holds the value from the latest creation
     * and does not follow later changes to SplashActivity.strland.
     */
    public static String mStrland;//从SplashActivity传来的横竖屏参数0为横屏，1为竖屏
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting a window feature is only allowed before content is set, hence its place ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // When opened by SplashActivity's start button, strland was not "1" at that moment, since
        // "1" routes to DemoActivity instead.
        mStrland = SplashActivity.strland;
        setContentView(R.layout.activity_demo);
        fragmentManager = getFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.rg_tab);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedFragmentId) {
                // The group stays disabled only while the new fragment's transaction is built and
                // queued.
                radioGroup.setEnabled(false);
                RadioButton rb = (RadioButton) findViewById(checkedFragmentId);
                // The button's text is the factory key; a changed label in the layout means a
                // different or missing fragment.
                String tagStr = rb.getText().toString();
                BaseFragment fragment = FragmentFactory.getInstanceByName(tagStr);
                // The handler is read when the tab fires, so it is the one assigned below once
                // onCreate has finished.
                fragment.setHandler(mhandler);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content, fragment);
                // Unlike commit(), this does not throw after state is saved, but the swap may then
                // be lost on recreation.
                transaction.commitAllowingStateLoss();
                radioGroup.setEnabled(true);
            }
        });

        // Created on the main thread without a Looper, so handleMessage runs there and may show
        // toasts and start activities.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String toastmsg;
                switch (msg.what) {
                    case MSG_TYPE_TOAST:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity1.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_TYPE_MEMBERENTER:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity1.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_TYPE_MEMBEREXIT:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity1.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_TYPE_KICKOUT_OTHER:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity1.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    // This case and the disconnect and entry-failure cases leave the screen
                    // through backtoConfigActivity after the toast.
                    case MSG_TYPE_KICKOUT_SELF:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity1.this, toastmsg, Toast.LENGTH_SHORT).show();
                        // 回退到配置Activity
                        backtoConfigActivity();
                        break;
                    case MSG_TYPE_DISCONNECT:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity1.this, toastmsg, Toast.LENGTH_SHORT).show();
                        // 回退到配置Activity
                        backtoConfigActivity();
                        break;
                    case MSG_TYPE_PUSH_FAILED:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity1.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_TYPE_ENTERCONF_FAILED:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity1.this, toastmsg, Toast.LENGTH_SHORT).show();
                        // 回退到配置Activity
                        backtoConfigActivity();
                        break;
                    case MSG_TYPE_ENTERCONF_SUCCESS:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity1.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    // Code 4 and any unknown code end up here and are ignored.
                    default:
                        break;
                }
            }
        };
    }

    // 回退到SplashActivity
    public void backtoConfigActivity() {
        //通过intent跳转到指定Activity
        Intent i = new Intent(this, SplashActivity.class);
        // SplashActivity finished when it launched this screen, so a new one is started; finish
        // then removes this activity.
        startActivity(i);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Checking link_bt already fires the group listener's swap; the transaction below replaces it
     * again using commit(), which throws if called after state is saved.
     */
    private void showConfigFragment() {
        RadioButton configrb = (RadioButton) findViewById(R.id.link_bt);
        configrb.setChecked(true);
        BaseFragment fragment = FragmentFactory.getInstanceByName("连麦");
        fragment.setHandler(mhandler);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back event (repeat count 0); held-key repeats go to super.
        // Returning true stops the default back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            Intent j = new Intent(DemoActivity1.this, SplashActivity.class);
            startActivity(j);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 横竖屏切换时
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Nothing beyond the base handling happens on a configuration change.
        super.onConfigurationChanged(newConfig);
    }
}
