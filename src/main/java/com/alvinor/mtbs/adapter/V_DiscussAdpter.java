/*
 * Lists discussion entries as rows of avatar, nickname, date and comment text. bindView inflates a
 * fresh row for each position and setData copies the V_Discuss fields into it, reading avatar and
 * nickname from the entry's user info model.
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
import com.alvinor.mtbs.bean.V_Discuss;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

public class V_DiscussAdpter extends BaseListAdapter<V_Discuss> {

	public V_DiscussAdpter(Context context, List<V_Discuss> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.adapter_answerslist, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates adapter_answerslist anew.
		View view = null;
		V_Discuss item = list.get(position);
		if (0 == 0) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(V_Discuss item, View convertView, int position) {
		ImageView answer_iv_header = ViewHolder.get(convertView,R.id.answer_iv_header);
		TextView answer_tv_username = ViewHolder.get(convertView,R.id.answer_tv_username);
		TextView answer_tv_date = ViewHolder.get(convertView,R.id.answer_tv_date);
		TextView question_tv_answercomment = ViewHolder.get(convertView, R.id.question_tv_answercomment);
		// Both the avatar and the nickname come from getUserInfoModel(), so every item needs a
		// non-null user info model, or this line throws NullPointerException.
		ImageLoader.getInstance().displayImage(item.getUserInfoModel().getHeadImg(), answer_iv_header,ImageLoadOptions.getPhotoOptions());
		answer_tv_username.setText(item.getUserInfoModel().getNickName());
		answer_tv_date.setText(item.getD_Data());
		question_tv_answercomment.setText(item.getD_Content());
	}
}
