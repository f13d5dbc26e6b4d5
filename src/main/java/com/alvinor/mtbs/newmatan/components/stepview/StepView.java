package com.alvinor.mtbs.newmatan.components.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流进度: 每条数据一行 (圆点, 内容, 时间), 第一条为最新, 由 BindViewListener 填入文字
 */
public class StepView extends LinearLayout {

    public interface BindViewListener {
        void onBindView(TextView itemMsg, TextView itemDate, Object data);
    }

    private List<?> mDatas = new ArrayList<Object>();
    private BindViewListener mBindViewListener;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The steps, newest first; a null list clears them.
     */
    public void setDatas(List<?> datas) {
        mDatas = datas == null ? new ArrayList<Object>() : datas;
        build();
    }

    public void setBindViewListener(BindViewListener listener) {
        mBindViewListener = listener;
        build();
    }

    private void build() {
        removeAllViews();
        if (mBindViewListener == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mDatas.size(); i++) {
            View row = inflater.inflate(R.layout.stepview_item, this, false);
            row.findViewById(R.id.dot).setSelected(i == 0);
            mBindViewListener.onBindView((TextView) row.findViewById(R.id.tv_msg),
                    (TextView) row.findViewById(R.id.tv_date), mDatas.get(i));
            addView(row);
        }
    }
}
