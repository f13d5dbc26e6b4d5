package com.alvinor.mtbs.newmatan.base;

import java.io.Serializable;

/**
 * 接口返回的统一包装: State 为结果码 (Constants.OKHTTP_RESULT_SUCESS 即成功), Body 为数据,
 * CustomCode / CustomMessage 为出错时的代码和提示.
 * The field names are the server's JSON keys, capitalised as it sends them.
 */
public class Message<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A State missing from the JSON reads as 0, the failure code.
     */
    private int State;
    private String CustomCode;
    private String CustomMessage;
    /**
     * Beans that extend the raw Message get Body as an Object.
     */
    private T Body;

    public int getState() {
        return State;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public String getCustomMessage() {
        return CustomMessage;
    }

    public T getBody() {
        return Body;
    }
}
