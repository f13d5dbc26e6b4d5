/*
 * Shows each MsgIco as an icon with its name, loading the image from its URL. Tapping the icon
 * opens the item's click URL through a VIEW intent. bindView inflates a row and setData fills it
 * and attaches the click handler.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgIco;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

public class AdIconAdapter extends BaseListAdapter<MsgIco> {

    public AdIconAdapter(Context context, List<MsgIco> msgList) {
        super(context, msgList);
        this.mContext = context;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not applied until the list
     * attaches the row.
     */
    private View createViewByType() {
        return mInflater.inflate(R.layout.mystore_item_shopbutton, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;
        MsgIco item = list.get(position);
        if (view == null) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    @SuppressWarnings("unused")
    private void setData(final MsgIco item, View convertView, int position) {
        ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.icon);
        TextView text = (TextView) ViewHolder.get(convertView, R.id.text);

        text.setText(item.icoName);

        ImageLoader.getInstance().displayImage(item.imageUrl, icon,
                ImageLoadOptions.getPhotoOptions());

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty click URL makes the icon do nothing; clickUrl must not be null, because
                // equals is called on it.
                if (!item.clickUrl.equals("")) {
                    Intent intent = new Intent();
                    // The VIEW action lets the system pick an app that can handle the parsed URI.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(item.clickUrl);
                    intent.setData(content_url);
                    // The activity is started from the context stored in mContext by the
                    // constructor.
                    mContext.startActivity(intent);
                }
            }
        });

    }
}
