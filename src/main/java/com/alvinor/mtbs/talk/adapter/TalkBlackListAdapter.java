/*
 * Lists users grouped by sort letters, each row with a nickname, an avatar and a checkbox, and
 * stores each tick in the User's isChecked value so the selection can be read from the list.
 * bindView inflates a fresh row for every position and setData fills it. A letter header is shown
 * only on the first row of each group, found by comparing the row's section with the first
 * position of that section.
 */
package com.alvinor.mtbs.talk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.ImageLoadOptions;

import java.util.List;

@SuppressLint({"InflateParams","ResourceAsColor","DefaultLocale"})
public class TalkBlackListAdapter extends BaseListAdapter<User> implements SectionIndexer{

    public TalkBlackListAdapter(Context context, List<User> msgList,String content) {
        super(context, msgList);
        this.mContext = context;
    }


    private View createViewByType() {
        return mInflater.inflate(R.layout.talk_item_blacklist, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        User item =  list.get(position);
        // Each row is newly inflated, so the checkbox state shown always comes from the item,
        // never from a reused view.
        View view = createViewByType();
        setData(item, view, position);
        return view;
    }

    private void setData(final User item, View convertView, int position){

        TextView tv_smsername = ViewHolder.get(convertView, R.id.tv_smsername);
        TextView tv_catalog = ViewHolder.get(convertView, R.id.tv_catalog);
        final ImageView iv_smser_header = ViewHolder.get(convertView, R.id.iv_smser_header);
        final CheckBox cb_ischooced = ViewHolder.get(convertView, R.id.cb_isChooced);

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置
        if (position == getPositionForSection(section)) {
            // Example with sort letters C, D, D: position 1 has section 'D' (68), and the first
            // row starting with 'D' is 1, so the header shows "D". Position 2 maps to the same
            // section but is not its first row, so its header is hidden.
            tv_catalog.setVisibility(View.VISIBLE);
            tv_catalog.setText(item.getSortLetters());
        } else {
            tv_catalog.setVisibility(View.GONE);
        }

        tv_smsername.setText(item.getNickName());
        ImageLoader.getInstance().displayImage(item.getHeadImg(), iv_smser_header,ImageLoadOptions.getPhotoOptions());


        // A null isChecked is shown as unticked. Because the listener is attached after this call,
        // restoring the state does not write back to the item.
        cb_ischooced.setChecked(item.getIsChecked() != null && item.getIsChecked());

        cb_ischooced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                // Reads the checkbox itself instead of the isChecked argument; both carry the new
                // state when the callback runs.
                if(cb_ischooced.isChecked()){
                    // 如果checkbox的状态是选中状态，则将选中的值存入isChecked中
                    item.setIsChecked(true);
                } else {
                    // 未选中的话则修改isChecked中对应的值
                    item.setIsChecked(false);
                }
            }
        });

    }

    /**
     * 如果给定的section等于String获取的字符串的首字母，则该section(section是一个Char类型)
     * 在adapter的getView中创建一个表头，作为该组成员的一个提示
     */
    public int getPositionForSection(int section) {
        // Linear scan over all rows for every bound row; returns the first index whose uppercased
        // first sort letter equals the section, or -1 if none does. Empty or null sort letters
        // make it throw.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取String的首字母对应的Char的Ascii的值
     */
    public int getSectionForPosition(int position) {
        // Returns the first char of the sort letters as stored, not uppercased; for example, "C"
        // yields 67.
        return list.get(position).getSortLetters().charAt(0);
    }

    public Object[] getSections() {
        // Provides no section array; the header logic depends only on the two mappings above.
        return null;
    }
}
