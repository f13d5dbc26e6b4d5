/*
 * Callback for a click on a page item, given its view and position.
 */
package com.alvinor.mtbs.newmatan.components.coverflow.core;

import android.view.View;

/**
 * 功能 item 点击事件接口
 */

public interface PageItemClickListener {

    void onItemClick(View view, int position);
}
