/*
 * Lists phone contacts grouped by sort letter and, as a SectionIndexer, shows a letter header on
 * the first row of each group. Contacts with isUseds false get a checkbox and an invite button;
 * after a confirm dialog, the invite sends mContent by SMS to the contact's number. Contacts with
 * isUseds true get an add-chat button that searches the server by phone number and opens
 * TalkSearchResultActivity for the first user found. The Context must be a
 * TalkPhoneSmserListActivity, because the constructor casts it and the search result is started
 * from it.
 */
package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.SmserInfo;
import com.alvinor.mtbs.talk.activity.TalkPhoneSmserListActivity;
import com.alvinor.mtbs.talk.activity.TalkSearchResultActivity;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * 联系人适配器
 * 
 */
@SuppressLint({ "InflateParams", "ResourceAsColor", "DefaultLocale" })
public class TalkPhoneSmserAdapter extends BaseListAdapter<SmserInfo> implements
		SectionIndexer {

	// The SMS body sent to every invited contact.
	private String mContent;
	// This hides the inherited mContext, and code in this class reads this copy.
	private Context mContext;
	private TalkPhoneSmserListActivity temp;
	private static final String TAG="TalkPhoneSmserAdapter";

	public TalkPhoneSmserAdapter(Context context, List<SmserInfo> msgList,
			String content) {
		super(context, msgList);
		mContext = context;
		mContent = content;
		// The cast throws ClassCastException for any other kind of Context.
		temp=(TalkPhoneSmserListActivity) context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.talk_item_phonesmser, null);
	}

	@Override
	public View bindView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final SmserInfo item = list.get(position);
		// view is null at the check, so every bind inflates a new row.
		if (view == null) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	@SuppressWarnings("deprecation")
	private void setData(final SmserInfo item, View convertView,final int position) {
		final CheckBox cb_choice = (CheckBox) ViewHolder.get(convertView,
				R.id.cb_choice);
		TextView tv_smsername = (TextView) ViewHolder.get(convertView,
				R.id.tv_smsername);
		final TextView tv_smserphone = (TextView) ViewHolder.get(convertView,
				R.id.tv_smserphone);
		TextView tv_share = (TextView) ViewHolder
				.get(convertView, R.id.tv_share);
		TextView tv_catalog = (TextView) ViewHolder
				.get(convertView, R.id.tv_catalog);
		// Contacts not yet using the app get the invite look and a checkbox whose state is kept on
		// item.isChecked.
		if (!item.isUseds) {
			cb_choice.setVisibility(View.VISIBLE);
			tv_share.setText("邀请好友");
			tv_share.setTextColor(Color.GRAY);
			tv_share.setBackgroundColor(Color.WHITE);
			cb_choice
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							// The early return stops a loop. notifyDataSetChanged rebinds rows,
							// and each rebind calls setChecked from item.isChecked after this
							// listener is attached. That call lands here with the value already
							// stored and returns.
							if (item.isChecked == isChecked) {
								return;
							}
							item.isChecked = isChecked;
							notifyDataSetChanged();
						}
					});
		} else {
			// INVISIBLE hides the checkbox but keeps its space in the row.
			cb_choice.setVisibility(View.INVISIBLE);
			tv_share.setBackgroundColor(Color.parseColor("#45c018"));
			tv_share.setText("添加聊天");
		}

		tv_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!item.isUseds) {
                    // A new dialog is built on each tap. Its layout must contain prompt_title,
                    // cancel and confirm.
                    final Dialog del_dialog = new Dialog(mContext,
                            R.style.MyDialogStyleTheme);
                    del_dialog.setContentView(R.layout.prompt);
                    TextView tv = (TextView) del_dialog.findViewById(R.id.prompt_title);
                    tv.setText("是否确认发送");

                    if (del_dialog != null)
                        del_dialog.show();

                    WindowManager windowManager = ((Activity) mContext)
                            .getWindowManager();
                    Display display = windowManager.getDefaultDisplay();
                    WindowManager.LayoutParams lp = del_dialog.getWindow()
                            .getAttributes();
                    // The width is set to the full display width after show(). getWidth is
                    // deprecated, which the method's deprecation suppression covers.
                    lp.width = display.getWidth(); // 设置宽度
                    del_dialog.getWindow().setAttributes(lp);
                    Window window = del_dialog.getWindow();

                    Button cancel = (Button) window.findViewById(R.id.cancel);

                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            del_dialog.cancel();
                        }
                    });
                    Button confirm = (Button) window.findViewById(R.id.confirm);

                    confirm.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog closes before sending. The success toast appears as soon
                            // as the SMS is handed to SmsManager, not on delivery.
                            del_dialog.cancel();
                            SmsManager smsManager = SmsManager.getDefault();

                            PendingIntent sentIntent = PendingIntent
                                    .getBroadcast(mContext, 0, new Intent(), 0);

                            // A null service center address uses the device default, and sending
                            // needs the SEND_SMS permission.
                            smsManager.sendTextMessage(item.Sms_Phone, null,
                                    mContent, sentIntent, null);

                            AppToast.toastShortMessage(mContext, "分享成功");
                        }
                    });
                } else {
                    // Contacts already using the app are looked up on the server by their phone
                    // number.
                    search(item.Sms_Phone);
                }
			}
		});
		// A header appears only on the first row of its letter group. For example, with sort
		// letters A, A, B: row 1 maps to section 65, whose first row is 0, so its header is
		// hidden; row 2 is the first B and shows one.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			tv_catalog.setVisibility(View.VISIBLE);

			tv_catalog.setText(item.sortLetters);
		} else {
			tv_catalog.setVisibility(View.GONE);
		}

		tv_smsername.setText(item.Sms_Name);
		tv_smserphone.setText(item.Sms_Phone);
		// This runs after the listener is attached, so a change fires it and hits the early
		// return, since item.isChecked already matches.
		if(item.isChecked){
			cb_choice.setChecked(true);
		}else{
			cb_choice.setChecked(false);
		}
	}

	private void search(String phoneNum) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "MaTan.Api.Chat.IFriendServer");
        // The method value is sent to the server exactly as written.
        params.put("_Methed", "搜索好友");
        params.put("PhoneNumber", GSONUtils.toJson(phoneNum));

        HttpUtil.post("http://chat.api.example/", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        LogUtil.e(TAG, "http://chat.api.example/", throwable);

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String data) {
                        LogUtil.i(TAG, data);

                        // The TypeToken keeps the generic List<User> type so that Gson builds User
                        // objects for Body.
                        TypeToken<Message<List<User>>> token = new TypeToken<Message<List<User>>>() {
                        };
                        Message<List<User>> dataPackage = GSONUtils.fromJson(
                                data, token);

                        if (dataPackage.State == 1) {
                            // Only the first matching user is opened, and an empty Body produces a
                            // not-found toast.
                            if (dataPackage.Body.size() > 0) {
                                Intent intent = new Intent(mContext,
                                        TalkSearchResultActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("searchuser",
                                        dataPackage.Body.get(0));
                                intent.putExtras(bundle);

                                // Started from the activity held in temp, which is the same
                                // Context given to the constructor.
                                temp.startActivity(intent);
                            } else {
                                AppToast.toastShortMessage(mContext, "用户不存在");
                            }
                        } else {
                            AppToast.toastShortMessageWithNoticfi(mContext,
                                    dataPackage.CustomMessage);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ASCII值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// An empty sortLetters string throws StringIndexOutOfBoundsException here. For example, B
		// gives section 66.
		return list.get(position).sortLetters.charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ASCII值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		// A linear scan that returns the first row whose upper-cased first letter equals section,
		// or -1 when none does. With -1, no row's position matches, so no header shows.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section labels are provided, so there is no section array for an index to show.
		return null;
	}

}
