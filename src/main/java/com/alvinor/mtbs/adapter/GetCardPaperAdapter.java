/*
 * Shows coupon records as tinted cards in a CardStackView and connects each card's buttons to
 * sharing, claiming and opening a detail page. onCreateView inflates the card layout and wraps it
 * in ColorItemViewHolder, whose constructor keeps the child views. bindView then passes each
 * record and its position to the holder's onBind, which fills the texts, image and click
 * listeners. Expanding a card calls onItemExpand to show or hide its content area. The claim
 * button needs the adapter's context to be a GetCardPaperActivity.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.GetCardPaperActivity;
import com.alvinor.mtbs.activity.ShareForSchemeActivity;
import com.alvinor.mtbs.bean.YDMD_ZSCoupons;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.view.cardstack.CardStackView;
import com.alvinor.mtbs.view.cardstack.StackAdapter;

public class GetCardPaperAdapter extends StackAdapter<YDMD_ZSCoupons> {

    /**
     * Color resource ids used in turn to tint card backgrounds; onBind picks one by position
     * modulo the array length, so adding or removing entries changes the cycle.
     */
    public static Integer[] TEST_DATAS = new Integer[]{
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6,
            R.color.color_7,
            R.color.color_8,
            R.color.color_9};

    public GetCardPaperAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(YDMD_ZSCoupons data, int position, CardStackView.ViewHolder holder) {
        // Holders made by onCreateView are always ColorItemViewHolder, so cards created here pass
        // this check.
        if (holder instanceof ColorItemViewHolder) {
            ColorItemViewHolder h = (ColorItemViewHolder)holder;
            h.onBind(data, position);
        }
    }

    @Override protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.list_card_item, parent, false);

        return new ColorItemViewHolder(view);
    }

    /**
     * Every position reports one view type, the card layout id, which matches the single layout
     * onCreateView inflates.
     */
    @Override public int getItemViewType(int position) {

        return R.layout.list_card_item;
    }

    static class ColorItemViewHolder extends CardStackView.ViewHolder {
        View mLayout;
        View mContainerContent;
        TextView mTextTitle;
        TextView mImageShare;
        ImageView pic;

        TextView comment;
        TextView youxiaodatevalue;
        TextView card_comment;
        TextView valuetime;
        TextView getCoupons;
        TextView clickbutton;
        public ColorItemViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.frame_list_card_item);
            mContainerContent = view.findViewById(R.id.container_list_content);
            mTextTitle = (TextView)view.findViewById(R.id.title);
            mImageShare = (TextView)view.findViewById(R.id.btn_share);
            comment = (TextView)view.findViewById(R.id.comment);
            valuetime = (TextView)view.findViewById(R.id.valuetime);
            getCoupons = (TextView)view.findViewById(R.id.btn_get);
            clickbutton = (TextView)view.findViewById(R.id.clickbutton);
            pic =  ((ImageView)view.findViewById(R.id.pic));
            card_comment =(TextView)view.findViewById(R.id.card_comment);
            youxiaodatevalue = (TextView)view.findViewById(R.id.youxiaodatevalue);
        }

        @Override
        public void onItemExpand(boolean b) {
            // true shows the detail container and false sets it to GONE, so a collapsed card
            // reserves no space for it.
            mContainerContent.setVisibility(b ? View.VISIBLE : View.GONE);
        }

        public void onBind(final YDMD_ZSCoupons data, int position) {
            // SRC_IN keeps the background's shape and replaces its color with the tint; for
            // example, position 10 gives 10 % 9 = 1, so the card uses color_2.
            mLayout.getBackground().setColorFilter(
                    getContext().getResources().getColor(TEST_DATAS[position % TEST_DATAS.length]), PorterDuff.Mode.SRC_IN);
            mTextTitle.setText(data.getCouponsName());
            // Remaining is total minus received: with a total of 100 and 30 received, the text
            // shows 100 and then 70 left. The same text is set on card_comment just below.
            comment.setText(getContext().getString(R.string.alltotal)+data.getTotalNum()+getContext().getString(R.string.left_page)+(data.getTotalNum()-data.getReceiveNum()) + getContext().getString(R.string.page));
            card_comment.setText(getContext().getString(R.string.alltotal)+data.getTotalNum()+getContext().getString(R.string.left_page)+(data.getTotalNum()-data.getReceiveNum()) + getContext().getString(R.string.page));
            valuetime.setText(getContext().getString(R.string.useful_time)+data.getValidDateValue());
            youxiaodatevalue.setText(data.getValidDateValue());
            // An isAllowReceive of 0 switches the claim button to the already_get text and the
            // shape_enable_state background; other values keep the layout defaults.
            if(data.getIsAllowReceive()==0){
                getCoupons.setText(getContext().getString(R.string.already_get));
                getCoupons.setBackgroundResource(R.drawable.shape_enable_state);
            }

            // size() is called on the list, so it must be non-null. Only the first URL is loaded,
            // and an empty list hides the image view.
            if(data.getYdmdImageUrlList().size()!=0){
                ImageLoader.getInstance().displayImage(data.getYdmdImageUrlList().get(0),pic);
            }else{
                pic.setVisibility(View.GONE);
            }

            mImageShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享
                    Intent intent = new Intent(getContext(), ShareForSchemeActivity.class);
                    intent.putExtra("title",data.getShareDetail().getTitle());
                    intent.putExtra("url",data.getShareDetail().getUrl());
                    intent.putExtra("content",data.getShareDetail().getContent());
                    intent.putExtra("imageurl",data.getShareDetail().getDetailImageUrl());
                    intent.putExtra("sspublishcontentmediatype",data.getShareDetail().getShareType());
                    getContext().startActivity(intent);
                }
            });
            getCoupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This cast throws ClassCastException if the adapter was built with any other
                    // context; the coupon id and the button are both handed to the activity.
                    GetCardPaperActivity activity = (GetCardPaperActivity) getContext();
                    activity.ydmdReceiveCoupons(data.getId(), getCoupons);
                }
            });
            clickbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail button passes the record's detail URL and the context to
                    // SchemeUtil.
                    SchemeUtil.startSchemeIntent(getContext(),data.getYdmdDetailUrl());

                }
            });
        }

    }
}
