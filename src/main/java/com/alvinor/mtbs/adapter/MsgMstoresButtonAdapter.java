/*
 * Renders a list of menu buttons, each an image loaded from a URL plus a title, in either a grid
 * or a list layout chosen once at construction. bindView inflates the layout that matches mType
 * and passes it to setData, which fills that row's image and text.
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
import com.alvinor.mtbs.bean.MsgMstoresButton;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * @Title: MsgMstoresButtonAdapter.java
 * @Package com.alvinor.mtbs.adapter
 */
@SuppressLint("InflateParams")
public class MsgMstoresButtonAdapter extends BaseListAdapter<MsgMstoresButton> {
    /**
     * Fixed at construction; it selects the row layout for every item.
     */
    private int mType;

    public MsgMstoresButtonAdapter(Context context, List<MsgMstoresButton> msgList, int type) {
        super(context, msgList);
        this.mType = type;
    }

    /**
     * The grid type and any unknown type both use mine_item. Only the list type uses
     * mine_listivew_item.
     */
    private View createViewByType() {
        return mType == CharConst.USERCENTER_LAYOUT_GRIDVIEW ? mInflater.inflate(R.layout.mine_item, null)
                : mType == CharConst.USERCENTER_LAYOUT_LISTVIEW ? mInflater.inflate(R.layout.mine_listivew_item, null)
                : mInflater.inflate(R.layout.mine_item, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;
        MsgMstoresButton item = list.get(position);
        if (null == view) {
            view = createViewByType();
        }

        setData(item, view, position);
        return view;
    }

    private void setData(MsgMstoresButton item, View convertView, int position) {


        ImageView img = (ImageView) ViewHolder.get(convertView, R.id.mine_item_image);
        TextView name = (TextView) ViewHolder.get(convertView, R.id.mine_item_text);
        // ImageLoader fetches the picture asynchronously into img with the shared photo options,
        // so the row is returned before the image appears.
        ImageLoader.getInstance().displayImage(item.getImageUrl(), img, ImageLoadOptions.getPhotoOptions());
        name.setText(item.getTitle());

    }
}
