/*
 * Callback receiving the index of the item selected by scrolling.
 */
package com.alvinor.mtbs.newmatan.components.pickerview.listener;

/**
 * 滚动选中监听
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
