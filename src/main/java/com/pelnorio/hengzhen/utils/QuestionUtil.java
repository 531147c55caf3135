/*
 * Maps a zero-based answer option index to a letter.
 */
package com.pelnorio.hengzhen.utils;

public class QuestionUtil {

    /**
     * 选项序号转字母：0 -> A，1 -> B ...
     */
    public static String getQuestionSelect(int index) {
        // Indexes of 26 and above leave the A–Z range; 26 gives "[".
        return String.valueOf((char) ('A' + index));
    }
}
