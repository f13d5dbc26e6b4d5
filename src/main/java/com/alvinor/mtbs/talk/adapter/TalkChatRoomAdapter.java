/*
 * Renders chat messages (Fayan items) using one of three layouts: a common layout for user id 0, a
 * right-hand layout for messages from the user passed in as userInfo, and a left-hand layout for
 * everyone else. bindView calls createViewByType first, which inflates the layout and records the
 * choice in the shared classify field. It then calls setData, which reads classify, so this order
 * must be kept. Messages whose nickname or head image is the literal "{}" fall back to the user
 * read from preferences in the constructor.
 */
package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;
import com.alvinor.mtbs.talk.bean.Fayan;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class TalkChatRoomAdapter extends BaseListAdapter<Fayan> {

    public TalkChatRoomAdapter(Context context, List<Fayan> msgList, MsgUserInfo userInfo) {
        super(context, msgList);
        this.mMsgUserInfo = userInfo;
        // Parses the JSON stored under "user" in the private "MTBS" preferences into a
        // MsgUserInfo, so mContext must already be set by the superclass constructor here. setData
        // falls back to this user's name and avatar.
        this.user = GSONUtils.fromJson(mContext.getSharedPreferences("MTBS", Context.MODE_PRIVATE).getString("user", null),MsgUserInfo.class);

    }

    /**
     * Decides which messages are drawn as the reader's own: those whose user id equals this userId
     * get the right-hand layout.
     */
    private MsgUserInfo mMsgUserInfo;
    /**
     * Layout chosen for the row built most recently (0 common, 1 own message, 2 other sender). It
     * is only meaningful between createViewByType and the setData call that follows it.
     */
    private int classify = 0;

    private View createViewByType(Fayan item) {
        View view;

        //我的须进行分类
        if(Integer.valueOf("0").equals(item.getUser().getUserId())){
            classify = 0;
            view = mInflater.inflate(R.layout.talk_item_msg_text_common, null);
        }else if(item.getUser().getUserId().equals(mMsgUserInfo.userId)){
            classify = 1;
            view = mInflater.inflate(R.layout.talk_item_msg_text_right, null);
        } else{
            classify = 2;
            view = mInflater.inflate(R.layout.talk_item_msg_text_left, null);
        }
        return view;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        Fayan item = list.get(position);
        View view = createViewByType(item);
        setData(item, view, position);
        return view;
    }



    private void setData(final Fayan item, View convertView, int position) {
        LinearLayout listitem_layout = ViewHolder.get(convertView, R.id.contactmessage_layout);

        final ImageView iv_header = ViewHolder.get(convertView, R.id.iv_userhead);
        TextView tv_username = ViewHolder.get(convertView, R.id.tv_username);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_sendtime);
        TextView tv_content = ViewHolder.get(convertView, R.id.tv_chatcontent);
        // Not all three layouts contain every view, so name, time and avatar are null-checked.
        // tv_content and the outer layout are used without a check and must exist in all three
        // layouts.
        if (tv_username != null) {
            if ("{}".equals(item.getUser().getNickName())) {
                tv_username.setText(getUser().nickName);
            } else {
                tv_username.setText(item.getUser().getNickName());
            }
        }
        if (tv_time != null) {
            tv_time.setText(item.getTime());
        }
        tv_content.setText(item.getContent());

        if (iv_header != null) {
            if("{}".equals(item.getUser().getHeadImg())){
                
                ImageLoader.getInstance().displayImage(getUser().headImg, iv_header,ImageLoadOptions.getPhotoOptions());
                
            } else {
                ImageLoader.getInstance().displayImage(item.getUser().getHeadImg(), iv_header,ImageLoadOptions.getPhotoOptions());

            }
        }


        listitem_layout.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View arg0) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        listitem_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        
        // Own messages (classify 1) get no avatar click. Avatars on common and other senders' rows
        // open TalkStartTalkingActivity with the sender's id under "userid".
        if(classify != 1 && iv_header != null)
            iv_header.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    Intent intent = new Intent(mContext, TalkStartTalkingActivity.class);
                    intent.putExtra("userid",item.getUser().getUserId());
                    mContext.startActivity(intent);
                }
            });
    }
}
