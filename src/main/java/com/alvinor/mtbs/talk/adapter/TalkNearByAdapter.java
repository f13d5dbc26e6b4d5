/*
 * Shows nearby users with their distance, nickname and avatar, plus a checkbox for picking them.
 * Tapping a row opens TalkStartTalkingActivity for that user. Each row's checked state lives in
 * two places: the User's isChecked flag and the selected map, keyed by row position. setData
 * attaches the listener before applying the flag, so the flag wins and the map is brought in line
 * with it.
 */
package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.talk.activity.TalkStartTalkingActivity;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.MathTool;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "ResourceAsColor", "DefaultLocale" })
public class TalkNearByAdapter extends BaseListAdapter<User> {

    // Keys and values are both row positions, and an entry means that row is checked.
    private Map<Integer, Integer> selected;
    // Holds only the checkbox of the most recently bound row. addListener attaches to whatever
    // this field holds, so the field must be set first.
    private CheckBox cb_isChooced;

    public TalkNearByAdapter(Context context, List<User> msgList, String content) {
        super(context, msgList);
        selected = new HashMap<Integer, Integer>();
        mContext = context;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.talk_item_nearby, null);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // view is null at the check, so each bind inflates a new row.
        View view = null;
        final User item = list.get(position);
        if (view == null) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    private void setData(final User item, View convertView, final int position) {
        LinearLayout talk_ll_smserLayout = (LinearLayout) ViewHolder.get(convertView,
                R.id.talk_ll_smser);
        TextView tv_smsername = (TextView) ViewHolder.get(convertView, R.id.tv_smsername);
        TextView tv_juli = (TextView) ViewHolder.get(convertView, R.id.tv_juli);
        ImageView iv_smser_header = (ImageView) ViewHolder.get(convertView,
                R.id.iv_smser_header);
        cb_isChooced = (CheckBox) ViewHolder.get(convertView, R.id.cb_isChooced);

        // Distance is treated as kilometres. Above 1 it is shown with df_three plus km; otherwise
        // it is multiplied by 1000 and shown with df plus m. For example, 0.35 becomes 350 m, and
        // exactly 1 also takes the metre branch, as 1000 m.
        if(MathTool.compare(new BigDecimal(item.getJuli()), new BigDecimal("1"))>0){
            tv_juli.setText(df_three.format(item.getJuli()) + "km");
        }else{
            BigDecimal result=MathTool.mul(new BigDecimal(item.getJuli()), new BigDecimal("1000"));
            tv_juli.setText(df.format(result)+"m");
        }
        tv_smsername.setText(item.getNickName());
        ImageLoader.getInstance().displayImage(item.getHeadImg(), iv_smser_header,
                ImageLoadOptions.getHeaderOptions());
        
        talk_ll_smserLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TalkStartTalkingActivity.class);
                intent.putExtra("userid", item.getUserId());
                mContext.startActivity(intent);
            }
        });

        // The tag carries the position so the listener can use it as the map key.
        cb_isChooced.setTag(position);
        
        // No listener from this adapter is attached yet, so this setChecked only sets the starting
        // state from the map.
        if (selected.containsKey(position)) {
            cb_isChooced.setChecked(true);
        } else {
            cb_isChooced.setChecked(false);
        }
        addListener(item,position);
        // The listener is now attached, so any change here fires it and rewrites the map. For
        // example, a position in the map whose user flag is null or false gets unchecked and
        // removed.
        if(item.getIsChecked()!=null&&item.getIsChecked()){
            cb_isChooced.setChecked(true);
        }else{
            cb_isChooced.setChecked(false);
        }
    }
    private void addListener(final User item,final int position) {
        cb_isChooced
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView,
                            boolean isChecked) {
                        if (isChecked) {
                            item.setIsChecked(true);
                            // The put happens only once per key, so checking the same row again
                            // leaves the entry as it is.
                            if (!selected.containsKey(buttonView.getTag())) {
                                // 保存选中条目的键值对
                                selected.put(
                                        (Integer) buttonView.getTag(),
                                        position);
                            }
                        } else {
                            item.setIsChecked(false);
                            // 移除未选中条目的键值对
                            selected.remove((Integer) buttonView.getTag());
                        }
                    }
                });
    }
}
