/*
 * Holds the logic behind the answer screen. It turns a question's favourite mark on and off and
 * sends feedback on a question. It also removes a question from the mistake list and works out
 * whether selected options match the correct ones. It builds per-type result maps and submits a
 * finished or paused paper. Instance methods share the context, the exam type, the course id, the
 * paper id and the type name fixed in the constructor. They show a loading dialog before each
 * request and close it in every callback. When the user is not logged in, submitPaper saves the
 * record to a local file. Otherwise it uploads wrong answers through submitError before submitData
 * posts the record.
 */
package com.pelnorio.hengzhen.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.activity.AnswerQuestionActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.adapter.AnswerQuestionAdapter;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.bean.ExamRecordBean;
import com.pelnorio.hengzhen.bean.QuestionReportBean;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.utils.ActivityCollector;
import com.pelnorio.hengzhen.utils.DataConversionUtil;
import com.pelnorio.hengzhen.utils.DensityUtil;
import com.pelnorio.hengzhen.utils.FileUtil;
import com.pelnorio.hengzhen.utils.JsonUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.recyclerviewpager.RecyclerViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 答题相关的业务逻辑
 */

public class AnswerQuestionPresenter {
    /**
     * Used for dialogs, toasts, resource lookups, analytics events and launching the login screen,
     * so it must be an Activity-capable context while requests are pending.
     */
    private Context mContext;
    /**
     * Decides which setCollect overload acts. EXAM_TYPE and PRACTICE_TYPE use the TextView button
     * and every other type uses the ImageView icon.
     */
    private int mExamType; //考试类型
    /**
     * Copied into request maps. mTypeName also picks the analytics event names and whether pid is
     * sent.
     */
    private String mCid, mPid, mTypeName;
    /**
     * One dialog instance is shared by all requests from this presenter. Each request shows it and
     * each of its three callbacks dismisses it.
     */
    private CustomDialogUtil mCustomDialogUtil;

    public AnswerQuestionPresenter(Context context, int examType, String pid, String typeName) {
        mContext = context;
        mExamType = examType;
        mCustomDialogUtil = new CustomDialogUtil();

        // The course id comes from the user singleton first and falls back to the value stored in
        // shared preferences when that is empty.
        mCid = User.getInstance().getClassid();
        if (TextUtils.isEmpty(mCid)) {
            mCid = SPUtil.getShareStringData("USER_CID");
        }

        // A null or empty pid is normalised to "", so request maps never carry a null pid.
        if (TextUtils.isEmpty(pid)) {
            mPid = "";
        } else {
            mPid = pid;
        }

        mTypeName = typeName;
    }

    /**
     * 设置收藏
     *
     * @param isClick 是否点击事件，如果不是点击事件，则更新控件的收藏状态！
     */
    public void setCollect(ImageView ivCollect, ExamBean.QuestionBean bean, boolean isClick) {
        // The two setCollect overloads cover complementary exam types, so for a given presenter
        // only one of them ever does anything.
        if (mExamType == AnswerQuestionActivity.EXAM_TYPE || mExamType == AnswerQuestionActivity.PRACTICE_TYPE) {
            return;
        }

        // Only 0 and 1 are acted on. Any other parsed value leaves both the icon and the server
        // untouched.
        int is_col = DataConversionUtil.parseCourseInteger(bean.is_col);

        // On a click the current state is flipped through a server call, and bean.is_col changes
        // only when that call succeeds. Without a click, the icon is redrawn from is_col.
        if (isClick) {
            if (is_col == 1) {
                cancelCollect(null, ivCollect, bean, true);
            } else if (is_col == 0) {
                collect(null, ivCollect, bean, true);
            }
        } else {
            if (is_col == 0) {
                ivCollect.setImageResource(R.mipmap.icon_start_unselect);
            } else if (is_col == 1) {
                ivCollect.setImageResource(R.mipmap.icon_start_select);
            }
        }
    }

