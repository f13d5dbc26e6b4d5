/*
 * Binds each TalkListItem to a newly inflated share row that shows an avatar and a room name.
 * bindView inflates the row and then setData fills it. Items of type 3 load their head image
 * through the shared ImageLoader, unless that image is null, empty or equal to defultString, in
 * which case the default header drawable is shown. All other types get a fixed group icon.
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
import com.alvinor.mtbs.talk.bean.TalkListItem;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class ChatProcessAdapter extends BaseListAdapter<TalkListItem> {

    public ChatProcessAdapter(Context context, List<TalkListItem> list){
        super(context, list);
    }

    /**
     * A head image equal to this address is treated like a missing one, so setData shows the local
     * default header instead of loading it.
     */
    private String defultString = "http://cdn.example/usercenter/images/touxiang2.png";

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        TalkListItem item = list.get(position);
        // convertView is ignored, so every call inflates a new row and setData's ViewHolder
        // lookups always run on that fresh view.
        View view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(TalkListItem item, View convertView, int position) {

        ImageView imageView = ViewHolder.get(convertView, R.id.imageView);
        final TextView name_tv = ViewHolder.get(convertView, R.id.name_tv);
        if ((item.getType() != null)&& (item.getType() == 3)) {
            if (!"".equals(item.getHeadImg()) && (item.getHeadImg() != null) && !defultString.equals(item.getHeadImg())) {
                ImageLoader.getInstance().displayImage(item.getHeadImg(), imageView, ImageLoadOptions.getPhotoOptions());
            }else{
                imageView.setImageResource(R.drawable.defalut_header);
            }
        } else {
            imageView.setImageResource(R.drawable.icon_qunzu);
        }
        String roomName = item.getRoomName();
        // A name of 10 or more characters becomes its first 8 plus "...", so a 12-character name
        // shows as 11 characters and a 9-character name stays whole. A null name reaches setText
        // unchanged.
        if ((roomName != null)&&(roomName.length() > 9)) roomName = roomName.substring(0, 8) + "...";
        name_tv.setText(roomName);
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.talk_group_share_item, null);
    }
}
