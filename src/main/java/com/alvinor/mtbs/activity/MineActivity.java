/*
 * Shows the signed-in user's personal center: a profile header, the member level, two grids of
 * server-configured buttons, and a header photo the user can replace. onCreate binds the views,
 * fills name, phone and avatar from the locally stored user, then posts an invite-bonus request
 * and loads the common button grid. onResume reloads the profile and the money grid at most once
 * every three seconds. Every request goes through HttpUtil.post with _Interface and _Methed fields
 * plus JSON-encoded arguments, and replies whose State is not 1 show their CustomMessage as a
 * toast. A photo picked by camera or gallery is thumbnailed, shown at once, uploaded, and followed
 * by a profile reload that saves the returned fields.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.MineAdapter;
import com.alvinor.mtbs.adapter.MineMoneyAdapter;
import com.alvinor.mtbs.app.AppManager;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Mine;
import com.alvinor.mtbs.bean.MsgUserCenterInfo;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.controller.PopButtonEx;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.BitmapUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.ImageLoadOptions;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.PhotoFileUtils;
import com.alvinor.mtbs.util.PixelUtil;
import com.alvinor.mtbs.util.StringUtils;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.PhotoPopupWindows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的
 */
public class MineActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "MineActivity";
    private ImageView header;
    private MyGridView gridview;
    private MyGridView mine_money_grid;
    private List<Mine> list;
    private List<Mine> moneylist;
    private MineAdapter adapter;
    private MineMoneyAdapter moneyAdapter;
    private TextView username;
    private TextView referee;
    private TextView registdate;
    private TextView phone;
    private TextView userlevel;
    private PopButtonEx btn_call;
    /**
     * Time of the last back press, used by onBackPressed; being static, it keeps its value across
     * instances of this activity.
     */
    private static long firstTime;
    /**
     * Starts five seconds in the past, so the first onResume already passes the three-second check
     * and loads; being static, the throttle is shared by every instance.
     */
    private static long lastLoadTime=System.currentTimeMillis()-5*1000;
    protected static String tempFileDic = Environment.getExternalStorageDirectory() + File.separator + "MTBS/temp/graw/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine);
        addOnClickListener(R.id.header);
        // find must run before setInfo and the request methods, because they write into the views
        // it looks up.
        find();
        setInfo();
        inviteBonusIssue();
        // The grid adapter is created here, before loadCommonButton, so that the reply callback
        // has an adapter to fill; the money adapter is likewise ready before onResume calls
        // loadMoneyButton.
        initListView();
        loadCommonButton();
        initMoneyListView();
    }

    private void find() {
        btn_call = (PopButtonEx) findViewById(R.id.btn_call);
        btn_call.setBackgroundResource(R.drawable.call_phone);
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this button starts a direct call with ACTION_CALL rather than opening
                // the dialer, so it needs the call permission to succeed.
                String number = "4000000000";
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                startActivity(intent);
            }
        });
        username = (TextView) findViewById(R.id.username);
        phone = (TextView) findViewById(R.id.phone);
        header = (ImageView) findViewById(R.id.header);
        referee = (TextView) findViewById(R.id.referee);
        registdate = (TextView) findViewById(R.id.registdate);
        userlevel = (TextView) findViewById(R.id.userlevel);
    }

    /**
     * Builds the common button grid over an initially empty list that loadCommonButton fills
     * later, and routes taps by the URL scheme of the tapped entry.
     */
    private void initListView() {
        gridview = (MyGridView) findViewById(R.id.mine_grid);
        list = new ArrayList<Mine>();
        adapter = new MineAdapter(MineActivity.this, list, CharConst.USERCENTER_LAYOUT_GRIDVIEW);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the entry from the adapter's own list, which is the one the reply callback
                // fills.
                Mine mine = adapter.list.get(position);
                if (mine.Url == null) {
                    return;
                }
                final Uri uri = Uri.parse(mine.Url);
                final Intent intent = new Intent();
                // Entries using the custom scheme are sent out as an ACTION_VIEW intent for
                // whichever activity handles that scheme; entries whose scheme equals
                // CharConst.HTTP_CODE open inside HtmlActivity; any other scheme is ignored.
                if ("matansalon".equals(uri.getScheme())) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                } else if (CharConst.HTTP_CODE.equals(uri.getScheme())) {
                    intent.setClass(mContext, HtmlActivity.class);
                    intent.putExtra("title", mine.Title);
                    intent.putExtra("html_type", 0);
                    intent.putExtra("url", adapter.list.get(position).Url);
                } else {
                    return;
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Same routing as the common grid, except that an empty URL string is also skipped here, not
     * only null.
     */
    private void initMoneyListView() {
        mine_money_grid = (MyGridView) findViewById(R.id.mine_money_grid);
        moneylist = new ArrayList<Mine>();
        moneyAdapter = new MineMoneyAdapter(MineActivity.this, moneylist);
        mine_money_grid.setAdapter(moneyAdapter);
        mine_money_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Mine mine = moneyAdapter.list.get(position);
                if (mine.Url != null && !"".equals(mine.Url)) {
                    final Uri uri = Uri.parse(mine.Url);
                    final Intent intent = new Intent();
                    if ("matansalon".equals(uri.getScheme())) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                    } else if (CharConst.HTTP_CODE.equals(uri.getScheme())) {
                        intent.setClass(mContext, HtmlActivity.class);
                        intent.putExtra("title", mine.Title);
                        intent.putExtra("html_type", 0);
                        intent.putExtra("url", moneyAdapter.list.get(position).Url);
                    } else {
                        return;
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests the buttons of the money type for the current user and hands the parsed list to the
     * money adapter's changeList with 0; the empty onStart and onFinish mean this load shows no
     * progress dialog.
     */
    private void loadMoneyButton() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.PageDesign_1");
        params.put("_Methed", "MEGetButtonByType");
        // Arguments are sent as JSON text, so a number or string becomes its JSON form before
        // being put into the form parameters.
        params.put("type", GSONUtils.toJson(CharConst.PERSON_MONEY_INTEGER_FLAG));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api-md.service.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                // The anonymous TypeToken subclass keeps the generic type Message of List of Mine,
                // so Gson can build the nested list instead of raw maps.
                TypeToken<Message<List<Mine>>> token = new TypeToken<Message<List<Mine>>>() {
                };
                Message<List<Mine>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    moneyAdapter.changeList(dataPackage.Body, 0);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.service.example/", throwable);
            }

        });
    }

    /**
     * Requests the buttons of the common type and passes them to the grid adapter's addAll; it is
     * called only from onCreate, so these buttons load once per creation.
     */
    private void loadCommonButton() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.PageDesign_1");
        params.put("_Methed", "MEGetButtonByType");
        params.put("type", GSONUtils.toJson(CharConst.PERSON_COMMON_INTEGER_FLAG));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api-md.service.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<Mine>>> token = new TypeToken<Message<List<Mine>>>() {
                };
                Message<List<Mine>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    adapter.addAll(dataPackage.Body);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.service.example/", throwable);
            }

        });
    }

    /**
     * Reports the invite bonus for this device and user, showing the shared dialog while the
     * request runs.
     */
    private void inviteBonusIssue() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.User_1");
        params.put("_Methed", "InviteBonusIssue");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api-md.service.example/", params, new TextHttpResponseHandler() {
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

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
                // A State of 1 with a true Body needs no action; a false Body or any other State
                // shows the server's message.
                if (dataPackage.State == 1 && dataPackage.Body) {
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.service.example/", throwable);
            }

        });
    }

    /**
     * Loads the user-center profile, shows it through setText and then stores the updated user
     * locally; called from onResume, after a photo upload and after some activity results.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.User_1");
        params.put("_Methed", "MEUserCenter");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api-md.service.example/", params, new TextHttpResponseHandler() {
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

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<MsgUserCenterInfo>> token = new TypeToken<Message<MsgUserCenterInfo>>() {
                };
                Message<MsgUserCenterInfo> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // The views are filled before the stored user is changed, and both use the
                    // same Body.
                    setText(dataPackage.Body);
                    UpdateUserInfo(dataPackage);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            // Copies name, head image and phone from the reply into the user object from getUser_2
            // and writes it as JSON under key user in the MTBS preferences, so setInfo shows these
            // values on the next start before any reply arrives.
            private void UpdateUserInfo(Message<MsgUserCenterInfo> dataPackage) {
                MsgUserInfo user = getUser_2();
                user.nickName = dataPackage.Body.UserName;
                user.headImg = dataPackage.Body.HeadImg;
                user.accountMobile = dataPackage.Body.PhoneNum;
                SharedPreferences.Editor spre = getSharedPreferences("MTBS", MODE_PRIVATE).edit();
                spre.putString("user", GSONUtils.toJson(user));
                // commit writes synchronously on the calling thread and returns only after the
                // write ends.
                spre.commit();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.service.example/", throwable);
            }

        });
    }

    /**
     * Uploads a new head image and shows it in the header straight away without waiting for the
     * server.
     */
    private void UpdateData(Bitmap bitmap, final String path) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.User_1");
        params.put("_Methed", "MBUserInfoModify");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        // The bitmap is compressed to JPEG, each byte turned into an unsigned int by getCByte, and
        // the array sent as a JSON number list, e.g. bytes -1 and 16 travel as [255,16].
        params.put("HeadImg", GSONUtils.toJson(getCByte(Bitmap2Bytes(bitmap))));
        // The header shows the decoded JPEG, i.e. the low-quality image that is uploaded, not the
        // original bitmap.
        header.setImageBitmap(Bytes2Bimap(Bitmap2Bytes(bitmap)));
        HttpUtil.post("http://api-md.service.example/", params, new TextHttpResponseHandler() {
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

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data, Result.class);
                if (dataPackage.State == 1) {
                    // Only a true Body triggers loadData, which fetches the server's head image
                    // URL and replaces the local preview.
                    if (dataPackage.Body) {
                        loadData();
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-md.service.example/", throwable);
            }

        });
    }

    /**
     * Returns null for an empty array instead of calling the decoder; a non-empty array that is
     * not a valid image is left to BitmapFactory.
     */
    public Bitmap Bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * Fills the profile views from the server reply and picks the level label from VipLevel.
     */
    private void setText(MsgUserCenterInfo info) {
        // The referee view keeps its earlier text unless the reply has a non-empty inviter name.
        if (info.InviterName != null && !"".equals(info.InviterName)) {
            referee.setText(info.InviterName);
        }
        username.setText(info.UserName);
        registdate.setText(info.RegTime);
        phone.setText(info.PhoneNum);
        switch (info.VipLevel) {
            // Unactivated users, and any level not matched below, get the unactivated label plus a
            // click listener that opens the activation page in HtmlActivity; known levels only set
            // their label.
            case CharConst.USERLEVEL_INT_UNACTIVATE:
                userlevel.setText(CharConst.USERLEVEL_STRING_UNACTIVATE);
                userlevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HtmlActivity.class);
                        intent.putExtra("title", getString(R.string.member_activation));
                        intent.putExtra("html_type", 0);
                        intent.putExtra("url", "http://mm.service.example/StartRecharge/SilverStart.aspx");
                        startActivity(intent);
                    }
                });
                break;
            case CharConst.USERLEVEL_INT_YINXING:
                userlevel.setText(CharConst.USERLEVEL_STRING_YINXING);
                break;
            case CharConst.USERLEVEL_INT_JINXING:
                userlevel.setText(CharConst.USERLEVEL_STRING_JINXING);
                break;
            case CharConst.USERLEVEL_INT_ZHANSHI:
                userlevel.setText(CharConst.USERLEVEL_STRING_ZHANSHI);
                break;
            default:
                userlevel.setText(CharConst.USERLEVEL_STRING_UNACTIVATE);
                userlevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HtmlActivity.class);
                        intent.putExtra("title", getString(R.string.member_activation));
                        intent.putExtra("html_type", 0);
                        intent.putExtra("url", "http://mm.service.example/StartRecharge/SilverStart.aspx");
                        startActivity(intent);
                    }
                });
                break;
        }
        // The avatar is loaded from the reply's image URL with the photo options, unlike setInfo,
        // which uses round options.
        ImageLoader.getInstance().displayImage(info.HeadImg, header, ImageLoadOptions.getPhotoOptions());
    }

    /**
     * Fills name, phone and avatar from the locally stored user, so the screen shows something
     * before loadData answers; with no stored head image a default background is used instead.
     */
    private void setInfo() {
        username.setText(getUser_2().nickName);
        phone.setText(getUser_2().accountMobile);
        if (StringUtils.isNotEmpty(getUser_2().headImg)) {
            // The round option is given 40 dp converted to pixels for the current screen density.
            ImageLoader.getInstance().displayImage(getUser_2().headImg, header, ImageLoadOptions.getRoundHeaderOptions(PixelUtil.dp2px(40)));
        } else {
            header.setBackgroundResource(R.drawable.bg_usercenter_head);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header:
                showPopupWindow();
                break;
        }
    }

    @Override
    protected void refeshData() throws Exception {
    }

    @Override
    public void onBackPressed() {
        // Exits only if the previous back press was under 2000 ms ago: a press at time 0 shows the
        // toast, and a second press at 1500 gives 0 + 2000 > 1500, so the app exits.
        if (firstTime + 2000 > System.currentTimeMillis()) {
            AppManager.getAppManager().AppExit(mContext);
        } else {
            AppToast.toastShortMessage(this, getString(R.string.click_again_exit));
        }
        // Updated on every press, so each press starts a new two-second window.
        firstTime = System.currentTimeMillis();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Handles two independent switches: the first reacts to the result code alone, the second to
     * the request codes this activity used for photos.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        switch (resultCode) {
            case 1002:
                loadData();
                break;
            case 10001:
                // Result code 10001 reinflates the layout, so find and initListView must run again
                // to bind the new views before loadData fills them.
                setContentView(R.layout.mine);
                find();
                initListView();
                loadData();
                break;
            default:
                break;
        }
        switch (requestCode) {
            // Request 1 is the camera; the camera was told to write to a fixed temp.jpg path, so
            // the picture is read from that file and not from the returned intent.
            case 1:
                if (resultCode == RESULT_OK) {
                    File picture = new File(Environment.getExternalStorageDirectory() + "/MTBS/PIC/temp.jpg");
                    savePhotoFromFile(Uri.fromFile(picture));
                }
                break;
            // Request 2 is the gallery pick; the chosen image URI comes in the intent's data, and
            // either a null intent or a null URI is ignored.
            case 2:
                if (resultCode == RESULT_OK) {
                    if (data != null) { //先判断data是否为空
                        Uri uri = data.getData();
                        if (uri != null) {
                            savePhotoFromPhoto(uri);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the file at the given path; a missing file prints its stack trace and gives null, as
     * does content the decoder cannot read.
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Takes the file path out of a file URI and runs savePhoto, logging any failure instead of
     * throwing it.
     */
    private void savePhotoFromFile(Uri uri) {
        try {
            String path = uri.getPath();
            savePhoto(path);
        } catch (Exception e) {
            Log.e("", "", e);
        }
    }

    /**
     * Makes sure the photo directory exists, writes a thumbnail of the source image to a new file
     * named by the current millisecond time, reads it back as a bitmap and uploads it.
     */
    private void savePhoto(String sorPath) throws Exception {
        if (!PhotoFileUtils.isFileExist("")) {
            PhotoFileUtils.createSDDir("");
        }
        String outPath = PhotoFileUtils.SDPATH + System.currentTimeMillis() + ".JPEG";
        BitmapUtils.getPicThumbnail(sorPath, outPath);
        Bitmap bitmap = getLoacalBitmap(outPath);
        UpdateData(bitmap, outPath);
    }

    /**
     * Turns a gallery URI into a file path through the media store, then follows the same
     * savePhoto path as the camera.
     */
    private void savePhotoFromPhoto(Uri uri) {
        try {
            String path = getPhotoPath(uri);
            savePhoto(path);
        } catch (Exception e) {
            LogUtil.e("", "", e);
        }
    }

    /**
     * Queries the DATA column of the picked image and returns the first row's value, which is the
     * image's file path as stored by the media store.
     */
    private String getPhotoPath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Opens the photo chooser attached to the button grid; the camera choice starts request 1 and
     * the gallery choice starts request 2, which onActivityResult tells apart.
     */
    private void showPopupWindow() {
        PhotoPopupWindows photoPopupWindows = new PhotoPopupWindows(mContext, gridview, 0);
        photoPopupWindows.setCameraOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                "/MTBS/PIC/temp.jpg")));
                startActivityForResult(intent, 1);
            }
        });
        photoPopupWindows.setChooseOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Compresses at JPEG quality 10 out of 100, trading image quality for a small upload and a
     * short JSON array.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        return baos.toByteArray();
    }

    /**
     * Converts signed Java bytes into their unsigned values 0 to 255; masking with 0xff turns -1
     * into 255 and keeps 16 as 16, and an empty array gives an empty array.
     */
    public static int[] getCByte(byte[] buf) {
        int[] mbuf = new int[buf.length];
        for (int i = 0; i < buf.length; i++) {
            mbuf[i] = buf[i] & 0xff;
        }
        return mbuf;
    }

    /**
     * Writes the string's bytes in the platform default charset to the named file, replacing what
     * was there; errors are printed, not thrown.
     */
    public void writeFileSdcard(String fileName, String message) {
        try {
            FileOutputStream fout = new FileOutputStream(fileName);
            byte[] bytes = message.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only if more than three seconds passed since the last load: resuming two seconds
        // after a load skips both requests, and the time is saved only when they run.
        if ((System.currentTimeMillis()-lastLoadTime)>3*1000){
            loadData();
            loadMoneyButton();
            lastLoadTime=System.currentTimeMillis();
        }
    }
}
