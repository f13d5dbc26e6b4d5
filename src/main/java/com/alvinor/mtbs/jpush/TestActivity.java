package com.alvinor.mtbs.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 推送测试页: 显示打开本页的通知所带的全部附加数据
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        StringBuilder text = new StringBuilder("用户自定义打开的Activity");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        tv.setText(text);
        setContentView(tv);
    }
}
