/*
 * Adapter for the address list screen, whose context must be an AddressListActivity because the
 * constructor casts it. Each row shows a name and address with a radio button for the default
 * address. Tapping the radio either asks the server to make that address the default, when the
 * flag names the address list itself, or returns the address to the caller and closes the screen.
 * A long press offers deletion through a confirm dialog, and a plain tap opens the address editor.
 * Both server calls use the activity's progress dialog, device id and user credentials, and change
 * the list only after a successful reply.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.AddAddressActivity;
import com.alvinor.mtbs.activity.AddressListActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgOrderAddressInfo;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * 地址列表界面adpater
 */
@SuppressLint("InflateParams")
public class AddressListAdapter extends BaseListAdapter<MsgOrderAddressInfo> {

    private static final String TAG = "AddressListActivity";
    /**
     * The hosting activity, used for its dialog, empty view, list view, device id, user and
     * result.
     */
    private AddressListActivity temp;
    /**
     * Decides what a radio tap does: the exact string AddressListActivity means set the default on
     * the server; any other value, including null, means pick and return.
     */
    private String mInFlag;

    public AddressListAdapter(Context context, List<MsgOrderAddressInfo> msgList,
                              String isFlag) {
        super(context, msgList);
        // Throws ClassCastException if the adapter is built with any other kind of context.
        this.temp = (AddressListActivity) context;
        this.mInFlag = isFlag;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.address_list_item, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;
        MsgOrderAddressInfo item = list.get(position);
        if (view == null) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    @SuppressWarnings("unused")
    private void setData(final MsgOrderAddressInfo item, View convertView, int position) {
        RelativeLayout address_layout = (RelativeLayout) ViewHolder.get(convertView, R.id.address_layout);
        TextView username = (TextView) ViewHolder.get(convertView, R.id.username);
        TextView address = (TextView) ViewHolder.get(convertView, R.id.address);
        RadioButton check = (RadioButton) ViewHolder.get(convertView, R.id.check);

        username.setText(item.acountName);
        address.setText(item.address);
        // isDefault 1 means checked; any other value leaves the radio off.
        check.setChecked(item.isDefault == 1 ? true : false);
        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears every row's default flag and redraws, so at most one row can end up
                // checked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isDefault = 0;
                }
                notifyDataSetChanged();

                if (item.isDefault != 1) {
                    // Putting the constant first means a null flag does not throw; it takes the
                    // pick-and-return branch.
                    if ("AddressListActivity".equals(mInFlag)) {
                        loadDate(item);
                    } else {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("acountName", item.acountName);
                        mIntent.putExtra("address", item.address);
                        mIntent.putExtra("Id", item.Id);
                        // Returns the chosen address's name, text and Id to the caller with result
                        // code 1002, then closes the list.
                        temp.setResult(1002, mIntent);
                        temp.finish();
                    }
                }
            }
        });

        // Returning true consumes the long press, so the row's plain click listener does not also
        // fire.
        address_layout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                initDialog(item);

                return true;
            }
        });

        address_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, AddAddressActivity.class);
                // Hands the whole address object plus type 1 to AddAddressActivity; putExtra
                // accepts it only because the item's class is Serializable or Parcelable.
                mIntent.putExtra("Addr", item);
                mIntent.putExtra("type", 1);
                temp.startActivity(mIntent);
            }
        });
    }

    /**
     * 设为默认地址
     */
    private void loadDate(final MsgOrderAddressInfo item) {
        // Sends the device id, verify token, user id and address Id, each through
        // GSONUtils.toJson, together with the interface and method names the server dispatches on.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderAddressDefault");
        params.put("deviceid", GSONUtils.toJson(temp.getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(temp.getUser_2().verify));
        params.put("userId", GSONUtils.toJson(temp.getUser_2().userId));
        params.put("AddrId", GSONUtils.toJson(item.Id));

        HttpUtil.post("http://api.shop.example/", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // Failures are only logged; the flags cleared by the tap stay cleared, so
                        // no row shows as default.
                        LogUtil.e(TAG, "http://api.shop.example/", throwable);
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String data) {
                        LogUtil.i(TAG, data);
                        Result dataPackage = GSONUtils.fromJson(data, Result.class);
                        // Only State 1 with Body true marks this item as default. With State 1 and
                        // Body false nothing changes, so every radio stays cleared after the
                        // earlier reset.
                        if (dataPackage.State == 1) {
                            if (dataPackage.Body) {
                                item.isDefault = 1;
                                notifyDataSetChanged();
                            }
                        } else {
                            // Any other state shows the server's message as a toast.
                            AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                        }
                    }

                    @Override
                    public void onStart() {
                        // onStart and onFinish show and hide the activity's shared progress dialog
                        // around the request; both skip it when the activity has none.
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
                });
    }

    /**
     * 删除地址
     */
    private void deleteDate(final MsgOrderAddressInfo item) {
        // Same parameters as loadDate, but under the remove method, so the server deletes the
        // address with this Id.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderAddressRemove");
        params.put("deviceid", GSONUtils.toJson(temp.getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(temp.getUser_2().verify));
        params.put("userId", GSONUtils.toJson(temp.getUser_2().userId));
        params.put("AddrId", GSONUtils.toJson(item.Id));

        HttpUtil.post("http://api.shop.example/", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        LogUtil.e(TAG, "http://api.shop.example/", throwable);
                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String data) {
                        LogUtil.i(TAG, data);
                        Result dataPackage = GSONUtils.fromJson(data, Result.class);
                        if (dataPackage.State == 1) {
                            if (dataPackage.Body) {
                                // Removes the item from the backing list only after the server
                                // confirms, then redraws.
                                list.remove(item);
                                notifyDataSetChanged();
                                AppToast.toastShortMessage(mContext, mContext.getString(R.string.address_deleted));
                                // Switches to the empty placeholder when the last address is gone;
                                // otherwise it keeps the list visible.
                                if (list.size() == 0) {
                                    temp.empty_layout.setVisibility(View.VISIBLE);
                                    temp.listview.setVisibility(View.GONE);
                                } else {
                                    temp.empty_layout.setVisibility(View.GONE);
                                    temp.listview.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Server refusals only toast the message; the row stays in the list.
                            AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                        }
                    }

                    @Override
                    public void onStart() {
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
                });
    }

    /**
     * 删除地址对话框
     */
    private void initDialog(final MsgOrderAddressInfo item) {
        // Builds the delete confirmation from the prompt layout. The context must be an Activity,
        // because its window manager supplies the screen size.
        final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
        del_dialog.setContentView(R.layout.prompt);
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
        // Sets the dialog width to the display width, so the prompt spans the screen.
        lp.width = display.getWidth();
        del_dialog.getWindow().setAttributes(lp);
        Window window = del_dialog.getWindow();
        del_dialog.show();
        Button cancel = (Button) window.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                del_dialog.cancel();
            }
        });
        // Looked up from the dialog's window after show(), like the cancel button above.
        Button confirm = (Button) window.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the dialog first, then sends the delete; the row disappears only when the
                // server's reply confirms it.
                del_dialog.cancel();
                deleteDate(item);
            }
        });
    }

}
