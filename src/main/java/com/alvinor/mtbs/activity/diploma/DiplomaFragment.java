/*
 * Shows a diploma made of identity text, a photo, and a body text laid out one character per
 * TextView over a background image. onActivityCreated reads the diploma id, creates a main-thread
 * Handler and asks the presenter for the record. The reply arrives in setStudentinformation, which
 * fills the text fields and posts runnableUi to size the background, place the character flow and
 * style each character. graduate and diplomaId are static, so every instance shares them.
 */
package com.alvinor.mtbs.activity.diploma;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.GraduateMsg;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.utils.ScreenUtils;
import com.alvinor.mtbs.util.DensityUtil;
import com.zhy.view.flowlayout.FlowLayout;

public class DiplomaFragment extends BaseFragment implements DiplomaContract.View {


    @Bind(R.id.iv_backgroud)
    ImageView ivBackgroud;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_name_content)
    TextView tvNameContent;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_id_number)
    TextView tvIdNumber;
    @Bind(R.id.tv_certificate)
    TextView tvCertificate;
    @Bind(R.id.tv_certificate_number)
    TextView tvCertificateNumber;
    @Bind(R.id.rl_student_information)
    RelativeLayout rlStudentInformation;
    @Bind(R.id.graduation_picture)
    ImageView graduationPicture;
    @Bind(R.id.fl_content)
    FlowLayout flContent;
    @Bind(R.id.ll_userinfo)
    LinearLayout llUserinfo;

    private DiplomaContract.Presenter mPresenter;
    public static String diplomaId;
    public static String graduate;
    SpannableString msp = null;
    public static float density;
    public static int densityDpi;
    public static int width;
    public static int height;
    public static String Result;
    private Handler handler=null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diploma_frg, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Retaining the instance keeps it and its fields across configuration changes.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initView();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // diplomaId comes from the arguments under the activity's key; missing arguments raise an
        // exception that onActivityCreated prints and swallows.
        diplomaId = getArguments().getString(DiplomaActivity.INTANTNAME_DIPLOMA);
        // The handler is created here on the main thread, so anything posted to it runs there. It
        // must exist before setStudentinformation posts runnableUi.
        handler = new Handler();
    }

    private void initData() throws Exception {
        // mPresenter must already have been set through setPresenter before this runs; the record
        // arrives later in setStudentinformation.
        mPresenter.getStudentinformation(diplomaId, user.getUserId().toString());

    }

    private void initAction() throws Exception {
    }

    @Override
    public void setPresenter(@NonNull DiplomaContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    public static DiplomaFragment newInstance() {
        return new DiplomaFragment();
    }

    /**
     * Needs graduate to be set and the fragment to be attached, because it reads assets and the
     * screen width through getActivity and getContext.
     */
    Runnable runnableUi=new Runnable(){
        @Override
        public void run() {
            msp = new SpannableString("    " + graduate);
            Typeface stkaitipeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/stkaiti.ttf");
            Typeface stlitipeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/stliti.ttf");
            int benjiWidth = ScreenUtils.getScreenWidth(getContext());
            // Base sizes of the diploma layout, which are rescaled below by radio and then
            // converted from dp to px.
            int srcHeight = 934, srcMarginLeft = 100, srcMarginRight = 100, srcMarginTop = 365, srcMarginBotton = 330,srcHeaderHeight=145,srcHeaderWidth=120;
            // An integer percentage factor taken from the screen width: a 1080 px wide screen
            // gives 64000 / 1080 = 59, and a 720 px one gives 88.
            int radio = 64000 / benjiWidth;
            // Each value is the base times radio over 100, using integer division. At radio 59,
            // height 934 becomes 551, top margin 365 becomes 215, and the side margins of 100
            // become 59.
            int benjiHeight = (srcHeight * radio) / 100, benjiMarginLeft = (srcMarginLeft * radio) / 100, benjiMarginRight = (srcMarginRight * radio) / 100, benjiMarginTop = (srcMarginTop * radio) / 100, benjiMarginBotton = (srcMarginBotton * radio) / 100,benjiHeaderHeight=(srcHeaderHeight*radio)/100,benjiHeaderWidth=(srcHeaderWidth*radio)/100;
            Log.e(TAG, benjiMarginBotton + "");
            FrameLayout.LayoutParams ivBackGroud_Params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), benjiHeight));
            ivBackgroud.setLayoutParams(ivBackGroud_Params);
            ivBackgroud.setImageResource(R.drawable.diploma);
            RelativeLayout.LayoutParams flContent_Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            flContent_Params.setMargins(DensityUtil.dip2px(getContext(), benjiMarginLeft), DensityUtil.dip2px(getContext(), benjiMarginTop), DensityUtil.dip2px(getContext(), benjiMarginRight), 0);
            flContent.setLayoutParams(flContent_Params);
            // One TextView per character lets each character take its own typeface inside the flow
            // layout.
            for (int i = 0; i < graduate.length(); i++) {
                TextView tv = new TextView(getContext());
                tv.setText(String.valueOf(graduate.charAt(i)));
                // && binds tighter than ||, so the characters before the first 学, and those after
                // the first 校 up to just before the first 职, get stliti. For example, with 学 at 5,
                // 校 at 8 and 职 at 12, indices 0–4 and 9–11 use stliti and the rest use stkaiti. A
                // missing 学 makes indexOf return −1, so nothing matches the first range.
                if (i >= 0 && i < graduate.indexOf("学") || (i > graduate.indexOf("校") && i <= graduate.indexOf("职") - 1)) {
                    tv.setTypeface(stlitipeface);
                } else {
                    tv.setTypeface(stkaitipeface);
                }
                flContent.addView(tv);
            }
            LinearLayout.LayoutParams ivHeader_Params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), benjiHeaderWidth), DensityUtil.dip2px(getContext(), benjiHeaderHeight));
            graduationPicture.setLayoutParams(ivHeader_Params);
            RelativeLayout.LayoutParams llUserInfo_Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llUserInfo_Params.setMargins(DensityUtil.dip2px(getContext(), benjiMarginLeft), DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), benjiMarginRight), 0);
            // Placing the user info below fl_content keeps it under the character flow, whatever
            // height the flow wraps to.
            llUserInfo_Params.addRule(RelativeLayout.BELOW, R.id.fl_content);
            llUserinfo.setLayoutParams(llUserInfo_Params);
        }
    };

    @Override
    public void setStudentinformation(GraduateMsg graduateMsg) {
        // Stored in the static field because runnableUi reads it after this method returns.
        graduate = graduateMsg.getMessages();
        tvNameContent.setText(graduateMsg.getUserName());
        tvIdNumber.setText(graduateMsg.getNumberCode());
        tvCertificateNumber.setText(graduateMsg.getCode());
        ImageLoader.getInstance().displayImage(graduateMsg.getHederImg(), graduationPicture);
        // The worker thread only posts runnableUi to the main-thread handler, so every view change
        // inside it runs on the UI thread.
        new Thread() {
            @Override
            public void run() {
                handler.post(runnableUi);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
