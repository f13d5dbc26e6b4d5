/*
 * Lists the claims on a red packet: each RedPacketGetRecorder row shows the claimer's avatar and
 * nickname, the claim time and the amount. bindView inflates a new row on every call and setData
 * fills it. Rows have no click handling.
 */
package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.talk.bean.RedPacketGetRecorder;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * 红包记住器
 * 
 */
@SuppressLint({ "InflateParams" })
public class TalkPerson4RedPaperAdapter extends BaseListAdapter<RedPacketGetRecorder> {
    public TalkPerson4RedPaperAdapter(Context context, List<RedPacketGetRecorder> msgList) {
        super(context, msgList);
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.talk_item_person4redpaper, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // view is null at the check, so convertView is never reused.
        View view = null;
        RedPacketGetRecorder item = list.get(position);
        if (view == null) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    private void setData(RedPacketGetRecorder item, View convertView, int position) {
        ImageView header = (ImageView) ViewHolder.get(convertView, R.id.iv_header);
        TextView username = (TextView) ViewHolder.get(convertView, R.id.tv_username);
        TextView time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        TextView money = (TextView) ViewHolder.get(convertView, R.id.tv_money);
        // The recorder's user must not be null, because both the nickname and the avatar are read
        // from it.
        username.setText(item.getUser().getNickName());
        time.setText(item.getGetTime());
        // The amount goes through the base class's df format, so the precision shown is whatever
        // df defines.
        money.setText(String.valueOf((df.format(item.getGetAmt()))));
        ImageLoader.getInstance().displayImage(item.getUser().getHeadImg(), header,
                ImageLoadOptions.getPhotoOptions());
    }

}
