/*
 * Base activity for the store screens. On creation it registers with AppManager and checks
 * connectivity. When offline, and the top activity is not already the no-network screen, it opens
 * that screen and skips the rest of its setup. Otherwise it builds two hidden dialogs, the
 * inflater, the screen size in pixels and the "data" preferences. The static user, shopInfo and
 * system fields are shared by every subclass instance and are loaded on demand from JSON in the
 * "MTBS" preferences. onDestroy dismisses the dialogs, unregisters the activity and clears the
 * image loader's memory cache.
 */
package com.alvinor.mtbs.mystore.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.NoNetWorkActivity;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.MESystemInfo;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.mystore.bean.MsgShopMenber;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.Tool;
import com.alvinor.mtbs.view.RoundProgressBar;
import com.alvinor.mtbs.widget.LoadingViewHandler;
import com.alvinor.mtbs.widget.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyStoreBaseActivity extends Activity implements
        View.OnClickListener {
    protected static final String SLASH = "/";
    /**
     * The field initializer runs before onCreate, so this reference is already set when onCreate
     * uses it.
     */
    protected Activity mContext = this;
    /**
     * Read once, when the class loads, and shared by all instances.
     */
    public static String SerialNumber = Build.SERIAL;
    public SharedPreferences sharedata;
    protected LayoutInflater mInflater;
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Static, so the value lives for the whole process and is seen by every screen built on this
     * class.
     */
    public static MsgUserInfo user;
    public static MsgShopMenber shopInfo;
    public static Boolean is_login;
    public static MESystemInfo system;
    public ProgressDialog dialog;
    public MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // The match works only when NoNetWorkActivity.TAG equals that activity's simple class
        // name. On the offline branch the dialogs, inflater, preferences and screen size stay
        // unset, which is why onDestroy null-checks the dialogs.
        if (!Tool.isNetworkConnected(mContext)&&!(("com.alvinor.mtbs.activity." + NoNetWorkActivity.TAG).equals(getRunningActivityName()))) {
            Intent intent = new Intent(mContext, NoNetWorkActivity.class);
            startActivity(intent);
        }else{
            initProgressDialog(this);
            initDialog(this);
            mInflater = LayoutInflater.from(this);

            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
            mScreenHeight = metric.heightPixels;
            // This is the "data" preferences file, separate from the "MTBS" file that the getters
            // below read.
            sharedata = getSharedPreferences("data", MODE_PRIVATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Takes the top activity of the most recent task. get(0) assumes the list returned is not
     * empty.
     */
    private String getRunningActivityName() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
    }




    /**
     * Must be called after setContentView with a layout holding R.id.title, or the lookup yields
     * null and setText throws.
     */
    protected void initTitle(String title) {
        TextView title_text = (TextView) findViewById(R.id.title);
        title_text.setText(title);
    }

    /**
     * URL-encodes as UTF-8, so "a b&c" becomes "a+b%26c". If the encoding is unsupported, the
     * empty string is returned.
     */
    public String initencode(String str) {
        String s = "";
        try {
            s = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Like initTitle, this needs a layout that contains R.id.back_img.
     */
    protected void initBack() {
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mContext.finish();
            }
        });
    }

    /**
     * Empty default target for the listeners set by addOnClickListener; subclasses override it to
     * react.
     */
    public void onClick(View v) {    }

    /**
     * Asks a crop activity for a w:h crop scaled to outw×outh, for example 1,1,300,300 for a
     * square 300×300 JPEG. Because return-data is false, the image is written to outuri, and the
     * result comes back through onActivityResult with requestCode.
     */
    protected static void doCropPhotoBase(Uri inuri, Uri outuri, int w, int h,
                                          int outw, int outh, int requestCode, Activity context) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inuri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", w);
        intent.putExtra("aspectY", h);
        intent.putExtra("outputX", outw);
        intent.putExtra("outputY", outh);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", outuri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * show() runs before setContentView so the dialog already exists when its content is replaced.
     * The final hide() keeps it built and reusable without showing it.
     */
    public void initProgressDialog(Context context) {
        progressDialog = new MyProgressDialog(mContext);
        progressDialog.show();
        progressDialog.setContentView(R.layout.round_progress_bar);
        RoundProgressBar roundProgressBar = (RoundProgressBar) progressDialog.findViewById(R.id.roundProgressBar);
        roundProgressBar.setProgress(0);
        progressDialog.setRoundProgressBar(roundProgressBar);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.hide();
    }

    /**
     * Created with an empty message and hidden right away, ready to be shown later.
     */
    public void initDialog(Context context) {
        dialog = LoadingViewHandler.creteProgressDialog(mContext, "");
        dialog.hide();
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T inflateView(int id) {
        return (T) mInflater.inflate(id, null);
    }

    /**
     * Views are returned in the order of ids, and each gets this activity as its listener. An id
     * missing from the layout gives null, and setOnClickListener then throws. No ids gives an
     * empty list.
     */
    protected <T extends View> List<T> addOnClickListener(int... ids) {
        List<T> ts = new ArrayList<T>();
        for (int id : ids) {
            T t = (T) findViewById(id);
            ts.add(t);
            t.setOnClickListener(this);
        }
        return ts;
    }

    /**
     * 强制隐藏输入法键盘
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED. Nothing happens when
        // no view has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 跳转到指定的Activity
     */
    public void startAnimActivity(Class<?> cla) {
        // Plain startActivity; no transition is set here.
        this.startActivity(new Intent(this, cla));
    }

    /**
     * 跳转到指定的Activity
     */
    public void startAnimActivity(Intent intent) {
        this.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialogs here ends their windows together with the activity.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        AppManager.getAppManager().finishActivity(this);
        // Clears the app-wide image memory cache each time any of these activities is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * After the first non-null load, the static copy is returned without rereading preferences. A
     * null result means the next call tries the read again.
     */
    public MsgUserInfo getUser_2() {
        if (user == null) {
            SharedPreferences sp = getSharedPreferences("MTBS", MODE_PRIVATE);
            user = GSONUtils.fromJson(sp.getString("user", null), MsgUserInfo.class);
            return user;
        }
        return user;
    }

    /**
     * Unlike getUser_2, this rereads preferences on every call and overwrites the static shopInfo.
     */
    public MsgShopMenber getShopInfo() {
        SharedPreferences sp = getSharedPreferences("MTBS", MODE_PRIVATE);
        shopInfo = GSONUtils.fromJson(sp.getString("shopInfo", null), MsgShopMenber.class);
        return shopInfo;
    }

    public String getDeviceId_2() {
        SharedPreferences sp = getSharedPreferences("MTBS", MODE_PRIVATE);
        // Returns "0" when no device id has been stored.
        return sp.getString("sp_device_id", "0");
    }

    /**
     * Uses the same load-once caching as getUser_2.
     */
    public MESystemInfo getSystem() {
        if (system == null) {
            SharedPreferences sp = getSharedPreferences("MTBS", MODE_PRIVATE);
            system = GSONUtils.fromJson(sp.getString("system", null), MESystemInfo.class);
            return system;
        }
        return system;
    }

    public boolean isLogin() {
        SharedPreferences sp = getSharedPreferences("MTBS", MODE_PRIVATE);
        // Reads the stored flag on each call, with false when it is absent.
        return sp.getBoolean("is_login", false);
    }
}
