package com.alvinor.mtbs.widget.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvinor.mtbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选项列表: 与一个 DropdownButton 绑定, 点按钮由 Container 打开或收起, 点某一项即选中它
 */
public class DropdownListView extends ScrollView {

    /**
     * 管理各下拉列表的打开与收起, 并接收选项的改变
     */
    public interface Container {
        void show(DropdownListView view);

        void hide();

        void onSelectionChanged(DropdownListView view);
    }

    /** 当前选中的项 */
    public DropdownItemObject current;
    /** 绑定的下拉按钮 */
    public DropdownButton button;

    private List<DropdownItemObject> list = new ArrayList<DropdownItemObject>();
    private Container container;
    private final LinearLayout items;

    public DropdownListView(Context context) {
        this(context, null);
    }

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(getResources().getColor(R.color.white));
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 绑定数据与按钮, 选中编号为 selectedId 的项(没有时选第一项)
     */
    public void bind(List<DropdownItemObject> list, DropdownButton button, Container container, int selectedId) {
        this.list = list;
        this.button = button;
        this.container = container;
        current = null;
        for (DropdownItemObject item : list) {
            if (item.id == selectedId) {
                current = item;
                break;
            }
        }
        if (current == null && !list.isEmpty()) {
            current = list.get(0);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DropdownListView.this.button.isChecked()) {
                    DropdownListView.this.container.hide();
                } else {
                    DropdownListView.this.container.show(DropdownListView.this);
                }
            }
        });
        flush();
    }

    /**
     * 按当前数据重建各项, 并把当前项的文字显示在按钮上
     */
    public void flush() {
        items.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (final DropdownItemObject item : list) {
            TextView row = new TextView(getContext());
            row.setText(item.text + item.getSuffix());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(getResources().getColor(item == current ? R.color.title_bg : R.color.gray_66));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    current = item;
                    flush();
                    container.hide();
                    container.onSelectionChanged(DropdownListView.this);
                }
            });
            items.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (button != null && current != null) {
            button.setText(current.text + current.getSuffix());
        }
    }
}
