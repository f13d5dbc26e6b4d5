package com.alvinor.mtbs.zhongyitonggou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.components.wxapi.ShareUtils;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;
import com.alvinor.mtbs.zhongyitonggou.enums.CouponType;
import com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopproduct.ZytgShopProductContract;

import java.util.List;

/**
 * Shows a shop's coupons with the same collapse-to-three footer as the other footer adapter:
 * isOpened drives the count, and the footer is the last row. Each coupon row shows the shop's
 * image, name and expiry, and a discount text chosen by coupon type. It also has a claim button
 * that asks the presenter to claim the coupon for mUserId, and a share button that opens a share
 * dialog with the coupon's share details.
 */
public class ZytgYouHuiQuanFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_NORMAL = 1;
    private final int TYPE_FOOT = 2;
    private Context mContext;
    private List<MsgZongCounpon> mList;
    private int mType;
    private boolean isOpened = false;
    private final int limitcount = 3;
    /**
     * User and presenter used only by the claim button; both are passed in by the constructor.
     */
    private int mUserId;
    private ZytgShopProductContract.Presenter mPresenter;

    public ZytgYouHuiQuanFootAdapter(Context context, List<MsgZongCounpon> list, int userId,ZytgShopProductContract.Presenter presenter) {
        mContext = context;
        mList = list;
        mType = android.R.attr.type;
        mUserId = userId;
        mPresenter=presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_NORMAL) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.couponmycell_adp, parent, false);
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            // Shop image, name and expiry come from the coupon's shop info and overtime fields.
            ImageLoader.getInstance().displayImage(mList.get(position).getShopInfo().getShopImage(), ((NormalHolder) holder).iv_header);
            ((NormalHolder) holder).tv_name.setText(mList.get(position).getShopInfo().getShopName());
            ((NormalHolder) holder).tv_youxiaoqi.setText(mList.get(position).getOverTime());
            // The type is matched against each CouponType's index. MANJIAN shows the discount
            // amount, formatted by BigDecimalUtil.df, and a condition built from getMaxAmt. ZHEKOU
            // shows getDisCount with the 折 suffix and the memo text. A null or other type sets
            // neither text.
            if (mList.get(position).getCounponType() != null && mList.get(position).getCounponType() == CouponType.MANJIAN.getIndex()) {
                ((NormalHolder) holder).tv_youhuicontent.setText("￥" + BigDecimalUtil.df.format(mList.get(position).getDiscountAmt()));
                ((NormalHolder) holder).tv_content.setText("满" + mList.get(position).getMaxAmt() + "使用");
            } else if (mList.get(position).getCounponType() != null && mList.get(position).getCounponType() == CouponType.ZHEKOU.getIndex()) {
                ((NormalHolder) holder).tv_youhuicontent.setText(mList.get(position).getDisCount() + "折");
                ((NormalHolder) holder).tv_content.setText(mList.get(position).getMemo());
            }
            // An unclaimed coupon gets a claim label in the ff4743 colour. A claimed one gets a
            // gray label with the already-claimed text.
            if (!mList.get(position).getIslingqu()){
                ((NormalHolder) holder).tv_action.setText("点击领取");
                ((NormalHolder) holder).tv_action.setTextColor(mContext.getResources().getColor(R.color.ff4743));
            }
            else {
                ((NormalHolder) holder).tv_action.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                ((NormalHolder) holder).tv_action.setText("已经领取");
            }

            ((NormalHolder) holder).tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is built on BaseAppCompatActivity.getActivity(), not on the
                    // adapter's context.
                    ShareUtils share = new ShareUtils(BaseAppCompatActivity.getActivity());
                    share.showShareDialog(mList.get(position).getShareDetail());
                }
            })
            ;
            ((NormalHolder) holder).tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an unclaimed coupon triggers the claim request, made with the stored
                    // user id and the coupon's getCId value. The button then switches at once to
                    // the claimed look without waiting for a result.
                    if (!mList.get(position).getIslingqu())
                    {mPresenter.lingquCounpon(mUserId,mList.get(position).getCId());
                        ((NormalHolder) holder).tv_action.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                        ((NormalHolder) holder).tv_action.setText("已经领取");
                    }

                }
            });
        } else if (holder instanceof FootHolder) {
            ((FootHolder) holder).llText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isOpened = !isOpened;
                    // Refreshes everything, since the flip changes getItemCount, where the footer
                    // sits and the footer's label.
                    ZytgYouHuiQuanFootAdapter.this.notifyDataSetChanged();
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
        // The footer takes the last position once the count passes three. With seven coupons,
        // collapsed gives a count of 4 with the footer at 3, and expanded gives a count of 8 with
        // the footer at 7.
        if (getItemCount() > limitcount && position >= getItemCount() - 1)
            return TYPE_FOOT;
        else
            return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A list of three or fewer shows every coupon and no footer. Otherwise the count is the
        // whole list plus the footer when open, or three plus the footer when closed.
        if (mList.size() <= limitcount) {
            return mList.size();
        } else if (isOpened) {
            return mList.size() + 1;
        } else {
            return limitcount + 1;
        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        private TextView tv_youhuicontent;
        private TextView tv_action;
        private ImageView iv_header;
        private TextView tv_name;
        private TextView tv_youxiaoqi;
        private TextView tv_content;
        private TextView tv_share;

        public NormalHolder(View itemView) {
            super(itemView);
            tv_youhuicontent = (TextView) itemView.findViewById(R.id.tv_youhuicontent);
            tv_action = (TextView) itemView.findViewById(R.id.tv_action);
            iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_youxiaoqi = (TextView) itemView.findViewById(R.id.tv_youxiaoqi);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);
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
