/*
 * Shows a list of goods rows, each with a product name, a price and a main photo, taken from a
 * list of MsgGoodsListItem. The base list adapter calls bindView for each position. bindView
 * fetches the item, inflates a fresh comment_new_item row and hands both to setData, which looks
 * up the child views by id and fills them in. The photo is loaded by Universal Image Loader with
 * the app's shared photo options.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class CommentNewAdapter extends BaseListAdapter<MsgGoodsListItem> {

    public CommentNewAdapter(Context context, List<MsgGoodsListItem> msgList) {
        super(context, msgList);
    }

    /*
     * 加载列表项布局
     */
    private View createViewByType() {
        return mInflater
                .inflate(R.layout.comment_new_item, null);
    }

    /*
     * 统一处理数据绑定
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        final View view;
        final MsgGoodsListItem item = list.get(position);
        // A new row is inflated on every call, so convertView is never reused and nothing from an
        // earlier row can carry over into this one.
        view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(final MsgGoodsListItem item, final View convertView,
                         int position) {
        final ImageView commentnew_iv_goodspoto = ViewHolder.get(convertView,
                R.id.commentnew_iv_goodsphoto);
        final TextView commentnew_tv_goodsdetail = ViewHolder.get(convertView,
                R.id.commentnew_tv_goodsdetail);
        final TextView commentnew_tv_goodsprice = ViewHolder.get(convertView,
                R.id.commentnew_tv_goodsprice);
        final LinearLayout commentnew_ll_gridview = ViewHolder.get(convertView,
                R.id.commentnew_ll_gridview);

        commentnew_tv_goodsdetail
                .setText(item.name);//商品名称
        // The price is turned into text first so setText receives a string; an int passed straight
        // to setText would be read as a string resource id.
        commentnew_tv_goodsprice
                .setText(String.valueOf(item.Price));//商品价格
        // Loading runs in the background and the image appears in the view when it is ready, using
        // the options from ImageLoadOptions.getPhotoOptions().
        ImageLoader.getInstance().displayImage(item.imgMain, commentnew_iv_goodspoto, ImageLoadOptions.getPhotoOptions());
        commentnew_iv_goodspoto
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
    }
}
