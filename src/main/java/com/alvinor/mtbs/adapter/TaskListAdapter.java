/*
 * Lists tasks. Each row shows the shop image, shop name, task title, shop address, date and grade,
 * and tapping the row opens the task's clickUrl with a VIEW intent. bindView inflates a new
 * mystore_locallist_item row on each call. setData fills the views and also attaches the click
 * handler, which captures that row's item.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgTaskList;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 任务列表adapter
 *
 */

public class TaskListAdapter extends BaseListAdapter<MsgTaskList> {
    private DecimalFormat df = new DecimalFormat("0.00");

    public TaskListAdapter(Context context, List<MsgTaskList> msgList) {
        super(context, msgList);
    }

    private View createViewByType() {
        View view;
        // 分别根据不同类型来加载布局
        view = mInflater.inflate(R.layout.mystore_locallist_item, null);
        return view;
    }

    /**
     * view starts null, so every call inflates a new row and convertView is not read.
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;

        MsgTaskList item = list.get(position);// 根据位置拿到实例对象

        if (view == null) {
            // 创建当前视图
            view = createViewByType();
        }

        // 给控件填充数据
        setData(item, view, position);

        return view;
    }

    /**
     * item is final because the click listener reads item.clickUrl when the row is tapped, not
     * when it is bound.
     */
    private void setData(final MsgTaskList item, View convertView, int position) {
        // 获取控件
        ImageView goods_image = ViewHolder.get(convertView, R.id.goods_image);
        TextView goods_name = ViewHolder.get(convertView, R.id.goods_name);
        TextView goods_message = ViewHolder.get(convertView, R.id.goods_message);
        TextView store_class = ViewHolder.get(convertView, R.id.store_class);
        TextView work_off = ViewHolder.get(convertView, R.id.goods_workoff);
        TextView store_level = ViewHolder.get(convertView, R.id.store_level);
        LinearLayout ll = ViewHolder.get(convertView, R.id.locallist_layout);
        // The image loads through the shared ImageLoader with the photo options, and the remaining
        // fields are strings written as they are.
        ImageLoader.getInstance().displayImage(item.shopImage, goods_image, ImageLoadOptions.getPhotoOptions());
        goods_name.setText(item.shopName);
        goods_message.setText(item.taskTitle);
        store_class.setText(item.shopAddress);
        work_off.setText(item.dateTime);
        store_level.setText(item.grade);

        // The listener sits on the whole row layout, so a tap anywhere in the row follows the
        // link.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception is caught and printed. Uri.parse throws NullPointerException for a
                // null clickUrl, and startActivity throws ActivityNotFoundException when nothing
                // handles the URI, so a bad link leaves the list as it was.
                try {
                    Intent intent = new Intent();
                    // This action string equals Intent.ACTION_VIEW, which lets the system pick an
                    // app for the URI, for example a browser for an http link.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(item.clickUrl);
                    intent.setData(content_url);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }
}
