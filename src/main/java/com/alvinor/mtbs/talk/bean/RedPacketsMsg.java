package com.alvinor.mtbs.talk.bean;

import com.google.gson.annotations.Expose;

/**
 * 领红包的结果: 红包本身(金额、个数、账户类型、留言、领取记录)加上这次领取的结果码与说明
 * (ErrorCode 0 为领取成功)
 */
public class RedPacketsMsg extends ChatRoomRedPaper {

	@Expose
	private int ErrorCode;
	@Expose
	private String ErrorMsg;

	public int getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}
}
