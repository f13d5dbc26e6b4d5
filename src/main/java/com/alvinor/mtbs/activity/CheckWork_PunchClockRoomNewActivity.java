/*
 * Runs a photo-based punch-clock screen: the user takes a camera photo, confirms in a full-width
 * dialog, and that confirmation starts a location request whose callback shrinks the photo and
 * posts it with longitude, latitude and address. When it opens, the screen posts a user-info
 * request, and if the returned company needs a special store and none is set yet, it opens a
 * scanner for a store id. Screen state lives in shared fields: sorPath gates the punch button,
 * storeId stops the scanner from reopening, and confirm is disabled during an upload and
 * re-enabled whenever the upload does not succeed.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CommonStringAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgClasses;
import com.alvinor.mtbs.bean.MsgJoinCampany;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.util.AMapUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.BitmapUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.PhotoFileUtils;
import com.alvinor.mtbs.view.PhotoPopupWindows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 打卡
 */
public class CheckWork_PunchClockRoomNewActivity extends BaseActivity {

    private static final String TAG = CheckWork_PunchClockRoomNewActivity.class.getSimpleName();
    private RadioGroup radio_group;
    private CommonStringAdapter adapter;

    /**
     * Stays null until the scanner returns a result for request 1007; loadData uses null to decide
     * whether to open the scanner.
     */
    private String storeId;
    private ImageView punchclock_iv_photo;
    private LinearLayout punchclock_ll_photo;
    private Button button;
    /**
     * Empty until a camera result is shown, so the punch button treats an empty value as meaning
     * no photo has been taken.
     */
    private String sorPath = "";
    private Dialog del_dialog;
    /**
     * Kept as a field so the upload callbacks can disable and re-enable it outside the dialog
     * setup.
     */
    private Button confirm;
    private AMapUtils locaUtils;
    private MsgJoinCampany company;
    private MsgClasses classes;
    private List<MsgClasses> classesArray = new ArrayList<MsgClasses>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkwork_punchclock);
        initTitle(getResources().getString(R.string.punchclock_tv_title));
        initBack();
        // Must run before initAction, which attaches listeners to the views and to locaUtils
        // created here.
        find();
        loadData();
        initAction();
    }

    private static long lastClickTime;

    private static long nowClickTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Checked by result code alone, separately from the request-code switch below, so any
        // returning activity that sets 1006 replaces classes from its "result" extra.
        switch (resultCode) {

            case 1006:
                classes = GSONUtils.fromJson(data.getExtras().getString("result"), MsgClasses.class);
                break;

            default:
                break;
        }

        switch (requestCode) {

            case 1:
                // The camera writes to the fixed temp path passed in showPopupWindow, so the image
                // is read back from that same path rather than from the returned intent.
                if (resultCode == RESULT_OK) {
                    File picture = new File(Environment.getExternalStorageDirectory() + "/MTBS/PIC/temp.jpg");
                    savePhotoFromFile(Uri.fromFile(picture));
                }
                break;
            case 1007:
                // Returning from the scanner with no extras closes the screen, so punching cannot
                // go on without a store.
                if (data == null || data.getExtras() == null || "".equals(data.getExtras().toString())) {
                    finish();
                } else {
                    storeId = data.getExtras().getString("result");
                    // Reloads with storeId now set, which stops loadData from opening the scanner
                    // again.
                    loadData();

                }
                break;
            default:
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in find.
        locaUtils.destroyLocation();
    }

    private void find() {
        locaUtils = new AMapUtils(mContext, true, false, true);
        punchclock_iv_photo = (ImageView) findViewById(R.id.punchclock_iv_photo);
        punchclock_ll_photo = (LinearLayout) findViewById(R.id.punchclock_ll_photo);
        button = (Button) findViewById(R.id.button);
        button.setText(getString(R.string.common_punchclock));
    }

    private void initAction() {


        punchclock_iv_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    // With no photo the user only gets a prompt; the confirmation dialog is built
                    // only after a photo path has been recorded.
                    if ("".equals(sorPath)) {
                        AppToast.toastShortMessage(mContext, getString(R.string.punchclock_take_photo));
                    } else if (sorPath != null && !"".equals(sorPath)) {
                        del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
                        del_dialog.setContentView(R.layout.prompt);
                        TextView title = (TextView) del_dialog.findViewById(R.id.prompt_title);
                        title.setText(getString(R.string.notification_finish_punchclock));
                        if (del_dialog != null) {
                            del_dialog.show();
                        }
                        // The width is set after show so the dialog stretches to the full display
                        // width.
                        WindowManager windowManager = mContext.getWindowManager();
                        Display display = windowManager.getDefaultDisplay();
                        WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
                        lp.width = display.getWidth();

                        del_dialog.getWindow().setAttributes(lp);
                        Window w = del_dialog.getWindow();

                        Button cancel = (Button) w.findViewById(R.id.cancel);
                        cancel.setText(getString(R.string.take_photo_aggin));
                        cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                del_dialog.dismiss();
                            }
                        });
                        confirm = (Button) w.findViewById(R.id.confirm);
                        confirm.setText(getString(R.string.punchclock_confirm));
                        confirm.setEnabled(true);
                        // Confirming only starts a location request; the photo is processed and
                        // uploaded in the location listener below.
                        confirm.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // 定位完成后再上传照片
                                locaUtils.init();
                            }
                        });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        locaUtils.setOnGetLocationListen(new AMapUtils.OnGetLocationListening() {
            @Override
            public void GetLocationListening(AMapLocation location) {
                locaUtils.getAMapLocation();
                // Failures in thumbnailing, decoding or building the request are caught here, so
                // the user sees a retry toast and the dialog stays open.
                try {
                    savePhoto(sorPath);
                } catch (Exception e) {
                    LogUtil.e(TAG, "savePhoto", e);
                    AppToast.toastShortMessage(mContext, "打卡失败，请重试");
                }
            }
        });
    }


    @Override
    protected void refeshData() throws Exception {

    }

    /**
     * 拍照窗口
     */
    @SuppressWarnings("deprecation")
    private void showPopupWindow() {
        PhotoPopupWindows menuWindow = new PhotoPopupWindows(mContext, punchclock_ll_photo, 2);
        menuWindow.setCameraOnclick(new View.OnClickListener() {
            public void onClick(View v) {
                // Request code 1 links this capture to the handling in onActivityResult, which
                // reads the photo back from this path.
                File picture = new File(Environment.getExternalStorageDirectory() + "/MTBS/PIC/temp.jpg");
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", Uri.fromFile(picture));
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 显示照片并记录路径
     */
    private void savePhotoFromFile(Uri src) {
        try {
            // Clearing first makes the view load the image again, because every capture reuses the
            // same temp file URI.
            punchclock_iv_photo.setImageURI(null);
            punchclock_iv_photo.setImageURI(src);
            sorPath = src.getPath();
        } catch (Exception e) {
            Log.e("", "", e);
        }
    }

    /**
     * The parameter shadows the field and receives the camera file path. The photo is thumbnailed
     * into a new timestamped file, decoded from that file, and handed to UpdateData.
     */
    private void savePhoto(String sorPath) throws Exception {
        if (!PhotoFileUtils.isFileExist("")) {
            PhotoFileUtils.createSDDir("");
        }
        String picPath = PhotoFileUtils.SDPATH + System.currentTimeMillis() + ".JPEG";
        BitmapUtils.getPicThumbnail(sorPath, picPath);
        Bitmap loacalBitmap = getLoacalBitmap(picPath);
        UpdateData(loacalBitmap, picPath);
    }

    /**
     * Returns null when the file cannot be opened.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Endpoint for both the user-info and punch requests; the method is chosen by the _Interface
     * and _Methed parameters.
     */
    private final String FY_HTPP_IP = "http://api.example/";

    private void UpdateData(Bitmap photo, String picPath) {
        // Disabled for as long as the request runs. It is enabled again on network failure, on a
        // non-1 State and on a parse exception, while success closes the screen.
        confirm.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.WorkAttendAbout_1");
        params.put("_Methed", "WorkAttSe");
        params.put("userID", GSONUtils.toJson(getUser_2().userId));
        // The photo is sent as a JSON array of unsigned byte values rather than as raw bytes.
        params.put("Headportraits", GSONUtils.toJson(getCByte(Bitmap2Bytes(photo))));
        // Location fields come from the fix that triggered this upload through the location
        // listener.
        params.put("longitude", GSONUtils.toJson(locaUtils.getAMapLocation().getLongitude()));
        params.put("Latitude", GSONUtils.toJson(locaUtils.getAMapLocation().getLatitude()));
        params.put("address", GSONUtils.toJson(locaUtils.getAMapLocation().getAddress()));

        HttpUtil.post(FY_HTPP_IP, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String data, Throwable throwable) {
                LogUtil.e(TAG, FY_HTPP_IP, throwable);
                confirm.setEnabled(true);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                try {
                    Result_Boolean competeInfoMsgBoolean = GSONUtils.fromJson(data, Result_Boolean.class);
                    // State 1 means the punch was accepted: the dialog is closed, an attendance
                    // page opens in HtmlActivity, and this screen finishes so it cannot be
                    // submitted twice.
                    if (competeInfoMsgBoolean.State == 1) {
                        del_dialog.dismiss();

                        Intent intent = new Intent();
                        String url = "http://attendance.example/MTKaoQin/kq_SuShe.aspx";
                        intent.setClass(mContext, HtmlActivity.class);
                        intent.putExtra("title", getString(R.string.have_a_look));
                        intent.putExtra("html_type", 0);
                        intent.putExtra("url", url);
                        startActivity(intent);

                        finish();
                    } else {
                        confirm.setEnabled(true);
                        AppToast.toastShortMessageWithNoticfi(mContext, competeInfoMsgBoolean.CustomMessage);
                    }
                } catch (Exception e) {
                    confirm.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                // The progress dialog comes from the base class and is shown only when it exists.
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 10 out of 100 keeps the uploaded photo small at the cost of image detail.
        bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        return baos.toByteArray();
    }

    /**
     * Turns each signed byte into its unsigned value, keeping the length. For example byte -1
     * (0xFF) & 0xff gives 255, and 127 stays 127.
     */
    public static int[] getCByte(byte[] b) {
        int[] dump = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            int t = (int) b[i] & 0xff;
            dump[i] = t;
        }
        return dump;
    }

    private int goWorkId;
    private int classesId;

    /**
     * Called from onCreate and again after the scanner returns. The userId parameter is added only
     * when a user is available.
     */
    private void loadData() {

        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.WorkAttendAbout_1");
        params.put("_Methed", "UserInfoSe");

        if (getUser_2() != null) {
            params.put("userId", GSONUtils.toJson(getUser_2().userId));
        }

        HttpUtil.post(FY_HTPP_IP, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String data, Throwable throwable) {
                LogUtil.e(TAG, FY_HTPP_IP, throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<MsgJoinCampany>> token = new TypeToken<Message<MsgJoinCampany>>() {
                };
                Message<MsgJoinCampany> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 stores the company body. Any other state only shows the server message,
                // so company stays as it was.
                if (dataPackage.State == 1) {
                    company = dataPackage.Body;
                    // The storeId null check stops the scanner from reopening when loadData runs
                    // again after a store id has been chosen.
                    if (company.isbSelectedSpecialStore() && storeId == null) {
                        Intent i1 = new Intent(mContext, CaptureActivity.class);
                        // Flag 1 and request code 1007 send the scanned result back into
                        // onActivityResult as the store id.
                        i1.putExtra("flag", 1);
                        startActivityForResult(i1, 1007);
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
