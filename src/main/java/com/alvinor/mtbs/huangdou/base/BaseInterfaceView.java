/*
 * Base view contract: it receives its presenter and shows an error as a code plus a message.
 */
package com.alvinor.mtbs.huangdou.base;

public interface BaseInterfaceView<T> {
    void setPresenter(T presenter);
    void showError(String errorcode,String s);
}
