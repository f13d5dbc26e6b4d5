/*
 * Lists official service accounts by name. bindView takes the MsgOfficialUser at the position,
 * inflates a new talk_adapter_servicelist row and has setData write the account name into it.
 */
package com.alvinor.mtbs.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgOfficialUser;

import java.util.List;

/**
 * 服务号列表 Adapter
 */
public class TalkServiceListAdapter extends BaseListAdapter<MsgOfficialUser> {
	public TalkServiceListAdapter(Context context, List<MsgOfficialUser> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.talk_adapter_servicelist, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// 获取数据
		MsgOfficialUser item = list.get(position);
		// 设置布局View，每个位置都重新加载布局
		View view = createViewByType();
		// 设置数据
		setData(item, view, position);

		return view;
	}

	private void setData(MsgOfficialUser item, View convertView, int position) {

		// Only the name is shown, with no image or click handling; the local searchuser_name holds
		// the service_name view.
		TextView searchuser_name = ViewHolder.get(convertView, R.id.service_name);
		searchuser_name.setText(item.getName());

	}
}
