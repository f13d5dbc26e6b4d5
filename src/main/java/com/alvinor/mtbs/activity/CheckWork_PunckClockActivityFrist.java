/*
 * Collects the inputs for one punch-clock record (clock-in or clock-out, a shift, a date and, for
 * some companies, a department) and passes them to CheckWork_PunchClockActivity. onCreate binds
 * the views in find(), attaches listeners in initAction(), then loadData() posts a UserInfo
 * request whose reply fills the name, job number, company, shift list and a default goWorkId. If
 * the reply asks for a special store and no storeId is known yet, CaptureActivity is opened with
 * request code 1007, and its result becomes storeId and triggers loadData() again. The flags
 * shangban, banci and riqi, together with company and classes, gate the submit button.
 */
package com.alvinor.mtbs.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.CommonStringAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgClasses;
import com.alvinor.mtbs.bean.MsgJoinCampany;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

/**
 * 考勤打卡: 选择上下班、班次和日期
 */
public class CheckWork_PunckClockActivityFrist extends BaseActivity {

    /**
     * Log tag used by the request callbacks in loadData.
     */
    private static final String TAG = "CheckWork_PunckClockActivityFrist";

    /**
     * Path of the photo read back after a request code 1 result; it stays empty until such a
     * result arrives.
     */
    private String sorPath = "";

    private TextView punchclock_tv_classesvalue; // 班次

    private TextView punchclock_tv_departvalue; // 部门

    private TextView punchclock_tv_gonghaovalue; // 工号

    private TextView punchclock_tv_company; // 公司

    private TextView punchclock_tv_playcompany; // ‘请选择’文字

    private TextView punchclock_tv_username; // 名字显示

    private TextView punchclock_tv_golist; // 各月考勤列表

    private TextView punchclock_tv_depart; // 部门

    private TextView punchclock_tv_playdepart; // 显示所选部门

    private TextView punchclock_tv_choose_time; // 选择日期显示时间

    private TextView the_work_tv; //上/下班

    private RelativeLayout the_work_rl; // 上/下班的rl

    private RelativeLayout punchclock_rl_classes; // 班次的rl

    private RelativeLayout punchclock_rl_depart; // 部门的rl

    private RelativeLayout punchclock_rl_time; // 时间的rl

    private Button button;

    private CommonStringAdapter adapter;

    private Dialog del_dialog;

    /**
     * Shift list from the latest successful UserInfo reply. It is cleared before being refilled,
     * so repeated loads do not stack entries. The shift picker dialog shows it through
     * CommonStringAdapter.
     */
    private List<MsgClasses> classesArray = new ArrayList<MsgClasses>();

    /**
     * Department returned by CheckWork_DepartChooseActivity under result code 1006, and null until
     * then. Submit refuses while the company needs a department and this is null. Its id is sent
     * as serverCompany.
     */
    private MsgClasses classes;

    /**
     * Body of the latest successful UserInfo reply. It is null before the first reply, so the
     * department check on submit is skipped until then. It is sent as JSON to the department
     * chooser.
     */
    private MsgJoinCampany company;

    private String userclasses = "";

    /**
     * Id of the shift tapped in the picker, sent as the "type" extra; it is 0 until a shift is
     * chosen.
     */
    private int classesId;

    /**
     * Sent as the "style" extra. It is first taken from the first goworks entry of the reply, then
     * replaced by 1 or 2 when the clock-in/clock-out dialog is used.
     */
    private int goWorkId;

    /**
     * Null until a QR scan returns a result. Once it is set, loadData no longer reopens the
     * scanner, and the value is sent with both the request and the submit intent.
     */
    private String storeId;

    /**
     * The shangban flag becomes 1 as soon as its row is tapped, before any value is picked; banci
     * once a shift is picked. riqi becomes 1 once a date is set. Submit checks only for non-zero.
     */
    private int shangban = 0;

    private int banci = 0;

    private int riqi = 0;

    /**
     * Built as year-month-day with no zero padding, so a pick of month index 2, day 5 ends in
     * "-3-5".
     */
    private String now_date;	//日期串

