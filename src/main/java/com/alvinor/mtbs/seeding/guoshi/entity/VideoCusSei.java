/*
 * Mutable holder of an index, a rectangle and an in-use flag.
 */
package com.alvinor.mtbs.seeding.guoshi.entity;

public class VideoCusSei {

    public boolean mIsUsing;
    public int mIndex;
    public int mLeft;
    public int mTop;
    public int mWidth;
    public int mHeight;
}
