/*
 * Shows a fixed receiving QR code for the current user and lets them save a picture of it.
 * onCreate builds a ReceiveMoneyBean from the cached user's id, nickname and head image, turns it
 * into JSON, passes the UTF-8 bytes through AES encrypt, URL-encodes the result into a shopapp
 * link and renders it with ZxingUtils. load follows the same path but takes the nickname and head
 * image from a server reply. The save button draws the nead_shot layout into a bitmap and writes
 * it as a PNG under tempPicPath. broadcast asks the media scanner to index a saved file.
 */
package com.alvinor.mtbs.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.ReceiveMoneyBean;
import com.alvinor.mtbs.pay.AES.AES;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.ZxingUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.http.Header;

/**
 * 管理者、店员 通用(个人)二维码收款
 */
public class ReceivablesActivity extends BaseActivity {


    private ImageView iv_qrcode, back_img;
    private RelativeLayout nead_shot;
    private TextView tv_setnum, tv_savepic;

    /**
     * Built once when the class loads, from the external storage root; the toast shows the shorter
     * relative form in mPicPath.
     */
    public static String tempPicPath = Environment.getExternalStorageDirectory().getPath() + "/MTBS/PIC/";

    private String mPicPath = "MTBS/PIC/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivables);
        find();
        // Uses the nickname and head image cached on the user object, with no server call.
        ReceiveMoneyBean bean = new ReceiveMoneyBean(String.valueOf(getUser_2().userId),getUser_2().nickName,getUser_2().headImg,"");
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
            enString = URLEncoder.encode(mAes.encrypt(bytes),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This path differs from the one in PayToStoreActivity's payment code, which keeps
        // receiving codes apart from paying codes.
        String result = "shopapp://qr.shop.example/moneypage/personalshoukuanqrcodebescan?str="+enString;
        iv_qrcode.setImageBitmap(ZxingUtils.generateQRCode(result));
        initAction();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    /**
     * Posts a request that names the interface and method. If State is 1, the QR code is rebuilt
     * with the server's nickname and head image; any other state shows the server's CustomMessage.
     */
    private void load() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.User_1");
        params.put("_Methed", "GetUserInfo");
        // The id is sent as its JSON text, not as a raw value.
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the error is only logged, and the code drawn in onCreate stays on
                // screen.
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }
            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<MsgUserInfo>> token = new TypeToken<Message<MsgUserInfo>>() {
                };
                Message<MsgUserInfo> dataPackage = GSONUtils.fromJson(data, token);
                // Only State 1 counts as success; Body is read only on that branch.
                if (dataPackage.State == 1) {
                    ReceiveMoneyBean bean =  new ReceiveMoneyBean(String.valueOf(getUser_2().userId),dataPackage.Body.nickName,dataPackage.Body.headImg,"");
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
                        enString = URLEncoder.encode(mAes.encrypt(bytes),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String result = "shopapp://qr.shop.example/moneypage/personalshoukuanqrcodebescan?str="+enString;
                    iv_qrcode.setImageBitmap(ZxingUtils.generateQRCode(result));
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }
            @Override
            public void onStart() {
                // The progress dialog is shown and dismissed around the request only when one
                // exists.
                if (dialog != null)
                    dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    public void find() {
        iv_qrcode = (ImageView) findViewById(R.id.qr_code);
        nead_shot = (RelativeLayout) findViewById(R.id.nead_shot);
        tv_setnum = (TextView) findViewById(R.id.tv_setnumber);
        tv_savepic = (TextView) findViewById(R.id.tv_savepic);
        back_img = (ImageView) findViewById(R.id.back_img);
    }

    public void initAction() {
        tv_setnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReceivablesActivity.this, SetNumberActivity.class);
                startActivity(intent);
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_savepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
                    // The name is the current time in milliseconds, so each tap writes a new file
                    // rather than overwriting one.
                    String compressPath = tempPicPath + System.currentTimeMillis() + ".png";
                    getScreenHot(nead_shot, compressPath);
                    String s = sdf.toString() + ".png";
                    // The toast names the relative folder, not the full file path.
                    AppToast.toastShortMessage(getApplicationContext(), "已保存二维码图片在 "+ mPicPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 截图
     *
     * @param v
     * @param filePath
     */
    private void getScreenHot(View v, String filePath) {
        try {
            // The bitmap takes the view's current size. A view with zero width or height makes
            // createBitmap throw, and the outer catch swallows that.
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            // Drawing the whole layout captures the QR code together with whatever surrounds it in
            // nead_shot.
            v.draw(canvas);
            try {
                // mkdirs creates any missing folders and does nothing if they already exist.
                new File(filePath).getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(filePath);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                // An unwritable path ends up here; the outer catch only logs it, so the caller is
                // not told.
                throw new InvalidParameterException();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
