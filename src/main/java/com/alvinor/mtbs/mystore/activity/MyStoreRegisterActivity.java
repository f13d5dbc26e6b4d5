/*
 * Collects the details for opening a store and submits them to the server. onClick handles three
 * views: the two photo triggers open a dialog that starts either a gallery pick or a camera
 * capture, each with its own request code, and the register button validates the form and then
 * posts it. onActivityResult matches on that request code, decodes the chosen image into a bitmap,
 * shows it in the matching ImageView and keeps its URI in URI_PERSON or URI_LICENSE. loadDate
 * sends the store name, company name and address text together with the user's verify token and
 * id. A success answer whose Body is true shows a toast and closes the screen.
 */
package com.alvinor.mtbs.mystore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.BitmapUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.http.Header;

public class MyStoreRegisterActivity extends MyStoreBaseActivity{
	private static final String TAG = "RegisterActivity";

	private TextView mystore_register_tv_person, mystore_register_tv_license;
	private TextView mystore_register_hidden_person, mystore_register_hidden_license;
	private EditText mystore_register_et_city, mystore_register_et_storelevel, mystore_register_et_companyname,
										mystore_register_et_storename;
	
	private TextView mystore_tv_register;
	
	private ImageView mystore_register_iv_person, mystore_register_iv_license;
	
	/**
	 * Set by onActivityResult: the gallery URI for a picked image, or the temp file URI for a
	 * captured one.
	 */
	private Uri URI_PERSON = null;
	private Uri URI_LICENSE = null;
	
	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Compared with the result code in onActivityResult; 0 equals Activity.RESULT_CANCELED, so
	 * cancelled picks and captures are skipped.
	 */
	private static final int NONE = 0;
	/**
	 * These four request codes tell onActivityResult which image (person or license) and which
	 * source (gallery or camera) a result belongs to; each must stay distinct.
	 */
	private static final int SELECT_PICTURE_PERSON = 1;
	private static final int SELECT_CAMER_PERSON = 2;
	private static final int SELECT_PICTURE_LICENSE = 3;
	private static final int SELECT_CAMER_LICENSE = 4;
	private static final int SELECT_PICTURE = 0;
	private static final int SELECT_CAMER = 1;
	/**
	 * Relative to external storage; onActivityResult rebuilds this same path from a literal
	 * string, so the two must be kept equal.
	 */
	private static final String SAVE_PATH = "/MTBS/PIC/temp.jpg";
	/**
	 * The dialog index counts from 0: index 0 starts the gallery branch and any other index starts
	 * the camera branch.
	 */
	private static final CharSequence[] items = {"相册","相机"};
	
