/*
 * Shows users grouped by the first character of their sort letters, with a letter header above the
 * first user of each group, and opens a private chat when a row is tapped. bindView inflates a
 * fresh row and setData fills it, using the SectionIndexer methods, which treat that first
 * character's code as the section. Users sharing a letter must be adjacent in the list for each
 * group to get a single header.
 */
package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * @ClassName: TalkSmserAdapter
 * @Description: 可以排序的用户列表
 */
@SuppressLint({ "InflateParams", "ResourceAsColor", "DefaultLocale" })
public class TalkSmserAdapter extends BaseListAdapter<User> implements SectionIndexer {
	public TalkSmserAdapter(Context context, List<User> msgList, String string) {
		super(context, msgList);
		// Kept for building the chat Intent in the row click listener.
		mContext = context;
	}
	private View createViewByType() {
		return mInflater.inflate(R.layout.talk_item_smser_list, null);
	}
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// 获取数据
		User item = list.get(position);
		// 设置布局View，每个位置都重新加载布局
		View view = createViewByType();
		// 设置数据
		setData(item, view, position);

		return view;
	}
	private void setData(final User item, View convertView, int position) {
		// 点击跳转私聊
		LinearLayout talk_ll_smserLayout=ViewHolder.get(convertView, R.id.talk_ll_smser);
		TextView tv_smsername = ViewHolder.get(convertView, R.id.tv_smsername);
		TextView tv_catalog = ViewHolder.get(convertView, R.id.tv_catalog);
		ImageView iv_smser_header = ViewHolder.get(convertView, R.id.iv_smser_header);
		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			tv_catalog.setVisibility(View.VISIBLE);
			tv_catalog.setText(item.getSortLetters());
		} else {
			tv_catalog.setVisibility(View.GONE);
		}

		tv_smsername.setText(item.getNickName());
		ImageLoader.getInstance().displayImage(item.getHeadImg(), iv_smser_header, ImageLoadOptions.getPhotoOptions());
		// 跳转私聊
		talk_ll_smserLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,TalkStartTalkingActivity.class);
				// The chat screen receives only the tapped user's id, under the key userid.
				intent.putExtra("userid", item.getUserId());
				mContext.startActivity(intent);
			}
			
		});
	}

	@Override
    public int getPositionForSection(int section) {
        // Linear scan from the top that returns the first index whose upper-cased first sort
        // letter equals the section code, or -1 when none matches; it runs for every row bound, so
        // its cost grows with the list.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw code of the first sort character, so B gives 66; an empty sort string
		// makes charAt throw.
		return list.get(position).getSortLetters().charAt(0);
	}

}
