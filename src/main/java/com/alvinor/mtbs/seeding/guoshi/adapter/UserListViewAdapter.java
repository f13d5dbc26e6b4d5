/*
 * Binds a list of EnterUserInfo records to userinfo_item rows, each showing an id, a device text,
 * a role icon, a video indicator and a phone icon. getView reuses row views through a holder kept
 * in the view tag, then sets every visual state from the record on each bind. The two listeners
 * given to the constructor receive clicks on the phone icon and the device text. Each clicked view
 * carries its row position as its tag, so a listener can look up the record.
 */
package com.alvinor.mtbs.seeding.guoshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.entity.EnterUserInfo;

import java.util.List;

public class UserListViewAdapter extends BaseAdapter implements
        View.OnClickListener {
    private List<EnterUserInfo> listData;
    private LayoutInflater layoutInflater;
    /**
     * Receives clicks on the device text, while pListener receives clicks on the phone icon.
     */
    private MyClickListener camListener;
    private MyClickListener pListener;

    public UserListViewAdapter(Context context, List<EnterUserInfo> listdata,
                               MyClickListener camlistener, MyClickListener plistener) {
        this.listData = listdata;
        layoutInflater = LayoutInflater.from(context);
        this.camListener = camlistener;
        this.pListener = plistener;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not user ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserItem listitem = null;
        if (convertView == null) {
            listitem = new UserItem();
            convertView = layoutInflater.inflate(R.layout.userinfo_item, null);
            listitem.image = (ImageView) convertView
                    .findViewById(R.id.masterimage);
            listitem.phone = (ImageView) convertView
                    .findViewById(R.id.phone_status);
            listitem.device = (TextView) convertView
                    .findViewById(R.id.deviceinfo);
            listitem.userid = (TextView) convertView.findViewById(R.id.enterid);
            listitem.video = (ImageView) convertView
                    .findViewById(R.id.video_status);
            convertView.setTag(listitem);
        } else {
            // A recycled view still shows the previous row's state, so each check below sets both
            // outcomes.
            listitem = (UserItem) convertView.getTag();
        }
        EnterUserInfo info = listData.get(position);
        // Records with master set get the linkanchor icon, and all others get ic_action_user2.
        if (info.isMaster()) {
            listitem.image
                    .setBackgroundResource(R.drawable.linkanchor);
        } else {
            listitem.image
                    .setBackgroundResource(R.drawable.ic_action_user2);
        }
        // phone_status is used directly as a drawable resource id.
        listitem.phone.setBackgroundResource(info.getPhone_status());
        listitem.userid.setText(info.getId() + "");
        listitem.device.setText(info.getDevice());
        // A pending speak request enables the phone icon and colors the device text red; otherwise
        // the icon is disabled and the text is black.
        if(info.getApply())
        {
            listitem.phone.setEnabled(true);
            listitem.device.setTextColor(Color.RED);
        }
        else
        {
            listitem.phone.setEnabled(false);
            listitem.device.setTextColor(Color.BLACK);
        }
        if (info.isVopen()) {
            listitem.video.setVisibility(View.VISIBLE);
            listitem.video
                    .setBackgroundResource(R.drawable.video1);
        } else {
            // GONE also frees the icon's space in the row layout.
            listitem.video.setVisibility(View.GONE);
        }
        // The phone icon shows settting_on for a master record or for a speak_status of 3, and
        // settting_off otherwise; for example a non-master record with status 2 gets settting_off.
        if (info.isMaster()) {
            listitem.phone
                    .setBackgroundResource(R.drawable.settting_on);
        } else {
            if (info.getSpeak_status() == 3) {
                listitem.phone.setBackgroundResource(R.drawable.settting_on);
            } else {
                listitem.phone.setBackgroundResource(R.drawable.settting_off);
            }
        }
        // Tags are refreshed on each bind because a recycled view may have served another
        // position.
        listitem.phone.setTag(position);
        listitem.phone.setOnClickListener(pListener);
        listitem.device.setTag(position);
        listitem.device.setOnClickListener(camListener);
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    public final class UserItem {
        TextView userid;
        ImageView image;
        ImageView video;
        ImageView phone;
        TextView device;
    }
}
