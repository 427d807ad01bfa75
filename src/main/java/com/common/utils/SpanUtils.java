/*
 * Builds styled TextView text from concatenated pieces, with a colour or absolute-size span on the
 * tail or middle piece. It also splits strings on any of several literal separators. Each setter
 * concatenates the pieces, computes span offsets from their lengths and sets the result on the
 * view.
 */
package com.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 分段样式的文字
 */
public class SpanUtils {

    /** first + second，second 部分用 color */
    public static void setSecondColor(TextView textView, String first, String second, int color) {
        SpannableString text = new SpannableString(first + second);
        // The span runs from the end of first to the end of the whole text, so "Total: " + "99"
        // colours offsets 7 to 9.
        text.setSpan(new ForegroundColorSpan(color), first.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /** first + second，second 部分字号为 sizePx */
    public static void setSecondSize(TextView textView, String first, String second, int sizePx) {
        SpannableString text = new SpannableString(first + second);
        text.setSpan(new AbsoluteSizeSpan(sizePx), first.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /** prefix + highlight + suffix，highlight 部分字号为 sizePx */
    public static void setHighlightText(TextView textView, String prefix, String highlight, String suffix, int sizePx) {
        SpannableString text = new SpannableString(prefix + highlight + suffix);
        // The span covers exactly the highlight: prefix "ab" with highlight "123" gives offsets 2
        // to 5.
        text.setSpan(new AbsoluteSizeSpan(sizePx), prefix.length(), prefix.length() + highlight.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /** 按任一分隔符拆分，去掉空段 */
    public static String[] splitByAny(String text, String... separators) {
        List<String> parts = new ArrayList<>();
        // Null or empty text returns an empty array, never null.
        if (!TextUtils.isEmpty(text)) {
            StringBuilder regex = new StringBuilder();
            for (String separator : separators) {
                // Separators are joined as regex alternatives, as in a|b.
                if (regex.length() > 0) {
                    regex.append('|');
                }
                // Quoting makes each separator literal, so "." or "|" split on that character and
                // are not read as regex syntax.
                regex.append(Pattern.quote(separator));
            }
            // Adjacent separators produce empty parts, which are dropped below: "a,,b" split on
            // "," gives [a, b].
            for (String part : text.split(regex.toString())) {
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
        }
        return parts.toArray(new String[0]);
    }
}
