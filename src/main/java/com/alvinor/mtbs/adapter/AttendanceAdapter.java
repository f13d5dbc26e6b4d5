/*
 * Lists attendance records for an AttendanceActivity host, each row showing a name, a time, a
 * header image, a checkbox and an invalidate icon. Toggling a row's checkbox updates both the
 * item's checked flag and the selected map. Tapping the icon asks for confirmation, then sends a
 * confirmation request for that one record with state 2. On success the host's load() is called to
 * fetch the list again.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.AttendanceActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Managerconfirm;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.DialogViewUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 考勤汇总 实体适配器
 * 
 */
public class AttendanceAdapter extends BaseListAdapter<Managerconfirm> {
	private static final String TAG = "AttendanceAdapter";
	/**
	 * Holds the checkbox of the row bound most recently, so setData must assign it before
	 * addListener attaches a listener to it.
	 */
	private CheckBox cb_isChooced;
	/**
	 * Row positions that are currently checked; key and value are the same position, so only
	 * whether a key is present matters.
	 */
	private Map<Integer, Integer> selected = new HashMap<Integer, Integer>();
	private AttendanceActivity temp;

	@SuppressLint("UseSparseArrays")
	public AttendanceAdapter(Context context, List<Managerconfirm> list) {
		super(context, list);
		mContext = context;
		// The context must be an AttendanceActivity or this cast throws ClassCastException; load
		// reads its orderType and calls its load() after a successful request.
		temp = (AttendanceActivity) mContext;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {

		// view starts as null, so every call inflates a fresh row and convertView is never reused.
		View view = null;

		final Managerconfirm item = list.get(position);

		if (null == view) {
			view = createViewByType();
		}
		setData(item, view, position);
		return view;
	}

	private void setData(final Managerconfirm item, View convertView,
			final int position) {
		TextView name_tv = ViewHolder.get(convertView, R.id.name_tv);
		TextView time_tv = ViewHolder.get(convertView, R.id.time_tv);
		ImageView iv_smser_header = ViewHolder.get(convertView,
				R.id.imageView);

		ImageView iv_wuxiao = ViewHolder.get(convertView, R.id.iv_wuxiao);
		cb_isChooced = ViewHolder.get(convertView, R.id.checkBox);

		name_tv.setText(item.getNames());
		// Clock time and end time are joined with no separator between them.
		time_tv.setText(item.getClockTime() + item.getEndTime());

		// 设置图片
		ImageLoader.getInstance().displayImage(item.getHeadportrait(),
				iv_smser_header, ImageLoadOptions.getHeaderOptions());

		cb_isChooced.setTag(position);
		if (selected.containsKey(position)) {
			cb_isChooced.setChecked(true);
		} else {
			cb_isChooced.setChecked(false);
		}
		// The listener is attached between the two setChecked calls: the first runs on a fresh row
		// with no listener, while the second can fire it. For example, if position 3 is in
		// selected but the item's flag is false, the box goes checked and then unchecked, and the
		// listener removes 3, so the item's flag wins.
		addListener(item, position);
		
		if (item.getIsChecked() != null && item.getIsChecked()) {
			cb_isChooced.setChecked(true);
		} else {
			cb_isChooced.setChecked(false);
		}

		iv_wuxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left button only closes the shared dialog; the right button sends the
				// request for this record and then closes it.
				DialogViewUtils.showNoneView(mContext, new View.OnClickListener() {

					@Override
					public void onClick(View v) {// 左
						DialogViewUtils.dialog.dismiss();
					}
				}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {// 右
								load(item.getId(), item);
								DialogViewUtils.dialog.dismiss();
							}

						}, mContext.getString(R.string.cancel), mContext
								.getString(R.string.confirm), mContext
								.getString(R.string.sure_wuxiao));

			}
		});

	}

	private void addListener(final Managerconfirm item, final int position) {
		cb_isChooced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					item.setIsChecked(true);
					if (!selected.containsKey(buttonView.getTag())) {
						selected.put((Integer) buttonView.getTag(), position);
					}
				} else {
					item.setIsChecked(false);
					selected.remove((Integer) buttonView.getTag());
				}
			}
		});
	}

	@SuppressLint("InflateParams")
	private View createViewByType() {
		return mInflater.inflate(R.layout.atendance_item, null);
	}

	private void load(final Integer id, Managerconfirm item) {
		final List<Integer> ids = new ArrayList<Integer>();

		// The single id is wrapped in a list because AttendanceId is sent as a JSON array.
		ids.add(id);
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.WorkAttendAbout_1");
		params.put("_Methed", "AttendanceConfirmation");
		params.put("AttendanceId", GSONUtils.toJson(ids));
		params.put("type", GSONUtils.toJson(temp.orderType));
		params.put("userId", GSONUtils.toJson(getUser().userId));
		params.put("state", GSONUtils.toJson(2));

		HttpUtil.get("http://api.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_Boolean dataPackage = GSONUtils.fromJson(data,
						Result_Boolean.class);
				// State 1 counts as success and makes the host reload; any other value shows the
				// server's own message.
				if (dataPackage.State == 1) {
					AppToast.toastShortMessage(mContext,
							mContext.getString(R.string.operate_done));
					temp.load();
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext,
							dataPackage.CustomMessage);
				}

			}

			@Override
			public void onStart() {
				// The inherited dialog, when present, stays visible from the start of the request
				// until onFinish.
				if (dialog != null)
					dialog.show();
			}

			@Override
			public void onFinish() {
				if (dialog != null)
					dialog.dismiss();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Failures are only logged, with the URL as the message; the user sees no notice.
				LogUtil.e(TAG, "http://api.example/", throwable);
			}
		});

	}

}
