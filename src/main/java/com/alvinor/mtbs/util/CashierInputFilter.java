/*
 * InputFilter for money amounts. It accepts only digits and a single point, and rejects a leading
 * point or digits typed after a lone "0". It allows at most two digits after the point and rejects
 * values above Integer.MAX_VALUE. Returning "" drops the typed text, while returning
 * dest.subSequence(dstart, dend) keeps the replaced text, so the edit is undone.
 */
package com.alvinor.mtbs.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 收银台输入限制,防止小数位数过多

public class CashierInputFilter implements InputFilter {

    /**
     * Matches any run of digits and points, including "1.2.3"; the single-point rule is enforced
     * separately.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");
    private final static String POINTER = ".";     //小数点
    private final static String ZERO = "0";          //是否以0开头
    private final static int POINTER_LENGTH = 2;     // 小数点后需要输入的位数
    private final static int MAX_VALUE = Integer.MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        //验证非数字或者小数点的情况
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {

            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source)) {       //只允许一个小数点
                    return "";
                }
            }

            //验证小数点精度，保证小数点后只能输入两位
            int index = destText.indexOf(POINTER);
            // Counts characters from the point to the cursor. For dest "12.3" with the cursor at
            // the end, dend is 4 and index is 2, so len is 2 and a digit is accepted. For "12.34",
            // len is 3 and the digit is rejected. Typing before the point gives len <= 0, which
            // passes.
            int len = dend - index;
            if (len > POINTER_LENGTH) {             // 小数点后只能输入两位
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A point cannot be the first character, so "" plus "." is refused.
                if ((POINTER.equals(source)) && TextUtils.isEmpty(destText)) {
                    return "";
                }

                //输入的数字如果是以0开头，需要更正
                if ((ZERO.equals(destText)) && !POINTER.equals(sourceText)) {
                    // Dest "0" plus "5" is refused, while "0" plus "." gives "0.".
                    return "";
                }
            }
        }

        //验证输入金额的大小
        double sumText;
        try {
            // The candidate value joins dest and source as if the source were typed at the end,
            // whatever the cursor position. If parsing fails, the edit is rejected.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }

        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        // For a plain insertion dstart equals dend, so this returns just the typed text.
        return dest.subSequence(dstart, dend) + sourceText;
    }

}
