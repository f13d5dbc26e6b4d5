package com.alvinor.mtbs.huangdou.base;

/**
 * 接口返回的统一包装, the same as the mall's: State (Constants.OKHTTP_RESULT_SUCESS is success),
 * Body, CustomCode / CustomMessage.
 */
public class Message<T> extends com.alvinor.mtbs.newmatan.base.Message<T> {

    private static final long serialVersionUID = 1L;
}
