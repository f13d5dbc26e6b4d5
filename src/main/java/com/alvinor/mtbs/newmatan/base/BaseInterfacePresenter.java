/*
 * Declares the single start entry point that each presenter implementation must provide.
 */
package com.alvinor.mtbs.newmatan.base;

/**
 * 基础presenter基类
 */

public interface BaseInterfacePresenter {


    void start();

}
