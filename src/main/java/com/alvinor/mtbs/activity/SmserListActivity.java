package com.alvinor.mtbs.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.List4PhoneAdapter;
import com.alvinor.mtbs.bean.List4Phone;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;
import com.alvinor.mtbs.util.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信邀请: 列出手机通讯录里有手机号的联系人, 勾选后把邀请短信 (分享页传来的 phone_content,
 * 或页面链接的 strsendmsg) 发给他们
 */
public class SmserListActivity extends BaseActivity {

	private static final String[] PROJECTION = new String[] {
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER };

	private String phone_content;
	private ListView listView;
	private List4PhoneAdapter adapter;
	private TextView action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smser_list);
		initTitle(getResources().getString(R.string.smser_list));
		initBack();
		phone_content = getIntent().getStringExtra("phone_content");
		if (!StringUtils.isNotEmpty(phone_content)) {
			phone_content = getIntent().getStringExtra("strsendmsg");
		}
		action = (TextView) findViewById(R.id.action);
		action.setVisibility(View.VISIBLE);
		action.setText(getString(R.string.smser_send));
		action.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.smser_listview);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setEmptyView(findViewById(R.id.smser_empty));
		adapter = new List4PhoneAdapter(this, new ArrayList<List4Phone>());
		listView.setAdapter(adapter);
		adapter.addAll(loadContacts());
	}

	@Override
	protected void refeshData() throws Exception {
	}

	/** The contacts with a mobile number, one row each: Key the contact, Title the name, Value the number. */
	private List<List4Phone> loadContacts() {
		List<List4Phone> contacts = new ArrayList<List4Phone>();
		ContentResolver cr = getContentResolver();
		Cursor phones = null;
		try {
			phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			while (phones != null && phones.moveToNext()) {
				String name = phones.getString(1);
				String number = phones.getString(2);
				if (number == null || name == null || "".equals(name.trim())) {
					continue;
				}
				number = number.replace(" ", "").replace("-", "").replace("+86", "");
				if (Tool.isMobileNO(number)) {
					contacts.add(new List4Phone(phones.getString(0), name.trim(), number));
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "contacts", e);
		} finally {
			if (phones != null) {
				phones.close();
			}
		}
		return contacts;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action) {
			send();
		}
	}

	/** Sends the invitation to each chosen contact. */
	private void send() {
		List<String> numbers = new ArrayList<String>();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (checked.get(i)) {
				numbers.add(adapter.list.get(i).getValue());
			}
		}
		if (numbers.isEmpty()) {
			AppToast.toastShortMessage(mContext, getString(R.string.smser_choose));
			return;
		}
		if (!StringUtils.isNotEmpty(phone_content)) {
			AppToast.toastShortMessage(mContext, getString(R.string.smser_no_content));
			return;
		}
		SmsManager smsManager = SmsManager.getDefault();
		for (String number : numbers) {
			// A text longer than one SMS (70 characters) goes in parts.
			if (phone_content.length() > 70) {
				smsManager.sendMultipartTextMessage(number, null, smsManager.divideMessage(phone_content), null, null);
			} else {
				smsManager.sendTextMessage(number, null, phone_content, null, null);
			}
		}
		AppToast.toastShortMessage(mContext, getString(R.string.smser_sent));
		finish();
	}
}
