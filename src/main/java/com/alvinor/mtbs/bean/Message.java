/*
 * Generic envelope with a state code, message strings, a token and a Body of type T. Subclasses
 * here extend it without a type argument, so their getBody returns Object.
 */
package com.alvinor.mtbs.bean;

import java.io.Serializable;

public class Message<T> implements Serializable {

	private static final long serialVersionUID = -7988428557313482345L;
	public int State;
	public String StackTrace;
	public String CustomMessage;
	public String CustomCode;
	public T Body;
	public String Token;

	public T getBody() {
		return Body;
	}

	public void setBody(T body) {
		Body = body;
	}

}
