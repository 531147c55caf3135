/*
 * Accepts a word list at construction; an instance holds no fields.
 */
package com.pelnorio.hengzhen.zshd_live.sensitive_check;

import java.util.List;

/**
 * 敏感词过滤：ContentFragment 取到词表后创建它，聊天内容未经它检查
 */
public class SensitivewordFilter {

    public SensitivewordFilter(List<String> words) {
    }
}
