/*
 * Binds IconInfo entries to rows that show a title and a remote image, and turns a tap on the
 * image into navigation. Each row is inflated fresh in bindView and filled by setData. The click
 * handler reads the item's Url and checks its scheme with getScheme. It then either fires a view
 * intent for that URI or opens HtmlActivity with the title and URL.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.HtmlActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.IconInfo;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

/**
 * @Package com.alvinor.mtbs.adapter
 * @Description index 图片滑动
 */
@SuppressLint("InflateParams")
public class IconInfoAdapter extends BaseListAdapter<IconInfo> {
	private Context mContext;

	public IconInfoAdapter(Context context, List<IconInfo> msgList, SharedPreferences sp) {
		super(context, msgList);
		mContext = context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.icon_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final IconInfo item = list.get(position);
		// A new row is inflated on every call, so convertView is never reused and the ViewHolder
		// lookups in setData always start on a fresh view.
		view = createViewByType();
		setData(item, view, position);
		return view;
	}

	private void setData(final IconInfo item, View convertView, int position) {
		ImageView icon = ViewHolder.get(convertView, R.id.icon);
		TextView text = ViewHolder.get(convertView, R.id.text);
		text.setText(item.Title);
		ImageLoader.getInstance().displayImage(item.ImgUrl, icon, ImageLoadOptions.getPhotoOptions());
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Example: a Url whose scheme is matansalon takes the ACTION_VIEW branch, so
				// whichever component handles that scheme receives it. A Url with an https scheme,
				// or with no scheme at all, goes to HtmlActivity; with no scheme, getScheme gives
				// null and the constant-first equals gives false.
				if ("matansalon".equals(getScheme(item.Url))) {
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(item.Url);
					intent.setData(content_url);
					mContext.startActivity(intent);
				} else {
					intent.putExtra("html_type", 0);
					intent.putExtra("title", item.Title);
					intent.putExtra("url", item.Url);
					intent.setClass(mContext, HtmlActivity.class);
					mContext.startActivity(intent);
				}

			}
		});

	}

	/**
	 * 取得链接的 scheme
	 */
	private String getScheme(String url) {
		Uri uri = Uri.parse(url);
		return uri.getScheme();
	}

}
