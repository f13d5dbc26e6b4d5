/*
 * Binds each cart entry to a row where the user can tick it, change its quantity with the minus
 * and add buttons or by typing, delete it after confirming in a dialog, or tap it to open the
 * goods detail screen. Each quantity is held under a cap: the stock, or the purchase limit when
 * one is set and is lower. Every change is written into the item first. calcTotal then rebuilds
 * the sum of the checked items and updates the select-all box and the total label that the
 * constructor was given, and notifyDataSetChanged redraws the rows. The context must be a
 * ShoppingCartActivity, whose progress dialog, user and empty/non-empty panels the delete request
 * uses.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.GoodsDetailsActivity;
import com.alvinor.mtbs.activity.ShoppingCartActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.Header;

/**
 * 购物车界面适配器
 */
@SuppressLint("InflateParams")
public class ShoppingCartAdapter extends BaseListAdapter<MsgGoodsListItem> {

	/**
	 * Select-all box owned by the activity; calcTotal checks it only when every row is ticked and
	 * the list is not empty.
	 */
	private CheckBox all_choose;
	private TextView total;
	/**
	 * Recomputed from zero on every calcTotal call, so it never carries over an earlier sum.
	 */
	private double cost;
	/**
	 * Two fixed decimals, so 12.5 is shown as "12.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * The same object as the context, kept under the activity type so its fields and getters can
	 * be reached.
	 */
	private ShoppingCartActivity temp;

	private final String TAG = "ShoppingCartAdapter";

	
	public ShoppingCartAdapter(Context context, List<MsgGoodsListItem> msgList,
			CheckBox all_choose, TextView total) {
		super(context, msgList);

		this.all_choose = all_choose;
		this.total = total;
		// Throws ClassCastException unless the context is a ShoppingCartActivity.
		temp = (ShoppingCartActivity) context;
	}

	private View createViewByType() {
		return mInflater.inflate(R.layout.shopping_cart_item, null);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// view starts as null, so every call inflates a fresh row and ignores convertView; each
		// row therefore gets its own new listeners in setData.
		View view = null;
		MsgGoodsListItem item = list.get(position);
		if (view == null) {
			view = createViewByType();
		}
		setData(view, position, item);
		return view;
	}