    /**
     * 设置收藏
     *
     * @param isClick 是否点击事件，如果不是点击事件，则更新控件的收藏状态！
     */
    public void setCollect(TextView tvCollect, ExamBean.QuestionBean bean, boolean isClick) {
        // Exits unless the exam type is EXAM_TYPE or PRACTICE_TYPE, the mirror of the ImageView
        // overload's check.
        if (mExamType != AnswerQuestionActivity.EXAM_TYPE && mExamType != AnswerQuestionActivity.PRACTICE_TYPE) {
            return;
        }

        int is_col = DataConversionUtil.parseCourseInteger(bean.is_col);

        // Passes a null ImageView and isIconButton=false, so the success callback updates only
        // this TextView.
        if (isClick) {
            if (is_col == 0) {
                collect(tvCollect, null, bean, false);
            } else if (is_col == 1) {
                cancelCollect(tvCollect, null, bean, false);
            }
        } else {
            // Both states set the same 14dp drawable padding and differ only in the icon and the
            // label.
            if (is_col == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_collect);
                tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                tvCollect.setCompoundDrawablePadding(DensityUtil.dp2px(mContext, 14));
                tvCollect.setText("已收藏");
            } else if (is_col == 0) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_uncollect);
                tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                tvCollect.setCompoundDrawablePadding(DensityUtil.dp2px(mContext, 14));
                tvCollect.setText("收藏");
            }
        }

    }

    /**
     * 收藏问题
     *
     * @param tvCollect  如果是每日一练的收藏按钮，传过来
     * @param ivCollect  如果是答题界面的收藏按钮，传过来
     * @param bean       需要收藏问题的实体
     * @param isIconButton 是否是答题界面的收藏按钮
     */
    private void collect(TextView tvCollect, ImageView ivCollect, ExamBean.QuestionBean bean, boolean isIconButton) {
        // Each known type name sends its own analytics event. Any other name, such as the analysis
        // views, sends none.
        if ("每日一练".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Collect");
        } else if ("历年真题".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Collect_1");
        } else if ("模拟试卷".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Collect_2");
        } else if ("章节练习".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Collect_3");
        } else if ("智能组卷".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Collect_4");
        } else if ("错题本".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Collect_5");
        }

        // isLogin builds the login prompt and returns false when the stored login flag is off, so
        // no request is sent for guests.
        if (isLogin()) {
            mCustomDialogUtil.showDialog(mContext);

            Map<String, Object> map = new HashMap<>();
            map.put("cid", mCid);
            // pid is sent only for these four type names. Other types favourite a question by
            // course and question id alone.
            if ("历年真题".equals(mTypeName) || "模拟试卷".equals(mTypeName) ||
                    "全部解析".equals(mTypeName) || "错题解析".equals(mTypeName)) {
                map.put("pid", mPid);
            }
            map.put("qid", bean.qid);
            // status "0" means answered and carries the chosen letters; for example selfAnswer
            // [0,2] is sent as "AC". A null or empty list sends status "1" with no answer.
            if (bean.selfAnswer != null && bean.selfAnswer.size() > 0) { //已答
                map.put("status", "0");
                map.put("answer", getAnswerOption(bean.selfAnswer));
            } else { //未答
                map.put("status", "1");
            }

            // The listener captures bean and both views. Whichever view this call was given must
            // still be valid when the response arrives.
            HttpServiceUtil.getDataReturnData(map, "/yishi/Exam/collectQuestion", new OnHttpServiceListener() {
                @Override
                public void result(Object obj) {
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(mContext, "收藏成功", R.mipmap.dui, 1000);

                    // The isIconButton flag decides which view is touched, and only that view is
                    // non-null for the call. is_col is set to "1" so the next click takes the
                    // cancel path.
                    if (!isIconButton) {
                        bean.is_col = "1";

                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_collect);
                        tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                        tvCollect.setCompoundDrawablePadding(DensityUtil.dp2px(mContext, 14));
                        tvCollect.setText("已收藏");
                    } else {
                        bean.is_col = "1";
                        ivCollect.setImageResource(R.mipmap.icon_start_select);
                    }

                }

                // Failures only close the dialog and show a toast. is_col and the icon keep their
                // old state, so a retry repeats the same favourite request.
                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000);
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                }
            });
        }
    }

    /**
     * 取消收藏问题
     *
     * @param tvCollect  如果是每日一练的收藏按钮，传过来
     * @param ivCollect  如果是答题界面的收藏按钮，传过来
     * @param bean       需要收藏问题的实体
     * @param isIconButton 是否是答题界面的收藏按钮
     */
    private void cancelCollect(TextView tvCollect, ImageView ivCollect, ExamBean.QuestionBean bean, boolean isIconButton) {
        // Uses the same type-name-to-event mapping as collect, but with the Cancel event family.
        if ("每日一练".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Cancel");
        } else if ("历年真题".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Cancel_1");
        } else if ("模拟试卷".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Cancel_2");
        } else if ("章节练习".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Cancel_3");
        } else if ("智能组卷".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Cancel_4");
        } else if ("错题本".equals(mTypeName)) {
            MobclickAgent.onEvent(mContext, "Cancel_5");
        }

        if (isLogin()) {
            mCustomDialogUtil.showDialog(mContext);

            Map<String, Object> map = new HashMap<>();
            map.put("cid", mCid);
            // Unlike collect, pid is sent for every type except 历年真题. For other types this may be
            // the "" set in the constructor.
            if (!"历年真题".equals(mTypeName)) {
                map.put("pid", mPid);
            }

            // The endpoint takes a list of question ids, here a single one.
            List<String> list = new ArrayList<>();
            list.add(bean.qid);
            map.put("qids", list);

            HttpServiceUtil.getDataReturnData(map, "/yishi/Exam/cancelCollectQuestion", new OnHttpServiceListener() {
                @Override
                public void result(Object obj) {
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(mContext, "已取消收藏", R.mipmap.dui, 2000);

                    // Resets is_col to "0" and draws the unselected state on whichever button
                    // started the call.
                    if (isIconButton) {
                        bean.is_col = "0";

                        ivCollect.setImageResource(R.mipmap.icon_start_unselect);
                    } else {
                        bean.is_col = "0";

                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_uncollect);
                        tvCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                        tvCollect.setCompoundDrawablePadding(DensityUtil.dp2px(mContext, 14));
                        tvCollect.setText("收藏");
                    }
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000);
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                }
            });
        }
    }

    /**
     * 问题反馈
     *
     * @param qid           问题qid
     * @param content       具体反馈类型和内容
     * @param feedbackType  反馈类型
     * @param view    反馈之后，自己会隐藏
     */
    public void feedback(String qid, String content, int feedbackType, final View view) {
        // No login check is made here, unlike the favourite and delete actions.
        mCustomDialogUtil.showDialog(mContext);

        // feedbackType indexes this array, so it must be 0 to 4. Type 2 with content "x" sends
        // "答案错误:x".
        String[] feed = {"错别字", "题干不全", "答案错误", "解析错误", "其他"};

        Map<String, Object> map = new HashMap<>();
        map.put("q_id", qid);
        map.put("content", feed[feedbackType] + ":" + content);

        HttpServiceUtil.getDataReturnData(map, "/yishi/Exam/questionFeedback", new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                // The passed view, typically the feedback panel, is hidden only after the server
                // accepts the feedback. On failure it stays open for another try.
                view.setVisibility(View.GONE);

                ToastUtil.showToast(mContext, "问题已提交", R.mipmap.dui, 1000);
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000);
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
            }
        });
    }

    /**
     * 设置删除，然后再改变界面数据的意思，之后会翻到下一题
     *
     * @param examBean      考卷实体
     * @param pos           要删除那个问题的position
     * @param adapter       用于更新界面，的适配器
     * @param viewPager     用于翻页的viewpager
     */
    public void setDelete(final ExamBean examBean, final int pos, final AnswerQuestionAdapter adapter, final RecyclerViewPager viewPager) {
        MobclickAgent.onEvent(mContext, "Delete");

        // The question is removed from the mistake list on the server first. The local list
        // changes only in the success callback.
        if (isLogin()) {
            mCustomDialogUtil.showDialog(mContext);

            // pos must be a valid index at call time. The bean is read now, and the callback later
            // removes the item by qid.
            final ExamBean.QuestionBean bean = examBean.mQuestionList.get(pos);
            Map<String, Object> map = new HashMap<>();
            // This reads the course id from the user singleton only, without the
            // shared-preferences fallback the constructor uses.
            String cid = User.getInstance().getClassid();
            map.put("cid", cid);

            if (!"历年真题".equals(mTypeName)) {
                map.put("pid", mPid);
            }

            List<String> list = new ArrayList<>();
            list.add(bean.qid);
            map.put("qids", list);

            HttpServiceUtil.getDataReturnData(map, "/yishi/Exam/cancelMistakeQuestion", new OnHttpServiceListener() {
                @Override
                public void result(Object obj) {
                    mCustomDialogUtil.dismissDialog();

                    // The question is located again by qid because the list may have shifted while
                    // the request was pending. Only the first match is removed, and the stored
                    // total drops by one.
                    for (int i = 0; i < examBean.mQuestionList.size(); i++) {
                        ExamBean.QuestionBean questionBean = examBean.mQuestionList.get(i);
                        if (questionBean.qid.equals(bean.qid)) {
                            examBean.mQuestionList.remove(i);
                            examBean.mTotalNum--;
                            break;
                        }
                    }

                    // After removal the item that followed the deleted question now sits at pos.
                    // For example, deleting index 3 of 10 leaves 9 items, and index 3 is the old
                    // fourth.
                    adapter.notifyDataSetChanged();
                    int size = examBean.mQuestionList.size();
                    if (size > 0) {
                        ToastUtil.showShort(mContext, "已删除上一题");

                        // The view scrolls to pos only when it is still in range. Deleting the
                        // last item (pos == size) leaves the scroll position and the total label
                        // to the adapter refresh alone.
                        if (size > pos) {
                            adapter.updataTotal(examBean.mTotalNum);
                            viewPager.scrollToPosition(pos);
                        }

                    } else {
                        // When the list becomes empty, the answer activity is closed through the
                        // activity collector.
                        ToastUtil.showShort(mContext, "没有错题了");
                        ActivityCollector.finish(AnswerQuestionActivity.class);
                    }
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000);
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                }
            });
        }

    }

    /**
     * 问题的答案是否正确
     *
     * @param selfAnswer 自己选中的答案的List
     * @param rightAnswer 正确答案,通过 getRightOPtion(answer);获得
     */
    public static boolean answerIsRight(List<Integer> selfAnswer, String[] rightAnswer) {
        // Returns false for null inputs or a length mismatch. Two empty inputs give true, because
        // the loop is skipped.
        boolean isRight = false;

        if (selfAnswer != null && rightAnswer != null && selfAnswer.size() == rightAnswer.length) {
            // Sorts the caller's list in place, so selfAnswer stays ascending afterwards. Matching
            // is positional, so rightAnswer must already be ascending.
            Collections.sort(selfAnswer);
            for (int i = 0; i < rightAnswer.length; i++) {
                // Each option index is compared as text against the right-answer string. For
                // example, self [2,0] becomes [0,2] and matches {"0","2"}, but not {"2","0"} or
                // {"00","2"}.
                if (!String.valueOf(selfAnswer.get(i)).equals(rightAnswer[i])) {
                    return false;
                }
            }

            isRight = true;
        }

        return isRight;
    }


    /**
     * 获取整张考卷所有问题的结果
     */
    public static Map<String, List<Boolean>> getAnswerResult(ExamBean examBean) {
        // The map is a HashMap, so group order is not kept. Two groups with the same qtype leave
        // only the later group's list.
        Map<String, List<Boolean>> resultMap = new HashMap<>();
        if (examBean != null && examBean.qinfo != null) {
            for (int i = 0; i < examBean.qinfo.size(); i++) {
                // Each qinfo group gives one entry keyed by its qtype, with one correctness flag
                // per question in order. A group with null questions maps to an empty list.
                String questionType = examBean.qinfo.get(i).qtype;

                List<Boolean> isRightList = new ArrayList<>();
                if (examBean.qinfo.get(i).questions != null) {
                    int size = examBean.qinfo.get(i).questions.size();
                    for (int j = 0; j < size; j++) {
                        ExamBean.QuestionBean questionBean = examBean.qinfo.get(i).questions.get(j);

                        boolean isRight = answerIsRight(questionBean.selfAnswer, questionBean.rightAnswer);
                        isRightList.add(isRight);
                    }
                }

                resultMap.put(questionType, isRightList);
            }
        }

        return resultMap;
    }

    /**
     * 获取整张考卷所有问题的结果，按题型分组，题型名称以字母序号开头
     *
     * @param examBean
     * @param typeName      考卷的题型名称
     * @param isErrorList   是否是错题本
     * @return
     */
    public static Map<String, List<Boolean>> getAnswerResult(ExamBean examBean, String typeName, boolean isErrorList) {
        // Keys are compared by their first character only, so two types that share a leading
        // letter count as one key and the later put replaces the earlier value. An empty key
        // compares equal to anything.
        Map<String, List<Boolean>> resultMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (TextUtils.isEmpty(o1) || TextUtils.isEmpty(o2)) {
                    return 0;
                }
                o1 = o1.substring(0, 1);
                o2 = o2.substring(0, 1);
                return o1.compareTo(o2);
            }
        });
        // Counts header items seen so far. getOption(q) turns it into the letter prefix that sets
        // the TreeMap order.
        int q = 0; //题型的位置
        String questionType = null;


        if (examBean != null && examBean.mQuestionList != null) {
            if (TextUtils.isEmpty(typeName)) {
                List<Boolean> isRightList = new ArrayList<>();

                for (int i = 0; i < examBean.mQuestionList.size(); i++) {
                    ExamBean.QuestionBean questionBean = examBean.mQuestionList.get(i);

                    //统计每道题题型的结果
                    if (questionBean.isType) {
                        // A new header closes the previous group. A copy is stored because
                        // isRightList is cleared and reused for the next group. A header at index
                        // 0 has no earlier group to close.
                        if (i != 0) {
                            List<Boolean> l = new ArrayList<>();
                            l.addAll(isRightList);
                            resultMap.put(questionType, l);
                        }

                        // The counter is incremented before its letter is taken, so the first
                        // header gets prefix "B" (getOption(1)), the second "C", and so on. A
                        // missing qtype becomes the letter plus "类型".
                        q++;
                        if (TextUtils.isEmpty(questionBean.qtype)) {
                            questionType = getOption(q) + "类型";
                        } else {
                            questionType = getOption(q) + questionBean.qtype;
                        }

                        // Header items are not questions, so they add no flag to the list.
                        isRightList.clear();

                        continue;

                    }

                    // For the mistake list the flags are three-valued: true means answered
                    // correctly, null means answered wrongly, and false means not answered.
                    // answerIsRight also sorts selfAnswer in place.
                    if (isErrorList) {
                        if (questionBean.isFinish) {
                            boolean isRight = answerIsRight(questionBean.selfAnswer, questionBean.rightAnswer);

                            if (isRight) {
                                isRightList.add(true);
                            } else {
                                isRightList.add(null);
                            }
                        } else {
                            isRightList.add(false);
                        }
                    } else {
                        // Outside the mistake list a flag only records whether the question was
                        // answered, not whether it was right.
                        isRightList.add(questionBean.isFinish);
                    }
                }


                // The loop closes a group only when the next header arrives, so the last group is
                // stored here. With no items this stores an empty list under a null key.
                List<Boolean> l = new ArrayList<>();
                l.addAll(isRightList);
                resultMap.put(questionType, l);

            } else {
                List<Boolean> isRightList = new ArrayList<>();

                for (int i = 0; i < examBean.mQuestionList.size(); i++) {
                    ExamBean.QuestionBean questionBean = examBean.mQuestionList.get(i);

                    if (isErrorList) {
                        if (questionBean.isFinish) {
                            boolean isRight = answerIsRight(questionBean.selfAnswer, questionBean.rightAnswer);

                            if (isRight) {
                                isRightList.add(true);
                            } else {
                                isRightList.add(null);
                            }
                        } else {
                            isRightList.add(false);
                        }
                    } else {
                        isRightList.add(questionBean.isFinish);
                    }
                }

                // With a type name given, the whole list is one group and q is still 0, so the key
                // is "A" followed by typeName.
                resultMap.put(getOption(q) + typeName, isRightList);
            }
        }

        return resultMap;
    }


    /**
     * 上传考卷数据到服务器，即让app帮用户把考卷提交了，顺便返回成绩单的相关数据
     */
    public static void submitPaper(ExamBean examBean, String chilId, String pid, long startTime,
                                   int userTime, int is_set, final String typeName,
                                   final String name, final int examType,
                                   final OnHttpServiceListener listener) {
        // Filled from mResultMap below. It drives the choice between calling submitError first and
        // calling submitData directly.
        final List<String> errorList = new ArrayList<>(); //错题集合

        Map<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(chilId)) { //章节id
            map.put("chid", chilId);
        }

        if (!TextUtils.isEmpty(pid)) { //试卷id
            map.put("pid", pid);
        }

        String cid = User.getInstance().getClassid();
        if (TextUtils.isEmpty(cid)) {
            cid = SPUtil.getShareStringData("USER_CID");
        }
        map.put("cid", cid); //课程id
        // examBean is dereferenced here, before the null checks further down, so callers must pass
        // a non-null bean.
        map.put("total_count", examBean.mTotalNum); //总题数
        map.put("use_time", userTime); //总共用时
        map.put("start_time", startTime); //开始提交时间
        map.put("is_set", is_set); //是否未完成
        map.put("pos", examBean.pos);

        // Type codes sent to the server are 智能组卷=1, 历年真题=2, 模拟试卷=3 and 每日一练=4. Any other name,
        // including 章节练习, sends 0.
        int type;
        if ("智能组卷".equals(typeName)) {
            type = 1;
        } else if ("历年真题".equals(typeName)) {
            type = 2;
        } else if ("模拟试卷".equals(typeName)) {
            type = 3;
        } else if ("每日一练".equals(typeName)) {
            type = 4;
        } else {
            type = 0;
        }
        map.put("type", type);

        // The answer map has one entry per real question, qid to selfAnswer, and header items are
        // skipped. An unanswered question maps to its null or empty list.
        if (examBean != null && examBean.mQuestionList != null) { //生成所有考题的答案map
            Map<String, List<Integer>> cMap = new HashMap<>();

            for (int i = 0; i < examBean.mQuestionList.size(); i++) {
                ExamBean.QuestionBean questionBean = examBean.mQuestionList.get(i);

                // Header items mark question-type sections and carry no answer.
                if (!questionBean.isType) { //不是标题item
                    cMap.put(questionBean.qid, questionBean.selfAnswer);
                }
            }

            map.put("condition", cMap);
        }

        final int finalTureSize;
        int tureSize = 0;
        List<String> trueList = new ArrayList<>(); //对的问题
        // Questions absent from mResultMap, such as unanswered ones, go into neither list. The
        // correct count is therefore the size of trueList, not the total minus errors.
        if (examBean != null && examBean.mResultMap != null) { //生成正确问题和错误问题的集合
            for (String qid : examBean.mResultMap.keySet()) {
                // The stored Boolean is unboxed here, so every value in mResultMap must be
                // non-null.
                boolean b = examBean.mResultMap.get(qid);
                if (b) {
                    trueList.add(qid);
                } else {
                    errorList.add(qid);
                }
            }

            tureSize = trueList.size();
        }

        map.put("true_qid", trueList);
        map.put("true_count", tureSize);
        // With a paper score the mark is pscore / mTotalNum * correct, truncated to int. For
        // example, pscore "100", 3 questions and 2 correct gives 66.67, sent as 66. Without pscore
        // the mark is the correct count.
        if (examBean.paper_info != null && examBean.paper_info.pscore != null) {
            if (tureSize != 0) {
                int score = (int) (Double.parseDouble(examBean.paper_info.pscore) /
                        examBean.mTotalNum *
                        tureSize);
                map.put("score", score);
            } else {
                map.put("score", tureSize);
            }
        } else {
            map.put("score", tureSize);
        }


        // Taken in milliseconds. The local file record stores it in seconds, while the report bean
        // keeps milliseconds.
        final long endTime = System.currentTimeMillis();
        finalTureSize = tureSize;
        // trueList itself is later stored on examBean.trueList. The callbacks use this separate
        // copy, so the report's list is a different object from the bean's.
        final List<String> l = new ArrayList<>(trueList); //把对的问题复制成新的List，供下面的回调使用


        //用户没登录就是不设置用户请求，即把答案信息保存到本地，然后预览就靠本地答案信息来加载
        boolean isLogin = SPUtil.getShareBooleanData("IS_LOGIN");
        // Guests make no network calls. The record is merged into a local JSON file, and a report
        // with placeholder scores goes straight to the listener.
        if (!isLogin) {
            // 每日一练 papers are never saved locally, but they still receive the local report below.
            if(!"每日一练".equals(examBean.typeName)){
                String fileName;
                // The file is chosen from examBean.typeName, while the merge rule below is chosen
                // from the typeName argument.
                if ("章节练习".equals(examBean.typeName)) {
                    fileName = "QUESTION_CHAPTER_RECOD_FILE"; //本地记录的文件名
                } else {
                    fileName = "QUESTION_EXAM_RECORD_FILE"; //本地记录的文件名
                }
                String json = FileUtil.getJsonFromSD(fileName);
                List<ExamBean> examBeanList = null;
                // A missing, empty or unparsable file leaves examBeanList null. The merge then
                // treats it as having no saved records.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        examBeanList = JSON.parseArray(json, ExamBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("-----", "---异常--" + e.getMessage());
                    }
                }

                //更新数据
                examBean.is_set = is_set;
                // These fields are written onto the caller's bean before it is serialised, so the
                // caller sees them too.
                examBean.userTime = userTime;
                examBean.submitTime = endTime / 1000L;
                examBean.trueNum = finalTureSize;
                examBean.trueList = trueList;

                final List<ExamBean> newList = new ArrayList<>();
                // Smart papers are told apart by zid. A zid of -1 marks a paper that was never
                // saved, and it gets the current time as its id.
                if ("智能组卷".equals(typeName)) {
                    // A new paper is put at the front ahead of all saved ones.
                    if (examBean.zid == -1 || examBeanList == null) {
                        examBean.zid = System.currentTimeMillis();
                        if (examBeanList != null && examBeanList.size() > 0) {
                            newList.addAll(examBeanList);
                        }
                        newList.add(0, examBean);
                    } else {
                        // Replaces the saved entry with the same zid and keeps the rest in their
                        // order. If no saved entry matches, the list is written back without this
                        // paper.
                        for (int i = 0; i < examBeanList.size(); i++) {
                            ExamBean e = examBeanList.get(i);
                            if (e.zid == examBean.zid) {
                                newList.add(examBean);
                            } else {
                                newList.add(e);
                            }
                        }
                    }
                } else if ("章节练习".equals(typeName)) {
                    // Keeps one record per chapter. The new record goes first and older records
                    // with the same chid are dropped. chilId must be non-null here because equals
                    // is called on it.
                    examBean.chid = chilId;
                    newList.add(examBean);

                    if (examBeanList != null && examBeanList.size() > 0) {
                        for (int i = 0; i < examBeanList.size(); i++) {
                            ExamBean e = examBeanList.get(i);
                            if (!chilId.equals(e.chid)) {
                                newList.add(e);
                            }
                        }
                    }
                } else {
                    // Keeps one record per paper id, newest first, in the same way. pid must be
                    // non-null here.
                    examBean.pid = pid;
                    newList.add(examBean);

                    if (examBeanList != null && examBeanList.size() > 0) {
                        for (int i = 0; i < examBeanList.size(); i++) {
                            ExamBean e = examBeanList.get(i);
                            if (!pid.equals(e.pid)) {
                                newList.add(e);
                            }
                        }
                    }
                }

                // Overwrites the whole file with the merged list.
                FileUtil.saveJson(fileName, JsonUtil.getJSONArrayByList(newList));
            }

            if (listener != null) {
                // The guest report is built locally from the same values that would otherwise go
                // to the server.
                QuestionReportBean bean = new QuestionReportBean();
                bean.typeName = typeName;
                bean.userTime = userTime;
                bean.submitTime = endTime;
                bean.trueNum = finalTureSize;
                bean.name = name;
                bean.trueList = l;

                // The score fields stay "--" because no server-computed values exist offline.
                bean.m_score = "--";
                bean.a_score = "--";
                bean.rate = "--";

                bean.type = examType;

                listener.result(bean);
            }

            // The early return keeps guest submissions from reaching the server calls below.
            return;
        }

        //考卷已完成且有错题时，先提交错题，再提交成绩；否则直接提交成绩
        if (is_set == 0 && errorList != null && errorList.size() > 0) {
            submitError(examBean, pid, cid, errorList, typeName, new OnHttpServiceListener() {
                @Override
                public void result(Object obj) {
                    // The record is uploaded only after the mistake list is accepted by the
                    // server.
                    submitData(map, l, finalTureSize, endTime, userTime, is_set, typeName, name, examType, listener);
                }

                // A failed mistake upload is forwarded to the listener, and the record is then not
                // sent at all.
                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    if (listener != null) {
                        listener.error(errMsg);
                    }
                }

                @Override
                public void notNet(String noNetTip) {
                    super.notNet(noNetTip);
                    if (listener != null) {
                        listener.notNet(noNetTip);
                    }
                }
            });
        } else {
            submitData(map, l, finalTureSize, endTime, userTime, is_set, typeName, name, examType, listener);
        }

    }

    private static void submitData(Map<String, Object> map, final List<String> l, final int finalTureSize,
                                  final long endTime, final int userTime, final int is_set,
                                  final String typeName, final String name, final int examType,
                                  final OnHttpServiceListener listener) {
        // Posts the prepared map and parses the response into a QuestionReportBean, which may be
        // null.
        HttpServiceUtil.getDataReturnObject(map, "/yishi/exam/setRecord", QuestionReportBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                QuestionReportBean reportBean = (QuestionReportBean) obj;

                // The local fields are filled only for a finished paper. For a paused paper the
                // listener gets the server object as parsed.
                if (is_set == 0 && reportBean != null) { //只有完成了考试，才填充成绩单的本地数据
                    reportBean.typeName = typeName;
                    reportBean.userTime = userTime;
                    reportBean.submitTime = endTime;
                    reportBean.trueNum = finalTureSize;
                    reportBean.name = name;
                    reportBean.trueList = l;
                    reportBean.type = examType;
                }

                if (listener != null) {
                    // The listener always receives the bean, even when it is null.
                    listener.result(reportBean);
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                if (listener != null) {
                    listener.error(errMsg);
                }
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                if (listener != null) {
                    listener.notNet(noNetTip);
                }
            }
        });
    }

    /**
     * 把错题的信息提交到服务器
     *
     * @param examBean  考卷实体
     * @param pid       试卷的id
     * @param cid       课程id
     * @param errorList 错题的列表
     * @param typeName  试卷的类型名称
     */
    public static void submitError(ExamBean examBean, String pid, String cid, final List<String> errorList,
                                   String typeName, final OnHttpServiceListener listener) {
        Map<String, Object> map = new HashMap<>();

        //记录错题
        map.put("cid", cid);
        // pid goes only with 历年真题 and 模拟试卷 and only when it is non-empty.
        if (("历年真题".equals(typeName) || "模拟试卷".equals(typeName)) && !TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        }

        Map<String, String> cMap = new HashMap<>();
        // This walks the whole question list rather than errorList, so each wrong qid maps to its
        // selected letters. For example, a wrong answer [1,3] becomes "BD".
        if (errorList != null && errorList.size() > 0) {
            for (int i = 0; i < examBean.mQuestionList.size(); i++) {
                ExamBean.QuestionBean bean = examBean.mQuestionList.get(i);

                if (errorList.contains(bean.qid)) {
                    cMap.put(bean.qid, getAnswerOption(bean.selfAnswer));
                }
            }
        }
        map.put("details", cMap);

        // The caller's listener gets this request's result directly. submitPaper relies on that to
        // chain submitData.
        HttpServiceUtil.getDataReturnData(map, "/yishi/Exam/mistakeQuestion", listener);
    }


    /**
     * 正确答案选项的设置，例如：A,B,D
     */
    public static String setAnswerOption(String[] answer) {
        // Each element goes through getOption(String), so {"0","1","3"} becomes "A,B,D". An empty
        // element adds nothing but still gets its comma.
        StringBuilder stringBuilder = new StringBuilder();

        if (answer != null) {
            for (int i = 0; i < answer.length; i++) {
                if (i != answer.length - 1) {
                    stringBuilder.append(getOption(answer[i]) + ",");
                } else {
                    stringBuilder.append(getOption(answer[i]));
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 选中答案选项的设置，例如：A,C
     */
    public static String setAnswerOption(List<Integer> list) {
        // Joins the indexes with commas; for example, [0,2] becomes "A,C". A null or empty list
        // gives "".
        StringBuilder stringBuilder = new StringBuilder();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    stringBuilder.append(getOption(list.get(i)) + ",");
                } else {
                    stringBuilder.append(getOption(list.get(i)));
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 把一个问题里面选中的答案结合起来，生成字符串 例如：ABD
     */
    public static String getAnswerOption(List<Integer> list) {
        // Joins with no separator; for example, [0,1,3] gives "ABD". This is the format sent to
        // the server in collect and submitError.
        StringBuilder stringBuilder = new StringBuilder();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                stringBuilder.append(getOption(list.get(i)));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * An empty string maps to "". Otherwise the text is parsed as an integer and turned into a
     * letter.
     */
    private static String getOption(String option) {
        String o;

        if (TextUtils.isEmpty(option)) {
            o = "";
        } else {
            int num = DataConversionUtil.parseInteger(option);
            o = getOption(num);
        }

        return o;
    }

    private static String getOption(int option) {
        char c = 'A';
        // Adds the index to 'A', so 0 gives A and 3 gives D. No range check is made, and values
        // above 25 give characters past Z.
        return String.valueOf((char) (c + (char) option));
    }


    /**
     * 遍历考卷，返回错题集合
     *
     * @param examBean
     * @param trueList 考卷对的qid集合
     * @return
     */
    public static List<ExamBean.QuestionBean> getErrorQuestion(ExamBean examBean, List<String> trueList) {
        List<ExamBean.QuestionBean> error = new ArrayList<>();

        for (int i = 0; i < examBean.mQuestionList.size(); i++) {
            ExamBean.QuestionBean l = examBean.mQuestionList.get(i);
            // Everything whose qid is not in trueList is returned, including unanswered questions
            // and header items, because isType is not checked. A null trueList returns every item.
            if (trueList == null || !trueList.contains(l.qid)) {
                error.add(l);
            }
        }

        return error;
    }


    /**
     * 清除考卷中所有问题的答案
     */
    public static ExamBean clearExamBean(ExamBean examBean) {
        // A new bean is returned, but it holds the same QuestionBean objects. Clearing their
        // answers also resets the questions in the passed bean.
        ExamBean e = new ExamBean();

        e.mQuestionList = new ArrayList<>();
        e.mTotalNum = examBean.mTotalNum;
        // The result map is empty and the answer map has a null entry for each qid. Fields such as
        // paper_info are not copied.
        e.mResultMap = new HashMap<>();
        e.mGroupPos = examBean.mGroupPos;
        e.mAnswerMap = new HashMap<>();
        e.typeName = examBean.typeName;
        e.recordName = examBean.recordName;
        e.pid = examBean.pid;
        e.chid = examBean.chid;
        e.zid = examBean.zid;
        e.mGroupPos = examBean.mGroupPos;

        for (int i = 0; i < examBean.mQuestionList.size(); i++) {
            ExamBean.QuestionBean q = examBean.mQuestionList.get(i);

            List<Integer> selfList = q.selfAnswer;
            if (selfList != null) {
                // The existing list is cleared in place rather than replaced, so any other holder
                // of that list sees it empty.
                selfList.clear();
            }
            q.isFinish = false;
            q.isResult = false;
            q.isPlay = false;

            // Order is kept, and header items are copied in the same way.
            e.mQuestionList.add(q);
            e.mAnswerMap.put(q.qid, null);
        }

        return e;
    }

    /**
     * 往ExamBean中填充已经回答过的记录，并计算每道已答题目的对错
     *
     * @param questionBeanList 考卷的试题集合
     * @param answers          已作答的答案，key为qid
     */
    public static void recordContinueAnswer(ExamBean examBean, List<ExamBean.QuestionBean> questionBeanList,
                                            Map<String, List<Integer>> answers) {
        // Results are rebuilt from scratch, so entries from an earlier attempt do not survive.
        examBean.mResultMap = new HashMap<>();
        // Assigning the list here has no lasting effect, because the list built below replaces it
        // in every case.
        if (answers == null || answers.size() < 1) {
            examBean.mQuestionList = questionBeanList;
        }

        List<ExamBean.QuestionBean> list = new ArrayList<>();
        for (int i = 0; i < questionBeanList.size(); i++) {
            ExamBean.QuestionBean questionBean = questionBeanList.get(i);
            // Only questions with a stored non-empty answer are marked finished and given a result
            // entry. All others pass through unchanged.
            if (answers != null && answers.keySet().contains(questionBean.qid)) {
                List<Integer> integerList = answers.get(questionBean.qid);
                if (integerList != null && integerList.size() > 0) {
                    questionBean.isFinish = true;
                    questionBean.selfAnswer = integerList;
                    questionBean.rightAnswer = AnswerQuestionPresenter.getRightOPtion(questionBean.answer);
                    Log.e("----", "---2222--" + integerList + "----" + questionBean.rightAnswer + "------" + AnswerQuestionPresenter.answerIsRight(integerList, questionBean.rightAnswer));
                    // answerIsRight sorts integerList in place, so the stored selfAnswer ends up
                    // ascending. For example, stored [2,0] against answer "0,2" becomes [0,2] and
                    // records true.
                    examBean.mResultMap.put(questionBean.qid, AnswerQuestionPresenter.answerIsRight(integerList, questionBean.rightAnswer));
                }
            }

            list.add(questionBean);
        }

        // The new list holds the same question objects in the same order as questionBeanList.
        examBean.mQuestionList = list;
    }

    /**
     * 获取每个问题的正确选项
     */
    public static String[] getRightOPtion(String rightAnswer) {
        String[] rightOption;

        // Null or empty gives null, which answerIsRight treats as not correct.
        if (TextUtils.isEmpty(rightAnswer)) {
            rightOption = null;
        } else if (rightAnswer.length() == 1) {
            rightOption = new String[1];
            rightOption[0] = rightAnswer;
        } else {
            // One trailing comma is dropped before splitting, so "0,2," gives {"0","2"}.
            if (rightAnswer.endsWith(",")) {
                rightAnswer = rightAnswer.substring(0, rightAnswer.length() - 1);
            }
            rightOption = rightAnswer.split(",");
        }

        return rightOption;
    }

    /**
     * 用来把ExamBean转成ExamRecordBean
     */
    public static List<ExamRecordBean> examTurnExamRecordBean(List<ExamBean> list) {
        // Maps each saved local record to a list-row bean, turning numbers into strings. A null or
        // empty input gives an empty list.
        List<ExamRecordBean> beanList = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ExamRecordBean b = new ExamRecordBean();

                ExamBean e = list.get(i);
                b.use_time = e.userTime + "";
                // start_time is filled from submitTime, which submitPaper stores in seconds for
                // local records.
                b.start_time = e.submitTime + "";
                b.true_count = e.trueNum + "";
                b.is_set = e.is_set;
                b.name = e.recordName;
                b.total_count = e.mTotalNum + "";
                // Marks the row as coming from a local record.
                b.isOld = true;

                beanList.add(b);
            }
        }

        return beanList;
    }


    /**
     * 判断用户是否登录，如果登录了就返回true，没有则弹出登录提示并返回false
     */
    private boolean isLogin() {
        //判断用户是否登录
        boolean isLogin = SPUtil.getShareBooleanData("IS_LOGIN");
        // The login state is read from the shared-preferences flag that submitPaper also checks.
        if (!isLogin) {

            DialogFactory.TipDialogBuilder dialog = new DialogFactory.TipDialogBuilder(mContext);
            dialog.message("还没有登录").message2("登录后使用完整功能")
                    .negativeButton("暂时不用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).positiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Opens the password login screen after the dialog is dismissed. The action
                    // the user tried is not retried afterwards.
                    Intent intent = new Intent(mContext, PwdLoginActivity.class);
                    mContext.startActivity(intent);
                }
            }).build().create();

            // Returns false right after building the prompt, so the caller skips its request
            // whatever the user picks.
            return false;
        } else {
            return true;
        }
    }
}
