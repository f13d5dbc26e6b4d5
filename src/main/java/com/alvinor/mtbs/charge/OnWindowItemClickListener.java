/*
 * Callback that reports which SysOption entry was tapped.
 */
package com.alvinor.mtbs.charge;

/**
 * item点击事件监听器
 */
public interface OnWindowItemClickListener {

    public void onItemClick(SysOption text);

}
