/*
 * Renders MsgMstoresButton entries as icon-and-label rows: bindView inflates adapter_newmine and
 * setData fills it. An entry whose id is null is drawn with a bundled drawable and a fixed label
 * instead of a remote image and its title.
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
import com.alvinor.mtbs.bean.MsgMstoresButton;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint("InflateParams")
public class NewMineAdapter extends BaseListAdapter<MsgMstoresButton> {

	public NewMineAdapter(Context context, List<MsgMstoresButton> msgList) {
		super(context, msgList);
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.adapter_newmine, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// view starts as null, so the check below always passes and each call inflates a new row;
		// convertView is never read.
		View view = null;
		MsgMstoresButton item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(MsgMstoresButton item, View convertView, int position) {
		ImageView img = ViewHolder.get(convertView, R.id.mine_item_image);
		TextView name = ViewHolder.get(convertView, R.id.mine_item_text);
		// A null id marks the special entry; every other entry loads its image URL through the
		// shared ImageLoader with the common photo options and shows its title.
		if(item.getId()==null){
			img.setImageResource(R.drawable.myout80x80);
			name.setText("登出");
		}else{
			ImageLoader.getInstance().displayImage(item.getImageUrl(), img,ImageLoadOptions.
					getPhotoOptions());
			name.setText(item.getTitle());
		}
		
	}



}
