package com.selviro.sculpture.helper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

public class StringHelper {

    /**
     * Exactly 11 digits starting with 1.
     */
    private static final Pattern phone = Pattern.compile("^1[0-9]{10}$");

    /**
     * 判断是否为空
     *
     * @param value 值
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * A null array counts as empty; an empty array gives false.
     */
    public static boolean hasEmpty(String... strs) {
        if (strs == null) return true;
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 如果为空返回空值.否则,返回传进的值.
     *
     * @param value 值
     */
    public static String requireNonNull(String value) {
        return isEmpty(value) ? "" : value;
    }


    /**
     * 设置字符串结束处的显示效果
     *
     * @param str   字符串
     * @param count 超过多少字符算可缩略
     * @return xxxx...
     */
    public static String setEllipsizeEnd(String str, int count) {
        // count must be at least 3. Strings of exactly count chars are also shortened: count 10 on
        // 12 chars keeps 7 chars plus "...", 10 in total.
        if (str.length() >= count) {
            return str.substring(0, count - 3) + "...";
        }
        return str;
    }

    /**
     * Example: {"a","b"} with "," builds "a,b," and returns "a,b"; an empty array returns "".
     */
    public static String addSplit(String[] strs, String split) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : strs) {
            stringBuilder.append(s).append(split);
        }
        return cleanEnd(stringBuilder.toString(), split);
    }

    /**
     * 清理字符串结尾的分隔符
     *
     * @param str   原字符串
     * @param split 分隔符
     * @return 去除分割符后的字符串
     */
    public static String cleanEnd(String str, String split) {
        if (!str.endsWith(split)) {
            return str;
        }
        // Only the last occurrence is cut, so one trailing separator is removed.
        return str.substring(0, str.lastIndexOf(split));
    }


    /**
     * 给字符串添加效果
     *
     * @param text  原始字符串
     * @param start 开始位置
     * @param end   结束位置
     * @param what  Span对象
     */
    public static SpannableString setSpan(String text, int start, int end, Object what) {
        SpannableString ss = new SpannableString(text);
        // Text later inserted at start takes the span; text inserted at end does not.
        ss.setSpan(what, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 给字符串添加颜色
     *
     * @param text  原始字符串
     * @param start 开始位置
     * @param end   结束位置
     * @param color 颜色
     */
    public static SpannableString setSpanColor(String text, int start, int end, int color) {
        return setSpan(text, start, end, new ForegroundColorSpan(color));
    }

    /**
     * 设置字符串的大小,使用 dp
     *
     * @param text  原始字符串
     * @param start 开始位置
     * @param end   结束位置
     * @param size  字体大小
     * @return 返回 设置过大小的字符串
     */
    public static SpannableString setSpanSize(String text, int start, int end, int size) {
        // true makes size count as dp rather than px.
        return setSpan(text, start, end, new AbsoluteSizeSpan(size, true));
    }

    /**
     * 替换掉某位置 某个文字
     *
     * @param str   原始字符串
     * @param start 开始替换位置
     * @param end   结束替换位置
     * @return 已替换的字符串
     */
    public static String hideStr(String str, int start, int end) {
        return hideStr(str, start, end, '*');
    }

    /**
     * 替换掉某位置某个文字
     *
     * @param str   原始字符串
     * @param start 开始替换位置
     * @param end   结束替换位置
     * @param hide  替换成什么
     * @return 已替换的字符串
     */
    public static String hideStr(String str, int start, int end, char hide) {

        // Requires 0 <= start <= end <= length, else substring throws. Example: "13812345678", 3,
        // 7 gives "138****5678".
        StringBuilder builder = new StringBuilder();
        //前部分字符串
        builder.append(str.substring(0, start));
        //替换为隐藏字符
        for (int i = 0; i < end - start; i++) {
            builder.append(hide);
        }
        //后部分字符串
        builder.append(str.substring(end));

        return builder.toString();
    }


    /**
     * 显示成手机号隐藏形式. xxx****xxxx
     *
     * @param phone 输入的手机号
     */
    public static String hidePhone(String phone) {
        // Anything not exactly 11 characters is returned unchanged, null included.
        if (isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return hideStr(phone, 3, 7);
    }

    /**
     * 判断输入的字符是否是电话号码
     *
     * @param value 要判断的字符串
     * @return true ,false
     */
    public static boolean isPhone(CharSequence value) {
        // value must not be null, since toString is called first.
        if (isEmpty(value.toString())) {
            return false;
        }
        return phone.matcher(value).matches();
    }
}
