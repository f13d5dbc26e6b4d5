/*
 * Same reply shape as Result with a Long Body, which holds values beyond int range; null when
 * absent.
 */
package com.alvinor.mtbs.bean;

import java.io.Serializable;

public class Result_Long implements Serializable{
	private static final long serialVersionUID = -7988428557313482345L;
	//解析Web API返回的Json消息
	public String Token;    //返回令牌
	public Long Body;    //返回执行码或消息
	public int State;    //返回状态
	public String CustomCode;
	public String CustomMessage;    //返回消息
}
