/*
 * Builds the question-bank home screen: a server-fed advert banner, a paged row of shortcut cards
 * and a three-level chapter tree fetched for the user's class. initViewsAndEvents groups the cards
 * into pages, wires their clicks and starts the banner and chapter requests; the chapter result
 * goes through initListData into initAdapter, whose leaf clicks, like the daily-practice card,
 * call getPaperData. getPaperData, getSmartPaper and getExamRepor fetch an exam or report and open
 * the answering or score screen, showing a loading dialog until the callback arrives. Access is
 * gated by the IS_LOGIN shared preference, and guests get at most three papers per kind through
 * counters kept in shared preferences. The static refreshData flag lets other screens ask for a
 * reload on the next onResume.
 */
package com.pelnorio.hengzhen.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnorio.hengzhen.R;
import com.pelnorio.hengzhen.YISHIApplication;
import com.pelnorio.hengzhen.activity.ActionUrlActivity;
import com.pelnorio.hengzhen.activity.AnswerQuestionActivity;
import com.pelnorio.hengzhen.activity.HistoryPaperActivity;
import com.pelnorio.hengzhen.activity.PaperCollectActivity;
import com.pelnorio.hengzhen.activity.PredictionScoreActivity;
import com.pelnorio.hengzhen.activity.PwdLoginActivity;
import com.pelnorio.hengzhen.adapter.CardBannerAdapter;
import com.pelnorio.hengzhen.adapter.PaperChapterAdapter;
import com.pelnorio.hengzhen.adapter.SowingMapBannerAdapter;
import com.pelnorio.hengzhen.bean.BannerBean;
import com.pelnorio.hengzhen.bean.CardBannerBean;
import com.pelnorio.hengzhen.bean.ExamBean;
import com.pelnorio.hengzhen.bean.PredictionScoreBean;
import com.pelnorio.hengzhen.bean.QuestionChapterBean;
import com.pelnorio.hengzhen.bean.TreePoint;
import com.pelnorio.hengzhen.bean.User;
import com.pelnorio.hengzhen.bean.treeviewbean.BranchNode;
import com.pelnorio.hengzhen.bean.treeviewbean.BranchViewBinder;
import com.pelnorio.hengzhen.bean.treeviewbean.LeafNode;
import com.pelnorio.hengzhen.bean.treeviewbean.LeafViewBinder;
import com.pelnorio.hengzhen.bean.treeviewbean.RootNode;
import com.pelnorio.hengzhen.bean.treeviewbean.RootViewBinder;
import com.pelnorio.hengzhen.presenter.PaperPresenter;
import com.pelnorio.hengzhen.utils.FileUtil;
import com.pelnorio.hengzhen.utils.JsonUtil;
import com.pelnorio.hengzhen.utils.SPUtil;
import com.pelnorio.hengzhen.utils.SobotModule;
import com.pelnorio.hengzhen.utils.StatusBarUtil;
import com.pelnorio.hengzhen.utils.TreeUtils;
import com.pelnorio.hengzhen.utils.http.HttpServiceUtil;
import com.pelnorio.hengzhen.utils.http.netutils.OnHttpServiceListener;
import com.pelnorio.hengzhen.utils.toast.CustomDialogUtil;
import com.pelnorio.hengzhen.utils.toast.DialogFactory;
import com.pelnorio.hengzhen.utils.toast.ToastUtil;
import com.example.library.banner.BannerLayout;
import com.sjl.libtreeview.TreeViewAdapter;
import com.sjl.libtreeview.bean.LayoutItem;
import com.sjl.libtreeview.bean.TreeNode;
import com.sjl.libtreeview.bean.TreeViewBinder;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PaperFragment extends BaseFragment {


    @BindView(R.id.bannerLayout)
    BannerLayout mBannerLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bannerLayoutTab)
    BannerLayout mTab;

    /**
     * Pages for the mTab banner; each inner list holds at most four cards and is filled once in
     * initViewsAndEvents.
     */
    private List<List<CardBannerBean>> mCardDatas;
    /**
     * Icons indexed by a card's position in R.array.card_banner, so that array may hold at most
     * these seven entries or card creation throws ArrayIndexOutOfBoundsException.
     */
    private int[] mCardRIds = {R.mipmap.icon_tab_1, R.mipmap.icon_tab_3, R.mipmap.icon_tab_4,
            R.mipmap.icon_tab_5, R.mipmap.icon_tab_6, R.mipmap.icon_tab_7, R.mipmap.icon_tab_8};
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.imgEmpty)
    ImageView mImgEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    @BindView(R.id.llTitle)
    LinearLayout mLlTitle;
    @BindView(R.id.imgCustom)
    ImageView mImgCustome;

    /**
     * Loading dialog for the paper, smart-paper and report requests; every callback path of those
     * requests dismisses it.
     */
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Static so another screen can set it; onResume then reloads the banner and chapter list once
     * and clears it again.
     */
    public static boolean refreshData = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_paper;
    }


    /**
     * Data is requested in initViewsAndEvents and onResume instead, so this hook does nothing.
     */
    @Override
    protected void lazyLoadGetData() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        mCustomDialogUtil = new CustomDialogUtil();
        // Pads the title bar by the status bar height so its content sits below the status bar.
        mLlTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        String[] cardNames = getResources().getStringArray(R.array.card_banner);
        mCardDatas = new ArrayList<>();
        List<CardBannerBean> cards = new ArrayList<>();
        // A card's id is its index in the string array, which is what the click handler below
        // switches on.
        for (int i = 0; i < cardNames.length; i++) {

            CardBannerBean card = new CardBannerBean(i, cardNames[i], mCardRIds[i]);
            cards.add(card);
            Log.e("------", "---111---" + i);
            // Flushes a page after every fourth card or at the last one; with seven names, i = 3
            // closes page ids 0–3 and i = 6 (i + 1 == 7) closes page ids 4–6.
            if (i != 0 && ((i + 1) % 4 == 0 || i + 1 == cardNames.length)) {
                /**
                 * 每满 4 个或到达末尾时 添加到 集合
                 */
                Log.e("------", "---2---" + i);
                // The page gets its own copy because cards is cleared and reused for the next page
                // right after.
                List<CardBannerBean> page = new ArrayList<>();
                page.addAll(cards);
                mCardDatas.add(page);
                cards.clear();
            }
        }

        mTab.setAdapter(new CardBannerAdapter(mCardDatas, mContext, new CardBannerAdapter.CardClickListener() {
            @Override
            public void clickItem(CardBannerBean bannerBean) {
                // Ids map to the card order: 0 daily practice, 1 mock papers, 2 past papers, 3
                // exam report, 4 notes, 5 wrong questions, 6 collection; each branch logs an
                // analytics event and, without a login, only shows the login prompt.
                if (bannerBean.id == 6) {
                    MobclickAgent.onEvent(mContext, "Examination_Questions _Collection");

                    //试题收藏
                    if (SPUtil.getShareBooleanData("IS_LOGIN"))
                        skip("type", 0, PaperCollectActivity.class, false);
                    else
                        loginOutTip();
                } else if (bannerBean.id == 5) {
                    //错题练习
                    MobclickAgent.onEvent(mContext, "Wrong_Questions");
                    if (SPUtil.getShareBooleanData("IS_LOGIN"))
                        skip("type", 1, PaperCollectActivity.class, false);
                    else
                        loginOutTip();

                } else if (bannerBean.id == 3) {

                    MobclickAgent.onEvent(mContext, "Do_Exercises_Bulletin");
                    if (SPUtil.getShareBooleanData("IS_LOGIN"))
                        getExamRepor();
                    else
                        loginOutTip();
                } else if (bannerBean.id == 2) {

                    MobclickAgent.onEvent(mContext, "Old_Exam");

                    if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                        String[] keys = new String[]{"type", "name"};
                        // HistoryPaperActivity gets type 2 with its title here, and type 3 for the
                        // mock-paper card.
                        Serializable[] values = new Serializable[]{2, "历年真题"};
                        skip(keys, values, HistoryPaperActivity.class, false);
                    } else
                        loginOutTip();
                } else if (bannerBean.id == 0) {
                    MobclickAgent.onEvent(mContext, "Daily_Practicing");
                    if (SPUtil.getShareBooleanData("IS_LOGIN"))
                        getPaperData("", null, 1, "每日一练");
                    else
                        loginOutTip();
                } else if (bannerBean.id == 1) {
                    MobclickAgent.onEvent(mContext, "Simulated_Exam");
                    if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                        String[] keys = new String[]{"type", "name"};
                        Serializable[] values = new Serializable[]{3, "模拟试卷"};
                        skip(keys, values, HistoryPaperActivity.class, false);
                    } else
                        loginOutTip();
                } else if (bannerBean.id == 4) {
                    MobclickAgent.onEvent(mContext, "Exercise_Notes");
                    if (SPUtil.getShareBooleanData("IS_LOGIN"))
                        skip("type", 2, PaperCollectActivity.class, false);
                    else
                        loginOutTip();
                }
            }
        }));


        // Nested scrolling is turned off so the list scrolls with its parent rather than on its
        // own.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        // mAdapter reads reasonPointList and reasonMap, which initData and updateData fill; the
        // recycler view gets its actual adapter later in initAdapter.
        mAdapter = new PaperChapterAdapter(mContext, reasonPointList, reasonMap);
        mAdapter.setListener(new PaperChapterAdapter.PaperChapterListener() {
            @Override
            public void expandClick(int position) {
                mAdapter.onItemClick(position);
            }

            @Override
            public void clickItem(TreePoint treePoint) {
                MobclickAgent.onEvent(mContext, "Chapter_Practice");

                // Type 0 and the chapter-practice name select the chapter paper path and the
                // chapter guest counter in getPaperData.
                getPaperData(treePoint.chid, treePoint.chname, 0, "章节练习");
            }
        });
        // Both requests run on every view creation; they repeat on the retry button and on a
        // flagged resume.
        getExamListData();
        getBannerList();
    }

    /**
     * Field initializers run when the fragment is constructed, so these exist before
     * initViewsAndEvents passes them to PaperChapterAdapter.
     */
    private List<TreePoint> reasonPointList = new ArrayList<TreePoint>();
    /**
     * Keyed by each TreePoint's synthetic id, so the comparator in updateData can walk from a
     * point to its parent.
     */
    private HashMap<Integer, TreePoint> reasonMap = new HashMap<Integer, TreePoint>();//保存理由标签的所有元素
    private PaperChapterAdapter mAdapter;

    @OnClick({R.id.imgCustom, R.id.tvEmptyBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCustom:
                MobclickAgent.onEvent(mContext, "Consult");
                // Opens the consultation screen through SobotModule, passing four empty strings.
                new SobotModule(getActivity())
                        .startConfigureMethod("", "", "", "");
                break;
            case R.id.tvEmptyBtn:
                // Retry from the empty view reloads both the banner and the chapter list.
                getBannerList();
                getExamListData();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload so one request from elsewhere causes one reload.
        if (refreshData) {
            getBannerList();
            getExamListData();
            refreshData = false;
        }
    }

    /**
     * Reused between loads: initListData clears and refills it, and the same list is handed to the
     * TreeViewAdapter.
     */
    List<TreeNode> TreeNodeList = new ArrayList<>();

    /**
     * Flattens the chapter tree into reasonPointList with synthetic ids and parent links, saves it
     * as JSON, then sorts it into tree order through updateData.
     */
    private void initData(List<QuestionChapterBean> list) {

        reasonPointList.clear();
        // Ids start after 1000 and grow by one per point, so the first chapter gets 1001 and
        // parent id 0 marks a top-level point.
        int id = 1000;
        int parentId = 0;
        int parentId2 = 0;
        int parentId3 = 0;

        if (list != null && list.size() >= 1) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                id++;
                QuestionChapterBean chapterBean = list.get(i);

                // One chapter with two second-level items, the first having one third-level item,
                // gives 1001 (parent 0), 1002 (parent 1001), 1003 (parent 1002) and 1004 (parent
                // 1001).
                TreePoint oneTree = new TreePoint(id, "分类" + i, chapterBean.chid, chapterBean.chname, chapterBean.q_count, chapterBean.u_count, chapterBean.rate, parentId, "0", i);

                // A chapter with children is added before them; a chapter without children is
                // added alone and marked last.
                if (chapterBean.erji != null && chapterBean.erji.size() >= 1) {
                    reasonPointList.add(oneTree);
                    for (int j = 0; j < chapterBean.erji.size(); j++) {
                        if (j == 0) {
                            // id still holds the chapter's id when j is 0, so every second-level
                            // point of this chapter gets it as parent.
                            parentId2 = id;
                        }
                        id++;
                        QuestionChapterBean.ErjiBean questionTwoBean = chapterBean.erji.get(j);
                        // The label encodes the indices, such as 分类0_1 for the second child of the
                        // first chapter, and the final argument is the sibling index j.
                        TreePoint twoTree = new TreePoint(id, "分类" + i + "_" + j, questionTwoBean.chid, questionTwoBean.chname, questionTwoBean.q_count, questionTwoBean.u_count, questionTwoBean.rate, parentId2, "0", j);
                        // Only the final second-level point of a chapter is marked last.
                        if (j == chapterBean.erji.size() - 1) {
                            twoTree.setLast(true);
                        }
                        if (questionTwoBean.sanji != null && questionTwoBean.sanji.size() >= 1) {
                            reasonPointList.add(twoTree);
                            for (int k = 0; k < questionTwoBean.sanji.size(); k++) {
                                if (k == 0) {
                                    // As with parentId2, id here is the current second-level
                                    // point's id, captured before the first third-level id is
                                    // issued.
                                    parentId3 = id;
                                }
                                id++;
                                QuestionChapterBean.ErjiBean.SanjiBean questionThreeBean = questionTwoBean.sanji.get(k);
                                // Third-level points get the flag "1"; the two upper levels get
                                // "0".
                                TreePoint treeTree = new TreePoint(id, "分类" + i + "_" + j + "_" + k, questionThreeBean.chid, questionThreeBean.chname, questionThreeBean.q_count, questionThreeBean.u_count, questionThreeBean.rate, parentId3, "1", k);
                                // A third-level point is marked last only when it ends the last
                                // second-level branch of its chapter.
                                if ((k == questionTwoBean.sanji.size() - 1) && (j == chapterBean.erji.size() - 1)) {
                                    treeTree.setLast(true);
                                }
                                reasonPointList.add(treeTree);
                            }
                        } else {
                            // A second-level point with no third-level items is marked as having
                            // nothing below it.
                            twoTree.setHasNext(false);
                            reasonPointList.add(twoTree);
                        }
                    }

                } else {
                    oneTree.setLast(true);
                    reasonPointList.add(oneTree);
                }
            }

            // Saved in build order, before the shuffle below changes the list order.
            FileUtil.saveJson("CHAPTER_FILE", JsonUtil.getJSONArrayByList(reasonPointList));

            // The order after shuffling is replaced by the tree order that updateData sorts into.
            Collections.shuffle(reasonPointList);
            updateData();
        } else {
            YISHIApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.updataData();
                }
            });

        }


    }

    /**
     * Passes the search text to mAdapter, which does the filtering.
     */
    private void searchAdapter(Editable s) {
        //根据用户输入的搜索词查询mAdapter中数据
        mAdapter.setKeyword(s.toString());
    }

    /**
     * Registers every point in reasonMap, sorts the list so each parent precedes its children and
     * siblings follow their index, then refreshes mAdapter on the UI thread.
     */
    private void updateData() {
        for (TreePoint reasonTreePoint : reasonPointList) {
            reasonMap.put(reasonTreePoint.getID(), reasonTreePoint);
        }
        // Ties on sibling index return -1, so this comparator never returns 0.
        Collections.sort(reasonPointList, new Comparator<TreePoint>() {

            @Override
            public int compare(TreePoint lhs, TreePoint rhs) {
                int i = -1;
                int llevel = TreeUtils.getLevel(lhs, reasonMap);
                int rlevel = TreeUtils.getLevel(rhs, reasonMap);
                // Same level and same parent compares sibling indices; same level with different
                // parents compares the two parents recursively.
                if (llevel == rlevel) {
                    if (lhs.getPARENTID() == rhs.getPARENTID()) {
                        if (lhs.getDISPLAY_ORDER() <= rhs.getDISPLAY_ORDER()) {
                            i = -1;
                        } else {
                            i = 1;
                        }
                    } else {
                        TreePoint lreasonTreePoint = TreeUtils.getTreePoint(lhs.getPARENTID(), reasonMap);
                        TreePoint rreasonTreePoint = TreeUtils.getTreePoint(rhs.getPARENTID(), reasonMap);
                        i = compare(lreasonTreePoint, rreasonTreePoint);
                    }
                } else {
                    // The point with the higher level is treated as the deeper one: it sorts after
                    // its own parent, otherwise its parent stands in and the comparison repeats.
                    if (llevel > rlevel) {
                        if (lhs.getPARENTID() == rhs.getID()) {
                            i = 1;
                        } else {
                            TreePoint lreasonTreePoint = TreeUtils.getTreePoint(lhs.getPARENTID(), reasonMap);
                            // Example: 1003 (parent 1002) against 1004 compares 1002 with 1004;
                            // both have parent 1001 and indices 0 and 1, giving -1, so 1003
                            // precedes 1004.
                            i = compare(lreasonTreePoint, rhs);
                        }
                    } else {
                        if (rhs.getPARENTID() == lhs.getID()) {
                            i = -1;
                        } else {
                            TreePoint rreasonTreePoint = TreeUtils.getTreePoint(rhs.getPARENTID(), reasonMap);
                            i = compare(lhs, rreasonTreePoint);
                        }
                    }
                }
                return i;

            }
        });
        // The adapter refresh is posted to the UI thread because the caller's thread is not known
        // here.
        YISHIApplication.runOnUiThread(new Runnable() {
            public void run() {
                mAdapter.updataData();
            }
        });

    }


    /**
     * Loads the advert banner for the class; failure or no network installs an adapter built with
     * a null list.
     */
    private void getBannerList() {

        Map<String, Object> map = new HashMap<String, Object>();
        // The class id comes from the User singleton and falls back to the USER_CID preference
        // when that is empty.
        String cid = User.getInstance().getClassid();
        if (TextUtils.isEmpty(cid))
            cid = SPUtil.getShareStringData("USER_CID");
        map.put("cid", cid);

        HttpServiceUtil.getDataReturnArray(map, "/yishi/advert/getbanner", BannerBean.class, new OnHttpServiceListener() {

            @Override
            public void result(Object o) {
                List<BannerBean> list = (List<BannerBean>) o;
                mBannerLayout.setAdapter(new SowingMapBannerAdapter(mContext, list, new SowingMapBannerAdapter.BannerClickListener() {
                    @Override
                    public void bannerClick(BannerBean bannerBean) {
                        MobclickAgent.onEvent(mContext, "Banner");

                        // Banners with an empty slider_url do nothing when tapped; others open the
                        // link in ActionUrlActivity.
                        if (!TextUtils.isEmpty(bannerBean.slider_url)) {
                            skip("url", bannerBean.slider_url, ActionUrlActivity.class, false);
                        }
                    }
                }));
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mBannerLayout.setAdapter(new SowingMapBannerAdapter(mContext, null, null));
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mBannerLayout.setAdapter(new SowingMapBannerAdapter(mContext, null, null));
            }
        });
    }

    /**
     * Loads the chapter list for the class; a non-empty list becomes the tree, every other outcome
     * shows the empty view with a reason.
     */
    private void getExamListData() {
        Map<String, Object> map = new HashMap<String, Object>();
        String cid = User.getInstance().getClassid();
        if (TextUtils.isEmpty(cid))
            cid = SPUtil.getShareStringData("USER_CID");
        map.put("cid", cid);
        HttpServiceUtil.getDataReturnArray(map, "/yishi/Exam/getExamList", QuestionChapterBean.class, new OnHttpServiceListener() {

            @Override
            public void result(Object o) {
                final List<QuestionChapterBean> beanList = (List<QuestionChapterBean>) o;
                // A null or empty result is shown as "no papers", the same as the NOMOREDATA
                // error.
                if ((beanList != null) && (beanList.size() >= 1)) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                    // The tree is built and bound on the UI thread via
                    // YISHIApplication.runOnUiThread.
                    YISHIApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initListData(beanList);
                        }
                    });
                } else
                    setEmpty(0);

            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                // Only NOMOREDATA counts as empty; any other message is toasted and shown as a
                // load failure with a retry button.
                if (errMsg.equals(HttpServiceUtil.NOMOREDATA))
                    setEmpty(0);
                else {
                    ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000L);
                    setEmpty(1);
                }
            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
                setEmpty(2);
            }
        });

    }

    /**
     * Swaps the list for the empty view: 0 means no papers and hides retry, 1 means load failure
     * and 2 means no network, both with retry; other values only swap the views.
     */
    private void setEmpty(int type) {
        mRecyclerView.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        if (type == 2) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_nonet);
            mTvEmpty.setText("手机网络不佳，请稍后重试");
        } else if (type == 0) {
            mTvEmptyBtn.setVisibility(View.GONE);
            mImgEmpty.setImageResource(R.mipmap.icon_empty_nopaper);
            mTvEmpty.setText("暂无试卷");
        } else if (type == 1) {
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mImgEmpty.setImageResource(R.mipmap.icon_default_error);
            mTvEmpty.setText("加载失败，请稍后重试");
        }
    }

    //每日一练 章节练习
    private void getPaperData(String chid, String name, int type, String typeName) {

        // chid picks the endpoint: empty requests the class's daily paper, otherwise a paper
        // composed from that chapter.
        Map<String, Object> map = new HashMap<String, Object>();
        String url;

        if (TextUtils.isEmpty(chid)) {
            String cid = User.getInstance().getClassid();
            if (TextUtils.isEmpty(cid))
                cid = SPUtil.getShareStringData("USER_CID");
            map.put("cid", cid);
            url = "/yishi/Exam/dayPaper";
        } else {
            url = "/yishi/Exam/composePaper";
            map.put("chid", chid);
        }

        // Guests are capped at three papers per kind; only the chapter-practice name uses the
        // chapter counter, any other name uses the daily counter.
        boolean isLogin = SPUtil.getShareBooleanData("IS_LOGIN");
        int count = 0;
        String countName = null;
        if (!isLogin) {
            if ("章节练习".equals(typeName)) {
                countName = "QUESTION_CHAPTER_EXAM";
                count = SPUtil.getShareIntData("QUESTION_CHAPTER_EXAM");
            } else {
                countName = "QUESTION_DAY_EXAM";
                count = SPUtil.getShareIntData("QUESTION_DAY_EXAM");
            }
            // With a stored count of 2 the request proceeds and 3 is saved afterwards, so the next
            // guest attempt gets the login prompt.
            if (count >= 3) {
                loginOutTip();
                return;
            }

        }
        mCustomDialogUtil.showDialog(mContext);
        final String countNameF = countName;
        // Copied into final locals so the timer task can store the incremented count after the
        // request returns.
        final int countF = count + 1;
        HttpServiceUtil.getDataReturnObject(map, url, ExamBean.class, new OnHttpServiceListener() {

            @Override
            public void result(Object t) {
                mCustomDialogUtil.dismissDialog();
                final ExamBean examBean = (ExamBean) t;
                // A null exam only closes the dialog; nothing is shown and no count is stored.
                if (examBean != null) {

                    ToastUtil.showShort(mContext, "本次练习涉及" + examBean.num + "个考点\r\n试题生成中");
                    // The toast announces the number of exam points, and the answering screen
                    // opens 1000 ms later on the timer's thread.
                    final Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {

                        @Override
                        public void run() {
                            // Cancelling first makes the Timer one-shot and releases its thread
                            // after this run.
                            timer.cancel();
                            // PaperPresenter.getDayOrChapter works on the bean before the record
                            // fields are set and it is passed on.
                            PaperPresenter.getDayOrChapter(examBean);
                            examBean.typeName = typeName;
                            examBean.recordName = name;
                            examBean.recordId = chid;

                            String[] kays = new String[]{"type", "examBean", "detailType", "name", "chid", "typeName"};
                            // type is 1 for this path, and detailType carries the caller's type: 1
                            // for the daily paper, 0 for chapter practice.
                            Serializable[] values = new Serializable[]{1, examBean, type, name, chid, typeName};
                            skip(kays, values, AnswerQuestionActivity.class, false);
                            // The guest counter grows only after the screen was launched, so
                            // failed requests do not use up an attempt.
                            if (!isLogin)
                                SPUtil.setShareIntData(countNameF, countF);
                        }
                    };
                    timer.schedule(timerTask, 1000);

                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                // The server's QUESTION_EMPTY code is shown as a readable "no questions" message;
                // other messages are shown as sent.
                if ("QUESTION_EMPTY".equals(errMsg))
                    errMsg = "暂无试题";
                ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000L);
            }


            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");
            }
        });
    }

    //智能组卷
    private void getSmartPaper() {

        // Same guest cap as getPaperData with its own counter, QUESTION_BRAIN_EXAM; a login skips
        // the check entirely.
        boolean isLogin = SPUtil.getShareBooleanData("IS_LOGIN");
        int count = SPUtil.getShareIntData("QUESTION_BRAIN_EXAM");
        if (!isLogin && count >= 3) {
            loginOutTip();
        } else {
            mCustomDialogUtil.showDialog(mContext);
            Map<String, Object> map = new HashMap<String, Object>();
            String cid = User.getInstance().getClassid();
            if (TextUtils.isEmpty(cid))
                cid = SPUtil.getShareStringData("USER_CID");
            map.put("cid", cid);
            HttpServiceUtil.getDataReturnObject(map, "/yishi/Exam/smartPaper", ExamBean.class, new OnHttpServiceListener() {

                @Override
                public void result(Object t) {
                    mCustomDialogUtil.dismissDialog();
                    final ExamBean examBean = (ExamBean) t;
                    // An exam without questions is treated as empty and only a toast is shown.
                    if (examBean != null && examBean.questions != null && examBean.questions.size() >= 1) {
                        ToastUtil.showShort(mContext, "本次组卷涉及" + examBean.num + "个考点\r\n组卷生成中");
                        final Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                PaperPresenter.getSmartPaper(examBean);
                                examBean.typeName = "智能组卷";
                                // The record name is the stored USER_CNAME followed by a fixed
                                // suffix.
                                examBean.recordName = SPUtil.getShareStringData("USER_CNAME") + "组卷";
                                String[] kays = new String[]{"type", "examBean", "detailType", "typeName"};
                                // Here type is 0 and detailType is 1, unlike the daily and chapter
                                // paths.
                                Serializable[] values = new Serializable[]{0, examBean, 1, "智能组卷"};
                                skip(kays, values, AnswerQuestionActivity.class, false);
                                if (!isLogin)
                                    SPUtil.setShareIntData("QUESTION_BRAIN_EXAM", count + 1);
                            }
                        };
                        timer.schedule(timerTask, 1000);


                    } else {
                        ToastUtil.showToast(mContext, "暂无试题", R.mipmap.cuo, 2000L);
                    }
                }

                @Override
                public void error(String errMsg) {
                    super.error(errMsg);
                    mCustomDialogUtil.dismissDialog();
                    if ("QUESTION_EMPTY".equals(errMsg))
                        errMsg = "暂无试题";
                    ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000L);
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

    //测试报告
    private void getExamRepor() {
        // Fetches the class exam report and opens PredictionScoreActivity with it; only logged-in
        // users reach this from the card.
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<String, Object>();
        String cid = User.getInstance().getClassid();
        if (TextUtils.isEmpty(cid))
            cid = SPUtil.getShareStringData("USER_CID");
        map.put("cid", cid);
        HttpServiceUtil.getDataReturnObject(map, "/yishi/Exam/examReport", PredictionScoreBean.class, new OnHttpServiceListener() {

            @Override
            public void result(Object t) {
                mCustomDialogUtil.dismissDialog();
                PredictionScoreBean bean = (PredictionScoreBean) t;
                // A report with an empty score counts as no report.
                if (bean != null && !TextUtils.isEmpty(bean.score)) {
                    skip("data", bean, PredictionScoreActivity.class, false);
                } else {
                    ToastUtil.showToast(mContext, "暂无答题报告", R.mipmap.cuo, 2000L);
                }
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                mCustomDialogUtil.dismissDialog();
                // Empty messages and any message containing EMPTY become the same "no report"
                // text.
                if (TextUtils.isEmpty(errMsg) || errMsg.contains("EMPTY"))
                    errMsg = "暂无答题报告";
                ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 2000L);

            }

            @Override
            public void notNet(String noNetTip) {
                super.notNet(noNetTip);
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, "网络连接失败，请检查网络");

            }

        });
    }

    //请登录
    private void loginOutTip() {

        // Offers to log in: the negative button only closes the dialog, the positive one opens
        // PwdLoginActivity.
        new DialogFactory.TipDialogBuilder(mContext)
                .message("还没有登录")
                .message2("登录后使用完整功能")
                .negativeButton("暂时不用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .positiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        skip(PwdLoginActivity.class, false);
                    }
                })
                .build()
                .create();

    }

    /**
     * Set by initAdapter; the callbacks inside it and addNewNode read this field, so they need
     * initAdapter to have run.
     */
    private TreeViewAdapter adapter;

    private void initAdapter(List<TreeNode> list) {
        // Root, branch and leaf nodes each get their own binder, in that order.
        adapter = new TreeViewAdapter(list, Arrays.asList(new TreeViewBinder[]{
                new RootViewBinder(), new BranchViewBinder(),
                new LeafViewBinder()})) {
            @Override
            public void toggleClick(TreeViewBinder.ViewHolder viewHolder, View view, boolean isOpen, TreeNode treeNode) {
                if (isOpen) {
                    // Both branches make the same call whether the node was open or closed.
                    adapter.lastToggleClickToggle();
                } else {
                    //打开前
                    adapter.lastToggleClickToggle();
                }
            }

            @Override
            public void toggled(TreeViewBinder.ViewHolder viewHolder, View view, boolean isOpen, TreeNode treeNode) {
                // Turns the ivNode arrow 180 degrees for an open node and back to 0 when closed.
                viewHolder.findViewById(R.id.ivNode).setRotation(isOpen ? 180 : 0);
            }

            @Override
            public void checked(TreeViewBinder.ViewHolder viewHolder, View view, boolean checked, TreeNode treeNode) {
            }

            @Override
            public void itemClick(TreeViewBinder.ViewHolder viewHolder, View view, TreeNode treeNode) {
                LayoutItem item = treeNode.getValue();
                // Only leaf taps act; they log the chapter event and start chapter practice with
                // type 0.
                if (item instanceof RootNode) {

                } else if (item instanceof BranchNode) {
                } else if (item instanceof LeafNode) {
                    ((LeafNode) item).getChname();
                    MobclickAgent.onEvent(mContext, "Chapter_Practice");

                    getPaperData(((LeafNode) item).chid, ((LeafNode) item).chname,0,"章节练习");
                }
            }
        };
        // A new layout manager and adapter are installed on every call, replacing what the list
        // showed before.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
    }

    private void addNewNode(TreeNode treeNode) {
        // new Handler() posts to the calling thread's looper, and the toggle runs one second
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LayoutItem item = treeNode.getValue();
                if (item instanceof RootNode) {
                    ((RootNode) item).getChname();

                } else if (item instanceof BranchNode) {
                    ((BranchNode) item).getChname();
                } else if (item instanceof LeafNode) {
                    ((LeafNode) item).getChname();
                }
                adapter.lastToggleClickToggle();
            }
        }, 1000);
    }

    private ProgressDialog progressDialog;

    private void autoProgress(boolean show) {
        // The dialog is created on first use and then reused for every later show or hide.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("正在加载数据。。。");
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    private void initListData(List<QuestionChapterBean> list) {
        // Clearing first keeps a reload from appending to the previous tree.
        TreeNodeList.clear();
        for (int i = 0; i < list.size(); i++) {
            QuestionChapterBean questionChapterBean = list.get(i);
            TreeNode<RootNode> rootNode = new TreeNode<>(new RootNode(questionChapterBean.chid, questionChapterBean.chname, questionChapterBean.type, questionChapterBean.q_count, questionChapterBean.u_count, questionChapterBean.rate, questionChapterBean.price, questionChapterBean.buy_use));
            // A null erji or sanji list counts as no children, so such a chapter or branch ends up
            // with no children.
            for (int j = 0; questionChapterBean.erji != null && j < questionChapterBean.erji.size(); j++) {
                QuestionChapterBean.ErjiBean erjiBean = questionChapterBean.erji.get(j);
                TreeNode<BranchNode> branchNode = new TreeNode<>(new BranchNode(erjiBean.chid, erjiBean.chname, erjiBean.buy, erjiBean.price, erjiBean.q_count, erjiBean.type, erjiBean.buy_use, erjiBean.u_count, erjiBean.rate));
                for (int k = 0; erjiBean.sanji != null && k < erjiBean.sanji.size(); k++) {
                    QuestionChapterBean.ErjiBean.SanjiBean sanjiBean = erjiBean.sanji.get(k);
                    TreeNode<LeafNode> leafNodeTreeNode = new TreeNode<>(new LeafNode(sanjiBean.chid, sanjiBean.chname, sanjiBean.buy, sanjiBean.price, sanjiBean.type, sanjiBean.q_count, sanjiBean.buy_use, sanjiBean.u_count, sanjiBean.rate));
                    branchNode.addChild(leafNodeTreeNode);
                }
                rootNode.addChild(branchNode);
            }
            TreeNodeList.add(rootNode);
        }
        // Binding happens on the UI thread through YISHIApplication.runOnUiThread, after the whole
        // tree is built.
        YISHIApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initAdapter(TreeNodeList);
            }
        });
    }

}
