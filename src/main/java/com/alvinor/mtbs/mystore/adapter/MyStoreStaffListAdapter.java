/*
 * Lists MsgOrderAddressInfo entries as selectable rows inside MyStoreStaffListActivity and lets
 * the user pick, open or delete one. Tapping a row's radio button clears every row's isDefault
 * flag. Depending on mInFlag, it then either asks the server to make that entry the default or
 * returns it to the caller and closes the activity. A long press opens a confirm dialog whose
 * confirm button posts a removal request. Both server calls share the activity's progress dialog,
 * device id and user credentials, and update the list and redraw only when the response reports
 * success.
 */
package com.alvinor.mtbs.mystore.adapter;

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
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgOrderAddressInfo;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.mystore.activity.MyStoreStaffListActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class MyStoreStaffListAdapter extends BaseListAdapter<MsgOrderAddressInfo> {

    private static final String TAG = "MyStoreStaffListAdapter";
    /**
     * Caller marker passed in by the constructor; only the value "AddressListActivity" switches a
     * radio tap to the server update path.
     */
    private String mInFlag;
    /**
     * The hosting activity, used for credentials, the progress dialog, the empty-state views and
     * setResult/finish.
     */
    private MyStoreStaffListActivity temp;
    
    public MyStoreStaffListAdapter(Context context, List<MsgOrderAddressInfo> msgList, String inFlag) {
        super(context, msgList);
        // The context must be a MyStoreStaffListActivity, or this cast throws ClassCastException
        // at construction.
        this.temp = (MyStoreStaffListActivity) context;
        mInFlag = inFlag;

    }

    
    private View createViewByType() {
        return mInflater.inflate(R.layout.mystore_stafflist_item, null);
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

    private void setData( final MsgOrderAddressInfo item, View convertView, int position) {
        RelativeLayout address_layout = (RelativeLayout) ViewHolder.get(convertView, R.id.stafflist_layout);
        TextView username = (TextView) ViewHolder.get(convertView, R.id.username);
        TextView sex = (TextView) ViewHolder.get(convertView, R.id.sex);
        TextView profession = (TextView) ViewHolder.get(convertView, R.id.profession);
        TextView branch = (TextView) ViewHolder.get(convertView, R.id.branch);
        final RadioButton check = (RadioButton) ViewHolder.get(convertView, R.id.check);

        username.setText(item.acountName);
        sex.setText("男");
        profession.setText("美发师");
        branch.setText("富源店");
        // Only an isDefault of exactly 1 shows as checked; any other value leaves the radio empty.
        check.setChecked(item.isDefault == 1);
        check.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Every row, including the tapped one, is reset to 0 before redrawing, so all
                // radios appear empty until the server confirms a new default.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isDefault = 0;
                }
                
                notifyDataSetChanged();
                // The loop above has already zeroed this item's own flag, so the branch below runs
                // for the tapped row.
                if (item.isDefault != 1) {
                    if ("AddressListActivity".equals(mInFlag)) {
                        loadDate(item);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("acountName", item.acountName);
                        intent.putExtra("address", item.address);
                        intent.putExtra("Id", item.Id);
                        // Returns the picked entry's name, address and Id to the caller with
                        // result code 1002, then closes the list.
                        temp.setResult(1002, intent);
                        temp.finish();
                    }
                }
                
                
            }
        });
        address_layout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                initDialog(item);
                // Returning true consumes the long press, so the row does not also receive
                // its click.
                return true;
            }
        });
        
        address_layout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(mContext, AddAddressActivity.class);
                // This putExtra overload requires MsgOrderAddressInfo to be Serializable or
                // Parcelable; type 1 is passed alongside it.
                intent.putExtra("Addr", item);
                intent.putExtra("type", 1);
                temp.startActivity(intent);
            }
        });

    }
    /**
     * Posts a request to make item the default entry. On State 1 with a true Body, it sets
     * item.isDefault to 1 and redraws. Any other State toasts the server's CustomMessage.
     */
    private void loadDate(final MsgOrderAddressInfo item) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderAddressDefault");
        // Every parameter value, including the device id and credentials taken from the activity,
        // is passed through GSONUtils.toJson before being added.
        params.put("deviceid", GSONUtils.toJson(temp.getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(temp.getUser_2().verify));
        params.put("userId", GSONUtils.toJson(temp.getUser_2().userId));
        params.put("AddrId", GSONUtils.toJson(item.Id));

        HttpUtil.post("https://api.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "https://api.shop.example/", throwable);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data, Result.class);
                if (dataPackage.State == 1) {
                    // State 1 with a false Body changes nothing and shows no message.
                    if (dataPackage.Body) {
                        item.isDefault = 1;
                        notifyDataSetChanged();
                    }
                } else {

                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
            // The library calls onStart before the request and onFinish after either success or
            // failure, so the activity's progress dialog is always dismissed.
            @Override
            public void onStart() {
                temp.dialog.show();
            }
            @Override
            public void onFinish() {
                temp.dialog.dismiss();
            }
        });
    }
    /**
     * Posts a removal request for item. Only State 1 with a true Body removes it locally;
     * otherwise the list is left as it is.
     */
    private void deleteDate(final MsgOrderAddressInfo item) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderAddressRemove");
        params.put("deviceid", GSONUtils.toJson(temp.getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(temp.getUser_2().verify));
        params.put("userId", GSONUtils.toJson(temp.getUser_2().userId));
        params.put("AddrId", GSONUtils.toJson(item.Id));
        HttpUtil.post("https://api.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "https://api.shop.example/", throwable);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data, Result.class);
                if (dataPackage.State == 1) {
                    if (dataPackage.Body) {
                        // List.remove matches with equals, so the item is removed by equality
                        // rather than by its original position.
                        list.remove(item);
                        notifyDataSetChanged();
                        AppToast.toastShortMessage(mContext, "已删除该地址");
                        // When the last entry is gone, the activity's empty layout replaces the
                        // list view; otherwise the list stays visible.
                        if (list.size() == 0) {
                            temp.empty_layout.setVisibility(View.VISIBLE);
                            temp.listview.setVisibility(View.GONE);
                        } else {
                            temp.empty_layout.setVisibility(View.GONE);
                            temp.listview.setVisibility(View.VISIBLE);
                        }
                    }
                } else {

                    // For any State other than 1, the server's CustomMessage is shown as a toast.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
            @Override
            public void onStart() {
                temp.dialog.show();
            }
            @Override
            public void onFinish() {
                temp.dialog.dismiss();
            }
        });
    }
    /**
     * Builds and shows the prompt dialog at the full display width. Cancel just closes it, while
     * confirm closes it and then starts deleteDate for this item.
     */
    private void initDialog(final MsgOrderAddressInfo item) {
        final Dialog del_dialog = new Dialog(mContext,R.style.MyDialogStyleTheme);
        del_dialog.setContentView(R.layout.prompt);
        // mContext must be an Activity for this cast, which the constructor's cast already
        // ensures.
        WindowManager windowManager = ((Activity)mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
        // Widens the dialog window to the display's full width before it is shown.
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
        Button confirm = (Button) window.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, and the progress dialog from
                // deleteDate takes over.
                del_dialog.cancel();
                deleteDate(item);
                
            }
        });
    }
}
