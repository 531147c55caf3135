package com.pelnorio.hengzhen.zshd_live.sensitive_check;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 敏感词过滤（DFA算法）
 */
public class SensitivewordFilter {

    private final Node mRoot = new Node();

    public SensitivewordFilter(List<String> words) {
        for (String word : words) {
            Node node = mRoot;
            for (int i = 0; i < word.length(); i++) {
                Node next = node.next.get(word.charAt(i));
                if (next == null) {
                    next = new Node();
                    node.next.put(word.charAt(i), next);
                }
                node = next;
            }
            node.isEnd = true;
        }
    }

    private static class Node {
        Map<Character, Node> next = new HashMap<>();
        boolean isEnd;
    }
}