	private void setData(View convertView, int position, final MsgGoodsListItem mItem) {
		
		// Any exception while binding is only printed, which can leave the row partly filled.
		try {
			RelativeLayout goods_layout = ViewHolder.get(convertView, R.id.goods_layout);
			
			final ImageView shopping_cart_img = ViewHolder.get(convertView, R.id.shopping_cart_img);
			final TextView shopping_car_stock = ViewHolder.get(convertView, R.id.shopping_car_stock);
			TextView del = ViewHolder.get(convertView, R.id.delete);
			final TextView title = ViewHolder.get(convertView, R.id.shopping_cart_title);
			final TextView packages = ViewHolder.get(convertView, R.id.shopping_cart_type);
			TextView price = ViewHolder.get(convertView, R.id.shopping_cart_price);
			ImageView minus = ViewHolder.get(convertView, R.id.minus);
			ImageView add = ViewHolder.get(convertView, R.id.add);
			final EditText num = ViewHolder.get(convertView, R.id.number);

			final CheckBox choose = ViewHolder.get(convertView, R.id.check);

			ImageLoader.getInstance().displayImage(mItem.imgMain,shopping_cart_img,ImageLoadOptions.getPhotoOptions());
			
			title.setText(mItem.name);
			
			// 限购(0代表不限购)
			if (null == mItem.LimitNum || 0 == mItem.LimitNum ) {
				// The shown stock is the quantity cap: StockNum when there is no limit, otherwise
				// the smaller of LimitNum and StockNum. Limit 5 with stock 3 shows 3; limit 2 with
				// stock 3 shows 2. The add button parses this text later.
				shopping_car_stock.setText(Integer.toString(mItem.StockNum));
			} else if (mItem.LimitNum > mItem.StockNum) { //判断是否超过库存
				shopping_car_stock.setText(Integer.toString(mItem.StockNum));
			} else {
				shopping_car_stock.setText(Integer.toString(mItem.LimitNum));
			}
			
			price.setText("￥" + mItem.Price);
			packages.setText(mItem.GoodsOption);


			// The quantity box is capped at the shown stock. For example, GoodsNum 7 against stock
			// 3 shows 3, and mItem.GoodsNum is set to 3 as well.
			if (Integer.parseInt(shopping_car_stock.getText().toString()) > mItem.GoodsNum) {
				num.setText(mItem.GoodsNum + "");
			} else {
				num.setText(shopping_car_stock.getText().toString());
				mItem.GoodsNum = Integer.parseInt(shopping_car_stock.getText().toString());
			}

			// Set before the listener below is attached, so restoring the saved state does not
			// trigger a recalculation.
			choose.setChecked(mItem.ischeck);


			choose.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The state is stored in the item so that calcTotal and the next rebind both
					// see it.
					mItem.ischeck = isChecked;
					calcTotal();
					notifyDataSetChanged();
				}
			});

			minus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Re-reads the box first, so a number that was typed but not confirmed is
						// the starting point for the step.
						mItem.GoodsNum = Integer.parseInt(num.getText().toString());
					} catch (NumberFormatException e) {
						// keep the current quantity
					}
					// The quantity never drops below 1; at 1 the press does nothing and shows no
					// message.
					if (mItem.GoodsNum > 1) {
						mItem.GoodsNum--;
						calcTotal();
						notifyDataSetChanged();
					}
				}
			});

			add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						mItem.GoodsNum = Integer.parseInt(num.getText().toString());
					} catch (NumberFormatException e) {
						// keep the current quantity
					}
					// BuyNums counts against the cap, and the test is strict. With cap 5 and
					// BuyNums 2, a quantity of 2 passes (4 < 5) and becomes 3; the next press
					// tests 5 < 5, fails, and shows the limit message.
					if (mItem.GoodsNum + mItem.BuyNums < Integer.parseInt(shopping_car_stock.getText().toString())) {
						// 限购 0代表不限购
						if (null == mItem.LimitNum || 0 == mItem.LimitNum ) {
							mItem.GoodsNum++;
							calcTotal();
							notifyDataSetChanged();
						} else {
							Log.e(TAG, "mItem.GoodsNum"+mItem.GoodsNum);
							Log.e(TAG, "mItem.LimitNum"+mItem.LimitNum);
							// With a limit set, the quantity must also stay below LimitNum itself
							// before it can grow.
							if (mItem.GoodsNum < mItem.LimitNum) {
								mItem.GoodsNum++;
								calcTotal();
								notifyDataSetChanged();
							} else {
								AppToast.toastShortMessage(mContext, mContext.getString(R.string.above_stock_limit));
							}
						}
					} else {
						AppToast.toastShortMessage(mContext, mContext.getString(R.string.above_stock_limit));
					}
				}
			});

			num.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// Only Done and Next are handled here; returning false for any other action
					// leaves it to the default handling.
					if (actionId == EditorInfo.IME_ACTION_DONE
							|| actionId == EditorInfo.IME_ACTION_NEXT) {
						InputMethodManager imm = (InputMethodManager) v
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden before the entry is checked, so it closes even
						// when the entry is rejected.
						imm.hideSoftInputFromWindow(v.getWindowToken(),0);

						// A blank or non-numeric entry makes parseInt throw here. The box then
						// goes back to the current quantity.
						int innerInteger;
						try {
							innerInteger = Integer.parseInt(v.getText().
									toString());
						} catch (NumberFormatException e) {
							v.setText(mItem.GoodsNum + "");
							return true;
						}
						int stockInteger = getStockNum(mItem);
						// An over-cap entry is clamped to the cap. The clamp leaves room for
						// BuyNums, like the accept test above.
						if (mItem.BuyNums + innerInteger <= stockInteger) {
							mItem.GoodsNum = innerInteger;
							
							calcTotal();
							notifyDataSetChanged();
						} else {
							mItem.GoodsNum = Math.max(stockInteger - mItem.BuyNums, 0);
							
							calcTotal();
							notifyDataSetChanged();

							AppToast.toastShortMessage(mContext, mContext.getString(R.string.above_stock_limit));
						}
						return true;
					}
					return false;
				}
			});

			del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The dialog is shown before it is resized; its width is then set to the full
					// display width.
					final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
					del_dialog.setContentView(R.layout.prompt);

					if (del_dialog != null) {
						del_dialog.show();
					}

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
							// The dialog closes before the request starts; the row position
							// captured at bind time is what the delete uses.
							del_dialog.cancel();
							deleteCartItem(position, mItem);
						}
					});
				}
			});
			
			goods_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, GoodsDetailsActivity.class);
					intent.putExtra("type", mItem.typeInfo);
					intent.putExtra("goodsId", mItem.GoodsId);
					// Opens the detail screen with the item's type and goods id as extras.
					temp.startActivity(intent);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts a removal request for one cart entry, with each form value passed through
	 * GSONUtils.toJson. The row is taken out of the list only when the reply has State 1 and Body
	 * true. In that case the total is recalculated and the activity switches between its item
	 * panel and its empty panel.
	 */
	private void deleteCartItem(final int position, final MsgGoodsListItem item) {
		RequestParams params = new RequestParams();

		params.put("_Interface", "Matan.OrderAbout_1");
		params.put("_Methed", "MEGoodsShoppingCartRemove");

		
		params.put("deviceid", GSONUtils.toJson(temp.getDeviceId_2()));//设备id
		params.put("verify",GSONUtils.toJson(temp.getUser_2().verify));//令牌
		params.put("userId", GSONUtils.toJson(temp.getUser_2().userId));//用户id
		
		params.put("shopCardId", GSONUtils.toJson(item.Id));//购物车id
		
		HttpUtil.post("http://api.example/",params,
				new TextHttpResponseHandler() {

					@Override
					public void onStart() {
						// The activity's progress dialog stays up from the start of the request
						// until it finishes, whether it succeeds or fails; both steps skip a null
						// dialog.
						if (temp.dialog != null) {
							temp.dialog.show();
						}
					}

					@Override
					public void onFinish() {
						if (temp.dialog != null) {
							temp.dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// On a network failure the row stays in the list; the user only sees a
						// toast.
						LogUtil.e(TAG, "http://api.example/", throwable);
						AppToast.toastLongMessage(mContext,
								mContext.getString(R.string.wrong_network));
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String data) {

						LogUtil.i(TAG, data);

						Result dataPackage = GSONUtils.fromJson(data,
								Result.class);

						// Any State other than 1 shows the server's CustomMessage. A State of 1
						// with Body false changes nothing and shows no message.
						if (dataPackage.State == 1) {

							if (dataPackage.Body) {
								AppToast.toastShortMessage(mContext, mContext.getString(R.string.goods_deleted_from_shopcar));
								remove(position);
								calcTotal();
								notifyDataSetChanged();
								
								// The panels are switched after the removal, so deleting the last
								// row shows the empty panel.
								if (getCount() == 0) {
									temp.ll_haveItems.setVisibility(View.GONE);
									temp.ll_noItem.setVisibility(View.VISIBLE);
								} else {
									temp.ll_haveItems.setVisibility(View.VISIBLE);
									temp.ll_noItem.setVisibility(View.GONE);
								}
								
							}

						} else {
							AppToast.toastShortMessageWithNoticfi(mContext,
									dataPackage.CustomMessage);
						}
					}
				});
	}

	/**
	 * Adds GoodsNum times Price over the ticked items only. Ticked items of 2 × 12.5 and 1 × 3
	 * give 28.0, shown as "￥28.00". An empty list shows "￥0.00" and leaves select-all unchecked.
	 */
	protected void calcTotal() {
		
		int goods_num = 0;
		cost = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).ischeck) {
				cost = cost + list.get(i).GoodsNum * list.get(i).Price;
				goods_num++;
			}
		}
		if (goods_num == list.size() && list.size() > 0) {
			all_choose.setChecked(true);
		} else {
			all_choose.setChecked(false);
		}
		total.setText("￥" + df.format(cost));
	}
	
	/**
	 * Uses the same rule as the shown stock in setData; a LimitNum of null or 0 means there is no
	 * limit.
	 */
	private int getStockNum(final MsgGoodsListItem mItem) {
		if(null == mItem.LimitNum ||( 0 == mItem.LimitNum))
		{
			return mItem.StockNum;
		}
		else
		{
			if(mItem.LimitNum > mItem.StockNum)
			{
				return mItem.StockNum;
			}
			else
			{
				return mItem.LimitNum;
			}
		}
	}
}
