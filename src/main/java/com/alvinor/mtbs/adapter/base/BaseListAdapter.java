/*
 * Wraps a mutable list as an Android list adapter. Subclasses supply bindView, and getView then
 * attaches any click handlers registered for child view ids before it returns each row. Every
 * mutator that reports changes sends notifyDataSetChanged when the list ends non-empty and
 * notifyDataSetInvalidated when it ends empty, while the NoChanged variants leave notifying to the
 * caller. The login user and the billing user are read from the MTBS preferences once and cached
 * in static fields shared by all adapter instances. ShowToast casts mContext to Activity, so it
 * needs an Activity context.
 */
package com.alvinor.mtbs.adapter.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.alvinor.mtbs.bean.BillingUserEntity;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.widget.LoadingViewHandler;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseListAdapter<E> extends BaseAdapter {

	/**
	 * Formatters for two and three decimal places: 3.14159 formats as "3.14" with df and as
	 * "3.142" with df_three.
	 */
	public DecimalFormat df = new DecimalFormat("0.00");
	public DecimalFormat df_three = new DecimalFormat("0.000");
	public Context mContext;

	public List<E> list;

	public LayoutInflater mInflater;

	/**
	 * Maps a child view id to its click handler. It stays null until the first
	 * setOnInViewClickListener call, and a second registration for the same id replaces the first.
	 */
	public Map<Integer, onInternalClickListener> canClickItem;

	/**
	 * Static, so once getUser loads it, the value is shared by every adapter and reused until this
	 * field is reassigned.
	 */
	public static MsgUserInfo user;

	public SharedPreferences sharedata;
	public static BillingUserEntity billinguser;

	public ProgressDialog dialog;

	/**
	 * The list is kept by reference, so changes the caller makes to it show in the adapter once a
	 * notify method runs.
	 */
	public BaseListAdapter(Context context, List<E> list) {
		this.mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	public List<E> getList() {
		return list;
	}

	public void setList(List<E> list) {
		this.list = list;
		if (list.size() > 0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}
	public void upDateDataAtPostion(int position,E e) {
		this.list.set(position,e);
		if (list.size() > 0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}

	/**
	 * Position 0 clears the list, a position inside the list keeps only the first position items,
	 * and any other position keeps everything; mlist is then appended through addAll. With 10
	 * items and position 4, items 0 to 3 stay and mlist follows them.
	 */
	public void changeList(List<E> mlist, int position) {
		if (position == 0) {
			this.list.clear();
		} else {
			if (position > 0 && position < this.list.size()) {
				this.list = this.list.subList(0, position);
			}
		}
		this.addAll(mlist);
	}
	public void add(E e) {
		this.list.add(e);
		if (list.size() > 0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}

	public void add(E e, int position) {
		this.list.add(position, e);
		if (list.size() > 0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}

	/**
	 * A null argument is ignored and sends no notification. The size check reads the argument,
	 * which shadows the field, so an empty batch sends an invalidation even when the adapter still
	 * holds items.
	 */
	public void addAll(List<E> list) {
		if (list != null) {
			this.list.addAll(list);
			if (list.size() > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
	/**
	 * Appends without notifying, so the caller must call notifyDataSetChanged before the view
	 * reads the new rows.
	 */
	public void addAllNoChanged(List<E> list) {
		if (list != null) {
			this.list.addAll(list);
		}
	}

	public void addAllNoChanged(List<E> list,int p) {
		if (list != null) {
			this.list.addAll(p,list);
		}
	}
	public void addAll(List<E> list, int position) {
		if (list != null) {
			this.list.addAll(position,list);
			if (list.size() > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	public void remove(int position) {
		this.list.remove(position);
		if (list.size() > 0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}

	/**
	 * After clear the list is always empty, so this always ends in notifyDataSetInvalidated.
	 */
	public void removeAll() {
		this.list.clear();
		if (list.size() > 0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}

	public void remove(E e) {
		this.list.remove(e);
		if (list.size() > 0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}

	}

	protected View createViewByType(int resource) {
		return mInflater.inflate(resource, null);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public E getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is the position, so ids shift when rows are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// Listeners are rebound on every call, so a recycled row always reports its current
		// position and item.
		View v = this.bindView(position, convertView, parent);
		this.addInternalClickListener(v, position, list.get(position));
		return v;
	}


	public abstract View bindView(int position, View convertView,
			final ViewGroup parent);

	/**
	 * For each registered id found in this row, sets a click listener that passes the row view,
	 * the clicked child, the position and the item. Ids missing from the row, or mapped to null,
	 * are skipped.
	 */
	private void addInternalClickListener(final View itemView,
			final Integer position, final Object item) {
		if (canClickItem != null) {
			for (final Integer id : canClickItem.keySet()) {
				final View inView = itemView.findViewById(id.intValue());
				final onInternalClickListener inviewListener = canClickItem.get(id);
				if (inView != null && inviewListener != null) {
					inView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							inviewListener.OnClickListener(itemView, v,
									position, item);
						}
					});
				}
			}
		}
	}

	Toast mToast;

	/**
	 * Null or empty text is ignored. One Toast is reused, so a new message replaces the text of
	 * the one showing instead of queuing behind it.
	 */
	public void ShowToast(final String text) {
		if (!TextUtils.isEmpty(text)) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mToast == null) {
						mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
					} else {
						mToast.setText(text);
					}
					mToast.show();
				}
			});
		}
	}

	/**
	 * 必须为id定义接口才能处理指定的View
	 *
	 */
	public interface onInternalClickListener {
		/**
		 * 必须为id定义接口才能处理指定的View
		 *
		 * @param parentV
		 *            Item的视图
		 * @param v
		 *            被点击的视图
		 * @param position
		 *            被点击的Item位置
		 * @param e
		 *            被点击的Item对应的数据
		 */
		public void OnClickListener(View parentV, View v, Integer position,
				Object e);
	}

	/**
	 * 必须为id定义接口才能处理指定的View
	 *
	 * @param id
	 *            定义接口的View-id
	 * @param onClickListener
	 */
	@SuppressLint("UseSparseArrays")
	public void setOnInViewClickListener(Integer id, onInternalClickListener onClickListener) {
		if (canClickItem == null) {
			canClickItem = new HashMap<Integer, onInternalClickListener>();
		}
		canClickItem.put(id, onClickListener);
	}

	/**
	 * Reads the JSON under the user key only while the cached value is null, so a null parse
	 * result makes the next call read the preferences again.
	 */
	public MsgUserInfo getUser() {
		if (user == null) {
			user = GSONUtils
					.fromJson(
							mContext.getSharedPreferences("MTBS", Context.MODE_PRIVATE).getString("user", null),
							MsgUserInfo.class);
		}
		return user;
	}

	public BillingUserEntity getBillingUser() {
		if (billinguser == null) {
			billinguser = GSONUtils
					.fromJson(
							mContext.getSharedPreferences("MTBS", Context.MODE_PRIVATE).getString("billinguser", null),
							BillingUserEntity.class);
		}
		return billinguser;
	}

	/**
	 * Builds the dialog from mContext and hides it, so it exists without showing until a caller
	 * shows it. The back key can cancel it, but a touch outside cannot.
	 */
	public void initDialog(Context context) {
		dialog = LoadingViewHandler.creteProgressDialog(mContext, "");
		dialog.hide();
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Returns the text after the last dot, so "a/b.jpg" gives "jpg". A path with no dot is
	 * returned whole, because lastIndexOf gives -1 and substring starts at 0.
	 */
	public String getPathSuffix(String path) {
		return path.substring(path.lastIndexOf(".") + 1);
	}


	/**
	 * A missing is_login key counts as logged out.
	 */
	public boolean isLogin() {
		SharedPreferences sp = mContext.getSharedPreferences("MTBS",
				Context.MODE_PRIVATE);
		return sp.getBoolean("is_login", false);
	}

	/**
	 * Replaces the dialog field with a new dialog on each call, so mcancleLoading dismisses only
	 * the most recent one.
	 */
	public void mloading(String msg){
		dialog= new ProgressDialog(mContext);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	/**
	 * dialog must already be set by mloading or initDialog; otherwise this throws a
	 * NullPointerException.
	 */
	public void mcancleLoading(){
		dialog.dismiss();
	}
}
