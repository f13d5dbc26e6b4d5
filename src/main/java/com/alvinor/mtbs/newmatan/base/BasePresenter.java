/*
 * Gives subclasses a TAG that holds the fully qualified name of the runtime class, so each
 * subclass logs under its own name.
 */
package com.alvinor.mtbs.newmatan.base;

public class BasePresenter {
    protected String TAG = getClass().getName();
}
