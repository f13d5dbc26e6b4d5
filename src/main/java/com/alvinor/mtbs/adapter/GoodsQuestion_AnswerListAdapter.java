/*
 * Shows answers to a product question as rows with the author's avatar, name, time and text, using
 * adapter_answerslist. bindView inflates a fresh row per position, and setData copies the
 * MsgProAskMessage fields into it.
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
import com.alvinor.mtbs.bean.MsgProAskMessage;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class GoodsQuestion_AnswerListAdapter extends BaseListAdapter<MsgProAskMessage> {

	public GoodsQuestion_AnswerListAdapter(Context context, List<MsgProAskMessage> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.adapter_answerslist, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		MsgProAskMessage item = list.get(position);
		// The null check always passes since view was set to null just above, so convertView is
		// never reused.
		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(MsgProAskMessage item, View convertView, int position) {
		ImageView answer_iv_header = ViewHolder.get(convertView, R.id.answer_iv_header);
		TextView answer_tv_username = ViewHolder.get(convertView, R.id.answer_tv_username);
		TextView answer_tv_date = ViewHolder.get(convertView, R.id.answer_tv_date);
		TextView question_tv_answercomment = ViewHolder.get(convertView, R.id.question_tv_answercomment);

		// The avatar URL from getImageTouXiang goes through the image loader with the shared photo
		// options into answer_iv_header.
		ImageLoader.getInstance().displayImage(item.getImageTouXiang(), answer_iv_header, ImageLoadOptions.getPhotoOptions());
		answer_tv_username.setText(item.getName());
		answer_tv_date.setText(item.getAskTime());
		// The answer body comes from getConetnts, the same getter the question list uses for the
		// question text.
		question_tv_answercomment.setText(item.getConetnts());
	}
}
