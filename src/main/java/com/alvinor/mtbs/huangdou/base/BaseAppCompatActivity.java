package com.alvinor.mtbs.huangdou.base;

/**
 * 基础 AppCompatActivity of the points mall: the same as the mall's (current user and device code,
 * back key and title, waiting dialog).
 */
public class BaseAppCompatActivity extends com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity {
}
