/*
 * Installs InputFilter chains on an EditText: the emoji filter runs first, then optionally the
 * Chinese filter, then the length limit.
 */
package com.pelnorio.hengzhen.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.pelnorio.hengzhen.utils.toast.ToastUtil;

import java.util.regex.Pattern;

/**
 * 输入过滤：不允许表情，限制长度
 */
public class InputFilterUtil {

    /**
     * Matches code points U+1F000 to U+1FAFF and U+2600 to U+27BF.
     */
    private static final Pattern EMOJI = Pattern.compile("[\\x{1F000}-\\x{1FAFF}\\u2600-\\u27bf]");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static void editNoEmoji(Context context, EditText editText, int maxLength) {
        // LengthFilter runs last, so it limits only what the earlier filters let through.
        editText.setFilters(new InputFilter[]{noEmoji(context), new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 不允许输入表情和汉字，限制长度
     */
    public static void editNoEmojiChinsesLength(Context context, EditText editText, int maxLength) {
        InputFilter noChinese = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                // Returning null keeps the input unchanged; otherwise only the Chinese characters
                // are removed, so pasting "ab中c" inserts "abc".
                return CHINESE.matcher(s).find() ? CHINESE.matcher(s).replaceAll("") : null;
            }
        };
        editText.setFilters(new InputFilter[]{noEmoji(context), noChinese, new InputFilter.LengthFilter(maxLength)});
    }

    private static InputFilter noEmoji(final Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One emoji anywhere in the inserted text rejects the whole insertion and shows a
                // toast.
                if (EMOJI.matcher(source.subSequence(start, end)).find()) {
                    ToastUtil.showShort(context, "不支持输入表情");
                    return "";
                }
                return null;
            }
        };
    }
}
