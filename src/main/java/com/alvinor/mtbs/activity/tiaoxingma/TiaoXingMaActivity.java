package com.alvinor.mtbs.activity.tiaoxingma;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.zxing.BarcodeFormat;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.sweep.CaptureTool;

/**
 * 条形码: 把链接带来的编号(strguid)显示成条形码和文字
 */
public class TiaoXingMaActivity extends BaseAppCompatActivity implements TiaoXingMaContract.View {

    public static final String INTANTNAMR_STRGUID = "strguid";

    private TiaoXingMaContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiaoxingma_act);
        initTitle_T("条形码");
        initBack();
        new TiaoXingMaPresenter(this);
        String strguid = getIntent().getStringExtra(INTANTNAMR_STRGUID);
        ImageView ivBarcode = (ImageView) findViewById(R.id.iv_barcode);
        TextView tvCode = (TextView) findViewById(R.id.tv_code);
        Bitmap barcode = CaptureTool.generateCode(strguid, BarcodeFormat.CODE_128);
        if (barcode != null) {
            ivBarcode.setImageBitmap(barcode);
            tvCode.setText(strguid);
        } else {
            tvCode.setText("条形码无效");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void setPresenter(@NonNull TiaoXingMaContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
