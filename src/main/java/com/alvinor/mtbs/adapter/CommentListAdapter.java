/*
 * Shows product comments. Each row gets the author, time, text and star rating. When the comment
 * has images, the row also shows a grid of them backed by a new CommonImageViewNetAdapter.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Comment;
import com.alvinor.mtbs.bean.CommonImageView;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseListAdapter<Comment> {
	public CommentListAdapter(Context context, List<Comment> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.comment_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Comment item = list.get(position);
		if (view == null) {
			view = createViewByType();
		}
		setData(item, view, position);

		return view;
	}

	private void setData(Comment item, View convertView, int position) {
		TextView username = ViewHolder.get(convertView, R.id.username);
		TextView time = ViewHolder.get(convertView, R.id.time);
		TextView content = ViewHolder.get(convertView, R.id.content);
		RatingBar rating = ViewHolder.get(convertView, R.id.rating);
		MyGridView photoGridView = ViewHolder.get(convertView, R.id.comment_photo_grid);
		username.setText(item.accountName);
		time.setText(item.createTime);
		content.setText(item.info);
		// intValue drops any fraction, so a fractional score such as 4.5 fills 4 stars.
		rating.setRating(item.score.intValue());
		// commentImgList must be non-null. With no images, the grid's visibility is left as the
		// layout sets it.
		if(item.commentImgList.size() > 0){
			photoGridView.setVisibility(View.VISIBLE);
			// Each comment image path is wrapped in a CommonImageView, because the grid adapter
			// takes those objects rather than raw paths.
			List<CommonImageView> photoArray = new ArrayList<CommonImageView>();
			for (int i = 0; i < item.commentImgList.size(); i++) {
				CommonImageView temp = new CommonImageView();
				temp.setPath(item.commentImgList.get(i).image);
				photoArray.add(temp);
			}
			
			// A new grid adapter is built on every bind, so each row's grid shows only this
			// comment's images.
			CommonImageViewNetAdapter adapter = new CommonImageViewNetAdapter(mContext, photoArray);
			photoGridView.setAdapter(adapter);
		}
	}
}
