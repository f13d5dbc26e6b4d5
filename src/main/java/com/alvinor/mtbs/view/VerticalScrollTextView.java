/*
 * Draws a list of strings that scroll upward without stopping inside a TextView. Even indexes use
 * a larger dark style and odd indexes a smaller, lighter one. The list being drawn lives in a
 * static field, so setVn_list on any instance changes what every instance draws. onDraw places
 * each line relative to the view's bottom minus the scroll offset step, requests another frame and
 * advances step, wrapping it once the text has moved past the top.
 */
package com.alvinor.mtbs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alvinor.mtbs.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends TextView {

    /**
     * The scroll offset starts at 45dp, so the first line is drawn at height - 45dp + 15dp, which
     * is 30dp above the bottom edge.
     */
    private float step = PixelUtil.dp2px(45);
    // 文字画笔
    private Paint mPaint = new Paint();
    private List<String> textList = new ArrayList<>();
    //动态文本
    private String text;
    private List<String> vn_list;
    private static List<String> vn_list_notice = new ArrayList<>();

    public VerticalScrollTextView(Context context)
    {
        super(context);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public List<String> getVn_list() {
        return vn_list;
    }

    public void setVn_list(List<String> vn_list) {
        this.vn_list = vn_list;
        // Also replaces the list shared by all instances, which is the one onDraw reads.
        VerticalScrollTextView.vn_list_notice = vn_list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 如果不为精确模式,抛出异常
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
        {
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }
        // 得到文本
        text = getText().toString();
        // 如果文本不为空且长度大于零
        if (text != null & text.length() != 0)
        {
            textList.clear();
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if(vn_list_notice.size() == 0) {
            return;
        }

        //设置文本画笔颜色
        for(int m=0;m<vn_list_notice.size();m++){
            if(m%2 == 0){
                mPaint.setTextSize(PixelUtil.dp2px(20));
                mPaint.setColor(Color.rgb(64,64,64));
            }else {
                mPaint.setTextSize(PixelUtil.dp2px(16));
                mPaint.setColor(Color.rgb(102,102,102));
            }
            canvas.drawText(vn_list_notice.get(m), 0, m % 2 == 0
                    ? this.getHeight() + m * (mPaint.getTextSize() + PixelUtil.dp2px(6)) - step + PixelUtil.dp2px(15)
                    : this.getHeight() + m * (mPaint.getTextSize() + PixelUtil.dp2px(10)) - step + PixelUtil.dp2px(10), mPaint);
        }
        // 移动的速度
        invalidate();
        // Here getTextSize is the size of the last line drawn. With one line, step wraps to 0
        // after height + textSize. With more lines it wraps to 45dp after height + count ×
        // textSize + 45dp; for example, two lines ending on an odd index reset at height + 2 ×
        // 16dp + 45dp = height + 77dp.
        if (vn_list_notice.size() == 1) {
            step += .3f;
            if (step >= this.getHeight() + vn_list_notice.size() * mPaint.getTextSize()) {
                step = 0;
            }
        } else {
            step = step + .3f;
            if (step >= this.getHeight() + vn_list_notice.size() * mPaint.getTextSize() + PixelUtil
                    .dp2px(45))
            {
                step = PixelUtil.dp2px(45);
            }
        }
    }
}
