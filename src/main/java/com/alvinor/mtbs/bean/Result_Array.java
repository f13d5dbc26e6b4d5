/*
 * Same reply shape as Result, but Body is a List of strings and is null when the reply has none.
 */
package com.alvinor.mtbs.bean;

import java.io.Serializable;
import java.util.List;

public class Result_Array implements Serializable {

	private static final long serialVersionUID = -7988428557313482345L;
	//解析Web API返回的Json消息
	public String Token;    //返回令牌
	public List<String> Body;    //返回List
	public int State;    //返回状态
	public String CustomCode;
	public String CustomMessage;    //返回消息
}
