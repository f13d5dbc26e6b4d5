/*
 * Base presenter that gives each subclass a logging tag equal to its runtime class name.
 */
package com.alvinor.mtbs.huangdou.base;

public class BasePresenter {
    protected String TAG = this.getClass().getName();
}
