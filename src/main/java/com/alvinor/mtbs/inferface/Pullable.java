package com.alvinor.mtbs.inferface;

/**
 * 表示一个view可以下拉和上拉
 */
public interface Pullable {
	/**
	 * 判断View是否可以下拉
	 */
	boolean canPullDown();

	/**
	 * 判断View是否可以上拉
	 */
	boolean canPullUp();
}
