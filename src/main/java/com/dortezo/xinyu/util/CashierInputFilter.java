/*
 * InputFilter for money amounts. For each edit it builds the text that would result, then rejects
 * characters other than digits and dots, a second dot, a leading dot, a digit after a lone "0",
 * more than two decimal places, and values above Integer.MAX_VALUE. An edit is rejected by
 * returning "" or the replaced part of dest unchanged. copyContent is a separate static clipboard
 * helper.
 */
package com.dortezo.xinyu.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @explain 现金金额输入过滤 (限制最大值, 限制只能输入两位小数)
 */

public class CashierInputFilter implements InputFilter {
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;
    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // The candidate text is dest with dstart..dend replaced by the whole source; for example,
        // dest "12.3" with "4" inserted at 4 gives "12.34".
        String resultText = destText.substring(0, dstart) + sourceText + destText.substring(dend);

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) return "";

        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {//如果包含小数
            if (!matcher.matches()) {               //不是数字 返回空
                return "";
            } else {
                if (POINTER.equals(source.toString())) { //已经存在小数点的情况下，不能输入小数点
                    return "";
                }
                //验证输入两位小数
                int index = resultText.indexOf(POINTER);
                // length counts the characters after the dot: "12.345" has index 2 and length 3,
                // which is over 2, so the old span is kept.
                int length = resultText.length() - index - 1;
                if (index >= 0 && length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {               //不是数字 返回空
                return "";
            } else if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {  //首位小数点不输入
                return "";
            } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {       //0后面只能输入小数点
                return "";
            }
        }

        //限制输入最大金额
        double sumText;
        // A candidate that does not parse as a double keeps the old text instead of accepting the
        // edit.
        try {
            sumText = Double.parseDouble(resultText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }

    public static void copyContent(Context context,String order){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", order));
    }
}
