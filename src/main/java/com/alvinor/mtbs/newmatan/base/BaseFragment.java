package com.alvinor.mtbs.newmatan.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;

/**
 * 基础 Fragment: 当前用户与设备码, 返回键, 收起键盘, 等待框.
 * Subclasses inflate their own layout in onCreateView and bind it with ButterKnife.
 */
public class BaseFragment extends Fragment {

    /**
     * The signed-in user, shared by all these fragments (so it can be read as BaseFragment.user);
     * read again from the stored login each time a fragment attaches. Null when nobody is signed
     * in.
     */
    public static MsgUserInfo user;

    /**
     * Log tag: the subclass's own simple name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * The device code stored at start ("sp_device_id" in "MTBS"), "0" when there is none.
     */
    protected String device = "0";

    private ProgressDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        android.content.SharedPreferences sp =
                context.getSharedPreferences("MTBS", Context.MODE_PRIVATE);
        user = readUser(sp.getString("user", null));
        device = sp.getString("sp_device_id", "0");
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }

    private static MsgUserInfo readUser(String json) {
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
     * Makes the fragment's back view (iv_frgback, or a title bar's back_img) close the host
     * screen. A fragment without one hands the job to its host's own back controls.
     */
    protected void initBack() {
        View root = getView();
        View back = null;
        if (root != null) {
            back = root.findViewById(R.id.iv_frgback);
            if (back == null) {
                back = root.findViewById(R.id.back_img);
            }
        }
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        } else if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).initBack();
        }
    }

    /**
     * Hides the soft keyboard, if it is open.
     */
    protected void hintKbTwo() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        IBinder token = null;
        if (focus != null) {
            token = focus.getWindowToken();
        } else if (getView() != null) {
            token = getView().getWindowToken();
        }
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows a waiting dialog with the message; the back key closes it.
     */
    public void mloading(String msg) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(activity);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(msg);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Closes the waiting dialog; nothing happens when none is showing.
     */
    public void mcancleLoading() {
        dismissDialog();
    }

    /**
     * Shows the server's message for a failed request as a short toast; an empty message shows
     * nothing.
     */
    public void showError(String code, String msg) {
        Context context = getContext();
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
