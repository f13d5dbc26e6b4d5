/*
 * Shows a contact list for sending invitations. Each row gets the contact's name and phone, a
 * letter header when it is the first row of its letter group, and an invite button. Tapping the
 * button opens a full-width confirmation dialog; confirming calls sentSmsMessage, which posts the
 * contact's phone with the current user's id to the server and toasts the result. The header logic
 * uses getSectionForPosition and getPositionForSection, which both read the first character of
 * each contact's sortLetters, so every contact needs a non-empty sortLetters. The adapter's
 * context must be an Activity, because sizing the dialog casts it to one.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgContacter2;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * 选择通讯录短信适配器
 *
 */
@SuppressLint({"InflateParams", "ResourceAsColor", "DefaultLocale"})
@SuppressWarnings("Convert2Diamond")
public class Smserv2Adapter extends BaseListAdapter<MsgContacter2> implements SectionIndexer {
    // Log tag used for the server response body and for request failures.
    private static final String TAG = "Smserv2Adapter";
    // Used for string lookups, dialogs and toasts, and cast to Activity when the confirmation
    // dialog is sized.
    private Context mContext;
    @SuppressWarnings("unused")
    private String mContent;

    public Smserv2Adapter(Context context, List<MsgContacter2> msgList, String content) {
        super(context, msgList);
        mContext = context;
        mContent = content;
    }

    private View createViewByType() {
        View view;
        // 分别根据不同类型来加载布局
        view = mInflater.inflate(R.layout.smserv2_item, null);
        return view;
    }

    // view starts as null, so the null branch always runs and each call inflates a new row through
    // createViewByType before setData fills it; the convertView argument is not read.
    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = null;

        final MsgContacter2 item = list.get(position);// 根据位置拿到实例对象

        if (view == null) {
            // 创建当前视图
            view = createViewByType();
        }

        // 给控件填充数据
        setData(item, view, position);

        return view;
    }

    // Binds one contact in three steps: it sets up the invite button's dialog flow, decides
    // whether the letter header shows, then writes the name and phone. item and position are final
    // because the click listeners capture them.
    private void setData(final MsgContacter2 item, final View convertView, final int position) {
        TextView tv_smsername = ViewHolder.get(convertView, R.id.tv_smsername);
        TextView tv_smserphone = ViewHolder.get(convertView, R.id.tv_smserphone);
        TextView tv_share = ViewHolder.get(convertView, R.id.tv_share);
        TextView tv_catalog = ViewHolder.get(convertView, R.id.tv_catalog);

        tv_share.setText(mContext.getString(R.string.invite));
        tv_share.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap of the invite button and is dropped once it
                // is cancelled.
                final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
                del_dialog.setContentView(R.layout.prompt);
                TextView prompt_title = (TextView) del_dialog.findViewById(R.id.prompt_title);
                prompt_title.setText(mContext.getString(R.string.if_send));// 是否要发送？
                Button btn_confirm;
                Button btn_cancel;
                if (del_dialog != null) {
                    del_dialog.show();
                }
                // The cast needs an Activity context; a plain Context here throws
                // ClassCastException on the first tap.
                WindowManager windowManager = ((Activity) mContext).getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
                lp.width = display.getWidth(); // 设置Dialog宽度等于屏幕宽度
                del_dialog.getWindow().setAttributes(lp);
                Window window = del_dialog.getWindow();
                btn_cancel = (Button) window.findViewById(R.id.cancel);
                // 为按钮绑定点击事件监听器
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        del_dialog.cancel();
                    }
                });
                // Confirm closes the prompt first and then sends the invitation for this row's
                // phone, while cancel only closes the prompt.
                btn_confirm = (Button) window.findViewById(R.id.confirm);
                // 为按钮绑定点击事件监听器
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        del_dialog.cancel();
                        sentSmsMessage(item.getPhone());
                    }
                });
            }
        });
        // 根据position获取分类的首字母的char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // A header shows only when this row is the first one for its letter. Example with rows
            // "A", "A", "B": position 0 has section 65 and getPositionForSection(65) is 0, so "A"
            // shows; position 1 gives 0, not 1, so its header is hidden; position 2 has section
            // 66, which maps to 2, so "B" shows.
            tv_catalog.setVisibility(View.VISIBLE);
            tv_catalog.setText(item.sortLetters);
        } else {
            tv_catalog.setVisibility(View.GONE);
        }

        tv_smsername.setText(item.getName());
        tv_smserphone.setText(item.getPhone());
    }

    /**
     * 向服务器发送短信信息
     *
     * @param phone
     */
    private void sentSmsMessage(String phone) {
        // Builds the form. The interface and method names select the server action, and the method
        // name comes from a string resource; userId and Phone each pass through GSONUtils.toJson
        // before being sent.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.Api.UserCenter.Contacts");
        params.put("_Methed", mContext.getString(R.string.carry_on_invite));// 继续邀请
        params.put("userId", GSONUtils.toJson(getUser().userId));
        params.put("Phone", GSONUtils.toJson(phone));
        // Results arrive through the handler callbacks. onStart and onFinish show and hide the
        // dialog field when it is non-null, onSuccess parses the body, and onFailure only logs.
        HttpUtil.post("http://api-md.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
                // State 1 means success and shows the send_done text; any other state shows the
                // server's CustomMessage instead.
                if (dataPackage.State == 1) {
                    AppToast.toastShortMessage(mContext, mContext.getString(R.string.send_done));
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure is logged with the endpoint as the message, and the user sees no
                // toast.
                LogUtil.e(TAG, "http://api-md.example/", throwable);
            }
        });
    }

    // Returns null, so no section array is offered; sections here are character codes instead.
    @Override
    public Object[] getSections() {
        return null;
    }

    // Scans linearly from the top and returns the first row whose sortLetters, upper-cased, starts
    // with the char whose code equals sectionIndex, or -1 when none matches. Example: 66 matches
    // the first row starting with "B" or "b". Each call reads up to getCount() rows, and it runs
    // once per bound row.
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    // The section is the char code of the first character of sortLetters, without upper-casing, so
    // "A" gives 65. An empty sortLetters throws StringIndexOutOfBoundsException.
    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).sortLetters.charAt(0);
    }

}
