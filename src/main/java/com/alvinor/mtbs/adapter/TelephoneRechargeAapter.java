/*
 * Shows recharge amounts as checkboxes, each labelled with its amount plus "元". Checked state is
 * kept in two places, each item's isChecked flag and the selected map keyed by position, and a
 * per-row listener keeps the two in step. setData and addListener share the cb_isChooced field, so
 * addListener must run after setData has stored the row's checkbox.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.IsChoose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机充值GradView
 *
 */

public class TelephoneRechargeAapter extends BaseListAdapter<IsChoose> {
    /**
     * Positions that are currently checked. The key and the value are both the position, so 3 maps
     * to 3.
     */
    private Map<Integer, Integer> selected = new HashMap<>();
    /**
     * Holds the checkbox of the row bound most recently, and addListener reads it.
     */
    private CheckBox cb_isChooced;
    private Context mContext;


    @SuppressLint("UseSparseArrays")
    public TelephoneRechargeAapter(Context context, List<IsChoose> list) {
        super(context, list);
        mContext = context;
    }

    private View createViewByType() {
        View view;
        // 分别根据不同类型来加载布局
        view = mInflater.inflate(R.layout.telephone_recharging_item, null);
        return view;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final IsChoose item = list.get(position);// 根据位置拿到实例对象
        if (view == null) {
            // 创建当前视图
            view = createViewByType();
        }

        // 给控件填充数据
        setData(item, view, position);

        return view;
    }

    /**
     * The tag carries the position so the listener can find its map key from the button. The
     * map-based check runs before the listener exists, and the item's flag is applied afterwards,
     * so the item's flag decides the final state.
     */
    private void setData(final IsChoose item, final View convertView, final int position) {
        cb_isChooced = ViewHolder.get(convertView, R.id.text);
        cb_isChooced.setText(item.getMoney() + "元");
        cb_isChooced.setTag(position);
        if (selected.containsKey(position)) {
            cb_isChooced.setChecked(true);
        } else {
            cb_isChooced.setChecked(false);
        }

        addListener(item, position);

        // With the listener attached, setChecked fires it and syncs the map. Example: position 3
        // is in selected but its flag is false. First setChecked(true) runs with no listener, then
        // the listener is added, then setChecked(false) fires it, which sets the item false and
        // removes 3. A null flag counts as false.
        if (item.getIsChecked() != null && item.getIsChecked()) {
            cb_isChooced.setChecked(true);
        } else {
            cb_isChooced.setChecked(false);
        }


    }

    /**
     * On check, the item is flagged and its position is added only if missing; on uncheck, the
     * flag is cleared and the position removed.
     */
    private void addListener(final IsChoose item, final int position) {
        cb_isChooced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

}
