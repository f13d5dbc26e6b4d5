/*
 * Lists products in a RecyclerView that shows at most three rows until the user expands it. When
 * the list has more than three items, a footer row is appended whose tap flips isOpened and
 * redraws, and getItemCount grows or shrinks with that flag. getItemViewType puts the footer in
 * the last position, and onBindViewHolder fills either a product row or the footer's expand or
 * collapse label. Tapping a product row opens PruductDetailActivity with that item's store id.
 */
package com.alvinor.mtbs.zhongyitonggou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgChanp;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.PruductDetailActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class ZytgKaQuanFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType. onCreateViewHolder inflates the footer layout for any
     * type other than TYPE_NORMAL.
     */
    private final int TYPE_NORMAL = 1;
    private final int TYPE_FOOT = 2;
    private Context mContext;
    private List<ZYMsgChanp> mList;
    private int mType;
    /**
     * Expanded state shared by getItemCount and the footer's label and arrow; it is changed only
     * by a footer tap.
     */
    private boolean isOpened = false;
    /**
     * Number of products shown while collapsed. It is also the size above which the footer
     * appears.
     */
    private final int limitcount = 3;

    public ZytgKaQuanFootAdapter(Context context, List<ZYMsgChanp> list) {
        mContext = context;
        mList = list;
        mType = android.R.attr.type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_NORMAL) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.zytg_item_kaquan, parent, false);
            NormalHolder holder = new NormalHolder(v);
            vh = holder;
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.zytg_item_foot, parent, false);
            FootHolder holder = new FootHolder(v);
            vh = holder;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            ((NormalHolder) holder).mName.setText(mList.get(position).getGoodsName());
            ((NormalHolder) holder).mPrice.setText("￥" + mList.get(position).getGoodsPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            // The image load is skipped when the item has no URL.
            if (mList.get(position).getImageNameUrl() != null)
                ImageLoader.getInstance().displayImage(mList.get(position).getImageNameUrl(), ((NormalHolder) holder).mImage);
            SpannableString spanString = new SpannableString(mList.get(position).getGoodsOldPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            StrikethroughSpan span = new StrikethroughSpan();
            // The strikethrough spans the whole old-price string, which is rounded the same way as
            // the current price.
            spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((NormalHolder) holder).oldPrece.setText(spanString);
            ((NormalHolder) holder).rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap map = new HashMap<>();
                    // The detail screen receives the item's getStoreid value under its product id
                    // key.
                    map.put(PruductDetailActivity.INTANTNAME_PRODUCTID, mList.get(position).getStoreid());
                    IntentUtils.startActivity(mContext, PruductDetailActivity.class, map);

                }
            });
        } else if (holder instanceof FootHolder) {
            ((FootHolder) holder).llText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isOpened = !isOpened;
                    // A full refresh is needed because the flip changes getItemCount, the footer's
                    // position and the footer's own label.
                    ZytgKaQuanFootAdapter.this.notifyDataSetChanged();
                }
            });
            if (isOpened) {
                ((FootHolder) holder).mTextView.setText("收起");
                ((FootHolder) holder).mImageView.setImageResource(R.drawable.up_40);
            } else {
                ((FootHolder) holder).mTextView.setText("查看其它卡券");
                ((FootHolder) holder).mImageView.setImageResource(R.drawable.down_40);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last row whenever the count exceeds three. With five items and the
        // list collapsed, the count is 4 and position 3 is the footer. Expanded, the count is 6
        // and position 5 is the footer. With three items the count is 3 and there is no footer.
        if (getItemCount() > limitcount && position >= getItemCount() - 1)
            return TYPE_FOOT;
        else
            return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // Lists of three or fewer show every item with no footer. A longer list shows all items
        // plus the footer when open, and three items plus the footer when closed.
        if (mList.size() <= limitcount) {
            return mList.size();
        } else if (isOpened) {
            return mList.size() + 1;
        } else {
            return limitcount + 1;
        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private ImageView mImage;
        private TextView mPrice;
        private TextView oldPrece;
        private RelativeLayout rlMain;

        public NormalHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mPrice = (TextView) itemView.findViewById(R.id.price);
            oldPrece = (TextView) itemView.findViewById(R.id.oldprice);
            mImage = (ImageView) itemView.findViewById(R.id.image);
            rlMain = (RelativeLayout) itemView.findViewById(R.id.rl_main);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView mTextView;
        private RelativeLayout llText;

        public FootHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.arrow);
            mTextView = (TextView) itemView.findViewById(R.id.text);
            llText = (RelativeLayout) itemView.findViewById(R.id.ll_text);
        }
    }
}
