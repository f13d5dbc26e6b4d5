/*
 * Lists courses with a picture, title, text and price taken from MsgCourse items. bindView builds
 * a new course_list_item row for each position and setData fills it. The picture is loaded by
 * Universal Image Loader from imgUrlArray, and the price is shown through a shared two-decimal
 * format.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgCourse;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.List;

public class CourseListAdapter extends BaseListAdapter<MsgCourse> {
    /**
     * The pattern 0.00 always prints two decimals and at least one integer digit: 12.5 becomes
     * 12.50, 3 becomes 3.00 and 0.5 becomes 0.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    public CourseListAdapter(Context context, List<MsgCourse> msgList) {
        super(context, msgList);
    }

    /*
     * 加载列表项布局
     */
    private View createViewByType() {

        return mInflater.inflate(R.layout.course_list_item, null);
    }
    /*
     * 统一处理数据绑定
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final View view;
        final MsgCourse item = list.get(position);
        view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(final MsgCourse item, final View convertView,
                         int position) {
        ImageView course_img = ViewHolder.get(convertView, R.id.course_img);
        TextView clzss_name = ViewHolder.get(convertView, R.id.clzss_name);
        TextView course_introduce = ViewHolder.get(convertView, R.id.course_introduce);
        TextView course_price = ViewHolder.get(convertView, R.id.course_price);

        ImageLoader.getInstance().displayImage(item.imgUrlArray, course_img, ImageLoadOptions.getPhotoOptions());
        clzss_name.setText(item.title);
        // course_introduce shows the introUrl value itself as text.
        course_introduce.setText(item.introUrl);
        course_price.setText(df.format(item.price));

    }
}