    /**
     * yearf, monf and dayf start as today's date in find(), with monf 1-based, and seed the date
     * picker.
     */
    private int yearf;			//年

    private int monf;			//月

    private int dayf;			//日

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkwork_punchclock_frist);

        initTitle(getResources().getString(R.string.punchclock_tv_title));
        initBack();
        find();
        initAction();
        initData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code and request code are switched on separately, so one result can match a case
        // in both switches. For example, result code 1002 from the submit screen or the company
        // chooser reloads the user info.
        switch (resultCode) {
            case 1002:
                loadData();
                break;
//		考勤部门
            case 1006:
                // Expects the department chooser to return JSON under "result", parsed into a
                // MsgClasses whose name is then shown.
                classes = GSONUtils.fromJson(data.getExtras().getString(
                        "result"), MsgClasses.class);
                punchclock_tv_playdepart.setText(classes.getClasses());
                break;
            default:
                break;
        }
        switch (requestCode) {
//		照相
            case 1:
                if (resultCode == RESULT_OK) {
                    // The camera result is read from a fixed file under external storage rather
                    // than from the returned intent.
                    File picture = new File(Environment.getExternalStorageDirectory() + "/MTBS/PIC/temp.jpg");
                    savePhotoFromFile(Uri.fromFile(picture));
                }
                break;
//		扫描二维码
            case 1007:
                // A scan with no extras closes this screen instead of reloading.
                if (data != null && data.getExtras() != null && !"".equals(data.getExtras().toString())) {
                    storeId = data.getExtras().getString("result");
                    loadData();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the UserInfo request. The user id and the scanned store id are added only when
     * present, each passed through GSONUtils.toJson first.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.WorkAttendAbout_1");
        params.put("_Methed", "UserInfo");
        if (getUser_2() != null) {
            params.put("userId", GSONUtils.toJson(getUser_2().userId));
        }
        if (storeId != null) {
            params.put("selectedSpecialStoreId", GSONUtils.toJson(storeId));
        }
        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                LogUtil.e(TAG, "http://api.example/", arg3);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                LogUtil.i(TAG, arg2);
                TypeToken<Message<MsgJoinCampany>> message = new TypeToken<Message<MsgJoinCampany>>() {
                };
                Message<MsgJoinCampany> dataPackage = GSONUtils.fromJson(arg2, message);
                // State 1 marks success; any other state shows the server's CustomMessage as a
                // toast and leaves the views unchanged.
                if (dataPackage.State == 1) {
                    company = dataPackage.Body;
                    // When a special store is required and none has been scanned, the views are
                    // not filled here. They are filled by the reload that follows a successful
                    // scan.
                    if (company.isbSelectedSpecialStore() && storeId == null) {
                        Intent it = new Intent(mContext, CaptureActivity.class);
                        it.putExtra("flag", 1);
                        startActivityForResult(it, 1007);
                    } else {
                        // An empty goworks list leaves goWorkId at its previous value.
                        punchclock_tv_username.setText(dataPackage.Body.getName());
                        punchclock_tv_gonghaovalue.setText(dataPackage.Body.getGh());
                        if (dataPackage.Body.getClasses().size() > 0) {
                        }
                        classesArray.clear();
                        classesArray.addAll(dataPackage.Body.getClasses());
                        // With no company name, the "please select" text is shown instead; tapping
                        // it opens the company chooser. Submit detects this state by comparing the
                        // company text with the placeholder string resource.
                        if (dataPackage.Body.getCompanyName() == null) {
                            punchclock_tv_playcompany.setVisibility(View.VISIBLE);
                            punchclock_tv_company.setVisibility(View.GONE);
                        } else {
                            punchclock_tv_playcompany.setVisibility(View.GONE);
                            punchclock_tv_company.setVisibility(View.VISIBLE);
                            punchclock_tv_company.setText(dataPackage.Body.getCompanyName());
                        }
                        if (dataPackage.Body.getGoworks().size() > 0) {
                            goWorkId = dataPackage.Body.getGoworks().get(0).getId();
                        }
                        // The department row is shown only when the reply carries a company list.
                        if (dataPackage.Body.getCompanyList() == null) {
                            punchclock_rl_depart.setVisibility(View.GONE);
                        } else {
                            punchclock_rl_depart.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // The base-class progress dialog is shown when the request starts and dismissed in
                // onFinish, on both success and failure.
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


    private void initData() {
        loadData();
    }

    /**
     * 上班,下班的选择
     */
    private void showDialog() {
        // Two-option dialog for clock-in or clock-out. It is shown first, then widened to the
        // screen width minus 80 pixels, so a 1080-pixel display gives a 1000-pixel dialog.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
        dialog.setContentView(R.layout.dialog_two_select);
        if (dialog != null) {
            dialog.show();
        }
        WindowManager wm = mContext.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth() - 80;
        dialog.getWindow().setAttributes(lp);
        Window window = dialog.getWindow();

        TextView one = (TextView) window.findViewById(R.id.one);
        TextView two = (TextView) window.findViewById(R.id.two);

        one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The first option sets goWorkId to 1 and the second to 2. Switching the text to
                // black replaces the hint colour.
                goWorkId = 1;
                the_work_tv.setText("上班");
                the_work_tv.setTextColor(Color.BLACK);
                dialog.dismiss();
            }
        });

        two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                goWorkId = 2;
                the_work_tv.setText("下班");
                the_work_tv.setTextColor(Color.BLACK);
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择日期
     */

    private void showDateDialog() {
        // Months are held 1-based in monf, but DatePicker uses 0-based months. The initial value
        // therefore passes monf - 1, and onDateSet adds 1 back: index 11 becomes 12.
        DatePickerDialog date_dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                yearf = year;
                monf = month + 1;
                dayf = dayOfMonth;
                now_date = yearf + "-" + monf + "-" + dayf;
                // riqi is set only here, so submit accepts a date only after the picker has been
                // confirmed at least once.
                riqi = 1;

                punchclock_tv_choose_time.setText(now_date);
                punchclock_tv_choose_time.setTextColor(Color.BLACK);

            }
            //设置初始日期
        }, yearf, monf - 1, dayf);
        date_dialog.show();
    }

    private void initAction() {
//		提交
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in a fixed order (department, login, company, clock-in/out, shift,
                // date), and only the first failing check shows its toast.
                if (company != null && company.isNServerCompany() && classes == null) {

                    AppToast.toastShortMessage(mContext, "请选择部门。");

                } else if (!isLogin()) {
                    AppToast.toastShortMessage(mContext, "请先登录示例商城。");
                } else if (getString(R.string.punchclock_tv_company).equals(punchclock_tv_company.getText().toString())) {
                    AppToast.toastShortMessage(mContext, "请先选择公司。");
                } else if (shangban == 0) {
                    AppToast.toastShortMessage(mContext, "请先选择上下班。");
                } else if (banci == 0) {
                    AppToast.toastShortMessage(mContext, "请先选择班次。");
                } else if (riqi == 0) {
                    AppToast.toastShortMessage(mContext, "请先选择日期。");
                } else {


                    // Starts the punch screen with request code 1002. If that screen returns
                    // result code 1002, onActivityResult reloads the user info.
                    Intent it = new Intent(mContext, CheckWork_PunchClockActivity.class);
                    it.putExtra("type", classesId);
                    it.putExtra("style", goWorkId);
                    // The store id and department id extras are added only when a store was
                    // scanned or a department chosen.
                    if (null != storeId) {
                        it.putExtra("selectedSpecialStoreId", storeId);
                    }
                    if (null != classes) {
                        it.putExtra("serverCompany", classes.getId());
                    }
                    it.putExtra("dates", now_date);
                    startActivityForResult(it, 1002);
                }
            }
        });
        punchclock_rl_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        the_work_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This flag is set before the dialog opens, so dismissing the dialog without
                // choosing still satisfies the clock-in/out check while goWorkId keeps its reply
                // value.
                shangban = 1;
                showDialog();
            }
        });

        punchclock_rl_depart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the whole company reply as JSON; the chooser answers with result code
                // 1006.
                Intent it = new Intent(mContext, CheckWork_DepartChooseActivity.class);
                it.putExtra("departlist", GSONUtils.toJson(company));
                startActivityForResult(it, 1006);
            }
        });

        punchclock_tv_playcompany.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The company chooser uses request code 1002, so a result code of 1002 triggers a
                // reload that picks up the new company.
                Intent it = new Intent(mContext, CheckWork_ChooseCompanyActivity.class);

                startActivityForResult(it, 1002);

            }
        });

        punchclock_tv_golist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, CheckWork_MonthListActivity.class);
                startActivity(it);
            }
        });

        punchclock_rl_classes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap builds a new full-width dialog and a new adapter over classesArray, so
                // the list reflects the latest reply.
                del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
                del_dialog.setContentView(R.layout.prompt_listview);
                if (del_dialog != null) {
                    del_dialog.show();
                }
                WindowManager wm = mContext.getWindowManager();
                Display display = wm.getDefaultDisplay();
                WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
                lp.width = display.getWidth();;
                del_dialog.getWindow().setAttributes(lp);
                ListView listview = (ListView) del_dialog.getWindow().findViewById(R.id.listview);
                adapter = new CommonStringAdapter(mContext, classesArray);
                listview.setAdapter(adapter);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // Reads the chosen shift by position from the adapter's list, so classesId
                        // and the shown name come from the same entry.
                        classesId = adapter.getList().get(arg2).getId();
                        banci = 1;
                        punchclock_tv_classesvalue.setText(adapter.getList().get(arg2).getClasses());
                        punchclock_tv_classesvalue.setTextColor(Color.BLACK);
                        del_dialog.dismiss();
                    }
                });
            }
        });
    }

    private void find() {

        // Seeds the date fields with today before any listener can open the date dialog; monf is
        // stored 1-based.
        Calendar c = Calendar.getInstance();
        yearf = c.get(Calendar.YEAR);
        monf = (c.get(Calendar.MONTH) + 1);
        dayf = c.get(Calendar.DATE);

        the_work_tv = (TextView) findViewById(R.id.the_work_tv);
        punchclock_tv_username = (TextView) findViewById(R.id.punchclock_tv_usernamevalue);
        punchclock_tv_company = (TextView) findViewById(R.id.punchclock_tv_companyvalue);
        punchclock_tv_playcompany = (TextView) findViewById(R.id.punchclock_tv_playcompany);
        punchclock_tv_classesvalue = (TextView) findViewById(R.id.punchclock_tv_classesvalue);
        punchclock_tv_gonghaovalue = (TextView) findViewById(R.id.punchclock_tv_gonghaovalue);
        punchclock_tv_choose_time = (TextView) findViewById(R.id.punchclock_tv_choose_time);

        the_work_rl = (RelativeLayout) findViewById(R.id.the_work_rl);
        punchclock_rl_classes = (RelativeLayout) findViewById(R.id.punchclock_rl_classes);
        punchclock_rl_depart = (RelativeLayout) findViewById(R.id.punchclock_rl_depart);
        punchclock_rl_time = (RelativeLayout) findViewById(R.id.punchclock_rl_time);
        punchclock_tv_depart = (TextView) findViewById(R.id.punchclock_tv_depart);
        punchclock_tv_departvalue = (TextView) findViewById(R.id.punchclock_tv_departvalue);
        punchclock_tv_playdepart = (TextView) findViewById(R.id.punchclock_tv_playdepart);

        punchclock_tv_golist = (TextView) findViewById(R.id.punchclock_tv_golist);

        punchclock_tv_depart = (TextView) findViewById(R.id.punchclock_tv_depart);
        punchclock_tv_departvalue = (TextView) findViewById(R.id.punchclock_tv_departvalue);
        punchclock_tv_playdepart = (TextView) findViewById(R.id.punchclock_tv_playdepart);

        button = (Button) findViewById(R.id.button);
    }

    /**
     * 记录照片路径
     */
    private void savePhotoFromFile(Uri uri2) {
        try {
            sorPath = uri2.getPath();
        } catch (Exception ex) {
            Log.e("", "", ex);
        }
    }
}
