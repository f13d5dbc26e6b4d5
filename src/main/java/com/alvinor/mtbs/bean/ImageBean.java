package com.alvinor.mtbs.bean;

import android.graphics.Bitmap;

/**图片详细信息类*/
public class ImageBean {
	/**图片bitmap */
	public Bitmap bitmap;
	/**图片地址*/
	public String path;
	/**图片信息*/
	public MsgImage msgImage;
	
	
}
