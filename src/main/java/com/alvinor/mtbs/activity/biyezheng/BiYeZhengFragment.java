/*
 * Shows an image whose URL comes from the fragment arguments, and saves it to the device when
 * tvChange is tapped. The constructor creates a BiYeZhengPresenter, whose constructor calls
 * setPresenter, so mPresenter is set before any lifecycle method runs. A tap passes the URL and
 * its last path segment to the presenter, which later calls setDownloadFileResult with the saved
 * file.
 */
package com.alvinor.mtbs.activity.biyezheng;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.PinchImageView;
import com.alvinor.mtbs.huangdou.utils.L;
import com.alvinor.mtbs.huangdou.utils.T;
import com.alvinor.mtbs.newmatan.base.BaseFragment;

import java.io.File;

public class BiYeZhengFragment extends BaseFragment implements BiYeZhengContract.View {
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.iv_pic)
    PinchImageView ivPic;
    @Bind(R.id.iv_frgback)
    ImageView ivFrgback;
    @Bind(R.id.tv_change)
    TextView tvChange;

    private BiYeZhengContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biyezheng_frg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception during setup is printed and swallowed, and the remaining steps are
        // skipped; for example, an exception in initView leaves the click listener unset.
        try {
            initBack();
            initView();
            initAction();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() throws Exception {
        // The arguments must carry the image URL under this key; strguid is also split later to
        // name the saved file.
        strguid = getArguments().getString(BiYeZhengActivity.INTANTNAMR_STRGUID);
        Log.e(TAG, strguid);
        ImageLoader.getInstance().displayImage(strguid, ivPic);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    private String strguid;

    public static BiYeZhengFragment newInstance() {
        return new BiYeZhengFragment();
    }

    public BiYeZhengFragment() {
        // The new presenter is kept only through its callback to setPresenter, which fills
        // mPresenter.
        new BiYeZhengPresenter(this);
    }

    private void initAction() throws Exception {
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is the text after the last '/'; for example, "a/b/c.jpg" gives
                // "c.jpg".
                String fileName=strguid.split("/")[strguid.split("/").length-1];
                L.e(TAG,"sfdfsfsdfs:"+fileName);
                mPresenter.downloadFile(strguid,fileName,getContext());
            }
        });
    }

    @Override
    public void setPresenter(@NonNull BiYeZhengContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setDownloadFileResult(File file) {
        if (file != null) {
            L.e(TAG,"sfdfsfsdfs:"+file.getPath());
            Uri uri = Uri.fromFile(file);
            // The scan broadcast asks the media store to index the new file so gallery apps can
            // find it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            getActivity().sendBroadcast(intent);
            T.showShort(getContext(),"图片保存成功");
        }else{
            T.showShort(getContext(),"图片为空");
        }
    }
}
