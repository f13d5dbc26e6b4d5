package com.alvinor.mtbs.newmatan.mine.qr_code;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.bean.MsgUserInfo;
import com.alvinor.mtbs.newmatan.scheme.Constants;

/**
 * 我的二维码: the member's name and phone, and a QR code of the in-app link that names the member
 * (for others to scan).
 */
public class MineQrCodeActivity extends BaseAppCompatActivity implements MineQrCodeContract.View {

    private static final int QR_SIZE = 400;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_qrcode)
    ImageView ivQrcode;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    private MineQrCodeContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_qrcode);
        ButterKnife.bind(this);
        new MineQrCodePresenter(this);
        toolbar.setTitle("我的二维码");
        setSupportActionBar(toolbar);
        initBack();
        mPresenter.getPhone(user.getAccountMobile(), user.getUserId());
    }

    @Override
    public void setPresenter(MineQrCodeContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setReback(MsgUserInfo result) {
        tvName.setText(result.getNickName());
        tvPhone.setText(result.getAccountMobile());
        String link = Constants.SCHEME_URL + "user?userid=" + result.getUserId();
        try {
            ivQrcode.setImageBitmap(qrCode(link));
            ivQrcode.setContentDescription(link);
        } catch (WriterException e) {
            showError(null, "二维码生成失败");
        }
    }

    private static Bitmap qrCode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
    }
}
