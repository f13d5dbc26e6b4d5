/*
 * Lists users grouped by their sort letters, each row with a nickname, an avatar and a checkbox,
 * and records each tick on the User object itself. bindView inflates a fresh row per position and
 * setData fills it. A letter header appears only on the first row of its group, which is found by
 * pairing getSectionForPosition with getPositionForSection. Because the checked state lives in
 * each User's isChecked value, it survives rows being recreated and can be read back from the
 * list.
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
public class TalkAdd2GroupChatAdapter extends BaseListAdapter<User> implements SectionIndexer{

    public TalkAdd2GroupChatAdapter(Context context, List<User> msgList) {
        super(context, msgList);
        this.mContext = context;
    }


    private View createViewByType() {
        return mInflater.inflate(R.layout.talk_item_add2groupchat, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Each position gets a newly inflated row; setData restores the checkbox from the item's
        // isChecked value.
        User item = list.get(position);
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
            // Example with sort letters A, A, B: position 2 has section 'B' (66), and the first
            // row starting with 'B' is 2, so it gets the header. Position 1 maps to section 65,
            // whose first row is 0, so its header is hidden.
            tv_catalog.setVisibility(View.VISIBLE);
            tv_catalog.setText(item.getSortLetters());
        } else {
            tv_catalog.setVisibility(View.GONE);
        }

        tv_smsername.setText(item.getNickName());
        ImageLoader.getInstance().displayImage(item.getHeadImg(), iv_smser_header,ImageLoadOptions.getPhotoOptions());


        // A null isChecked counts as unticked. The listener is attached only after this restore,
        // so restoring does not call it. Later ticks write true or false straight into the item.
        cb_ischooced.setChecked(item.getIsChecked() != null && item.getIsChecked());
        cb_ischooced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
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
    @Override
    public int getPositionForSection(int section) {
        // Returns the first index whose uppercased sort letters start with the given char, or -1
        // if none matches. Each scanned item needs non-null, non-empty sort letters, or this
        // throws.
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
    @Override
    public int getSectionForPosition(int position) {
        // Returns the first char of the sort letters, not uppercased, as an int; for example, "B"
        // gives 66.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // Supplies no section objects; setData uses only the two position mappings above.
        return null;
    }
}
