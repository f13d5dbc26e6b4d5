/*
 * Lists product questions with their text, an optional answer text, an answer count line and the
 * ask time, using adapter_questionlist. bindView inflates a fresh row for each position, and
 * setData fills it.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgProAskMessage;

import java.util.List;

@SuppressLint("InflateParams")
public class GoodsQuestion_QuestionListAdapter extends BaseListAdapter<MsgProAskMessage> {

	public GoodsQuestion_QuestionListAdapter(Context context, List<MsgProAskMessage> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.adapter_questionlist, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		MsgProAskMessage item = list.get(position);
		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(MsgProAskMessage item, View convertView, int position) {
		TextView question_tv_content = ViewHolder.get(convertView, R.id.question_tv_content);
		TextView question_tv_answers = ViewHolder.get(convertView, R.id.question_tv_answers);
		TextView question_tv_answercount = ViewHolder.get(convertView, R.id.question_tv_answercount);
		TextView question_tv_date = ViewHolder.get(convertView, R.id.question_tv_date);

		question_tv_content.setText(item.getConetnts());
		// A null askMessage leaves the answer view with its layout text; any other value is shown
		// through String.valueOf.
		if (item.getAskMessage() != null) {
			question_tv_answers.setText(String.valueOf(item.getAskMessage()));
		}
		// The count line joins the main_tv_read string, the ask count and the num_answer string,
		// so a count of 3 sits between those two labels.
		question_tv_answercount.setText(String.valueOf(mContext.getString(R.string.main_tv_read)+item.getAskCounts()+mContext.getString(R.string.num_answer)));
		question_tv_date.setText(String.valueOf(item.getAskTime()));
	}

}
