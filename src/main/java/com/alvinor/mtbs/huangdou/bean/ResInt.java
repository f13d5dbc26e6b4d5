package com.alvinor.mtbs.huangdou.bean;

import com.alvinor.mtbs.huangdou.base.Message;

/**
 * An answer whose Body is a number (e.g. a count).
 */
public class ResInt extends Message<Integer> {

    private static final long serialVersionUID = 1L;
}
