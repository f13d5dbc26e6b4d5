/*
 * Lists companies the user can join, each with a radio button. Tapping the button opens a
 * full-width prompt naming the company: cancel closes it and unchecks the button, while confirm
 * posts a join request with that company's id. If the response has State 1, the hosting
 * choose-company activity gets result code 1002 and finishes; otherwise the response's message is
 * shown as a toast. The inherited progress dialog is shown while the request runs.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.CheckWork_ChooseCompanyActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgJoinCampany;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class ChooseCompanyAdapter extends BaseListAdapter<MsgJoinCampany> {
	private static final String TAG = "AddressListActivity";
	private CheckWork_ChooseCompanyActivity temp;
	private String mInFlag;// 以哪一种方式进来的

	public ChooseCompanyAdapter(Context context, List<MsgJoinCampany> msgList,
			String in_flag) {
		super(context, msgList);
		// The context must be a CheckWork_ChooseCompanyActivity, because loadData later sets its
		// result and finishes it; any other context fails this cast with ClassCastException.
		temp = (CheckWork_ChooseCompanyActivity) context;
		mInFlag = in_flag;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.checkwork_choosecompany_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final MsgJoinCampany item = list.get(position);

		if (view == null) {
			view = createViewByType();
		}
		setData(item, view, position);

		return view;
	}

	private void setData(final MsgJoinCampany item, View convertView,
			int position) {
		TextView companyname = ViewHolder.get(convertView, R.id.companyname);
		final RadioButton check = ViewHolder.get(convertView, R.id.check);

		companyname.setText(item.getCompanyName());
		// A new listener is attached on every bind and captures this row's item and button, so the
		// prompt and the request act on the right company.
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog del_dialog = new Dialog(mContext,
						R.style.MyDialogStyleTheme);
				del_dialog.setContentView(R.layout.prompt);

				TextView prompt_title = (TextView) del_dialog
						.findViewById(R.id.prompt_title);
				prompt_title.setText(mContext
						.getString(R.string.is_your_company)
						+ item.getCompanyName()
						+ mContext.getString(R.string.is_your_company));

				// del_dialog was just created, so it is never null here and show always runs. The
				// window width is set only after the dialog is shown.
				if (del_dialog != null) {
					del_dialog.show();
				}
				WindowManager windowManager = ((Activity) mContext)
						.getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = del_dialog.getWindow()
						.getAttributes();
				// The width comes from the display's default width in pixels, so the prompt spans
				// the screen; the height keeps the dialog style's value.
				lp.width = display.getWidth(); // 设置宽度
				del_dialog.getWindow().setAttributes(lp);

				Window window = del_dialog.getWindow();

				Button cancel = (Button) window.findViewById(R.id.cancel);
				cancel.setText(mContext.getString(R.string.cancel));
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						del_dialog.dismiss();
						check.setChecked(false);
					}
				});

				Button confirm = (Button) window.findViewById(R.id.confirm);
				confirm.setText(mContext.getString(R.string.is_your_company));
				// Confirm does not dismiss the prompt itself. Only a response with State 1
				// finishes the activity.
				confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadData(item.getCampanyId());
					}
				});
			}
		});

	}

	private void loadData(Integer companyId) {
		// 上传已选择的公司
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.WorkAttendAbout_1");
		params.put("_Methed", "JoinCampany");
		// Both ids are sent as JSON text produced by GSONUtils, not as plain numbers.
		params.put("userId", GSONUtils.toJson(getUser().userId));
		params.put("CampanyId", GSONUtils.toJson(companyId));
		final String url = "http://api.example/";
		HttpUtil.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// On a network or HTTP failure, only a log entry is written; the prompt stays open
				// and no toast is shown.
				LogUtil.e(TAG, url, throwable);
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data,
						Result_Boolean.class);
				// State 1 counts as success. Any other value shows CustomMessage as a short toast
				// and leaves the list open for another choice.
				if (dataPackage.State == 1) {
					Intent intent = new Intent();
					temp.setResult(1002, intent);
					temp.finish();
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				// onStart and onFinish bracket the request, so the inherited progress dialog, when
				// present, covers the whole call.
				if (dialog != null) {
					dialog.show();
				}
			}

			@Override
			public void onFinish() {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}
}
