package com.alvinor.mtbs.huangdou.photo;

/**
 * 图片浏览 of the points mall: the mall's picture viewer (addresses under Constants.JUMP_STRING,
 * the first shown under Constants.JUMP_STRING1).
 */
public class PhotoActivity extends com.alvinor.mtbs.newmatan.photo.PhotoActivity {
}
