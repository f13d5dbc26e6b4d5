package com.alvinor.mtbs.bean;

import com.google.gson.annotations.Expose;

/**
 * 远程服务器返回的图片ID对应功能
 *
 */
public class MsgImage extends Message {
	/**
	 * 交易物理Id
	 */
	@Expose
	public int Id;
	/**
	 * 文件类型
	 */
	@Expose
	public String typeFile;
	@Expose
	public String guidNo;
	/**
	 * 文件名，带上传时 为客户端附加 这个文件名 ; 返回时 为服务器端带上这个文件名 ， 没有 默认辅助名 尺寸等描述
	 */
	@Expose
	public String fileName;
	/**
	 * 远程服务器上的小图访问相对地址
	 */
	@Expose
	public String smallImagePath;
	/**
	 * 远程服务器上的大图图访问相对地址
	 */
	@Expose
	public String bigImagePath;
}
