/*
 * Collects connection and stream settings, checks them and opens one of two tabbed activities.
 * Settings are kept in public static fields, which persist across instances in the process, so
 * loadHistoryConfig can refill the form and DemoActivity1 can read strland. The start button runs
 * saveConfig to copy the form into the fields, then checkConfig, which tests them in a fixed order
 * and records the first bad one in focusOn for requestFocusForInvalidEditText. On success strland
 * picks DemoActivity or DemoActivity1 and this activity finishes. When shared preferences hold no
 * user id, a random one is generated and stored.
 */
package com.alvinor.mtbs.seeding.guoshi.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.seeding.guoshi.util.SharedPreferencesUtil;
import com.alvinor.mtbs.seeding.guoshi.util.StringUtils;

import java.util.Random;

public class SplashActivity extends Activity {
    /**
     * ip and port may stay empty: checkConfig skips validation of either one when it is empty.
     */
    public static String ip = "";
    public static String port = "";
    /**
     * Null until onCreate loads it from shared preferences or generates one.
     */
    public static String userid;
    public static String confid = "168131";
    public static String roleid = "0";
    public static String rtmpurl = "rtmp://rtmptest.example/live/test004";
    public static String pullurl = "rtmp://rtmptest.example/live/test004";
    /**
     * "1" routes the start button to DemoActivity; any other value routes to DemoActivity1.
     */
    public static String strland = "1";//默认为竖屏
    /**
     * Set by checkConfig to the name of the first invalid field, or to "" when every check passes.
     */
    public static String focusOn = "";
    private Button startbt;
    RadioButton radioButtonLand;
    RadioButton radioButtonPortr;
    private EditText mEtIp;
    private EditText mEtPort;
    private EditText mEtUserId;
    private EditText mEtConfId;
    private ToggleButton mEtRoleId;
    private EditText mEtRtmpurl;
    private EditText mEtPullurl;
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this is not the task's root activity it finishes at once; no layout is set and none
        // of the view fields are assigned in that instance.
        if (!isTaskRoot()) {
            finish();
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.splash_activity);
            mEtIp = (EditText) findViewById(R.id.et_demo_ip);
            mEtPort = (EditText) findViewById(R.id.et_demo_port);
            Random rd = new Random();
            userid = SharedPreferencesUtil.getString(this, "", "");
            if (TextUtils.isEmpty(userid)) {
                // nextInt(99999) yields 0 to 99998, e.g. 4217 becomes "4217"; it is saved under
                // the same key read just above, so later launches reuse it.
                int rdsrcid = rd.nextInt(99999);
                userid = String.valueOf(String.valueOf(rdsrcid));
                SharedPreferencesUtil.saveString(this, "", userid);
            }
            mEtUserId = (EditText) findViewById(R.id.et_demo_userid);
            mEtConfId = (EditText) findViewById(R.id.et_demo_confid);
            mEtConfId.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any change to the conference id rewrites both URLs as the fixed prefix plus
                    // the trimmed id, replacing manual edits. The URL fields are assigned below.
                    mEtRtmpurl.setText("rtmp://push.sdktest.dnion.com/sdk/" + s.toString().trim());
                    mEtPullurl.setText("rtmp://pull0.sdktest.dnion.com/sdk/" + s.toString().trim());
                }
            });
            mEtRoleId = (ToggleButton) findViewById(R.id.et_demo_roleid);

            mEtRoleId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mEtRoleId.setChecked(isChecked);
                }
            });
            mEtRtmpurl = (EditText) findViewById(R.id.et_demo_rtmpid);
            mEtPullurl = (EditText) findViewById(R.id.et_pull_rtmpid);
            // 横竖屏
            radioGroup = (RadioGroup) findViewById(R.id.rdirector);
            radioButtonLand = (RadioButton) findViewById(R.id.land);
            radioButtonPortr = (RadioButton) findViewById(R.id.portr);
            startbt = (Button) findViewById(R.id.start);
            startbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // saveConfig must run first because checkConfig reads the static fields, not
                    // the views; rejected values stay in those fields and come back through
                    // loadHistoryConfig.
                    saveConfig();
                    if (!checkConfig()) {
                        Toast.makeText(SplashActivity.this, "参数设置有误!", Toast.LENGTH_SHORT).show();
                        requestFocusForInvalidEditText();
                    } else {
                        if (strland.equals("1")) {
                            Intent i = new Intent(SplashActivity.this, DemoActivity.class);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(SplashActivity.this, DemoActivity1.class);
                            startActivity(i);
                        }
                        // This activity finishes after launching, so the back key in either tabbed
                        // activity starts a fresh one.
                        finish();
                    }
                }
            });
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkID) {
                    // Ids other than the two buttons leave strland unchanged.
                    switch (checkID) {
                        case R.id.land:
                            strland = "0";
                            break;
                        case R.id.portr:
                            strland = "1";
                            break;
                    }
                }
            });
            // Runs after all views and listeners are set, because filling the fields fires the
            // conference-id watcher and clicks a radio button.
            loadHistoryConfig();
        }

    }

    /**
     * Checks focusOn against the names checkConfig writes; "" or any other value moves focus
     * nowhere.
     */
    public void requestFocusForInvalidEditText() {
        if (focusOn.equals("ip")) {
            mEtIp.requestFocus();
        } else if (focusOn.equals("port")) {
            mEtPort.requestFocus();
        } else if (focusOn.equals("userid")) {
            mEtUserId.requestFocus();
        } else if (focusOn.equals("confid")) {
            mEtConfId.requestFocus();
        } else if (focusOn.equals("rtmpurl")) {
            mEtRtmpurl.requestFocus();
        } else if (focusOn.equals("pullurl")) {
            mEtPullurl.requestFocus();
        }
    }

    public void saveConfig() {
        ip = mEtIp.getText().toString();
        confid = mEtConfId.getText().toString();
        port = mEtPort.getText().toString();
        // Compares the toggle's displayed text, not its checked state: text "是" gives "1", any
        // other text gives "0".
        if ("是".equals(mEtRoleId.getText().toString())) {
            roleid = "1";
        } else {
            roleid = "0";
        }
        userid = mEtUserId.getText().toString();
        rtmpurl = mEtRtmpurl.getText().toString();
        pullurl = mEtPullurl.getText().toString();
    }

    /**
     * 校验
     */
    private boolean checkConfig() {
        // Checks run in order and the first failure wins: an ip that isIP rejects together with a
        // bad port sets focusOn to "ip", and the port is reported only once ip passes.
        boolean validResult = false;
        // 校验IP
        if (!StringUtils.isIP(ip) && !ip.isEmpty()) {
            focusOn = "ip";
        }
        // 校验端口
        else if (!StringUtils.isPort(port) && !port.isEmpty()) {
            focusOn = "port";
        }
        // 用户id
        else if (!StringUtils.isNumeric(userid)) {
            focusOn = "userid";
        }
        // 校验会议id
        else if (!StringUtils.isNumeric(confid)) {
            focusOn = "confid";
        } else if (StringUtils.isBlank(rtmpurl)) {
            focusOn = "rtmpurl";
        } else if (StringUtils.isBlank(pullurl)) {
            focusOn = "pullurl";
        } else {
            focusOn = "";
            validResult = true;
        }
        return validResult;
    }

    public void loadHistoryConfig() {
        mEtIp.setText(ip);
        mEtPort.setText(port);
        mEtUserId.setText(userid);
        mEtConfId.setText(confid);
        // Restores the toggle from roleid; saveConfig reads it back through the toggle's text.
        if ("1".equals(roleid)) {
            mEtRoleId.setChecked(true);
        } else {
            mEtRoleId.setChecked(false);
        }
        // Setting confid above made the watcher rewrite both URL fields, so the saved URLs must be
        // set after it; reversing the order would show the rewritten URLs instead.
        mEtRtmpurl.setText(rtmpurl);
        mEtPullurl.setText(pullurl);
        // A value other than "0" selects the portrait button; performClick checks the button, and
        // when that changes the selection the group listener rewrites strland to match.
        if (strland.equals("0")) {
            radioButtonLand.performClick();
        } else {
            radioButtonPortr.performClick();
        }

    }
}
