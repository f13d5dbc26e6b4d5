package com.alvinor.mtbs.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

// 数量输入限制: 只能输入整数, 不能以0开头, 不超过整数上限

public class NumberInputFilter implements InputFilter {

    private final Pattern mPattern = Pattern.compile("[0-9]*");
    private final static String ZERO = "0";
    private final static long MAX_VALUE = Integer.MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        if (TextUtils.isEmpty(sourceText)) {
            return null;
        }
        if (!mPattern.matcher(sourceText).matches()) {
            return "";
        }
        String result = dest.subSequence(0, dstart) + sourceText + dest.subSequence(dend, dest.length());
        if (result.length() > 1 && result.startsWith(ZERO)) {
            return "";
        }
        if (result.length() > 10 || Long.parseLong(result) > MAX_VALUE) {
            return "";
        }
        return null;
    }
}
