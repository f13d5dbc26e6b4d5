/*
 * Binds MsgShopButton items to the same mystore_item_shopbutton row that LocalButtonAdapter uses.
 * Here, though, a tap on the icon opens MyStoreHtmlActivity inside the app rather than handing the
 * URL to another app. The tapped item's title and URL travel as intent extras, with html_type
 * fixed at 0.
 */
package com.alvinor.mtbs.mystore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.mystore.activity.MyStoreHtmlActivity;
import com.alvinor.mtbs.mystore.bean.MsgShopButton;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * 使用iamgeLoader加载图片
 * 
 */
@SuppressLint("InflateParams")
public class MsgShopButtonAdapter extends BaseListAdapter<MsgShopButton> {


    public MsgShopButtonAdapter(Context context, List<MsgShopButton> msgList) {
        super(context, msgList);
        mContext = context;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.mystore_item_shopbutton, null);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        final MsgShopButton item = list.get(position);
        View view = null;
        // convertView is overwritten with null, so each call inflates a fresh row.
        convertView = view;
        if (null == convertView) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    private void setData(final MsgShopButton item, View convertView, final int position) {
        ImageView icon = ViewHolder.get(convertView, R.id.icon);// 数据
        TextView text = ViewHolder.get(convertView, R.id.text);
        text.setText(item.getTitle());
        ImageLoader.getInstance().displayImage(item.getImageUrl(), icon, ImageLoadOptions.getPhotoOptions());
        icon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                // The extras are filled from the item at the moment of the tap.
                intent.putExtra("html_type", 0);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("url", item.getUrl());
                intent.setClass(mContext, MyStoreHtmlActivity.class);
                // Started from the context given to the constructor and stored in mContext.
                mContext.startActivity(intent);
            }
        });
    }
}
