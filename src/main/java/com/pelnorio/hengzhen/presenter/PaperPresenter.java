/*
 * Prepares ExamBean objects for the exam screens. Each loader fills mQuestionList, mTotalNum and
 * mAnswerMap from a different shape of server data, localExamRecord resets a session, and the
 * remaining helpers convert ratings, letter answers and record keys. getTestQuestionData flattens
 * grouped questions into one list with a header item per group, parses correct answers, and
 * restores saved answers into selfAnswer and mResultMap. Options are held as integer indexes
 * counted from A.
 */
package com.pelnorio.hengzhen.presenter;

import android.text.TextUtils;

import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.utils.DataConversionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperPresenter {

    public static void getSmartPaper(ExamBean bean) {
        // Uses the server's question list as it is, with an empty answer map so nothing counts as
        // answered yet.
        bean.mQuestionList = bean.questions;
        bean.mTotalNum = bean.questions == null ? 0 : bean.questions.size();
        bean.mAnswerMap = new HashMap<>();
    }

    public static void getTestQuestionData(ExamBean bean) {
        if (bean == null || bean.qinfo == null) {
            return;
        }
        List<ExamBean.QuestionBean> list = new ArrayList<>();
        Map<String, List<Integer>> record;
        if (bean.record != null && bean.record.condition != null) {
            record = bean.record.condition;
        } else {
            record = new HashMap<>();
        }
        for (int i = 0; i < bean.qinfo.size(); i++) {
            ExamBean.QuestionBean b = new ExamBean.QuestionBean();
            // A header item with isType set opens each group, and its index in the flat list goes
            // into mGroupPos; with groups of 3 and 2 questions the headers sit at indexes 0 and 4.
            b.isType = true;
            b.typeTip = bean.qinfo.get(i).tip;
            b.qtype = bean.qinfo.get(i).qtype;
            list.add(b);

            bean.mGroupPos.add(list.size() - 1);
            if (bean.qinfo.get(i).questions == null) {
                continue;
            }
            int size = bean.qinfo.get(i).questions.size();
            bean.mTotalNum += size;
            for (int j = 0; j < size; j++) {
                ExamBean.QuestionBean q = bean.qinfo.get(i).questions.get(j);
                if (!TextUtils.isEmpty(q.answer)) {
                    // A one-character answer such as "B" is kept whole; longer ones are comma
                    // lists, so "A,C," loses its trailing comma and splits into {"A", "C"}.
                    if (q.answer.length() == 1) {
                        q.rightAnswer = new String[]{q.answer};
                    } else {
                        if (q.answer.endsWith(",")) {
                            q.answer = q.answer.substring(0, q.answer.length() - 1);
                        }
                        q.rightAnswer = q.answer.split(",");
                    }
                }

                // A question counts as answered only when the record holds a non-empty list for
                // its qid; that list becomes selfAnswer and is checked against rightAnswer to fill
                // mResultMap.
                if (record.containsKey(q.qid) && record.get(q.qid) != null && record.get(q.qid).size() >= 1) {
                    q.selfAnswer = record.get(q.qid);
                    q.isFinish = true;
                    bean.mResultMap.put(q.qid, AnswerQuestionPresenter.answerIsRight(q.selfAnswer, q.rightAnswer));
                } else {
                    // Unanswered questions still get a null entry, so every question of these
                    // groups has a key in mAnswerMap.
                    record.put(q.qid, null);
                }

                list.add(q);
            }
        }
        bean.mQuestionList = list;
        bean.mAnswerMap = record;
    }

    public static void getDayOrChapter(ExamBean bean) {
        if (bean == null) {
            return;
        }
        // The qids list itself serves as the question list, and a missing list gives a count of 0.
        bean.mTotalNum = bean.qids == null ? 0 : bean.qids.size();
        bean.mQuestionList = bean.qids;
        bean.mAnswerMap = new HashMap<>();
    }

    public static int getStarState(String rate) {
        //星星等级
        int StarNumber;
        // The last character is dropped before parsing, so 55 followed by any one character gives
        // 55 and then 3 stars; a value shorter than two characters gives 0.
        if (TextUtils.isEmpty(rate) || rate.length() < 2) {
            StarNumber = 0;

        } else {
            int rateNumber = DataConversionUtil.parseCourseInteger(rate.substring(0, rate.length() - 1));
            // Each band of 20 adds a star: non-zero values up to 20 give 1, 21 to 40 give 2, and
            // anything over 80 gives 5.
            if (rateNumber == 0)
                StarNumber = 0;
            else if (rateNumber <= 20)
                StarNumber = 1;
            else if (rateNumber <= 40)
                StarNumber = 2;
            else if (rateNumber <= 60)
                StarNumber = 3;
            else if (rateNumber <= 80)
                StarNumber = 4;
            else
                StarNumber = 5;
        }
        return StarNumber;
    }

    public static void localExamRecord(ExamBean bean) {
        // Only a bean whose is_set is 0 is reset; otherwise its answers and results stay as they
        // are.
        if (bean.is_set == 0) {
            bean.trueNum = 0;
            bean.userTime = 0;
            if (bean.mAnswerMap != null) {
                bean.mAnswerMap.clear();
            } else {
                bean.mAnswerMap = new HashMap<>();
            }

            if (bean.mResultMap != null) {
                bean.mResultMap.clear();
            }

            // Questions are reset in place and the same list object is refilled, so anything
            // holding mQuestionList sees the cleared state.
            if (bean.mQuestionList != null) {
                List<ExamBean.QuestionBean> list = new ArrayList<>();
                for (int i = 0; i < bean.mQuestionList.size(); i++) {
                    ExamBean.QuestionBean q = bean.mQuestionList.get(i);
                    q.isFinish = false;
                    q.isPlay = false;
                    q.isResult = false;
                    if (q.selfAnswer != null)
                        q.selfAnswer.clear();
                    list.add(q);
                }

                bean.mQuestionList.clear();
                bean.mQuestionList.addAll(list);
            }
        }
    }

    public static void collectExam(ExamBean bean, List<ExamBean.QuestionBean> list) {
        // Builds a fresh question list, turning each letter answer in ans into option indexes, so
        // "AC" becomes [0, 2].
        bean.mQuestionList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ExamBean.QuestionBean q = list.get(i);

                if (!TextUtils.isEmpty(q.ans)) {
                    char[] c = q.ans.toCharArray();
                    List<Integer> integerList = new ArrayList<>();
                    for (int j = 0; j < c.length; j++) {
                        integerList.add(getIntOption(c[j]));
                    }
                    q.selfAnswer = integerList;
                }
                bean.mQuestionList.add(q);
            }
        }

    }

    private static Integer getIntOption(char i) {
        char start = 'A';
        // Offset from 'A', so 'A' gives 0 and 'D' gives 3.
        return i - start;
    }

    public static List<Integer> getRecordQids(Map<String, List<Integer>> mAnswer) {
        List<Integer> qids = new ArrayList<>();

        // Keys go through parseCourseInteger and the results are sorted ascending, so the map's
        // key order does not matter.
        for (String k : mAnswer.keySet()) {
            qids.add(DataConversionUtil.parseCourseInteger(k));
        }
        Collections.sort(qids);
        return qids;
    }

}
