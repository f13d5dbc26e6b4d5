package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.controller.BadgeView;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.talk.activity.TalkContactMessageActivity;
import com.alvinor.mtbs.talk.activity.TalkContactMessageListActivity;
import com.alvinor.mtbs.talk.bean.TalkListItem;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class ContactListAdapter extends BaseListAdapter<TalkListItem> {

    private TalkContactMessageListActivity temp;
    private BadgeView badge;

    private int mFlag;
    public ContactListAdapter(Context context, List<TalkListItem> msgList, int flag) {
        super(context, msgList);
        // The context must be a TalkContactMessageListActivity, or this cast throws; its adapter
        // is used later to remove deleted rows.
        temp = (TalkContactMessageListActivity) context;
        mFlag = flag;
    }

    private String defultString = "http://cdn.example/usercenter/images/touxiang2.png";

    private View createViewByType() {
        return mInflater.inflate(R.layout.talk_item_contactmessagelist, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Rows are rebuilt from scratch on every bind, so listeners and badges from earlier binds
        // never pile up on one view.
        TalkListItem item = list.get(position);
        View view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private Dialog private_chat_dialog;

    private void setData(final TalkListItem item, View convertView, int position) {

        RelativeLayout listitem_layout = ViewHolder.get(convertView, R.id.contactmessage_layout);
        final ImageView iv_header = ViewHolder.get(convertView, R.id.iv_header);

        TextView tv_username = ViewHolder.get(convertView, R.id.tv_username);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);

        // A process id of 0 marks the shared chat room, which shows a fixed title instead of its
        // room name.
        if (Long.valueOf(0).equals(item.getProcessId())) {
            tv_username.setText(CharConst.ROOMNAME_STR_CHATROOM);
        } else {
            String roomName = item.getRoomName();
            // Room names longer than 9 characters are cut to 8 plus "...", as in the other talk
            // lists.
            if ((roomName != null)&&(roomName.length() > 9)) roomName = roomName.substring(0, 8) + "...";
            tv_username.setText(roomName);
        }
        tv_time.setText(item.getLastTime());
        tv_content.setText(item.getLastContent());
        // A new badge is attached to the header on every bind; the field keeps only the latest
        // one.
        badge = new BadgeView(mContext, iv_header);
        badge.setTextSize(15);
        badge.setBadgePosition(2);
        // Counts from 1 to 99 show as digits, counts above 99 show "...", and null, zero or
        // negative counts show no badge.
        if (item.getCount() != null && item.getCount() <= 99 && item.getCount() > 0) {
            badge.setText(item.getCount() + "");
            badge.show();
        } else if (item.getCount() != null && item.getCount() > 99) {
            badge.setText("...");
            badge.show();
        }

        if (iv_header != null) {
            ImageLoader.getInstance().displayImage(item.getHeadImg(), iv_header, ImageLoadOptions.getPhotoOptions());

        }

        listitem_layout.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View arg0) {
                // A new dialog is built on every long press; the field holds only the most recent
                // one, which the buttons dismiss.
                private_chat_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
                private_chat_dialog.setContentView(R.layout.prompt);
                TextView promptTitle = (TextView) private_chat_dialog.findViewById(R.id.prompt_title);
                promptTitle.setText("确认删除");
                if (private_chat_dialog != null) {
                    private_chat_dialog.show();
                }

                // The dialog is stretched to the full display width after show(), because the
                // window attributes are applied to the shown window.
                WindowManager windowManager = ((Activity) mContext).getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = private_chat_dialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                private_chat_dialog.getWindow().setAttributes(lp);

                Window window = private_chat_dialog.getWindow();
                Button cancel = (Button) window.findViewById(R.id.cancel);
                cancel.setText("取消");
                EditText groupNameET = (EditText) window.findViewById(R.id.prompt_et_groupname);
                cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        private_chat_dialog.dismiss();
                    }
                });
                Button confirm = (Button) window.findViewById(R.id.confirm);
                confirm.setText("删除");
                confirm.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // The stored group info is deleted before the row leaves the adapter, so
                        // the list never shows a row whose record is gone.
                        SQLiteDataController.delQunInfo(mContext, item.getProcessId());
                        temp.adapter.remove(item);
                        private_chat_dialog.dismiss();
                    }
                });
                // Returning false lets the click listener also fire after the long press.
                return false;
            }
        });

        listitem_layout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, TalkContactMessageActivity.class);
                // The process id is sent as a string, so the receiving activity must parse it back
                // to a number.
                intent.putExtra("processId", Long.toString(item.getProcessId()));
                intent.putExtra("typeInt", TalkContactMessageListActivity.typeInt);
                mContext.startActivity(intent);

            }
        });
    }
}
