/*
 * Shows a list of partner shops, one row per MsgShopCoordinate, with photo, name, distance,
 * contact person, phone and an address line that opens a map screen. bindView inflates the row and
 * passes it to setData, which fills the views and attaches the address click handler. The handler
 * builds an Intent for GeocoderActivity and starts it through the hosting UnionStoreListActivity
 * kept by the constructor, so the adapter must be created with that activity as its context.
 */
package com.alvinor.mtbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.UnionStoreListActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgShopCoordinate;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.map.activity.GeocoderActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

public class UnionStoreListAdapter extends BaseListAdapter<MsgShopCoordinate> {

    private final static String TAG = "UnionStoreListAdapter";
    /**
     * Host activity used to start the map screen, set once by casting the constructor's context.
     */
    private UnionStoreListActivity temp;

    /**
     * The context must be a UnionStoreListActivity, otherwise the cast throws ClassCastException.
     */
    public UnionStoreListAdapter(Context context, List<MsgShopCoordinate> msgList) {
        super(context, msgList);
        temp = (UnionStoreListActivity) context;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.adapter_union_store_list, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so setData always
        // fills a fresh view.
        View view = null;
        final MsgShopCoordinate item = list.get(position);
        if (0 == 0) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    private void setData(final MsgShopCoordinate item, View convertView, int position) {
        ImageView iv_header = ViewHolder.get(convertView, R.id.iv_header);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_distance = ViewHolder.get(convertView, R.id.tv_distance);
        TextView tv_manager = ViewHolder.get(convertView, R.id.tv_manager);
        TextView tv_phone = ViewHolder.get(convertView, R.id.tv_phone);
        TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
        ImageLoader.getInstance().displayImage(item.getShopImageUrl(), iv_header, ImageLoadOptions.getShopPhotoOptions());
        tv_name.setText(item.getShopName());
        // The distance is formatted with the inherited df and given a km suffix.
        tv_distance.setText(df.format(item.getDistinct()) + "km");
        tv_manager.setText(item.getContactperson());
        tv_phone.setText(item.getPhoneNumber());
        // The remark is wrapped in an anchor only for link styling; the tap itself is handled by
        // the listener below, not by the href.
        Spanned text = Html.fromHtml("<a href=\\\"#\\\">" + item.getRemark()+ "</a>");
        tv_address.setText(text);
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates are used only when both latitude and longitude are set, e.g. 30.5
                // and 114.3 are sent as the value 30.5&114.3. If either is missing, the remark is
                // searched as a place name, and with no remark a not-supported toast is shown.
                if (!(item.getLatitude() == null || item.getLongitude() == null)) {
                    // 如果有经纬度
                    Intent intent = new Intent(); // 意图对象：动作 + 数据
                    intent.setClass(mContext, GeocoderActivity.class);
                    intent.putExtra("type", CharConst.MAP_SEARCHTYPE_LOCATION);
                    intent.putExtra("value", item.getLatitude() + "&" + item.getLongitude());
                    temp.startActivity(intent);
                } else if (item.getRemark() != null) {
                    // 如果有地址
                    Intent intent = new Intent(); // 意图对象：动作 + 数据
                    intent.setClass(mContext, GeocoderActivity.class);
                    intent.putExtra("type", CharConst.MAP_SEARCHTYPE_PLACENAME);
                    intent.putExtra("value", item.getRemark());
                    temp.startActivity(intent);
                } else {
                    AppToast.toastShortMessage(mContext,mContext.getString( R.string.not_support_gps));
                }
            }
        });
    }

}
