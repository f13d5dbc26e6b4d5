/*
 * Shows a payment QR code for the current user and rebuilds it with a fresh time on a timer while
 * the screen is visible. onCreate binds the views and creates a QRCodeBean from the user id.
 * onResume starts a Timer whose thread posts message 1 to the main-thread Handler. The Handler
 * calls getSchemeFromCode, which stamps the bean with the current time, turns it into JSON, passes
 * its UTF-8 bytes through AES encrypt, URL-encodes the result into a shopapp link and draws that
 * as a QR bitmap. onStop cancels the timer, and tapping the content area opens
 * ReceivablesActivity.
 */
package com.alvinor.mtbs.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.QRCodeBean;
import com.alvinor.mtbs.pay.AES.AES;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.ZxingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PayToStoreActivity extends BaseActivity {
    private ImageView iv_qrcode,//二维码图标
                            back_img;//返回图标
    private LinearLayout ll_shoukuancontent;//收款内容
    private Timer mTimer;//计时器
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so timer
     * ticks reach the views on the main thread; only what == 1 triggers a redraw.
     */
    private Handler mHandler = new Handler() {//计时响应执行
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String result = getSchemeFromCode();
                iv_qrcode.setImageBitmap(ZxingUtils.generateQRCode(result));
            }
        }
    };
    /**
     * The Date, formatter and bean are kept across ticks, so each refresh only moves the time and
     * re-encodes.
     */
    AES mAes = new AES();
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	String object = null;
    byte[] bytes = null;
    QRCodeBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paytostore);
		find();
        //生成店员信息
        bean = new QRCodeBean(String.valueOf(getUser_2().userId));
        initAction();
	}

	/*找到ID*/
	public  void find(){
		iv_qrcode = (ImageView)findViewById(R.id.qr_code);
        back_img = (ImageView)findViewById(R.id.back_img);
        ll_shoukuancontent =(LinearLayout) findViewById(R.id.ll_shoukuancontent);
	}

	/* 添加点击事件及操作*/
	public void initAction(){
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_shoukuancontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayToStoreActivity.this,ReceivablesActivity.class);
                startActivity(intent);
            }
        });
	}

    /*设置计时器*/
    public void setTask(){
        // Cancelling any earlier timer first keeps repeated onResume calls from stacking several
        // timers that redraw the code.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The first tick comes 1000 ms after scheduling and then one every 30000 ms, so the code
        // appears about a second after resume and changes twice a minute.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }, 1000, 30000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTask();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled Timer cannot be rescheduled, which is why setTask builds a new one on the
        // next onResume.
        mTimer.cancel();
    }

	@Override
	protected void refeshData() throws Exception {
		
	}

    /*得到二维码内容*/
    String getSchemeFromCode(){
        try {
            // Refreshing the shared Date to now gives each code a new time string.
            date.setTime(System.currentTimeMillis());
            bean.setstrTime(sdf.format(date));
            object = GSONUtils.toJson(bean);
            bytes = object.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String enString = null;
        try {
            // Line breaks are removed from the encrypted text, and URL encoding keeps characters
            // such as '+', '/' and '=' intact as a query value.
            enString = URLEncoder.encode(mAes.encrypt(bytes).replace("\n",""),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "shopapp://qr.shop.example/moneypage/personalfukuanqrcodebescan?str="+enString;
    }

}
