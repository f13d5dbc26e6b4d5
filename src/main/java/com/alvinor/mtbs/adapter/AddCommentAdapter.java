/*
 * Lists the goods of an order on the add-comment screen, one row per MsgGoodsListItem. bindView
 * inflates a row for the position, and setData copies the item's image, name, option, price and
 * quantity into it. Prices share one formatter held by the adapter.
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
import com.alvinor.mtbs.bean.MsgAddCommentItem;
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加评论界面adapter
 */
@SuppressLint("InflateParams")
public class AddCommentAdapter extends BaseListAdapter<MsgGoodsListItem> {

    public List<MsgAddCommentItem> comment_list = new ArrayList<>();
    /**
     * Always prints two decimals: 12.5 shows as 12.50 and 3 as 3.00. Longer values are rounded
     * with DecimalFormat's default half-even mode.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public AddCommentAdapter(Context context, List<MsgGoodsListItem> msgList) {
        super(context, msgList);
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.add_comment_item, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;
        MsgGoodsListItem item = list.get(position);
        if (view == null) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    private void setData(final MsgGoodsListItem item, View convertView, final int position) {
        ImageView order_img = (ImageView) ViewHolder.get(convertView, R.id.order_img);// 商品图片
        TextView order_title = (TextView) ViewHolder.get(convertView, R.id.order_title);// 商品标题
        TextView order_type = (TextView) ViewHolder.get(convertView, R.id.order_type);// 商品类型
        TextView order_price = (TextView) ViewHolder.get(convertView, R.id.order_price);// 价格
        TextView order_num = (TextView) ViewHolder.get(convertView, R.id.order_num);// 数量

        // The shared ImageLoader fetches the picture asynchronously with the app's photo options.
        ImageLoader.getInstance().displayImage(item.imgMain, order_img,
                ImageLoadOptions.getPhotoOptions());
        order_title.setText(item.name);
        order_type.setText(item.GoodsOption);
        // Goes through the two-decimal formatter above.
        order_price.setText(df.format(item.Price));
        // The quantity is prefixed with X, so 3 shows as X3.
        order_num.setText("X" + item.GoodsNum);
    }


}
