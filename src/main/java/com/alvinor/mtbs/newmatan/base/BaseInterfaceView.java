/*
 * View contract: it receives its presenter of type T, then shows errors and opens or closes a
 * loading state with a message.
 */
package com.alvinor.mtbs.newmatan.base;

/**
 * 基础View基类
 */

public interface BaseInterfaceView<T> {
    void setPresenter(T presenter);

    void showError(String code, String msg);

    void mloading(String msg);

    void mcancleLoading();
}
