/*
 * Shows a QR code for receiving a given amount, with an optional note, and can save a picture of
 * it. onCreate reads the "price" and "detail" extras and shows the price cut to two decimals. It
 * then builds a ReceiveMoneyBean from the user id, the amount and any note, turns it into JSON,
 * passes the UTF-8 bytes through AES encrypt and URL-encodes the result into a shopapp link drawn
 * with ZxingUtils. The save button writes the nead_shot layout as a PNG. The clear and back
 * buttons both just finish the activity.
 */
package com.alvinor.mtbs.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.ReceiveMoneyBean;
import com.alvinor.mtbs.pay.AES.AES;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.ZxingUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 管理者、店员 金额二维码收款
 */
public class ReceivablesWithMoneyActivity extends BaseActivity {

    private TextView tv_price, tv_detail, tv_savepic, tv_clearnumber;
    private ImageView iv_qrcode, back_img;
    private RelativeLayout nead_shot;

    /**
     * Built once when the class loads, from the external storage root; mPicPath is the shorter
     * form shown to the user.
     */
    public static String tempPicPath = Environment.getExternalStorageDirectory().getPath() + "/MTBS/PIC/";

    private String mPicPath = "MTBS/PIC/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivableswithmoney);
        find();
        Intent intent = getIntent();
        String price = intent.getStringExtra("price");
        // The price is cut, not rounded, to two decimals, e.g. "12.349" shows as
        // 12.34. A missing or non-numeric extra makes the BigDecimal constructor throw.
        BigDecimal bigDecimal = new BigDecimal(price).setScale(2, BigDecimal.ROUND_DOWN);
        // For example, "5" is shown as 5.00.
        tv_price.setText(bigDecimal.toString());
        // A price the cut changes goes into the code cut, so the amount encoded matches the amount
        // shown; any other price goes in as given.
        String amount = bigDecimal.compareTo(new BigDecimal(price)) == 0 ? price : bigDecimal.toString();
        // Worked cases: "5" shows as 5.00 but is encoded as "5", while "12.349" shows as 12.34 and
        // is encoded as 12.34.
        ReceiveMoneyBean bean;
        // A present detail picks the three-argument bean and fills the note view; without one the
        // note view is hidden and the two-argument bean carries only the id and amount.
        if (intent.getStringExtra("detail") != null) {
            tv_detail.setText(intent.getStringExtra("detail"));
             bean = new ReceiveMoneyBean(String.valueOf(getUser_2().userId),amount,intent.getStringExtra("detail"));
        } else {
            tv_detail.setVisibility(View.GONE);
             bean = new ReceiveMoneyBean(String.valueOf(getUser_2().userId),amount);
        }

        String object = GSONUtils.toJson(bean);
        AES mAes = new AES();
        byte[] bytes = null;
        try {
            bytes = object.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String enString = null;
        try {
            // URL encoding keeps characters such as '+', '/' and '=' intact inside the query
            // value.
            enString = URLEncoder.encode(mAes.encrypt(bytes),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The link path is the same as for the code without an amount; the amount travels only
        // inside the encrypted payload.
        String result = "shopapp://qr.shop.example/moneypage/personalshoukuanqrcodebescan?str="+enString;
        // The full link, payload included, is written to the log at error level.
        Log.e(TAG, result);
        iv_qrcode.setImageBitmap(ZxingUtils.generateQRCode(result));

        tv_savepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
                    // Saved under the millisecond time; getScreenHot creates the folder if it is
                    // missing.
                    String compressPath = tempPicPath + System.currentTimeMillis() + ".png";
                    getScreenHot(nead_shot, compressPath);
                    String newname = sdf.toString() + ".png";

                    File file = new File(compressPath, newname);
                    // This toast runs only if getScreenHot returns normally, because its failures
                    // are rethrown and land in the catch below.
                    AppToast.toastShortMessage(getApplicationContext(), "已保存二维码图片在 "+ mPicPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Clearing just closes this screen, the same as the back button.
        tv_clearnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void refeshData() throws Exception {
    }

    void find() {
        tv_price = (TextView) findViewById(R.id.tv_number);
        tv_detail = (TextView) findViewById(R.id.text_detail);
        iv_qrcode = (ImageView) findViewById(R.id.qr_code);
        tv_savepic = (TextView) findViewById(R.id.tv_savepic);
        nead_shot = (RelativeLayout) findViewById(R.id.nead_shot);
        tv_clearnumber = (TextView) findViewById(R.id.tv_clearnumber);
        back_img = (ImageView) findViewById(R.id.back_img);
    }
    /**
     * 截图
     * @param v
     * @param filePath
     */
    private void getScreenHot(View v, String filePath) {
        try {
            // The bitmap takes the view's current size, so a view with zero width or height makes
            // createBitmap throw. That is wrapped and rethrown below.
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            v.draw(canvas);
            try {
                // mkdirs creates any missing folders and does nothing if they already exist.
                new File(filePath).getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                throw new InvalidParameterException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping and rethrowing lets the click handler see the failure, including the
            // InvalidParameterException raised for an unwritable path, so it skips the success
            // toast.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 通知系统相册更新
     * @param path
     * @throws Exception
     */
    private void broadcast(String path) throws Exception {
        // 发送广播通知系统相册更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The file URI tells the media scanner which single file to add to the gallery.
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

}
