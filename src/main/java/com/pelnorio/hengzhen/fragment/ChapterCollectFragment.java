/*
 * Shows a fragment with a chapter tree of either the user's favourited questions or their
 * wrong-answer book, depending on the type set before the views are built. A page of first-level
 * chapters comes from the server; initData flattens each one's second- and third-level children
 * into reasonPointList, and updateData indexes the nodes in reasonMap and sorts them into tree
 * order. The adapter reads that list and map, so both are changed in place and the adapter is then
 * told to refresh. Tapping a chapter fetches its questions and opens AnswerQuestionActivity.
 * Returning from that screen reloads the tree from the first page.
 */
package com.pelnorio.hengzhen.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.activity.AnswerQuestionActivity;
import com.pelnorio.hengzhen.adapter.PaperChapterAdapter;
import com.pelnorio.hengzhen.adapter.ReportChapterAdapter;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.bean.QuestionChapterBean;
import com.pelnorio.hengzhen.bean.QuestionReportBean;
import com.pelnorio.hengzhen.bean.TreePoint;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.presenter.PaperPresenter;
import com.pelnorio.hengzhen.utils.FileUtil;
import com.pelnorio.hengzhen.utils.JsonUtil;
import com.pelnorio.hengzhen.utils.RefreshHandler;
import com.pelnorio.hengzhen.utils.TreeUtils;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.pelnorio.hengzhen.view.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Refresh and load-more callbacks come from RefreshHandler; mPage is the next server page to
 * request and is advanced only when a response has chapters.
 */
public class ChapterCollectFragment extends BaseFragment implements RefreshHandler.OnActionListener {
    private CustomDialogUtil mCustomDialogUtil;

    @BindView(R.id.refreshLayout)
    SuperSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;

