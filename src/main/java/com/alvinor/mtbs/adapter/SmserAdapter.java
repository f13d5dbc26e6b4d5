/*
 * Lists contacts by name and phone under letter headers. Entries not yet used get a checkbox and a
 * share label; used ones get a green member label instead. Tapping the label on any row opens a
 * confirm dialog, and confirming sends the adapter's message text by SMS to that row's number. The
 * checked state lives in item.isChecked, and every row is rebuilt from it on each bind. A header
 * is shown only on the first row whose sort letter matches the row's own.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.SmserInfo;
import com.alvinor.mtbs.util.AppToast;

import java.util.List;

@SuppressLint( { "InflateParams", "ResourceAsColor", "DefaultLocale" })
public class SmserAdapter extends BaseListAdapter<SmserInfo> implements
		SectionIndexer {

	private Context mContext;
	// The message body that is sent to whichever number is confirmed.
	private String mContent;

	public SmserAdapter(Context context, List<SmserInfo> msgList, String content) {
		super(context, msgList);
		mContext = context;
		mContent = content;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.smser_item, null);

	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Always null, so every bind inflates a new row and sets new listeners on it.
		View view = null;
		SmserInfo item = list.get(position);
		if (view == null) {
			view = createViewByType();
		}
		setData(item, view, position);

		return view;
	}

	private void setData(final SmserInfo item, View convertView, int position) {
		CheckBox cb_choice = ViewHolder.get(convertView, R.id.cb_choice);
		TextView tv_smsername = ViewHolder.get(convertView, R.id.tv_smsername);
		TextView tv_smserphone = ViewHolder.get(convertView,
				R.id.tv_smserphone);
		TextView tv_share = ViewHolder.get(convertView, R.id.tv_share);
		TextView tv_catalog = ViewHolder.get(convertView, R.id.tv_catalog);

		// Used entries get no checked-change listener, but their checkbox state is still set at
		// the end of this method.
		if (item.isUseds == false) {
			cb_choice.setVisibility(View.VISIBLE);

			// 还是分享
			tv_share.setText(mContext.getString(R.string.share));
			
			// The listener is attached before setChecked below, so binding the saved state re-runs
			// it; a state equal to the item's is ignored there.
			cb_choice.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					if (item.isChecked == isChecked) {
						return;
					}
					item.isChecked = isChecked;
					notifyDataSetChanged();
				}
			});

		} else {
			// INVISIBLE rather than GONE keeps the checkbox's space, so the text columns stay
			// lined up with the other rows.
			cb_choice.setVisibility(View.INVISIBLE);

			// 已经分享过
			tv_share.setBackgroundColor(android.graphics.Color.GREEN);
			tv_share.setText(mContext.getString(R.string.member));
		}

		// The listener is set in both branches, so used entries can be sent a message too.
		tv_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 分享
				final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
				del_dialog.setContentView(R.layout.prompt);
				TextView prompt_title = (TextView) del_dialog
						.findViewById(R.id.prompt_title);
				// 确定发送吗？
				prompt_title.setText(mContext.getString(R.string.if_send));
					

				if (del_dialog != null) {
					del_dialog.show();

				}

				// Widens the dialog to the full display width after it is shown.
				WindowManager wm = ((Activity) mContext).getWindowManager();
				Display display = wm.getDefaultDisplay();
				LayoutParams lp = del_dialog.getWindow().getAttributes();
				lp.width = display.getWidth();
				del_dialog.getWindow().setAttributes(lp);

				Window window = del_dialog.getWindow();

				Button cancel = (Button) window.findViewById(R.id.cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						del_dialog.cancel();
					}
				});

				Button confirm = (Button) window.findViewById(R.id.confirm);
				confirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						del_dialog.cancel();
						SmsManager smsMgr = SmsManager.getDefault();
						// The sent intent is an empty broadcast with request code 0 and no flags,
						// and no delivery intent is passed.
						PendingIntent mPI = PendingIntent.getBroadcast(
								mContext, 0, new Intent(), 0);
						// Needs the SEND_SMS permission. The success toast is shown right after
						// the call, without waiting for the send result.
						smsMgr.sendTextMessage(item.Sms_Phone, null, mContent,
								mPI, null);	
						AppToast.toastShortMessage(mContext, mContext.getString(R.string.share_success));
					}
				});
				
			}
		});

		/**
		 * 获取sortkey的首字母
		 */
		int section = getSectionForPosition(position);

		/**
		 * 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		 */
		if (position == getPositionForSection(section)) {
			// For rows "Amy", "Ann", "Bob", the section for row 1 is 'A' and the first 'A' is at
			// row 0, so row 1 gets no header; row 2 is the first 'B' and shows one. The header
			// text is the whole sortLetters value.
			tv_catalog.setVisibility(View.VISIBLE);
			tv_catalog.setText(item.sortLetters);
		} else {
			tv_catalog.setVisibility(View.GONE);
		}

		tv_smsername.setText(item.Sms_Name);
		tv_smserphone.setText(item.Sms_Phone);
		
		if (item.isChecked) {
			cb_choice.setChecked(true);
		}else {
			cb_choice.setChecked(false);
		}
		
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the raw first character code. An empty sortLetters throws here.
		return list.get(position).sortLetters.charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Scans from the top on every call, so each bind costs time in proportion to the list
		// length. Only the scanned string is uppercased, so a row whose initial is lowercase never
		// matches and gets no header.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// No row starts with this section's letter.
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section array is given; only the two position lookups above are implemented.
		return null;
	}
	
}
