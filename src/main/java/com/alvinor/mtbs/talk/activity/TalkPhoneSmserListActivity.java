package com.alvinor.mtbs.talk.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.SmserInfo;
import com.alvinor.mtbs.controller.PopButtonEx;
import com.alvinor.mtbs.talk.adapter.TalkPhoneSmserAdapter;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.PinyinComparator;
import com.alvinor.mtbs.util.Tool;
import com.alvinor.mtbs.view.SideBar;
import com.alvinor.mtbs.view.SideBar.OnTouchingLetterChangedListener;
import com.alvinor.mtbs.view.xlist.XListView;
import com.alvinor.mtbs.view.xlist.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({ "HandlerLeak", "rawtypes", "DefaultLocale" })
public class TalkPhoneSmserListActivity extends BaseActivity implements
	IXListViewListener {

    private static final String TAG = "SmserListActivity";

    private TextView action;
    private EditText search;

    private static final String[] CONTACTOR_ION = new String[] {
	    android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
	    android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER };

    private List<SmserInfo> list;
    private XListView listView;
    // 右侧字母导航栏
    private SideBar sideBar;
    private TextView tv_dialog;

    private boolean allChoice = true;// 全选和全不选切换的标志位

    private String phone_content = "";

    private PopButtonEx btn_search;

    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;

    private TalkPhoneSmserAdapter adapter;

    private List<SmserInfo> listItem = new ArrayList<SmserInfo>();
    private List<SmserInfo> localListItem = new ArrayList<SmserInfo>();
    private int list_index = 0;
    private int list_size;
    private List<SmserInfo> totalArray = new ArrayList<SmserInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.talk_activity_phonesmser_list);

	phone_content = this.getIntent().getStringExtra("phone_content");
	pinyinComparator = new PinyinComparator();
	characterParser = CharacterParser.getInstance();

	initTitle(this.getResources().getString(R.string.smser_list));
	initBack();
	initAction();
	initListView();
	final SharedPreferences sp = getSharedPreferences("MTBS", MODE_PRIVATE);
	final String r_addr = sp.getString("getRight", "todo");
	if ("done".equals(r_addr))
	    load();
	else
	    showTip();
	find();
    }

    private void find() {
	// 根据输入框输入值的改变来过滤搜索
	search = (EditText) findViewById(R.id.search);
	search.addTextChangedListener(new EditChangedListener());
	search.setOnEditorActionListener(new OnEditorActionListener() {

	    @Override
	    public boolean onEditorAction(TextView v, int actionId,
		    KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		    // 隐藏软键盘
		    InputMethodManager imm = (InputMethodManager) v
			    .getContext().getSystemService(
				    Context.INPUT_METHOD_SERVICE);
		    if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
				0);
		    }
		    return true;
		}
		return false;
	    }
	});
    }

    private void initAction() {
	action = (TextView) findViewById(R.id.action);
	action.setText(getResources().getString(R.string.common_share));
	action.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		final Dialog del_dialog = new Dialog(mContext,
			R.style.MyDialogStyleTheme);
		del_dialog.setContentView(R.layout.prompt);
		final TextView prompt_title = (TextView) del_dialog
			.findViewById(R.id.prompt_title);
		prompt_title.setText("是否确认发送");
		if (del_dialog != null)
		    del_dialog.show();
		final WindowManager windowManager = mContext.getWindowManager();
		final Display display = windowManager.getDefaultDisplay();
		final WindowManager.LayoutParams lp = del_dialog.getWindow()
			.getAttributes();
		lp.width = display.getWidth();
		del_dialog.getWindow().setAttributes(lp);
		final Window window = del_dialog.getWindow();
		final Button cancel = (Button) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			del_dialog.cancel();
		    }
		});
		final Button confirm = (Button) window.findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			del_dialog.cancel();

			sentSmsMessage(list);
		    }
		});
	    }
	});

	btn_search = (PopButtonEx) findViewById(R.id.btn_search);
	btn_search.setBackgroundResource(R.drawable.checked);
	btn_search.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (allChoice) {
		    for (final SmserInfo cb : adapter.list) {
			cb.isChecked = true;
			allChoice = false;
			btn_search.setBackgroundResource(R.drawable.unchecked);
		    }
		} else {
		    for (final SmserInfo cb : adapter.list) {
			cb.isChecked = false;
			allChoice = true;
			btn_search.setBackgroundResource(R.drawable.checked);
		    }
		}
		adapter.notifyDataSetChanged();
	    }
	});

	sideBar = (SideBar) findViewById(R.id.sidrbar);
	tv_dialog = (TextView) findViewById(R.id.dialog);
	sideBar.setTextView(tv_dialog);
	// 设置右侧触摸监听
	sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

	    @Override
	    public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		final int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1)
		    listView.setSelection(position);
	    }
	});
    }

    private void initListView() {
	listView = (XListView) findViewById(R.id.smser_listview);
	list = new ArrayList<SmserInfo>();
	adapter = new TalkPhoneSmserAdapter(this, list, phone_content);
	listView.setPullLoadEnable(false);
	listView.setPullRefreshEnable(false);
	listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
		.getInstance(), false, true));

	listView.setRefreshTime();
	listView.startLoadMore();
	listView.setXListViewListener(this, 1);
	listView.setAdapter(adapter);
    }

    @Override
    protected void refeshData() throws Exception {

    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
    }

    private void showTip() {
	final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
	dialog.setContentView(R.layout.prompt);
	if (dialog != null)
	    dialog.show();
	final WindowManager windowManager = mContext.getWindowManager();
	final Display display = windowManager.getDefaultDisplay();
	final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	lp.width = display.getWidth();
	dialog.getWindow().setAttributes(lp);
	final Window window = dialog.getWindow();
	final Button cancel = (Button) window.findViewById(R.id.cancel);
	cancel.setText("取消");
	final TextView prompt_title = (TextView) window
		.findViewById(R.id.prompt_title);
	prompt_title
		.setText("为了给您带来与附近的人畅快的聊天功能，将获取您的通讯录数据，请允许获取通讯录权限");
	cancel.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		dialog.cancel();
		final SharedPreferences sp = getSharedPreferences("MTBS", MODE_PRIVATE);
		final Editor editor = sp.edit();
		editor.putString("getRight", "todo");
		editor.commit();
	    }
	});
	final Button confirm = (Button) window.findViewById(R.id.confirm);
	confirm.setText("授权");
	confirm.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		dialog.cancel();
		final SharedPreferences sp = getSharedPreferences("MTBS", MODE_PRIVATE);
		final Editor editor = sp.edit();
		editor.putString("getRight", "done");
		editor.commit();
		load();
	    }
	});
    }

    private void load() {
	Cursor phones = null;
	final ContentResolver cr = getContentResolver();
	try {
	    phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
		    CONTACTOR_ION, null, null, "sort_key");
	    if (phones != null) {
		final int PHONES_DISPLAY_NAME_INDEX = phones
			.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		final int PHONES_NUMBER_INDEX = phones
			.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER);
		while (phones.moveToNext()) {
		    final String phoneNumber = phones.getString(
			    PHONES_NUMBER_INDEX).trim();
		    final String contactName = phones.getString(
			    PHONES_DISPLAY_NAME_INDEX).trim();
		    if ((contactName == null) || "".equals(contactName.trim()))
			continue;
		    if ("".equals(phoneNumber) || (!Tool.isMobileNO(phoneNumber.replace("+86", ""))))
			continue;
		    final SmserInfo i1 = new SmserInfo();
		    i1.Sms_Name = contactName;
		    // 汉字转换成拼音
		    final String pinyin = characterParser.getSelling(contactName);
		    String sortString = pinyin.substring(0, 1).toUpperCase();

		    // 正则表达式，判断首字母是否是英文字母
		    if (sortString.matches("[A-Z]"))
			i1.sortLetters = sortString.toUpperCase();
		    else
			i1.sortLetters = "#";
		    i1.Sms_Phone = phoneNumber;
		    listItem.add(i1);
		}
	    }
	} catch (final Exception e) {
	    Log.e(TAG, e.toString());
	} finally {
	    if (phones != null)
		phones.close();
	}
	loadAddressList();
    }

    // 将通讯录按每批50个分批上传
    private void loadAddressList() {
	final int singeArray = 50;
	final int sum = listItem.size();
	final int residual = sum % singeArray;
	int count;
	if (residual == 0)
	    count = sum / singeArray;
	else
	    count = sum / singeArray + 1;
	list_size = count;
	for (int i = 1; i <= count; i++) {
	    final List<SmserInfo> tempInfos = getArrayByCount(i, count, residual,
		    singeArray);
	    getSmsList(tempInfos);
	}
    }

    private List<SmserInfo> getArrayByCount(final int index, final int count,
	    final int residual, final int singeArray) {
	int sum;
	if (index < count || residual == 0)
	    sum = singeArray;
	else
	    sum = residual;
	final List<SmserInfo> tempInfos = new ArrayList<SmserInfo>();
	for (int i = 0; i < sum; i++)
	    tempInfos.add(listItem.get((index - 1) * singeArray + i));
	return tempInfos;
    }

    private void getSmsList(final List<SmserInfo> itemArray) {
	final RequestParams params = new RequestParams();
	params.put("_Interface", "Matan.User_1");
	params.put("_Methed", "MBRegisterPhone");
	params.put("list", GSONUtils.toJson(itemArray));
	HttpUtil.post("http://api-md.app.example/", params,
		new TextHttpResponseHandler() {

		    @Override
		    public void onFailure(int statusCode, Header[] headers,
			    String responseString, Throwable throwable) {
			LogUtil.e(TAG, "http://api-md.app.example/", throwable);
		    }

		    @Override
		    public void onSuccess(int statusCode, Header[] headers,
			    String data) {
			LogUtil.i(TAG, data);
			final TypeToken<Message<List<SmserInfo>>> type = new TypeToken<Message<List<SmserInfo>>>() {
			};
			final Message<List<SmserInfo>> dataPackage = GSONUtils
				.fromJson(data, type);
			if (dataPackage.State == 1)
			    totalArray.addAll(dataPackage.Body);
			else
			    AppToast.toastShortMessageWithNoticfi(mContext,
				    dataPackage.CustomMessage);
		    }

		    @Override
		    public void onStart() {
			if (dialog != null)
			    dialog.show();
		    }

		    @Override
		    public void onFinish() {
			list_index++;
			if ((list_index == list_size) && (totalArray != null)) {
			    Collections.sort(totalArray, pinyinComparator);
			    localListItem.addAll(totalArray);
			    adapter.changeList(totalArray, 0);
			    if (dialog != null)
				dialog.dismiss();
			}
		    }
		});
    }

    private void sentSmsMessage(final List<SmserInfo> infoArray) {
	final SmsManager smsManager = SmsManager.getDefault();
	final PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0,
		new Intent(), 0);
	for (final SmserInfo smsPerson : infoArray)
	    if (smsPerson.isChecked)
	    {
		if(!smsPerson.isUseds)
		{
		    smsManager.sendTextMessage(smsPerson.Sms_Phone, null,
			    phone_content, sentIntent, null);
		}
	    }
	AppToast.toastShortMessage(mContext, "分享成功");
    }

    class EditChangedListener implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
		int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
		int count) {
	    adapter.changeList(localListItem, 0);
	    for (int i = 0; i < localListItem.size(); i++)
		if (!((localListItem.get(i).Sms_Name.toLowerCase()
			.contains(search.getText().toString().toLowerCase())) || (localListItem
			.get(i).Sms_Phone
			.contains(search.getText().toString().toLowerCase()))))
		    adapter.remove(localListItem.get(i));
	    adapter.notifyDataSetChanged();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
    }

}
