/*
 * Collects an amount and an optional description, then forwards them to
 * ReceivablesWithMoneyActivity and closes itself. The amount field goes through
 * CashierInputFilter. The description is set through the same input dialog used elsewhere, and the
 * placeholder text counts as "no description". Nothing is sent over the network here; the next
 * activity receives only intent extras.
 */
package com.alvinor.mtbs.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CashierInputFilter;
import com.alvinor.mtbs.util.MathTool;

import java.math.BigDecimal;

public class SetNumberActivity extends BaseActivity {

    private TextView mTextView_sm;
    private Button btn_confirm;
    private EditText et_inputprice;
    private TextView tv_paykind;
    private ImageView back_img;
    /**
     * Extra keys under which the trimmed amount and description are put on the intent to
     * ReceivablesWithMoneyActivity.
     */
    public static final String INPUT_PRICE="price";
    public static final String INPUT_DETAIL="detail";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setnumber);

        find();
        initAction();
    }

    @Override
    protected void refeshData() throws Exception {

    }


    void find() {
        mTextView_sm = (TextView) findViewById(R.id.tv_shuoming);
        btn_confirm = (Button) findViewById(R.id.confirm);
        et_inputprice = (EditText) findViewById(R.id.input_price);
        tv_paykind = (TextView) findViewById(R.id.tv_paykind);
        back_img = (ImageView) findViewById(R.id.back_img);

        // Installed once when the view is found, so every edit to the price is filtered.
        et_inputprice.setFilters(new InputFilter[]{new CashierInputFilter()});
    }

    void initAction() {
        mTextView_sm.setOnClickListener(new View.OnClickListener()

                                        {
                                            @Override
                                            public void onClick(View v) {
                                                // Each tap builds a new dialog; the text typed there
                                                // replaces the description only on confirm.
                                                final Dialog mydialog = new Dialog(mContext, com.alvinor.mtbs.R.style.MyDialogStyle);
                                                mydialog.setContentView(R.layout.dialog_inputnumber);
                                                if (mydialog != null) {
                                                    mydialog.show();
                                                }
                                                WindowManager windowManager = mContext.getWindowManager();
                                                Display display = windowManager.getDefaultDisplay();
                                                WindowManager.LayoutParams lp = mydialog.getWindow().getAttributes();
                                                // Applied after show() so the dialog spans the full
                                                // display width.
                                                lp.width = display.getWidth();
                                                mydialog.getWindow().setAttributes(lp);
                                                Window window = mydialog.getWindow();
                                                final EditText reasoneditText = (EditText) window.findViewById
                                                        (com.alvinor.mtbs.R.id.et_reason);
                                                TextView canceltextView = (TextView) window.findViewById
                                                        (com.alvinor.mtbs.R.id.cancel);
                                                canceltextView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mydialog.dismiss();
                                                    }
                                                });

                                                TextView confirmtextview = (TextView) window.findViewById(com.alvinor
                                                        .mtbs.R.id.confirm);
                                                confirmtextview.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // Only an exactly empty entry is ignored, so
                                                        // whitespace-only text still replaces the
                                                        // description.
                                                        if (!reasoneditText.getText().toString().equals("")) {

                                                            mTextView_sm.setText(reasoneditText.getText().toString());


                                                        }
                                                        mydialog.dismiss();
                                                    }
                                                });

                                            }
                                        }

        );

        back_img.setOnClickListener(new View.OnClickListener()

                                    {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }

        );


        btn_confirm.setOnClickListener(new View.OnClickListener()

                                       {
                                           @Override
                                           public void onClick(View v) {


                                               // The amount must be non-empty and not compare equal
                                               // to zero, so "0" or "0.00" shows the "请输入金额" toast
                                               // instead of moving on.
                                               if (!TextUtils.isEmpty(et_inputprice.getText().toString()) &&
                                                       MathTool.compare(new BigDecimal(et_inputprice.getText()
                                                               .toString()), new BigDecimal("0")) != 0) {
                                                   Intent intent = new Intent(SetNumberActivity.this,
                                                           ReceivablesWithMoneyActivity.class);
                                                   intent.putExtra(INPUT_PRICE,et_inputprice.getText().toString().trim());
                                                   // The detail extra is added only when the
                                                   // description differs from the placeholder string,
                                                   // so the receiver gets no "detail" key when nothing
                                                   // was entered.
                                                   if (!mTextView_sm.getText().equals(getResources()
                                                           .getString(R.string
                                                                   .payment_addreceiveexplain)))
                                                       intent.putExtra(INPUT_DETAIL, mTextView_sm.getText()
                                                               .toString().trim());
                                                   startActivity(intent);
                                                   // Finishing after startActivity removes this screen
                                                   // from the back stack, so back from the next screen
                                                   // does not return here.
                                                   SetNumberActivity.this.finish();
                                               } else {
                                                   AppToast.toastShortMessage(mContext, "请输入金额");

                                               }
                                           }
                                       }

        );


    }


}
