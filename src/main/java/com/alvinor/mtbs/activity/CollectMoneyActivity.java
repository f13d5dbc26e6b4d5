/*
 * Builds a link that carries the current user's id, using SchemeUtil constants, and shows it as a
 * 500 × 500 QR code. onCreate sets the layout and finds the ImageView, then getDate builds the
 * link and encodes it with ZXing. The resulting bit matrix is copied pixel by pixel into a
 * black-and-white RGB_565 bitmap.
 */
package com.alvinor.mtbs.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.common.SchemeUtil;

/**
 描述：收钱二维码
 */
public class CollectMoneyActivity extends BaseActivity {
    private ImageView iv_twodcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectmoney);
        initTitle(getResources().getString(R.string.collect_money_tv_title));
        initBack();
        find();
        initAction();
        getDate();

    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {
        iv_twodcode = (ImageView) findViewById(R.id.iv_twodcode);
    }

    private void initAction() {

    }

    private void getDate() {
        // The user's id becomes the sourceuserid query value, so each user gets their own code.
        String url = "matansalon://pay.example/"+SchemeUtil.CLASSIFY_MONEYPAGE+"/"+SchemeUtil.RULES_MONEYPAGE_TRANSACTIONMONEYWITHSCAN+"?sourceuserid=" + getUser_2().userId;

        createTwoDCode( url);

    }

    /**
     * 生成二维码
     * @param codeString
     */
    private void createTwoDCode(String codeString)
    {
        //生成二维码
        Bitmap qrcode = generateQRCode(codeString);
        iv_twodcode.setImageBitmap(qrcode);

    }

    private Bitmap generateQRCode(String content) {
        Bitmap bitmap = null;
        try {
            //生成二维矩阵,编码时指定大小
            QRCodeWriter writer = new QRCodeWriter();
            // The size is requested as 500 × 500 pixels.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500,
                    500);

            //二维矩阵转为二维位图
            bitmap = bitMatrix2Bitmap(matrix);
        } catch (WriterException e) { e.printStackTrace(); }
        // Null when encoding throws; setImageBitmap(null) then shows no image.
        return bitmap;
    }

    /**
     * 二维矩阵转bitmap
     * @param matrix
     * @return
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // One int per pixel, stored row by row.
        int[] rawData = new int[w * h];

        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                // i is x and j is y; for example, with w = 500, pixel (3, 2) lands at index 3 + 2
                // * 500 = 1003.
                rawData[i + (j * w)] = color;
            }
        }
        // RGB_565 has no alpha channel, which a two-colour code does not need.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        // A stride of w matches the row-by-row layout of rawData.
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

}
