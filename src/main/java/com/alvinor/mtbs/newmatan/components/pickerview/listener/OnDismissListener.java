/*
 * Callback fired when a dialog is dismissed, given an untyped object.
 */
package com.alvinor.mtbs.newmatan.components.pickerview.listener;

/**
 * Dialog dismiss listener
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
