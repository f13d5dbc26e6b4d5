/*
 * Fills a list of Mine entries, each row showing an image loaded from the entry's ImageUrl and its
 * Title as text; bindView inflates the row and setData binds the two fields into it.
 */
package com.alvinor.mtbs.adapter;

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
import com.alvinor.mtbs.bean.Mine;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class UserCenter_MoneyBagHAdapter extends  BaseListAdapter<Mine> {
    public UserCenter_MoneyBagHAdapter(Context context, List<Mine> msgList) {
        super(context, msgList);
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.usercenter_item_moneybagh, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh usercenter_item_moneybagh row and convertView is ignored, so
        // nothing from an earlier item needs clearing.
        View view = null;
        Mine item = list.get(position);
        if(0 == 0){
            view = createViewByType();
        }
        setData(item,view,position);
        return view;
    }

    private void setData(Mine item, View convertView, int position) {
        ImageView img = ViewHolder.get(convertView,R.id.mine_item_image);
        TextView name = ViewHolder.get(convertView,R.id.mine_item_text);
		// The image is fetched by the shared ImageLoader instance using the common photo options.
		ImageLoader.getInstance().displayImage(item.ImageUrl, img,ImageLoadOptions.getPhotoOptions());
		name.setText(item.Title);
    }
}
