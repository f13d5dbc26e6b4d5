/*
 * Screen for defining one template field: the user types a field name, toggles whether it is
 * required and taps one of three type rows. The commit button returns these choices to the calling
 * activity as a MsgTemplateDetail. ButterKnife binds the views when the layout is inflated and
 * releases them when the view is destroyed. The selected type is held in itemType, which each row
 * tap updates together with the visible check mark. The paired presenter is created in the
 * constructor, and its start is called on every resume.
 */
package com.alvinor.mtbs.oa.edititem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.suke.widget.SwitchButton;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.oa.addtemplate.AddTemplateActivity;
import com.alvinor.mtbs.oa.bean.MsgTemplateDetail;
import com.alvinor.mtbs.oa.enums.ItemType;
import com.alvinor.mtbs.util.AppToast;

public class EditItemFragment extends BaseFragment implements EditItemContract.View {

    /**
     * Set through setPresenter during the constructor, so it is non-null by the time onResume
     * calls start.
     */
    private EditItemContract.Presenter mPresenter;
    @Bind(R.id.ll_commit)
    LinearLayout llCommit;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.sb_ismust)
    SwitchButton sbIsmust;
    @Bind(R.id.iv_check_wenben)
    ImageView ivCheckWenben;
    @Bind(R.id.tv_title_wenben)
    TextView tvTitleWenben;
    @Bind(R.id.tv_content_wenben)
    TextView tvContentWenben;
    @Bind(R.id.rl_wenben)
    RelativeLayout rlWenben;
    @Bind(R.id.iv_check_shuzi)
    ImageView ivCheckShuzi;
    @Bind(R.id.tv_title_shuzi)
    TextView tvTitleShuzi;
    @Bind(R.id.tv_content_shuzi)
    TextView tvContentShuzi;
    @Bind(R.id.rl_shuzi)
    RelativeLayout rlShuzi;
    @Bind(R.id.iv_check_riqi)
    ImageView ivCheckRiqi;
    @Bind(R.id.tv_title_riqi)
    TextView tvTitleRiqi;
    @Bind(R.id.tv_content_riqi)
    TextView tvContentRiqi;
    @Bind(R.id.rl_riqi)
    RelativeLayout rlRiqi;
    @Bind(R.id.ll_main)
    RelativeLayout llMain;

    /**
     * Starts as WENBEN, even though no check mark is shown until a type row is tapped.
     */
    private int itemType=ItemType.WENBEN.getIndex();

    public EditItemFragment() {
        // The new presenter calls setPresenter on this fragment, which is the only place
        // mPresenter is assigned. The presenter object is not otherwise kept here.
        new EditItemPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edititem_frg, container, false);
        // Fills every @Bind field from this view, and the fields stay valid until onDestroyView
        // unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception while setting up views or listeners is printed and swallowed, so any
        // listeners not yet attached stay missing.
        try {
            //创建视图
            initView();
            //创建动作
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() throws Exception {

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets all bound view fields back to null, so code running after this point must not touch
        // them.
        ButterKnife.unbind(this);
    }

    public static EditItemFragment newInstance() {
        return new EditItemFragment();
    }

    private void initAction() throws Exception {
        llCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty title is rejected, so a title made only of spaces is sent
                // as typed.
                if ("".equals(etTitle.getText().toString())) {
                    AppToast.toastShortMessage(getActivity(), "请输入字段名称");
                } else {
                    Intent mIntent = new Intent();
                    // The third argument is 1 when the switch is on and 2 when it is off. itemType
                    // is whichever row was tapped last, or WENBEN if none was.
                    mIntent.putExtra(AddTemplateActivity.INTANTNAME_ITEMINFO, new MsgTemplateDetail(etTitle.getText().toString(), itemType,sbIsmust.isChecked()?1:2));
                    // 设置结果，并进行传送
                    getActivity().setResult(0, mIntent);
                    // Finishing right after setResult delivers the intent to the caller with
                    // result code 0, so the receiving side must accept that code.
                    getActivity().finish();
                }
            }
        });
        rlShuzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mark and itemType change together, so the visible choice always
                // matches what commit sends.
                setCheckState(R.id.iv_check_shuzi);
                itemType = ItemType.SHUZI.getIndex();
            }
        });
        rlRiqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckState(R.id.iv_check_riqi);
                itemType = ItemType.RIQI.getIndex();
            }
        });
        rlWenben.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckState(R.id.iv_check_wenben);
                itemType = ItemType.WENBEN.getIndex();
            }
        });
    }

    /**
     * Hides all three check marks, then shows only the one whose id matches. An id outside the
     * three cases leaves every mark hidden.
     */
    private void setCheckState(int id) {
        ivCheckWenben.setVisibility(View.INVISIBLE);
        ivCheckShuzi.setVisibility(View.INVISIBLE);
        ivCheckRiqi.setVisibility(View.INVISIBLE);
        switch (id) {
            case R.id.iv_check_wenben:
                ivCheckWenben.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_check_shuzi:
                ivCheckShuzi.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_check_riqi:
                ivCheckRiqi.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void setPresenter(@NonNull EditItemContract.Presenter presenter) {
        // Rejects a null presenter with a NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
