/*
 * Shows an invite screen for a logged-in user: it fetches a share link and invite text from the
 * server, renders the link as a QR code, and offers sharing through a one-key share dialog or an
 * SMS contact list. onCreate sends users who are not logged in to the login screen and stops;
 * otherwise find wires the buttons and loadData fills urlString and contentString, which both
 * buttons later read. Share-platform callbacks arrive off the UI thread and are relayed through
 * UIHandler to handleMessage, which turns the outcome code in arg1 into a toast.
 */
package com.alvinor.mtbs.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mob.tools.utils.UIHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result_Array;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ShareNewActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    private static final String TAG = "SettlementActivity";

    /**
     * Value of msg.what for every share result message; handleMessage itself branches only on
     * arg1.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;

    private ImageView iv_weixin,iv_twodcode,iv_sms;

    protected PlatformActionListener paListener;

    /**
     * Filled from the server reply in loadData (link first, invite text second); both stay null
     * until that request succeeds.
     */
    private String urlString,contentString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_activity);

        // The login redirect passes index 10 to LoginActivity and finishes this screen, so find
        // and loadData run only for a logged-in user.
        if (!isLogin()) {
            final Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("index", 10);
            startActivity(intent);
            finish();
        } else {
            initTitle(getResources().getString(R.string.share));
            initBack();
            find();
            loadData();
        }

    }

    @Override
    protected void refeshData() throws Exception {


    }

    private void find() {

        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        // showShare can throw when the package context cannot be created; the exception is printed
        // and no dialog appears.
        iv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showShare(contentString,urlString);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        iv_twodcode = (ImageView) findViewById(R.id.iv_twodcode);
        iv_sms = (ImageView) findViewById(R.id.iv_sms);
        // The SMS screen gets the invite text under "phone_content"; if loadData has not succeeded
        // yet, this extra is null.
        iv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(mContext, SmserListActivity.class);
                intent.putExtra("phone_content",contentString);
                startActivity(intent);
            }
        });
    }

    /**
     * The request names the remote interface and method as parameters and sends the user id
     * serialized as JSON.
     */
    private void loadData() {
        final RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.User_1");
        params.put("_Methed", "MBGetShareInviter");
        params.put("userid", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.get("http://api.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                LogUtil.e(TAG, "http://api.example/", arg3);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                LogUtil.i(TAG, arg2);
                final Result_Array dataPackage = GSONUtils.fromJson(arg2, Result_Array.class);
                if (dataPackage != null) {
                    // State 1 means success, with Body holding at least two strings: index 0 is
                    // the share URL and index 1 the invite text. Any other state shows the
                    // server's CustomMessage and closes the screen. If the reply cannot be parsed
                    // into a Result_Array, nothing happens.
                    if (dataPackage.State == 1) {
                        urlString = dataPackage.Body.get(0);
                        contentString = dataPackage.Body.get(1);
                        createTwoDCode(urlString);
                    } else {
                        AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
                        finish();
                    }
                }
            }

            // The progress dialog from the base activity is shown for the length of the request
            // and dismissed in onFinish on both success and failure.
            @Override
            public void onStart() {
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

    /**
     * 读取联系人列表
     */
    public List<Map<String, Object>> getContact() {
        // Builds one map per contact for a list adapter, with keys "choose", "textViewName" and,
        // for contacts with a phone, "textViewMobileNo".
        final List<Map<String, Object>> list = new ArrayList<>();
        // 得到ContentResolver对象
        final ContentResolver cr = getContentResolver();

        // 取得电话本中开始一项的光标
        final Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
                null, null);
        if (cur.moveToFirst()) {
                int idColumn = cur.getColumnIndex(ContactsContract.Contacts._ID);
                int displayNameColumn = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                do {
                    Map<String, Object> map = new HashMap<>();
                    // Every contact starts unselected.
                    map.put("choose", false);
                    //获得联系人的ID号
                    String contactId = cur.getString(idColumn);
                    //获得联系人的姓名
                    String disPlayName = cur.getString(displayNameColumn);
                    map.put("textViewName", disPlayName);
                    //查看该联系人是否有电话号码
                    int phoneCount = cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    //如果有电话号码
                    if (phoneCount > 0) {
                        //获得联系人的电话号码
                        Cursor phones = getContentResolver().query(
                                //注意这里的Phone
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                                null, null);
                        // Phone rows are fetched by contact id. Each loop pass overwrites
                        // phoneNumber, so a contact with two numbers keeps only the second one the
                        // cursor returns.
                        if (phones.moveToFirst()) {
                            String phoneNumber = "";
                            do {
                                phoneNumber = phones.getString(phones.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                System.out.println(getString(R.string.contact_phone1)+phoneNumber);
                            } while (phones.moveToNext());
                            map.put("textViewMobileNo", phoneNumber);
                        }
                        phones.close();
                    }
                    // Contacts without a phone number are still added, but with no
                    // "textViewMobileNo" entry.
                    list.add(map);

                } while (cur.moveToNext());
            }
        return list;


    }

    /**
     * 获得电话号码对应的联系人姓名
     */

    public String getNumberName(String number) {
        // Finds the number through a bound selection argument, so only an exact match of the
        // stored NUMBER text counts. Returns the first matching row's display name, or null when
        // none matches.
        String numberName = null;
        //获得该号码对应的联系人
        Cursor phones = getContentResolver().query(
                //注意这里的Phone
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                new String[]{number}, null);
        if (phones.moveToFirst()){
            numberName = phones.getString(phones.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        }
        return numberName;
    }

    /**
     * Called after a successful load; if encoding fails, generateQRCode returns null and the image
     * view is cleared.
     */
    private void createTwoDCode(String urlString){
        Bitmap twoDcode = generateQRCode(urlString);
        iv_twodcode.setImageBitmap(twoDcode);
    }
    /**
     * 根据字符串生成不带logo的二维码图片，大小为500x500
     */
    private Bitmap generateQRCode(String content) {
        Bitmap mBitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            //设置生成二维码的大小
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500, 500);
            mBitmap = bitMatrix2Bitmap(matrix);
        }catch(WriterException e){
            e.printStackTrace();
        }
        return mBitmap;
    }

    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // One int per pixel for setPixels, laid out row by row.
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                // i is the column and j the row, so the index is row-major: with w = 500, the
                // module at column 3, row 2 lands at 3 + 2 * 500 = 1003.
                rawData[i + (j * w)] = color;
            }
        }
        // RGB_565 has no alpha channel, which is enough for a black-and-white image and takes half
        // the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);///写入像素数据
        return bitmap;
    }

    /**
     * The dialog gets the invite text, the share URL and a bundled drawable as its image. The
     * caller is expected to handle the exception thrown when the package context cannot be
     * created.
     */
    public void showShare(String contentString,String urlString) throws Exception{
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.share));
        oks.setText(contentString);
        Context ctx = mContext.createPackageContext(
                mContext.getPackageName(), Context.CONTEXT_RESTRICTED);
        Resources r = ctx.getResources();
        String pathString =  ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                r.getResourcePackageName(R.drawable.ic_sort_05) + '/' +
                r.getResourceTypeName(R.drawable.ic_sort_05) + '/' +
                r.getResourceEntryName(R.drawable.ic_sort_05);
        oks.setImagePath(pathString);
        oks.setUrl(urlString);
        oks.show(this);

    }

    /**
     * Share callbacks may come from a background thread, so each one packs the outcome into a
     * Message and hands it to UIHandler, which calls handleMessage on the main thread. arg1 codes
     * are 1 for success, 2 for error and 3 for cancel, and arg2 carries the platform action.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        final android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // On error, obj holds the Throwable instead of the Platform; handleMessage reads neither.
        throwable.printStackTrace();
        final android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);
    }

    /**
     * Any arg1 other than 1, 2 or 3 is ignored without a toast.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                // 成功
                AppToast.toastShortMessage(this, getString(R.string.share_success));
                break;
            case 2:
                // 失败
                AppToast.toastShortMessage(this, getString(R.string.share_fail));
                break;
            case 3:
                // 取消
                AppToast.toastShortMessage(this, getString(R.string.share_cancel));
                break;
        }
        // Returning false reports the message as not handled here.
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        final android.os.Message msg = new android.os.Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);
    }
}