    private int mPage = 0;
    /**
     * Must be set through setType before initViewsAndEvents, because the adapter captures it at
     * construction; getData requests nothing for values other than 0 and 1.
     */
    private int mType;//0：试题收藏，1：错题本
    private RefreshHandler mRefreshHandler;
    private ReportChapterAdapter mAdapter;
    /**
     * Flattened tree nodes in display order, shared by reference with the adapter, so it is never
     * reassigned, only cleared and refilled.
     */
    private List<TreePoint> reasonPointList = new ArrayList<>();
    /**
     * Node id to node, used by the sort and shared with the adapter; updateData adds or overwrites
     * entries and never removes any.
     */
    private HashMap<Integer, TreePoint> reasonMap = new HashMap<>();
    /**
     * Request code for the answer screen; onActivityResult matches it to trigger a reload.
     */
    private static final int RESULT_BACK = 0x0001;

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void lazyLoadGetData() {
        getData();
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        mCustomDialogUtil = new CustomDialogUtil();
        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The list and map are passed as live references, which is why later loads only need
        // mAdapter.updataData() instead of a new adapter.
        mAdapter = new ReportChapterAdapter(mContext, reasonPointList, reasonMap, 0, mType);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new PaperChapterAdapter.PaperChapterListener() {
            @Override
            public void expandClick(int pos) {
                mAdapter.onItemClick(pos);
            }

            // A different analytics event name is sent for each mode before the chapter's
            // questions are fetched.
            @Override
            public void clickItem(TreePoint point) {
                if (mType == 0) {
                    MobclickAgent.onEvent(mContext, "Start_Practice_3");
                } else {
                    MobclickAgent.onEvent(mContext, "Start_Practice4");
                }
                getChapterInfo(point);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_chapter_collect;
    }

    @OnClick({R.id.tvEmptyBtn})
    public void onClick(View view) {
        // The retry button restarts paging from page 0 so initData clears the old tree.
        switch (view.getId()) {
            case R.id.tvEmptyBtn:
                mPage = 0;
                getData();
                break;
        }

    }

    /**
     * Loads one page of favourited-question chapters for the user's class id, using mPage as the
     * page number.
     */
    private void getCollectList() {
        mCustomDialogUtil.showDialog(mContext);
        String cid = User.getInstance().getClassid();
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("type", "1");
        map.put("page", mPage);
        HttpServiceUtil.getDataReturnObject(map, "/yishi/Exam/collectList", QuestionReportBean.ChapterBean.class,
                new OnHttpServiceListener() {
                    @Override
                    public void result(Object object) {
                        mCustomDialogUtil.dismissDialog();
                        final QuestionReportBean.ChapterBean chapterBean = (QuestionReportBean.ChapterBean) object;
                        if (chapterBean != null && chapterBean.yiji.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mLlEmpty.setVisibility(View.GONE);
                            // mPage is incremented before initData runs, so the first successful
                            // page makes mPage 1, which is the value initData checks to clear the
                            // old list.
                            mPage++;
                            YISHIApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initData(chapterBean.yiji);
                                }
                            });
                        } else {
                            // An empty reply on page 0 means nothing is favourited; on a later
                            // page it only means paging has reached the end, so the current list
                            // stays visible.
                            if (mPage == 0) {
                                setEmpty(0);
                            } else {
                                ToastUtil.showShort(mContext, "没有更多数据了");
                            }
                        }
                    }

                    @Override
                    public void error(String errorMessage) {
                        super.error(errorMessage);
                        mCustomDialogUtil.dismissDialog();
                        // The server's no-more-data marker shows the empty state with no toast,
                        // unlike the other error branches.
                        if (errorMessage.equals(HttpServiceUtil.NOMOREDATA)) {
                            setEmpty(0);
                        } else {
                            // A blank message or one containing EMPTY is treated as "nothing
                            // favourited" and replaced with a readable message; any other message
                            // shows the load-failure state with a retry button.
                            if (TextUtils.isEmpty(errorMessage) || errorMessage.contains("EMPTY")) {
                                errorMessage = "暂无收藏试题";
                                setEmpty(0);
                            } else {
                                setEmpty(1);
                            }
                            ToastUtil.showToast(mContext, errorMessage, R.mipmap.cuo, 2000);
                        }
                    }

                    @Override
                    public void notNet(String noNetTip) {
                        super.notNet(noNetTip);
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                        setEmpty(2);
                    }
                });
    }

    /**
     * Same flow as getCollectList against the wrong-answer endpoint; the only difference in
     * handling is that an error message of "success" also counts as an empty book.
     */
    private void getErrorList() {
        mCustomDialogUtil.showDialog(mContext);
        String cid = User.getInstance().getClassid();
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("type", "1");
        map.put("page", mPage);
        HttpServiceUtil.getDataReturnObject(map, "/yishi/Exam/mistakeList", QuestionReportBean.ChapterBean.class,
                new OnHttpServiceListener() {
                    @Override
                    public void result(Object object) {
                        mCustomDialogUtil.dismissDialog();
                        final QuestionReportBean.ChapterBean chapterBean = (QuestionReportBean.ChapterBean) object;
                        if (chapterBean != null && chapterBean.yiji.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mLlEmpty.setVisibility(View.GONE);
                            mPage++;
                            YISHIApplication.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initData(chapterBean.yiji);
                                }
                            });
                        } else {
                            if (mPage == 0) {
                                setEmpty(0);
                            } else {
                                ToastUtil.showShort(mContext, "没有更多数据了");
                            }
                        }
                    }

                    @Override
                    public void error(String errorMessage) {
                        super.error(errorMessage);
                        mCustomDialogUtil.dismissDialog();
                        if (errorMessage.equals(HttpServiceUtil.NOMOREDATA)) {
                            setEmpty(0);
                        } else {
                            if (TextUtils.isEmpty(errorMessage) || errorMessage.contains("EMPTY") || errorMessage.equals("success")) {
                                errorMessage = "暂无错题";
                                setEmpty(0);
                            } else {
                                setEmpty(1);
                            }
                            ToastUtil.showToast(mContext, errorMessage, R.mipmap.cuo, 2000);
                        }
                    }

                    @Override
                    public void notNet(String noNetTip) {
                        super.notNet(noNetTip);
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                        setEmpty(2);
                    }
                });
    }

    /**
     * Chooses the endpoint from mType; both paths share mPage and the same tree building.
     */
    private void getData() {
        if (mType == 0) {
            getCollectList();
        } else if (mType == 1) {
            getErrorList();
        }
    }

    @Override
    public void onRefresh() {
        // Stops the pull-down spinner at once; the loading dialog shown by the request is the
        // progress indicator instead.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mPage = 0;
        getData();
    }

    /**
     * Requests the page in mPage without resetting it, so initData appends instead of clearing,
     * because mPage will then be above 1.
     */
    @Override
    public void onLoadMore() {
        mRefreshLayout.setLoadMore(false);
        getData();
    }

    /**
     * Fetches the questions for the chapter's qids and packs them into an ExamBean for the answer
     * screen.
     */
    private void getChapterInfo(final TreePoint treePoint) {
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("qids", treePoint.qids);
        HttpServiceUtil.getDataReturnArray(map, "/yishi/Exam/questionsInfo", ExamBean.QuestionBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object object) {
                mCustomDialogUtil.dismissDialog();
                List<ExamBean.QuestionBean> questionBeanList = (List<ExamBean.QuestionBean>) object;
                if (questionBeanList != null && questionBeanList.size() > 0) {
                    ExamBean bean = new ExamBean();
                    bean.mTotalNum = questionBeanList.size();
                    bean.mAnswerMap = new HashMap<>();
                    int type;
                    String typeName;
                    // Favourites open the answer screen with type 2 and let
                    // PaperPresenter.collectExam fill the bean; the wrong-answer book uses type 3
                    // and stores the list and name directly.
                    if (mType == 0) {
                        typeName = "试题收藏";
                        type = 2;
                        PaperPresenter.collectExam(bean, questionBeanList);
                    } else {
                        typeName = "错题本";
                        type = 3;
                        bean.mQuestionList = questionBeanList;
                        bean.typeName = "错题本";
                    }
                    // Keys and values are paired by position, so both arrays must keep the same
                    // order and length.
                    String[] kays = {"type", "examBean", "name", "chid","typeName"};
                    Serializable[] values = {type, bean, treePoint.chname, treePoint.chid, typeName};
                    skipForResult(kays, values, AnswerQuestionActivity.class, false, RESULT_BACK);
                } else {
                    ToastUtil.showToast(mContext, "暂无试卷", R.mipmap.cuo, 2000);
                }
            }

            @Override
            public void error(String errorMessage) {
                super.error(errorMessage);
                mCustomDialogUtil.dismissDialog();
                // The no-more-data marker is not shown to the user; any other error message is.
                if (!errorMessage.equals(HttpServiceUtil.NOMOREDATA)) {
                    ToastUtil.showToast(mContext, errorMessage, R.mipmap.cuo, 2000);
                }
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
     * Flattens up to three chapter levels into TreePoint nodes; it runs on the UI thread because
     * callers post it there.
     */
    private void initData(List<QuestionChapterBean> chapterList) {
        // mPage is 1 only right after the first page has loaded (it was 0 before the increment),
        // so a refresh replaces the tree while later pages append.
        if (mPage == 1) reasonPointList.clear();
        // Ids continue after the nodes already in the list, and every node built below is added,
        // so ids stay unique across pages. Example: an empty list gives a first chapter id 1001
        // and its two children 1002 and 1003; a second page after those three starts at 1004.
        int id = 1000 + reasonPointList.size();
        // First-level nodes have parent 0; pid2 and pid3 record the id of the current first- and
        // second-level node.
        int pid = 0;
        int pid2 = 0, pid3 = 0;

        if (chapterList != null && chapterList.size() >= 1) {
            int num = chapterList.size();
            for (int i = 0; i < num; i++) {
                id++;
                QuestionChapterBean questionBean = chapterList.get(i);

                // A first-level node's display order is its own id, so chapters keep the order of
                // the reply and of earlier pages.
                TreePoint treePoint = new TreePoint(id, "分类" + i, questionBean.chid, questionBean.chname,
                        questionBean.qcount,
                        questionBean.t_num,
                        questionBean.rate,
                        pid, "0", id, questionBean.qids);
                if (questionBean.erji != null && questionBean.erji.size() >= 1) {
                    reasonPointList.add(treePoint);
                    for (int j = 0; j < questionBean.erji.size(); j++) {
                        // pid2 is captured before id is incremented, so it still holds the
                        // enclosing first-level node's id; a second-level node's display order is
                        // its index j.
                        if (j == 0)
                            pid2 = id;
                        id++;
                        QuestionChapterBean.ErjiBean questionTwoBean = questionBean.erji.get(j);
                        TreePoint treeTwoPoint = new TreePoint(id, "分类" + i + "_" + j,
                                questionTwoBean.chid, questionTwoBean.chname,
                                questionTwoBean.qcount,
                                questionTwoBean.t_num,
                                questionTwoBean.rate,
                                pid2, "0", j, questionTwoBean.qids);

                        // Marks the last child of a first-level node.
                        if (j == questionBean.erji.size() - 1) {
                            treeTwoPoint.setLast(true);
                        }
                        if (questionTwoBean.sanji != null && questionTwoBean.sanji.size() >= 1) {
                            reasonPointList.add(treeTwoPoint);
                            if (questionTwoBean.sanji != null) {
                                for (int k = 0; k < questionTwoBean.sanji.size(); k++) {
                                    // Same trick one level down: pid3 takes the enclosing
                                    // second-level node's id before id moves on.
                                    if (k == 0)
                                        pid3 = id;
                                    id++;
                                    QuestionChapterBean.ErjiBean.SanjiBean questionThreeBean = questionTwoBean.sanji.get(k);
                                    TreePoint treeThreePoint = new TreePoint(id, "分类" + i + "_" + j + "_" + k
                                            , questionThreeBean.chid, questionThreeBean.chname,
                                            questionThreeBean.qcount,
                                            questionThreeBean.t_num,
                                            questionThreeBean.rate,
                                            pid3, "1", k, questionThreeBean.qids);

                                    // A third-level node is marked last only when it ends both its
                                    // own list and the last second-level branch.
                                    if (k == questionTwoBean.sanji.size() - 1 && j == questionBean.erji.size() - 1) {
                                        treeThreePoint.setLast(true);
                                    }
                                    reasonPointList.add(treeThreePoint);
                                }
                            }
                        } else {
                            // A second-level node without children is marked as having none and
                            // added as a leaf.
                            treeTwoPoint.setHasNext(false);
                            reasonPointList.add(treeTwoPoint);
                        }
                    }
                } else {
                    // A first-level node without children is marked last and added as a leaf.
                    treePoint.setLast(true);
                    reasonPointList.add(treePoint);
                }
            }
            // A JSON snapshot of the tree in build order is saved before the list is shuffled; the
            // sort in updateData then sets the order that is shown.
            FileUtil.saveJson("CHAPTER_FILE", JsonUtil.getJSONArrayByList(reasonPointList));
            Collections.shuffle(reasonPointList);
            updateData();
        } else {
            // Reached only when the chapter list is null or empty; the adapter is refreshed with
            // the list as it is.
            YISHIApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.updataData();
                }
            });
        }

    }

    /**
     * Passes the search text to the adapter, which keeps the keyword itself.
     */
    private void searchAdapter(Editable s) {
        mAdapter.setKeyword(s.toString());
    }

    /**
     * Indexes every node by id in reasonMap, sorts the list so each node is followed by its
     * subtree, and then refreshes the adapter on the UI thread.
     */
    private void updateData() {
        for (TreePoint entity : reasonPointList) {
            reasonMap.put(entity.getID(), entity);
        }
        // Levels come from TreeUtils.getLevel via reasonMap, so the map must be filled before
        // sorting.
        Collections.sort(reasonPointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint lhs, TreePoint rhs) {
                int sort = 1; //左边大于右边
                int llevel = TreeUtils.getLevel(lhs, reasonMap);//左边的等级
                int rlevel = TreeUtils.getLevel(rhs, reasonMap);//右边的等级
                // Nodes at the same level under one parent sort by display order; under different
                // parents, their parents are compared recursively, so whole branches keep their
                // ancestors' order.
                if (llevel == rlevel) {
                    if (lhs.getPARENTID() == rhs.getPARENTID()) {
                        if (lhs.getDISPLAY_ORDER() <= rhs.getDISPLAY_ORDER()) {
                            sort = -1;
                        }
                    } else {
                        TreePoint lreasonTreePoint = TreeUtils.getTreePoint(lhs.getPARENTID(), reasonMap);
                        TreePoint rreasonTreePoint = TreeUtils.getTreePoint(rhs.getPARENTID(), reasonMap);
                        sort = compare(lreasonTreePoint, rreasonTreePoint);
                    }
                } else if (llevel > rlevel) {
                    if (lhs.getPARENTID() == rhs.getID()) {
                    } else {
                        TreePoint lreasonTreePoint = TreeUtils.getTreePoint(lhs.getPARENTID(), reasonMap);
                        sort = compare(lreasonTreePoint, rhs);
                    }
                } else {
                    // Mirror of the previous case: a parent compared with its own child returns -1
                    // so it comes first.
                    if (rhs.getPARENTID() == lhs.getID()) {
                        sort = -1;
                    } else {
                        TreePoint rreasonTreePoint = TreeUtils.getTreePoint(rhs.getPARENTID(), reasonMap);
                        sort = compare(lhs, rreasonTreePoint);
                    }
                }
                return sort;
            }
        });

        // Posted to the UI thread because the adapter's views may only be touched there.
        YISHIApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.updataData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the answer screen reloads from page 0, whatever the result code, since
        // the user may have changed favourites or wrong answers there.
        if (requestCode == RESULT_BACK) {
            mPage = 0;
            getData();
        }
    }

    /**
     * type 0 is an empty list (no retry button, text and icon follow mType), 1 is a load failure
     * and 2 is no network; both of those show the retry button. The list is always hidden and the
     * empty layout shown.
     */
    private void setEmpty(int type) {
        if (mRecyclerView != null)
            mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        if (type == 2) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (type == 0) {
            mTvEmptyBtn.setVisibility(View.GONE);
            if (mType == 0) {
                mTvEmpty.setText("暂无收藏试题");
                mImgEmpty.setImageResource(R.mipmap.icon_empty_nocollect);
            } else {
                mTvEmpty.setText("暂无错题");
                mImgEmpty.setImageResource(R.mipmap.icon_default_collect);
            }
        } else if (type == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }

}
