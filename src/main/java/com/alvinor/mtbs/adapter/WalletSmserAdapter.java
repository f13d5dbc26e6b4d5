/*
 * Shows a contact list for sending an SMS invitation, grouped under letter headers. Each row has a
 * share label that opens a confirmation dialog and sends the constructor's text to that contact,
 * and a row tap that returns the phone number to the hosting Wallet_PhoneListActivity and closes
 * it. The SectionIndexer methods compare first characters of sortLetters to decide which row
 * carries the header, so every item needs a non-empty sortLetters.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Wallet_PhoneListActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.SmserInfo;
import com.alvinor.mtbs.util.AppToast;

import java.util.List;

@SuppressLint({"InflateParams", "ResourceAsColor", "DefaultLocale"})
public class WalletSmserAdapter extends BaseListAdapter<SmserInfo> implements SectionIndexer {

    private Context mContext;
    // The message body sent by every share from this adapter.
    private String mContent;
    // Host activity that receives the selected phone number; the constructor's context must be a
    // Wallet_PhoneListActivity, or the cast throws.
    private Wallet_PhoneListActivity temp;

    public WalletSmserAdapter(Context context, List<SmserInfo> msgList, String content) {
        super(context, msgList);
        mContext = context;
        mContent = content;
        temp = (Wallet_PhoneListActivity) context;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.walletsmeser_item, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final SmserInfo item = list.get(position);
        if (0 == 0) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    private void setData(final SmserInfo item, View convertView, final int position) {
        LinearLayout wallet_ll_smeserlist = ViewHolder.get(convertView, R.id.wallet_ll_smeserlist);
        TextView tv_smsername = ViewHolder.get(convertView, R.id.tv_smsername);
        TextView tv_smserphone = ViewHolder.get(convertView, R.id.tv_smserphone);
        TextView tv_share = ViewHolder.get(convertView, R.id.tv_share);
        TextView tv_catalog = ViewHolder.get(convertView, R.id.tv_catalog);
        // Contacts not marked as used get the share text, and used ones get a green background and
        // the member text, but both keep the share click listener below.
        if (!item.isUseds) {
            tv_share.setText(mContext.getString(R.string.share));
        } else {
            tv_share.setBackgroundColor(android.graphics.Color.GREEN);
            tv_share.setText(mContext.getString(R.string.member));
        }
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
                del_dialog.setContentView(R.layout.prompt);
                TextView prompt_title = del_dialog.findViewById(R.id.prompt_title);
                prompt_title.setText(mContext.getString(R.string.if_send));
                if (del_dialog != null)
                    del_dialog.show();
                // Casting to Activity relies on mContext being an activity, which the
                // constructor's cast already requires.
                WindowManager windowManager = ((Activity) mContext).getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                // The dialog is widened to the full display width after it has been shown.
                WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
                lp.width = display.getWidth();// 设置宽度
                del_dialog.getWindow().setAttributes(lp);
                Window window = del_dialog.getWindow();

                Button cancel = window.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        del_dialog.cancel();
                    }
                });
                Button confirm = window.findViewById(R.id.confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        del_dialog.cancel();
                        SmsManager smsManager = SmsManager.getDefault();
                        // The sent PendingIntent wraps an empty Intent with request code 0, and no
                        // delivery report intent is passed.
                        PendingIntent sentIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(), 0);
                        smsManager.sendTextMessage(item.Sms_Phone, null, mContent,
                                sentIntent, null);
                        // This toast appears as soon as sendTextMessage returns; it does not wait
                        // for the sent broadcast.
                        AppToast.toastShortMessage(mContext, mContext.getString(R.string.share_success));
                    }
                });
            }
        });
        // A header is shown only on the first row of its letter group. E.g. with sortLetters A, A,
        // B: row 0 has section 65 and getPositionForSection(65) is 0, so it shows A; row 1 also
        // maps to 0 and hides it; row 2 maps to itself and shows B.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            tv_catalog.setVisibility(View.VISIBLE);
            // The group whose sort letter is 0 gets the search list label instead of the raw
            // character.
            if ("0".equals(item.sortLetters))
                tv_catalog.setText(mContext.getString(R.string.phonelist_tv_searchlist));
            else
                tv_catalog.setText(item.sortLetters);
        } else {
            tv_catalog.setVisibility(View.GONE);
        }
        tv_smsername.setText(item.Sms_Name);
        tv_smserphone.setText(item.Sms_Phone);
        wallet_ll_smeserlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("phone", item.Sms_Phone);
                // The phone number goes back under the key phone with result code 1002, and then
                // the picker closes.
                temp.setResult(1002, intent);
                temp.finish();
            }
        });
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan for the first item whose upper-cased first character equals the section
        // code; it returns -1 when none matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw char code of the first sort letter, not upper-cased, e.g. B gives
        // 66.
        return list.get(position).sortLetters.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
