/*
 * Bottom-half dialog-style screen that hands an order, identified by the "Sn" extra, to another
 * staff member, chosen either by typing a staff number or by scanning a code. onCreate inflates
 * the layout, binds the views, then builds a CaptureBombPresenter, whose constructor calls
 * setPresenter so mPresenter is set before any click can happen. The confirm button sends sn, the
 * typed number and the user's phone through the presenter, and on success setSendOtherUser opens
 * BillingListActivity. The scan button goes through CaptureActivity, and its result code decides
 * whether this screen closes or the billing list opens.
 */
package com.alvinor.mtbs.activity.billing.capturebomb;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.billing.BillingListActivity;
import com.alvinor.mtbs.map.util.ToastUtil;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.sweep.CaptureActivity;

/**
 * 扫码界面
 *
 */

public class CaptureBombActivity extends BaseAppCompatActivity implements CaptureBombContract.View{

    @Bind(R.id.et_capture_number)
    EditText etCaptureNumber;
    @Bind(R.id.iv_capture_scan)
    ImageView ivCaptureScan;
    @Bind(R.id.tv_capture_confirm)
    TextView tvCaptureConfirm;
    private CaptureBombContract.Presenter mPresenter;
    private String sn;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult; both places
     * read this field, so they always agree.
     */
    private int myrequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_bomb_activity);

        ButterKnife.bind(this);

        // The result is not kept here; the presenter's constructor registers itself through
        // setPresenter, which fills mPresenter.
        new CaptureBombPresenter(this);

        // Null when the launching intent has no "Sn" extra, and that null is then passed on to
        // CaptureActivity, BillingListActivity and the request.
        sn = getIntent().getStringExtra("Sn");

        iniView();
        iniAction();
    }

    private void iniAction() {
        ivCaptureScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaptureBombActivity.this, CaptureActivity.class);
                // CaptureActivity is started with flag 2 and the same Sn; its reply comes back
                // through onActivityResult with request code 1.
                intent.putExtra("flag",2);
                intent.putExtra("Sn",sn);
                startActivityForResult(intent,myrequestCode);
            }
        });
        tvCaptureConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is refused, so a number made only of spaces passes
                // the check and is sent as typed, untrimmed.
                if(!"".equals(etCaptureNumber.getText().toString())){
                    // user is inherited from BaseAppCompatActivity and its phone number is sent as
                    // the caller's identity; a null user here would throw.
                    mPresenter.sendOtherUser(sn,etCaptureNumber.getText().toString(),user.getAccountMobile());
                }else{
                    ToastUtil.show(CaptureBombActivity.this,"员工号不能为空！");
                }
            }
        });
    }

    /**
     * Turns the window into a full-width bottom sheet half the display's height, for example a
     * 1920-pixel-tall display gives a 960-pixel window, since integer division drops any
     * remainder.
     */
    private void iniView() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = size.y / 2;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void setPresenter(CaptureBombContract.Presenter presenter) {
        // checkNotNull throws NullPointerException right away if the presenter passed in is null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 16 from the scan screen closes this screen without opening anything.
        if (requestCode == myrequestCode && resultCode == 16) {
            finish();
        }
        // Result code 17 opens the billing list with from=1 and the same Sn while this screen
        // stays on the back stack; any other result code is ignored.
        if (requestCode == myrequestCode && resultCode == 17) {
            Intent intent1 = new Intent(this, BillingListActivity.class);
            intent1.putExtra("from", 1);
            intent1.putExtra("Sn", sn);
            startActivity(intent1);
        }
    }

    /**
     * Called by the presenter after the server reports success; it shows a toast and opens the
     * billing list with from=1, and does not finish this screen.
     */
    @Override
    public void setSendOtherUser() {
        ToastUtil.show(this,"转单成功！");
        Intent intent = new Intent(this, BillingListActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("Sn", sn);
        startActivity(intent);
    }
}
