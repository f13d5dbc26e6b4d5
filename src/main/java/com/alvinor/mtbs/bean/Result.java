/*
 * Maps a Web API reply with a primitive boolean Body, which reads false when absent; no field
 * carries @Expose.
 */
package com.alvinor.mtbs.bean;

import java.io.Serializable;

public class Result implements Serializable{
	private static final long serialVersionUID = -7988428557313482345L;
	//解析Web API返回的Json消息
	public String Token;    //返回令牌
	public boolean Body;    //返回执行码或消息
	public int State;    //返回状态
	public String CustomCode;
	public String CustomMessage;    //返回消息
}
