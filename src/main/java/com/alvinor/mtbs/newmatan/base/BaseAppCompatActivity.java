package com.alvinor.mtbs.newmatan.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;

import java.lang.ref.WeakReference;

/**
 * 基础 AppCompatActivity: 当前用户与设备码, 返回键与标题, 等待框.
 * Subclasses set their own layout (setContentView, then ButterKnife.bind(this)).
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Set by the home page when the cart entry is to be shown.
     */
    public static boolean carShow = false;

    /**
     * The activity that was created or resumed last; see {@link #getActivity()}.
     */
    private static WeakReference<BaseAppCompatActivity> sCurrent;

    /**
     * Log tag: the subclass's own simple name.
     */
    protected String TAG = getClass().getSimpleName();

    protected Activity mContext;

    /**
     * The signed-in user, read from the stored login in onCreate; null when nobody is signed in.
     */
    public MsgUserInfo user;

    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        sCurrent = new WeakReference<BaseAppCompatActivity>(this);
        user = getUser_2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sCurrent = new WeakReference<BaseAppCompatActivity>(this);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        if (sCurrent != null && sCurrent.get() == this) {
            sCurrent = null;
        }
        super.onDestroy();
    }

    /**
     * The screen in front: the one of these activities that was created or resumed last, or null
     * when none is alive. Listeners use it to finish their own screen.
     */
    public static BaseAppCompatActivity getActivity() {
        return sCurrent == null ? null : sCurrent.get();
    }

    /**
     * The signed-in user as the login stored it ("user" in the "MTBS" preferences, as JSON), or
     * null.
     */
    public MsgUserInfo getUser_2() {
        String json = getSharedPreferences("MTBS", Context.MODE_PRIVATE).getString("user", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSONUtils.fromJson(json, MsgUserInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The device code stored at start ("sp_device_id" in "MTBS"), "0" when there is none.
     */
    public String getDeviceId_2() {
        return getSharedPreferences("MTBS", Context.MODE_PRIVATE).getString("sp_device_id", "0");
    }

    /**
     * Makes the back controls close this screen: the action bar's up arrow (a Toolbar set with
     * setSupportActionBar, or the window's own bar) and the title bar's back_img view. It calls
     * finish(), so it works where onBackPressed is overridden.
     */
    protected void initBack() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View back = findViewById(R.id.back_img);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Shows the title in the title bar's "title" TextView, and in the action bar if there is one.
     */
    protected void initTitle_T(String title) {
        View titleView = findViewById(R.id.title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a waiting dialog with the message; the back key closes it.
     */
    public void mloading(String msg) {
        showDialog(msg, true);
    }

    /**
     * Closes the waiting dialog; nothing happens when none is showing.
     */
    public void mcancleLoading() {
        dismissDialog();
    }

    /**
     * Shows a waiting dialog that the user cannot close (e.g. while a payment runs); mDismiss
     * closes it.
     */
    public void mloadingCnatOutCancel(String msg) {
        showDialog(msg, false);
    }

    public void mDismiss() {
        dismissDialog();
    }

    /**
     * Shows the server's message for a failed request as a short toast; an empty message shows
     * nothing.
     */
    public void showError(String code, String msg) {
        if (!TextUtils.isEmpty(msg) && !isFinishing()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showDialog(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setMessage(msg);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