	private Bitmap BITMAP_PERSON = null;
	private Bitmap BITMAP_LICENSE = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystore_activity_register);
		
		find();

		initTitle(getResources().getString(R.string.mystore_register_title));
		initBack();
		
		// These three ids are the cases handled by the switch in onClick.
		addOnClickListener(R.id.mystore_tv_register, 
				R.id.mystore_register_tv_person, 
				R.id.mystore_register_tv_license);
	}
	
	private void find(){
		mystore_register_et_city = (EditText) findViewById(R.id.mystore_register_et_city);
		mystore_register_et_storelevel = (EditText) findViewById(R.id.mystore_register_et_storelevel);
		mystore_register_et_companyname = (EditText) findViewById(R.id.mystore_register_et_companyname);
		mystore_register_et_storename = (EditText) findViewById(R.id.mystore_register_et_storename);
		mystore_register_iv_person = (ImageView) findViewById(R.id.mystore_register_iv_person);
		mystore_register_iv_license = (ImageView) findViewById(R.id.mystore_register_iv_license);
		mystore_tv_register = (TextView) findViewById(R.id.mystore_tv_register);
		mystore_register_tv_person = (TextView) findViewById(R.id.mystore_register_tv_person);
		mystore_register_tv_license = (TextView) findViewById(R.id.mystore_register_tv_license);
		mystore_register_hidden_person = (TextView) findViewById(R.id.mystore_register_hidden_person);
		mystore_register_hidden_license = (TextView) findViewById(R.id.mystore_register_hidden_license);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mystore_register_tv_person:
			new AlertDialog.Builder(this)
				.setTitle(getString(R.string.choose_pic_from))
				.setItems(items, 
					new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    if (which == 0) {
	                    	Intent intentFromGallery = new Intent( Intent.ACTION_PICK, null);
	                    	intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
	                    	startActivityForResult(intentFromGallery,SELECT_PICTURE_PERSON); // 用户点击了从相册中选择
	                    } else{
	                    	Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                    	// Both the person and license capture branches write this same file,
	                    	// so a later capture replaces the earlier one on disk.
	                    	intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), SAVE_PATH)));//将拍照的图片保存在一个指定的路径里面 
	                    	startActivityForResult(intentFromCapture, SELECT_CAMER_PERSON);
	                    }
	                }
	            }).create().show();
			break;
			
		case R.id.mystore_register_tv_license:
			new AlertDialog.Builder(this)
				.setTitle(getString(R.string.choose_pic_from))
				.setItems(items, 
					new DialogInterface.OnClickListener() {

	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    if (which == 0) {
	                    	Intent intentFromGallery = new Intent( Intent.ACTION_PICK, null);
	                    	intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
	                    	startActivityForResult(intentFromGallery,SELECT_PICTURE_LICENSE); // 用户点击了从相册中选择
	                    } else{
	                    	Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                    	intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), SAVE_PATH)));//将拍照的图片保存在一个指定的路径里面 
	                    	startActivityForResult(intentFromCapture, SELECT_CAMER_LICENSE);
	                    }
	                }
	            }).create().show();
			break;
		
		case R.id.mystore_tv_register:
			// loadDate declares throws Exception; anything thrown while building the request is
			// caught here and printed only, so the screen stays open with no message.
			try {
				if(verification_register()){
					loadDate();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds the open-store request. Each value is JSON-encoded through GSONUtils; level, isShow
	 * and buttonImage are fixed values, and shopAddress is taken from the city field. getUser_2 is
	 * called twice, once for the verify token and once for the user id.
	 */
	private void loadDate() throws Exception{
		RequestParams params = new RequestParams();
		params.put("_Interface", "Matan.ShopAbout_1");
		params.put("_Methed", "MEOpenShopMessage");
		params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
		params.put("verify", GSONUtils.toJson(getUser_2().verify));
		params.put("passportId", GSONUtils.toJson(getUser_2().userId));
		params.put("shopName", GSONUtils.toJson(mystore_register_et_storename.getText().toString()));//门店名称
		params.put("level", GSONUtils.toJson(1));//店铺等级
		params.put("isShow", GSONUtils.toJson(0));
		params.put("CompanyName", GSONUtils.toJson(mystore_register_et_companyname.getText().toString()));//公司名称
		params.put("buttonImage", GSONUtils.toJson("icons1-1.png,icons1-2.png,icons1-3.png,icons1-4.png"));
		params.put("shopAddress", GSONUtils.toJson(mystore_register_et_city.getText().toString()));//店铺地址
		
		HttpUtil.post("https://api.shop.example/", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				LogUtil.e(TAG, "https://api.shop.example/", throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				LogUtil.i(TAG, data);
				Result dataPackage = GSONUtils.fromJson(data, Result.class);
				
				// Both checks must pass before the screen closes: State 1 with a Body of false
				// does nothing at all, while any other State shows the server's CustomMessage.
				if (dataPackage.State == 1) {
					if(dataPackage.Body){
						AppToast.toastShortMessage(mContext, getString(R.string.register_success));
						finish();
					}
				} else {
					AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
				}
			}

			@Override
			public void onStart() {
				// The base class dialog stays visible for the whole request, from onStart until
				// onFinish, including after a failure.
				dialog.show();
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Only the store name and the company name are required, and they are checked in that order,
	 * so only the first empty one is reported. The city and store level fields are not checked.
	 */
	private boolean verification_register(){
		boolean verification = true;
		
		if(StringUtils.isEmptyAll(mystore_register_et_storename.getText().toString())){
			AppToast.toastLongMessage(mContext, getString(R.string.mystore_register_storename) + getString(R.string.null_no));
			verification = false;
		}else if(StringUtils.isEmptyAll(mystore_register_et_companyname.getText().toString())){
			AppToast.toastLongMessage(mContext, getString(R.string.mystore_register_companyname) + getString(R.string.null_no));
			verification = false;
		}
		
		return verification;
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if (resultCode != NONE) {
        	if (requestCode == SELECT_CAMER_PERSON){//如果是直接从相机获取 
        		// A camera result is read back from the file written through EXTRA_OUTPUT, not
        		// from the data intent, which may be null here.
        		File picture = new File(Environment.getExternalStorageDirectory() + "/MTBS/PIC/temp.jpg");
        		BITMAP_PERSON = BitmapUtils.getBitmapFromUri(Uri.fromFile(picture),mContext);
        		
        		ByteArrayOutputStream output = new ByteArrayOutputStream();
        		BITMAP_PERSON.compress(Bitmap.CompressFormat.JPEG, 75, output); 
        		
        		mystore_register_iv_person.setImageBitmap(BITMAP_PERSON);
        		URI_PERSON = Uri.fromFile(picture);
        	}
        	if (requestCode == SELECT_PICTURE_PERSON){
        		// A gallery result's image comes from data.getData(), and that same URI is kept as
        		// URI_PERSON.
        		BITMAP_PERSON = BitmapUtils.getBitmapFromUri(data.getData(),mContext);
        		ByteArrayOutputStream output = new ByteArrayOutputStream();
        		BITMAP_PERSON.compress(Bitmap.CompressFormat.JPEG, 75, output); 
        		  
        		mystore_register_iv_person.setImageBitmap(BITMAP_PERSON);
        		
        		// A later pick for the same image replaces both the bitmap and the URI, so only
        		// the last choice is kept.
        		URI_PERSON = data.getData();
        	}
        	
        	if (requestCode == SELECT_CAMER_LICENSE){//如果是直接从相机获取 
        		File picture = new File(Environment.getExternalStorageDirectory() + "/MTBS/PIC/temp.jpg");
        		BITMAP_LICENSE = BitmapUtils.getBitmapFromUri(Uri.fromFile(picture),mContext);//取得图片
        		
        		ByteArrayOutputStream output = new ByteArrayOutputStream();
        		BITMAP_LICENSE.compress(Bitmap.CompressFormat.JPEG, 75, output); 
        		
        		mystore_register_iv_license.setImageBitmap(BITMAP_LICENSE);
        		URI_LICENSE = Uri.fromFile(picture);
        	}
        	if (requestCode == SELECT_PICTURE_LICENSE){
        		// Same as the person gallery branch, but writes to the license bitmap, its
        		// ImageView and URI_LICENSE.
        		BITMAP_LICENSE = BitmapUtils.getBitmapFromUri(data.getData(),mContext);
        		ByteArrayOutputStream output = new ByteArrayOutputStream();
        		BITMAP_LICENSE.compress(Bitmap.CompressFormat.JPEG, 75, output); 
        		
        		mystore_register_iv_license.setImageBitmap(BITMAP_LICENSE);
        		URI_LICENSE = data.getData();
        	}
        }
    }
}
