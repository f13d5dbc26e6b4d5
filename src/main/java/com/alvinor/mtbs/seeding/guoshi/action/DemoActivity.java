/*
 * Hosts a tabbed screen, opened from SplashActivity when its strland is "1", and turns messages
 * from fragments into toasts. Checking a tab looks up a fragment by the tab's label through
 * FragmentFactory, gives it the static handler and swaps it into the content container. Fragments
 * post messages whose what is one of the MSG_TYPE codes and whose obj is the text to show. Self
 * kick-out, disconnect and failed entry also return to a new SplashActivity and finish this one,
 * as does the back key.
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

public class DemoActivity extends Activity {
    private RadioGroup radioGroup;
    /**
     * Static, so every instance shares one handler; each onCreate replaces it with one tied to the
     * new activity, while fragments keep the handler they were given when created.
     */
    private static Handler mhandler;
    /**
     * Values for Message.what; each code handled below casts msg.obj to String, so a poster must
     * put a String there or handling throws ClassCastException.
     */
    public static final int MSG_TYPE_TOAST = 0;
    public static final int MSG_TYPE_MEMBEREXIT = 1;
    public static final int MSG_TYPE_MEMBERENTER = 2;
    public static final int MSG_TYPE_DISCONNECT = 3;
    /**
     * No case below matches this code, so such a message reaches default and shows nothing.
     */
    public static final int MSG_TYPE_ENTERCONF_TIMEOUT = 4;
    public static final int MSG_TYPE_KICKOUT_SELF = 5;
    public static final int MSG_TYPE_KICKOUT_OTHER = 6;
    public static final int MSG_TYPE_PUSH_FAILED = 7;
    public static final int MSG_TYPE_ENTERCONF_FAILED = 8;
    public static final int MSG_TYPE_ENTERCONF_SUCCESS = 9;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_demo);
        fragmentManager = getFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.rg_tab);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedFragmentId) {
                // The group is disabled while the fragment is swapped and re-enabled once the
                // transaction is queued.
                radioGroup.setEnabled(false);
                RadioButton rb = (RadioButton) findViewById(checkedFragmentId);
                // The visible label is the lookup key, so renaming a tab in the layout changes
                // which fragment FragmentFactory returns.
                String tagStr = rb.getText().toString();
                BaseFragment fragment = FragmentFactory.getInstanceByName(tagStr);
                // mhandler is read when a tab fires, not when the listener is set, so tabs checked
                // after onCreate get the handler assigned below.
                fragment.setHandler(mhandler);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content, fragment);
                // Lets the swap go through even after state has been saved; the cost is that the
                // swap may not be restored if the activity is recreated.
                transaction.commitAllowingStateLoss();
                radioGroup.setEnabled(true);
            }
        });

        // A Handler made with no Looper binds to the thread running onCreate, the main thread, so
        // messages posted from any thread are handled where toasts and activity starts are
        // allowed.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String toastmsg;
                switch (msg.what) {
                    case MSG_TYPE_TOAST:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_TYPE_MEMBERENTER:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_TYPE_MEMBEREXIT:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_TYPE_KICKOUT_OTHER:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    // This case and the two below end the screen: after the toast,
                    // backtoConfigActivity starts SplashActivity and finishes this activity.
                    case MSG_TYPE_KICKOUT_SELF:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity.this, toastmsg, Toast.LENGTH_SHORT).show();
                        // 回退到配置Activity
                        backtoConfigActivity();
                        break;
                    case MSG_TYPE_DISCONNECT:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity.this, toastmsg, Toast.LENGTH_SHORT).show();
                        // 回退到配置Activity
                        backtoConfigActivity();
                        break;
                    case MSG_TYPE_PUSH_FAILED:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_TYPE_ENTERCONF_FAILED:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity.this, toastmsg, Toast.LENGTH_SHORT).show();
                        // 回退到配置Activity
                        backtoConfigActivity();
                        break;
                    case MSG_TYPE_ENTERCONF_SUCCESS:
                        toastmsg = (String) msg.obj;
                        Toast.makeText(DemoActivity.this, toastmsg, Toast.LENGTH_SHORT).show();
                        break;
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
        // SplashActivity finished itself when it launched this screen, so a new instance is
        // started rather than returning to an old one.
        startActivity(i);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Checking the button fires the group listener, which already swaps in a fragment for that
     * button's label; the lines below swap again using commit(), which throws if state was already
     * saved.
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
        // Only the first press (repeat count 0) is handled here; auto-repeats of a held key go to
        // super. Returning true consumes the key so the default back handling does not also finish
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            Intent j = new Intent(DemoActivity.this, SplashActivity.class);
            startActivity(j);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 横竖屏切换时
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the base handling runs; fragments and the handler are left as they are.
        super.onConfigurationChanged(newConfig);
    }
}
