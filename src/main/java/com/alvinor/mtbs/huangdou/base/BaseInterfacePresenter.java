/*
 * Declares the single start hook that every presenter contract here extends.
 */
package com.alvinor.mtbs.huangdou.base;

public interface BaseInterfacePresenter {
    void start();
}
