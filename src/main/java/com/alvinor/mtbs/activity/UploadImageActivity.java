package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.BitmapUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.PixelUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 图片上传: 页面链接 (imageupload) 打开, 从相册选最多 imgmaxcount 张图片, 以 userid 的名义逐张上传;
 * 全部上传后带回各图片的地址 ("urls") 并关闭
 */
public class UploadImageActivity extends BaseActivity {

	private static final int PICK_IMAGE = 2;
	private static final String UPLOAD_URL = "http://203.0.113.10:30098/Api/";

	private String typefile;
	private String userid;
	private int imgmaxcount;
	private LinearLayout upload_images;
	private final List<Bitmap> pictures = new ArrayList<Bitmap>();
	private final ArrayList<String> urls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_image);
		initTitle(getResources().getString(R.string.upload_image));
		initBack();
		typefile = getIntent().getStringExtra("typefile");
		userid = getIntent().getStringExtra("userid");
		if (userid == null && getUser_2() != null) {
			userid = String.valueOf(getUser_2().userId);
		}
		try {
			imgmaxcount = Integer.parseInt(getIntent().getStringExtra("imgmaxcount"));
		} catch (NumberFormatException e) {
			imgmaxcount = 1;
		}
		upload_images = (LinearLayout) findViewById(R.id.upload_images);
		addOnClickListener(R.id.upload_add, R.id.upload_submit);
	}

	@Override
	protected void refeshData() throws Exception {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.upload_add:
				if (pictures.size() >= imgmaxcount) {
					AppToast.toastShortMessage(mContext, getString(R.string.upload_image_max, imgmaxcount));
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, PICK_IMAGE);
				}
				break;
			case R.id.upload_submit:
				if (pictures.isEmpty()) {
					AppToast.toastShortMessage(mContext, getString(R.string.upload_image_none));
				} else {
					urls.clear();
					upload(0);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Bitmap bitmap = BitmapUtils.getBitmapFromUri(data.getData(), mContext);
			if (bitmap != null) {
				pictures.add(bitmap);
				ImageView image = new ImageView(mContext);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageBitmap(bitmap);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PixelUtil.dp2px(80), PixelUtil.dp2px(80));
				lp.rightMargin = PixelUtil.dp2px(8);
				upload_images.addView(image, lp);
			}
		}
	}

	/** Uploads the picture at index, then the next; after the last one hands the addresses back. */
	private void upload(final int index) {
		RequestParams params = new RequestParams();
		params.put("_Interface", "Fy.Mall.Api.IOrderInfo");
		params.put("_Method", "UploadImageByAPI");
		params.put("userId", GSONUtils.toJson(userid));
		params.put("typefile", GSONUtils.toJson(typefile));
		params.put("Image", GSONUtils.toJson(MineActivity.getCByte(jpeg(pictures.get(index)))));
		HttpUtil.post(UPLOAD_URL, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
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

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result_string dataPackage = GSONUtils.fromJson(data, Result_string.class);
				if (dataPackage.State == 1) {
					urls.add(dataPackage.Body);
					if (index + 1 < pictures.size()) {
						upload(index + 1);
					} else {
						AppToast.toastShortMessage(mContext, getString(R.string.upload_image_done));
						Intent result = new Intent();
						result.putStringArrayListExtra("urls", urls);
						setResult(RESULT_OK, result);
						finish();
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, UPLOAD_URL, throwable);
				AppToast.toastShortMessage(mContext, getString(R.string.wrong_network));
			}
		});
	}

	private static byte[] jpeg(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}
}
